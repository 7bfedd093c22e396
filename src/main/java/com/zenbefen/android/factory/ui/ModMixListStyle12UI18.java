/*
 * Binds a news row showing up to three equal thumbnails from the item's child_datas list, plus a
 * formatted publish time. assignView fetches the three image views and computes one shared
 * thumbnail size. setData applies that size to each view before loading the URLs, so assignView
 * must run first.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class ModMixListStyle12UI18 extends ModMixListStyle12BaseUI {

    private ImageView index_pic1, index_pic2, index_pic3;

    private int width;
    private int height;

    public ModMixListStyle12UI18(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui18, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic1 = (ImageView) retrieveView(R.id.index_pic_1);
        index_pic2 = (ImageView) retrieveView(R.id.index_pic_2);
        index_pic3 = (ImageView) retrieveView(R.id.index_pic_3);

        // Each thumbnail is a third of the screen width minus 40dip, at 112:75. With 1080 px and
        // 120 px of margin, that is 320 by 214.
        width = (Variable.WIDTH - Util.toDip(40)) / 3;
        height = width * 75 / 112;

    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);

        // Sizes are reapplied on every bind, and a view without layout params is skipped.
        if (index_pic1.getLayoutParams() != null) {
            index_pic1.getLayoutParams().width = width;
            index_pic1.getLayoutParams().height = height;
        }
        if (index_pic2.getLayoutParams() != null) {
            index_pic2.getLayoutParams().width = width;
            index_pic2.getLayoutParams().height = height;
        }
        if (index_pic3.getLayoutParams() != null) {
            index_pic3.getLayoutParams().width = width;
            index_pic3.getLayoutParams().height = height;
        }

        List<String> imgs = itemBean.getChild_datas();
        // A null or empty image list collapses all three views with GONE.
        if (imgs == null || imgs.size() == 0) {
            index_pic1.setVisibility(View.GONE);
            index_pic2.setVisibility(View.GONE);
            index_pic3.setVisibility(View.GONE);
        } else {
            String imgUrl1 = imgs.get(0);
            index_pic1.setVisibility(View.VISIBLE);
            loadIndexPic(index_pic1, imgUrl1, width, height);

            if (imgs.size() > 1) {
                String imgUrl2 = imgs.get(1);
                index_pic2.setVisibility(View.VISIBLE);
                loadIndexPic(index_pic2, imgUrl2, width, height);
            } else {
                // A missing second or third image uses INVISIBLE, not GONE, so the present ones
                // keep their third-width slots. With two URLs, pictures 1 and 2 show and slot 3
                // stays blank.
                index_pic2.setVisibility(View.INVISIBLE);
            }

            if (imgs.size() > 2) {
                String imgUrl3 = imgs.get(2);
                index_pic3.setVisibility(View.VISIBLE);
                loadIndexPic(index_pic3, imgUrl3, width, height);
            } else {
                index_pic3.setVisibility(View.INVISIBLE);
            }

        }

        // The time view is only updated when a publish time is present.
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            Util.setText(mTimeInfo, MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
        }

    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
