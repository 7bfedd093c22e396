package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's DownloadListener (not served): Android's own. */
public interface DownloadListener extends android.webkit.DownloadListener {
}
