/*
 * Tests NavigatorUtil.getNavigatorData with hand-built module configs, and one listener records
 * each success's NavBean and raw response and counts errors. Each test starts MainActivity and
 * waits for the config, then idles TestServer so the requests finish before asserting. The cases
 * are a configured nav_id with source_type 1, an api URL with source_type 0 fetched twice, and an
 * unreachable server.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NavigatorUtilTest {
    /**
     * Instance fields, so each test starts with empty lists and zero errors.
     */
    private final List<NavBean> beans = new ArrayList<>();
    private final List<String> responses = new ArrayList<>();
    private int errors;

    private final NavigatorListener listener = new NavigatorListener() {
        @Override
        public void success(NavBean navBean, String response) {
            beans.add(navBean);
            responses.add(response);
        }

        @Override
        public void error() {
            errors++;
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private Map<String, String> module(String sourceType, String navId, String api) {
        // Builds a module's JSON with attrs.CompNav.compDataSource holding source_type and nav_id,
        // and api.nav holding the URL; the values are inserted unescaped, so they must contain no
        // quote or backslash.
        return ConfigureUtils.toMap("{\"attrs\":{\"CompNav\":{\"compDataSource\":{\"source_type\":\"" + sourceType
                + "\",\"nav_id\":\"" + navId + "\"}}},\"api\":{\"nav\":\"" + api + "\"}}");
    }

    private ActivityController<MainActivity> startApp() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.awaitConfig();
        return c;
    }

    @Test
    public void configuredColumnsFirstThenTheServersAreStoredForNextTime() throws Exception {
        ActivityController<MainActivity> app = startApp();
        // With source_type 1 and nav_id 10, success must fire twice: first with one column, then
        // with the server's list whose second entry is named 本地; that list is cached under id 10,
        // while id 0 has nothing cached.
        NavigatorUtil.getNavigatorData(app.get(), module("1", "10", ""), "nav", "/CompNav", listener);
        TestServer.idle(10);
        assertEquals(2, beans.size());
        assertEquals(1, beans.get(0).getNav_urls().size());
        assertEquals("本地", beans.get(1).getNav_urls().get(1).getName());
        assertEquals(2, NavigatorUtil.getLastNavData("10").getNav_urls().size());
        assertNull(NavigatorUtil.getLastNavData("0"));
        app.destroy();
    }

    @Test
    public void apiColumnsComeFromTheCacheAndTheServerOnlyWhenTheyDiffer() throws Exception {
        ActivityController<MainActivity> app = startApp();
        // The api URL is built from TestServer's URL with the navigator list path.
        String api = TestServer.start().getUrl() + "/navigator/list?client=android";
        NavigatorUtil.getNavigatorData(app.get(), module("0", "0", api), "nav", "/CompNav", listener);
        TestServer.idle(10);
        // The first call gives one response containing 本地; the second, with the same data, must
        // add exactly one more, equal to the first.
        assertEquals(1, responses.size());
        assertTrue(responses.get(0).contains("本地"));
        NavigatorUtil.getNavigatorData(app.get(), module("0", "0", api), "nav", "/CompNav", listener);
        TestServer.idle(10);
        assertEquals(2, responses.size());
        assertEquals(responses.get(0), responses.get(1));
        app.destroy();
    }

    @Test
    public void anUnreachableServerIsAnError() throws Exception {
        ActivityController<MainActivity> app = startApp();
        // Port 1 on loopback is expected to refuse the request, so error fires exactly once and
        // success not at all.
        NavigatorUtil.getNavigatorData(app.get(), module("0", "0", "http://127.0.0.1:1/none?x=1"), "nav", "/CompNav", listener);
        TestServer.idle(10);
        assertEquals(1, errors);
        app.destroy();
    }
}
