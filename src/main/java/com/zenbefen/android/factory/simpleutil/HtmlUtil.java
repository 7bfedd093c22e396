package com.zenbefen.android.factory.simpleutil;

import android.text.Html;
import android.text.TextUtils;

public class HtmlUtil {
    /** Text with its HTML entities (&amp;amp; &amp;quot; ...) decoded and tags dropped. */
    public static String htmlDecode(String html) {
        return TextUtils.isEmpty(html) ? "" : Html.fromHtml(html).toString();
    }
}
