/*
 * Small helpers for short-video screens: getText shows "0", null and empty text as blank, and
 * sublist copies a range of a list into a new ArrayList.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideo3Util {

    public static final String YOU_LIAO = "youliao";

    public static String getText(String text) {
        // Null and empty text both return "", so a zero count is shown as blank.
        if (TextUtils.equals(text, "0") || TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    public static ArrayList sublist(List list, int fromIndex, int toIndex) {

        ArrayList arrayList = new ArrayList();
        // A null list gives an empty result; indexes are not checked, so a range outside the list
        // throws from get.
        if (list != null) {
            for (int i = fromIndex; i < toIndex; i++) {
                arrayList.add(list.get(i));
            }
        }

        return arrayList;
    }

    public interface IFavorDetailCallBack {
        void setFavor(boolean isFavor);
    }
}
