/*
 * Receives a request's result text on success, or its message on failure.
 */
package com.zenbefen.android.factory.util.newsfeed;

public interface INewsFeedsCallBack {
    void onResponseSuccess(String result);

    void onResponseError(String message);
}
