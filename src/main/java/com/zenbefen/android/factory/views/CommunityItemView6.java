/*
 * Takes style 2's cover and sizing with its own layout, then overwrites the summary line with a
 * vote label and the number of voters.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityVoteInfoBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.Util;

/** List row style 6: a voting post (is_activity 2), its cover and the count of voters. */
public class CommunityItemView6 extends CommunityItemView2 {

    public CommunityItemView6(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.community_view_item_6;
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder, bean);
        CommunityVoteInfoBean vote = bean.getVote_info();
        // Missing vote info or an empty voter count shows 0.
        String voters = vote == null || TextUtils.isEmpty(vote.getVoter_num()) ? "0" : vote.getVoter_num();
        // Always shown, unlike style 1's summary, which hides when empty.
        Util.setVisibility(holder.view_item_brief, VISIBLE);
        holder.view_item_brief.setText("投票 · " + voters + "人参与");
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);
        // setData writes to this view, so initView must have run for the holder first.
        holder.view_item_brief = (TextView) convertView.findViewById(R.id.view_item_brief);
    }
}
