package com.zenbefen.android.factory.constant;

/** Lets a nested horizontal view keep the gesture from the pull-to-refresh parent. */
public interface IOnTouchListener {
    void setDisallowInterceptTouchEvent(boolean value);
}
