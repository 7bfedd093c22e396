package com.zenbefen.android.factory;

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
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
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

/** The spot module (style 14): its list pages on the stand-in's spot documents (content-14). */
@RunWith(RobolectricTestRunner.class)
public class ModSpotStyle14Test {
    private static ContentServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-14");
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

    /** Opens the page by name as the app does, and returns it once its texts include text. */
    private Activity open(String name, Bundle bundle, String text) throws Exception {
        MainActivity main = start();
        Go2Util.startDetailActivity(main, "spot", name, null, bundle);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(page);
        waitFor(() -> texts(content(page.get())).contains(text));
        return page.get();
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap after a pause (the app's listeners let one tap of a quick series through). */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void noticesByDateInTabsWithTheRemindToggle() throws Exception {
        Activity page = open("ModSpotStyle14Notice", null, "城市马拉松");
        // the first date's list answered a total of 3: its tab follows
        assertEquals(Arrays.asList("返回", "直播预告", "今天\n3场", "明天\n1场", "10:00", "提醒我", "冬至晚会预告",
                "13:00", "已提醒", "城市马拉松"), texts(content(page)).subList(0, 10));

        // without a login the toggle asks for one (a page this app lacks)
        tap(findText(content(page), "提醒我"));
        assertEquals("暂不支持该页面", ShadowToast.getTextOfLatestToast());

        Variable.SETTING_USER_TOKEN = "token";
        tap(findText(content(page), "提醒我"));
        waitFor(() -> findText(content(page), "提醒我") == null);
        assertEquals(Arrays.asList("已提醒", "已提醒"), filter(texts(content(page)), "已提醒"));
        String posted = server.getPosted("/spot/remind").get(0);
        assertTrue(posted, posted.contains("\"id\":\"41\"") && posted.contains("\"is_remind\":\"1\""));

        // the reminded one turns off again
        tap(findText(content(page), "已提醒"));
        waitFor(() -> filter(texts(content(page)), "已提醒").size() == 1);
        assertEquals(1, filter(texts(content(page)), "已提醒").size());
        assertTrue(server.getPosted("/spot/remind").get(1).contains("\"is_remind\":\"0\""));
    }

    private static List<String> filter(List<String> texts, String text) {
        List<String> found = new ArrayList<>();
        for (String t : texts) {
            if (t.equals(text)) {
                found.add(t);
            }
        }
        return found;
    }
}
