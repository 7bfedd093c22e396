/*
 * Drives the gold mall screens under Robolectric against a local content server, which is started
 * once for the class from the "content-goldmall" data. It checks the home's column tabs and
 * section grids, keyword search and the filter panel, the address list and its pick mode,
 * order-detail voucher rows and the filter list adapter. Each activity a test builds is recorded
 * in opened, so close() destroys it afterwards. Loads finish asynchronously, so tests poll through
 * await, which advances the main looper's clock while waiting for a condition. Tests that alter
 * the server's data files put the saved bytes back in a finally block, so later tests see the
 * original documents.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.find;
import static com.zenbefen.android.TestServer.findText;
import static com.zenbefen.android.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.ModGoldMallStyle1OrderDetailsListAdapter;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.bean.VoucherInfoBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.view.filter.FilterGroupBean;
import com.zenbefen.android.factory.view.filter.FilterListAdapter;
import com.zenbefen.android.factory.view.filter.FilterOptionBean;
import com.zenbefen.android.factory.view.filter.FilterTreeListBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.standin.ContentServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The gold mall (style 1) on the stand-in's goldmall documents: home, search, filters, addresses. */
@RunWith(RobolectricTestRunner.class)
public class GoldMallModuleTest {
    /**
     * Shared by every test. Tests edit or delete files under its getDataDir() to change what it
     * answers.
     */
    private static ContentServer server;
    /**
     * JUnit builds a new instance per test, so this starts empty each time and holds only that
     * test's controllers.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-goldmall");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        // Destroys every activity the test built, in the order they were built.
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    /** Runs the main looper with its clock moving (the pages post delayed work) until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round runs the tasks due within the next 50 ms of looper time, then sleeps 50 ms of
        // real time while answers arrive. There are at most 100 rounds, about 5 s. The condition
        // is checked before each round, so one that is already true skips the loop.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // This last 600 ms always runs, even after a timeout, so work the pages delay after their
        // data lands can finish. await never fails by itself, so callers assert afterwards.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Starts the app, whose only module is the gold mall, and waits for the home's sections. */
    private MainActivity startHome() throws Exception {
        // a fresh start: no modules until the config is loaded
        ConfigureUtils.module_map = new LinkedHashMap<>();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        // Waits for the app's config so the gold mall module is registered before polling for the
        // home.
        TestServer.awaitConfig();
        // "新品上架" is the second section's title in the data, so the home counts as ready once page
        // 0 has bound it.
        await(() -> home(main.get()) != null && page(main.get(), 0) != null
                && texts(page(main.get(), 0).getView()).contains("新品上架"));
        return main.get();
    }

    private static Fragment home(MainActivity activity) {
        // The tabbed fragment holds the module fragment as a child, so the module fragment is
        // looked up in the child manager.
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.main_tabbed);
        return tabs.getChildFragmentManager().findFragmentById(R.id.main_module);
    }

    private static Fragment page(MainActivity activity, int index) {
        // Returns null while the home has no view, the pager or its adapter is missing, the
        // adapter has fewer than index + 1 items, or the page's view isn't created yet. Callers
        // treat that null as "not ready" inside await.
        ViewPager pager = home(activity).getView() == null ? null : find(home(activity).getView(), ViewPager.class);
        Fragment page = pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() <= index ? null
                : ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return page == null || page.getView() == null ? null : page;
    }

    /** Opens the link from the application, as a tap would, and starts the page it names. */
    private <T extends android.app.Activity> T open(Class<T> type, String link, Bundle bundle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the intent is recorded rather than run, so the page is built here from
        // the recorded intent and gets the link's extras.
        Go2Util.goTo(app, link, "", "", bundle);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails at once if the link routes to a different page.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, next).setup();
        opened.add(page);
        return page.get();
    }

    @Test
    public void theHomeShowsATabPerColumnAndSectionGridsOfFourThatToggleToAll() throws Exception {
        MainActivity activity = startHome();
        // "全部" comes first, then one tab per column.
        assertEquals(Arrays.asList("全部", "数码", "生活"), texts(find(home(activity).getView(), CompColumnBarBase.class)));

        View all = page(activity, 0).getView();
        ListView list = find(all, ListView.class);
        // Skips the list's header views to reach the first section row.
        View first = list.getChildAt(list.getHeaderViewsCount());
        TextView title = first.findViewById(R.id.goldmall_home_list_item_tv);
        assertEquals("热门兑换", title.getText().toString());
        // "#f80" is "#ff8800"; a text that is no colour is grey
        assertEquals(0xFFFF8800, title.getCurrentTextColor());
        GridView grid = first.findViewById(R.id.goldmall_home_list_item_gv);
        assertEquals(4, grid.getAdapter().getCount());
        TextView more = first.findViewById(R.id.goldmall_home_list_item_more_tv);
        assertEquals("展开查看更多", more.getText().toString());
        ((View) more.getParent()).performClick();
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("收起", more.getText().toString());
        // Lets the work the toggle delays run before the second tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ((View) more.getParent()).performClick();
        assertEquals(4, grid.getAdapter().getCount());

        // Built through the adapter with no recycled view, since the second row need not be among
        // the list's attached children.
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        TextView secondTitle = second.findViewById(R.id.goldmall_home_list_item_tv);
        assertEquals("新品上架", secondTitle.getText().toString());
        assertEquals(0xFFDCDCDC, secondTitle.getCurrentTextColor());
        assertEquals(2, ((GridView) second.findViewById(R.id.goldmall_home_list_item_gv)).getAdapter().getCount());
        // With two goods, fewer than four, the expand row is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.goldmall_home_list_item_more).getVisibility());

        // a column's page lists the goods of its node
        List<String> digital = texts(page(activity, 1).getView());
        assertTrue(digital.containsAll(Arrays.asList("蓝牙耳机", "智能手环", "充电宝", "蓝牙音箱")));
        assertFalse(digital.contains("保温杯"));
    }

    @Test
    public void aColumnListThatFailsShowsTheFailureViewAndAnEmptyOneASingleAllPage() throws Exception {
        File columns = new File(server.getDataDir(), "goldmall/column.json");
        // Saved so the finally block can put the columns back for later tests.
        byte[] kept = Files.readAllBytes(columns.toPath());
        try {
            // With an empty column array, the home falls back to a single all-goods page and hides
            // the column bar.
            Files.write(columns.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
            MainActivity activity = startHome();
            ViewPager pager = find(home(activity).getView(), ViewPager.class);
            assertEquals(1, pager.getAdapter().getCount());
            assertTrue(page(activity, 0) instanceof ModGoldMallStyle1AllFragment);
            assertEquals(View.GONE, find(home(activity).getView(), CompColumnBarBase.class).getVisibility());

            // Without the file the column request fails. A new MainActivity is built so the home
            // loads again and shows its failure layout.
            columns.delete();
            ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
            opened.add(again);
            await(() -> home(again.get()) != null && home(again.get()).getView()
                    .findViewById(R.id.loading_failure_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, home(again.get()).getView().findViewById(R.id.loading_failure_layout).getVisibility());
        } finally {
            Files.write(columns.toPath(), kept);
        }
    }

    /** Opens the search from the home's search menu. */
    private ModGoldMallStyle1SearchActivity openSearch() throws Exception {
        MainActivity activity = startHome();
        // The first ImageView in the home's action bar is the search menu. Its tap records an
        // intent for the search activity, which is built here from it.
        HogeActionBar bar = find(home(activity).getView(), HogeActionBar.class);
        find(bar, ImageView.class).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityController<ModGoldMallStyle1SearchActivity> search = Robolectric.buildActivity(ModGoldMallStyle1SearchActivity.class, next).setup();
        opened.add(search);
        return search.get();
    }

    private static void search(ModGoldMallStyle1SearchActivity search, String key) {
        EditText edit = search.findViewById(R.id.goldmall_style1_search_et);
        // Fires the keyboard's search action, as if search were pressed on the IME.
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> results(ModGoldMallStyle1SearchActivity search) {
        ViewPager pager = find(search.findViewById(R.id.goldmall_style1_search_content), ViewPager.class);
        List<String> titles = new ArrayList<>();
        // Reads only the first pager page and only its attached rows. Before results arrive there
        // may be no RecyclerView, giving an empty list that await keeps polling.
        RecyclerView list = find(pager.getChildAt(0), RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.goldmall_style1_search_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aKeywordListsTheMatchingGoodsAndAnEmptyOneSearchesNothing() throws Exception {
        ModGoldMallStyle1SearchActivity search = openSearch();
        View pager = find(search.findViewById(R.id.goldmall_style1_search_content), FragmentStatePagerView.class);
        search(search, "   ");
        // Nothing here can end the wait, so it runs all 100 rounds. A result pager still INVISIBLE
        // afterwards shows that a blank key started no search.
        await(() -> false);
        assertEquals(View.INVISIBLE, pager.getVisibility());

        search(search, "蓝牙");
        await(() -> results(search).size() == 2);
        assertEquals(Arrays.asList("蓝牙耳机", "蓝牙音箱"), results(search));
        // After a search the cancel button reads "搜索".
        assertEquals("搜索", ((TextView) search.findViewById(R.id.goldmall_style1_search_cancel)).getText().toString());

        // a result opens the goods detail, a page this app does not hold
        ShadowToast.reset();
        RecyclerView list = find(find(search.findViewById(R.id.goldmall_style1_search_content), ViewPager.class), RecyclerView.class);
        list.getChildAt(0).performClick();
        // No activity is recorded; the app shows its toast instead.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("暂不支持该页面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFilterPanelsChoiceNarrowsTheResult() throws Exception {
        ModGoldMallStyle1SearchActivity search = openSearch();
        search(search, "蓝牙");
        await(() -> results(search).size() == 2);

        CompColumnBarBase bar = find(search.findViewById(R.id.goldmall_style1_search_content), CompColumnBarBase.class);
        // the filter icon at the bar's end; the panel opens once the conditions have loaded
        ((ImageView) bar.getChildAt(bar.getChildCount() - 1)).performClick();
        // The panel is a dialog. Its decor view holds the options once they have loaded.
        await(() -> ShadowDialog.getLatestDialog() != null);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> findText(panel, "积分+现金") != null);
        assertTrue(texts(panel).containsAll(Arrays.asList("状态", "进行中", "已结束", "活动类型", "实物", "虚拟", "支付方式", "纯积分")));
        CheckBox cash = (CheckBox) findText(panel, "积分+现金");
        cash.performClick();
        assertTrue(cash.isChecked());
        // the start time: a date, then a time; the field shows the date
        panel.findViewById(R.id.filter_time_start).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is shown as "01".
        date.updateDate(2026, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the date's positive button posted, which opens the time picker next.
        ShadowLooper.idleMainLooper();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2026-01-05", ((TextView) panel.findViewById(R.id.filter_time_start)).getText().toString());
        panel.findViewById(R.id.filter_action_submit).performClick();
        // Submitting reloads the search. With "积分+现金" and the start time set, only "蓝牙音箱" is left.
        await(() -> results(search).size() == 1);
        assertEquals(Arrays.asList("蓝牙音箱"), results(search));
        // Submitting also dismisses the panel.
        assertFalse(panel.isAttachedToWindow());
    }

    /** The rows of the address list as "receiver default-or-not". */
    private static List<String> addresses(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starts after the headers and reads only attached rows. A visible default marker adds "
        // 默认" to the receiver.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.goldmall_manage_address_item_username)).getText()
                    + (row.findViewById(R.id.goldmall_manage_address_default).getVisibility() == View.VISIBLE ? " 默认" : ""));
        }
        return rows;
    }

    @Test
    public void addressesChangeOnlyWhenTheStandInAnswersErrorCodeZero() throws Exception {
        TestServer.awaitConfig();
        ModGoldMallStyle1AddressManageActivity page = open(ModGoldMallStyle1AddressManageActivity.class,
                "goldmall#ModGoldMallStyle1AddressManage", null);
        ListView list = find(page.findViewById(R.id.goldmall_manage_address_listview), ListView.class);
        await(() -> addresses(list).size() == 2);
        assertEquals(Arrays.asList("张三 默认", "李四"), addresses(list));

        // the stand-in refuses to delete address 1
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.goldmall_manage_address_delete).performClick();
        await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete leaves the rows exactly as they were.
        assertEquals(Arrays.asList("张三 默认", "李四"), addresses(list));

        // Setting 李四, the second row, as default moves it to the top with the marker.
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.goldmall_manage_address_edit_default).performClick();
        await(() -> addresses(list).get(0).startsWith("李四"));
        assertEquals(Arrays.asList("李四 默认", "张三"), addresses(list));

        // Row 0 is now 李四, whose delete the server accepts, leaving 张三 alone without a marker.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.goldmall_manage_address_delete).performClick();
        await(() -> addresses(list).size() == 1);
        assertEquals(Arrays.asList("张三"), addresses(list));
    }

    @Test
    public void aRowDeletedBeforeItsSetDefaultIsAnsweredStaysGone() throws Exception {
        TestServer.awaitConfig();
        ModGoldMallStyle1AddressManageActivity page = open(ModGoldMallStyle1AddressManageActivity.class,
                "goldmall#ModGoldMallStyle1AddressManage", null);
        ListView list = find(page.findViewById(R.id.goldmall_manage_address_listview), ListView.class);
        await(() -> addresses(list).size() == 2);
        // two quick taps on 李四's row, delete then set as default, both answered before the list is redrawn
        View row = list.getChildAt(list.getHeaderViewsCount() + 1);
        // Request count taken before tapping, so the loop below can see the delete reach the
        // server.
        int asked = server.getAsked("/goldmall/contact/delete");
        row.findViewById(R.id.goldmall_manage_address_delete).performClick();
        // Polls up to 100 × 20 ms = 2 s for the server to count the delete, then waits 300 ms more
        // before the second tap on the same row view.
        for (int i = 0; i < 100 && server.getAsked("/goldmall/contact/delete") == asked; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        row.findViewById(R.id.goldmall_manage_address_edit_default).performClick();
        // Cleared after the tap, so only the set-default answer's toast can end the wait.
        ShadowToast.reset();
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Although set-default was accepted, 李四 does not come back; only 张三 remains.
        assertEquals(1, addresses(list).size());
        assertTrue(addresses(list).get(0).startsWith("张三"));
    }

    @Test
    public void theAddButtonHiddenByAFailedLoadComesBackWhenAReloadSucceeds() throws Exception {
        TestServer.awaitConfig();
        // The address list's data; deleting it makes the page's load fail.
        File show = new File(server.getDataDir(), "goldmall/contact/show.json");
        byte[] kept = Files.readAllBytes(show.toPath());
        ModGoldMallStyle1AddressManageActivity page;
        try {
            show.delete();
            page = open(ModGoldMallStyle1AddressManageActivity.class, "goldmall#ModGoldMallStyle1AddressManage", null);
            View failed = page.findViewById(R.id.goldmall_bulit_address_add);
            // A failed load hides the add button.
            await(() -> failed.getVisibility() == View.GONE);
            assertEquals(View.GONE, failed.getVisibility());
        } finally {
            // Restored before the reload below, so that reload succeeds.
            Files.write(show.toPath(), kept);
        }
        // back on the page (from the new-address screen, say) the list loads again
        opened.get(opened.size() - 1).pause().resume();
        ListView list = find(page.findViewById(R.id.goldmall_manage_address_listview), ListView.class);
        await(() -> addresses(list).size() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.goldmall_bulit_address_add).getVisibility());
    }

    /** Hears the address that the page posts back. */
    public static class AddressListener {
        /**
         * Null until a matching event arrives.
         */
        GoldMallAddressBean picked;

        @Subscribe
        public void onEvent(EventBean event) {
            // Other EventBeans are ignored. A matching event's object is cast to an address bean.
            if (EventUtil.isEvent(event, "goldmall", "detail_add_address")) {
                picked = (GoldMallAddressBean) event.object;
            }
        }
    }

    @Test
    public void openedToAddAnAddressATapPostsItBackAndCloses() throws Exception {
        TestServer.awaitConfig();
        Bundle bundle = new Bundle();
        // The flag opens the address page in pick mode.
        bundle.putBoolean("detail_add_address", true);
        ModGoldMallStyle1AddressManageActivity page = open(ModGoldMallStyle1AddressManageActivity.class,
                "goldmall#ModGoldMallStyle1AddressManage", bundle);
        ListView list = find(page.findViewById(R.id.goldmall_manage_address_listview), ListView.class);
        await(() -> addresses(list).size() == 2);
        AddressListener listener = new AddressListener();
        // Registered only after the list has loaded, and unregistered in finally so it hears
        // nothing in later tests.
        EventUtil.getInstance().register(listener);
        try {
            // Headers + 1 is the second address, 李四.
            int position = list.getHeaderViewsCount() + 1;
            list.performItemClick(list.getChildAt(position), position, position);
            // Read right after the click, so the event has reached the listener before
            // performItemClick returns.
            assertEquals("2", listener.picked.getId());
            assertEquals("李四", listener.picked.getReceiver());
            // Posting the choice also finishes the page.
            assertTrue(page.isFinishing());
        } finally {
            EventUtil.getInstance().unregister(listener);
        }
    }

    /**
     * Only the code and status are set.
     */
    private static VoucherInfoBean voucher(String code, int status) {
        VoucherInfoBean bean = new VoucherInfoBean();
        bean.setVoucher(code);
        bean.setStatus(status);
        return bean;
    }

    @Test
    public void orderDetailRowsShowRedeemableAndUsedCodesAndAnOrderStatusOverridesThem() {
        Application app = RuntimeEnvironment.getApplication();
        ModGoldMallStyle1OrderDetailsListAdapter adapter = new ModGoldMallStyle1OrderDetailsListAdapter(app);
        // Two rows: code "A1" with status 0 and code "B2" with status 1.
        adapter.appendData(new ArrayList<>(Arrays.asList(voucher("A1", 0), voucher("B2", 1))));
        FrameLayout parent = new FrameLayout(app);

        View redeemable = adapter.getView(0, null, parent);
        View used = adapter.getView(1, null, parent);
        // A status-0 row shows a bullet, the code after "兑换码", and "未兑换". Its line is hidden and
        // its divide shown, the reverse of the status-1 row.
        assertEquals(Arrays.asList("●", "兑换码  A1", "未兑换"), texts(redeemable));
        assertEquals(View.GONE, redeemable.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_line).getVisibility());
        assertEquals(View.VISIBLE, redeemable.findViewById(R.id.divide).getVisibility());
        assertEquals("已兑换", ((TextView) used.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_get)).getText().toString());
        assertEquals(View.VISIBLE, used.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_line).getVisibility());
        assertEquals(View.GONE, used.findViewById(R.id.divide).getVisibility());

        // a refunded (8) or timed-out (10) order greys every code; a recycled row is restyled
        adapter.setorderStatus(8, "");
        // Passing the row back as convertView checks that a recycled view takes the new text and
        // turns its line visible.
        assertEquals("已退款", ((TextView) adapter.getView(0, redeemable, parent)
                .findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_get)).getText().toString());
        assertEquals(View.VISIBLE, redeemable.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_line).getVisibility());
        adapter.setorderStatus(10, "");
        assertEquals("超时，无法兑换", ((TextView) adapter.getView(0, redeemable, parent)
                .findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_get)).getText().toString());
    }

    private static FilterTreeListBean<FilterGroupBean, FilterOptionBean> group(String title, String... options) {
        // The group's id equals its title, and each option's id equals its name, so selections can
        // be checked by id.
        FilterGroupBean group = new FilterGroupBean();
        group.setId(title);
        group.setTitle(title);
        ArrayList<FilterOptionBean> list = new ArrayList<>();
        for (String name : options) {
            FilterOptionBean option = new FilterOptionBean();
            option.setId(name);
            option.setName(name);
            list.add(option);
        }
        // The same option list serves as the group's check options and as the tree's sub list.
        group.setCheckOption(list);
        FilterTreeListBean<FilterGroupBean, FilterOptionBean> tree = new FilterTreeListBean<>();
        tree.setGroupDao(group);
        tree.setSubList(list);
        return tree;
    }

    /** The rows as the adapter binds them: a group's title, or an option's name. */
    private static List<String> rows(FilterListAdapter adapter, ViewGroup parent) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position, of the type the adapter reports, so each row is bound
            // as a list would bind it. Its first text is the group's title or the option's name.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView).get(0));
        }
        return rows;
    }

    @Test
    public void aCollapsedFilterGroupShowsThreeOptionsAndATapOnItsTitleShowsAll() {
        FilterListAdapter adapter = new FilterListAdapter();
        adapter.setData(Arrays.asList(group("颜色", "红", "黄", "蓝", "绿", "紫"), group("尺寸", "大", "小")));
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // Collapsed, "颜色" shows only the first three of its five options. "尺寸" has just two, so
        // both show.
        assertEquals(Arrays.asList("颜色", "红", "黄", "蓝", "尺寸", "大", "小"), rows(adapter, parent));

        // Type 0 is a group title row. Tapping the one bound at position 0 expands "颜色".
        RecyclerView.ViewHolder title = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(title, 0);
        title.itemView.performClick();
        assertEquals(Arrays.asList("颜色", "红", "黄", "蓝", "绿", "紫", "尺寸", "大", "小"), rows(adapter, parent));

        RecyclerView.ViewHolder small = adapter.createViewHolder(parent, 1);
        // Type 1 is an option row. Once expanded, position 8 is "小": 0 is "颜色", 1–5 are its
        // options, 6 is "尺寸" and 7 is "大".
        adapter.bindViewHolder(small, 8);
        small.itemView.findViewById(R.id.mCbSub).performClick();
        // Checking "小" yields a single group whose check options start with it.
        ArrayList<FilterGroupBean> chosen = adapter.getSelectOptions();
        assertEquals(1, chosen.size());
        assertEquals("尺寸", chosen.get(0).getId());
        assertEquals("小", chosen.get(0).getCheckOption().get(0).getId());
    }
}
