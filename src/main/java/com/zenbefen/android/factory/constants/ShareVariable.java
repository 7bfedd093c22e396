package com.zenbefen.android.factory.constants;

/** Share settings: the prefix of the app's own share links ("" when the app makes none). */
public class ShareVariable {
    public static String share_url_prefix = "";
}
