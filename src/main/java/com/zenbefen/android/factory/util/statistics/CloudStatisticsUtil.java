package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Posts content and live statistics to Variable.CLOUDSTATISTICURL: the bean's fields and the
 * event type. Nothing is sent while that URL is empty or the bean is null.
 */
public class CloudStatisticsUtil {
    /** How often a watched live channel reports that it is still online, in milliseconds. */
    private static final long ONLINE_PERIOD = 60 * 1000L;

    public static void sendContent(Context context, CloudStatisticsShareBean bean, String eventType) {
        send(context, bean, eventType);
    }

    /** A watching time: the bean's data_num holds the seconds. */
    public static void sendDuraContent(Context context, CloudStatisticsShareBean bean, String eventType) {
        send(context, bean, eventType);
    }

    public static void sendLiveContent(Context context, CloudStatisticsShareBean bean, String eventType) {
        send(context, bean, eventType);
    }

    /** The viewer left the live channel. */
    public static void sendLiveOnDisContent(Context context, CloudStatisticsShareBean bean) {
        send(context, bean, "offline");
    }

    /** Reports "online" now and then every ONLINE_PERIOD until the returned executor is shut down. */
    public static ScheduledExecutorService sendLiveOnlineContent(final Context context, final CloudStatisticsShareBean bean) {
        return ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                send(context, bean, "online");
            }
        }, 0, ONLINE_PERIOD);
    }

    private static void send(Context context, CloudStatisticsShareBean bean, String eventType) {
        if (bean == null || TextUtils.isEmpty(Variable.CLOUDSTATISTICURL)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("event_type", eventType);
        params.put("id", bean.getId());
        params.put("site_id", bean.getSite_id());
        params.put("bundle_id", bean.getBundle_id());
        params.put("module_id", bean.getModule_id());
        params.put("column_id", bean.getColumn_id());
        params.put("column_name", bean.getColumn_name());
        params.put("content_id", bean.getContent_id());
        params.put("content_fromid", bean.getContent_fromid());
        params.put("content_type", bean.getContent_type());
        params.put("title", bean.getTitle());
        params.put("publish_time", bean.getPublish_time());
        params.put("praise_num", bean.getPraise_num());
        params.put("data_num", bean.getData_num());
        params.put("share_url", bean.getShareUrl());
        params.put("sign", bean.getStsatis_sign());
        params.put("trs_third_id", bean.getTrsThirdId());
        DataRequestUtil.getInstance(context).post(Variable.CLOUDSTATISTICURL, null, null, params);
    }
}
