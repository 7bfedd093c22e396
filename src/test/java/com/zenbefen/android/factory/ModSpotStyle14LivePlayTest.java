package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spot module's live play (style 14): the live page, its tabs and the comment detail (content-15). */
@RunWith(RobolectricTestRunner.class)
public class ModSpotStyle14LivePlayTest {
    private static ContentServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-15");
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
        Variable.SETTING_USER_TOKEN = "";
        Variable.DEFAULT_COUNT = 20;
    }

    private MainActivity start() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        TestServer.awaitConfig();
        return main.get();
    }

    /** Starts the page that the app started from the main screen, and returns it once set up. */
    private Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(page);
        return page.get();
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void commentDetailShowsTheReportAndItsComments() throws Exception {
        MainActivity main = start();
        Bundle bundle = new Bundle();
        bundle.putString("title", "城市夜跑直播");
        bundle.putString("topic_id", "7");
        bundle.putString("thread_id", "t1");
        // as a report row of the live tab opens it
        Go2Util.goTo(main, Go2Util.join("spot", "SpotCommentStyle14Detail", null), "", "", bundle);
        Activity page = follow(main);
        waitFor(() -> texts(content(page)).contains("终点见") && texts(content(page)).contains("选手已过十公里"));
        assertEquals(Arrays.asList("城市夜跑直播", "主持人", "选手已过十公里", "老张", "终点见"),
                texts(content(page)).subList(texts(content(page)).indexOf("城市夜跑直播"), texts(content(page)).size()));
    }

    /** Opens the live page of the room as a tap on a spot does. */
    private ModSpotStyle14LivePlayActivity openLive(String id) throws Exception {
        MainActivity main = start();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Go2Util.startDetailActivity(main, "spot", "ModSpotStyle14LivePlay", null, bundle);
        return (ModSpotStyle14LivePlayActivity) follow(main);
    }

    @Test
    public void livePageShowsTheRoomAndPlaysItsStream() throws Exception {
        ModSpotStyle14LivePlayActivity page = openLive("8");
        waitFor(() -> texts(content(page)).contains("128")
                && page.findViewById(R.id.iv_view_play_bg).getVisibility() == View.GONE);
        List<String> texts = texts(content(page));
        // the publisher's name, the live status, the subscribe button and the audience
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("城市频道", "直播中", "+ 订阅", "128")));
        // the stream answered: the blurred cover gave way to the video
        assertEquals(View.GONE, page.findViewById(R.id.iv_view_play_bg).getVisibility());
    }
}
