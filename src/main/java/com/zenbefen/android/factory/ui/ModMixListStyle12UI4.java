/*
 * Binds a row with a wide 16:9 picture that either opens the detail or plays a video.
 * setVideoListener picks one of three paths. Items that are not "vod" open the detail. "vod" items
 * with a URL put a ListVideoBean on the picture. "vod" items without a URL clear the click and, if
 * a channel tag is set, fetch the URL through HogeNewsFeedUtil. The fetched URL and type are
 * written onto the item, so a later bind of the same item takes the direct path.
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

public class ModMixListStyle12UI4 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI4(Context mContext, ViewGroup viewGroup) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui4, viewGroup, false));
    }

    @Override
    public void assignView() {
        super.assignView();
    }

    @Override
    public void setImageSize() {
        // Only the height is applied to index_layout, and imgWidth serves to set the 16:9 ratio.
        // For example, with WIDTH 1080 and toDip(30) returning 90, imgWidth is 990 and imgHeight
        // is 990*9/16 = 556 after integer division.
        imgWidth = Variable.WIDTH - Util.toDip(30);
        imgHeight = imgWidth * 9 / 16;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker listener, int position) {
        // TextUtils.equals handles a null module id, which counts as not "vod" and so opens the
        // detail.
        if (!TextUtils.equals("vod", itemBean.getModule_id())) {
            index_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(true);
                }
            });
        } else if (!TextUtils.isEmpty(itemBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBean.getVideo());
            bean.setPosition(position);
            bean.setTitle(itemBean.getTitle());
            bean.setId(itemBean.getId());
            bean.setIsVertical(TextUtils.equals("svideo", itemBean.getVideoInfoType()));
            index_pic.setTag(bean);
            index_pic.setOnClickListener(listener);
        } else {
            // Clearing first means the picture has no video click until the fetch succeeds,
            // instead of keeping one left from an earlier item.
            clearVideoClick(index_pic);
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                getYouLiaoNewsDetail(listener);
            }
        }

    }

    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker listener) {
        // The callback runs later. The URL is kept on the requested item, and the picture is set
        // only if the holder still shows that item.
        final Mix12Bean requestBean = itemBean;
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String result) {
                // A malformed response is caught and printed. An error response is ignored, so the
                // picture stays without a video click.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a response without
                    // "video" changes nothing.
                    String videoUrl = jsonObject.optString("video");
                    if (TextUtils.isEmpty(videoUrl)) {
                        return;
                    }
                    requestBean.setVideo(videoUrl);
                    requestBean.setVideoInfoType(jsonObject.optString("infoType"));
                    if (itemBean != requestBean) {
                        return;
                    }
                    ListVideoBean bean = new ListVideoBean();
                    bean.setUrl(itemBean.getVideo());
                    // position is read from the holder field when the callback runs, not when the
                    // request was made.
                    bean.setPosition(position);
                    bean.setTitle(itemBean.getTitle());
                    bean.setId(itemBean.getId());
                    bean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));
                    index_pic.setTag(bean);
                    index_pic.setOnClickListener(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String content) {

            }
        });
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
