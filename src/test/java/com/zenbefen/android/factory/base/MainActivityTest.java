/*
 * Checks MainActivity's launch, its daily usage-minute counter kept in SharedPreferenceService,
 * and the toast it shows when another app holds the foreground as it stops. TestServer is started
 * once for the class, and each test builds the activity through Robolectric or
 * TestServer.startMain.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;

import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @org.junit.BeforeClass
    public static void server() throws Exception {
        com.zenbefen.android.TestServer.start();
    }

    @Test
    public void startsFromTheLauncherAndShowsTheMainLayout() throws Exception {
        // startMain is handed a fresh list for the controllers it opens; this test leaves them
        // undestroyed.
        MainActivity activity = com.zenbefen.android.TestServer.startMain(new java.util.ArrayList<>());
        // The application class comes from the manifest, so this fails if the app is not built as
        // a BaseApplication.
        assertTrue(activity.getApplication() instanceof BaseApplication);
        assertNotNull(activity.findViewById(R.id.main_content));
    }

    @Test
    public void usageMinutesResetOnANewDayAndStopAtThirty() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreferenceService sps = SharedPreferenceService.getInstance(context);
        // A count of 12 with a timestamp of 0, the epoch and so not today, must be reset to 0 on
        // setup and get a new positive timestamp.
        sps.put("use_client_three_minute", 12);
        sps.put("use_client_three_minutetime", 0L);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, sps.get("use_client_three_minute", -1));
        assertTrue(sps.get("use_client_three_minutetime", 0L) > 0);

        // The first start stored today's timestamp, so a count of 30 must survive the next start
        // unchanged.
        sps.put("use_client_three_minute", 30);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(30, sps.get("use_client_three_minute", -1));
    }

    @Test
    public void leavingForAnotherAppWarnsOfAHijack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A foreground process of another package is placed in the shadow ActivityManager, so on
        // stop the activity sees another app in front.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.example.other", 1, new String[]{"com.example.other"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(other));
        // Threads alive before stopping are recorded so the ones the warning starts can be picked
        // out afterwards.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        controller.pause().stop();
        // The toast comes from another thread, so the test polls up to 50 times at 20 ms, one
        // second in all.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("后台运行"));

        // The warning's thread ends once its toast has had its time.
        java.util.List<Thread> started = new java.util.ArrayList<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // Idling the main looper four seconds lets the toast's time pass; each new thread must
        // then end within a 2 s join, its name shown on failure.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        for (Thread thread : started) {
            thread.join(2000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }
}
