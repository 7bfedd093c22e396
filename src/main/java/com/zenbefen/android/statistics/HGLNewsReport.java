package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's statistics reports: each report goes to every registered platform, or to the one
 * named, and a platform that fails does not stop the others.
 */
public class HGLNewsReport {
    private static final String TAG = "HGLNewsReport";
    private static final List<StatisticsAccess> plats = new ArrayList<>();
    private static HashMap<String, Object> extraDatas;
    private static long appStartTime;

    /** The app starts: platforms registered by an earlier start are dropped. */
    public static synchronized void onAppStart() {
        plats.clear();
        appStartTime = System.currentTimeMillis();
    }

    public static synchronized void setStatisticsPlat(StatisticsAccess plat) {
        plats.add(plat);
    }

    /** Initialises every registered platform and tells each one that is ready that the app started. */
    public static synchronized void initStatistics(Context context) {
        for (StatisticsAccess plat : plats) {
            try {
                plat.init(context);
                if (plat.isInitSucc()) {
                    HashMap<String, Object> datas = new HashMap<>();
                    datas.put("app_start_time", String.valueOf(appStartTime));
                    plat.onAppStart(datas);
                }
            } catch (Exception e) {
                Log.e(TAG, plat.platTag + ": " + e);
            }
        }
    }

    /** Values added to the next report only. */
    public static synchronized void setExtraDatas(HashMap<String, Object> datas) {
        extraDatas = datas;
    }

    public static void sendNewsReportWithDict(HashMap<String, Object> datas) {
        send(null, datas);
    }

    public static void sendNewsReportByPlat(String platTag, HashMap<String, Object> datas) {
        send(platTag, datas);
    }

    private static synchronized void send(String platTag, HashMap<String, Object> datas) {
        HashMap<String, Object> report = datas == null ? new HashMap<String, Object>() : new HashMap<>(datas);
        if (extraDatas != null) {
            report.putAll(extraDatas);
            extraDatas = null;
        }
        for (StatisticsAccess plat : plats) {
            if (platTag == null || TextUtils.equals(platTag, plat.platTag)) {
                try {
                    plat.onEvent(new HashMap<>(report));
                } catch (Exception e) {
                    Log.e(TAG, plat.platTag + ": " + e);
                }
            }
        }
    }
}
