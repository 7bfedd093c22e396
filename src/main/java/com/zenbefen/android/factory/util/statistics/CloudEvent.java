package com.zenbefen.android.factory.util.statistics;

/** The event types of the cloud statistics, sent by name. */
public enum CloudEvent {
    click, duration, collect
}
