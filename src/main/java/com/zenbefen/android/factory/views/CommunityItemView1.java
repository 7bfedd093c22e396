/*
 * Adds a summary line to the base row: it inflates layout 1, sizes the avatar to a tenth of the
 * screen width, finds the summary view after the base views, and fills it when a post is bound.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/** List row style 1: text only, the title and the post's summary under it. */
public class CommunityItemView1 extends CommunityBaseItemView {

    public CommunityItemView1(Context context) {
        super(context);
        addView(LayoutInflater.from(mContext).inflate(R.layout.community_view_item_1, null));
    }

    @Override
    public void setImageSize() {
        avatar_w = (int) (Variable.WIDTH * 0.1);
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);
        holder.view_item_brief = (TextView) convertView.findViewById(R.id.view_item_brief);
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder, bean);
        // Falls back to the full content when the brief is empty; brief "" and content "abc" show
        // "abc".
        String brief = TextUtils.isEmpty(bean.getBrief()) ? bean.getContent() : bean.getBrief();
        // With both empty the line is gone rather than left blank.
        Util.setVisibility(holder.view_item_brief, TextUtils.isEmpty(brief) ? GONE : VISIBLE);
        holder.view_item_brief.setText(brief);
    }
}
