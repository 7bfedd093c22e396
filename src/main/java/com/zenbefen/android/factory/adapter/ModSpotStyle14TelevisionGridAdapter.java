/*
 * Backs the two-column grid inside one television row, showing at most six children with an image,
 * title and brief, each opening a "vod" page for its id. The owning row adapter replaces the
 * contents through clearData followed by appendData, and each call triggers a redraw. Image cells
 * are given a fixed size computed once in the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;

public class ModSpotStyle14TelevisionGridAdapter extends BaseAdapter {
    private Context mContext;
    private String sign;
    private final int imgWidth;
    private final int imgHeight;
    /**
     * Holds every child appended, though getCount exposes only the first six.
     */
    private ArrayList<SpotTelevisionBean> childList;

    public class ViewHolder {
        ImageView spot11_television_item_item_img;
        TextView spot11_television_item_item_title;
        TextView spot11_television_item_item_brief;
        TextView spot11_television_item_item_status;

    }

    public ModSpotStyle14TelevisionGridAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        // Half of Variable.WIDTH after subtracting Util.dip2px(39). The height is 0.583 of the
        // width, truncated by the int cast: if WIDTH is 1080 and dip2px(39) gives 117, the width
        // is (1080-117)/2 = 481 and the height (int)(481*0.583) = 280.
        this.imgWidth = (Variable.WIDTH - Util.dip2px(39)) / 2;
        this.imgHeight = (int) (imgWidth * 0.583);
        childList = new ArrayList<>();
    }

    public void clearData() {
        childList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<SpotTelevisionBean> list) {
        // A null or empty list leaves the data untouched and triggers no redraw, so a clearData
        // before it still shows an empty grid.
        if (list == null || list.size() == 0) {
            return;
        }
        childList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells, for example 9 children give a count of 6 and 4 give 4.
        return childList.size() < 6 ? childList.size() : 6;
    }

    @Override
    public Object getItem(int i) {
        // Items are reached only through childList inside getView, so no item object or stable id
        // is exposed here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ModSpotStyle14TelevisionGridAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ModSpotStyle14TelevisionGridAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot14_television_item_item_layout, null);
            holder.spot11_television_item_item_img = (ImageView) convertView.findViewById(R.id.spot11_television_item_item_img);
            holder.spot11_television_item_item_title = (TextView) convertView.findViewById(R.id.spot11_television_item_item_title);
            holder.spot11_television_item_item_brief = (TextView) convertView.findViewById(R.id.spot11_television_item_item_brief);
            holder.spot11_television_item_item_status = (TextView) convertView.findViewById(R.id.spot11_television_item_item_status);
            // The status drawable and the image size are set only when a cell is first created;
            // reused cells keep them.
            Util.setCompoundDrawables(holder.spot11_television_item_item_status, Util.toDip(6), Util.toDip(8), 0);
            // The cast requires the image to be a direct child of a RelativeLayout in the item
            // layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.spot11_television_item_item_img.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            holder.spot11_television_item_item_img.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ModSpotStyle14TelevisionGridAdapter.ViewHolder) convertView.getTag();
        }
        final SpotTelevisionBean bean = childList.get(position);
        holder.spot11_television_item_item_title.setText(bean.getTitle());
        holder.spot11_television_item_item_brief.setText(bean.getBrief());
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.spot11_television_item_item_img, imgWidth, imgHeight);
        // The listener is replaced on every bind, so a recycled cell opens the bean it currently
        // shows.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join("vod", "", map), null, null, null);
            }
        });
        return convertView;
    }


}
