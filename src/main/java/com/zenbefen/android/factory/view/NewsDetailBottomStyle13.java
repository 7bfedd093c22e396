/*
 * Builds the bar in code as a white horizontal row, its children added left to right in the order
 * the constructor creates them: a grey comment entry, the comment count, then the like, favourite
 * and share icons. The icon helper both makes each image and appends it to the bar, so the order
 * of its three calls is the order on screen. The page gets each view through the getters to set
 * its taps and images, and passes the count text through setCommentNum.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.util.Util;

/** The detail pages' bottom bar: a comment entry, the comment count, like, favourite and share. */
public class NewsDetailBottomStyle13 extends LinearLayout {
    private final TextView commentEdit;
    private final TextView commentNum;
    private final ImageView like;
    private final ImageView favor;
    private final ImageView share;

    public NewsDetailBottomStyle13(Context context) {
        this(context, null);
    }

    public NewsDetailBottomStyle13(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(Util.toDip(12), 0, Util.toDip(6), 0);
        commentEdit = new TextView(context);
        commentEdit.setText(R.string.news_detail13_write_comment);
        commentEdit.setTextColor(0xFF999999);
        commentEdit.setBackgroundColor(0xFFF2F2F2);
        commentEdit.setPadding(Util.toDip(10), Util.toDip(6), Util.toDip(10), Util.toDip(6));
        // Width 0 with weight 1 makes the entry take whatever width the count and the three icons
        // leave.
        addView(commentEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        commentNum = new TextView(context);
        commentNum.setTextColor(0xFF595959);
        commentNum.setPadding(Util.toDip(10), 0, 0, 0);
        addView(commentNum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        like = icon(context, R.drawable.newsdetail13_like_00);
        favor = icon(context, R.drawable.newsdetail13_uncollect);
        share = icon(context, R.drawable.share_icon_cc);
    }

    private ImageView icon(Context context, int res) {
        ImageView img = new ImageView(context);
        img.setImageResource(res);
        img.setPadding(Util.toDip(8), Util.toDip(8), Util.toDip(8), Util.toDip(8));
        // Each icon is a 40dp square with 8dp padding on every side, leaving 24dp for the image.
        addView(img, new LayoutParams(Util.toDip(40), Util.toDip(40)));
        return img;
    }

    /** The count beside the comment entry; none for an empty or "0" count. */
    public void setCommentNum(String num) {
        // Only an exact "0" is blanked; "00" or " 0" still shows.
        commentNum.setText(TextUtils.isEmpty(num) || "0".equals(num) ? "" : num);
    }

    public TextView getCommentEdit() {
        return commentEdit;
    }

    public TextView getCommentNum() {
        return commentNum;
    }

    public ImageView getLike() {
        return like;
    }

    public ImageView getFavor() {
        return favor;
    }

    public ImageView getShare() {
        return share;
    }
}
