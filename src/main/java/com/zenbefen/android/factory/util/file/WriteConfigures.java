/*
 * Downloads a configuration archive from a given URL into Variable.CONFIG_PATH, checks and unpacks
 * it there, then reloads configuration through ConfigureUtils.initConfigData and notifies a
 * DownloadConfiguresListener. In the download callback, checkZipEntries runs before
 * Util.upZipFile, so an archive whose entries resolve outside the target directory is never
 * unpacked. Both the success and the error callbacks reload configuration and call
 * downloadsuccess, so callers go on with whatever configuration is already on disk.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.util.Log;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WriteConfigures {
    public final static String CONFIGZIPNAME = "config.zip";

    public final static int success = 1000;
    public final static int failure = 1001;

    /**
     * Returns the fixed Variable.CONFIG_PATH; the context argument plays no part.
     */
    public static String getConfigDir(Context mContext) {
        return Variable.CONFIG_PATH;
    }

    public static void downloadConfigures(final Context mContext, final boolean isDebug, String configUrl, final DownloadConfiguresListener mDownloadConfiguresListener) {
        // The target directory is created first so the downloader has a place to write config.zip.
        File f = new File(Variable.CONFIG_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        DataRequestUtil.getInstance(mContext).downLoad(configUrl, Variable.CONFIG_PATH, CONFIGZIPNAME, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                Log.i("TAG-CONFIG", "下载" + (isDebug ? "debug" : "release") + "配置成功!");
                Log.i("TAG-CONFIG", "保存在：" + file.getAbsolutePath());
                // An exception from the entry check or the unzip is only logged; the steps below
                // still reload configuration and report success to the listener.
                try {
                    checkZipEntries(file, Variable.CONFIG_PATH);
                    Util.upZipFile(file, Variable.CONFIG_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("TAG-CONFIG", "是否为debug ：" + isDebug + " ，下载配置包失败!" + e.getMessage());
                }
                try {
                    ConfigureUtils.initConfigData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDownloadConfiguresListener != null) {
                    mDownloadConfiguresListener.downloadsuccess();
                }
                // The toast appears only for debug downloads.
                if (isDebug) {
                    CustomToast.showToast(BaseApplication.getInstance(), "debug" + Util.getString(R.string.pattern) + "，" + Util.getString(R.string.configuration_has_download), 0, 100);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                Log.i("TAG-CONFIG", "下载" + (isDebug ? "debug" : "release") + "配置失败" + errorMessage);
                // A failed download still reloads the existing configuration and calls
                // downloadsuccess, so the listener cannot tell the two outcomes apart.
                try {
                    ConfigureUtils.initConfigData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDownloadConfiguresListener != null) {
                    mDownloadConfiguresListener.downloadsuccess();
                }
            }
        }, null);
    }

    /**
     * Resolves each entry name against destDir to a canonical path and throws IOException unless
     * that path equals the canonical base or lies beneath it. For example, an entry named ../x
     * resolves to the parent of destDir and is rejected, which makes the caller skip upZipFile.
     */
    private static void checkZipEntries(File zip, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = new File(destDir, entry.getName()).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }
            }
        } finally {
            // The archive is closed in finally whether the check passes or throws.
            zipFile.close();
        }
    }

    public interface DownloadConfiguresListener {
        public void downloadsuccess();
    }
}
