package com.zenbefen.android.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

public class PinyinUtils {
    private static Transliterator transliterator;

    /** The pinyin of Chinese text, in capitals without tones (北京 gives BEIJING); "" for none. */
    public static String ccs2Pinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toUpperCase(Locale.US);
    }
}
