/*
 * Backs the grid of child cities inside one expandable location row. The list is filled by
 * clearData followed by appendData, each of which refreshes the grid, and getView reuses recycled
 * cells through a ViewHolder stored in the cell's tag. A tap on a cell passes that cell's
 * LocationCityBean to the listener given at construction.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;

import java.util.ArrayList;

public class ModMixListStyle12NewLocationGridAdapter extends BaseAdapter {
    private Context mContext;
    private String sign;
    private ArrayList<LocationCityBean> childList;
    private OnItemClickListener itemClickListener;

    public ModMixListStyle12NewLocationGridAdapter(Context mContext, String sign, OnItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.sign = sign;
        this.itemClickListener = itemClickListener;
        childList = new ArrayList<>();
    }

    public void clearData() {
        childList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<LocationCityBean> beanArrayList) {
        // A null or empty list changes nothing and triggers no refresh, so clearData must be
        // called separately to empty the grid.
        if (beanArrayList == null || beanArrayList.size() == 0) {
            return;
        }
        childList.addAll(beanArrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh cell is inflated and searched; a recycled one brings its holder in its tag,
        // so only the text and click listener are reset.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mix12_new_location_item_item, null);
            holder.item_city_tv = (TextView) convertView.findViewById(R.id.mix12_new_location_item_item_city_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LocationCityBean bean = childList.get(position);
        holder.item_city_tv.setText(bean.getCity());

        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The listener is optional; without it, taps are ignored.
                if(itemClickListener!=null){
                    itemClickListener.setOnItemClickListener(bean);
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the city label so getView does not search the cell on each call.
     */
    public class ViewHolder {
        TextView item_city_tv;
    }
}
