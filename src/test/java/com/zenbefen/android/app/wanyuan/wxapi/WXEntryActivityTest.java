/*
 * Feeds WXEntryActivity the kinds of response intent that WeChat returns. For each, it checks the
 * events posted on the app's bus under the sign "weixin", the toast shown, and that the activity
 * finishes. fromWeixin packs a response into a Bundle and adds the token, content, version,
 * package and checksum extras. start() creates the activity from that intent, and assertEvent
 * checks one recorded event by its position. A login posts its code, a share posts its result, and
 * a mini program posts a share event and then its extMsg. A failure posts its error code and shows
 * a toast.
 */
package com.zenbefen.android.app.wanyuan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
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
public class WXEntryActivityTest {
    private final Events events = new Events();

    @Before
    public void register() {
        EventUtil.getInstance().register(events);
    }

    @After
    public void unregister() {
        EventUtil.getInstance().unregister(events);
    }

    /** The intent WeChat sends back: the response's bundle, signed the way the SDK checks it. */
    private static Intent fromWeixin(BaseResp resp) {
        // The response's own fields go into the bundle, and putExtras copies them into the intent
        // beside the extras added after it.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // content, the SDK version and pkg each go into the intent and into the checksum call, so
        // a value must be the same in both places.
        String content = "weixin://sendresp";
        String pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, pkg)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, pkg));
    }

    private WXEntryActivity start(BaseResp resp) {
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeixin(resp)).create().get();
    }

    /**
     * index is the event's place in the order the activity posted them, so a test that expects
     * several events can check each one.
     */
    private void assertEvent(int index, String action, Object object) {
        EventBean e = events.got.get(index);
        assertEquals("weixin", e.sign);
        assertEquals(action, e.action);
        assertEquals(object, e.object);
    }

    @Test
    public void loginPostsTheAuthorizationCodeAndFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-42";
        assertTrue(start(resp).isFinishing());
        assertEquals(1, events.got.size());
        assertEvent(0, "weixin_entry_action", "code-42");
        // A successful login or share shows no toast at all, so the latest toast stays null.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareSuccessPostsTheShareActionAndFinishes() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(start(resp).isFinishing());
        assertEquals(1, events.got.size());
        assertEvent(0, "weixin_share_action", 0);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void miniProgramPostsItsExtraDataAndFinishes() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extMsg = "{\"order\":7}";
        assertTrue(start(resp).isFinishing());
        // A mini program response yields two events: first the share action with 0, then its
        // extMsg. The test checks both the count and the order.
        assertEquals(2, events.got.size());
        assertEvent(0, "weixin_share_action", 0);
        assertEvent(1, "weixin_launch_mini_program", "{\"order\":7}");
    }

    @Test
    public void failedOutcomesPostTheFailActionAndShowTheirToast() {
        // codes and toasts run in parallel: the toast at i is the one expected for the code at i,
        // and event i must carry that code.
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] toasts = {"已取消", "授权被拒绝", "未知错误"};
        for (int i = 0; i < codes.length; i++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            assertTrue(start(resp).isFinishing());
            assertEvent(i, "weixin_share_fail_action", codes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(codes.length, events.got.size());
    }

    @Test
    public void loginWithoutACodePostsNothing() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // resp.code is left unset here. The activity still finishes, but it posts no event.
        assertTrue(start(resp).isFinishing());
        assertTrue(events.got.isEmpty());
    }

    @Test
    public void anIntentNotFromWeixinClosesAtOnce() {
        // plain carries none of the WeChat extras.
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, plain).create().get().isFinishing());
        assertTrue(events.got.isEmpty());
    }
}
