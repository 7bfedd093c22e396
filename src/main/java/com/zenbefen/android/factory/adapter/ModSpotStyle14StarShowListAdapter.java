/*
 * Binds a list of live room cards, each showing a square image, name, title, a formatted viewer
 * count and a tag for live rooms. Rows come from the base adapter's `items` list and must be
 * LiveRoomStyle14Bean objects. Tapping a card either shows a not-started toast or opens the room's
 * outlink with a detail bundle. Only the last card shows its trailing spacer.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.beans.LiveRoomStyle14Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class ModSpotStyle14StarShowListAdapter extends
        BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;

    private int imgWidth = 0;
    private int imgHeight = 0;

    private Map<String, String> module_data;
    private final String className;

    public ModSpotStyle14StarShowListAdapter(Context context, String sign) {
        super(context);
        mContext = context;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        // The image side is 44.8% of Variable.WIDTH, truncated; e.g. 1080 gives 483.
        imgWidth = (int) (Variable.WIDTH * 0.448);
        imgHeight = imgWidth;
        // Reads the live detail style from the module configuration, with
        // "ModSpotStyle14LiveDetail" as the default.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View v) {
        return new RVBaseViewHolder(v);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                               boolean realTimeVisibility) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_starshow_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position,
                                 boolean realTimeVisibility) {
        super.onBindViewHolder(holder, position, realTimeVisibility);

        final LiveRoomStyle14Bean itemBean = (LiveRoomStyle14Bean) items.get(position);
        if (itemBean != null) {
            ImageView spot11_starshow_item_img = (ImageView) holder.retrieveView(R.id.spot11_starshow_item_img);
            ImageView spot11_starshow_item_status = (ImageView) holder.retrieveView(R.id.spot11_starshow_item_status);
            TextView spot11_starshow_item_title = (TextView) holder.retrieveView(R.id.spot11_starshow_item_title);
            TextView spot11_starshow_item_name = (TextView) holder.retrieveView(R.id.spot11_starshow_item_name);
            TextView spot11_starshow_item_num = (TextView) holder.retrieveView(R.id.spot11_starshow_item_num);
            View spot11_starshow_item_space = (View) holder.retrieveView(R.id.spot11_starshow_item_space);
            // The image's parent must be a RelativeLayout for this cast.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot11_starshow_item_img.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            spot11_starshow_item_img.setLayoutParams(layoutParams);
            // equals is called on the status itself, so every bound bean needs a non-null
            // live_status; only "2" shows the live tag.
            if (itemBean.getLive_status().equals("2")) {
                Util.setVisibility(spot11_starshow_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_starshow_item_status, R.drawable.tag_live);
            } else {
                Util.setVisibility(spot11_starshow_item_status, View.GONE);
            }

            Util.setText(spot11_starshow_item_name, itemBean.getName());
            Util.setText(spot11_starshow_item_title, itemBean.getTitle());

            // The raw count is converted leniently, and getTransformNum shortens values of 10000
            // and above.
            int clickCount = ConvertUtils.toInt(itemBean.getNum());
            String transformCount = "" + getTransformNum(clickCount);
            spot11_starshow_item_num.setText(transformCount);

            SpotUtil.loadImage(mContext, itemBean.getIndexpic(), spot11_starshow_item_img, imgWidth, imgHeight, 0);


            // Only the last row shows the spacer; the visibility is set in both branches because
            // holders are recycled between positions.
            if (position != items.size() - 1) {
                Util.setVisibility(spot11_starshow_item_space, View.GONE);
            } else {
                Util.setVisibility(spot11_starshow_item_space, View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    // Status "1" means the room has not started, so a toast is shown instead of
                    // navigating; any other status opens the outlink with isShowDetail "1" and the
                    // title.
                    if (itemBean.getLive_status().equals("1")) {
                        ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                    } else {
                        bundle.putString("site_id", itemBean.getSite_id());
                        bundle.putString("openLiveType", "2");
                        bundle.putString("liveType", itemBean.getLive_status());
                        bundle.putString("isShowDetail", "1");
                        bundle.putString("title", itemBean.getTitle());
                        Go2Util.goTo(mContext, "", itemBean.getOutlink(), "", bundle);
                    }
                }
            });
        }
    }

    /**
     * Same rule as in the history adapter: values of 10000 or more are scaled to units of 10000
     * with one decimal place plus the unit string, 0 to 9999 are unchanged, and negatives become
     * "0".
     */
    private String getTransformNum(int number) {
        String countStr;
        if (number >= 10000) {
            float num = (float) (number * 1.0 / 10000);
            countStr = ConvertUtils.round(num, 1) + ResourceUtils.getString(R.string.spot14_person_num_tv);
        } else {
            if (number >= 0) {
                countStr = number + "";
            } else {
                countStr = "0";
            }
        }
        return countStr;
    }

}
