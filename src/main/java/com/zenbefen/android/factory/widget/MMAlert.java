package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/** The app's choice and confirm dialogs. */
public class MMAlert {
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public interface OnDialogClick {
        /** OK: with the text of the dialog's edit field, or "" without one. */
        void onOkListener(String t);

        void onClickPreListener(EditText et);

        void onCancelListener(EditText et);
    }

    /** A list of choices under the title; the listener hears the index of the one tapped. */
    public static AlertDialog showAlert(Context context, String title, String[] items, String exit, final OnAlertSelectId listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(which);
                        }
                    }
                });
        if (!TextUtils.isEmpty(exit)) {
            builder.setNegativeButton(exit, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A confirm dialog with the message; with editText non-null it holds an edit field of that
     * text. OK and cancel (cancel shown when showCancel) call the listener with the field.
     */
    public static AlertDialog showAlert(Context context, String editText, String message, String title, String ok, String cancel,
                                        final OnDialogClick listener, boolean showCancel) {
        final EditText et = editText == null ? null : new EditText(context);
        if (et != null) {
            et.setText(editText);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(et)
                .setPositiveButton(TextUtils.isEmpty(ok) ? "确定" : ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClickPreListener(et);
                            listener.onOkListener(et == null ? "" : et.getText().toString());
                        }
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancel) ? "取消" : cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancelListener(et);
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
