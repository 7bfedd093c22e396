/*
 * Supplies a TagsAdapter with plain strings, building a fresh small centered TextView for each tag
 * and reporting taps through an optional DoNextListener. All tags report the same popularity, and
 * onThemeColorChanged hides tags whose alpha falls below a threshold.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.tagcloudlib.view.TagsAdapter;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ModMixListStyle12SearchKeysAdapter extends TagsAdapter {
    private List<String> dataSet = new ArrayList<>();
    private DoNextListener doNextListener;

    public ModMixListStyle12SearchKeysAdapter(List<String> list) {
        // The given list is stored as it is; setDataSet likewise replaces it and then notifies the
        // adapter.
        this.dataSet = list;
    }

    public void setOnItemClickListener(DoNextListener doNextListener) {
        this.doNextListener = doNextListener;
    }

    public void setDataSet(List<String> list) {
        this.dataSet = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public View getView(Context context, final int position, ViewGroup parent) {
        TextView tv = Util.getNewTextView(context);
        tv.setTextSize(11);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF6F2E2E);
        tv.setText(dataSet.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps are dropped while no listener is set; otherwise the tag text and the tapped
                // view are passed on.
                if (doNextListener != null) {
                    doNextListener.doNext(dataSet.get(position), v);
                }
            }
        });
        return tv;
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Every position reports 10, so no tag is weighted above another.
        return 10;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor, float alpha) {
        // Alpha under 0.15 becomes fully transparent, and anything else is applied unchanged: 0.1
        // gives 0, 0.3 stays 0.3.
        float visibleAlpha = alpha < 0.15f ? 0 : alpha;
        view.setAlpha(visibleAlpha);
    }
}
