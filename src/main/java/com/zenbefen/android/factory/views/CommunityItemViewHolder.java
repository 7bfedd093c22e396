package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;

/** The views of a community row, found once when the row is made. */
public class CommunityItemViewHolder {
    public LinearLayout view_item_layout, view_item_1_pics_ll;
    public View view_item_bottom_line;
    public TextView view_item_username, view_item_time, view_item_status, view_item_content, view_item_praise_tv,
            view_item_comment_tv, view_item_iv_num, view_item_audit_status;
    public ImageView view_verify_img, view_item_admini, view_item_praise_img;
    public CircleImageView view_item_head_img;
    public RelativeLayout view_item_counts_rl, video_layout, view_item_content_rl_4;
    public ImageView view_item_1_iv1, view_item_1_iv2, view_item_1_iv3, view_videop_pic, view_item_4_iv;
    public FrameLayout view_item_1_iv3_fl;
    public TextView view_item_4_members, view_item_4_tv1, view_item_4_tv2, view_item_4_price, view_item_4_state;
    /** The cover of the one-picture styles and the summary line of the text styles. */
    public ImageView view_item_cover;
    public TextView view_item_brief;
}
