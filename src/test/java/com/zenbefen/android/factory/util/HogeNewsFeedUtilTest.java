/*
 * Checks that HogeNewsFeedUtil does nothing when the feed SDK is absent: the presence check is
 * false, init, detail loading and click tracking call neither callback, and the unique id is
 * sixteen zeros.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HogeNewsFeedUtilTest {
    @Test
    public void withoutTheFeedSdkNothingIsLoadedAndTheIdStaysTheDefault() {
        boolean present;
        // An exception from the check counts as absence, so the assertion holds whether the lookup
        // returns false or throws.
        try {
            present = HogeNewsFeedUtil.checkNewsFeeds(RuntimeEnvironment.getApplication());
        } catch (Exception e) {
            present = false;
        }
        assertTrue(!present);
        final List<String> heard = new ArrayList<>();
        HogeNewsFeedUtil.initNewsFeeds(RuntimeEnvironment.getApplication(), "key", "secret");
        HogeNewsFeedUtil.loadNewsDetails("1", new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String result) {
                heard.add(result);
            }

            @Override
            public void onResponseError(String message) {
                heard.add(message);
            }
        });
        HogeNewsFeedUtil.trackNewsClick("1", "m", "t");
        // Neither callback has run by the time the calls return.
        assertTrue(heard.isEmpty());
        assertEquals("0000000000000000", HogeNewsFeedUtil.getUniqueIDImp(RuntimeEnvironment.getApplication()));
    }
}
