/*
 * Recycler adapter that builds hourly-style item views for Mix12Bean rows and fills them by
 * position. Each new holder is a ModMixListStyle12HourlyUI given the module sign, then asked to
 * find its views and size its image, in that order, before it is bound.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle12HourlyUI;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

public class ModMixListStyle12HourlyAdapter extends BaseSimpleRecycleAdapter<ModMixListStyle12BaseUI> {

    private String sign;

    public ModMixListStyle12HourlyAdapter(Context mContext,String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public ModMixListStyle12BaseUI getViewHolder(View view) {
        // Returns the base UI type, not the hourly one that onCreateViewHolder creates.
        return new ModMixListStyle12BaseUI(mContext, view);
    }

    @Override
    public ModMixListStyle12BaseUI onCreateViewHolder(ViewGroup parent, int viewType,boolean showItem) {
        ModMixListStyle12BaseUI modMixListStyle11BaseUI = new ModMixListStyle12HourlyUI(mContext,parent);
        modMixListStyle11BaseUI.setParams(sign);
        modMixListStyle11BaseUI.assignView();
        modMixListStyle11BaseUI.setImageSize();
        return modMixListStyle11BaseUI;
    }

    @Override
    public void onBindViewHolder(ModMixListStyle12BaseUI holder, int position, boolean showItem) {
        super.onBindViewHolder(holder, position, showItem);
        // Items must be Mix12Bean or this cast throws; the holder's click listener is cleared
        // after binding.
        Mix12Bean mixListBaseBean = (Mix12Bean) items.get(position);
        holder.setData(mixListBaseBean, position);
        holder.setListener(null);
    }
}
