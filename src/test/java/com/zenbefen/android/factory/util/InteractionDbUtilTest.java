/*
 * Exercises InteractionDbUtil's FinalDb queries by content id and its live-statistics posts. The
 * database test saves three records and checks that reading and deleting act on one content id
 * only, including an id containing a quote. The statistics test sets Variable.CLOUDSTATISTICURL to
 * its own ContentServer, reads back the JSON bodies posted to /cloud in order, and resets the URL
 * and stops the server in finally.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.CompLiveInteractionDbBean;
import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.standin.ContentServer;

import net.tsz.afinal.db.FinalDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class InteractionDbUtilTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void storesReadsAndDeletesAContentIdsRecords() {
        FinalDb fdb = Util.getFinalDb();
        // The apostrophe in live'1 checks that the id is passed into the query without breaking
        // it.
        fdb.save(record("live'1", "vote-1"));
        fdb.save(record("live'1", "vote-2"));
        fdb.save(record("live2", "vote-1"));

        List<CompLiveInteractionDbBean> records = InteractionDbUtil.getDataById(fdb, "live'1");
        assertEquals(2, records.size());
        // The two live'1 records come back in save order, vote-1 first.
        assertEquals("vote-1", records.get(0).getInteraction_id());
        assertEquals("live'1", records.get(1).getContent_id());

        InteractionDbUtil.deleteById(fdb, "live'1");
        assertEquals(0, InteractionDbUtil.getDataById(fdb, "live'1").size());
        // Deleting live'1 leaves the live2 record in place.
        assertEquals(1, InteractionDbUtil.getDataById(fdb, "live2").size());
    }

    @Test
    public void liveStatisticsReportClickOnlineThenDurationAndOffline() throws Exception {
        // the app's own start sets the statistics address from its config once that arrives
        TestServer.start();
        TestServer.awaitConfig();
        // The ContentServer is given the temp folder and 0 as its second argument; its address is
        // read back through getUrl.
        ContentServer server = new ContentServer(dir.getRoot(), 0);
        server.start();
        // Set only after awaitConfig, so the address from the downloaded config cannot replace it
        // during the test.
        Variable.CLOUDSTATISTICURL = server.getUrl() + "/cloud";
        try {
            Context context = RuntimeEnvironment.getApplication();
            ComLiveInteractiveChannelBean channel = new ComLiveInteractiveChannelBean();
            channel.setId("c9");
            channel.setName("Live");
            CloudStatisticsShareBean bean = InteractionDbUtil.getCloudShareBean(channel);

            // Exactly two posts, click and online, must arrive; the returned executor is shut down
            // right after, keeping its later scheduled posts out of the counts below.
            ScheduledExecutorService online = InteractionDbUtil.onLiveStatisticsAction(context, bean);
            String posted = String.join("\n", waitFor(server, 2));
            online.shutdownNow();
            assertTrue(posted, posted.contains("\"event_type\":\"click\"") && posted.contains("\"event_type\":\"online\""));
            assertTrue(posted, posted.contains("\"content_id\":\"c9\"") && posted.contains("\"content_type\":\"live\""));

            // 95500 ms is reported as data_num 95, the whole seconds, and the third and fourth
            // posts must be duration and offline.
            InteractionDbUtil.sendStatisticsLiveDisconnet(context, bean, 95500);
            posted = String.join("\n", waitFor(server, 4).subList(2, 4));
            assertTrue(posted, posted.contains("\"event_type\":\"duration\"") && posted.contains("\"data_num\":\"95\""));
            assertTrue(posted, posted.contains("\"event_type\":\"offline\""));
        } finally {
            Variable.CLOUDSTATISTICURL = "";
            server.stop();
        }
    }

    private static CompLiveInteractionDbBean record(String contentId, String interactionId) {
        CompLiveInteractionDbBean bean = new CompLiveInteractionDbBean();
        bean.setContent_id(contentId);
        bean.setInteraction_id(interactionId);
        return bean;
    }

    private static List<String> waitFor(ContentServer server, int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // work posted to it can run, then requires the exact count and lists the bodies on
        // failure.
        for (int i = 0; i < 100 && server.getPosted("/cloud").size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        List<String> posted = server.getPosted("/cloud");
        assertEquals(String.join("\n", posted), count, posted.size());
        return posted;
    }
}
