/*
 * Robolectric tests that drive the special module against a local content server shared by the
 * whole class, covering its list on the main screen, a special's detail page and a column's paged
 * list. Each test reaches a page either through startMain or by asking Go2Util to navigate and
 * then building the recorded intent with openNext. Every controller that openNext builds goes into
 * opened, the same list handed to startMain, and close destroys them after each test. Results
 * arrive asynchronously, so the tests poll with waitFor on visible text or adapter counts before
 * asserting. Failures are provoked by renaming a file in the server's data directory and renaming
 * it back in a finally block.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.find;
import static com.zenbefen.android.TestServer.startMain;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.ui.ModSpecialStyle5BaseUI;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI3;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI4;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The special module (style 5): the list from the start, a special's detail, a column's list. */
@RunWith(RobolectricTestRunner.class)
public class SpecialModuleTest {
    /**
     * One server for all tests, started before the first and stopped after the last, so its
     * request counts and data files carry over between tests; counts are therefore compared with a
     * value read at the start of a test.
     */
    private static ContentServer server;
    /**
     * JUnit makes a fresh instance for each test, so this list only ever holds the controllers of
     * the current test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-special");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        // Destroys each activity built in the test so none stays alive into the next one.
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    /** Starts the activity that the last Go2Util call asked for. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openNext(Activity from) throws Exception {
        // Takes the next intent the shadow recorded and removes it from its queue, so each call
        // consumes one activity start; a test that expects two starts needs two calls.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the name in the intent and the intent itself is passed, so the
        // activity sees the extras. The cast to T is unchecked, so a wrong expected type only
        // fails with a ClassCastException at the caller's assignment.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
        opened.add(c);
        return c.get();
    }

    /** A special's detail page as a card's tap opens it. */
    private ModSpecialStyle5Detail1Activity detail(String id) throws Exception {
        MainActivity main = startMain(opened);
        // Builds the route a card tap would produce, with the special's id and a fixed title,
        // instead of tapping through the list.
        Go2Util.goTo(main, "special#ModSpecialStyle5Detail1?id=" + id + "&title=T", "", "", null);
        return openNext(main);
    }

    private static TextView findText(View view, String text) {
        // Returns the first TextView in depth-first order whose text matches exactly, or null if
        // none does, in which case a caller's performClick throws a NullPointerException.
        for (TextView t : all(view, new ArrayList<TextView>())) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    /**
     * Collects TextViews in pre-order into out and returns that same list, so the order of texts
     * follows the view tree.
     */
    private static List<TextView> all(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        // The instanceof test sits in the loop condition, so for a view that is no ViewGroup the
        // loop ends before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The titles of the rows (after the list's header view). */
    private static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Starts after the header positions the adapter reports; for the detail list, whose header
        // is position 0, this begins at 1. Each row is bound into a fresh holder rather than read
        // from the screen, so rows scrolled out of view are included too.
        for (int i = ((BaseSimpleRecycleAdapter<?>) list.getAdapter()).getStart(); i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            // Every row layout must carry title_tv, or this line throws a NullPointerException.
            TextView title = h.itemView.findViewById(R.id.title_tv);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private static void tap(View view, float x, float y) {
        // Both events share the down time t and the up comes 50 ms later, a press short enough to
        // be a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theListShowsFromTheStartAndACardOpensItsDetail() throws Exception {
        MainActivity main = startMain(opened);
        // The module page is the fragment in main_module inside the tabbed fragment's child
        // manager, not in the activity's own manager.
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_tabbed);
        View page = tabs.getChildFragmentManager().findFragmentById(R.id.main_module).getView();
        // Waits for the last card's title, since the list loads asynchronously; the exact list
        // then checks that nothing else is shown beside the bar title and the two specials.
        waitFor(() -> texts(page).contains("城乡文旅专题"));
        assertEquals(Arrays.asList("专题", "春季农事专题", "城乡文旅专题"), texts(page));

        ((View) findText(page, "春季农事专题").getParent()).performClick();
        // The tap must start the detail activity, with the card's id and title in the bundle
        // stored under "extra".
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModSpecialStyle5Detail1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getBundleExtra("extra").getString("id"));
        assertEquals("春季农事专题", next.getBundleExtra("extra").getString("title"));
    }

    @Test
    public void aPullAfterAFailedRefreshAsksForTheListAgain() throws Exception {
        MainActivity main = startMain(opened);
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_tabbed);
        View page = tabs.getChildFragmentManager().findFragmentById(R.id.main_module).getView();
        waitFor(() -> texts(page).contains("城乡文旅专题"));
        View pull = find(page, com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout.class).getxRefreshRecycleView();
        // Read before the pull because the shared server also counts requests made by earlier
        // tests.
        int asked = server.getAsked("/special/list");
        File list = new File(server.getDataDir(), "special/list.json");
        File aside = new File(server.getDataDir(), "list-aside.json");
        // With list.json moved away the refresh fails; assertTrue makes sure the rename really
        // happened, else the test would exercise a successful refresh.
        assertTrue(list.renameTo(aside));
        try {
            pullDown(pull);
            // Waits for exactly one new request, then idles so the failure is handled before the
            // data comes back.
            waitFor(() -> server.getAsked("/special/list") == asked + 1);
            TestServer.idle(10);
        } finally {
            // Restores the file even if the wait fails, so later tests see the full data; the
            // rename's result is not checked here.
            aside.renameTo(list);
        }
        // the failed refresh has ended: the next pull refreshes again
        pullDown(pull);
        // If the failed refresh had left the view stuck refreshing, this pull would send no
        // request and the count would stay at asked + 1.
        waitFor(() -> server.getAsked("/special/list") == asked + 2);
        assertEquals(asked + 2, server.getAsked("/special/list"));
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Fifteen moves of 20 px from y 120 to 400, all at the same time stamp, a drag of 300 px
        // below the down point.
        for (int y = 120; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void theMxuParamsTextIsAddedToTheListRequest() throws Exception {
        MainActivity main = startMain(opened);
        Bundle args = new Bundle();
        // The mxu_params text, here "&site=town", is added to the list request, and the server
        // answers that request with a different list.
        args.putString("mxu_params", "&site=town");
        Go2Util.goTo(main, "special", "", "", args);
        BaseFragmentActivity page = openNext(main);
        View content = page.findViewById(android.R.id.content);
        waitFor(() -> texts(content).contains("乡镇专题"));
        // Opened as its own page, the module also shows a back button ahead of the bar title.
        assertEquals(Arrays.asList("返回", "专题", "乡镇专题"), texts(content));
    }

    @Test
    public void theDetailShowsItsHeaderAndColumnsInTheOrderTheyFirstAppear() throws Exception {
        ModSpecialStyle5Detail1Activity page = detail("s1");
        View content = page.findViewById(android.R.id.content);
        RecyclerView list = find(content, RecyclerView.class);
        // More than one item means rows have arrived, since item 0 is the header.
        waitFor(() -> list.getAdapter().getItemCount() > 1);

        assertEquals("春季农事专题", texts(content).get(1));
        // The brief keeps the three leading spaces as shown.
        assertEquals("   万源春耕一线报道", ((TextView) page.findViewById(R.id.special2_theme_brief_tv)).getText().toString());
        // the floating column bar: named columns only
        assertEquals(Arrays.asList("要闻", "图集", "视频"), texts(page.findViewById(R.id.item_list)));
        // rows grouped by column; "要闻 12" came after the pictures but joins its column
        assertEquals(Arrays.asList("要闻 1", "要闻 2", "要闻 3", "要闻 4", "要闻 5", "要闻 6", "要闻 7", "要闻 8",
                "要闻 12", "图集 9", "图集 10", "图集 11", "视频 13", "视频 14", "其他 15"), rowTitles(list));
    }

    @Test
    public void rowsAreLaidOutByTheirCssid() throws Exception {
        ModSpecialStyle5Detail1Activity page = detail("s1");
        RecyclerView list = find(page.findViewById(android.R.id.content), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        List<String> kinds = new ArrayList<>();
        // Positions 1, 2, 10 and 13 are 要闻 1, 要闻 2, 图集 9 and 视频 13 in the order checked above. The
        // holder is built without binding, so its class comes from the view type alone.
        for (int i : new int[]{1, 2, 10, 13}) {
            kinds.add(list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i)).getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("ModSpecialStyle5UI1", "ModSpecialStyle5UI2", "ModSpecialStyle5UI3", "ModSpecialStyle5UI4"), kinds);
    }

    @Test
    public void rowOverlaysFollowTheRowsKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // A holder is built directly on a plain Activity, with no list around it; assignView is
        // called before any setData, as the rows below do too.
        ModSpecialStyle5UI4 big = new ModSpecialStyle5UI4(activity, parent);
        big.assignView();
        SpecialContent vod = new SpecialContent();
        vod.setIndexpic(server.getUrl() + "/img/none.png");
        vod.setModule_id("vod");
        vod.setDuration("03:15");
        big.setData(vod, 0);
        // A vod row shows the play icon and its duration in index_layout.
        assertEquals(View.VISIBLE, big.itemView.findViewById(R.id.play_icon).getVisibility());
        assertEquals(Arrays.asList("03:15"), texts(big.itemView.findViewById(R.id.index_layout)));
        SpecialContent tuji = new SpecialContent();
        tuji.setIndexpic(vod.getImgUrl());
        tuji.setModule_id("tuji");
        tuji.setChild_datas(Arrays.asList("a", "b", "c"));
        big.setData(tuji, 0);
        // The same holder is reused for a tuji row: the play icon goes and index_layout shows the
        // number of child items, 3.
        assertEquals(View.GONE, big.itemView.findViewById(R.id.play_icon).getVisibility());
        assertEquals(Arrays.asList("3"), texts(big.itemView.findViewById(R.id.index_layout)));

        ModSpecialStyle5UI3 three = new ModSpecialStyle5UI3(activity, parent);
        three.assignView();
        SpecialContent two = new SpecialContent();
        two.setIndexpic(vod.getImgUrl());
        two.setChild_datas(Arrays.asList("a", "b"));
        two.setLastItem(true);
        three.setData(two, 0);
        // With two child items the second picture shows and the third is INVISIBLE, keeping its
        // space, not GONE.
        assertEquals(View.VISIBLE, three.itemView.findViewById(R.id.index_pic_2).getVisibility());
        assertEquals(View.INVISIBLE, three.itemView.findViewById(R.id.index_pic_3).getVisibility());
        // a column's last row has no divider
        assertEquals(View.GONE, three.itemView.findViewById(R.id.item_view).getVisibility());
        SpecialContent none = new SpecialContent();
        none.setIndexpic(vod.getImgUrl());
        three.setData(none, 0);
        // No child items hide index_layout entirely, and with lastItem not set the divider shows
        // again.
        assertEquals(View.GONE, three.itemView.findViewById(R.id.index_layout).getVisibility());
        assertEquals(View.VISIBLE, three.itemView.findViewById(R.id.item_view).getVisibility());
    }

    @Test
    public void aColumnChipScrollsToThatColumnsFirstRow() throws Exception {
        ModSpecialStyle5Detail1Activity page = detail("s1");
        RecyclerView list = find(page.findViewById(android.R.id.content), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Lets the list lay out before the chip is clicked.
        ShadowLooper.idleMainLooper();

        findText(page.findViewById(R.id.item_list), "视频").performClick();
        for (int i = 0; i < 5; i++) {
            // Five two-second steps, ten seconds in all, give the smooth scroll time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // the header, 9 rows of 要闻 and 3 of 图集 come before it
        assertEquals(13, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The row at the top of the screen is the first of the 视频 column.
        assertEquals("视频 13", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aColumnsHeaderOpensTheColumnsList() throws Exception {
        ModSpecialStyle5Detail1Activity page = detail("s1");
        RecyclerView list = find(page.findViewById(android.R.id.content), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        ShadowLooper.idleMainLooper();
        // Draws the list once into an off-screen bitmap of its size so that work done while
        // drawing has run before the tap.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));

        // the header of 要闻 lies just above its first row
        View first = list.getLayoutManager().findViewByPosition(1);
        // Taps 20 px in from the right edge and 5 px above the first row, within the column's
        // header.
        tap(list, list.getWidth() - 20, first.getTop() - 5);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ModSpecialStyle5DetailListActivity.class.getName(), next.getComponent().getClassName());
        // The column list is opened with the column's id c1 and its name as title.
        assertEquals("c1", next.getBundleExtra("extra").getString("id"));
        assertEquals("要闻", next.getBundleExtra("extra").getString("title"));
    }

    @Test
    public void theColumnListPagesByTheRowsLoaded() throws Exception {
        MainActivity main = startMain(opened);
        Bundle args = new Bundle();
        args.putString("id", "c1");
        args.putString("title", "要闻");
        // Go2Util.join builds the route from the module sign and the page name, with no third
        // part.
        Go2Util.goTo(main, Go2Util.join("special", "ModSpecialStyle5DetailList", null), null, null, args);
        ModSpecialStyle5DetailListActivity page = openNext(main);
        RecyclerView list = find(page.findViewById(android.R.id.content), RecyclerView.class);
        // The first page holds 20 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("要闻", texts(page.findViewById(android.R.id.content)).get(1));

        // the end of the list asks for offset=20
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // Index 20 is the 21st row, the first of the second page.
        assertEquals("要闻 第21条", rowTitles(list).get(20));
        assertEquals("要闻 第23条", rowTitles(list).get(22));
    }

    @Test
    public void failedRequestsShowTheFailureView() throws Exception {
        // The id none has no data on the server, so the detail request fails and the failure view
        // shows.
        ModSpecialStyle5Detail1Activity page = detail("none");
        View failure = page.findViewById(R.id.list_failure);
        waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failure.getVisibility());

        // Moving away the file for offset 0 makes the column list's first request fail.
        File first = new File(server.getDataDir(), "special/column/0.json");
        File aside = new File(server.getDataDir(), "aside.json");
        assertTrue(first.renameTo(aside));
        try {
            Bundle args = new Bundle();
            args.putString("id", "c1");
            Go2Util.goTo(page, Go2Util.join("special", "ModSpecialStyle5DetailList", null), null, null, args);
            ModSpecialStyle5DetailListActivity columns = openNext(page);
            View columnsFailure = columns.findViewById(R.id.list_failure);
            waitFor(() -> columnsFailure.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, columnsFailure.getVisibility());
        } finally {
            // Puts the first page back even if a wait fails, so later tests get the column's rows.
            aside.renameTo(first);
        }
    }

    @Test
    public void aDragFromTheLeftEdgePastAThirdClosesTheDetail() throws Exception {
        ModSpecialStyle5Detail1Activity page = detail("s1");
        View decor = page.getWindow().getDecorView();
        // The slide is read from the first child of the swipe-back layout, whose translation
        // follows the drag.
        View content = ((ViewGroup) page.getSwipeBackLayout()).getChildAt(0);
        int width = decor.getWidth();

        // A fifth of the width is short of a third, so the content springs back to translation 0
        // and the page stays open.
        drag(decor, width / 5f);
        assertEquals(0f, content.getTranslationX(), 0f);
        assertFalse(page.isFinishing());

        // Half the width is past a third, so the page finishes.
        drag(decor, width / 2f);
        assertTrue(page.isFinishing());
    }

    /** From the left edge to x, then let go, and lets the slide end. */
    private static void drag(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // Starts 2 px from the left edge so the swipe-back layout takes it as an edge drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves 200 ms apart, stepping evenly from 2 to x; for x = 100 they land at 21.6,
            // 41.2, 60.8, 80.4 and 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * i, MotionEvent.ACTION_MOVE, 2 + (x - 2) * i / 5, 300, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, 300, 0));
        // One second of looper time lets the release's settle animation finish before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
