/*
 * Shows hot TV channels in a RecyclerView backed by a list that the adapter owns. appendData adds
 * channels and clearData empties the list, and each refreshes the whole view. Each row shows the
 * channel's picture at a size scaled from the screen width, along with its name. Tapping a row
 * opens the link class read from module config and passes it the channel id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class ModSpotStyle14LiveAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private ArrayList<SpotTelevisionBean> hotChannelsList;
    private Context mContext;
    private LayoutInflater mInflater;
    protected Map<String, String> module_data;
    private final int imgWidth;
    private final int imgHeight;
    private String sign;
    private final String className;

    public ModSpotStyle14LiveAdapter(Context context, String sign, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = sign;
        hotChannelsList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // The sizes are scaled from a 375-wide design with a 139:81 thumbnail, multiplying before
        // dividing so integer division loses less. A screen width of 1080 gives 1080*139/375 =
        // 400, and then 400*81/139 = 233.
        imgWidth = Variable.WIDTH * 139 / 375;
        imgHeight = imgWidth * 81 / 139;
        // The destination for channel taps, read from module attrs and defaulting to
        // ModLiveStyle8.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/Spot_TV_Hot_Channel_Link", "ModLiveStyle8");
    }

    public void clearData() {
        hotChannelsList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<SpotTelevisionBean> channelsList) {
        // A null or empty batch is ignored, keeping the current rows and skipping the refresh.
        if (channelsList == null || channelsList.size() == 0) {
            //没有数据
            return;
        } else {
            hotChannelsList.addAll(channelsList); //刷新adapter
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated with no parent, so the root layout's own layout params are not
        // applied.
        View view = mInflater.inflate(R.layout.spot14_live_item_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final SpotTelevisionBean itemBean = hotChannelsList.get(position);
        if (itemBean != null) {
            // The params are changed in place, so the picture view must be a child of a
            // ConstraintLayout or the cast fails. The same size is then handed to the image
            // loader.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.retrieveView(R.id.spot11_live_item_iv).getLayoutParams();
            lp.width = imgWidth;
            lp.height = imgHeight;
            holder.setImageView(R.id.spot11_live_item_iv, itemBean.getIndexpic(), imgWidth, imgHeight);
            holder.setTextView(R.id.spot11_live_item_title_tv, itemBean.getName());
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    // Only the channel id is passed, and the target page is className from module
                    // config.
                    bundle.putString("id", itemBean.getId());
                    Go2Util.goTo(mContext, className, null, null, bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-guarded even though the constructor always creates the list.
        return hotChannelsList == null ? 0 : hotChannelsList.size();
    }
}
