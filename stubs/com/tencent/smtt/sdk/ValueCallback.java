package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's ValueCallback (not served): Android's own. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
