/*
 * Binds a news row with a small thumbnail beside the text, no header, and a formatted publish
 * time, on top of the base row binding.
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
import com.zenbefen.android.util.SizeUtils;

/**
 * 客户端 - 新闻流 - 头条列表ui - style12
 */

public class ModMixListStyle12UI15 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI15(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui15, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = (ImageView) retrieveView(R.id.index_pic);
    }

    @Override
    public void setImageSize() {
        // The thumbnail is one third of the screen width minus 40dp, at 112:75. At density 3 on
        // 1080 px that is (1080 - 120) / 3 = 320 by 214.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);

        // This runs after super.setData, so the header stays hidden whatever the base binding set.
        headerLayout.setVisibility(View.GONE);

        // With no publish time, the time view is left as the base binding set it.
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            Util.setText(mTimeInfo, MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
