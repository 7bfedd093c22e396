package com.zenbefen.android.statistics.bean;

/** What a statistics report is about, sent as its "content_type". */
public enum StatsContentType {
    column, menu, content, webpage, live
}
