package com.zenbefen.android.util;

import com.zenbefen.android.factory.util.Util;

/** Sizes on this screen. */
public class SizeUtils {
    /** dp to pixels. */
    public static int dp2px(float dp) {
        return Util.toDip(dp);
    }
}
