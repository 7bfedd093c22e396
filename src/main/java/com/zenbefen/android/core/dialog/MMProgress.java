/*
 * Static helpers that create, show and return progress dialogs. One uses the custom
 * MyProgressDialog and is closed with dismissProgress. The ProgressDialog variants funnel into two
 * full builders. Those variants return null without showing anything unless the Context is an
 * Activity that is not finishing, so callers must check the result.
 */
package com.zenbefen.android.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenbefen.android.lib.hgldialog.R;

public class MMProgress {

    public static Dialog showProgress(Context context, String message, boolean Cancelable) {
        // Uses the custom dialog with the library style. The message can be set right after
        // construction because MyProgressDialog builds its views in its constructor.
        Dialog mDialog = new MyProgressDialog(context, R.style.CustomDialogStyle);
        mDialog.setCancelable(Cancelable);
        ((MyProgressDialog) mDialog).setMessage(message);
        mDialog.show();
        return mDialog;
    }

    public static void dismissProgress(Dialog mDialog) {
        // Closes without a cancel, so a cancel listener does not run. Passing null does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public static ProgressDialog showProgressDlg(Context context, String title,
                                                 String message, boolean indeterminate, boolean cancelable,
                                                 final DialogInterface.OnCancelListener lCancel) {
        ProgressDialog pd = null;

        // Showing a dialog needs a live Activity window, so a non-Activity Context or a finishing
        // Activity gets the early null return.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return pd;
        }

        pd = new ProgressDialog(context);
        pd.setTitle(title);
        pd.setMessage(message);
        pd.setIndeterminate(indeterminate);
        pd.setCancelable(cancelable);
        // Wrapping the listener allows lCancel to be null; a cancel then simply does nothing.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (lCancel != null) {
                    lCancel.onCancel(dialog);
                }
            }
        });
        pd.show();
        return pd;
    }


    public static ProgressDialog showProgressDlg(Context context, String title,
                                                 String message, boolean cancelable) {
        ProgressDialog pd = null;

        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return pd;
        }
        pd = new ProgressDialog(context);
        pd.setTitle(title);
        pd.setMessage(message);
        pd.setIndeterminate(false);
        pd.setCancelable(cancelable);
        // A horizontal, determinate bar with no cancel listener, for callers that update the
        // progress themselves.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();
        return pd;
    }

    public static ProgressDialog showProgressDlg(Context context, String title,
                                                 int message, boolean indeterminate, boolean cancelable,
                                                 final DialogInterface.OnCancelListener lCancel) {
        // Resolves the message from a string resource, then defers to the full builder.
        return showProgressDlg(context, title, context.getString(message), indeterminate, cancelable, lCancel);
    }

    public static ProgressDialog showProgressDlg(Context context, String title,
                                                 String message) {
        // Defaults to an indeterminate, cancelable dialog with no cancel listener.
        return showProgressDlg(context, title, message, true, true, null);
    }
}
