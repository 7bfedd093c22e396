/*
 * Binds moment notices from the base adapter's items list into one inflated row layout. Each row
 * shows the avatar, the replier's name, the time, the reply and the moment's content, all taken as
 * given from the bean. Rows have no tap action here.
 */
package com.zenbefen.android.factory.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/** The moments module's notice rows: who replied, when, the reply and the moment replied to. */
public class MomentsMessageAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public MomentsMessageAdapter(Context mContext, String sign) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.moments1_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // Items must be CommentItemBean; anything else fails on this cast.
        CommentItemBean bean = (CommentItemBean) items.get(position);
        ImageView avatar = holder.retrieveView(R.id.moments1_message_avatar);
        // the loader takes no empty address: a notice without an avatar shows the default one
        if (TextUtils.isEmpty(bean.getAvatar())) {
            avatar.setImageResource(ImageLoaderUtil.default_avatar);
        } else {
            // The default avatar is passed to the loader as its placeholder too.
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), avatar, ImageLoaderUtil.default_avatar);
        }
        holder.setTextView(R.id.moments1_message_name, bean.getUserName());
        // The creation time is shown as the bean holds it, without formatting.
        holder.setTextView(R.id.moments1_message_time, bean.getCreateTime());
        holder.setTextView(R.id.moments1_message_content, bean.getContent());
        holder.setTextView(R.id.moments1_message_moment, bean.getMomentContent());
    }
}
