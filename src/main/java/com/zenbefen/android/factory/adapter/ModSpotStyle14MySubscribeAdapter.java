/*
 * Shows the user's subscribed spot items as rows with a date, a start time, a title, a cover image
 * and a status button. Tapping the status button with no user token shows a login toast and opens
 * login. With a token it posts a "cancelRemind" event on the sign's EventUtil channel, carrying
 * the item id, its bound position and its start time. cancelRemind(position) lets a caller drop
 * that row afterwards. Tapping the row opens either the live-play screen or the configured detail
 * screen, depending on the item's style.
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
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Spot14Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class ModSpotStyle14MySubscribeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private int mainColor;
    private int imgWidth = 0;
    private int imgHeight = 0;
     /**
      * Both rounded drawables are built once in the constructor and shared by every row, so
      * binding allocates no shapes.
      */
     private final Drawable subscribeOn;
     private final Drawable subscribeOff;
    /**
     * Detail screen name for rows whose style is not "2". It is read from the module's
     * "attrs/spotLiveDetailStyle" setting, and "ModSpotStyle14LiveDetail" is the default.
     */
    private final String className;
    public ModSpotStyle14MySubscribeAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        // The scheme color comes from the global config, not the module data. Here -1 and 0 count
        // as "not set" and are replaced by the fixed fallback.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF3B42");
        if (mainColor == -1 || mainColor == 0) {
            mainColor = 0xFFF23232;
        }
        // The image is the screen width less 80dp, and its height is 45% of that. For example, a
        // 1080px screen at 3x density gives 1080 - 240 = 840 wide and (int)(840 * 0.45) = 378
        // high.
        imgWidth = Variable.WIDTH - Util.dip2px(80);
        imgHeight = (int) (imgWidth * 0.45);
        subscribeOn = ShapeUtil.getDrawable(Util.dip2px(11), mainColor);
        subscribeOff = ShapeUtil.getDrawable(Util.dip2px(11), 0xFFb7b7b7);
        className=ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");

    }

    /**
     * A position at or past the end is ignored. notifyDataSetChanged rebinds every row, so the
     * positions captured by click listeners are refreshed after the removal.
     */
    public void cancelRemind(int position) {
        if (position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {

        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing parent with false gives the view layout params for the parent's type without
        // attaching it, which the RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_my_subscribe_item_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // A null entry returns early, so that recycled row keeps whatever the previous bind put
        // into it.
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (itemBean == null) {
            return;
        }
        TextView spot11_my_subscribe_item_data = (TextView) holder.retrieveView(R.id.spot11_my_subscribe_item_data);
        TextView spot11_my_subscribe_item_time = (TextView) holder.retrieveView(R.id.spot11_my_subscribe_item_time);
        ImageView spot11_my_subscribe_item_img = (ImageView) holder.retrieveView(R.id.spot11_my_subscribe_item_img);
        TextView spot11_my_subscribe_item_title = (TextView) holder.retrieveView(R.id.spot11_my_subscribe_item_title);
        TextView spot11_my_subscribe_item_status = (TextView) holder.retrieveView(R.id.spot11_my_subscribe_item_status);

        // The cast requires the image's parent in the item layout to be a RelativeLayout. Each
        // bind forces the size worked out in the constructor.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot11_my_subscribe_item_img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        spot11_my_subscribe_item_img.setLayoutParams(layoutParams);
        
        // Every row here gets the "on" background, whatever the item's own remind state is.
        spot11_my_subscribe_item_status.setBackground(subscribeOn);

        String timeDate = Spot14Util.getTimeDate(itemBean.getStart_time(), "MM/dd");
        Util.setText(spot11_my_subscribe_item_data, timeDate);
        // Only a date label equal to the "today" string resource is drawn in the darker color.
        // Every other date is drawn gray.
        if (TextUtils.equals(timeDate,  ResourceUtils.getString(R.string.spot14_date_today_tv))) {
            spot11_my_subscribe_item_data.setTextColor(ResourceUtils.getColor(R.color.color_333333));
        }else {
            spot11_my_subscribe_item_data.setTextColor(ResourceUtils.getColor(R.color.gray) );
        }
        String time = DataConvertUtil.setFormatData(itemBean.getStart_time(), "HH:mm");
        Util.setText(spot11_my_subscribe_item_time, time);

        Util.setText(spot11_my_subscribe_item_title, itemBean.getTitle());

        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), spot11_my_subscribe_item_img, imgWidth, imgHeight, 0);

        // The token is checked at tap time, not bind time, so a login that happens after binding
        // takes effect at once.
        spot11_my_subscribe_item_status.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login,100);
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", itemBean.getId());
                    // This is the position captured when the row was bound. It stays correct
                    // because cancelRemind redraws all rows.
                    bundle.putInt("position", position);
                    bundle.putString("extra", itemBean.getStart_time());
                    EventUtil.getInstance().post(sign, "cancelRemind", bundle);
                }

            }
        });

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // A style "2" item with time_status 0 has not started, so it shows a toast and
                // opens nothing. Any other time_status opens "ModSpotStyle14LivePlay" with
                // openLiveType "2".
                if (TextUtils.equals(itemBean.getStyle(),"2")){
                    if (itemBean.getTime_status()==0){
                        ToastUtil.showToast(mContext,ResourceUtils.getString(R.string.spot_live_no_start) );
                    }else {
                        bundle.putString("openLiveType","2");
                        Go2Util.startDetailActivity(mContext,sign,
                                "ModSpotStyle14LivePlay",null,bundle);
                    }
                }else {
                    Go2Util.startDetailActivity(mContext, sign,
                            className,null,bundle);
                }
            }
        });

    }


}
