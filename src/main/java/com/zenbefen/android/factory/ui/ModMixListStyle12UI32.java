/*
 * Binds a small-picture row whose picture box is a fixed 112dp wide, with an optional listen-news
 * button. The button's visibility comes from the showNewListen and listenNewsBtnHasTitle flags
 * read in assignView, and setListener connects its click to setReadContent.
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

public class ModMixListStyle12UI32 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI32(Context mContext, ViewGroup viewGroup) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui32, viewGroup, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = (ImageView) retrieveView(R.id.index_pic);
        // The button shows only when showNewListen is true. Its text label also needs
        // listenNewsBtnHasTitle.
        Util.setVisibility(ivPlayNews,showNewListen?View.VISIBLE:View.GONE);
        Util.setVisibility(iv_play_news_txt,showNewListen && listenNewsBtnHasTitle?View.VISIBLE:View.GONE);
    }

    @Override
    public void setImageSize() {
        // The height keeps a 112:75 ratio. If dp2px(112) returns 336, the height is 336*75/112 =
        // 225. The layout params are used without a null check, so index_layout must already have
        // them.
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
        // The base listener is set first. The news button gets a click only when showNewListen is
        // on and its layout exists, and the click passes null with two label strings to
        // setReadContent.
        if(showNewListen && iv_play_news_layout != null){
            iv_play_news_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    setReadContent(null, "播报", "暂停");
                }
            });
        }
    }
}
