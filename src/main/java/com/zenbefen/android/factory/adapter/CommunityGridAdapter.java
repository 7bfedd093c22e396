/*
 * Backs a grid of plates from a list it does not copy, and builds each cell in code rather than
 * from a layout. getView makes a vertical cell with an image view at child 0 and a title at child
 * 1, fills them, and sets a click listener for the plate at that position. The click picks one of
 * three destinations from the plate's id and outlink fields, using sign to join the module
 * address. The handler only hears about the case with no id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModCommunityStyle1LifeFragment;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

/**
 * The plates of the life page's grid, an icon over a title each. A tap opens the plate (its outlink
 * when is_open_outlink is "1"); a plate without an id stands for all plates and tells the handler
 * (STATE), whose page shows them.
 */
public class CommunityGridAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The adapter reads this list on every getCount and getView, so changes to the caller's list
     * show once the grid is told to refresh.
     */
    private final List<CommunityBBSBean> list;
    private final String sign;
    private final Handler handler;

    public CommunityGridAdapter(Context context, List<CommunityBBSBean> list, String sign, Handler handler) {
        this.mContext = context;
        this.list = list;
        this.sign = sign;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already holds its image and title, so it is only refilled. getChildAt(0)
        // and getChildAt(1) depend on the child order set below: image first, title second.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, Util.toDip(8), 0, Util.toDip(8));
            cell.addView(new ImageView(mContext), new LinearLayout.LayoutParams(Util.toDip(40), Util.toDip(40)));
            TextView title = new TextView(mContext);
            title.setSingleLine(true);
            title.setTextSize(12);
            cell.addView(title);
        }
        final CommunityBBSBean bean = list.get(position);
        CommunityStyle1Util.loadImage(mContext, bean.getPicUrl(), (ImageView) cell.getChildAt(0), Util.toDip(40), Util.toDip(40), ImageLoaderUtil.loading_50);
        ((TextView) cell.getChildAt(1)).setText(bean.getTitle());
        // The listener is set on every bind because a recycled cell would otherwise open the plate
        // it showed before. Example: a plate with an empty id sends STATE, while a plate with
        // is_open_outlink "1" but an empty outlink falls through to the forum detail page with its
        // id and title.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.getId())) {
                    handler.sendEmptyMessage(ModCommunityStyle1LifeFragment.STATE);
                } else if (TextUtils.equals("1", bean.getIs_open_outlink()) && !TextUtils.isEmpty(bean.getOutLink())) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), bean.getOutLink(), "", null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("title", bean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1ForumDetail1", null), "", "", bundle);
                }
            }
        });
        return cell;
    }
}
