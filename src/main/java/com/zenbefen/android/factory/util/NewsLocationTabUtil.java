package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

public class NewsLocationTabUtil {
    /** The local column is named after the located city until the user picks one. */
    public static String getLocalColumnName() {
        if (TextUtils.isEmpty(Variable.LOCAL_COLUMN_NAME)) {
            Variable.LOCAL_COLUMN_NAME = Variable.LOCATION_CITY_NAME;
        }
        return Variable.LOCAL_COLUMN_NAME;
    }
}
