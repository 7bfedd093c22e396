/*
 * Starts MainActivity against a ContentServer loaded with the content-start data and checks three
 * effects of that config: the update offer and APK download, the traffic statistics post, and the
 * member credit at the thirtieth usage minute. Every controller startMain opens goes into opened
 * and is destroyed after each test, while the server lives for the whole class. Results arrive
 * asynchronously, so the tests poll with waitFor before asserting.
 */
package com.zenbefen.android.factory.base;

import static com.zenbefen.android.TestServer.findText;
import static com.zenbefen.android.TestServer.startMain;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.standin.ContentServer;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The start from the manifest's launcher on a config (content-start) that serves a newer version,
 * names the traffic statistics and the member credit.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Shared by all tests: its data directory holds the APK the update test compares against, and
     * it records the paths asked and the bodies posted.
     */
    private static ContentServer server;
    /**
     * Filled by startMain and emptied by destroying each entry in close(); a new instance per test
     * starts it empty.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-start");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    @Test
    public void theFirstStartOffersTheNewerVersionAndDownloadsItToInstall() throws Exception {
        MainActivity main = startMain(opened);
        // The update dialog appears only after the config and version check complete, so the test
        // waits for any dialog to exist.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Passing all texts as the message shows what the dialog held if the version line is
        // missing.
        assertTrue(texts(dialog).toString(), texts(dialog).contains("发现新版本 9.9.0"));

        // Clicking the update button must request a permission with code 12345, and the downloaded
        // file must equal app/wanyuan.apk from the server's data byte for byte.
        findText(dialog, "立即更新").performClick();
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        assertEquals(12345, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(Files.readAllBytes(new File(server.getDataDir(), "app/wanyuan.apk").toPath()),
                Files.readAllBytes(new File(UpDateInfoUtil.getFileApkPath()).toPath()));
    }

    @Test
    public void theStartSendsTheTrafficStatisticsToTheSetAddress() throws Exception {
        startMain(opened);
        // A news item with column, title and outlink is reported; a JSON body with type page and
        // the outlink as url must reach /traffic.php.
        Mix12Bean bean = new Mix12Bean();
        bean.setColumn_name("要闻");
        bean.setTitle("供暖启动");
        bean.setOutlink("http://example.test/a.html");
        NewsJsonUtil.onNewsStatiticsAction(RuntimeEnvironment.getApplication(), bean);
        waitFor(() -> server.getPosted("/traffic.php").size() > 0);
        String posted = String.join("\n", server.getPosted("/traffic.php"));
        assertTrue(posted, posted.contains("\"type\":\"page\"") && posted.contains("\"url\":\"http://example.test/a.html\""));
    }

    @Test
    public void theThirtiethMinuteEarnsTheCreditOnceADay() throws Exception {
        SharedPreferenceService sps = SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication());
        // 29 minutes already counted today, so one timer tick reaches 30.
        sps.put("use_client_three_minute", 29);
        sps.put("use_client_three_minutetime", System.currentTimeMillis());
        // The credit request count before start is the baseline, so the assertion below sees only
        // this test's request.
        int before = server.getAsked("/member/credit");
        MainActivity main = startMain(opened);
        // a minute passes: the timer's task runs now
        ((ScheduledThreadPoolExecutor) timer(main)).getQueue().peek().run();
        waitFor(() -> server.getAsked("/member/credit") > before);
        // Exactly one credit request, and the counter stands at 30.
        assertEquals(before + 1, server.getAsked("/member/credit"));
        assertEquals(30, sps.get("use_client_three_minute", 0));

        // a restart the same day starts no timer
        opened.get(0).pause().stop().destroy();
        opened.clear();
        // With 30 reached the same day, the restarted activity leaves its service field null.
        assertNull(timer(startMain(opened)));
    }

    private static Object timer(MainActivity main) throws Exception {
        // The private field is read by its name; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field service = MainActivity.class.getDeclaredField("service");
        service.setAccessible(true);
        return service.get(main);
    }
}
