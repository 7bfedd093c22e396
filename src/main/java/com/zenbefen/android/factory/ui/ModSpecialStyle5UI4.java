/*
 * Large-cover variant of the special-topic row. setImageSize sizes the cover container from the
 * screen width. setData then shows an overlay chosen by the item's module_id: a type label for
 * "special", a picture count for "tuji", and a play icon with duration for "vod".
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.makeramen.roundedimageview.RoundedImageView;

public class ModSpecialStyle5UI4 extends ModSpecialStyle5BaseUI {
    private RelativeLayout index_layout;
    private ImageView play_icon;
    private LinearLayout picnum_layout;
    private TextView type_tv, video_duration, pic_nums;

    public ModSpecialStyle5UI4(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.special5_detail_item4, parent,
                false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_layout = (RelativeLayout) retrieveView(R.id.index_layout);
        play_icon = (ImageView) retrieveView(R.id.play_icon);
        picnum_layout = (LinearLayout) retrieveView(R.id.picnum_layout);
        type_tv = (TextView) retrieveView(R.id.type_tv);
        video_duration = (TextView) retrieveView(R.id.video_duration);
        index_pic = (RoundedImageView) retrieveView(R.id.index_pic);
        pic_nums = (TextView) retrieveView(R.id.pic_nums);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Full width minus 30dp at a 345:180 aspect; e.g. WIDTH 1080 and dip2px(30) = 90 give 990
        // wide and 990 * 180 / 345 = 516 high, set on the container's height only.
        imgWidth = Variable.WIDTH - Util.dip2px(30);
        imgHeight = imgWidth * 180 / 345;
        if (imgWidth != 0 && imgHeight != 0) {
            index_layout.getLayoutParams().height = imgHeight;
        }
    }

    @Override
    public void setData(SpecialContent bean, int position) {
        super.setData(bean, position);
        setType(bean.getModule_id());
    }

    /**
     * Switching on a null string throws NullPointerException. Any value other than the three cases
     * changes no visibility, so a reused holder keeps the overlay from its previous item.
     */
    public void setType(String type) {
        switch (type) {
            case "special":
                Util.setVisibility(video_duration, View.GONE);
                Util.setVisibility(play_icon, View.GONE);
                Util.setVisibility(type_tv, View.VISIBLE);
                Util.setVisibility(picnum_layout, View.GONE);
                break;
            case "tuji":
                Util.setVisibility(video_duration, View.GONE);
                Util.setVisibility(play_icon, View.GONE);
                Util.setVisibility(picnum_layout, View.VISIBLE);
                Util.setVisibility(type_tv, View.GONE);
                // The count shown is the child image list size, or "0" when that list is null.
                pic_nums.setText(null == itemBean.getChild_datas() ? "0" : itemBean.getChild_datas().size() + "");
                break;
            case "vod":
                Util.setVisibility(video_duration, View.VISIBLE);
                Util.setVisibility(play_icon, View.VISIBLE);
                Util.setVisibility(picnum_layout, View.GONE);
                Util.setVisibility(type_tv, View.GONE);
                // With no duration text, the duration view is hidden again while the play icon
                // stays visible.
                if (TextUtils.isEmpty(itemBean.getDuration())) {
                    Util.setVisibility(video_duration, View.GONE);
                } else {
                    video_duration.setText(itemBean.getDuration());
                    Util.setVisibility(video_duration, !TextUtils.isEmpty(itemBean.getDuration()) ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }
}
