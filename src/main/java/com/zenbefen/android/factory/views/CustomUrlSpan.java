package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenbefen.android.factory.util.Go2Util;

/** A link in a text that opens its address in the app, as an outlink does. */
public class CustomUrlSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    public CustomUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Go2Util.goTo(context, url, null, null, null);
    }
}
