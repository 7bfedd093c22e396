/*
 * Binds comment beans from the base adapter's items list into inflated rows; the constructor keeps
 * only the context. Each row takes four fields straight from its bean, with one fallback for the
 * shown name.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * The comments of a short video: the writer's avatar and name (the nick name, else the user
 * name), the comment and its time.
 */
public class ModShortVideoStyle3CommentAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public ModShortVideoStyle3CommentAdapter(Context mContext, String sign, FinalDb fdb, String className) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.short_video3_comment_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        CommentBean bean = (CommentBean) items.get(position);
        // The avatar is requested at 34dp square, with the default avatar as its placeholder.
        holder.setImageView(R.id.short_video3_comment_avatar_iv, bean.getAvatar(), Util.toDip(34), Util.toDip(34),
                ImageLoaderUtil.default_avatar);
        // Example: an empty nick name with user name "u123" shows "u123"; any non-empty nick name
        // is shown instead of the user name.
        holder.setTextView(R.id.short_video3_comment_name_tv, Util.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
        holder.setTextView(R.id.short_video3_comment_content_tv, bean.getContent());
        holder.setTextView(R.id.short_video3_comment_time_tv, bean.getPubTime());
    }
}
