/*
 * Opens the style-13 detail pages under Robolectric and checks what they show and how they react
 * to taps, scrolls and touches. Each test starts MainActivity, routes an outlink through
 * Go2Util.goTo and checks that the started intent names the expected activity. It then builds that
 * activity from the same intent and waits until the page's request layout is hidden. One
 * ContentServer, started from "content-newsdetail", serves every test in the class. The
 * MainActivity controller belongs to the test that creates it and is destroyed after that test.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsVideoFloatingView;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The detail pages of style 13 (news, photos, video) opened by their outlinks, and the floating video. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailStyle13Test {
    /**
     * Started once before any test and stopped once after all of them, so every test reads from
     * this one server instance.
     */
    private static ContentServer server;
    /**
     * Assigned by open() in each test; close() destroys it after the test and skips it when the
     * test failed before open() reached the assignment.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-newsdetail");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        if (main != null) {
            main.destroy();
        }
    }

    /** The activity that the outlink opens, as a tap on it would, once its item has come. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String outlink, Class<T> type) throws Exception {
        // setup() takes MainActivity through create, start and resume; the outlink is routed only
        // after TestServer.awaitConfig returns.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.awaitConfig();
        Go2Util.goTo(main.get(), "", outlink, "", null);
        // Robolectric returns the intent that goTo queued, or null if nothing was started, in
        // which case the next line throws instead of asserting.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building the page from this exact intent gives it the outlink's extras, such as id=5, as
        // a real launch would.
        final T page = Robolectric.buildActivity(type, next).setup().get();
        final View request = page.findViewById(R.id.request_layout);
        // This only waits for loading to end, whether it succeeded or failed, so callers check the
        // failure layout themselves; with id=99 the page returns with that layout visible.
        TestServer.waitFor(() -> request.getVisibility() != View.VISIBLE);
        return page;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the id
        // is absent from the page.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewsItemShowsItsDetailInTheTemplateWithItsCommentCount() throws Exception {
        NewsDetailStyle13Activity page = open("news#NewsDetailStyle13?id=5", NewsDetailStyle13Activity.class);
        // The shadow records the last loadDataWithBaseURL call, so the asserts below read the HTML
        // the page built from the item and the asset folder it points at.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/newstemplate_style11/", loaded.baseUrl);
        assertTrue(loaded.data.contains("<h1>河道整治完工</h1>"));
        assertTrue(loaded.data.contains("城市日报 2026-12-17 09:00"));
        assertTrue(loaded.data.contains("两岸步道开放"));
        // the header names the subscription, not yet subscribed
        assertEquals("城建频道", text(page, R.id.actionbar_name));
        assertEquals("+ 订阅", text(page, R.id.actionbar_subscribe));
        NewsDetailBottomStyle13 bottom = page.findViewById(R.id.detail_bottom_layout);
        // The comment count comes from the item the page loaded.
        assertEquals("12", bottom.getCommentNum().getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.loading_failure_layout).getVisibility());
    }

    @Test
    public void theBottomBarLikesOnceAndTogglesTheFavourite() throws Exception {
        NewsDetailStyle13Activity page = open("news#NewsDetailStyle13?id=5", NewsDetailStyle13Activity.class);
        NewsDetailBottomStyle13 bottom = page.findViewById(R.id.detail_bottom_layout);
        bottom.getLike().performClick();
        // The first tap on like shows the "+1" tip and switches the icon to the like animation
        // drawable.
        assertEquals("+1", text(page, R.id.like_tips_tv));
        assertEquals(R.drawable.newsdetail13_animation_like, shadowOf(bottom.getLike().getDrawable()).getCreatedFromResId());
        // a second tap on a liked item does nothing
        ((TextView) page.findViewById(R.id.like_tips_tv)).setText("");
        // The tip was blanked just before, so finding it still blank shows that the second tap
        // skipped the like handler.
        bottom.getLike().performClick();
        assertEquals("", text(page, R.id.like_tips_tv));

        // Each tap on favour swaps the icon: collected after the first tap, uncollect after the
        // second.
        bottom.getFavor().performClick();
        assertEquals(R.drawable.newsdetail13_collected, shadowOf(bottom.getFavor().getDrawable()).getCreatedFromResId());
        bottom.getFavor().performClick();
        assertEquals(R.drawable.newsdetail13_uncollect, shadowOf(bottom.getFavor().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void subscribingFromTheHeaderPostsToTheStandInAndTellsThePage() throws Exception {
        NewsDetailStyle13Activity page = open("news#NewsDetailStyle13?id=5", NewsDetailStyle13Activity.class);
        WebView web = page.findViewById(R.id.webView);
        // The header text changes only after the subscription request returns, so the next line
        // polls for it instead of asserting at once.
        page.findViewById(R.id.actionbar_subscribe).performClick();
        TestServer.waitFor(() -> "已订阅".equals(text(page, R.id.actionbar_subscribe)));
        assertEquals("已订阅", text(page, R.id.actionbar_subscribe));
        // The page is told of the new state through a javascript: URL that passes '1'.
        assertEquals("javascript:getNewSubState('1')", shadowOf(web).getLastLoadedUrl());
        String posted;
        // Reading /publish/subscribe back from the server shows what the app posted: site_id 31
        // with is_subscribe 1.
        try (InputStream in = new URL(server.getUrl() + "/publish/subscribe").openStream()) {
            posted = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(posted, posted.contains("\"site_id\":\"31\"") && posted.contains("\"is_subscribe\":\"1\""));

        // the page's own change comes back by the bridge and is not pushed to the page again
        web.loadUrl("about:blank");
        // about:blank is loaded first so that any later loadUrl would replace it; after the bridge
        // reports "0", the header reverts but the last URL is still about:blank, so the change is
        // not echoed back to the page.
        page.mBridgeUtil.subscribe("0");
        // Lets queued work run before the header and the WebView are checked.
        TestServer.idle(1);
        assertEquals("+ 订阅", text(page, R.id.actionbar_subscribe));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestShowsTheFailureViewAndATapAsksAgain() throws Exception {
        NewsDetailStyle13Activity page = open("news#NewsDetailStyle13?id=99", NewsDetailStyle13Activity.class);
        View failure = page.findViewById(R.id.loading_failure_layout);
        assertEquals(View.VISIBLE, failure.getVisibility());
        // A failed request loads no template into the WebView at all.
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        // A tap on the failure view shows the request layout again, which means a new request;
        // that request fails as well, so the failure view returns.
        failure.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.request_layout).getVisibility());
        TestServer.waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failure.getVisibility());
    }

    @Test
    public void thePhotoSetPagesThroughItsPicturesWithTheirCaptions() throws Exception {
        PhotosDetailStyle13Activity page = open("news#PhotosDetailStyle13?id=8", PhotosDetailStyle13Activity.class);
        // Positions are shown 1-based, with the total in a separate view as "/ 2".
        assertEquals("1", text(page, R.id.photo_index));
        assertEquals("/ 2", text(page, R.id.photo_index_total));
        assertEquals("清晨的广场", text(page, R.id.photo_brief));
        assertEquals("说说你的看法", text(page, R.id.photo_pager_tip));
        ((ViewPager) page.findViewById(R.id.photo_pager)).setCurrentItem(1);
        // Paging to item 1 updates both the index and the caption from that picture's data.
        assertEquals("2", text(page, R.id.photo_index));
        assertEquals("湖边的柳树", text(page, R.id.photo_brief));
        // watchedCount is 2 once both pictures have been shown.
        assertEquals(2, page.watchedCount);
        NewsDetailBottomStyle13 bottom = page.findViewById(R.id.detail_bottom_layout);
        assertEquals("4", bottom.getCommentNum().getText().toString());
    }

    @Test
    public void theVideoDetailPlaysTheItemsVideoAndFloatsItWhenScrolledAwayWhereADragMovesIt() throws Exception {
        VideoDetailStyle13Activity page = open("news#VideoDetailStyle13?id=6", VideoDetailStyle13Activity.class);
        ViewGroup videoLayout = page.findViewById(R.id.video_layout);
        // Tapping play puts a VideoPlayerBase in as the video layout's first child and hides the
        // play button.
        page.findViewById(R.id.video_play_img).performClick();
        VideoPlayerBase player = (VideoPlayerBase) videoLayout.getChildAt(0);
        VideoView video = findVideo(player);
        // The video URI is the server URL plus the item's path, /web/run.mp4.
        assertEquals(server.getUrl() + "/web/run.mp4", shadowOf(video).getVideoURIString());
        assertEquals(View.GONE, page.findViewById(R.id.video_play_img).getVisibility());
        TestServer.idle(1);

        // scrolled past the video: it floats over the page at its own size
        page.onScrollChanged(videoLayout.getHeight() + 100, 0);
        assertEquals(0, videoLayout.getChildCount());
        NewsVideoFloatingView floating = page.findViewById(R.id.float_root_layout);
        TestServer.idle(1);
        assertTrue(floating.isShown());
        assertTrue(isAncestor(floating, player));
        // The floating view wraps the player with equal top and bottom padding, so its height is
        // the player's height plus twice getPaddingTop().
        assertEquals(player.getHeight() + 2 * floating.getPaddingTop(), floating.getHeight());

        // a drag of 30, 40 px through the window moves it by as much and keeps its end from the video
        boolean[] clicked = {false};
        // The listener records whether the touch sequence below ends up as a click.
        floating.setOnClickListener(v -> clicked[0] = true);
        float left = floating.getX(), top = floating.getY();
        int[] at = new int[2];
        // Window coordinates are used because the events go to the activity, which routes them to
        // whichever view lies under the point.
        floating.getLocationInWindow(at);
        // Worked example: down at offset (50, 50) and up at (80, 90) is a move of 30 and 40 px, so
        // X and Y must shift by exactly those amounts and no click may fire.
        touch(page, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50);
        touch(page, MotionEvent.ACTION_MOVE, at[0] + 80, at[1] + 90);
        touch(page, MotionEvent.ACTION_UP, at[0] + 80, at[1] + 90);
        assertEquals(left + 30, floating.getX(), 0f);
        assertEquals(top + 40, floating.getY(), 0f);
        assertFalse(clicked[0]);
        // a touch that barely moves is a click
        touch(page, MotionEvent.ACTION_DOWN, at[0] + 80, at[1] + 90);
        // A move of only 2 and 1 px between down and up counts as a click, not a drag.
        touch(page, MotionEvent.ACTION_MOVE, at[0] + 82, at[1] + 91);
        touch(page, MotionEvent.ACTION_UP, at[0] + 82, at[1] + 91);
        assertTrue(clicked[0]);

        // scrolled back: it returns
        page.onScrollChanged(0, videoLayout.getHeight() + 100);
        assertSame(player, videoLayout.getChildAt(0));
        assertFalse(floating.isShown());
    }

    @Test
    public void theVideosMoreButtonAsksForTheShareOncePerTap() throws Exception {
        VideoDetailStyle13Activity page = open("news#VideoDetailStyle13?id=6", VideoDetailStyle13Activity.class);
        // The toast count is reset so the assert below counts only the toasts from this tap.
        org.robolectric.shadows.ShadowToast.reset();
        page.findViewById(R.id.video_more).performClick();
        // the share page is not in this app: each request for it is refused with one toast
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    /** A touch event at the window's point, dispatched to the page as the screen would. */
    private static void touch(Activity page, int action, float x, float y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // The event's down time and event time are the same uptime, and it is dispatched through
        // the activity just as a screen touch would be.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        TestServer.idle(1);
    }

    private static boolean isAncestor(View ancestor, View view) {
        // The loop climbs the parent chain, comparing each parent before any cast; the root's
        // parent is a ViewParent that is not a View, and the check at the bottom of the loop stops
        // there with false.
        for (Object p = view.getParent(); p != null; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
            if (!(p instanceof View)) {
                return false;
            }
        }
        return false;
    }

    private static VideoView findVideo(ViewGroup group) {
        // Only the group's direct children are searched; returns null if none of them is a
        // VideoView.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof VideoView) {
                return (VideoView) group.getChildAt(i);
            }
        }
        return null;
    }
}
