/*
 * Lists recommended live items in a RecyclerView, reading SpotBean entries from the base adapter's
 * items list. Each row shows a thumbnail sized from the screen width, a title, a status badge
 * chosen by time_status, and a formatted start time. A tap opens one of two places depending on
 * the item's style. Style "2" items open the live player with openLiveType "2", or only show a
 * toast if they have not started. All other items open the detail class named in module config.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class ModSpotStyle14DetailRecommendAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    /**
     * The detail page class for items that are not style "2", read from module attrs and
     * defaulting to ModSpotStyle14LiveDetail.
     */
    private final String className;
    private int imgWidth = 0;
    private int imgHeight = 0;

    public ModSpotStyle14DetailRecommendAdapter(Context context, String sign, Map<String, String> module_data) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        // The thumbnail is 27% of the screen width, and its height is 67% of that width. A screen
        // width of 1080 gives 291.6, truncated to 291, and then 291 × 0.67 = 194.97, truncated to
        // 194.
        imgWidth = (int) (Variable.WIDTH * 0.27);
        imgHeight = (int) (imgWidth * 0.67);
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_detail_recommend_item_layout, viewGroup, false);
        RVBaseViewHolder rvBaseViewHolder = new RVBaseViewHolder(view);
        return rvBaseViewHolder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (itemBean != null) {
            ImageView spot11_detail_recommend_item_img = (ImageView) holder.retrieveView(R.id.spot11_detail_recommend_item_img);
            TextView spot11_detail_recommend_item_title = (TextView) holder.retrieveView(R.id.spot11_detail_recommend_item_title);
            ImageView spot11_detail_recommend_item_status = (ImageView) holder.retrieveView(R.id.spot11_detail_recommend_item_status);
            TextView spot11_detail_recommend_item_time = (TextView) holder.retrieveView(R.id.spot11_detail_recommend_item_time);
            // The cast requires the thumbnail to sit inside a RelativeLayout. The size is
            // reapplied on every bind so every row uses the same dimensions.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot11_detail_recommend_item_img.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            spot11_detail_recommend_item_img.setLayoutParams(layoutParams);

            Util.setText(spot11_detail_recommend_item_title, itemBean.getTitle());
            // time_status 0 shows the preview badge, 1 the live badge and 2 the replay badge. Any
            // other value hides the badge, and visibility is set in every branch because rows are
            // recycled.
            if (itemBean.getTime_status() == 0) {//未直播
                Util.setVisibility(spot11_detail_recommend_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_detail_recommend_item_status, R.drawable.spot14_preview);
            } else if (itemBean.getTime_status() == 1) {//直播中
                Util.setVisibility(spot11_detail_recommend_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_detail_recommend_item_status, R.drawable.spot14_live);
            } else if (itemBean.getTime_status() == 2) {//已回看
                Util.setVisibility(spot11_detail_recommend_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_detail_recommend_item_status, R.drawable.spot14_review);
            } else {
                Util.setVisibility(spot11_detail_recommend_item_status, View.GONE);
            }

            Util.setText(spot11_detail_recommend_item_time, MXUTimeFormatUtil.getChangeChengSpotTime(itemBean.getStart_time()));
            // The picture is loaded at the same size as the view it fills, with the shared
            // loading_400 placeholder.
            SpotUtil.loadImage(mContext, itemBean.getIndexPic(), spot11_detail_recommend_item_img, imgWidth, imgHeight, ImageLoaderUtil.loading_400);
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    // Every destination gets the item id. Only the style "2" route also gets
                    // openLiveType.
                    bundle.putString("id", itemBean.getId());
                    if (TextUtils.equals(itemBean.getStyle(), "2")) {//直播专辑
                        // A style "2" item that has not started only shows a toast and does not
                        // navigate.
                        if (itemBean.getTime_status() == 0) {
                            ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                        } else {
                            bundle.putString("openLiveType", "2"); //类型：直播专辑
                            Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle14LivePlay", null, bundle);
                        }
                    } else {
                        Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                    }
                }
            });
        }
    }
}
