/*
 * Base list item for a community post. initView looks up the child views once into a
 * CommunityItemViewHolder, setData fills them from a CommunityDataBean, and setListener wires the
 * item, forum tag and avatar clicks to navigation. setModuleData reads the module config into
 * sign, api_data, listHiddenClickNum and showAuditStatus; initView, setData and setListener read
 * those fields, so setModuleData needs to be called first. The moderator list from setManagerInfo
 * decides whether the audit status badge appears. Most holder fields are null-checked before use,
 * so a layout can leave some of these views out.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityPeopleBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.CommunityUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Map;

public class CommunityBaseItemView extends LinearLayout implements CommunityBaseItemI {
    /**
     * Parsed from the module's "api" entry in setModuleData; null when no module data was given.
     */
    protected Map<String, String> api_data;
    protected int indexpic_w;
    protected int indexpic_h;
    /**
     * Side length in pixels of the square avatar. It is not assigned in this class, so it stays 0
     * unless a subclass sets it.
     */
    protected int avatar_w;
    /**
     * The module's uniqueid, used as the prefix of every navigation target built in setListener.
     */
    protected String sign;
    /***是否隐藏点赞数 1为不显示 0或""显示***/
    private String listHiddenClickNum;
    protected Map<String, String> module_data;
    /**
     * Moderators of the current board. A null or empty list skips the audit status logic in
     * setData.
     */
    private ArrayList<CommunityPeopleBean> managerInfo = new ArrayList<>();
    private boolean showAuditStatus; //是否显示审核状态
    protected Context mContext;

    public CommunityBaseItemView(Context context) {
        super(context);
        this.mContext = context;

    }

    public void setManagerInfo(ArrayList<CommunityPeopleBean> managerInfo) {
        this.managerInfo = managerInfo;
    }

    @Override
    public void setImageSize() {

    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        holder.view_item_layout = (LinearLayout) convertView.findViewById(R.id.view_item_layout);
        // Card gap from attrs/card_vertical_space, default 5, converted with Util.toDip and
        // applied as the top margin. A value of 0 or less leaves the layout's own margins
        // unchanged.
        int vertical_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 5);
        if(vertical_space >0 && holder.view_item_layout != null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.view_item_layout.getLayoutParams();
            params.setMargins(0,Util.toDip(vertical_space),0,0);
            holder.view_item_layout.setLayoutParams(params);
        }
        holder.view_item_username = (TextView) convertView.findViewById(R.id.view_item_username);
        holder.view_item_bottom_line = (View) convertView.findViewById(R.id.view_item_bottom_line);
        holder.view_item_time = (TextView) convertView.findViewById(R.id.view_item_time);
        holder.view_verify_img = (ImageView) convertView.findViewById(R.id.verify_img);
        holder.view_item_status = (TextView) convertView.findViewById(R.id.view_item_status);
        // The forum title tag is hidden when showForum is false.
        if (!showForum && holder.view_item_status != null) {
            Util.setVisibility(holder.view_item_status, GONE);
        }
        holder.view_item_head_img = (CircleImageView) convertView.findViewById(R.id.view_item_head_img);
        holder.view_item_content = (TextView) convertView.findViewById(R.id.view_item_content);
        holder.view_item_praise_tv = (TextView) convertView.findViewById(R.id.view_item_praise_tv);
        holder.view_item_comment_tv = (TextView) convertView.findViewById(R.id.view_item_comment_tv);
        holder.view_item_iv_num = (TextView) convertView.findViewById(R.id.view_item_iv_num);
        holder.view_item_counts_rl = (RelativeLayout) convertView.findViewById(R.id.view_item_counts_rl);
        holder.view_item_admini = (ImageView) convertView.findViewById(R.id.view_item_admini);
        holder.view_item_praise_img = (ImageView) convertView.findViewById(R.id.view_item_praise_img);
        holder.view_item_audit_status = (TextView) convertView.findViewById(R.id.view_audit_status);
    }

    /**
     * 设置数据
     */
    @Override
    public void setData(CommunityItemViewHolder holder, final CommunityDataBean bean) {
        if (bean == null) {
            return;
        }
        if (holder.view_item_username != null) {
            holder.view_item_username.setText(bean.getUsername());
        }
        if (holder.view_item_time != null) {
            holder.view_item_time.setText(getFormatTime(bean.getCreate_time()));
        }
        if (holder.view_item_status != null) {
            holder.view_item_status.setText(bean.getForum_title());
        }
        if (holder.view_item_content != null) {
            holder.view_item_content.setText(bean.getTitle());
        }
        if (holder.view_item_head_img != null) {
            // The avatar view is forced square at avatar_w before loading, and the loader gets the
            // same size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.view_item_head_img.getLayoutParams();
            params.height = avatar_w;
            params.width = avatar_w;
            holder.view_item_head_img.setLayoutParams(params);
            ImageData imageData = bean.getAvatar();
            CommunityStyle1Util.loadImage(mContext, imageData, holder.view_item_head_img, avatar_w, avatar_w, R.drawable.community_default_user_2x);
        }
        if (holder.view_item_praise_tv != null) {
            // Empty or null counts show as "0".
            holder.view_item_praise_tv.setText(TextUtils.isEmpty(bean.getClick_num()) ? "0" : bean.getClick_num());
        }
        if (holder.view_item_comment_tv != null) {
            holder.view_item_comment_tv.setText(TextUtils.isEmpty(bean.getComment_num()) ? "0" : bean.getComment_num());
        }
        // The admin badge shows only when getIs_back() is exactly "1". Any other value, null
        // included, hides it, so a recycled row does not keep an old badge.
        if (holder.view_item_admini != null && TextUtils.equals("1", bean.getIs_back())) {
            holder.view_item_admini.setVisibility(VISIBLE);
        } else if (holder.view_item_admini != null) {
            holder.view_item_admini.setVisibility(GONE);
        }
        // listHiddenClickNum 为1时不显示点赞数，0与空值显示
        if (TextUtils.equals("1", listHiddenClickNum)) {
            Util.setVisibility(holder.view_item_praise_tv, GONE);
            Util.setVisibility(holder.view_item_praise_img, GONE);
        } else {
            Util.setVisibility(holder.view_item_praise_tv, VISIBLE);
            Util.setVisibility(holder.view_item_praise_img, VISIBLE);
        }

        //版主信息不为空
        if (managerInfo != null && managerInfo.size() > 0) {
            boolean isLoginUserManager = false;//判断登录用户是否为当前版块版主
            // The flag is overwritten on each pass and the loop stops at the first match, so it
            // ends true if any moderator's user_id equals the logged-in user's.
            for(CommunityPeopleBean communityPeopleBean : managerInfo){
                isLoginUserManager = TextUtils.equals(communityPeopleBean.getUser_id(), Variable.SETTING_USER_ID);
                if(isLoginUserManager){
                    break;
                }
            }
            // This return is the last step of setData, so nothing after it is skipped. When
            // managerInfo is empty, the badge's visibility is not touched at all.
            if(!showAuditStatus || !isLoginUserManager){ //不显示审核状态或登录用户不是此版块版主时隐藏
                Util.setVisibility(holder.view_item_audit_status, GONE);
                return;
            }
            Util.setVisibility(holder.view_item_audit_status, VISIBLE);

            String statusStr = "";
            // The default colour and empty text remain for any status other than 0, 1 or 2.
            String statusBgColorStr = "#7E95E8";
            switch (bean.getStatus()){
                case 0://待审核
                    statusStr = mContext.getString(R.string.unreviewed);
                    statusBgColorStr = "#7691fc";
                    break;
                case 1://通过
                    statusStr = mContext.getString(R.string.audited);
                    statusBgColorStr = "#add681";
                    break;
                case 2://未通过
                    statusStr = mContext.getString(R.string.unpass);
                    statusBgColorStr = "#ef9a9a";
                    break;
            }
            holder.view_item_audit_status.setText(statusStr);
            // Rounded background in the status colour, with a corner radius of Util.toDip(2).
            holder.view_item_audit_status.setBackgroundDrawable(getDrawableBackGround(Color.parseColor(statusBgColorStr), Util.toDip(2)));
        }
    }

    public Drawable getDrawableBackGround(int bg, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(bg);
        // Eight values give the x and y radius of each of the four corners, so all corners get the
        // same radius.
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return normal_drawable;
    }

    /**
     * 设置module_data
     */
    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // Missing keys fall back to the defaults given: "" for uniqueid and listHiddenClickNum,
        // and "1" for show_audit_status before ConvertUtils.toBoolean converts it.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        listHiddenClickNum = ConfigureUtils.getMultiValue(module_data, "attrs/listHiddenClickNum", "");
        showAuditStatus = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/show_audit_status", "1"));
    }

    @Override
    public void setListener(CommunityItemViewHolder holder, final CommunityDataBean bean, final boolean forumClick) {
        if (holder.view_item_layout != null)
            holder.view_item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // A post with an outlink opens that link through Go2Util. Otherwise it opens
                    // the post detail, passing the module data, the post's activity flag and
                    // source, and the fixed argument "1".
                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), bean.getOutlink(), "", null);
                    } else {
                        CommunityUtil.go2Detail1(mContext, bean.getId(), sign, module_data, bean.getIs_activity(), bean.getSource(),"1");
                    }
                }
            });

        if (holder.view_item_status != null) {
            holder.view_item_status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // forumClick is captured from this call; when it is false the tag ignores
                    // clicks.
                    if (forumClick) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getForum_id());
                        // Opens the forum detail page under this module's sign, passing the forum
                        // id as "id".
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1ForumDetail1", null), "", "", bundle);
                    }
                }
            });
        }

        if (holder.view_item_head_img != null) {
            holder.view_item_head_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    Bundle sendData = new Bundle();
                    // The home page receives the user id from getUser_info_user_id.
                    sendData.putString("user_id", bean.getUser_info_user_id());
                    CommunityStyle1Util.goToHomePage(mContext, sign, sendData);
                }
            });
        }
    }

    protected String getFormatTime(String createTime) {
        try {
            // createTime is taken as seconds and turned into milliseconds by appending three zeros
            // to the text, e.g. "1500000000" becomes 1500000000000. The result then goes to
            // DataConvertUtil.getRefrshTime with the yyyy-MM-dd pattern.
            long time = Long.parseLong(createTime + "000");
            createTime = DataConvertUtil.getRefrshTime(time, "yyyy-MM-dd");
        } catch (NumberFormatException e) {

        }
        // If parsing fails (null becomes "null000", as does any non-numeric text), the original
        // string is returned unchanged.
        return createTime;
    }

}
