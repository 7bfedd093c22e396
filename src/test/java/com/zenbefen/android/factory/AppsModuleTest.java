/*
 * Runs MainActivity against a content server over a temporary copy of content-apps. It checks the
 * main menu, the apps module's sections and grid cells, the failure layout of a list that cannot
 * load, and routing through Go2Util by sign, link and page name. Each test starts the app, waits
 * for the config and the first module's list, then clicks views found by their text and reads the
 * intents the activity started. All tests of the class share the server and its data folder, and a
 * test that writes a document there deletes it again.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenbefen.android.TestServer;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.util.Go2Util;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The main menu, the apps module (style 2) on the stand-in's app_list, and routing by name. */
@RunWith(RobolectricTestRunner.class)
public class AppsModuleTest {
    /**
     * The server's copy of the data. A document written here is served by the server from then on.
     */
    private static File data;
    private static ContentServer server;
    private ActivityController<MainActivity> main;

    /** The stand-in over a copy of content-apps, which a test may add a document to. */
    @BeforeClass
    public static void server() throws Exception {
        // startOver copies the folder, so documents written during the tests never touch
        // src/test/resources.
        server = TestServer.startOver("content-apps");
        data = server.getDataDir();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        if (main != null) {
            // Destroying the main activity after each test stops one test's screen from running on
            // into the next.
            main.destroy();
        }
    }

    /** Starts the app and waits until the first module, apps, shows its list. */
    private MainActivity start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.awaitConfig();
        // The apps list has loaded once the shown module's texts include "更多". shown() is checked
        // for null first because the module fragment may not be added yet.
        waitFor(() -> shown(main.get()) != null && texts(shown(main.get()).getView()).contains("更多"));
        return main.get();
    }

    /**
     * The module is a child fragment of the tabbed fragment in main_tabbed, so it is looked up
     * through that fragment's child manager.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.main_tabbed);
        return tabs.getChildFragmentManager().findFragmentById(R.id.main_module);
    }

    @Test
    public void startShowsTheMainMenuOfTheConfigsModules() throws Exception {
        MainActivity activity = start();
        View menu = activity.findViewById(R.id.main_menu);
        // "later" is a module outside the config's menus
        assertEquals(Arrays.asList("应用", "生活"), texts(menu));
        // The module shown first is the first menu entry's, apps, as its sign argument tells.
        assertEquals("apps", shown(activity).getArguments().getString("sign"));

        findText(menu, "生活").performClick();
        waitFor(() -> texts(shown(activity).getView()).contains("缴费"));
        assertEquals("life", shown(activity).getArguments().getString("sign"));
        assertEquals(Arrays.asList("生活", "缴费", "水费"), texts(shown(activity).getView()));
    }

    @Test
    public void theAppsModuleShowsItsSectionsAndGridsFromAppList() throws Exception {
        MainActivity activity = start();
        // texts() reads in layout order, so this pins both the section titles and the cells within
        // each section.
        assertEquals(Arrays.asList("应用", "排序", "常用", "生活", "新闻", "更多", "全部", "生活服务"),
                texts(shown(activity).getView()));
    }

    @Test
    public void tappingACellOpensThatModuleThroughGo2Util() throws Exception {
        MainActivity activity = start();
        View list = shown(activity).getView();
        ((View) findText(list, "生活").getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ModAppsStyle2Fragment.class.getName(), next.getStringExtra(BaseFragmentActivity.FRAGMENT));
        assertEquals("life", next.getStringExtra("sign"));

        // a module that the config does not hold: the cell's own refusal
        ((View) findText(list, "新闻").getParent()).performClick();
        // No intent is started for a sign the config lacks; the cell shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("该模块暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestShowsTheFailureLayoutAndTheNextStartRetries() throws Exception {
        MainActivity activity = start();
        // later is opened by name, not from the menu. Its list request fails at first because the
        // data holds no document for it yet.
        Go2Util.goTo(activity, "later", "", "", null);
        ActivityController<BaseFragmentActivity> page = Robolectric.buildActivity(BaseFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        View failure = page.get().findViewById(R.id.list_failure);
        waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failure.getVisibility());

        File document = new File(data, "apps/later_list.json");
        // Writing apps/later_list.json into the server's data gives the next request for that list
        // an answer.
        Files.write(document.toPath(), "[{\"name\": \"已恢复\", \"list\": []}]".getBytes(StandardCharsets.UTF_8));
        try {
            // Taking the page through stop and start again makes it request the list once more.
            page.pause().stop().restart().start().resume();
            View content = page.get().findViewById(android.R.id.content);
            waitFor(() -> texts(content).contains("已恢复"));
            assertEquals(View.GONE, failure.getVisibility());
            assertEquals(Arrays.asList("返回", "稍后", "已恢复"), texts(content));
        } finally {
            // The document is deleted in finally, so the shared data is back as it was whether or
            // not the assertions passed.
            document.delete();
            page.destroy();
        }
    }

    @Test
    public void theSortMenuOpensItsPageOrTheRefusal() throws Exception {
        MainActivity activity = start();
        findText(shown(activity).getView(), "排序").performClick();
        // this app holds no AppsSort page
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("暂不支持该页面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksCarryTheirParamsAndPagesThatTheAppLacksAreRefused() throws Exception {
        MainActivity activity = start();
        Map<String, String> args = new LinkedHashMap<>();
        args.put("id", "7");
        args.put("title", "a b&c");
        // the outlink wins over the link
        Go2Util.goTo(activity, "apps", Go2Util.join("life", "", args), "", null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("life", next.getStringExtra("sign"));
        Bundle extra = next.getBundleExtra("extra");
        assertEquals("7", extra.getString("id"));
        assertEquals("a b&c", extra.getString("title"));
        assertEquals(args, Go2Util.parseParams(extra.getString("mxu_params")));

        // Naming the page ModAppsStyle2 under apps opens BaseFragmentActivity with
        // ModAppsStyle2Fragment as its fragment.
        Go2Util.startDetailActivity(activity, "apps", "ModAppsStyle2", null, null);
        assertEquals(ModAppsStyle2Fragment.class.getName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(BaseFragmentActivity.FRAGMENT));

        // An unknown module, and a known module with an unknown page after #, must each end in the
        // refusal toast. Toasts are reset each round, so the second check cannot pass on the first
        // round's toast.
        for (String missing : new String[]{"nosuchmodule", "apps#NoSuchPage"}) {
            ShadowToast.reset();
            Go2Util.goTo(activity, missing, "", "", null);
            assertNull(missing, shadowOf(activity).getNextStartedActivity());
            assertEquals(missing, "暂不支持该页面", ShadowToast.getTextOfLatestToast());
        }
    }
}
