package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.SystemPropertyUtil;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.io.File;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private Activity currentActivity;
    private FinalDb finalDb;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Variable.APP_NAME = getString(getApplicationInfo().labelRes);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Variable.APP_VERSION_NAME = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Variable.CONFIG_PATH = new File(getFilesDir(), "config").getAbsolutePath() + File.separator;
        InitUtil.init(this);
        // The content back end's address is a setting: the system property "content.server",
        // else the string resource content_server.
        String server = System.getProperty("content.server", getString(R.string.content_server));
        WriteConfigures.downloadConfigures(this, false, server + "/" + WriteConfigures.CONFIGZIPNAME, new WriteConfigures.DownloadConfiguresListener() {
            @Override
            public void downloadsuccess() {
                // the values that come from the config, now that it is here
                SystemPropertyUtil.initSystemProperties(BaseApplication.this, SharedPreferenceService.getInstance(BaseApplication.this));
                EventUtil.getInstance().post(MainActivity.MAINACTIVITY_DO_NEXT, MainActivity.MAINACTIVITY_DO_NEXT, null);
            }
        });
    }

    /** The app's cache database. */
    public synchronized FinalDb getFinalDb() {
        if (finalDb == null) {
            finalDb = FinalDb.create(this, "hgl_cache.db");
        }
        return finalDb;
    }

    /** The activity in front, as the activities report it on resume. */
    public void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    /** Closes the given activity and ends the process. */
    public void killProcess(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
