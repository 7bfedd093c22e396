/*
 * Tests the style-3 short-video module under Robolectric against one ContentServer, started for
 * the whole class from "content-shortvideo". Tests start the app through TestServer.startMain and
 * reach activities it starts through follow; both calls are given the opened list, whose
 * controllers close() tears down after each test. Helpers reach the module fragment, fragments
 * hosted in activities and the play-list activity. From these they read adapter rows as
 * ShortVideo3Bean, find row views, and return the URI played by a VideoView under a view. The
 * tests cover list paging, feed offsets, exposure timing, tap routing, play-list playback,
 * comments, and praise and favourites kept in the local database across restarts.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.follow;
import static com.zenbefen.android.TestServer.idle;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3FavorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.SmartCCRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The short-video module (style 3) on the stand-in's content-shortvideo: list, feed, play list, comments, praise, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoModuleTest {
    /**
     * Started once before the first test and stopped after the last, so every test in the class
     * uses the same served data.
     */
    private static ContentServer server;
    /**
     * Controllers are held in the order they started; close() does not empty this list, so a test
     * that restarts the app calls close() and then clear() itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-shortvideo");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        // Walks backwards so that activities started later are destroyed before the MainActivity
        // that started them, each going through pause, stop and destroy.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Starts the app; its menu's one module is the short-video list. */
    private MainActivity startMain() throws Exception {
        MainActivity main = TestServer.startMain(opened);
        // Startup is complete once the module list holds three titles, the size of the first page
        // the server returns.
        waitFor(() -> titles(moduleOf(main)).size() == 3);
        return main;
    }

    private static Fragment moduleOf(MainActivity activity) {
        // The module lives in a child fragment manager of the tabbed fragment; this returns null
        // while the tabs are not yet attached.
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(com.zenbefen.android.app.wanyuan.R.id.main_tabbed);
        return tabs == null ? null : tabs.getChildFragmentManager().findFragmentById(com.zenbefen.android.app.wanyuan.R.id.main_module);
    }

    private static Fragment hosted(Activity activity) {
        // Activities that the module opens host their fragment in android.R.id.content.
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static RecyclerView listOf(Fragment f) {
        // Returns null until the fragment exists and has a view, so items() yields an empty list
        // and waitFor keeps polling.
        return f == null || f.getView() == null ? null : ((SmartCCRecyclerViewLayout) f.getView().findViewById(R.id.recycler_view_layout)).getRecyclerView();
    }

    private static RecyclerView listOf(Activity a) {
        // The play-list activity uses CCRecyclerViewLayout, whose getter is getRecyclerview,
        // unlike the fragment's SmartCCRecyclerViewLayout.
        return ((CCRecyclerViewLayout) a.findViewById(R.id.recycler_view_layout)).getRecyclerview();
    }

    private static List<ShortVideo3Bean> items(RecyclerView list) {
        List<ShortVideo3Bean> items = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list == null ? null : list.getAdapter();
        // Handles both adapter families; a null list or any other adapter gives an empty list, and
        // a row that is not a ShortVideo3Bean fails the cast below.
        List<?> rows = adapter instanceof BaseSimpleRecycleAdapter ? ((BaseSimpleRecycleAdapter<?>) adapter).getItems()
                : adapter instanceof BaseSimpleSmartRecyclerAdapter ? ((BaseSimpleSmartRecyclerAdapter<?, ?>) adapter).getItems() : new ArrayList<>();
        for (Object o : rows) {
            items.add((ShortVideo3Bean) o);
        }
        return items;
    }

    private static List<String> titles(Fragment f) {
        List<String> titles = new ArrayList<>();
        for (ShortVideo3Bean b : items(listOf(f))) {
            titles.add(b.getTitle());
        }
        return titles;
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for off-screen positions; callers pass only visible rows.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The URI that the player under the view plays, or null. */
    private static String playing(View root) {
        // Searches depth-first and returns the first VideoView's URI it finds.
        if (root instanceof VideoView) {
            return shadowOf((VideoView) root).getVideoURIString();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String uri = playing(((ViewGroup) root).getChildAt(i));
            if (uri != null) {
                return uri;
            }
        }
        return null;
    }

    private static String video(String color) {
        return server.getUrl() + "/shortvideo/videos/" + color + ".mp4";
    }

    /** Opens the play list of video 101 as the list's tap does. */
    private Activity openPlayList() throws Exception {
        MainActivity main = startMain();
        // Tapping row 0 (video 101) starts the play list, which follow returns.
        listOf(moduleOf(main)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity playList = follow(main, opened);
        waitFor(() -> items(listOf(playList)).size() == 3);
        // the first video is chosen and played 600 ms after the rows came
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        return playList;
    }

    @Test
    public void theListComesFromTheStandInAtTheStartWithItsRefreshMessage() throws Exception {
        MainActivity main = startMain();
        assertEquals(Arrays.asList("青山晨雾", "城市夜跑", "山谷回声"), titles(moduleOf(main)));
        List<String> shown = texts(moduleOf(main).getView());
        // Besides the rows, the module shows a refresh message that counts the three new videos.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("青山晨雾", "万源发布", "为您推荐3条新视频")));
    }

    @Test
    public void loadingMoreAsksForTheRowsAfterTheOnesShown() throws Exception {
        MainActivity main = startMain();
        ModShortVideoStyle3Fragment list = (ModShortVideoStyle3Fragment) moduleOf(main);
        // offset 3: the stand-in's list/3.json
        list.onLoadMore((SmartCCRecyclerViewLayout) list.getView().findViewById(R.id.recycler_view_layout), false);
        waitFor(() -> titles(list).size() == 4);
        assertEquals(Arrays.asList("青山晨雾", "城市夜跑", "山谷回声", "海边日落"), titles(list));
    }

    @Test
    public void aListThatCannotLoadShowsTheFailureView() throws Exception {
        MainActivity main = startMain();
        // This module's list cannot be loaded, so its failure view must appear.
        Go2Util.goTo(main, "shortvideo_gone", null, null, null);
        Fragment gone = hosted(follow(main, opened));
        waitFor(() -> gone.getView().findViewById(com.zenbefen.android.factory.compbase.R.id.list_failure).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, gone.getView().findViewById(com.zenbefen.android.factory.compbase.R.id.list_failure).getVisibility());
    }

    @Test
    public void theFeedPagesByTheServersOffsetsAndDropsRowsItHasShown() throws Exception {
        MainActivity main = startMain();
        Map<String, String> args = new HashMap<>();
        // These arguments open the module as a feed in data_mode 2, whose paging follows the
        // offsets the server returns.
        args.put("data_mode", "2");
        args.put("channelTag", "video");
        args.put("column_id", "5");
        Go2Util.startDetailActivity(main, "shortvideo_feed", "ModShortVideoStyle3", args, null);
        ModShortVideoStyle3Fragment feed = (ModShortVideoStyle3Fragment) hosted(follow(main, opened));
        SmartCCRecyclerViewLayout layout = (SmartCCRecyclerViewLayout) feed.getView().findViewById(R.id.recycler_view_layout);
        waitFor(() -> titles(feed).size() == 2);
        assertEquals(Arrays.asList("青山晨雾", "城市夜跑"), titles(feed));

        // the first load-more starts at offset 0, answered with the rows shown: none is added twice
        feed.onLoadMore(layout, false);
        idle(10);
        assertEquals(Arrays.asList("青山晨雾", "城市夜跑"), titles(feed));
        // then at the server's offset p1: its new rows follow
        feed.onLoadMore(layout, false);
        // The second load-more uses the server's offset and appends only the new rows, making
        // four.
        waitFor(() -> titles(feed).size() == 4);
        assertEquals(Arrays.asList("青山晨雾", "城市夜跑", "山谷回声", "海边日落"), titles(feed));
        // a refresh at the refresh offset p1 puts its rows first, the rest after, each once
        feed.onLoadMore(layout, true);
        waitFor(() -> titles(feed).get(0).equals("城市夜跑"));
        assertEquals(Arrays.asList("城市夜跑", "山谷回声", "海边日落", "青山晨雾"), titles(feed));
    }

    @Test
    public void rowsShownHalfASecondAreReportedAsExposuresOnce() throws Exception {
        MainActivity main = startMain();
        ModShortVideoStyle3Fragment list = (ModShortVideoStyle3Fragment) moduleOf(main);
        RecyclerView rows = listOf(list);
        ShortVideo3Bean third = items(rows).get(2);
        // Before the scroll the third row is not laid out.
        assertNull(rows.findViewHolderForAdapterPosition(2));
        // the third row comes on the screen: too short a while yet
        rows.scrollBy(0, Util.toDip(300));
        assertNotNull(rows.findViewHolderForAdapterPosition(2));
        // An exposure pass made at once does not count, because the row has not been visible for
        // half a second.
        list.calExplosure();
        assertFalse(third.isExplosured());

        // getExplosureTime holds when the row came on screen; the 600 ms sleep passes the
        // half-second mark.
        long shownSince = third.getExplosureTime();
        Thread.sleep(600);
        list.calExplosure();
        assertTrue(third.isExplosured());
        // never reported again: its time stays the one it was shown at
        list.calExplosure();
        assertEquals(shownSince, third.getExplosureTime());
    }

    @Test
    public void aTapPlaysInTheListOrOpensThePlayListAsTheModuleSays() throws Exception {
        MainActivity main = startMain();
        // shortVideoList_isPlay 0: the play list of the row's video
        listOf(moduleOf(main)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The play list receives the tapped row's id, 102, in the "extra" bundle.
        Intent playList = shadowOf(main).getNextStartedActivity();
        assertEquals(ModShortVideoStyle3PlayListActivity.class.getName(), playList.getComponent().getClassName());
        assertEquals("102", playList.getBundleExtra("extra").getString("id"));

        // shortVideoList_isPlay 1: the picture plays the video where it is
        Go2Util.goTo(main, "shortvideo_inline", null, null, null);
        Fragment inline = hosted(follow(main, opened));
        waitFor(() -> titles(inline).size() == 3);
        row(listOf(inline), 0, R.id.short_video3_index_pic_layout).performClick();
        assertEquals(video("teal"), playing(inline.getView().findViewById(R.id.video_container)));
    }

    @Test
    public void thePlayListPlaysTheOpenedVideoThenTheOneScrolledToThenTheNext() throws Exception {
        Activity playList = openPlayList();
        // the opened video (its detail) first, then the related ones
        assertEquals(Arrays.asList("101", "102", "103"), Arrays.asList(items(listOf(playList)).get(0).getId(),
                items(listOf(playList)).get(1).getId(), items(listOf(playList)).get(2).getId()));
        // One container plays every video of the play list, so the same view is checked after each
        // switch.
        View player = playList.findViewById(R.id.video_container_layout);
        assertEquals(video("teal"), playing(player));

        // the list dragged until the next cover is at its top plays that video once it rests
        RecyclerView list = listOf(playList);
        // at[1] is the window y of row 1's cover; dragging from 400 to 400 - at[1] moves the list
        // up by at[1] px, so that cover reaches y 0. For example, with at[1] = 900 the drag runs
        // from 400 to -500.
        int[] at = new int[2];
        row(list, 1, R.id.short_video3_index_pic_iv).getLocationInWindow(at);
        drag(list, 400, 400 - at[1]);
        assertEquals(video("orange"), playing(player));

        // a video that ends at the list's end: the next one plays
        list.scrollBy(0, list.computeVerticalScrollRange());
        shadowOf(findVideoView(player)).getOnCompletionListener().onCompletion(null);
        assertEquals(video("purple"), playing(player));
    }

    @Test
    public void aFailedLoadMoreOfThePlayListAddsNoRow() throws Exception {
        Activity playList = openPlayList();
        // With the file for video 101's related list moved aside, the load-more request for it
        // cannot be answered with data.
        java.io.File related = new java.io.File(server.getDataDir(), "shortvideo/related/101.json");
        java.io.File aside = new java.io.File(server.getDataDir(), "related-aside.json");
        // The rename must succeed, or the test would not be exercising a failed load at all.
        assertTrue(related.renameTo(aside));
        try {
            // The request count is read first, so the wait below can tell when a new related
            // request has reached the server.
            int asked = server.getAsked("/shortvideo/related");
            ((ModShortVideoStyle3PlayListActivity) playList).onLoadMore(null, false);
            waitFor(() -> server.getAsked("/shortvideo/related") > asked);
            idle(20);
        } finally {
            // The file is restored in finally so later tests find it even if this one fails.
            aside.renameTo(related);
        }
        // the opened video is not added again at the end
        List<String> ids = new ArrayList<>();
        // After the failed load the list is unchanged, with 101, 102 and 103 still in that order.
        for (ShortVideo3Bean b : items(listOf(playList))) {
            ids.add(b.getId());
        }
        assertEquals(Arrays.asList("101", "102", "103"), ids);
    }

    /** A finger's drag on the view from y to y2 that stops before it lets go. */
    private static void drag(View view, int y, int y2) {
        // Ten moves 30 ms apart, then a last move at y2 at t+1000, so the finger rests before
        // lifting and the list settles without a fling.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, 100, y + (y2 - y) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 100, y2, 0));
        // Runs the scroll and settle callbacks that the release queued.
        ShadowLooper.idleMainLooper();
    }

    private static VideoView findVideoView(View root) {
        // Searches depth-first; returns null when the view holds no VideoView.
        if (root instanceof VideoView) {
            return (VideoView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            VideoView v = findVideoView(((ViewGroup) root).getChildAt(i));
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void commentsComeFromTheStandInAndANewOneShowsOnceWritten() throws Exception {
        Activity playList = openPlayList();
        // Opens the comments of row 0 (video 101) in the panel shown over the play list.
        row(listOf(playList), 0, R.id.short_video3_comment_layout).performClick();
        View panel = playList.findViewById(R.id.comment_container_layout);
        waitFor(() -> texts(panel).contains("山里的雾真美"));
        assertTrue(texts(panel).toString(), texts(panel).containsAll(Arrays.asList("晨跑的猫", "山里的雾真美", "游客1203", "周末就去")));

        // video 102 has no comments yet
        panel.findViewById(R.id.short_video3_close_comment_layout).performClick();
        // After closing the panel, opening row 1 (video 102) must not show video 101's comments.
        row(listOf(playList), 1, R.id.short_video3_comment_layout).performClick();
        idle(10);
        assertFalse(texts(panel).contains("山里的雾真美"));
        // the editor is outside this app: a tap on it is refused
        panel.findViewById(R.id.short_video3_comment_layout).performClick();
        // The refusal toast uses the shared no_module string.
        assertEquals(Util.getString(com.zenbefen.android.factory.compbase.R.string.no_module), ShadowToast.getTextOfLatestToast());

        // the editor posts the comment and says so: the list loads again and shows it
        post("/shortvideo/comments", "cmid=102&content=%E5%A5%BD%E7%9C%8B&username=%E5%B0%8F%E6%9E%97");
        EventUtil.getInstance().post("shortvideo", "comment_action_comment", "success");
        waitFor(() -> texts(panel).contains("好看"));
        assertTrue(texts(panel).containsAll(Arrays.asList("小林", "好看")));
    }

    private static void post(String path, String form) throws Exception {
        // setDoOutput turns the request into a POST; getResponseCode sends it and must return 200.
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }

    @Test
    public void pullingTheCommentsDownClosesThem() throws Exception {
        Activity playList = openPlayList();
        row(listOf(playList), 0, R.id.short_video3_comment_layout).performClick();
        View panel = playList.findViewById(R.id.comment_container_layout);
        waitFor(() -> texts(panel).contains("山里的雾真美"));
        View pull = ((RecyclerViewLayout) panel.findViewById(R.id.recycler_view_layout)).getxRefreshRecycleView();
        // Every event uses the same time t, so the whole pull happens at one instant.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Fifteen moves from y 120 to y 400 in 20 px steps, pulling 300 px down from the start at
        // y 100.
        for (int y = 120; y <= 400; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Idles 500 ms so the panel's close can finish before its visibility is checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aPraiseIsKeptInTheLocalDbAndShownAfterARestart() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = listOf(moduleOf(main));
        row(list, 0, R.id.short_video3_praise_layout).performClick();
        // The server count of 12 becomes 13 after the tap.
        assertEquals("13", ((android.widget.TextView) row(list, 0, R.id.short_video3_praise_num_tv)).getText().toString());
        // another tap takes nothing back
        SystemClock.sleep(600);
        row(list, 0, R.id.short_video3_praise_layout).performClick();
        assertEquals("13", items(list).get(0).getPraise_num());

        // Closing and clearing lets startMain build a fresh app, so the praise shown afterwards
        // can only come from the local database.
        close();
        opened.clear();
        MainActivity again = startMain();
        ShortVideo3Bean first = items(listOf(moduleOf(again))).get(0);
        assertTrue(first.isPraise());
        // the server still says 12: the larger local count shows
        assertEquals("13", first.getPraise_num());
    }

    @Test
    public void aFavouriteIsKeptInTheLocalDbUntilItIsRemoved() throws Exception {
        Activity playList = openPlayList();
        Bundle collect = new Bundle();
        // share_collect_state false means the item is not yet collected, so this event adds it;
        // currentPosition 0 is video 101.
        collect.putInt("currentPosition", 0);
        collect.putBoolean("share_collect_state", false);
        // what the share panel says when its collect button is tapped
        EventUtil.getInstance().post("shortvideo", "share_list_action_collect", collect);
        assertEquals(Util.getString(R.string.add_favor_success), ShadowToast.getTextOfLatestToast());
        // The favourite is stored under key "c101" in the "shortvideo" group.
        assertTrue(FavoriteUtil.isFavor(Util.getFinalDb(), "c101", "shortvideo"));

        close();
        opened.clear();
        Activity again = openPlayList();
        ShortVideo3Bean first = items(listOf(again)).get(0);
        // After a restart, the first row is still marked as a favourite, read back from the local
        // database.
        assertTrue(ShortVideo3FavorUtil.checkFavorite(first));

        // With the state set to true, the same event removes the favourite and shows the removal
        // toast.
        collect.putBoolean("share_collect_state", true);
        EventUtil.getInstance().post("shortvideo", "share_list_action_collect", collect);
        assertEquals(Util.getString(R.string.remove_favor_success), ShadowToast.getTextOfLatestToast());
        assertFalse(ShortVideo3FavorUtil.checkFavorite(first));
    }
}
