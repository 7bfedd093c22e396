package com.zenbefen.android.statistics;

import android.content.Context;

import java.util.HashMap;

/**
 * One statistics platform. HGLNewsReport initialises each registered platform and hands it every
 * report; a platform whose init did not succeed drops them.
 */
public abstract class StatisticsAccess {
    protected String apiUrl;
    protected String apiSiteId;
    /** Names the platform for HGLNewsReport.sendNewsReportByPlat. */
    protected String platTag;
    protected Context mContext;

    public StatisticsAccess() {
    }

    public StatisticsAccess(String apiUrl, String apiSiteId) {
        this.apiUrl = apiUrl;
        this.apiSiteId = apiSiteId;
    }

    /** By default a platform has no SDK here: it keeps the context and stays uninitialised. */
    public void init(Context context) {
        this.mContext = context;
    }

    public void onAppStart(HashMap<String, Object> datas) {
    }

    public void onEvent(HashMap<String, Object> datas) {
    }

    public void onModuleReset() {
    }

    public boolean isInitSucc() {
        return false;
    }
}
