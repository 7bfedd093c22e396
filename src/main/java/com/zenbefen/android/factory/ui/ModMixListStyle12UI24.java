/*
 * Binds a mix-list row with a small thumbnail and a listen button whose label switches between 播报
 * and 暂停. assignView shows or hides the button layout from module configuration. setData restores
 * the button state by comparing the item id with the globally tracked
 * Mix12Variable.currentListenId. The click handler set in setListener passes the label view and
 * both labels to the base setReadContent.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

public class ModMixListStyle12UI24 extends ModMixListStyle12BaseUI {


    private FrameLayout flNewListen;//播报布局
    private TextView new_listen_tv;//播报/暂停文字

    public ModMixListStyle12UI24(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui24, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = retrieveView(R.id.index_pic);
        new_listen_tv = retrieveView(R.id.new_listen_tv);
        flNewListen = retrieveView(R.id.new_listen_fl);
        // The configuration value defaults to "1" when attrs/listenNewsBtnHasTitle is absent, and
        // this local only drives flNewListen's visibility.
        boolean listenNewsBtnHasTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listenNewsBtnHasTitle", "1"));
        Util.setVisibility(flNewListen, listenNewsBtnHasTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageSize() {
        // Fits three thumbnails across after 40dp of margins, at a 112:75 ratio. For example,
        // width 1080 with dp2px(40) = 120 gives 960 / 3 = 320 wide and 320 * 75 / 112 = 214 high.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);

        Util.setVisibility(ivPlayNews, showNewListen ? View.VISIBLE : View.GONE);
        Util.setVisibility(iv_play_news_txt, showNewListen && listenNewsBtnHasTitle ? View.VISIBLE : View.GONE);//根据播音是否显示 播音文字是否存在

        if (TextUtils.equals(itemBean.getId(), Mix12Variable.currentListenId)) {//当播音的按钮与 当前播放的id 一致时显示 播音中
            changeListenStatus(new_listen_tv, "播报", "暂停", false);
        } else {
            // Recycled rows must be reset explicitly, otherwise a row that last showed the
            // listened item would keep its 暂停 label and icon.
            Util.setText(new_listen_tv, "播报");
            setImageResource(R.id.new_listen_iv, R.drawable.mix12_new_listen);
        }
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        super.setListener(onItemRemoveListener);
        retrieveView(R.id.new_listen_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                setReadContent(new_listen_tv, "播报", "暂停");
            }
        });
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
