/*
 * Wraps a subscription list view inside a list row. assignView builds the inner view from the
 * module data and sign and places it in the frame. setData then feeds it the bean's subscription
 * entries and the row position.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.modmixliststyle12.R;

import java.util.ArrayList;

/**
 * 订阅类型Item
 */
public class ModMixListStyle12Subscribe extends ModMixListStyle12BaseUI {
    private FrameLayout subscribe_layout;
    private ModMixListSubscribeView fuseView;

    public ModMixListStyle12Subscribe(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_subscribe, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = (ImageView) retrieveView(R.id.index_pic);
        subscribe_layout = (FrameLayout) retrieveView(R.id.subscribe_layout);
        fuseView = new ModMixListSubscribeView(mContext, module_data, sign);
        fuseView.showTopPosImage(false);
        // Clearing the frame first keeps exactly one inner view, even if assignView runs again.
        subscribe_layout.removeAllViews();
        subscribe_layout.addView(fuseView);
    }

    @Override
    public void setData(Mix12Bean data, int position) {
        if (data != null) {
            // The entries are copied into a new list before they are handed over.
            // getSubscribeBeans must not return null, since addAll would throw. A null bean leaves
            // the view unchanged.
            ArrayList<Mix12SubscribeListBean> subscribeList = new ArrayList<>();
            subscribeList.addAll(data.getSubscribeBeans());
            fuseView.updateData(subscribeList);
            fuseView.setNecessaryData(position, true);
        }
    }
}
