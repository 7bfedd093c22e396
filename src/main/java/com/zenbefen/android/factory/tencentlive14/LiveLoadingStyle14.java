package com.zenbefen.android.factory.tencentlive14;

import android.content.Context;
import android.view.View;

/** The loading view of the live page, shown while a push starts. */
public class LiveLoadingStyle14 {
    private final View view;

    public LiveLoadingStyle14(Context context, View view) {
        this.view = view;
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
