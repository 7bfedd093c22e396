/*
 * Lays out Mix12Bean entries as equal-width icon-and-title cells across Variable.WIDTH, with the
 * column count taken from the list size when it is between 3 and 5. Title colors are set, and
 * changed after a click, through helpers from ModMixListStyle12BaseAdapter. A click passes the
 * bean's joined module link and outlink to Go2Util.goTo, with no parameter map and no Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ModMixListStyle12RecommendAdapter extends ModMixListStyle12BaseAdapter<RVBaseViewHolder> {
    private Context mContext;
    private List<Mix12Bean> items;
    /**
     * Divisor for every cell's width; it starts at 5.
     */
    private int column = 5;

    public ModMixListStyle12RecommendAdapter(Context mContext) {
        this.mContext = mContext;
        this.items = new ArrayList<>();
    }

    public void setData(List<Mix12Bean> itemBeans) {
        if (itemBeans != null) {
            items = itemBeans;
            // Lists of 3, 4 or 5 items set the column count to their size; any other size keeps
            // the count last set, which is 5 until a list of 3 to 5 arrives.
            if (items.size() >= 3 && items.size() <= 5) {
                column = items.size();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix12_recommend_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        Mix12Bean bean = items.get(position);
        // Each cell takes an integer share of Variable.WIDTH: with 4 columns and WIDTH 1080, 1080
        // / 4 = 270.
        holder.itemView.getLayoutParams().width = Variable.WIDTH / column;
        TextView titleView = (TextView) holder.retrieveView(R.id.name);
        holder.setTextView(R.id.name, bean.getTitle());
        setTextViewColor(bean, titleView, Color.parseColor("#FF333333"), Color.parseColor("#FF858585"));
        holder.setImageView(R.id.icon, bean.getImgUrl(), 0,0);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Navigation runs before the title color is changed, and join receives a null map
                // here.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(),"",null), bean.getOutlink(), "", null);
                changeTextColorAfterClicked(bean, titleView, Color.parseColor("#FF858585"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
