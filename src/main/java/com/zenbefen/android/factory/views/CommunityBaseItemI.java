package com.zenbefen.android.factory.views;

import android.view.View;

import com.zenbefen.android.factory.bean.CommunityDataBean;

import java.util.Map;

/** A row style of the community lists: sizes, finds its views, binds a post and its taps. */
public interface CommunityBaseItemI {
    void setModuleData(Map<String, String> module_data);

    void setImageSize();

    void initView(CommunityItemViewHolder holder, View convertView, boolean showForum);

    void setData(CommunityItemViewHolder holder, CommunityDataBean bean);

    void setListener(CommunityItemViewHolder holder, CommunityDataBean bean, boolean forumClick);
}
