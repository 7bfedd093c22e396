package com.zenbefen.android.statistics;

/**
 * Jice analytics: its SDK is not built into this app, so the platform stays uninitialised and drops every
 * report.
 */
public class StatisticsJiceAccess extends StatisticsAccess {

    public StatisticsJiceAccess() {
        platTag = "jice_statistics";
    }
}
