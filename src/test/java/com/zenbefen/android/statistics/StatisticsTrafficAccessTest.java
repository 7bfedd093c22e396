package com.zenbefen.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenbefen.android.standin.ContentServer;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTrafficAccessTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(dir.getRoot(), 0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void menuClickAndContentPageReachTheTrafficServer() throws Exception {
        register(new StatisticsTrafficAccess(server.getUrl() + "/traffic", "193"));

        HGLNewsReport.sendNewsReportWithDict(report(StatsActionType.menu_click, StatsContentType.menu, "新闻", "本地", "专题"));
        HashMap<String, Object> page = report(StatsActionType.page, StatsContentType.content, "新闻", "本地", "标题");
        page.put("share_url", "http://example.test/a.html");
        HGLNewsReport.sendNewsReportByPlat("traffic_statistics", page);

        // Two posts are expected, one per report. The event's category joins tab and column with a
        // slash ("新闻/本地") and its action is the title, while the page's title joins all three
        // parts.
        String posted = String.join("\n", waitFor("/traffic", 2));
        assertTrue(posted, posted.contains("\"type\":\"event\"") && posted.contains("\"category\":\"新闻/本地\"")
                && posted.contains("\"action\":\"专题\""));
        assertTrue(posted, posted.contains("\"type\":\"page\"") && posted.contains("\"title\":\"新闻/本地/标题\"")
                && posted.contains("\"url\":\"http://example.test/a.html\""));
        assertTrue(posted, posted.contains("\"site_id\":\"193\""));
    }

    @Test
    public void anUninitialisedPlatformDropsReportsWhileTheOthersGetThem() throws Exception {
        // The traffic platform gets an empty site id. The test expects it to post nothing while
        // the cloud platform, registered alongside, still receives the report.
        register(new StatisticsTrafficAccess(server.getUrl() + "/traffic", ""),
                new StatisticsCloudAccess(server.getUrl() + "/cloud", "7"));

        HGLNewsReport.sendNewsReportWithDict(report(StatsActionType.menu_click, StatsContentType.menu, "新闻", "", "专题"));

        String cloud = String.join("\n", waitFor("/cloud", 2));
        assertTrue(cloud, cloud.contains("app_start_time") && cloud.contains("\"data_title\":\"专题\""));
        // This is checked only after the cloud posts have arrived, so a traffic post sent at the
        // same time would already have shown up.
        assertEquals(0, server.getPosted("/traffic").size());
    }

    /**
     * The order matters: onAppStart first, then each platform is added, and only then
     * initStatistics runs with the Robolectric application.
     */
    private static void register(StatisticsAccess... plats) {
        Context context = RuntimeEnvironment.getApplication();
        HGLNewsReport.onAppStart();
        for (StatisticsAccess plat : plats) {
            HGLNewsReport.setStatisticsPlat(plat);
        }
        HGLNewsReport.initStatistics(context);
    }

    private static HashMap<String, Object> report(Object eventType, Object contentType, String tab, String column, String title) {
        HashMap<String, Object> datas = new HashMap<>();
        // The event and content types go in as their string form, not as the enum objects.
        datas.put("event_type", String.valueOf(eventType));
        datas.put("content_type", String.valueOf(contentType));
        datas.put("data_tab_name", tab);
        datas.put("data_column_name", column);
        datas.put("data_title", title);
        return datas;
    }

    private List<String> waitFor(String path, int count) throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep (about 5 s), idling the main looper each round
        // so callbacks posted by the senders run.
        for (int i = 0; i < 100 && server.getPosted(path).size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        List<String> posted = server.getPosted(path);
        // An exact count, so extra posts fail the test too; the message lists the bodies received.
        assertEquals(String.join("\n", posted), count, posted.size());
        return posted;
    }
}
