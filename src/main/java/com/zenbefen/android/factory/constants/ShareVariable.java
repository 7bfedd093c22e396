package com.zenbefen.android.factory.constants;

/**
 * Share settings. share_url_prefix: a JSON object of share page prefixes by module, each under
 * "share_MODULE_url_prefix" (e.g. "share_special_url_prefix"); empty when the app has none.
 */
public class ShareVariable {
    public static String share_url_prefix = "";
}
