package com.zenbefen.android.factory.util.statistics;

/** The kinds of content a cloud statistics report is about. */
public enum CloudContentType {
    content
}
