/*
 * Copies the fields that news and photo items share into statistics beans. It also builds the
 * share bundle both item kinds use and then opens the share page through Go2Util. Both
 * goShareActivity overloads do nothing for a null item and otherwise pass the item's title, brief
 * and link into share.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.util.Go2Util;

/** The detail pages' statistics beans and their way to the share page. */
public class NewsDetailSimpleUtil {
    private final Context context;

    public NewsDetailSimpleUtil(Context context) {
        this.context = context;
    }

    public CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean bean) {
        CloudStatisticsShareBean s = new CloudStatisticsShareBean();
        s.setId(bean.getId());
        s.setModule_id(bean.getModule_id());
        s.setColumn_id(bean.getColumn_id());
        s.setContent_fromid(bean.getContent_fromid());
        s.setTitle(bean.getTitle());
        return s;
    }

    /**
     * Unlike the news version, no column id is copied here, so the statistics bean keeps whatever
     * it starts with for that field.
     */
    public CloudStatisticsShareBean getPhotosBean(PhotosBean bean) {
        CloudStatisticsShareBean s = new CloudStatisticsShareBean();
        s.setId(bean.getId());
        s.setModule_id(bean.getModule_id());
        s.setContent_fromid(bean.getContent_fromid());
        s.setTitle(bean.getTitle());
        return s;
    }

    /** Opens the share page of the item: the bundle's title and content, else the item's title and brief, and its link. */
    public void goShareActivity(String sign, NewsDetailBean bean, String id, boolean isVideo, Bundle bundle) {
        if (bean == null) {
            return;
        }
        share(sign, id, bean.getTitle(), bean.getBrief(), bean.getContent_url(), bundle);
    }

    public void goShareActivity(String sign, PhotosBean bean, String id, boolean isVideo, Bundle bundle) {
        if (bean == null) {
            return;
        }
        share(sign, id, bean.getTitle(), bean.getBrief(), bean.getContent_url(), bundle);
    }

    /**
     * A title or content the caller already put in the bundle wins over the item's, but
     * content_url and id are always overwritten. A non-null bundle is changed in place, so the
     * caller sees the added keys.
     */
    private void share(String sign, String id, String title, String brief, String url, Bundle bundle) {
        Bundle b = bundle == null ? new Bundle() : bundle;
        if (!b.containsKey("title")) {
            b.putString("title", title);
        }
        if (!b.containsKey("content")) {
            b.putString("content", brief);
        }
        b.putString("content_url", url);
        b.putString("id", id);
        Go2Util.goShareActivity(context, sign, b, null);
    }
}
