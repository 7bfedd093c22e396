/*
 * Binds a news row with a fixed 112dp-wide thumbnail and optional listen-to-news controls.
 * assignView shows the play icon only when showNewListen is set, and its caption only when
 * listenNewsBtnHasTitle is also set. setListener adds the matching click after the base listeners.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

/**
 * 客户端 - 新闻流 - 头条列表 - 样式2
 */
public class ModMixListStyle12UI2 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI2(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui2, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = (ImageView) retrieveView(R.id.index_pic);
        Util.setVisibility(ivPlayNews, showNewListen ? View.VISIBLE : View.GONE);
        Util.setVisibility(iv_play_news_txt, showNewListen && listenNewsBtnHasTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageSize() {
        // Height keeps the 112:75 ratio, so it comes out as 75dp; at density 3, 336 * 75 / 112 =
        // 225 px.
        imgWidth = SizeUtils.dp2px(112);
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        super.setListener(onItemRemoveListener);
        // The click is wired only when listening is enabled and the layout has that container;
        // otherwise only the base listeners apply.
        if (showNewListen && iv_play_news_layout != null) {
            iv_play_news_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Passes no content, plus the two button labels, to setReadContent.
                    setReadContent(null, "播报", "暂停");
                }
            });
        }
    }
}
