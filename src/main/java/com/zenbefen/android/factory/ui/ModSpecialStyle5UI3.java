/*
 * Three-thumbnail variant of the special-topic row. setImageSize sets the three image heights from
 * the screen width, and setData loads up to three child images into their slots. The whole image
 * row collapses when there are none. setImageSize reads the image views, so it must run after
 * assignView.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class ModSpecialStyle5UI3 extends ModSpecialStyle5BaseUI {
    private ImageView index_pic1, index_pic2, index_pic3;
    private LinearLayout index_layout;

    public ModSpecialStyle5UI3(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.special5_detail_item3, parent,
                false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic1 = (ImageView) retrieveView(R.id.index_pic_1);
        index_pic2 = (ImageView) retrieveView(R.id.index_pic_2);
        index_pic3 = (ImageView) retrieveView(R.id.index_pic_3);
        index_layout = (LinearLayout) retrieveView(R.id.index_layout);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Three columns after 40dp of margins; e.g. WIDTH 1080 with dip2px(40) = 120 gives 320
        // wide and 320 * 150 / 224 = 214 high.
        imgWidth = (Variable.WIDTH - Util.dip2px(40)) / 3;
        imgHeight = imgWidth * 150 / 224;
        // Only the heights are written, and only when both sizes are non-zero; widths come from
        // the layout.
        if (imgWidth != 0 && imgHeight != 0) {
            index_pic1.getLayoutParams().height = imgHeight;
            index_pic2.getLayoutParams().height = imgHeight;
            index_pic3.getLayoutParams().height = imgHeight;
        }
    }

    @Override
    public void setData(SpecialContent bean, int position) {
        super.setData(bean, position);
        List<String> imgs = itemBean.getChild_datas();
        // A second or third image that is missing leaves its slot INVISIBLE to hold the column,
        // while a null or empty list hides the whole index_layout.
        if (null != imgs && imgs.size() != 0) {
            String imgUrl0 = imgs.get(0);
            index_layout.setVisibility(View.VISIBLE);
            index_pic1.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, imgUrl0, index_pic1, imgWidth, imgHeight);
            if (imgs.size() > 1) {
                String imgUrl = imgs.get(1);
                index_pic2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, index_pic2, imgWidth, imgHeight);
            } else {
                index_pic2.setVisibility(View.INVISIBLE);
            }
            if (imgs.size() > 2) {
                String imgUrl = imgs.get(2);
                index_pic3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, index_pic3, imgWidth, imgHeight);
            } else {
                index_pic3.setVisibility(View.INVISIBLE);
            }
        } else {
            index_layout.setVisibility(View.GONE);
        }
    }
}
