package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/** A special's content row of cssid 2 (and of any other cssid): the title beside a picture on the right. */
public class ModSpecialStyle5UI2 extends ModSpecialStyle5BaseUI {
    public ModSpecialStyle5UI2(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.special5_detail_item2, parent, false));
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // a third of the row, 112:75 as the three-picture row's tiles
        imgWidth = (Variable.WIDTH - Util.dip2px(40)) / 3;
        imgHeight = imgWidth * 150 / 224;
        if (imgWidth != 0 && imgHeight != 0) {
            index_pic.getLayoutParams().width = imgWidth;
            index_pic.getLayoutParams().height = imgHeight;
        }
    }
}
