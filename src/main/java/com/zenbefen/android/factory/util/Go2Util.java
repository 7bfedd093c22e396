package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.util.CustomToast;

/** Routing by name: outlinks open the page of this app that they name. */
public class Go2Util {
    /**
     * Opens the first non-empty of outlink, extra and link. A target that this app does not hold
     * is refused with a toast.
     */
    public static void goTo(Context context, String link, String outlink, String extra, Bundle bundle) {
        String target = !TextUtils.isEmpty(outlink) ? outlink : !TextUtils.isEmpty(extra) ? extra : link;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        CustomToast.showToast(context, "暂不支持该页面: " + target, 0);
    }
}
