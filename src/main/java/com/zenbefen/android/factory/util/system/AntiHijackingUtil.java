package com.zenbefen.android.factory.util.system;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.List;

/** Tells whether the app left the front for another app (a possible hijack) or for home. */
public class AntiHijackingUtil {
    /** True when the process in front is this app's, or no other app's is. */
    public static boolean checkActivity(Context context) {
        String front = foregroundPackage(context);
        return front == null || TextUtils.equals(front, context.getPackageName());
    }

    /** True when the launcher (home screen) is in front. */
    public static boolean isHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(intent, 0);
        String front = foregroundPackage(context);
        for (ResolveInfo info : homes) {
            if (TextUtils.equals(info.activityInfo.packageName, front)) {
                return true;
            }
        }
        return false;
    }

    /** True when the screen is off or locked. */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return (km != null && km.isKeyguardLocked()) || (pm != null && !pm.isInteractive());
    }

    private static String foregroundPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName;
                }
            }
        }
        return null;
    }
}
