/*
 * Builds Android Bundles from a Mix12Bean for the share screen and the comment screen.
 * getShareBundle works out the share link through a chain of fallbacks and returns the bundle for
 * the caller to use. Both goColumnShareBundle overloads instead copy the bean's fields unchanged
 * and open the share activity themselves through Go2Util. getCommentBundle adds a
 * CloudStatisticsShareBean that getCloudStatiticsBean builds from the same bean.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;

public class ModMix12Util {

    /**
     * 拼接各种播放地址、返回分享内容
     */
    public static Bundle getShareBundle(Mix12Bean bean) {
        // Stays null, and is returned as null, when bean is null or its title is empty.
        Bundle bundle = null;
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            String link = "";
            // The generated share link is tried only when a share URL prefix is configured;
            // otherwise link stays empty and the content_url fallback below is used.
            if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                link = ShareUtils.getShareLink(bean.getModule_id(), bean.getId(), bean.getInfoId(), bean.getInfoType());
            }
            if (Util.isEmpty(link)) {
                link = bean.getContent_url();
                String out_link = "";
                // With an empty module_id the link is content_url as it stands, and module ids
                // other than vod, news and tuji leave out_link empty.
                if (!TextUtils.isEmpty(bean.getModule_id())) {
                    if (TextUtils.equals(bean.getModule_id(), "vod")) {
                        out_link = "vod/VideoDetail";

                    } else if (TextUtils.equals(bean.getModule_id(), "news")) {
                        out_link = "news/NewsDetail";
                    } else if (TextUtils.equals(bean.getModule_id(), "tuji")) {
                        out_link = "tuji/PhotosDetail";
                    }
                    if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                        // The separator depends on whether the link already has a query; for
                        // example, page?a=1 with module news and id 5 becomes
                        // page?a=1&_hgOutLink=news/NewsDetail&id=5.
                        if (link.contains("?")) {
                            link += "&_hgOutLink=" + out_link + "&id=" + bean.getId();
                        } else {
                            link += "?_hgOutLink=" + out_link + "&id=" + bean.getId();
                        }
                    } else {
                        // With a default share link configured, the page is chosen by bundle_id,
                        // not module_id: vod and news both go to pages/news, tuji goes to
                        // pages/tuji, and any other bundle_id keeps content_url.
                        if (TextUtils.equals(bean.getBundle_id(), "vod")) {
                            link = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
                        } else if (TextUtils.equals(bean.getBundle_id(), "news")) {
                            link = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
                        } else if (TextUtils.equals(bean.getBundle_id(), "tuji")) {
                            link = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + bean.getId();
                        }
                    }
                }
            }
            bundle = new Bundle();
            bundle.putString("id", bean.getId());
            // Unlike the goColumnShareBundle overloads, the content gets Variable.briefPrefix, the
            // title gets Variable.titlePostfix, and the image URL is requested at 640 by 480, each
            // passed through Util.toDip.
            bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("title", bean.getTitle() + Variable.titlePostfix);
            bundle.putString("content_url", link);
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(bean.getImgUrl(), Util.toDip(640.0F), Util.toDip(480.0F)));
            bundle.putBoolean("showCopyLink", true);
        }
        return bundle;
    }

    public static void goColumnShareBundle(Context mContext, String fromTag, Mix12Bean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("content", ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("content_url", bean.getContent_url());
            bundle.putString("title", bean.getTitle());
            bundle.putString("pic_url", bean.getImgUrl());
            bundle.putBoolean("showCopyLink", true);
            Go2Util.goShareActivity(mContext, fromTag, bundle, null);
        }
    }

    /**
     * Same as the overload above, except that a drawable resource id goes under img_res in place
     * of the bean's pic_url.
     */
    public static void goColumnShareBundle(Context mContext, String fromTag, Mix12Bean bean, int resid) {
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("content", ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("content_url", bean.getContent_url());
            bundle.putString("title", bean.getTitle());
            bundle.putInt("img_res", resid);
            bundle.putBoolean("showCopyLink", true);
            Go2Util.goShareActivity(mContext, fromTag, bundle, null);
        }
    }

    public static Bundle getCommentBundle(Mix12Bean mixListBean) {

        Bundle bundle = new Bundle();
        bundle.putString("cmid", mixListBean.getId());
        bundle.putString("app_uniqueid", mixListBean.getBundle_id());
        bundle.putString("mod_uniqueid", mixListBean.getModule_id());
        // content_id here is taken from content_fromid, while the statistics bean carries both
        // content_fromid and content_id as separate fields.
        bundle.putString("content_id", mixListBean.getContent_fromid());
        bundle.putString("column_id", mixListBean.getColumn_id());
        bundle.putString("column_name", mixListBean.getColumn_name());
        bundle.putString("content_title", mixListBean.getTitle());
        bundle.putString("third_type", mixListBean.getInfoType());
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(mixListBean));
        return bundle;
    }

    /**
     * Copies the bean's identifying, column and publish fields into a statistics bean, tags it
     * with CloudContentType.content as a string, and returns null for a null bean.
     */
    private static CloudStatisticsShareBean getCloudStatiticsBean(Mix12Bean mixBean) {

        if (mixBean != null) {

            CloudStatisticsShareBean bean = new CloudStatisticsShareBean();

            bean.setSite_id(mixBean.getSite_id());

            bean.setBundle_id(mixBean.getBundle_id());
            bean.setColumn_id(mixBean.getColumn_id());
            bean.setColumn_name(mixBean.getColumn_name());

            bean.setContent_fromid(mixBean.getContent_fromid());
            bean.setContent_id(mixBean.getContent_id());
            bean.setPublish_time(mixBean.getPublish_time());
            bean.setTitle(mixBean.getTitle());

            bean.setModule_id(mixBean.getModule_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));

            bean.setId(mixBean.getId());
            return bean;
        }

        return null;

    }
}
