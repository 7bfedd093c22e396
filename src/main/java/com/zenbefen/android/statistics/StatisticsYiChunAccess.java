package com.zenbefen.android.statistics;

/**
 * Yichun statistics: its SDK is not built into this app, so the platform stays uninitialised and drops every
 * report.
 */
public class StatisticsYiChunAccess extends StatisticsAccess {

    public StatisticsYiChunAccess() {
        platTag = "yichun_statistics";
    }
}
