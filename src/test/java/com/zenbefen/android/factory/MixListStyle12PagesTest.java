/*
 * Opens the mix list style 12 pages from a running MainActivity in Robolectric against a content
 * server on the content-mixlist-pages data, with a tall screen qualifier so the lists can lay out
 * many rows. open builds the main activity on first use in a test, follows a link through Go2Util,
 * checks which activity it started and sets it up. close destroys every page, then the main
 * activity, and unregisters the test from EventBus. The tests check row texts, the static Variable
 * fields and shared preferences the pages write, and the EventBean events collected while
 * registered.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.find;
import static com.zenbefen.android.TestServer.findText;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.Mix12LocationView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.standin.ContentServer;
import com.zenbefen.android.util.SharedPreferenceService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The mix list's hourly page and city pickers, opened from the started app as a link does, on content-mixlist-pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MixListStyle12PagesTest {
    /**
     * Started once for the class and stopped after it.
     */
    private static ContentServer server;
    /**
     * Null until the first open of a test, so each test starts its own main activity.
     */
    private ActivityController<MainActivity> main;
    private final List<ActivityController<?>> pages = new ArrayList<>();
    /**
     * Filled by onEvent only in the test that registers with the default EventBus.
     */
    private final List<EventBean> events = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-mixlist-pages");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        // Runs after every test, whether or not it registered.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> page : pages) {
            page.destroy();
        }
        if (main != null) {
            main.destroy();
        }
    }

    /**
     * EventBus finds this method by its annotation and EventBean parameter; with the default
     * posting thread mode each event is recorded as soon as it is posted.
     */
    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event);
    }

    /** Starts the app, follows the link, and sets up the page it opened. */
    private <T extends Activity> T open(String link, Class<T> type) throws Exception {
        // The main activity and the config wait happen once per test; later opens in the same test
        // reuse them.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            TestServer.awaitConfig();
        }
        Go2Util.goTo(main.get(), "", link, "", null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Stops the test at once if the link started a page other than the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, next).setup();
        pages.add(page);
        return page.get();
    }

    private static int band(RecyclerView list, int position) {
        // Reads the top decoration height the layout manager holds for the row at that adapter
        // position; it is above zero for a row that starts a band, and the row must be bound or
        // the holder lookup returns null.
        return list.getLayoutManager().getTopDecorationHeight(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theHourlyPageListsTheHoursItemsWithTheirTimes() throws Exception {
        Activity page = open("mixlist#ModMixListStyle12Hourly", ModMixListStyle12HourlyActivity.class);
        View root = page.findViewById(android.R.id.content);
        // The older item's title appearing means the whole list has loaded.
        waitFor(() -> texts(root).contains("图书馆延长开放时间"));
        List<String> shown = texts(((RecyclerViewLayout) page.findViewById(R.id.rvl_list)).getRecyclerview());
        // The expected times are built from the millisecond values with the JVM's default time
        // zone instead of being written out.
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        // The newest item, at 1700000000000 ms, comes first and the one at 1699990000000 ms
        // second; each row gives the time, the day, then the title.
        assertEquals(Arrays.asList(hm.format(new Date(1700000000000L)), day.format(new Date(1700000000000L)), "早高峰三条道路临时管制",
                hm.format(new Date(1699990000000L)), day.format(new Date(1699990000000L)), "图书馆延长开放时间"), shown);
        // a refresh keeps the newest item's content id
        assertEquals("8801", Variable.HOURLY_LAST_CONTENT_ID);
    }

    @Test
    public void theCityPickerGroupsHistoryAndAllCitiesAndChoosingOneSavesIt() throws Exception {
        // Registered only in this test, so events holds what the picker posts.
        EventBus.getDefault().register(this);
        // The located city is set before the page opens, since the header takes it from this
        // field.
        Variable.LOCATION_CITY_NAME = "杭州市";
        Activity page = open("mixlist#ModMixListStyle12Location", ModMixListStyle12LocationActivity.class);
        RecyclerView list = ((RecyclerViewLayout) page.findViewById(R.id.recycler_layout)).getRecyclerview();
        waitFor(() -> texts(list).contains("上海"));
        // the header shows the located city without its 市, then the cities under one band
        assertEquals(Arrays.asList("杭州", "北京", "上海"), texts(list));
        // Row 1 starts the all-cities band; row 2 shares that band, so it has no top decoration.
        assertTrue(band(list, 1) > 0);
        assertEquals(0, band(list, 2));

        // This one tap does all four things checked below.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("上海", Variable.MIX8_CITY_NAME);
        assertEquals("上海", SharedPreferenceService.getInstance(page).get("LOCATION_CHANGE_CITY", ""));
        assertTrue(events.stream().anyMatch(e -> "fresh_column_name".equals(e.action) && "上海".equals(e.object)));
        assertTrue(page.isFinishing());

        // the chosen city comes back first, in a history group of its own
        Activity again = open("mixlist#ModMixListStyle12Location", ModMixListStyle12LocationActivity.class);
        RecyclerView list2 = ((RecyclerViewLayout) again.findViewById(R.id.recycler_layout)).getRecyclerview();
        waitFor(() -> texts(list2).contains("北京"));
        // The rows are the header, the history city, then all cities, so 上海 appears twice.
        assertEquals(Arrays.asList("杭州", "上海", "北京", "上海"), texts(list2));
        // The history row and the first all-cities row each start a band; the last row shares the
        // band above it.
        assertTrue(band(list2, 1) > 0);
        assertTrue(band(list2, 2) > 0);
        assertEquals(0, band(list2, 3));
    }

    @Test
    public void aFingerOnTheCityTextOpensThePickerAndTheChosenCityNamesTheLocalColumn() throws Exception {
        // A plain mixlist link with showSearch and localColumn opens in the generic fragment
        // activity.
        Activity news = open("mixlist?showSearch=1&localColumn=1", BaseFragmentActivity.class);
        View root = news.findViewById(android.R.id.content);
        waitFor(() -> find(root, Mix12LocationView.class) != null);
        // down and up on the middle of the text, handed to the header as the screen would
        View header = find(root, Mix12LocationView.class);
        View text = findText(header, "切换城市名");
        int[] at = new int[2];
        int[] in = new int[2];
        text.getLocationInWindow(at);
        header.getLocationInWindow(in);
        // x and y are the text's center in the header's own coordinates, found from the difference
        // of the two window positions.
        float x = at[0] - in[0] + text.getWidth() / 2f;
        float y = at[1] - in[1] + text.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and are 50 ms apart, so they form one gesture inside the
        // header.
        header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the header respond before the started intent is read.
        TestServer.idle(1);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(ModMixListStyle12LocationActivity.class.getName(), next.getComponent().getClassName());
        // The picker is built from that intent directly, because open only follows links from the
        // main activity.
        ActivityController<ModMixListStyle12LocationActivity> picker = Robolectric.buildActivity(ModMixListStyle12LocationActivity.class, next).setup();
        pages.add(picker);
        RecyclerView list = ((RecyclerViewLayout) picker.get().findViewById(R.id.recycler_layout)).getRecyclerview();
        waitFor(() -> texts(list).contains("上海"));
        // findContainingItemView climbs from the text to its row, which is the view that takes the
        // click.
        list.findContainingItemView(findText(list, "上海")).performClick();
        TestServer.idle(1);
        // the column whose link holds localColumn=1 takes the city's name
        assertEquals(Arrays.asList("上海"), texts(find(root, CompColumnBarBase.class)));
    }

    @Test
    public void theNewCityPickerOpensAreaGridsAndFiltersByNameOrSpelling() throws Exception {
        Activity page = open("mixlist#ModMixListStyle12NewLocation", ModMixListStyle12NewLocationActivity.class);
        RecyclerViewLayout areas = page.findViewById(R.id.mix12_recycler_layout);
        waitFor(() -> texts(areas).contains("江苏"));
        // The areas start collapsed, one row each.
        assertEquals(Arrays.asList("浙江", "江苏"), texts(areas));
        View zhejiang = areas.getRecyclerview().findViewHolderForAdapterPosition(0).itemView;
        // Tapping an area's city row opens its grid in place, so texts then lists that area's
        // cities before the next area.
        zhejiang.findViewById(R.id.mix12_new_location_item_city_ll).performClick();
        TestServer.idle(1);
        GridView grid = zhejiang.findViewById(R.id.mix12_new_location_item_city_gv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(Arrays.asList("浙江", "杭州", "宁波", "江苏"), texts(areas));

        EditText search = page.findViewById(R.id.mix12_search_et);
        RecyclerViewLayout found = page.findViewById(R.id.mix12_search_layout);
        // Typing hides the area list and shows matches in the search list; nan matches a city by
        // its spelling.
        search.setText("nan");
        TestServer.idle(1);
        assertEquals(View.GONE, areas.getVisibility());
        assertEquals(Arrays.asList("南京"), texts(found));
        // A Chinese character matches by name.
        search.setText("宁");
        TestServer.idle(1);
        assertEquals(Arrays.asList("宁波"), texts(found));

        // Picking a search result saves the city in Variable and stores a name, a colon and a logo
        // URL in preferences.
        found.getRecyclerview().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("宁波", Variable.MIX8_CITY_NAME);
        assertTrue(SharedPreferenceService.getInstance(page).get("location_city_logo_url", "").startsWith("宁波:http"));
        // Clearing the text brings back the area list and hides the results.
        search.setText("");
        assertEquals(View.VISIBLE, areas.getVisibility());
        assertFalse(found.getVisibility() == View.VISIBLE);
    }
}
