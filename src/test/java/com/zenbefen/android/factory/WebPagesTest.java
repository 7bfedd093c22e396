/*
 * Robolectric tests of the web pages, run against a local content server that serves the page
 * addressed by the static page field. Links go through Go2Util, and open builds the activity it
 * starts, WebActivity or BaseFragmentActivity, and returns the fragment in its content view.
 * Robolectric's WebView renders nothing, so the tests drive page loads, history and script bridges
 * through ShadowWebView and check the URLs it records. Replies from worker threads are let in by
 * run, which alternates looper time with real sleeps.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.comp.CompWeb;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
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
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The web pages: WebActivity for outlinks, the outlink modules, their web component and CompUtil. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static ContentServer server;
    /**
     * Set once the server is up, since its address is only known then.
     */
    private static String page;
    /**
     * The main activity's controller for the current test; close destroys it if start was called.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-web");
        page = server.getUrl() + "/web/welcome.html";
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

    private MainActivity start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the app's configuration so the modules it describes exist when the test goes
        // on.
        TestServer.awaitConfig();
        return main.get();
    }

    /** Runs the main looper for some time, with the workers' answers in between. */
    private static void run() throws InterruptedException {
        // Ten rounds of 100 ms looper time and 30 ms real sleep: about one second on the looper
        // and 300 ms of wall time for worker threads.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    private static WebView webView(X5OutLinkFragment fragment) {
        // Unwraps the component's engine view to the framework WebView so Robolectric's shadow can
        // be used on it.
        return (WebView) fragment.webBase.getWebView().getView();
    }

    /** The page held by the activity that Go2Util started for the link. */
    private Fragment open(MainActivity activity, String outlink) throws Exception {
        Go2Util.goTo(activity, "", outlink, "", null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started class decides which activity to build: WebActivity when the intent names it,
        // otherwise BaseFragmentActivity, the host used for the refresh page.
        Class<? extends android.app.Activity> type = WebActivity.class.getName().equals(next.getComponent().getClassName())
                ? WebActivity.class : BaseFragmentActivity.class;
        android.app.Activity shown = Robolectric.buildActivity(type, next).setup().get();
        return ((android.support.v4.app.FragmentActivity) shown).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static HogeActionBar bar(Fragment fragment) {
        // The action bar is the first child of the fragment's root view.
        return (HogeActionBar) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /**
     * Depth-first search that returns the first view whose text matches exactly, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anOutlinkOpensWebActivityWithThePageTitleBackAndClose() throws Exception {
        X5OutLinkFragment fragment = (X5OutLinkFragment) open(start(), page);
        WebActivity activity = (WebActivity) fragment.getActivity();
        ShadowWebView web = shadowOf(webView(fragment));
        // Robolectric loads no page, so the shadow runs the client's success callbacks and records
        // history to stand for a loaded page.
        web.performSuccessfulPageLoadClientCallbacks();
        web.pushEntryToHistory(page);
        run();
        assertEquals(page, web.getLastLoadedUrl());
        // the engine's title of the page (the address under Robolectric) is the bar's title
        assertEquals(page, webView(fragment).getTitle());
        assertEquals(page, bar(fragment).getTitleView().getText().toString());

        // a page further on: back goes back in the page, close leaves
        web.pushEntryToHistory(server.getUrl() + "/web/next.html");
        // Called after the second entry is pushed so it sees the longer history.
        fragment.updateButton2();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With a page behind it, back steps back once in the WebView and leaves the activity open.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The bar's 关闭 button leaves the activity even with history left.
        findText(bar(fragment), "关闭").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOutlinkModuleLoadsThePageItsConfigNames() throws Exception {
        MainActivity activity = start();
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.main_tabbed);
        // The main screen's module, taken from the tab fragment's child manager, is the outlink
        // fragment for the configured web module.
        X5OutLinkFragment fragment = (X5OutLinkFragment) tabs.getChildFragmentManager().findFragmentById(R.id.main_module);
        run();
        assertEquals("web", fragment.getArguments().getString("sign"));
        assertEquals(page, shadowOf(webView(fragment)).getLastLoadedUrl());
    }

    @Test
    public void pullingTheRefreshPageDownReloadsIt() throws Exception {
        X5WebRefreshFragment fragment = (X5WebRefreshFragment) open(start(), "refresh");
        run();
        WebView web = webView(fragment);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Loads a blank page so that a later reload shows up as a change of the last loaded URL.
        web.loadUrl("about:blank");

        View layout = fragment.smartRefreshLayout;
        long t = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        // Twenty moves of 20 px from y 40 to 420, a pull of 400 px.
        for (int y = 40; y <= 420; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 420, 0));
        run();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aShortPullSpringsBackWithoutReloading() throws Exception {
        X5WebRefreshFragment fragment = (X5WebRefreshFragment) open(start(), "refresh");
        run();
        WebView web = webView(fragment);
        web.loadUrl("about:blank");
        View layout = fragment.smartRefreshLayout;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 60, 0));
        run();
        // A 40 px pull reloads nothing and leaves the web component back at translation 0.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals(0f, fragment.webBase.getTranslationY(), 0f);
    }

    @Test
    public void compUtilMakesCompWebByNameAndRefusesAnUnknownStyle() throws Exception {
        MainActivity activity = start();
        CompWebBase web = CompUtil.getX5WebView(activity);
        assertEquals(CompWeb.class, web.getClass());

        ShadowToast.reset();
        // An unknown style gives null; with debugging off no toast is shown.
        assertNull(CompUtil.getSliderImage(activity, Collections.singletonMap("attrs", "{\"CompSlider\": {\"compUIStyleUniqueid\": \"CompSliderStyle99\"}}")));
        assertNull(ShadowToast.getLatestToast());
        // IS_DEBUG is a static shared by all tests, so it is reset in the finally block.
        Variable.IS_DEBUG = true;
        try {
            assertNull(CompUtil.getSliderImage(activity, Collections.singletonMap("attrs", "{\"CompSlider\": {\"compUIStyleUniqueid\": \"CompSliderStyle99\"}}")));
            assertEquals("请添加轮转图样式99组件", ShadowToast.getTextOfLatestToast());
        } finally {
            Variable.IS_DEBUG = false;
        }
    }

    @Test
    public void thePagesBridgeCallsAreAnsweredByCompWeb() throws Exception {
        X5OutLinkFragment fragment = (X5OutLinkFragment) open(start(), page);
        WebActivity activity = (WebActivity) fragment.getActivity();
        run();
        WebView web = webView(fragment);
        ShadowWebView shadow = shadowOf(web);

        // android.onRefresh(): the page is shown again
        web.loadUrl("about:blank");
        ((CompWeb.X5BridgeJSCallback) shadow.getJavascriptInterface("android")).onRefresh();
        run();
        assertEquals(page, shadow.getLastLoadedUrl());

        // hogeBridge.interactivePop(false): the back key no longer leaves the page
        Object bridge = shadow.getJavascriptInterface("hogeBridge");
        // Reached by reflection because the bridge's class is not known here; setAccessible allows
        // the call even when that class is not public.
        java.lang.reflect.Method interactivePop = bridge.getClass().getMethod("interactivePop", boolean.class);
        interactivePop.setAccessible(true);
        interactivePop.invoke(bridge, false);
        run();
        // Back is consumed: onKeyDown returns true and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPageOpenedInLandscapeTurnsToPortraitAndShowsItsBarAgain() throws Exception {
        // With this query the link opens in OutLinkFragment rather than X5OutLinkFragment.
        Fragment fragment = open(start(), page + "?TBS_ISX5=1");
        WebActivity activity = (WebActivity) fragment.getActivity();
        assertTrue(fragment instanceof OutLinkFragment);
        android.content.res.Configuration portrait = new android.content.res.Configuration(activity.getResources().getConfiguration());
        portrait.orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
        // Delivers a portrait configuration to the activity by hand; afterwards the bar must be
        // visible.
        activity.onConfigurationChanged(portrait);
        assertEquals(View.VISIBLE, bar(fragment).getVisibility());
    }

    @Test
    public void linksOfOtherSchemesOpenOutsideTheWebView() throws Exception {
        X5OutLinkFragment fragment = (X5OutLinkFragment) open(start(), page);
        run();
        WebView web = webView(fragment);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // An http link stays in the WebView, while the tel link is taken out and started as an
        // intent through the application, carrying the number as its data.
        assertFalse(client.shouldOverrideUrlLoading(web, server.getUrl() + "/web/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = shadowOf(fragment.getActivity().getApplication()).getNextStartedActivity();
        assertEquals("tel:10086", dial.getDataString());
    }
}
