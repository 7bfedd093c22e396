/*
 * Gives mixed-feed adapters title coloring by read state, backed by read records stored per module
 * id and item id.
 */
package com.zenbefen.android.factory.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;

public abstract class ModMixListStyle12BaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * 资讯点击后改变标题颜色
     */
    protected void changeTextColorAfterClicked(Mix12Bean itemBean, TextView titleView, int readedColor) {
        if (itemBean != null) {
            // Records the read state before recoloring, so later binds see it through
            // setTextViewColor.
            ReadedUtil.saveReaded(Util.getFinalDb(), itemBean.getModule_id(), itemBean.getId());
            titleView.setTextColor(readedColor);
        }
    }

    /**
     * 根据资讯已读状态设置文字颜色
     */
    protected void setTextViewColor(Mix12Bean itemBean, TextView textView, int defaultColor, int readedColor) {
        if (textView != null && itemBean != null) {
            // Resetting to the default color first stops a recycled view from keeping another
            // item's read color.
            textView.setTextColor(defaultColor);
            if (ReadedUtil.isReaded(Util.getFinalDb(), itemBean.getModule_id(), itemBean.getId())) {
                textView.setTextColor(readedColor);
            }
        }
    }
}
