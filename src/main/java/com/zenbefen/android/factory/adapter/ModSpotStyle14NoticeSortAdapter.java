/*
 * Lists notice spot items, each with a full-width cover, an HH:mm start time, a title and a button
 * that turns the item's reminder on or off. The caller passes in the scheme color and the module
 * and API config maps. The constructor builds two outlined button drawables and reads the detail
 * screen name and the picture scale. Binding draws the button from is_open_remind and stores that
 * state in a view tag. A tap, once logged in, sends the tag's state to
 * SpotUtil.setSpotNoticeRemind. Its callback writes the new state back to the tag, the bean and
 * the button. Tapping the cover opens the live-play or detail screen.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listener.SpotRemindListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class ModSpotStyle14NoticeSortAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    /**
     * These are the API settings. The "spot_notice_remind" URL is looked up from them on every
     * remind tap.
     */
    private Map<String, String> api_data;

    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Overwritten on each remind tap, just before the request that uses it.
     */
    private String remindurl;
    /**
     * subscribeOn is outlined in the scheme color and marks a reminder that is off. subscribeOFF
     * uses the fixed grey value and marks a reminder that is on.
     */
    private final Drawable subscribeOn;
     private final Drawable subscribeOFF;
    private int mainColor;
    private Map<String, String> module_data;
    private final String className;

    public ModSpotStyle14NoticeSortAdapter(Context mContext, String sign, int mainColor, Map<String, String> module_data, Map<String, String> api_data) {
        super(mContext);
        this.sign = sign;
        // A color of -1 or 0 from the caller counts as "not set" and gets this adapter's own
        // fallback.
        if (mainColor == -1 || mainColor == 0) {
            mainColor = 0xfffd5056;
        }
        this.mainColor = mainColor;

        subscribeOn = ShapeUtil.getDrawable(Util.dip2px(12), 0, Util.dip2px(1), mainColor);
// 灰色
        subscribeOFF = ShapeUtil.getDrawable(Util.dip2px(12), 0, Util.dip2px(1),0xffb7b7b7);

        this.api_data = api_data;

        this.module_data = module_data;
        // Names the detail screen for items whose style is not "2". It comes from
        // "attrs/spotLiveDetailStyle", with "ModSpotStyle14LiveDetail" as the default.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");

        // The height is the full screen width times this scale, which defaults to 1 (square). For
        // example, width 1080 and scale 0.5625 give (int)607.5 = 607.
        float scale = ConfigureUtils.getMultiFloatNum(module_data, "attrs/spotListPicScale", 1);

        imgWidth = Variable.WIDTH;
        imgHeight = (int) (imgWidth * scale);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_notice_sort_item_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (itemBean == null) {
            return;
        }
        ImageView spot11_notice_sort_item_img = (ImageView) holder.retrieveView(R.id.spot11_notice_sort_item_img);
        TextView spot11_notice_sort_item_time = (TextView) holder.retrieveView(R.id.spot11_notice_sort_item_time);
        TextView spot11_notice_sort_item_title = (TextView) holder.retrieveView(R.id.spot11_notice_sort_item_title);
        final TextView spot11_notice_sort_item_subscribe_action = (TextView) holder.retrieveView(R.id.spot11_notice_sort_item_subscribe_action);

        // Sizes the time label's compound drawable to 14 by 14 on each bind.
        Util.setCompoundDrawables(spot11_notice_sort_item_time, Util.toDip(14), Util.toDip(14), 0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot11_notice_sort_item_img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        spot11_notice_sort_item_img.setLayoutParams(layoutParams);
        // R.drawable.default_logo_loading_400 is passed as the last argument of the image load.
        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), spot11_notice_sort_item_img, imgWidth, imgHeight, R.drawable.default_logo_loading_400);

        if (!Util.isEmpty(itemBean.getTitle())) {
            spot11_notice_sort_item_title.setText(itemBean.getTitle());
        } else {
            // The title is cleared explicitly so a recycled row never shows the previous item's
            // title.
            spot11_notice_sort_item_title.setText("");
        }

        String startTime = itemBean.getStart_time();

        // start_time is a string of seconds. Empty or "0" hides the time label. Any other value is
        // multiplied by 1000 to get the milliseconds that timestampToString takes.
        if (!Util.isEmpty(startTime) && !"0".equals(startTime)) {
            Util.setVisibility(spot11_notice_sort_item_time, View.VISIBLE);
            spot11_notice_sort_item_time.setText(DataConvertUtil.timestampToString(Long.parseLong(startTime) * 1000, "HH:mm"));
        } else {
            Util.setVisibility(spot11_notice_sort_item_time, View.GONE);
        }

        // Only is_open_remind == 1 counts as an open reminder, with the action1 text, grey text
        // and subscribeOFF. Every other value shows action0 in the scheme color on subscribeOn.
        if (itemBean.getIs_open_remind()==1) {
            spot11_notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot14_notice_remind_action1));
            spot11_notice_sort_item_subscribe_action.setTextColor(0xffb7b7b7);
            spot11_notice_sort_item_subscribe_action.setBackground(subscribeOFF);
        } else {
            spot11_notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot14_notice_remind_action0));
            spot11_notice_sort_item_subscribe_action.setTextColor(mainColor);
            spot11_notice_sort_item_subscribe_action.setBackground(subscribeOn);
        }

        // The view tag holds the current remind state. The callback changes the tag, the view and
        // itemBean, so repeated taps and later binds see the new state.
        final boolean isRemind = itemBean.getIs_open_remind() == 1;
        // The tag is set before the listener is attached, so the Boolean the listener unboxes is
        // never missing for a bound row.
        spot11_notice_sort_item_subscribe_action.setTag(R.id.spot14_tag_notice_item_status, isRemind);
        spot11_notice_sort_item_subscribe_action.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login,100);
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                } else {
                    // This is the state before the tap, passed as it is to setSpotNoticeRemind.
                    boolean remindStatue = (boolean) v.getTag(R.id.spot14_tag_notice_item_status);
                    remindurl = ConfigureUtils.getUrl(api_data, "spot_notice_remind");
                    // The item id and start time go with the request. The row changes only when
                    // the callback reports a state.
                    SpotUtil.setSpotNoticeRemind(mContext, remindurl, itemBean.getId(), remindStatue,itemBean.getStart_time(),new SpotRemindListener() {
                        @Override
                        public void setRemindStatue(boolean statue) {
                            // statue is the state after the request. The three updates mirror the
                            // bind branches so that a later rebind draws the same thing.
                            v.setTag(R.id.spot14_tag_notice_item_status, statue);
                            itemBean.setIs_open_remind(statue ? 1 : 0);
                            if (statue) {
                                spot11_notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot14_notice_remind_action1));
                                spot11_notice_sort_item_subscribe_action.setTextColor(0xffb7b7b7);
                                spot11_notice_sort_item_subscribe_action.setBackground(subscribeOFF);
                            } else {
                                spot11_notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot14_notice_remind_action0));
                                spot11_notice_sort_item_subscribe_action.setTextColor(mainColor);
                                spot11_notice_sort_item_subscribe_action.setBackground(subscribeOn);
                            }
                        }
                    });
                }
            }
        });

        // Only the cover image opens a detail screen; the rest of the row has no click handler
        // here.
        spot11_notice_sort_item_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // A style "2" item with time_status 0 shows a "not started" toast. Otherwise it
                // opens "ModSpotStyle14LivePlay" with openLiveType "2".
                if (TextUtils.equals(itemBean.getStyle(), "2")) {
                    if (itemBean.getTime_status()==0){
                        ToastUtil.showToast(mContext,ResourceUtils.getString(R.string.spot_live_no_start) );
                    }else {
                        bundle.putString("openLiveType","2");
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle14LivePlay", null, bundle);
                    }
                } else {
                    // Items of any other style open className with only the id in the bundle.
                    Go2Util.startDetailActivity(mContext, sign,
                            className,null,bundle);
                }
            }
        });

    }


}
