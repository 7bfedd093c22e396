/*
 * Builds a list row that shows up to three equal-sized thumbnails from the item's child image
 * list, on top of what the base holder binds. assignView looks up the three image views and works
 * out their pixel size once. setData then applies that size and loads each URL into its slot, so
 * assignView must run before setData. needChangeTextColorWhenClick reports true for this row type.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class ModMixListStyle12UI9 extends ModMixListStyle12BaseUI {
    private ImageView index_pic1, index_pic2, index_pic3;
    private int width, height;

    public ModMixListStyle12UI9(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui9, parent,
                false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic1 = (ImageView) retrieveView(R.id.index_pic_1);
        index_pic2 = (ImageView) retrieveView(R.id.index_pic_2);
        index_pic3 = (ImageView) retrieveView(R.id.index_pic_3);

        // Screen width minus Util.toDip(40) for margins, split three ways; e.g. WIDTH 1080 and
        // toDip(40) returning 120 gives (1080 - 120) / 3 = 320.
        width = (Variable.WIDTH - Util.toDip(40)) / 3;
        // Height keeps a 112:75 aspect with integer division: 320 * 75 / 112 = 214 (214.28
        // truncated).
        height = width * 75 / 112;
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);

        // The size is written only when the view already has layout params; the same width and
        // height go to all three slots so the row stays even.
        if (null != index_pic1.getLayoutParams()) {
            index_pic1.getLayoutParams().width = width;
            index_pic1.getLayoutParams().height = height;
        }

        if (null != index_pic2.getLayoutParams()) {
            index_pic2.getLayoutParams().width = width;
            index_pic2.getLayoutParams().height = height;
        }

        if (null != index_pic3.getLayoutParams()) {
            index_pic3.getLayoutParams().width = width;
            index_pic3.getLayoutParams().height = height;
        }
        // itemBean is set by super.setData, so this reads the bean just bound.
        List<String> imgs = itemBean.getChild_datas();
        if (null != imgs && imgs.size() != 0) {
            String imgUrl0 = imgs.get(0);
            index_pic1.setVisibility(View.VISIBLE);
            loadIndexPic(index_pic1, imgUrl0, width, height);

            // A missing second or third image uses INVISIBLE rather than GONE, so empty slots keep
            // their space and the filled thumbnails stay at fixed positions and sizes.
            if (imgs.size() > 1) {
                String imgUrl = imgs.get(1);
                index_pic2.setVisibility(View.VISIBLE);
                loadIndexPic(index_pic2, imgUrl, width, height);
            } else {
                index_pic2.setVisibility(View.INVISIBLE);
            }
            if (imgs.size() > 2) {
                String imgUrl = imgs.get(2);
                index_pic3.setVisibility(View.VISIBLE);
                loadIndexPic(index_pic3, imgUrl, width, height);
            } else {
                index_pic3.setVisibility(View.INVISIBLE);
            }
        } else {
            // A null or empty list collapses all three slots with GONE, leaving only the base
            // content.
            index_pic1.setVisibility(View.GONE);
            index_pic2.setVisibility(View.GONE);
            index_pic3.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
