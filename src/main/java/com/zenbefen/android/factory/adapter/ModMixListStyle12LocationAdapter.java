/*
 * Shows a flat list of cities, one text row each, from the base adapter's items list. Each bind
 * sets a fresh tap listener that passes that row's bean straight to the listener given at
 * construction. The adapter keeps no selection of its own.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * Rows of city names. Tapping a row hands its LocationCityBean to the item click listener.
 */
public class ModMixListStyle12LocationAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private OnItemClickListener itemClickListener;

    public ModMixListStyle12LocationAdapter(Context mContext, OnItemClickListener itemClickListener) {
        super(mContext);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean showItem) {
        return getViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mix12_location_item_13, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean showItem) {
        super.onBindViewHolder(holder, position, showItem);
        // Items are cast to LocationCityBean, so anything else put into the list fails here, at
        // bind time.
        final LocationCityBean bean = (LocationCityBean) items.get(position);
        holder.setTextView(R.id.mix12_location_item_city_tv, bean.getCity());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A null listener makes the rows do nothing on tap instead of failing.
                if (itemClickListener != null) {
                    itemClickListener.setOnItemClickListener(bean);
                }
            }
        });
    }
}
