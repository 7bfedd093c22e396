/*
 * Tests the style-12 mix-list module end to end. Each test starts MainActivity against a
 * ContentServer loaded with the content-mixlist data, and one test also opens the mix-media live
 * detail page reached by route. The server and its data directory are shared by the whole class,
 * so tests that rewrite JSON files restore them in finally blocks, and close destroys the
 * activities after each test. start launches the app and waits for a title from the first column;
 * next builds the activity the app started last from MainActivity. The helpers walk view trees:
 * lists collects the column lists, holders scrolls to each position to get its holder, and row and
 * titles read only the rows currently laid out.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.find;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.Mix12LocationView;
import com.zenbefen.android.factory.ui.Mix12SearchView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mix-list module (style 12) from the start, on content-mixlist, and the mix-media live detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MixListStyle12Test {
    /**
     * Started once in server and stopped once in stop, so request logs such as getPosted
     * accumulate across the tests of this class.
     */
    private static ContentServer server;
    /**
     * The server's data directory, whose files the tests rewrite to change what later requests
     * answer.
     */
    private static File data;
    /**
     * Set by start and destroyed in close.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set only by next, so it stays null in tests that never open a second page.
     */
    private ActivityController<BaseFragmentActivity> page;

    @BeforeClass
    public static void server() throws Exception {
        // Starts the server with the content-mixlist data set for every test in this class.
        server = TestServer.startOver("content-mixlist");
        data = server.getDataDir();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        // Skipped when the test opened no second page; the page is destroyed before main.
        if (page != null) {
            page.destroy();
        }
        if (main != null) {
            main.destroy();
        }
    }

    /** Starts the app: its one module, mixlist, shows the first column's list. */
    private View start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The app's configuration must be in place before the first list can load.
        TestServer.awaitConfig();
        View root = main.get().findViewById(android.R.id.content);
        // Polls until a known title from the first column is on screen, meaning the first list has
        // loaded.
        waitFor(() -> texts(root).contains("冬季供暖今日起全面启动"));
        return root;
    }

    /** The page that the app started last, set up. */
    private View next() throws Exception {
        // Takes the intent recorded on MainActivity's shadow, so this only works after a route was
        // followed from main.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        page = Robolectric.buildActivity(BaseFragmentActivity.class, next).setup();
        return page.get().findViewById(android.R.id.content);
    }

    /** The lists of the columns, in column order. */
    private static List<CCRecyclerViewLayout> lists(View view) {
        // A pre-order walk: a CCRecyclerViewLayout is added before anything beneath it, and
        // children are visited in index order, so the order follows the view tree.
        List<CCRecyclerViewLayout> found = new ArrayList<>();
        if (view instanceof CCRecyclerViewLayout) {
            found.add((CCRecyclerViewLayout) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The holder (simple class name) of each row, in list order. */
    private static List<String> holders(RecyclerView list) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // each position is scrolled into view and the looper is idled once before its holder is
        // read.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestServer.idle(1);
            rows.add(list.findViewHolderForAdapterPosition(i).getClass().getSimpleName());
        }
        return rows;
    }

    /**
     * Only attached children are searched, so a row scrolled out of view gives null.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = texts(list.getChildAt(i));
            // A child with no text gives "", so each entry still lines up with its child's
            // position.
            titles.add(t.isEmpty() ? "" : t.get(0));
        }
        return titles;
    }

    private void write(String path, String json) throws Exception {
        // Overwrites the file as UTF-8; later requests to the server read the new content, which
        // the tests rely on.
        Files.write(new File(data, path).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theModuleShowsItsColumnsAsTabsAndTheFirstColumnsListWithThePinnedItemFirst() throws Exception {
        View root = start();
        List<String> shown = texts(root);
        List<String> rows = texts(lists(root).get(0));
        // substring(0, 9) keeps the two-character label, the three spaces and the first four
        // characters after them: 2 + 3 + 4 = 9.
        assertEquals(Arrays.asList("新闻", "要闻", "本地", "全市重点项目集中开工", "置顶   万源发布"),
                Arrays.asList(shown.get(0), texts(find(root, CompColumnBarBase.class)).get(0),
                        texts(find(root, CompColumnBarBase.class)).get(1), rows.get(0), rows.get(1).substring(0, 9)));
        // The update message carries the item count from the first column's answer.
        assertTrue(shown.contains("为您更新了8条内容"));
        // the other column's list is its own
        View local = lists(root).get(1);
        // The second column loads on its own, so its list is waited for separately.
        waitFor(() -> texts(local).contains("本地：公交新增三条线路"));
        assertTrue(texts(local).contains("本地：菜市场升级改造完成"));
        assertFalse(texts(local).contains("冬季供暖今日起全面启动"));
    }

    @Test
    public void eachRowIsDrawnByTheHolderItsViewTypeNames() throws Exception {
        List<String> rows = holders(lists(start()).get(0).getRecyclerview());
        // pinned (1), 2, 2, comments (5), portraits (12), specials (25), the subscription card of
        // the answer's "fuse" at index 5, recommended topic (31), cards (29), 1, and a style
        // without a holder of its own, which falls back to UI2
        assertEquals(Arrays.asList("UI1", "UI2", "UI2", "UI5", "UI12", "UI25", "Subscribe", "UI31", "UI29", "UI1", "UI2"),
                rows.stream().map(r -> r.replace("ModMixListStyle12", "")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void theHeaderShowsTheLocationAndSearchModulesTheLinkTurnsOn() throws Exception {
        start();
        // The route turns on the search, local-column and hot-search flags for a new mix-list
        // page.
        Go2Util.goTo(main.get(), "", "mixlist?showSearch=1&localColumn=1&showSearchHot=1", "", null);
        View root = next();
        // Waits for both the weather line and a hot word, since the two header parts load
        // separately.
        waitFor(() -> texts(root).contains("-2°C~8°C晴") && texts(root).contains("供暖"));
        RecyclerView list = lists(root).get(0).getRecyclerview();
        // The header is the list's first child: a ViewGroup holding the location view and then the
        // search view.
        ViewGroup header = (ViewGroup) list.getChildAt(0);
        assertTrue(header.getChildAt(0) instanceof Mix12LocationView);
        assertTrue(header.getChildAt(1) instanceof Mix12SearchView);
        assertTrue(texts(header.getChildAt(0)).containsAll(Arrays.asList("切换城市名", "-2°C~8°C晴")));
        assertTrue(texts(header.getChildAt(1)).containsAll(Arrays.asList("供暖", "年货", "公交")));
        // without them the list has no header
        assertEquals("全市重点项目集中开工", texts(lists(main.get().findViewById(android.R.id.content)).get(0)
                .getRecyclerview().getChildAt(0)).get(0));
    }

    @Test
    public void adsAreSplicedInAtTheirPositions() throws Exception {
        View root = start();
        ((ViewPager) find(root, ViewPager.class)).setCurrentItem(1);
        // The second column's list, shown once the pager has moved to it.
        CCRecyclerViewLayout local = lists(root).get(1);
        // Waits for the first load so the refresh below is not confused with it.
        waitFor(() -> local.getRecyclerview().getChildCount() >= 2);
        // a refresh asks for the ads first; the answer's position 2 is the second row
        local.startRefreshWithAnim();
        // Two items plus one ad make three rows, with the ad at index 1.
        waitFor(() -> local.getRecyclerview().getChildCount() == 3);
        assertEquals(Arrays.asList("本地：菜市场升级改造完成", "广告：本地家政服务", "本地：公交新增三条线路"),
                titles(local.getRecyclerview()));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndARefreshStartsOver() throws Exception {
        View root = start();
        CCRecyclerViewLayout news = lists(root).get(0);
        RecyclerView list = news.getRecyclerview();
        // The row count after the first page, the baseline for both load-more and refresh.
        int rows = list.getAdapter().getItemCount();
        // The original first-column answer is kept so the finally block can restore it for the
        // other tests.
        String page1 = new String(Files.readAllBytes(new File(data, "mixlist/list/c101.json").toPath()), StandardCharsets.UTF_8);
        try {
            // The next-page answer holds one new item, m1.
            write("mixlist/list/c101.json", "{\"list\": [{\"id\": \"m1\", \"title\": \"第二页新闻\", \"cssid\": \"1\"}]}");
            // Scrolling far past the end triggers load-more.
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
            assertEquals(rows + 1, list.getAdapter().getItemCount());
            // Scrolling again brings the new row into view and also asks for another page.
            list.scrollBy(0, 100000);
            assertTrue(texts(list).contains("第二页新闻"));
            // that scroll asks for the next page again: its answer holds only shown items
            waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

            // The refresh answer is told apart from the first load by changing the count in its
            // update message from 8 to 1.
            write("mixlist/list/c101.json", page1.replace("为您更新了8条内容", "为您更新了1条内容"));
            news.startRefreshWithAnim();
            waitFor(() -> texts(root).contains("为您更新了1条内容"));
            // Back to the first page's count: the refresh replaces the appended page instead of
            // adding to it.
            waitFor(() -> list.getAdapter().getItemCount() == rows);
            assertEquals(rows, list.getAdapter().getItemCount());
        } finally {
            write("mixlist/list/c101.json", page1);
        }
    }

    @Test
    public void aFeedRefreshWithoutPinnedItemsPutsItsNewItemsFirst() throws Exception {
        // Both files are saved, because this test rewrites the column list as well as the first
        // column's answer.
        String page1 = new String(Files.readAllBytes(new File(data, "mixlist/list/c101.json").toPath()), StandardCharsets.UTF_8);
        String columns = new String(Files.readAllBytes(new File(data, "mixlist/column.json").toPath()), StandardCharsets.UTF_8);
        try {
            // the first column as a feed: a refresh puts the new items on top of those shown
            write("mixlist/column.json", columns.replace("\"name\": \"要闻\",", "\"name\": \"要闻\", \"data_mode\": \"2\","));
            // The app is started only after the column file is rewritten, so the first column is
            // set up with data_mode 2.
            View root = start();
            CCRecyclerViewLayout news = lists(root).get(0);
            // Before the refresh, the first title is the one from the original answer.
            assertEquals("全市重点项目集中开工", titles(news.getRecyclerview()).get(0));
            // the next answer has no pinned item
            write("mixlist/list/c101.json", "{\"list\": [{\"id\": \"m1\", \"title\": \"第二次刷新的新闻\", \"cssid\": \"1\"}]}");
            // Cast to the module's adapter to read beans by position through getItemBean.
            ModMixListStyle12Adapter rows = (ModMixListStyle12Adapter) news.getRecyclerview().getAdapter();
            news.startRefreshWithAnim();
            // the pinned item of the last refresh goes
            waitFor(() -> !"t1".equals(rows.getItemBean(0).getId()));
            // The new item comes first, followed by the first item that was already shown, so the
            // old pinned row is gone and the new rows go on top.
            assertEquals(Arrays.asList("第二次刷新的新闻", "冬季供暖今日起全面启动"),
                    Arrays.asList(rows.getItemBean(0).getTitle(), rows.getItemBean(1).getTitle()));
        } finally {
            write("mixlist/list/c101.json", page1);
            write("mixlist/column.json", columns);
        }
    }

    @Test
    public void aSecondFeedRefreshWithAPinnedItemTellsTheListOnlyTheRowsItAdds() throws Exception {
        String columns = new String(Files.readAllBytes(new File(data, "mixlist/column.json").toPath()), StandardCharsets.UTF_8);
        try {
            // The first column is put in data_mode 2, as in the previous test.
            write("mixlist/column.json", columns.replace("\"name\": \"要闻\",", "\"name\": \"要闻\", \"data_mode\": \"2\","));
            View root = start();
            RecyclerView.Adapter rows = lists(root).get(0).getRecyclerview().getAdapter();
            int shown = rows.getItemCount();
            // A one-element array is used so the anonymous observer can update the count.
            final int[] told = {0};
            // The observer adds inserted rows and subtracts removed ones. A notifyDataSetChanged
            // would reach neither callback, leaving told at 0 and failing the check below.
            rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    told[0] += itemCount;
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    told[0] -= itemCount;
                }
            });
            // the same answer again: its pinned item replaces the last one, its rows go on top
            lists(root).get(0).startRefreshWithAnim();
            // Waits until the refresh has added rows.
            waitFor(() -> rows.getItemCount() > shown);
            // The net change the observer was told must equal the growth. For example, a replaced
            // pinned row counts as one removal plus one insertion, and each new row adds one.
            assertEquals(rows.getItemCount() - shown, told[0]);
        } finally {
            write("mixlist/column.json", columns);
        }
    }

    @Test
    public void anOpenedItemStaysGreyed() throws Exception {
        View root = start();
        CCRecyclerViewLayout news = lists(root).get(0);
        // title_tv is the title view of the chosen row.
        TextView title = row(news.getRecyclerview(), "冬季供暖今日起全面启动").findViewById(R.id.title_tv);
        // The colour of an unopened title.
        assertEquals(0xFF333333, title.getCurrentTextColor());
        row(news.getRecyclerview(), "冬季供暖今日起全面启动").performClick();
        // The title's colour changes once the row is tapped.
        assertEquals(0xFF858585, title.getCurrentTextColor());

        news.startRefreshWithAnim();
        // Waits for the other row to be bound again, as a sign that the refresh has finished.
        waitFor(() -> row(news.getRecyclerview(), "新春年货市场直播") != null);
        // The row is looked up again, since the refresh may bind it to a different view.
        TextView again = row(news.getRecyclerview(), "冬季供暖今日起全面启动").findViewById(R.id.title_tv);
        assertEquals(0xFF858585, again.getCurrentTextColor());
        // an item that was not opened keeps its colour
        TextView other = row(news.getRecyclerview(), "新春年货市场直播").findViewById(R.id.title_tv);
        assertEquals(0xFF333333, other.getCurrentTextColor());
    }

    @Test
    public void notInterestedRemovesTheRowAndTellsTheServerTheReasons() throws Exception {
        View root = start();
        RecyclerView list = lists(root).get(0).getRecyclerview();
        View row = row(list, "冬季供暖今日起全面启动");
        // only items with feedback reasons offer it
        assertEquals(View.VISIBLE, row.findViewById(R.id.close_img_1).getVisibility());
        // A row without feedback reasons keeps its close button's space, which is INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, row(list, "新春年货市场直播").findViewById(R.id.close_img_1).getVisibility());

        row.findViewById(R.id.close_img_1).performClick();
        // The reason popup is the latest PopupWindow recorded on the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The three reasons are shown as the popup's texts, in order.
        assertEquals(Arrays.asList("内容重复", "不感兴趣的话题", "不感兴趣"), texts(content));
        ((CheckBox) ((ViewGroup) content).getChildAt(0)).setChecked(true);
        // Confirming with only the first reason checked.
        content.findViewById(R.id.delete_like_confirm).performClick();
        // Idles long enough for the row to be removed and the request to be sent.
        TestServer.idle(10);

        assertFalse(texts(list).contains("冬季供暖今日起全面启动"));
        // Exactly one request body is recorded, carrying the checked reason as tags and the item's
        // cid.
        List<String> posted = server.getPosted("/publish/newsDontLike");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).contains("\"tags\":\"内容重复\"") && posted.get(0).contains("\"cid\":\"9001\""));
    }

    @Test
    public void tappingARowOpensItsDetailRoute() throws Exception {
        View root = start();
        row(lists(root).get(0).getRecyclerview(), "新春年货市场直播").performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // The live row opens BaseFragmentActivity, hosting the mix-media live detail fragment,
        // with the module sign and the item id in the extras bundle.
        assertEquals(ModMixMediaStyle3LiveDetail1Fragment.class.getName(), next.getStringExtra(BaseFragmentActivity.FRAGMENT));
        assertEquals("mixmedia", next.getStringExtra("sign"));
        assertEquals("live1", next.getBundleExtra("extra").getString("id"));
        // a plain row: the news module's detail page
        row(lists(root).get(0).getRecyclerview(), "冬季供暖今日起全面启动").performClick();
        next = shadowOf(main.get()).getNextStartedActivity();
        // A plain row starts the news detail activity directly, with its id in the extras bundle.
        assertEquals(NewsDetailStyle13Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void withoutColumnsTheModuleShowsOneListOfItsOwn() throws Exception {
        String columns = new String(Files.readAllBytes(new File(data, "mixlist/column.json").toPath()), StandardCharsets.UTF_8);
        try {
            // An empty column list makes the module ask for its list without a column, which is
            // why list.json is copied in first.
            write("mixlist/column.json", "[]");
            // the list asked for without a column
            Files.copy(new File(data, "mixlist/list/c101.json").toPath(), new File(data, "mixlist/list.json").toPath());
            View root = start();
            // Without columns there is a single list.
            assertEquals(1, lists(root).size());
        } finally {
            write("mixlist/column.json", columns);
            // list.json is removed so that later tests see only the column answers.
            Files.deleteIfExists(new File(data, "mixlist/list.json").toPath());
        }
    }

    @Test
    public void aModuleWhoseColumnBarTakesANavigatorIdShowsItsColumns() throws Exception {
        start();
        // The mixnav route opens a module whose column bar is fed through a navigator id.
        Go2Util.goTo(main.get(), "", "mixnav", "", null);
        View root = next();
        waitFor(() -> texts(root).contains("冬季供暖今日起全面启动"));
        // The column bar shows exactly the navigator's two columns.
        assertEquals(Arrays.asList("头条", "同城"), texts(find(root, CompColumnBarBase.class)));
    }

    @Test
    public void theLiveDetailDropsItsProgramListInLandscapeAndAddsItBackInPortrait() throws Exception {
        start();
        // The route names the fragment after # and passes the live id as a query parameter.
        Go2Util.goTo(main.get(), "", "mixmedia#ModMixMediaStyle3LiveDetail1?id=live1", "", null);
        View root = next();
        // The channel name and then the three program rows, in display order.
        List<String> channelAndPrograms = Arrays.asList("万源新闻综合频道", "18:00  万源新闻", "18:30  天气预报", "19:00  百姓故事");
        waitFor(() -> texts(root).containsAll(channelAndPrograms));
        List<String> shown = texts(root);
        // the player's own buttons aside
        shown.removeAll(texts(find(root, VideoPlayerBase.class)));
        // Once the player's texts are removed, only the channel and program texts remain, in this
        // order.
        assertEquals(channelAndPrograms, shown);
        // program_layout comes from the mix-media module's R, not the mix-list one.
        View programs = root.findViewById(com.zenbefen.android.factory.modmixmediastyle3.R.id.program_layout);

        // The current configuration is copied with only the orientation changed, then applied
        // through the controller.
        Configuration land = new Configuration(page.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.configurationChange(land);
        TestServer.idle(2);
        // In landscape the program area is both hidden and emptied.
        assertEquals(View.GONE, programs.getVisibility());
        assertEquals(0, ((ViewGroup) programs).getChildCount());

        Configuration portrait = new Configuration(land);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        page.configurationChange(portrait);
        TestServer.idle(2);
        // In portrait it is shown again with one child added back.
        assertEquals(View.VISIBLE, programs.getVisibility());
        assertEquals(1, ((ViewGroup) programs).getChildCount());
    }
}
