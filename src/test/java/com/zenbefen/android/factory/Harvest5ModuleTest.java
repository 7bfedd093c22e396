/*
 * Drives the harvest style 5 screens in Robolectric against a content server started once per
 * class on the content-harvest data, and checks row texts, toasts and the JSON bodies the server
 * records as posted. Each test starts a MainActivity and waits for its config, then opens pages by
 * handing an outlink to Go2Util and building whatever activity that started. Every controller goes
 * into one list, so all of them are destroyed after the test. The helpers find the first
 * RecyclerView under a view, force a fixed layout pass so rows exist, and read each row's texts,
 * so row positions in the assertions are child positions after that pass.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.findText;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Harvest style 5: subscriptions, the site picker, joining, the member list and the mobile code. */
@RunWith(RobolectricTestRunner.class)
public class Harvest5ModuleTest {
    /**
     * Shared by all tests of the class, so posted bodies pile up across tests; the join tests take
     * a count before their click for that reason.
     */
    private static ContentServer server;
    /**
     * Holds every controller built in a test, the main one included, so close can destroy them
     * all; JUnit makes a new instance for each test, so this list starts empty each time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        // The server returned for the content-harvest data set backs every request made by this
        // class.
        server = TestServer.startOver("content-harvest");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void start() throws Exception {
        // setup runs create, start and resume, so the main tabs exist before the config is
        // awaited.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        main = c.get();
        // Tests open module links only after this returns.
        TestServer.awaitConfig();
    }

    @After
    public void close() {
        // Destroys pages in the order they were opened, the main activity first.
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    /** Opens the outlink as a tap does and starts the page it names. */
    @SuppressWarnings("unchecked")
    private AppCompatActivity open(Activity from, String outlink) throws Exception {
        // A null outlink means the caller already started an activity itself, as the picker click
        // in the join test does, so only the next started intent is taken.
        if (outlink != null) {
            Go2Util.goTo(from, "", outlink, "", null);
        }
        // getNextStartedActivity consumes the intent, so each started page is built at most once;
        // if nothing was started, next is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Loading the class by the name in the intent lets any page the link resolves to be built
        // with that same intent and its extras.
        ActivityController<?> c = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        opened.add(c);
        // TestServer.idle(2) gives the new page time to run its first requests before the caller
        // reads its views.
        TestServer.idle(2);
        return (AppCompatActivity) c.get();
    }

    private static Fragment page(AppCompatActivity activity) {
        // The member list test casts the fragment placed in the content frame to reach onLoadMore.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static View content(AppCompatActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when there is
     * none; the waits call it repeatedly because the list may not exist yet.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop condition also ends at once for a leaf view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each row's texts, after a layout pass of the list. */
    private static List<List<String>> rows(View view) {
        // rv is not checked for null, so this needs a list already under the view.
        RecyclerView rv = list(view);
        // An exact 480 by 8000 pixel measure and layout make the list bind its rows now; only rows
        // that fit in that height become children and are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(texts(rv.getChildAt(i)));
        }
        return rows;
    }

    private static View row(View view, int position) {
        // Called only for its layout pass, so the child at position exists; children match adapter
        // positions only while the list sits at its top.
        rows(view);
        return list(view).getChildAt(position);
    }

    /** Lets the clicks' debounce (one click in 500 ms) pass. */
    private static void later() {
        // Advancing the main looper clock by one second clears that window with room to spare;
        // otherwise a repeat click on the same control inside the window would be dropped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void theModuleListsTheIndexAndSubscribingIsKeptInStepByEvents() throws Exception {
        // The module's index sits in the main activity's tabbed fragment, which is found by the
        // app's id.
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(com.zenbefen.android.app.wanyuan.R.id.main_tabbed);
        View index = tabs.getView();
        // The data set gives two sites: the first is not subscribed and the second is.
        waitFor(() -> list(index) != null && list(index).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(Arrays.asList("工商联", "工商业联合会", "订阅"), Arrays.asList("商贸会", "商贸协会", "已订阅")), rows(index));

        // the user's own subscriptions, open at the same time
        View mine = content(open(main, "harvest#ModHarvestStyle5SubscribeList?isMy=1"));
        // Both lists stay open from here on, so a click in one can be checked in the other.
        waitFor(() -> list(mine).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(Arrays.asList("商贸会", "商贸协会", "已订阅")), rows(mine));

        // Subscribing s3 from the index flips its label once the request completes.
        row(index, 0).findViewById(R.id.harvest5_subscribe_action_tv).performClick();
        waitFor(() -> rows(index).get(0).contains("已订阅"));
        row(index, 1).findViewById(R.id.harvest5_subscribe_action_tv).performClick();
        // Unsubscribing s7 from the index also changes the only row of the user's list without a
        // reload.
        waitFor(() -> rows(mine).get(0).contains("订阅"));
        assertEquals(Arrays.asList("已订阅", "订阅"), Arrays.asList(rows(index).get(0).get(2), rows(index).get(1).get(2)));
        assertEquals("订阅", rows(mine).get(0).get(2));
        // Bodies are kept in order: first s3 with is_subscribe 1, then s7 with 0, and exactly two
        // are expected.
        List<String> posted = server.getPosted("/harvest/subscribe_action");
        assertEquals(2, posted.size());
        assertTrue(posted.get(0), posted.get(0).contains("\"site_id\":\"s3\"") && posted.get(0).contains("\"is_subscribe\":\"1\""));
        assertTrue(posted.get(1), posted.get(1).contains("\"site_id\":\"s7\"") && posted.get(1).contains("\"is_subscribe\":\"0\""));
    }

    @Test
    public void aLoginResyncsEveryRowFromTheKnownSubscriptionsOncePerChange() throws Exception {
        View index = main.getSupportFragmentManager().findFragmentById(com.zenbefen.android.app.wanyuan.R.id.main_tabbed).getView();
        waitFor(() -> list(index) != null && list(index).getAdapter().getItemCount() == 2);
        // The map is static and may hold entries from other tests, so it is cleared to leave s3 as
        // the only known site.
        SubscribeActionUtil.subscribeMap.clear();
        // s7 is not known: it counts as not subscribed
        SubscribeActionUtil.add("s3", true);
        // A login event makes the index reread each row's state from the map: s3 becomes
        // subscribed and s7 stays not subscribed.
        EventUtil.getInstance().post("", "AUTHORITY_LOGIN_SUCCESS", null);
        // Runs the work posted to the main looper before the rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("已订阅", "订阅"), Arrays.asList(rows(index).get(0).get(2), rows(index).get(1).get(2)));

        // the same change again is not applied twice
        SubscribeActionUtil.subscribeMap.put("s3", false);
        EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", null);
        ShadowLooper.idleMainLooper();
        assertEquals("已订阅", rows(index).get(0).get(2));
    }

    @Test
    public void oneSortsIndexComesFromItsIdAndARowOpensTheSitesMembers() throws Exception {
        // Given an id, the subscribe list shows that sort's sites; the data set has one, s3.
        AppCompatActivity sort = open(main, "harvest#ModHarvestStyle5SubscribeList?id=food&title=" + "美食");
        waitFor(() -> list(content(sort)).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(Arrays.asList("工商联", "工商业联合会", "订阅")), rows(content(sort)));

        // Tapping the row itself, not its action label, starts the member list with the site's id
        // and name in a bundle under the extra key.
        row(content(sort), 0).performClick();
        Intent next = shadowOf(sort).getNextStartedActivity();
        assertEquals(ModHarvestStyle5MemberListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s3", next.getBundleExtra("extra").getString("id"));
        assertEquals("工商联", next.getBundleExtra("extra").getString("title"));
    }

    @Test
    public void theMemberListOfASiteIsPagedByOffset() throws Exception {
        AppCompatActivity members = open(main, "harvest#ModHarvestStyle5MemberList?id=s3&title=" + "工商联");
        View view = content(members);
        // The first page holds 20 members.
        waitFor(() -> list(view).getAdapter().getItemCount() == 20);
        // a title joins the name with "-"; the chat link of the module shows the chat button
        assertEquals(Arrays.asList("理事-会员1", "聊一聊"), rows(view).get(0));
        assertEquals(Arrays.asList("会员2", "聊一聊"), rows(view).get(1));

        ModHarvestStyle5MemberListFragment fragment = (ModHarvestStyle5MemberListFragment) page(members);
        // The refresh layout is the list's grandparent; onLoadMore is called directly instead of
        // by a swipe.
        SmartRecyclerViewLayout layout = (SmartRecyclerViewLayout) list(view).getParent().getParent();
        // The next page starts at the offset of the rows already shown; the data set gives one
        // more member, 21 in all.
        fragment.onLoadMore(layout, false);
        waitFor(() -> list(view).getAdapter().getItemCount() == 21);
        assertEquals(21, list(view).getAdapter().getItemCount());

        // a page past the end keeps the rows and tells that there is no more
        fragment.onLoadMore(layout, false);
        // ShadowToast keeps the latest toast shown, so the wait ends once the no-more-data text
        // appears.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, list(view).getAdapter().getItemCount());

        // chatting needs a login, which this app can't make: the tap only asks for it
        row(view, 0).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickersCountFollowsTheChecksAndConfirmHandsTheSitesToTheJoinForm() throws Exception {
        // Without an id in the link no site is picked yet, so four filled fields still leave the
        // button off.
        AppCompatActivity join = open(main, "harvest#ModHarvestStyle5Join");
        View form = content(join);
        type(form, R.id.edit_name, "张三");
        type(form, R.id.edit_sfz, "110101199001011234");
        type(form, R.id.edit_phone, "13800000000");
        type(form, R.id.edit_verify_code, "1234");
        TextView button = form.findViewById(R.id.txt_join);
        assertFalse(button.isEnabled());
        // The picker is started by the join activity, so open is given the join page and a null
        // link.
        form.findViewById(R.id.rl_harvest_select_more).performClick();
        AppCompatActivity picker = open(join, null);
        assertTrue(picker instanceof ModHarvestStyle5SubscribeSelectActivity);
        View list = content(picker);
        waitFor(() -> list(list).getAdapter().getItemCount() == 2);
        // The confirm label counts the checked rows, starting at zero.
        assertTrue(texts(list).contains("完成(0)"));

        // Taps on two different rows within the debounce window both count, taking the label from
        // 0 to 2.
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertTrue(texts(list).contains("完成(2)"));
        // After the window, unchecking row 0 leaves only the second site, s7, checked, so the
        // count is 1.
        later();
        row(list, 0).performClick();
        assertTrue(texts(list).contains("完成(1)"));

        TextView confirm = findText(list, "完成(1)");
        confirm.performClick();
        // Lets the picked result reach the join form before its label is read.
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());
        assertEquals("已选择商会1个", ((TextView) form.findViewById(R.id.txt_harvest_select)).getText().toString());
        // the site picked last enables the button of the filled form
        assertTrue(button.isEnabled());

        // the picked sites go with the form, each id followed by a comma
        int before = server.getPosted("/harvest/join").size();
        button.performClick();
        // The join post is asynchronous, so the test waits until the count grows past the earlier
        // total and reads the first new body.
        waitFor(() -> server.getPosted("/harvest/join").size() > before);
        assertTrue(server.getPosted("/harvest/join").get(before).contains("\"site_id\":\"s7,\""));
    }

    @Test
    public void theJoinButtonWaitsForAllFourFieldsAndSubmittingPostsTheForm() throws Exception {
        // An id and a name in the link preselect the site, and the label shows the name itself
        // instead of a count.
        AppCompatActivity join = open(main, "harvest#ModHarvestStyle5Join?id=s3&name=" + "工商联");
        View form = content(join);
        TextView button = form.findViewById(R.id.txt_join);
        assertEquals("工商联", ((TextView) form.findViewById(R.id.txt_harvest_select)).getText().toString());
        type(form, R.id.edit_name, "张三");
        type(form, R.id.edit_sfz, "110101199001011234");
        type(form, R.id.edit_phone, "13800000000");
        assertFalse(button.isEnabled());
        // only spaces count as empty
        type(form, R.id.edit_verify_code, "  ");
        assertFalse(button.isEnabled());
        type(form, R.id.edit_verify_code, "1234");
        assertTrue(button.isEnabled());

        // A valid submit toasts and finishes the join page; the test waits for the finish, then
        // reads the newest posted body.
        button.performClick();
        waitFor(() -> join.isFinishing());
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        List<String> all = server.getPosted("/harvest/join");
        String posted = all.get(all.size() - 1);
        // Each field is looked for in the posted JSON, with the ID number under IDCARD and the
        // code under verifycode.
        for (String field : new String[]{"\"site_id\":\"s3\"", "\"name\":\"张三\"", "\"IDCARD\":\"110101199001011234\"",
                "\"mobile\":\"13800000000\"", "\"verifycode\":\"1234\""}) {
            assertTrue(posted, posted.contains(field));
        }
    }

    @Test
    public void aFieldLeftEmptyIsRefusedInFormOrderAndNothingIsPosted() throws Exception {
        // No id in the link and neither an ID number nor a code typed: of the missing fields, the
        // site is checked first.
        AppCompatActivity join = open(main, "harvest#ModHarvestStyle5Join");
        View form = content(join);
        type(form, R.id.edit_name, "张三");
        type(form, R.id.edit_phone, "13800000000");
        int before = server.getPosted("/harvest/join").size();
        // no site picked: that is the first refusal
        form.findViewById(R.id.txt_join).performClick();
        assertEquals("请选择商会", ShadowToast.getTextOfLatestToast());

        // A second join page, opened with only the id s3, shows the count label for one site
        // because the link has no name.
        AppCompatActivity fixed = open(main, "harvest#ModHarvestStyle5Join?id=s3");
        View form2 = content(fixed);
        assertEquals("已选择商会1个", ((TextView) form2.findViewById(R.id.txt_harvest_select)).getText().toString());
        type(form2, R.id.edit_name, "张三");
        type(form2, R.id.edit_phone, "13800000000");
        type(form2, R.id.edit_verify_code, "1234");
        // With the site, name, phone and code present, the empty ID number is the one refused.
        form2.findViewById(R.id.txt_join).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // Gives any request time to arrive before checking that neither refusal posted anything
        // and that the second page is still open.
        TestServer.idle(3);
        assertEquals(before, server.getPosted("/harvest/join").size());
        assertFalse(fixed.isFinishing());
    }

    @Test
    public void theCodeIsSentForAValidNumberWithTheResendCountdown() throws Exception {
        View form = content(open(main, "harvest#ModHarvestStyle5Join?id=s3"));
        TextView send = form.findViewById(R.id.txt_get_verify_code);
        // Disabled while the phone field is empty; any text enables it, and the number itself is
        // checked only on click.
        assertFalse(send.isEnabled());
        type(form, R.id.edit_phone, "12345");
        assertTrue(send.isEnabled());
        send.performClick();
        // An invalid number gets a toast and leaves the label as it was, so no countdown starts.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", send.getText().toString());

        type(form, R.id.edit_phone, "13800000000");
        // This is the second click on the same button, so the debounce window must pass first.
        later();
        send.performClick();
        waitFor(() -> send.getText().toString().startsWith("重新发送("));
        // The countdown shows 59 first, and the button stops taking clicks while it runs.
        assertEquals("重新发送(59)", send.getText().toString());
        assertFalse(send.isClickable());
        // the stand-in accepted it: the countdown goes on
        TestServer.idle(25);
        // After TestServer.idle(25) the label reads between 50 and 58.
        assertTrue(send.getText().toString(), send.getText().toString().matches("重新发送\\(5[0-8]\\)"));
    }

    @Test
    public void aRefusedCodeRequestEndsTheCountdownAtOnce() throws Exception {
        // A reply file named after the phone number under the server's data dir makes the code
        // request for that number come back with ErrorCode 1.
        File refusal = new File(server.getDataDir(), "userInfo/m_mobile_sendcode/13900000000.json");
        refusal.getParentFile().mkdirs();
        Files.write(refusal.toPath(), "{\"ErrorCode\":\"1\",\"ErrorText\":\"too often\"}".getBytes(StandardCharsets.UTF_8));
        // The file is deleted in finally, so it does not outlast this test even when an assertion
        // fails.
        try {
            View form = content(open(main, "harvest#ModHarvestStyle5Join?id=s3"));
            TextView send = form.findViewById(R.id.txt_get_verify_code);
            type(form, R.id.edit_phone, "13900000000");
            // No debounce wait is needed, because this is the first click on this page's button.
            send.performClick();
            // On the refusal the label drops its number and the button takes clicks again, with no
            // waiting.
            waitFor(() -> "重新发送".equals(send.getText().toString()));
            assertEquals("重新发送", send.getText().toString());
            assertTrue(send.isClickable());
        } finally {
            refusal.delete();
        }
    }
}
