/*
 * Drives the spot module's style-14 pages under Robolectric against a content server started once
 * for the class on the content-spot data, checking what each page shows and what it sends. Each
 * test opens MainActivity with startMain, routes to a page through Go2Util, takes the started page
 * from follow, and then polls with waitFor until an expected text appears. Every controller goes
 * into opened so that close can destroy it after the test. Tests that set the login token or
 * DEFAULT_COUNT rely on close to reset both globals. Some tests rewrite the server's data files to
 * change what it answers next.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.find;
import static com.zenbefen.android.TestServer.findText;
import static com.zenbefen.android.TestServer.follow;
import static com.zenbefen.android.TestServer.startMain;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spot module (style 14): its list pages on the stand-in's spot documents (content-spot). */
@RunWith(RobolectricTestRunner.class)
public class ModSpotStyle14Test {
    /**
     * Shared by all tests in the class, so its recorded posts and request counts build up across
     * tests; assertions either compare with a count taken before the action or read the newest
     * post.
     */
    private static ContentServer server;
    /**
     * Handed to startMain and follow; close destroys whatever controllers it holds once each test
     * ends.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test; the argument names the data set the server answers from.
        server = TestServer.startOver("content-spot");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        // Destroys the pages the test opened, then resets the two globals the tests change: an
        // empty token means logged out, and 20 is the page size the spot list test expects as its
        // starting value.
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        Variable.SETTING_USER_TOKEN = "";
        Variable.DEFAULT_COUNT = 20;
    }

    /** Opens the page by name as the app does, and returns it once its texts include text. */
    private Activity open(String name, Bundle bundle, String text) throws Exception {
        // The main activity is the context Go2Util launches from, and follow returns the page that
        // launch started. Waiting for text ensures the page's asynchronous load has been answered
        // before anything is asserted.
        MainActivity main = startMain(opened);
        Go2Util.startDetailActivity(main, "spot", name, null, bundle);
        Activity page = follow(main, opened);
        waitFor(() -> texts(content(page)).contains(text));
        return page;
    }

    private static View content(Activity activity) {
        // android.R.id.content holds the page's own layout, so searches for texts and views stay
        // inside it.
        return activity.findViewById(android.R.id.content);
    }

    /** A tap after a pause (the app's listeners let one tap of a quick series through). */
    private static void tap(View view) {
        // The one-second clock advance puts every tap outside the listeners' quick-series window,
        // so consecutive taps in one test are all handled.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void noticesByDateInTabsWithTheRemindToggle() throws Exception {
        Activity page = open("ModSpotStyle14Notice", null, "城市马拉松");
        // the first date's list answered a total of 3: its tab follows
        assertEquals(Arrays.asList("返回", "直播预告", "今天\n3场", "明天\n1场", "10:00", "提醒我", "冬至晚会预告",
                "13:00", "已提醒", "城市马拉松"), texts(content(page)).subList(0, 10));

        // without a login the toggle asks for one and posts nothing
        int posts = server.getPosted("/spot/remind").size();
        // With no token the toggle must only show a toast. The test idles, then compares the post
        // count with the one taken before the tap, which proves no /spot/remind request went out.
        tap(findText(content(page), "提醒我"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestServer.idle(5);
        assertEquals(posts, server.getPosted("/spot/remind").size());

        // With a token, tapping the single unreminded row posts id 41 with is_remind 1 and flips
        // its label, so both rows then show the reminded label.
        Variable.SETTING_USER_TOKEN = "token";
        tap(findText(content(page), "提醒我"));
        waitFor(() -> findText(content(page), "提醒我") == null);
        assertEquals(Arrays.asList("已提醒", "已提醒"), filter(texts(content(page)), "已提醒"));
        String posted = lastRemind();
        assertTrue(posted, posted.contains("\"id\":\"41\"") && posted.contains("\"is_remind\":\"1\""));

        // the reminded one turns off again
        tap(findText(content(page), "已提醒"));
        // The tap lands on row 41 again, as the checked post shows, and is_remind 0 turns it back.
        // Waiting until one reminded label is left shows the change has reached the view.
        waitFor(() -> filter(texts(content(page)), "已提醒").size() == 1);
        assertEquals(1, filter(texts(content(page)), "已提醒").size());
        assertTrue(lastRemind().contains("\"id\":\"41\"") && lastRemind().contains("\"is_remind\":\"0\""));
    }

    /**
     * Returns the newest body posted to /spot/remind. On an empty list the index is -1, so call it
     * only after a post.
     */
    private static String lastRemind() {
        List<String> posted = server.getPosted("/spot/remind");
        return posted.get(posted.size() - 1);
    }

    /**
     * Keeps exact matches only, so the size of the result counts how often text appears among the
     * page's texts.
     */
    private static List<String> filter(List<String> texts, String text) {
        List<String> found = new ArrayList<>();
        for (String t : texts) {
            if (t.equals(text)) {
                found.add(t);
            }
        }
        return found;
    }

    @Test
    public void mySubscriptionsReloadOnResumeAndACancelledReminderLeavesAfterTheAnswer() throws Exception {
        Variable.SETTING_USER_TOKEN = "token";
        Activity page = open("ModSpotStyle14MySubscribe", null, "少儿合唱比赛");
        assertEquals(Arrays.asList("返回", "我的订阅", "围棋名人战", "取消提醒", "少儿合唱比赛", "取消提醒"),
                withoutTimes(texts(content(page))));

        // Cancelling the first row posts id 51 with is_remind 0. The row leaves only after the
        // answer comes back, hence the wait until its title is gone.
        tap(findText(content(page), "取消提醒"));
        waitFor(() -> !texts(content(page)).contains("围棋名人战"));
        assertEquals(Arrays.asList("返回", "我的订阅", "少儿合唱比赛", "取消提醒"), withoutTimes(texts(content(page))));
        String posted = lastRemind();
        assertTrue(posted, posted.contains("\"id\":\"51\"") && posted.contains("\"is_remind\":\"0\""));

        // Rewriting the first page's data file changes what the next request for it answers.
        // Pausing and resuming the page's controller must then reload, and the single new row
        // replaces the old ones.
        File document = new File(server.getDataDir(), "spot/mysubscribe/0.json");
        Files.write(document.toPath(), "{\"error_code\": \"0\", \"data\": [{\"id\": \"53\", \"title\": \"灯会\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        // The last controller in opened is taken as the subscription page's controller.
        ActivityController<?> controller = opened.get(opened.size() - 1);
        controller.pause().resume();
        waitFor(() -> texts(content(page)).contains("灯会"));
        assertEquals(Arrays.asList("返回", "我的订阅", "灯会", "取消提醒"), withoutTimes(texts(content(page))));
    }

    /** The texts without dates and times (they follow the clock and time zone). */
    private static List<String> withoutTimes(List<String> texts) {
        List<String> kept = new ArrayList<>();
        for (String t : texts) {
            // Drops strings made only of digits, colons and slashes, and the three relative day
            // words. For example, 10:00 and 12/21 are dropped, while 少儿合唱比赛 and 2.5万 are kept.
            if (!t.matches("[0-9:/]+|今天|明天|后天")) {
                kept.add(t);
            }
        }
        return kept;
    }

    @Test
    public void aSearchListsTheSpotsOfTheKeyword() throws Exception {
        Activity page = open("ModSpotStyle14Search", null, "返回");
        EditText search = find(content(page), EditText.class);
        // no keyword: a toast and no request
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search.setText("NBA");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(content(page)).contains("NBA全明星回看"));
        assertTrue(texts(content(page)).containsAll(Arrays.asList("NBA常规赛直播", "NBA全明星回看")));

        // a keyword the stand-in holds nothing for: the failure view
        search.setText("无此");
        // A keyword with no data on the server ends in the failure view and its retry text, not in
        // an empty list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(content(page)).contains("加载失败，点击重试"));
        assertTrue(texts(content(page)).contains("加载失败，点击重试"));
    }

    @Test
    public void aSearchWithNoMatchesNoLongerListsThePreviousResults() throws Exception {
        Activity page = open("ModSpotStyle14Search", null, "返回");
        EditText search = find(content(page), EditText.class);
        search.setText("NBA");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(content(page)).contains("NBA全明星回看"));

        // the back end answers an empty list for this keyword
        Files.write(new File(server.getDataDir(), "spot/search/F1.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        int asked = server.getAsked("/spot/search");
        search.setText("F1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> server.getAsked("/spot/search") > asked);
        TestServer.idle(10);
        assertTrue(texts(content(page)).toString(), !texts(content(page)).contains("NBA全明星回看"));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void theSpotListPagesOnlyAfterAFullPage() throws Exception {
        Activity page = open("ModSpotStyle14SpotList", null, "读书会");
        RecyclerView list = find(content(page), RecyclerView.class);
        // The server's list holds 3 rows. With DEFAULT_COUNT at 20, 3 rows is fewer than a page,
        // which marks the last page, so scrolling past the end must leave the count at 3.
        assertEquals(3, list.getAdapter().getItemCount());
        // 3 of 20: the last page, so scrolling to the end asks for no more
        list.scrollBy(0, 2000);
        TestServer.idle(10);
        assertEquals(3, list.getAdapter().getItemCount());

        // 3 of 3: a full page, so the end of the list asks for the next (the stand-in's self=1 list again)
        Variable.DEFAULT_COUNT = 3;
        Activity full = open("ModSpotStyle14SpotList", null, "读书会");
        RecyclerView fullList = find(content(full), RecyclerView.class);
        fullList.scrollBy(0, 2000);
        waitFor(() -> fullList.getAdapter().getItemCount() == 6);
        assertEquals(6, fullList.getAdapter().getItemCount());
    }

    @Test
    public void theSubjectPageListsItsSpotsAndTappingOneOpensItsLivePlayRoute() throws Exception {
        // The page takes id, title and extra as its arguments; title and extra come back as the
        // header texts, with the title wrapped in # marks.
        Bundle bundle = new Bundle();
        bundle.putString("id", "7");
        bundle.putString("title", "非遗专题");
        bundle.putString("extra", "走近非遗");
        Activity page = open("ModSpotStyle14Subject", bundle, "非遗手艺：皮影");
        List<String> texts = texts(content(page));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("# 非遗专题 #", "走近非遗", "非遗手艺：剪纸",
                "1.2万人参加", "非遗手艺：皮影", "800人参加")));

        // not started: a toast, no page
        tap((View) findText(content(page), "非遗手艺：皮影").getParent().getParent());
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        // live: the live play page by name, with the spot's id
        tap((View) findText(content(page), "非遗手艺：剪纸").getParent().getParent());
        // getNextStartedActivity is null when nothing was launched. The test accepts either
        // outcome: the refusal toast, or an intent for the live play activity whose extra bundle
        // carries the tapped spot's id, 81.
        Intent next = shadowOf(page).getNextStartedActivity();
        if (next == null) {
            // refused while the live play page is not in the build
            assertEquals("暂不支持该页面", ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals("com.zenbefen.android.factory.ModSpotStyle14LivePlayActivity", next.getComponent().getClassName());
            assertEquals("81", next.getBundleExtra("extra").getString("id"));
        }
    }

    @Test
    public void theStarShowListSortsByTimeOrViewers() throws Exception {
        MainActivity main = startMain(opened);
        // The route is given as one module#page string here rather than through
        // startDetailActivity.
        Go2Util.goTo(main, "spot#ModSpotStyle14StarShowList", null, null, null);
        Activity page = follow(main, opened);
        waitFor(() -> texts(content(page)).contains("吉他弹唱"));
        // Pins the whole order: the two sort tabs first, then each card's count, name and title.
        assertEquals(Arrays.asList("最新", "最热", "2.5万", "小林", "夜读时间", "300", "阿青", "吉他弹唱"),
                texts(content(page)));

        // not started yet: a toast
        tap((View) findText(content(page), "吉他弹唱").getParent());
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());

        // Switching to the hot sort replaces the list with the server's answer for that sort,
        // which is a single card.
        tap(findText(content(page), "最热"));
        waitFor(() -> texts(content(page)).contains("户外探险"));
        assertEquals(Arrays.asList("最新", "最热", "9.8万", "大刘", "户外探险"), texts(content(page)));
    }

    /** Opens the link through Go2Util as a tap does, and returns the page once it shows text. */
    private Activity openLink(String link, String text) throws Exception {
        MainActivity main = startMain(opened);
        Go2Util.goTo(main, link, null, null, null);
        Activity page = follow(main, opened);
        waitFor(() -> texts(content(page)).contains(text));
        return page;
    }

    @Test
    public void theSpotHomeLoadsItsHeaderChainThenTheListWhoseRowsExpandTheirBrief() throws Exception {
        // The link carries showRecommendation=1. The wait is on the subject title, the last header
        // section loaded in the chain.
        Activity page = openLink("spot?showRecommendation=1", "非遗专题");
        View home = content(page);
        // slides (three, a dot each, between copies of the last and the first), then the notice
        // marquee (2 notices), then the subscription row, then the list
        SliderImageViewBase slider = find(home, SliderImageViewBase.class);
        // The looping pager puts a copy of the last slide before the first and a copy of the first
        // after the last. So 3 slides give 5 pager pages but only 3 indicator dots.
        assertEquals(5, slider.getPager().getAdapter().getCount());
        assertEquals(3, ((ViewGroup) slider.findViewById(com.zenbefen.android.factory.slider18.R.id.indicator_layout)).getChildCount());
        assertEquals(Arrays.asList("返回", "直播", "2条预告", "今晚八点：冬至晚会", "体育频道", "文艺频道", "体育频道",
                "城市马拉松直播", "1.2万人参加", "# 非遗专题 #", "走近非遗"), texts(home));

        // The expand icon toggles its row's brief: the first tap shows the brief text and the
        // second hides it. The clock advance in tap keeps the second tap from being dropped.
        View expand = page.findViewById(com.zenbefen.android.factory.modspotstyle14.R.id.spot14_expand_iv);
        tap(expand);
        assertTrue(texts(home).contains("全程直播城市马拉松赛况"));
        tap(expand);
        assertTrue(!texts(home).contains("全程直播城市马拉松赛况"));
    }

    @Test
    public void theTelevisionPageShowsHotChannelsAndColumnsWhoseChangePagesOnAndWraps() throws Exception {
        // the stand-in holds no slides: the chain goes on to the channels and the columns
        Activity page = openLink("spot#ModSpotStyle14Television", "节目6");
        List<String> six = Arrays.asList("节目1", "节目2", "节目3", "节目4", "节目5", "节目6");
        // With no slides, the header pager is set to GONE rather than shown empty, and loading
        // still goes on to the channels and columns.
        assertEquals(View.GONE, page.findViewById(com.zenbefen.android.factory.modspotstyle14.R.id.spot11_television_header_vp).getVisibility());
        assertTrue(texts(content(page)).containsAll(Arrays.asList("综合频道", "卫视")));
        assertTrue(texts(content(page)).containsAll(six));

        // The tap goes to the parent of the 换一换 text. Each change shows the next six columns: 1–6
        // at first, then 7–12. A third batch would run past the end, so the list wraps back to
        // 1–6.
        tap((View) findText(content(page), "换一换").getParent());
        waitFor(() -> texts(content(page)).contains("节目12"));
        assertTrue(texts(content(page)).containsAll(Arrays.asList("节目7", "节目12")));
        // past the last channels the change starts over from the first
        tap((View) findText(content(page), "换一换").getParent());
        waitFor(() -> texts(content(page)).contains("节目1"));
        assertTrue(texts(content(page)).containsAll(six));
        assertTrue(!texts(content(page)).contains("节目7"));
    }
}
