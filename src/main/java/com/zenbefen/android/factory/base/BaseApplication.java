package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.zenbefen.android.factory.variable.Variable;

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
        // the config, InitUtil and MainActivity follow in the launcher, StartActivity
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
