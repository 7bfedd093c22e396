package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** The app's folder for the files it makes (photos, recordings), with a trailing slash. */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }
}
