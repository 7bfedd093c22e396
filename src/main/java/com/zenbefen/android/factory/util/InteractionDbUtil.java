/*
 * Reads and deletes locally stored live-interaction records by content id through a FinalDb
 * handle, and turns a live channel into a statistics bean that drives live viewing reports.
 * getCloudShareBean builds the bean. onLiveStatisticsAction sends a click event and starts the
 * online report when viewing begins, and sendStatisticsLiveDisconnet later reports the watched
 * duration and the disconnect on that same bean. Database failures are printed and swallowed
 * rather than thrown.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.CompLiveInteractionDbBean;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

public class InteractionDbUtil {

    /**
     * Returns null, not an empty list, when the id is empty, the db is null or the query throws;
     * otherwise it returns a new list of the matching rows, which may be empty.
     */
    public static ArrayList<CompLiveInteractionDbBean> getDataById(FinalDb fdb, String content_id) {
        ArrayList<CompLiveInteractionDbBean> dataList = null;
        if (!TextUtils.isEmpty(content_id) && fdb != null) {
            dataList = new ArrayList<>();
            try {
                // quotes are doubled so the id stays a single SQL literal
                dataList.addAll(fdb.findAllByWhere(CompLiveInteractionDbBean.class, "content_id='" + content_id.replace("'", "''") + "'"));
            } catch (Exception e) {
                e.printStackTrace();
                dataList = null;
            }
        }
        return dataList;
    }

    public static void deleteById(FinalDb fdb, String content_id) {
        if (!TextUtils.isEmpty(content_id) && fdb != null) {
            try {
                // quotes are doubled so the id stays a single SQL literal
                String where = "content_id='" + content_id.replace("'", "''") + "'";
                ArrayList<CompLiveInteractionDbBean> dataList = new ArrayList<>();
                dataList.addAll(fdb.findAllByWhere(CompLiveInteractionDbBean.class, where));
                // Queries first and deletes only when at least one row matches, so an id with no
                // rows issues no delete; any failure is printed and the method returns normally.
                if (dataList.size() > 0) {
                    fdb.deleteByWhere(CompLiveInteractionDbBean.class, where);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the click event before starting the online report, then returns the executor from
     * sendLiveOnlineContent so the caller can hold it; returns null when no bean is given.
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context mContext, CloudStatisticsShareBean statisticsBean) {
        ScheduledExecutorService service = null;
        if (statisticsBean != null) {
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(StatsEventType.click));
            service = CloudStatisticsUtil.sendLiveOnlineContent(mContext, statisticsBean);
        }
        return service;
    }

    public static void sendStatisticsLiveDisconnet(Context mContext, CloudStatisticsShareBean statisticsBean, long shutdownTime) {
        if (statisticsBean != null) {
            // Converts milliseconds to whole seconds with integer division, e.g. 125900 becomes
            // 125, and writes it into the caller's bean before both reports read it.
            statisticsBean.setData_num(ConvertUtils.toString(Long.valueOf(shutdownTime / 1000L)));
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(StatsEventType.duration));
            CloudStatisticsUtil.sendLiveOnDisContent(mContext, statisticsBean);
        }

    }

    /**
     * Uses the channel id as both id and content id and tags the bean as live; a null channel
     * gives null.
     */
    public static CloudStatisticsShareBean getCloudShareBean(ComLiveInteractiveChannelBean mLiveChannelBean) {
        CloudStatisticsShareBean statisticsBean = null;
        if (mLiveChannelBean != null) {
            statisticsBean = new CloudStatisticsShareBean();
            statisticsBean.setId(mLiveChannelBean.getId());
            statisticsBean.setBundle_id("live");
            statisticsBean.setContent_id(mLiveChannelBean.getId());
            statisticsBean.setTitle(mLiveChannelBean.getName());
            statisticsBean.setStsatis_sign("live");
            statisticsBean.setContent_type(String.valueOf(StatsContentType.live));
            statisticsBean.setShareUrl(mLiveChannelBean.getContent_url());
            statisticsBean.setTrsThirdId(mLiveChannelBean.getTrsThirdId());
        }

        return statisticsBean;
    }
}
