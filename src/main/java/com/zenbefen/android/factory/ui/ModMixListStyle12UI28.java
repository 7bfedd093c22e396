/*
 * Binds a text-and-image ad row. setData fills the title, the image and a tag label whose text and
 * color both come from the bean's card mark fields. setListener makes the whole container open the
 * item's outlink through Go2Util. Both methods skip their base versions, and setData stores
 * itemBean and position directly.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

public class ModMixListStyle12UI28 extends ModMixListStyle12BaseUI {

    private TextView tvUi28AdContent;
    private ImageView ivUi28Ad;
    private TextView tvUi28AdTag;

    public ModMixListStyle12UI28(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui28, parent, false));
    }

    @Override
    public void assignView() {
        tvUi28AdContent = retrieveView(R.id.tv_ui28_ad_content);
        ivUi28Ad = retrieveView(R.id.iv_ui28_ad);
        tvUi28AdTag = retrieveView(R.id.tv_ui28_ad_tag);
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        itemBean = bean;
        this.position = position;

        Util.setText(tvUi28AdContent, bean.getTitle());
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), ivUi28Ad);
        Util.setText(tvUi28AdTag, bean.getCard_mark());
        // The color is set on every bind, so a recycled row does not keep the previous item's tag
        // color.
        tvUi28AdTag.setTextColor(ColorUtil.getColor(bean.getCard_mark_color()));

    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        retrieveView(R.id.rl_ui28_ad_container).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The link is read from itemBean at tap time, so a listener attached once still
                // follows later binds.
                Go2Util.goTo(mContext, "", itemBean.getOutlink(), "", null);
            }
        });
    }
}
