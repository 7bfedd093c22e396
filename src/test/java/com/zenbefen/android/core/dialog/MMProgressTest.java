/*
 * Checks the two dialogs of MMProgress on a Robolectric activity. The custom dialog shows its
 * message, and shows a percentage once setProgress is called. Dismissing it does not count as a
 * cancel. The system ProgressDialog is returned only for a live activity, and its cancel reaches
 * the listener that was passed in.
 */
package com.zenbefen.android.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.lib.hgldialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MMProgressTest {

    @Test
    public void progressShowsItsMessageAndProgressThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = MMProgress.showProgress(activity, "加载中", true);
        assertTrue(dialog.isShowing());
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        TextView progress = dialog.findViewById(R.id.progress);
        // The percentage view stays hidden until a progress value is set. After setProgress(42) it
        // shows "42 %".
        assertEquals(View.GONE, progress.getVisibility());
        ((MyProgressDialog) dialog).setProgress(42);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("42 %", progress.getText().toString());

        // closed after the work is done: not a cancel
        final boolean[] cancelled = {false};
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        MMProgress.dismissProgress(dialog);
        // The main looper is run before isShowing is read, so a dismissal posted to it has taken
        // effect.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(cancelled[0]);
    }

    @Test
    public void systemProgressDialogNeedsALiveActivityAndTellsItsCancel() {
        // An application context is not an activity, so no dialog comes back.
        assertNull(MMProgress.showProgressDlg(RuntimeEnvironment.getApplication(), "t", "m"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] cancelled = {false};
        ProgressDialog pd = MMProgress.showProgressDlg(activity, "标题", "请稍候", true, true,
                dialog -> cancelled[0] = true);
        assertTrue(pd.isShowing());
        pd.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
        assertFalse(pd.isShowing());
        // After finish() the same activity no longer counts as live, and null is returned again.
        activity.finish();
        assertNull(MMProgress.showProgressDlg(activity, "t", "m"));
    }
}
