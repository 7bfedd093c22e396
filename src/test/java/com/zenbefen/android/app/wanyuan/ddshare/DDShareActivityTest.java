/*
 * Checks how DDShareActivity handles the error code it is started with. Code 0 posts one share
 * event on the app's event bus and shows a success toast. Codes -2 and -1 show their own toasts
 * and post nothing. Every outcome finishes the activity. Each test registers its own Events
 * recorder before it runs and removes it afterwards, so no test sees another's events.
 */
package com.zenbefen.android.app.wanyuan.ddshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbefen.android.TestServer.Events;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {
    private final Events events = new Events();

    @Before
    public void register() {
        EventUtil.getInstance().register(events);
    }

    @After
    public void unregister() {
        EventUtil.getInstance().unregister(events);
    }

    /**
     * Builds the activity only as far as create(). That is enough for it to read the extra, act on
     * it and finish.
     */
    private DDShareActivity share(int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDShareActivity.class)
                .putExtra("ddshare_err_code", errCode);
        return Robolectric.buildActivity(DDShareActivity.class, intent).create().get();
    }

    @Test
    public void shareSuccessPostsTheShareActionAndFinishes() {
        assertTrue(share(0).isFinishing());
        assertEquals(1, events.got.size());
        EventBean e = events.got.get(0);
        assertEquals("dingtalk", e.sign);
        assertEquals("dingtalk_share_action", e.action);
        assertEquals(0, e.object);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledAndFailedSharesOnlyShowTheirToast() {
        assertTrue(share(-2).isFinishing());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        // Both outcomes run in one test, so each toast is checked right after its own share,
        // before the next share replaces the latest toast.
        assertTrue(share(-1).isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(events.got.isEmpty());
    }
}
