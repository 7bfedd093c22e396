/*
 * Wraps HGLNet's GET, POST, upload-progress and download calls behind one shared instance whose
 * fixed header map goes with every request.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/** The modules' requests: HGLNet with the app's user agent on every call. */
public class DataRequestUtil {
    private static DataRequestUtil instance;
    /**
     * Filled once in the constructor and passed to every HGLNet call.
     */
    private final Map<String, String> headers = new HashMap<>();

    private DataRequestUtil(Context context) {
        // For a package a.b the header reads "HGL-Android/a.b".
        headers.put("User-Agent", "HGL-Android/" + context.getPackageName());
    }

    /**
     * Synchronized so concurrent first calls build one instance; it keeps the application context,
     * so any Context passed later is ignored.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void request(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        HGLNet.get(url, headers, success, error);
    }

    /** A navigator request: like request. */
    public void requestForNavi(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        request(url, success, error);
    }

    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, Map<String, ?> params) {
        // A plain post passes no progress listener; postWithProgress differs only in that.
        HGLNet.post(url, headers, params, null, success, error);
    }

    public void postWithProgress(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                                 HGLNet.ProgressResponseListener progress, Map<String, ?> params) {
        HGLNet.post(url, headers, params, progress, success, error);
    }

    public void downLoad(String url, String dir, String fileName, HGLNet.FileResponseListener success,
                         HGLNet.ErrorResponseListener error, HGLNet.ProgressResponseListener progress) {
        HGLNet.downLoad(url, dir, fileName, headers, success, error, progress);
    }
}
