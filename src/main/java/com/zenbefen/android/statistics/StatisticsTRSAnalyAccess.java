package com.zenbefen.android.statistics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * TRS analytics: its SDK is not built into this app, so the platform stays uninitialised and
 * drops every report.
 */
public class StatisticsTRSAnalyAccess extends StatisticsAccess {

    public StatisticsTRSAnalyAccess(String apiUrl, String appKey, String appId) {
        super(apiUrl, appId);
        platTag = "TRS_statistics";
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        Log.i(platTag, "init:false, no SDK");
    }

    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onEvent(HashMap<String, Object> datas) {

    }

    @Override
    public void onModuleReset() {

    }

    @Override
    public boolean isInitSucc() {
        return false;
    }
}
