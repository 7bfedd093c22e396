/*
 * Subclasses reuse this row by overriding layout() and cover(). setImageSize computes the
 * picture's size, initView applies it to the cover view's layout params, and setData loads the
 * cover at that same size, so setImageSize has to run before initView.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * List row style 2: one wide picture under the title, the post's first image (else its video's
 * cover); without either the picture is hidden.
 */
public class CommunityItemView2 extends CommunityBaseItemView {

    public CommunityItemView2(Context context) {
        super(context);
        // Called from the constructor, so a subclass override picks the layout inflated here.
        addView(LayoutInflater.from(mContext).inflate(layout(), null));
    }

    protected int layout() {
        return R.layout.community_view_item_2;
    }

    @Override
    public void setImageSize() {
        avatar_w = (int) (Variable.WIDTH * 0.1);
        // Full width less 24dp of margins, at 16:9: a 1080px screen where 24dp is 72px gives 1008
        // by 567.
        indexpic_w = Variable.WIDTH - Util.dip2px(24);
        indexpic_h = indexpic_w * 9 / 16;
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);
        holder.view_item_cover = (ImageView) convertView.findViewById(R.id.view_item_cover);
        holder.view_item_cover.getLayoutParams().width = indexpic_w;
        holder.view_item_cover.getLayoutParams().height = indexpic_h;
    }

    /** The picture of the row: the first image, else the video's cover, else null. */
    protected ImageData cover(CommunityDataBean bean) {
        // An empty image list counts as no image, so the video cover is tried next.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            return bean.getImages().get(0);
        }
        return bean.getVideoImg();
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder, bean);
        ImageData cover = cover(bean);
        // With no picture the cover view is gone, so the row leaves no empty picture area.
        Util.setVisibility(holder.view_item_cover, cover == null ? GONE : VISIBLE);
        CommunityStyle1Util.loadImage(mContext, cover, holder.view_item_cover, indexpic_w, indexpic_h, 0);
    }
}
