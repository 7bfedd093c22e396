/*
 * Binds a mix-list row with a full-width 16:9 cover and a formatted publish time; the cover either
 * opens the detail page or plays a video. setVideoListener picks the click from the item's module
 * id and video URL. For a vod item with no URL but with a channel tag, getYouLiaoNewsDetail
 * fetches the URL and wires playback on response, if the row still shows that item.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

public class ModMixListStyle12UI19 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI19(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui19, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
    }

    @Override
    public void setImageSize() {
        // Width is the screen width minus 30dip, and height follows 16:9 with integer division; if
        // toDip(30) is 90 px, a 1080 px screen gives 990 by 556. Only the height is written to
        // index_layout.
        imgWidth = Variable.WIDTH - Util.toDip(30);
        imgHeight = imgWidth * 9 / 16;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker listener, final int position) {
        // Any module id other than exactly "vod", null included, opens the detail page.
        if (!TextUtils.equals("vod", itemBean.getModule_id())) {
            index_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(true);
                }
            });
        } else {
            if (!TextUtils.isEmpty(itemBean.getVideo())) {
                // The tag carries what the shared listener reads to play: URL, list position,
                // title, id, and vertical when the info type is "svideo".
                ListVideoBean bean = new ListVideoBean();
                bean.setUrl(itemBean.getVideo());
                bean.setPosition(position);
                bean.setTitle(itemBean.getTitle());
                bean.setId(itemBean.getId());
                if (TextUtils.equals("svideo", itemBean.getVideoInfoType())) {
                    bean.setIsVertical(true);
                } else {
                    bean.setIsVertical(false);
                }
                index_pic.setTag(bean);
                index_pic.setOnClickListener(listener);
            } else {
                // Without a URL the play click is cleared first; with no channel tag nothing else
                // is wired.
                clearVideoClick(index_pic);
                if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                    //如果有若聊channelTag，说明视频是若聊视频，请求视频流数据，供点击播放
                    getYouLiaoNewsDetail(listener);
                }
            }
        }
    }

    /**
     * 获取若聊详情，得到video，用于视频播放
     */
    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker listener) {
        // Pins the item this request is for, since itemBean changes if the row is rebound while
        // the request is pending.
        final Mix12Bean requestBean = itemBean;
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String video = jsonObject.optString("video");
                    if (!TextUtils.isEmpty(video)) {
                        requestBean.setVideo(video);
                        // The URL is saved on the requested item regardless, but the click is
                        // wired only if the row still holds that same object.
                        if (itemBean != requestBean) {
                            return;
                        }
                        ListVideoBean bean = new ListVideoBean();
                        bean.setUrl(itemBean.getVideo());
                        bean.setPosition(position);
                        bean.setTitle(itemBean.getTitle());
                        bean.setId(itemBean.getId());
                        // Vertical comes from the response's infoType; optString gives an empty
                        // string for a missing key, which means horizontal.
                        bean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));
                        index_pic.setTag(bean);
                        index_pic.setOnClickListener(listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String errorMsg) {

            }
        });
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);
        // This runs after super.setData; with no publish time, the time view keeps what the base
        // binding set.
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            Util.setText(mTimeInfo, MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
