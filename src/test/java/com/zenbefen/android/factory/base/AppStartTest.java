/*
 * Drives MainActivity under Robolectric against TestServer to check the first start: the config
 * download, the privacy-policy dialog with its two answers, and how invite text copied to the
 * clipboard leads to an inviter dialog. Each test builds the activity through start(), which waits
 * on TestServer for the config before returning, and close() destroys the controller afterwards.
 * ShadowDialog keeps dialogs from earlier tests, so dialogOf keeps only those whose context chain
 * leads back to the given activity. The invite tests store the agreed privacy version before
 * starting and read the resulting dialog's texts by walking its view tree.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;


@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Set only by start(); JUnit makes a new instance per test, so it is null when a test fails
     * before setup, which is why close() checks it.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any activity is built; the first test checks that api
        // URLs in the downloaded config point at 127.0.0.1.
        TestServer.start();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private MainActivity start() throws Exception {
        // setup() runs create, start and resume; awaitConfig is called before the activity is
        // returned, so the config values and dialogs the tests read come after that wait.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.awaitConfig();
        return controller.get();
    }

    @Test
    public void startDownloadsTheConfigAndOffersThePrivacyPolicy() throws Exception {
        MainActivity activity = start();
        // The customer_id in baseset_map and the loopback prefix of an api_map URL show that the
        // config served by TestServer was applied.
        assertEquals("wanyuan", ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "customer_id", ""));
        assertTrue(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl").startsWith("http://127.0.0.1:"));

        Dialog dialog = dialogOf(activity);
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // The title is read by its view id and compared as exact text.
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Clicking txt_i_know accepts: the dialog must close and the current APP_VERSION_NAME must
        // be stored under SP_VERSION_FOR_PRIVACY.
        dialog.findViewById(R.id.txt_i_know).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Variable.APP_VERSION_NAME,
                SharedPreferenceService.getInstance(activity).get(Constants.SP_VERSION_FOR_PRIVACY, ""));
    }

    @Test
    public void refusingThePrivacyPolicyEndsTheApp() throws Exception {
        // Clearing the killed-process record first means wasKilled below can only reflect this
        // test's refusal.
        ShadowProcess.clearKilledProcesses();
        MainActivity activity = start();
        // Clicking txt_i_no refuses: the own pid must be killed, the activity finishing and no
        // agreed version stored, leaving the empty default.
        dialogOf(activity).findViewById(R.id.txt_i_no).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(activity.isFinishing());
        assertEquals("", SharedPreferenceService.getInstance(activity).get(Constants.SP_VERSION_FOR_PRIVACY, ""));
    }

    /** Starts with the privacy policy agreed and the text on the clipboard; the dialog shown, if any. */
    private Dialog inviteDialog(String clip) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the current version already agreed before start, the dialog found at the end is
        // expected to be the invite one.
        SharedPreferenceService.getInstance(context).put(Constants.SP_VERSION_FOR_PRIVACY, Variable.APP_VERSION_NAME);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("invite", clip));
        MainActivity activity = start();
        // The main looper is idled for a second and TestServer is idled so the clipboard check and
        // any invite request finish before the dialog is looked up.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestServer.idle(10);
        // Every invite case, including text that is no invite at all, expects the clipboard
        // emptied.
        assertEquals("", cm.getPrimaryClip().getItemAt(0).getText().toString());
        return dialogOf(activity);
    }

    /** The last dialog shown by this activity (pages of earlier tests may still show theirs). */
    private static Dialog dialogOf(MainActivity activity) {
        // Each shown dialog's context is unwrapped through ContextWrapper base contexts until it
        // is the activity or no wrapper; found is overwritten on each match, so the last matching
        // dialog wins and null means this activity showed none.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != activity) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == activity) {
                found = d;
            }
        }
        return found;
    }

    private static boolean shows(Dialog dialog, String text) {
        // Searching the whole decor view finds text anywhere in a custom layout without knowing
        // its view ids.
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        // Depth-first search; a TextView matches only on exactly equal text, not a substring, and
        // the first hit in any child ends the search.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aValidInviteCodeShowsTheInviterOnce() throws Exception {
        // The code inside the first brackets is OK123; the dialog must name the inviter from the
        // text and the code, and FIRST_INVATE_OPEN becomes true.
        Dialog dialog = inviteDialog("小王邀请您复制这行话[OK123]打开[万源][立即打开]");
        assertTrue(shows(dialog, "您已通过小王的邀请"));
        assertTrue(shows(dialog, "邀请码:OK123"));
        assertTrue(SharedPreferenceService.getInstance(dialog.getContext()).get("FIRST_INVATE_OPEN", false));
    }

    @Test
    public void anExpiredInviteCodeSaysSo() throws Exception {
        // OLD456 gives the expired message, and FIRST_INVATE_OPEN is still set to true.
        Dialog dialog = inviteDialog("小王邀请您复制这行话[OLD456]打开[万源][立即打开]");
        assertTrue(shows(dialog, "该邀请码已失效"));
        assertTrue(SharedPreferenceService.getInstance(dialog.getContext()).get("FIRST_INVATE_OPEN", false));
    }

    @Test
    public void anotherInviteErrorShowsTheServersTextAndAllowsAnotherCode() throws Exception {
        // USED789 shows the server's own error text and leaves FIRST_INVATE_OPEN false, so another
        // code can still be taken.
        Dialog dialog = inviteDialog("小王邀请您复制这行话[USED789]打开[万源][立即打开]");
        assertTrue(shows(dialog, "邀请码已被使用"));
        assertFalse(SharedPreferenceService.getInstance(dialog.getContext()).get("FIRST_INVATE_OPEN", false));
    }

    @Test
    public void textThatIsNoInviteIsClearedWithoutADialog() throws Exception {
        // Text without the invite pattern yields no dialog from this activity, while inviteDialog
        // still requires the clipboard to be cleared.
        assertNull(inviteDialog("随便复制的一段话"));
    }
}
