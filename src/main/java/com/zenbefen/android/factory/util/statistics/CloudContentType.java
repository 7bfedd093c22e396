package com.zenbefen.android.factory.util.statistics;

/** The content types of the cloud statistics, sent by name. */
public enum CloudContentType {
    content
}
