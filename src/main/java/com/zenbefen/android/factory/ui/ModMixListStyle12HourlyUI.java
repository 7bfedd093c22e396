/*
 * Shows one timeline news row: a title with read-state colors, an optional thumbnail, the clock
 * time of publication and, when available, a separate day label. Tapping the row opens its detail
 * through the base goDetail, and the row reports that its title color should change after a click.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

public class ModMixListStyle12HourlyUI extends ModMixListStyle12BaseUI {

    private TextView timeTv;
    private TextView dayTv;

    public ModMixListStyle12HourlyUI(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_hourly_item, parent, false));
    }

    @Override
    public void assignView() {
        // Views are looked up directly instead of through the base assignView, so only these four
        // are assigned for this layout.
        title_tv = (TextView) retrieveView(R.id.title_tv);
        index_pic = (ImageView) retrieveView(R.id.index_pic);
        timeTv = (TextView) retrieveView(R.id.time);
        dayTv = (TextView) retrieveView(R.id.day);
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;
        title_tv.setText(bean.getTitle());
        // The title colors #FF333333 and #FF858585 are handed to the base setTextViewColor, which
        // picks between them for this bean.
        setTextViewColor(bean, title_tv, Color.parseColor("#FF333333"), Color.parseColor("#FF858585"));
        // Image loading is skipped when index_pic is null.
        if (index_pic != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), index_pic, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
        }
        timeTv.setText(getPublishTime(bean.getPublish_time()));
        String time = MXUTimeFormatUtil.getChangeChengHourlyTime(bean.getPublish_time());
        // The day label is shown only when the formatter returns a non-empty string for the
        // publish time. Otherwise it is hidden.
        if (!TextUtils.isEmpty(time)) {
            Util.setVisibility(dayTv, View.VISIBLE);
            dayTv.setText(time);
        } else {
            Util.setVisibility(dayTv, View.GONE);
        }
    }

    /**
     * Treats the timestamp as seconds: 3600 becomes 3,600,000 ms before it is formatted as 24-hour
     * HH:mm.
     */
    public String getPublishTime(String timeStamp) {
        return DataConvertUtil.timestampToString(ConvertUtils.toLong(timeStamp) * 1000L, "HH:mm");
    }

    @Override
    public void setListener(OnItemRemoveListener mRemoveListener) {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goDetail(false);
            }
        });
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
