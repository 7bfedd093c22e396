/*
 * Tests the moments module's message notice page under Robolectric. Rows saved in the local
 * database under the first page's request URL show as soon as the page is created, and the content
 * server's pages replace them once the page resumes. open routes through Go2Util, checks that the
 * started intent names the notice activity, and builds it only up to create. This lets a test read
 * the cached rows before start and resume. list finds the page's RecyclerView, and rows binds
 * every item to read its name and reply, whether or not it is on screen.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.startMain;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The moments module's message notices (style 1): cache first, then the stand-in's pages. */
@RunWith(RobolectricTestRunner.class)
public class MomentsModuleTest {
    /**
     * Started once for the class on the content-moments data. One test renames a folder in its
     * data directory and moves it back in a finally block.
     */
    private static ContentServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-moments");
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

    /** The message page as the route opens it, created only (its request not yet answered). */
    private ActivityController<ModMomentsStyle1NewsActivity> open(MainActivity main) {
        Go2Util.goTo(main, "moments#ModMomentsStyle1News", "", "", null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModMomentsStyle1NewsActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent so the route's extras reach it. Only
        // create runs, which leaves start, resume and visible to the test.
        ActivityController<ModMomentsStyle1NewsActivity> c = Robolectric.buildActivity(ModMomentsStyle1NewsActivity.class, next).create();
        opened.add(c);
        return c;
    }

    private static String firstPageUrl() {
        // Builds the key the first page is cached under: the module's getCircleNoticeDetail
        // address taken from its api setting, plus offset 0 and count 10. The cached rows show
        // only if this string matches the page's own request for the first 10 rows.
        return ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData("moments"), "api", "")),
                "getCircleNoticeDetail") + "&offset=0&count=10";
    }

    private static RecyclerView list(View view) {
        // Depth-first search from the given view; returns the first RecyclerView found, or null if
        // the tree has none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each row's name and reply. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Creates and binds a fresh holder for each position instead of reading the visible
            // children, so rows scrolled out or never laid out are read too. Each row becomes
            // name:reply, for example 用户1:回复1.
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            rows.add(((TextView) h.itemView.findViewById(R.id.moments1_message_name)).getText() + ":"
                    + ((TextView) h.itemView.findViewById(R.id.moments1_message_content)).getText());
        }
        return rows;
    }

    /** Scrolls the list to its end, as a finger would. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // Idles briefly so the scroll acts on the list as last loaded. 100000 px is far past the
        // end of any list here.
        TestServer.idle(1);
        list.scrollBy(0, 100000);
    }

    @Test
    public void theCachedPageShowsFirstThenTheStandInsPagesLoadOnScrolling() throws Exception {
        MainActivity main = startMain(opened);
        // Saves one cached row under the first page's URL before the page exists, so creating the
        // page shows just this row.
        Util.save(Util.getFinalDb(), DBListBean.class,
                "[{\"id\":\"c\",\"user_name\":\"旧\",\"content\":\"缓存\",\"circle\":{\"content\":\"x\"}}]", firstPageUrl());
        ActivityController<ModMomentsStyle1NewsActivity> page = open(main);
        RecyclerView list = list(page.get().getWindow().getDecorView());
        assertEquals(Arrays.asList("旧:缓存"), rows(list));

        // After start and resume, the server's first 10 rows replace the cached row rather than
        // being added to it, since the count becomes exactly 10.
        page.start().resume().visible();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("用户1:回复1", rows(list).get(0));
        assertEquals("用户10:回复10", rows(list).get(9));

        scrollToEnd(list);
        // Pages hold 10 rows, so the second page appends rows 11 to 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("用户20:回复20", rows(list).get(19));

        // the third page is empty: the rows stay, the user is told, paging stops
        scrollToEnd(list);
        // The empty third page only produces a toast and leaves the count unchanged, so the test
        // waits on the toast instead.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAnAnswerTheCachedPageStaysUnderTheFailureView() throws Exception {
        MainActivity main = startMain(opened);
        Util.save(Util.getFinalDb(), DBListBean.class,
                "[{\"id\":\"c\",\"user_name\":\"旧\",\"content\":\"缓存\"}]", firstPageUrl());
        // Moving the notice folder out of the data directory leaves the server nothing to answer
        // with, so the request fails. The finally block moves the folder back whatever the
        // outcome.
        File page = new File(server.getDataDir(), "moments/notice");
        File away = new File(server.getDataDir(), "away");
        assertTrue(page.renameTo(away));
        try {
            ActivityController<ModMomentsStyle1NewsActivity> c = open(main);
            c.start().resume().visible();
            View failure = c.get().findViewById(com.zenbefen.android.factory.compbase.R.id.list_failure);
            waitFor(() -> failure.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, failure.getVisibility());
            // The failure view shows while the cached row is still in the adapter.
            assertEquals(Arrays.asList("旧:缓存"), rows(list(c.get().getWindow().getDecorView())));
        } finally {
            assertTrue(away.renameTo(page));
        }
    }
}
