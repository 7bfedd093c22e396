/*
 * Base view holder for rows in a special-topic content list. It binds the title, the rounded
 * cover, the source and the publish time, and hides item_View for the item flagged as last. A
 * click opens the content and sends a click statistics report. Subclasses extend assignView,
 * setImageSize and setData for their own layouts. Call assignView first, then setImageRadius and
 * setImageSize, because the radius and sizes are read when the cover loads in setData. setData
 * must run before a click, since the listener reads itemBean. The base setImageSize does nothing,
 * so imgWidth and imgHeight stay 0 unless a subclass sets them.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class ModSpecialStyle5BaseUI extends RVBaseViewHolder {
    protected Context mContext;
    protected TextView title_tv;
    protected RoundedImageView index_pic;
    protected LinearLayout bottomLayout1;
    protected View item_View;
    protected int position;
    protected SpecialContent itemBean;
    protected String sign;
    protected Map<String, String> module_data;
    /**
     * Corner radius and target image size used when loading the cover; all stay 0 until set
     * through setImageRadius or a subclass's setImageSize.
     */
    protected int imageRadius;
    protected int imgWidth;
    protected int imgHeight;
    private TextView source_tv, time_tv;

    public ModSpecialStyle5BaseUI(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    public void assignView() {
        title_tv = (TextView) retrieveView(R.id.title_tv);
        bottomLayout1 = (LinearLayout) retrieveView(R.id.bottom_layout);
        index_pic = (RoundedImageView) retrieveView(R.id.index_pic);
        item_View = retrieveView(R.id.item_view);
        source_tv = (TextView) retrieveView(R.id.special5_detail_mark);
        time_tv = (TextView) retrieveView(R.id.special5_detail_time);
    }

    public void setImageSize() {

    }

    public void setParams(String sign) {
        this.sign = sign;
    }

    /**
     * The bean and position are kept in fields so the click listener and subclass setData use the
     * current item.
     */
    public void setData(SpecialContent bean, int position) {
        itemBean = bean;
        this.position = position;
        title_tv.setText(bean.getTitle());

        if (bean.isLastItem()) {
            Util.setVisibility(item_View, View.GONE);
        } else {
            Util.setVisibility(item_View, View.VISIBLE);
        }
        // Each optional view is checked for null before use, so binding skips any view not found
        // in the holder's layout.
        if (index_pic != null) {
            index_pic.setCornerRadius(imageRadius);
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), index_pic, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
        }
        if (source_tv != null) {
            if (!TextUtils.isEmpty(itemBean.getSource())) {
                source_tv.setText(itemBean.getSource());
                Util.setVisibility(source_tv, View.VISIBLE);
            } else {
                Util.setVisibility(source_tv, View.GONE);
            }
        }
        if (time_tv != null) {
            if (!TextUtils.isEmpty(itemBean.getPublish_time())) {
                // The raw publish time is reformatted by MXUTimeFormatUtil before display; an
                // empty value hides the time view instead.
                time_tv.setText(MXUTimeFormatUtil.getChangeChengTime(itemBean.getPublish_time()));
                Util.setVisibility(time_tv, View.VISIBLE);
            } else {
                Util.setVisibility(time_tv, View.GONE);
            }
        }
    }

    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The target is built from module_id joined with title and content_fromid, and the
                // content id goes in the bundle; the statistics report is sent after goTo is
                // called.
                Map<String, String> map = new HashMap<>();
                map.put("title", itemBean.getTitle());
                map.put("content_fromid", itemBean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", map), itemBean.getOutlink(), "", bundle);
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, itemBean, StatsEventType.click.toString()));
            }
        });
    }

    public void setImageRadius(int imageRadius) {
        this.imageRadius = imageRadius;
    }
}
