/*
 * checkUpdate fetches the version answer. A dialog is shown only for a non-empty version that
 * differs from the running one, with a non-empty apk url, on an activity that is not finishing.
 * Its update button calls download. The download callback stores the saved file's path in the
 * static fileApkPath before passing it to Util.checkIsAndroidO, and getFileApkPath lets other code
 * read that path later.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.io.File;

/**
 * The app's update: asks the config's api "app_version" for the latest version
 * ({"version", "url", "desc"}); when it differs from the running one, offers it, downloads the APK
 * and hands it to Util.checkIsAndroidO, which asks for the install permission where needed.
 */
public class UpDateInfoUtil {
    /**
     * Shared by every caller. It stays "" until a download succeeds, and each later success
     * overwrites it.
     */
    private static String fileApkPath = "";

    public static String getFileApkPath() {
        return fileApkPath;
    }

    public static void checkUpdate(final Activity activity) {
        // An empty url means no version api is configured, so nothing is requested.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "app_version");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String version = JsonUtil.parseJsonBykey(obj, "version");
                    final String apkUrl = JsonUtil.parseJsonBykey(obj, "url");
                    // Versions are compared only for text equality, not order. A server "2.0.1"
                    // against a running "2.0.0" is offered, and so is any other differing string.
                    // The answer arrives later, so a finishing activity is skipped, because a
                    // dialog cannot be shown on it.
                    if (TextUtils.isEmpty(version) || TextUtils.isEmpty(apkUrl) || TextUtils.equals(version, Variable.APP_VERSION_NAME)
                            || activity.isFinishing()) {
                        return;
                    }
                    CustomDialog dialog = new CustomDialog(activity);
                    dialog.setTitle("发现新版本 " + version, 17.0F);
                    dialog.setMessage(JsonUtil.parseJsonBykey(obj, "desc"), 15.0F);
                    dialog.addButton("以后再说", null);
                    dialog.addButton("立即更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            download(activity, apkUrl);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    private static void download(final Activity activity, String apkUrl) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache dir is used instead.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The file name is always "update.apk" in that dir. No error or progress listener is
        // passed.
        DataRequestUtil.getInstance(activity).downLoad(apkUrl, dir.getAbsolutePath(), "update.apk", new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                // The path is stored before the install step, so getFileApkPath returns it
                // afterwards.
                fileApkPath = file.getAbsolutePath();
                Util.checkIsAndroidO(activity, fileApkPath);
            }
        }, null, null);
    }
}
