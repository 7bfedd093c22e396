package com.zenbefen.android.statistics;

/**
 * TRS analytics: its SDK is not built into this app, so the platform stays uninitialised and
 * drops every report.
 */
public class StatisticsTRSAnalyAccess extends StatisticsAccess {

    public StatisticsTRSAnalyAccess(String apiUrl, String appKey, String appId) {
        super(apiUrl, appId);
        platTag = "TRS_statistics";
    }
}
