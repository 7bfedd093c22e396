/*
 * Shows a live chat feed in a RecyclerView, reading Spot4LiveMessageBean items from the items list
 * kept by BaseSimpleRecycleAdapter. appendNewData puts a batch ahead of the current rows. Every
 * row is inflated from one layout. onBindViewHolder shows one of two halves: the right half for
 * messages whose user id matches Variable.SETTING_USER_ID, which use the local user's name and
 * avatar, or the left half for everyone else, which uses the message's own name and avatar. It
 * then places the content bubble on the matching side. The last row gets extra bottom padding.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 直播样式 聊天Tab adapter
 */

public class ModSpotStyle14DetailChatAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    /**
     * Avatar size in pixels, worked out once from 24dp and passed as both width and height when
     * either header image is loaded.
     */
    private int imageWidth;

    public ModSpotStyle14DetailChatAdapter(Context context) {
        super(context);
        mContext = context;
        imageWidth = Util.dip2px(24);
    }

    @SuppressWarnings("unchecked")
    public void appendNewData(ArrayList list) {
        // Walking the batch backwards and inserting each entry at index 0 puts the whole batch
        // ahead of the existing rows and keeps its own order: with items [C] and list [A,B], B
        // gives [B,C] and then A gives [A,B,C]. The list is raw, so every entry must be a
        // Spot4LiveMessageBean or the cast in onBindViewHolder fails.
        for (int index = list.size() - 1; index >= 0; index--) {
            this.items.add(0, list.get(index));
        }
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // The layout is inflated against the parent so its layout params resolve, and attachToRoot
        // is false so the RecyclerView can attach the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.spot14_detail1_chat_item_layout, viewGroup, false);
        RVBaseViewHolder vh = new RVBaseViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Null entries are skipped without touching any of the row's views.
        final Spot4LiveMessageBean bean = (Spot4LiveMessageBean) this.items.get(position);
        if (bean != null) {
            RelativeLayout chat_item_view = (RelativeLayout) holder.retrieveView(R.id.spot11_detail_chat_item_view);
            CircleImageView item_left_header = (CircleImageView) holder.retrieveView(R.id.spot11_detail_chat_item_left_header);
            CircleImageView item_right_header = (CircleImageView) holder.retrieveView(R.id.spot11_detail_chat_item_right_header);
            TextView item_content = (TextView) holder.retrieveView(R.id.spot11_detail_chat_item_content);
            holder.retrieveView(R.id.spot11_detail_chat_item_left_icon);
            holder.retrieveView(R.id.spot11_detail_chat_item_right_icon);
            LinearLayout layout1 = (LinearLayout) holder.retrieveView(R.id.spot14_detail_chat_title_layout);
            TextView nameTv = (TextView) holder.retrieveView(R.id.spot14_detail_chat_name_tv);
            TextView timeTv = (TextView) holder.retrieveView(R.id.spot14_detail_chat_time_tv);
            RelativeLayout chat_left_layout = (RelativeLayout) holder.retrieveView(R.id.chat_left_layout);
            RelativeLayout chat_right_layout = (RelativeLayout) holder.retrieveView(R.id.chat_right_layout);
            TextView right_time = (TextView) holder.retrieveView(R.id.spot14_detail_chat_right_time_tv);
            TextView right_name = (TextView) holder.retrieveView(R.id.spot14_detail_chat_right_name_tv);
            // Padding is set in both branches because rows are recycled. Otherwise a view that was
            // once the last row would keep its 75dp bottom gap after it is reused higher up the
            // list.
            if (position != items.size() - 1) {
                chat_item_view.setPadding(0, Util.dip2px(12), 0, 0);
            } else {
                chat_item_view.setPadding(0, Util.dip2px(12), 0, Util.dip2px(75));
            }

            // New params are built on every bind, so margins and alignment rules from a side used
            // in an earlier bind of the same view never carry over.
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Own messages are found by comparing user ids. A null user id in the bean would throw
            // here.
            if (bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
                Util.setVisibility(chat_left_layout, View.GONE);
                Util.setVisibility(chat_right_layout, View.VISIBLE);
                right_name.setText(Variable.SETTING_USER_NAME);
                // create_time is treated as seconds in string form, and appending "000" turns it
                // into milliseconds, e.g. "1234" becomes 1234000. A value that is not numeric
                // throws NumberFormatException.
                right_time.setText(DataConvertUtil.standard_MixDetail(Long.parseLong(bean.getCreate_time() + "000")));
                // The 40dp right margin keeps the bubble clear of the right-hand avatar, and the
                // 20dp top margin keeps it below the name and time line.
                contentLayoutParams.setMargins(0, SizeUtils.dp2px(20), SizeUtils.dp2px(40), 0);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.spot11_detail_chat_item_view);
                item_content.setBackgroundResource(R.drawable.spot14_detail_chat_item_right_bg);

                // The own-message avatar always comes from Variable.SETTING_USER_AVATAR, with
                // live_chat_avatar as the placeholder.
                ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, item_right_header, R.drawable.live_chat_avatar, imageWidth, imageWidth);
                item_content.setText(bean.getContent());
                // Text colour and background are set on both branches so a recycled view never
                // keeps the other side's styling.
                item_content.setTextColor(ResourceUtils.getColor(R.color.white));
            } else {
                Util.setVisibility(chat_left_layout, View.VISIBLE);
                Util.setVisibility(chat_right_layout, View.GONE);
                nameTv.setText(bean.getUser_name());
                timeTv.setText(DataConvertUtil.standard_MixDetail(Long.parseLong(bean.getCreate_time() + "000")));
                // This mirrors the right-hand branch: a 40dp left margin leaves room for the
                // sender's avatar.
                contentLayoutParams.setMargins(Util.dip2px(40), SizeUtils.dp2px(20), 0, 0);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.spot11_detail_chat_item_view);
                item_content.setBackgroundResource(R.drawable.spot14_detail_chat_item_left_bg);

                item_content.setText(bean.getContent());
                item_content.setTextColor(ResourceUtils.getColor(R.color.app_text_main));
                // With no avatar object, the default drawable is set directly instead of calling
                // the image loader.
                if (bean.getAvatar() != null) {
                    ImageLoaderUtil.loadingImg(mContext, bean.getAvatar().getUrl(), item_left_header, R.drawable.live_chat_avatar, imageWidth, imageWidth);
                } else {
                    ThemeUtil.setImageResource(item_left_header, R.drawable.live_chat_avatar);
                }
            }
            // The params are applied only after their margins and rules are complete, so a single
            // layout request carries both.
            item_content.setLayoutParams(contentLayoutParams);

        }

    }

}
