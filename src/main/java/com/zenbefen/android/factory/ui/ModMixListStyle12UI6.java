/*
 * Binds a row with one small picture box that is a third of the screen width less spacing, at a
 * 112:75 ratio, on top of the base row binding.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class ModMixListStyle12UI6 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI6(Context mContext, ViewGroup viewGroup) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui6, viewGroup, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = (ImageView) retrieveView(R.id.index_pic);
    }

    @Override
    public void setImageSize() {
        // For example, with WIDTH 1080 and dp2px(40) returning 120, imgWidth is 320 and imgHeight
        // is 320*75/112 = 214.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

}
