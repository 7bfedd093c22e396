/*
 * Binds a video row with a cover picture, a title, a play-count and duration line, a source and a
 * publish date. setData stores the item and position itself instead of calling super.setData, then
 * fills the texts and the cover. setListener makes the whole row open the detail. setVideoListener
 * puts a ListVideoBean on the cover when the item has a video URL. setVideoListener reads
 * itemBean, so setData must run before it.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class ModMixListStyle12UI30 extends ModMixListStyle12BaseUI {

    private RoundedImageView ivUi30Cover;
    private TextView tvUi30Title;
    private TextView tvUi30PreviewDuration;
    private TextView tvUi30Source;
    private TextView tvUi30PublishDate;

    public ModMixListStyle12UI30(Context mContext, ViewGroup viewGroup) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui30, viewGroup, false));

    }

    /**
     * Does not call super.assignView. Only these five views are looked up, so this style does not
     * set the base-class view fields.
     */
    @Override
    public void assignView() {
        tvUi30Title = retrieveView(R.id.tv_ui30_title);
        ivUi30Cover = retrieveView(R.id.iv_ui30_cover);
        tvUi30PreviewDuration = retrieveView(R.id.tv_ui30_preview_duration);
        tvUi30Source = retrieveView(R.id.tv_ui30_source);
        tvUi30PublishDate = retrieveView(R.id.tv_ui30_publish_date);
    }

    @Override
    public void setData(Mix12Bean itemBean, int position) {
        this.itemBean = itemBean;
        this.position = position;
        Util.setText(tvUi30Title, itemBean.getTitle());
        ImageLoaderUtil.loadingImg(mContext, itemBean.getImgUrl(), ivUi30Cover);
        // The line is built first and then replaced when the count is null, empty or "0". For
        // example, count "12" and duration "03:20" give "12", the fixed play label, " | " and
        // "03:20" joined together, while count "0" gives just "03:20". A null count first yields
        // text starting with "null", and the check then replaces it.
        String previewNum = itemBean.getClick_num();
        String previewAndDuration = previewNum + "次播放 | " + itemBean.getDuration();
        if (TextUtils.isEmpty(previewNum) || previewNum.equals("0")) {
            previewAndDuration = itemBean.getDuration();
        }
        Util.setText(tvUi30PreviewDuration, previewAndDuration);
        Util.setText(tvUi30Source, itemBean.getSource());
        // The publish time is passed with its input pattern and a month-day output pattern, so
        // only the month and day are shown.
        String publishDate = DataConvertUtil.formatTime(itemBean.getPublish_time(),
                "yyyy-MM-dd HH:mm:ss", "MM-dd");
        Util.setText(tvUi30PublishDate, publishDate);
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        // The click target is the rl_ui30 container, and it calls goDetail(true) through
        // OnClickEffectiveListener. The onItemRemoveListener argument is not used.
        retrieveView(R.id.rl_ui30).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(true);
            }
        });
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker listener, int position) {
        // Without a video URL the cover's click setup is cleared, so the cover does not keep the
        // tag and listener of an earlier item bound to this view.
        if (!TextUtils.isEmpty(itemBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBean.getVideo());
            bean.setPosition(position);
            bean.setTitle(itemBean.getTitle());
            bean.setId(itemBean.getId());
            // The item is vertical only when videoInfoType is "svideo". TextUtils.equals treats a
            // null type as not equal, so a null type counts as horizontal.
            bean.setIsVertical(TextUtils.equals("svideo", itemBean.getVideoInfoType()));
            ivUi30Cover.setTag(bean);
            ivUi30Cover.setOnClickListener(listener);
        } else {
            clearVideoClick(ivUi30Cover);
        }
    }

}
