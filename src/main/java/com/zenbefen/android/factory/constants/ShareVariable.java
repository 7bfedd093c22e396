package com.zenbefen.android.factory.constants;

/** The share settings: the prefix of the app's share links (none by default). */
public class ShareVariable {
    public static String share_url_prefix = "";
}
