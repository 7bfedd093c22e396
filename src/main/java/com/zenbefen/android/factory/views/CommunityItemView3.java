/*
 * Renders one list row for an activity post: a cover image, the title prefixed with the activity
 * title, start time, address, price line, enrollment count and a status pill. setImageSize fixes
 * the sizes, initView caches child views and sizes the status pill once, and setData reapplies
 * layout sizes and all text on each bind.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

public class CommunityItemView3 extends CommunityBaseItemView {

    public CommunityItemView3(Context context) {
        super(context);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_view_item_3, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        // With WIDTH 1080 and dip2px(25) returning 75, the cover is (1080 - 75) / 3 = 335 pixels
        // square, and the avatar is 1080 * 0.125 = 135.
        avatar_w = (int) (Variable.WIDTH * 0.125);
        indexpic_h =(Variable.WIDTH-Util.dip2px(25))/3;
        indexpic_w =(Variable.WIDTH-Util.dip2px(25))/3;
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder,convertView,showForum);
        holder.view_item_content_rl_4=(RelativeLayout)convertView.findViewById(R.id.view_item_content_rl_4);
        holder.view_item_4_iv=(ImageView)convertView.findViewById(R.id.view_item_4_iv);
        holder.view_item_4_members=(TextView)convertView.findViewById(R.id.view_item_4_members);
        holder.view_item_4_tv1=(TextView)convertView.findViewById(R.id.view_item_4_tv1);
        holder.view_item_4_tv2=(TextView)convertView.findViewById(R.id.view_item_4_tv2);
        holder.view_item_4_price=(TextView)convertView.findViewById(R.id.view_item_4_price);
        holder.view_item_4_state=(TextView)convertView.findViewById(R.id.view_item_4_state);
        // The pill is 18.5 percent of screen width and 2.3 times wider than tall. At WIDTH 1080
        // that is 199 by 86 pixels after truncation.
        holder.view_item_4_state.getLayoutParams().width=(int) (Variable.WIDTH *0.185);
        holder.view_item_4_state.getLayoutParams().height=(int) ((Variable.WIDTH *0.185)/2.3);
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder,bean);
        // These casts assume the layout gives the container a LinearLayout parent and the cover a
        // RelativeLayout parent; any other parent type throws ClassCastException.
        LinearLayout.LayoutParams rl_p = (LinearLayout.LayoutParams)holder.view_item_content_rl_4.getLayoutParams();
        rl_p.height = indexpic_h;
        RelativeLayout.LayoutParams iv_params = (RelativeLayout.LayoutParams)holder.view_item_4_iv.getLayoutParams();
        iv_params.height = indexpic_h;
        iv_params.width = indexpic_w;
        holder.view_item_4_iv.setLayoutParams(iv_params);

        RelativeLayout.LayoutParams members_params = (RelativeLayout.LayoutParams)holder.view_item_4_members.getLayoutParams();
        // The member pill matches the status pill's width and is 3.7 times wider than tall.
        members_params.width=(int) (Variable.WIDTH * 0.185);
        members_params.height=(int) ((Variable.WIDTH * 0.185 ) /3.7);
        holder.view_item_4_members.setLayoutParams(members_params);

        // A null cover falls back to the default logo, which also replaces any image left on a
        // recycled row.
        if (bean.getIndex_pic() == null) {
            ThemeUtil.setImageResource(mContext, holder.view_item_4_iv, R.drawable.default_logo_50);
        } else {
            CommunityStyle1Util.loadImage(mContext, bean.getIndex_pic(), holder.view_item_4_iv, indexpic_w, indexpic_h, 0);
        }
        holder.view_item_status.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(4, Color.WHITE, 1,
               CommunityConstants.getMainColor(module_data)));
        holder.view_item_status.setPadding(Util.toDip(6), Util.toDip(2), Util.toDip(6), Util.toDip(2));
        holder.view_item_status.setText(bean.getForum_title());
        holder.view_item_status.setTextColor(CommunityConstants.getMainColor(module_data));

        // A null or empty activity title becomes "", so no "null" text is prepended to the title.
        String act_title = (TextUtils.isEmpty(bean.getAct_title()) ? "" : bean.getAct_title());

        if (holder.view_item_content !=null) {
            String realTitle = act_title+bean.getTitle();
            boolean isPicture=false;
            boolean isVideo =false;
            boolean isJing = false;
            boolean isRe = false;
            boolean isDing = false;
            if(bean.getVideoImg() != null){
                isVideo=true;
            }
            if (!TextUtils.isEmpty(bean.getIs_essence()) && TextUtils.equals("1", bean.getIs_essence())) {
                isJing=true;
            }
            if (!TextUtils.isEmpty(bean.getIs_hot()) && TextUtils.equals("1", bean.getIs_hot())) {
                isRe=true;
            }
            if (!TextUtils.isEmpty(bean.getIs_top()) && TextUtils.equals("1", bean.getIs_top())) {
                isDing=true;
            }
            SpannableStringUtil.setIdentification(mContext, holder.view_item_content, realTitle, isPicture, isVideo,
                    isJing, isRe, isDing);
        }

        holder.view_item_4_members.setText((TextUtils.isEmpty(bean.getEnroll_num()) ? "0" : bean.getEnroll_num()) + "人参与");
        String timee = bean.getStart_time();
        String f_time;
        try {
            // start_time is treated as seconds; appending "000" multiplies it by 1000, so
            // "1234567890" becomes 1234567890000 milliseconds. Non-numeric input, including null,
            // which becomes "null000", is caught, and the raw value is shown instead.
            long time = Long.parseLong(timee + "000");
            f_time = DataConvertUtil.timestampToString(time, "yyyy年MM月dd日 HH:mm");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            f_time = timee;
        }
        holder.view_item_4_tv1.setText(f_time);
        holder.view_item_4_tv2.setText(TextUtils.isEmpty(bean.getAct_address()) ? "" : bean.getAct_address());

        String charge_type = bean.getCharge_type();
        // charge_type "1" shows the free label fully colored. Otherwise a positive per-capita
        // amount is shown, colored from index 3 so the leading label and colon stay plain. An
        // empty, unparsable, zero or negative amount shows the AA label.
        if (TextUtils.equals("1", charge_type)) {
            String s = "免费";
            holder.view_item_4_price.setText(SpannableStringUtil.addColor(mContext, s, 0, s.length(), 0xfffb9941));
        } else {
            int per_c = ConvertUtils.toInt(bean.getPer_capita(), 0);
            if (!TextUtils.isEmpty(bean.getPer_capita()) && per_c > 0) {
                String s = "人均: ¥ " + per_c;
                holder.view_item_4_price.setText(SpannableStringUtil.addColor(mContext, s, 3, s.length(), 0xfffb9941));
            } else {
                String s = "活动后AA";
                holder.view_item_4_price.setText(SpannableStringUtil.addColor(mContext, s, 0, s.length(), 0xfffb9941));
            }
        }

        String time_status = bean.getTime_status();
        holder.view_item_4_state.setText(TextUtils.isEmpty(bean.getTime_status_text()) ? "" : bean.getTime_status_text());
        // States "1" and "2" share one pill color; any other value, including null, gets the
        // other.
        if (TextUtils.equals("1", time_status) || TextUtils.equals("2", time_status)) {
            holder.view_item_4_state.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(120, 0xff20b4f1, 1.0, 0, 0xff20b4f1));
        } else {
            holder.view_item_4_state.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(120, 0xffcccccc, 1.0, 0, 0xffcccccc));
        }
    }
}
