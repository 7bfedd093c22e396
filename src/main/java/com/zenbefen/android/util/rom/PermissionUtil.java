/*
 * Each getter returns a new array of manifest permission names for one feature, and
 * checkPermission tests such an array against what is granted. IPermissionCallBack lets a request
 * report whether it was granted or denied.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Runtime permissions: the groups the app asks for and whether they are granted. */
public class PermissionUtil {
    /**
     * Implemented by callers that need to know the outcome of a permission request.
     */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    public static String[] getPhonePermission() {
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    /** True when every permission is granted. */
    public static boolean checkPermission(Context context, String[] permissions) {
        // An empty array grants trivially and returns true. The loop stops at the first permission
        // that is not granted.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getAudioPermission() {
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
