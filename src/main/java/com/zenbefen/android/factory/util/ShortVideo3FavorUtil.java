/*
 * Static favourite helpers for short-video items. onStoreAction reads the cloudCollection setting
 * and either sends the favourite to the server first and then mirrors it locally, or writes it
 * locally straight away. goFavor writes the local record through FavoriteUtil, shows a result
 * toast and reports a collect event on additions. checkFavorite reads the local state, and
 * getCloudStatisticsShareBean copies an item into the bean used for statistics.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class ShortVideo3FavorUtil {

    /**
     * Shared by every checkFavorite call; it holds the most recent value set by the callback.
     */
    private static boolean isFavor = false;

    //检查是否已收藏
    public static boolean checkFavorite(final ShortVideo3Bean bean) {
        // The result is read from the static field, which only the callback sets, so it reflects
        // this item only if the callback has run before the return.
        FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
            @Override
            public void isFavorite() {
                if (FavoriteUtil.isFavor(Util.getFinalDb(),
                        bean.getContent_id(), bean.getModule_id())) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
            }
        });
        return isFavor;
    }

    public static void onStoreAction(ShortVideo3Bean bean, String sign, boolean isFeavor, Context mContext) {
        // A missing setting defaults to "0", which selects the local-only path.
        String isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");

        if (ConvertUtils.toBoolean(isCloudCollection)) {
            String collectId;
            // The server-side favourite key prefers infoId and falls back to id.
            if (bean != null && !TextUtils.isEmpty(bean.getInfoId())) {
                collectId = bean.getInfoId();
            } else {
                collectId = bean.getId();
            }

            /* 需要把播放所需参数需要转化为playlist的outlink */
            Map<String, String> args = new HashMap<>();
            args.put("id", bean.getId());
            args.put("from", bean.getFrom());
            args.put("channelTag", bean.getChannelTag());
            bean.setSpecial_outlink(Go2Util.join(sign, "ModShortVideoStyle3PlayList", args));
            bean.setCssid("shortVideo");
            // After the server call succeeds, goFavor updates the local record: the listener whose
            // failure text is the add-failure string passes false, and the one with the
            // remove-failure string passes true. Which listener fires is decided by
            // handlerNetFavor.
            FavoriteJsonUtil.handlerNetFavor(isFeavor, mContext, sign, collectId, "video", "video", JsonUtil.getJsonString(bean),
                    new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String response) {
                            goFavor(bean, false, mContext);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                        }
                    }, new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String response) {
                            goFavor(bean, true, mContext);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                        }
                    });

        } else {
            goFavor(bean, isFeavor, mContext);
        }
    }

    public static void goFavor(final ShortVideo3Bean bean, boolean isFeavor, Context mContext) {
        Map<String, String> params = new HashMap<>();
        // The local record is keyed by content_id and module_id; for youliao items the parser has
        // already replaced these with infoId and "youliao".
        params.put("id", bean.getContent_id());
        params.put("module_id", bean.getModule_id());
        // An item without a title writes nothing and always shows the add-failure toast, even when
        // the call was meant to remove.
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            params.put("title", bean.getTitle());
            params.put("pic1", bean.getImgUrl());
            // FavoriteUtil decides whether this adds or removes and calls the matching method
            // below; only additions are reported to statistics.
            FavoriteUtil.handlerFavor(isFeavor, Util.getFinalDb(), params, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                }

                @Override
                public void addFavorite() {

            /* 统计收藏的内容 */
                    onStatiticsAction(bean, String.valueOf(CloudEvent.collect), mContext);
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                }
            });
        } else {
            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
        }
    }

    /**
     * 具体业务的统计
     **/
    public static void onStatiticsAction(ShortVideo3Bean bean, String op_type, Context mContext) {

        // A null item sends nothing.
        if (bean != null) {
            CloudStatisticsShareBean statisticsShareBean = getCloudStatisticsShareBean(bean);
            CloudStatisticsUtil.sendContent(mContext, statisticsShareBean, op_type);
        }
    }

    /**
     * 初始化item bean 数据
     **/
    public static CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {

        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        // Empty source fields become "" instead of null. An exception here, for example from a
        // null item, is caught and leaves every field after it unset.
        try {
            cloudStatisticsShareBean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            cloudStatisticsShareBean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            cloudStatisticsShareBean.setContent_id(Util.isEmpty(itemBean.getContent_id()) ? "" : itemBean.getContent_id());
            cloudStatisticsShareBean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            cloudStatisticsShareBean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            cloudStatisticsShareBean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            cloudStatisticsShareBean.setBundle_id(Util.isEmpty(itemBean.getBundle_id()) ? "" : itemBean.getBundle_id());
            // The content type is fixed and does not come from the item.
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsShareBean;
    }


}
