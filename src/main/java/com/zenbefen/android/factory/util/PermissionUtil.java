/*
 * Checks and requests the single RECORD_AUDIO permission; both methods share the one-element AUDIO
 * array.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

/** The recording permission that a page's voice input needs. */
public class PermissionUtil {
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    public static boolean Audio(Context context) {
        return com.zenbefen.android.util.rom.PermissionUtil.checkPermission(context, AUDIO);
    }

    /**
     * The user's answer comes back in the activity's onRequestPermissionsResult under this
     * requestCode.
     */
    public static void AudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, AUDIO, requestCode);
    }
}
