/*
 * A standard list row that reuses the base view setup and adds an optional listen-to-news button.
 * The button shows only when showNewListen is set, and its text label only when
 * listenNewsBtnHasTitle is also set. Clicking the button starts or pauses reading.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;

public class ModMixListStyle12UI1 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI1(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui1, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        Util.setVisibility(ivPlayNews, showNewListen ? View.VISIBLE : View.GONE);
        Util.setVisibility(iv_play_news_txt, showNewListen && listenNewsBtnHasTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

    @Override
    public void setListener(OnItemRemoveListener mRemoveListener) {
        super.setListener(mRemoveListener);
        // The base listeners are kept. The play click is added only when listening is enabled and
        // the button exists, and it passes the play and pause labels to setReadContent.
        if (showNewListen && ivPlayNews != null) {
            ivPlayNews.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    setReadContent(null, "播报", "暂停");

                }
            });
        }
    }
}
