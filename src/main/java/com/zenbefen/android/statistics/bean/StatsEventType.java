package com.zenbefen.android.statistics.bean;

/** The event a content statistics report records. */
public enum StatsEventType {
    click, duration, like, share
}
