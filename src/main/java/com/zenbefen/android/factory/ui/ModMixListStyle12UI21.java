/*
 * Binds a news row whose picture is a full-width 16:9 image; all other binding comes from the base
 * class.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 客户端 - 新闻流 - 头条列表ui - style12
 */

public class ModMixListStyle12UI21 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI21(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui21, parent, false));
    }

    @Override
    public void setImageSize() {
        // Width is the screen width minus 30dip at 16:9, and only the height is set; a 990 px
        // width gives 556.
        imgWidth = Variable.WIDTH - Util.toDip(30);
        imgHeight = imgWidth * 9 / 16;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
