/*
 * Shows an expandable list of cities. Each row has a header with the city name and an arrow, and
 * below it a grid of child cities that is shown only while the row is spread. Each bind builds a
 * fresh ModMixListStyle12NewLocationGridAdapter from the row's children and hands it the shared
 * sign and item listener, so a tap on a child city reaches the listener given to this adapter. The
 * spread state lives in the bean, so it survives recycling and rebinding.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix2LocationCityBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class ModMixListStyle12NewLocationAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    /**
     * Passed on to each child grid adapter; this adapter does not call it itself.
     */
    private OnItemClickListener itemClickListener;

    public ModMixListStyle12NewLocationAdapter(Context mContext, String sign, OnItemClickListener itemClickListener) {
        super(mContext);
        this.sign = sign;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean showItem) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.mix12_new_location_item, parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean showItem) {
        super.onBindViewHolder(holder, position, showItem);

        // Items must be Mix2LocationCityBean; the arrow's selected state and the grid's visibility
        // are restored from the bean's spread flag before anything else on a recycled view.
        final Mix2LocationCityBean bean = (Mix2LocationCityBean) items.get(position);
        final LinearLayout item_city_ll = (LinearLayout) holder.retrieveView(R.id.mix12_new_location_item_city_ll);
        final NoScrollGridView item_gridview = (NoScrollGridView) holder.retrieveView(R.id.mix12_new_location_item_city_gv);
        final ImageView item_spread = (ImageView) holder.retrieveView(R.id.mix12_new_location_item_city_spread);


        if(bean.isSpread()){
            item_spread.setSelected(true);
            Util.setVisibility(item_gridview, View.VISIBLE);
        }else{
            item_spread.setSelected(false);
            Util.setVisibility(item_gridview,View.GONE);
        }

        holder.setTextView(R.id.mix12_new_location_item_city_tv, bean.getCity());

        ArrayList<LocationCityBean> childList = bean.getChilds_column_data();
        if (childList != null && childList.size() > 0) {
            // A new grid adapter is created on every bind, then cleared and filled with this row's
            // children; rows without children get no grid adapter.
            ModMixListStyle12NewLocationGridAdapter spotStyle11TelevisionGridAdapter = new ModMixListStyle12NewLocationGridAdapter(mContext, sign, itemClickListener);
            item_gridview.setAdapter(spotStyle11TelevisionGridAdapter);
            spotStyle11TelevisionGridAdapter.clearData();
            spotStyle11TelevisionGridAdapter.appendData(childList);
            // The grid is stored as a tag on the arrow so the header click can reach it without
            // holding the view holder.
            item_spread.setTag(R.id.mix12_new_location_item_city_list, item_gridview);
        } else {
            item_gridview.setAdapter(null);
        }

        item_city_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //点击展开隐藏
                item_spread.setSelected(!item_spread.isSelected());
                // The arrow has just been flipped, and its new state is copied into the bean so
                // later binds restore it; for example, a collapsed row becomes selected, is marked
                // spread and shows its grid.
                bean.setSpread(item_spread.isSelected());
                NoScrollGridView gridView = (NoScrollGridView) item_spread.getTag(R.id.mix12_new_location_item_city_list);
                if(item_spread.isSelected()){
                    Util.setVisibility(gridView,View.VISIBLE);
                }else{
                    Util.setVisibility(gridView,View.GONE);
                }

            }
        });

    }
}
