package com.zenbefen.android.factory.util.statistics;

/** The events a cloud statistics report tells. */
public enum CloudEvent {
    click
}
