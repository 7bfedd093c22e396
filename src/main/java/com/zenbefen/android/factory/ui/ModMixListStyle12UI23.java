/*
 * Binds a mix-list row with a full-width picture, title, publish time and subscription area, and
 * wires up its video playback. setData fills the text after the base binding, and setImageSize
 * fixes the picture height from the screen width. setVideoListener decides what a tap does.
 * Non-vod items open the detail page. When a video URL is present, a tagged play button is handed
 * to the shared video clicker. Otherwise the URL is fetched asynchronously through
 * HogeNewsFeedUtil and the button is wired when the response arrives.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

public class ModMixListStyle12UI23 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI23(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui23, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
    }

    @Override
    public void setImageSize() {
        imgWidth = Variable.WIDTH;
        // Keeps a 375:210 ratio with integer division; for example a width of 1080 gives 1080 *
        // 210 / 375 = 604 after truncation.
        imgHeight = imgWidth * 210 / 375;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(final MixList12OnVideoClicker listener, final int position) {
        // Items whose module id is not exactly "vod" get no play handling: a tap on the picture
        // opens the detail page and the method returns early.
        if (!TextUtils.equals("vod", itemBean.getModule_id())) {
            index_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(true);
                }
            });
            return;
        }

        if (!TextUtils.isEmpty(itemBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBean.getVideo());
            bean.setPosition(position);
            bean.setTitle(itemBean.getTitle());
            bean.setId(itemBean.getId());
            //是否是竖视频，短视频(svideo)时为true
            bean.setIsVertical(TextUtils.equals("svideo", itemBean.getVideoInfoType()));

            // The ListVideoBean is stored as the play button's tag, so the clicker can read URL,
            // position and orientation from the view it receives.
            play_icon.setTag(bean);
            play_icon.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    if (listener != null) {
                        listener.onClickEffective(index_layout, play_icon);
                    }
                }
            });
        } else {
            // Without a URL, the button loses any listener left from an earlier bind of this
            // recycled row, and only items with a channel tag go on to request the URL.
            clearVideoClick(play_icon);
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                getYouLiaoNewsDetail(listener);
            }
        }
    }

    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker listener) {
        // Captures the bean being bound now, because by the time the response arrives the row may
        // have been rebound to another item.
        final Mix12Bean requestBean = itemBean;
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getId(), new INewsFeedsCallBack() {

            // Errors are ignored, so the play button stays without a listener.
            @Override
            public void onResponseError(final String error) {
            }

            @Override
            public void onResponseSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    String videoUrl = jsonObject.optString("video");

                    if (!TextUtils.isEmpty(videoUrl)) {
                        // The URL is cached on the requested bean even if the row has moved on, so
                        // a later bind of that bean takes the direct path in setVideoListener.
                        requestBean.setVideo(videoUrl);// 视频地址
                        // Stops when the row now shows a different item, since continuing would
                        // attach another item's video to this play button.
                        if (itemBean != requestBean) {
                            return;
                        }
                        ListVideoBean bean = new ListVideoBean();
                        bean.setUrl(itemBean.getVideo());
                        // Uses the row's current position field, not the position at the time the
                        // request started.
                        bean.setPosition(position);
                        bean.setTitle(itemBean.getTitle());
                        bean.setId(itemBean.getId());
                        //是否是竖视频，短视频(svideo)时为true
                        bean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));

                        play_icon.setTag(bean);
                        play_icon.setOnClickListener(new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View view) {
                                if (listener != null) {
                                    listener.onClickEffective(index_layout, play_icon);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            Util.setText(mTimeInfo, MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
        }
        // The same opaque white is passed for both color arguments.
        setTextViewColor(bean, title_tv, Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFFFF"));
        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
            setVisibiity(R.id.subscribe_info_layout, true);
        } else {
            // INVISIBLE keeps the layout's space, so the row height does not change with whether a
            // subscription name exists.
            retrieveView(R.id.subscribe_info_layout).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
