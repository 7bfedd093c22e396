/*
 * Shows a single tappable ad image with an optional tag label. setParams reads the module flag
 * attrs/is_hide_cell27_tag (default "0") into hideAdTag, and setData applies it, so setParams must
 * run before setData for the flag to take effect. Taps open the item's outlink through Go2Util.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

public class ModMixListStyle12UI27 extends ModMixListStyle12BaseUI {

    private TextView ui27AdTag;
    private ImageView ivUi27Ad;
    /**
     * Stays false, which shows the tag, until setParams reads the configuration.
     */
    private boolean hideAdTag = false;

    public ModMixListStyle12UI27(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui27, parent, false));
    }

    @Override
    public void assignView() {
        ivUi27Ad = retrieveView(R.id.iv_ui27_ad);
        ui27AdTag = retrieveView(R.id.tv_ui27_ad_tag);
    }

    @Override
    public void setParams(String sign) {
        super.setParams(sign);
        hideAdTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_hide_cell27_tag", "0"), false);
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        itemBean = bean;
        this.position = position;

        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), ivUi27Ad);

        if (hideAdTag) {
            // INVISIBLE keeps the tag's space, so the ad layout does not shift when the tag is
            // hidden.
            ui27AdTag.setVisibility(View.INVISIBLE);
        } else {
            ui27AdTag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        retrieveView(R.id.iv_ui27_ad).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Reads itemBean at tap time, so the link follows the most recent setData.
                Go2Util.goTo(mContext, "", itemBean.getOutlink(), "", null);
            }
        });
    }

}
