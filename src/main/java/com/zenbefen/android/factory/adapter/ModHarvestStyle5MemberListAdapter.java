/*
 * Shows members of a subscription list with their avatar, a combined title, and an optional chat
 * button. Both the chat link and the button background come from configuration once, in the
 * constructor. Tapping a row sends a logged-out user to login and otherwise opens the chat link
 * with that member's id and nickname.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest5SubscribeMemberListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

public class ModHarvestStyle5MemberListAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest5SubscribeMemberListBean,RVBaseViewHolder> {
    private String sign;
    /**
     * Chat destination from the module's attrs. When empty, the chat button is hidden, but the row
     * click still passes this link on.
     */
    private String chat_outlink;
    /**
     * Read from the global config map, not the module data, with white as the default.
     */
    private String subscribed_button_bg_color;
    public ModHarvestStyle5MemberListAdapter(Context mContext,String sign) {
        super(mContext);
        this.sign = sign;
        chat_outlink = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),"attrs/chat_outlink","");
        subscribed_button_bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribed_button_bg_color", "#ffffff");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_member_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Rows come from the base adapter's items list; position must be within it.
        Harvest5SubscribeMemberListBean memberListBean = items.get(position);
        TextView chat_tv = (TextView) holder.retrieveView(R.id.harvest5_member_list_chat_tv);
        String avatarUrl = "";
        // Without member info the avatar URL stays empty and the loader is given the default
        // avatar.
        if(memberListBean.getMemberInfo() != null){
            avatarUrl = memberListBean.getMemberInfo().getAvatar();
        }
        // 44dp square with a 22dp radius, half the width, so the image is drawn as a full circle.
        ImageLoaderUtil.loadingCircleImage(mContext, avatarUrl,
                (ImageView) holder.retrieveView(R.id.harvest5_member_list_civ), SizeUtils.dp2px(44), SizeUtils.dp2px(44), SizeUtils.dp2px(22), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest5_member_list_name_tv, getTitle(memberListBean));
        // The chat button appears only when a chat link is configured; otherwise it is set to GONE
        // so recycled rows do not keep it.
        if (!TextUtils.isEmpty(chat_outlink)) {
            Util.setVisibility(chat_tv, View.VISIBLE);
            holder.setTextView(R.id.harvest5_member_list_chat_tv, ResourceUtils.getString(R.string.harvest_chat_ta));
            holder.setTexColor(R.id.harvest5_member_list_chat_tv, Variable.MAIN_COLOR);
            // Rounded outline, with an 11.5dp corner and a 1dp stroke in the main color over the
            // configured fill.
            holder.retrieveView(R.id.harvest5_member_list_chat_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor(subscribed_button_bg_color), SizeUtils.dp2px(1f), Variable.MAIN_COLOR));

        } else {
            Util.setVisibility(chat_tv, View.GONE);

        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty token counts as logged out.
                if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    // The success callback is empty, so after login the chat is not opened; the
                    // user has to tap again.
                    LoginUtil.getInstance(mContext).goLogin(sign, "ModHarvestStyle5UserCenter", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {

                        }
                    });
                }else{
                    // The chat page gets the member id and the same combined title shown in the
                    // row.
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", memberListBean.getMember_id());
                    bundle.putString("nickname",getTitle(memberListBean));
                    Go2Util.goTo(mContext, chat_outlink, "", "", bundle);
                }
            }
        });

    }
    /**
     * Builds "title-name" from the non-empty parts. Title "A" and name "B" give "A-B"; only a
     * title gives "A-" with the dash kept; only a name gives "B"; a null bean or two empty parts
     * give "".
     */
    public String getTitle(Harvest5SubscribeMemberListBean memberListBean){
        String title = "";
        if(memberListBean != null && !TextUtils.isEmpty(memberListBean.getTitle())) {
            title = title + memberListBean.getTitle()+"-";
        }
        if(memberListBean != null && !TextUtils.isEmpty(memberListBean.getName())) {
            title = title + memberListBean.getName();
        }
        return title;
    }
}
