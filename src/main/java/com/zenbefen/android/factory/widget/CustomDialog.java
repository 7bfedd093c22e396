package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.variable.Variable;

/** The app's message dialog: a title, a message and a row of buttons, each closing the dialog. */
public class CustomDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttons;

    public CustomDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = text(Color.parseColor("#333333"));
        messageView = text(Color.parseColor("#666666"));
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView text(int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setVisibility(View.GONE);
        tv.setPadding(0, 0, 0, dp(8));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialogCancleable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setTitle(String title, float size) {
        titleView.setText(title);
        titleView.setTextSize(size);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message, float size) {
        messageView.setText(message);
        messageView.setTextSize(size);
        messageView.setVisibility(View.VISIBLE);
    }

    /** Adds a button; a tap closes the dialog, then calls the listener if there is one. */
    public void addButton(String text, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Variable.MAIN_COLOR);
        button.setPadding(dp(12), dp(8), dp(12), dp(8));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        buttons.addView(button);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Shows the title, message and buttons; a button's listener is at the same index, or none. */
    public void show(String title, String message, String[] buttonTexts, View.OnClickListener... listeners) {
        setTitle(title, 16);
        setMessage(message, 14);
        for (int i = 0; i < buttonTexts.length; i++) {
            addButton(buttonTexts[i], i < listeners.length ? listeners[i] : null);
        }
        show();
    }

    /** A toast with the message; the duration and flag of the original dialog are not used here. */
    public static void showToast(Context context, String msg, int duration, boolean cancelable) {
        com.zenbefen.android.util.CustomToast.showToast(context, msg);
    }

    /** A spinning progress dialog over the activity (MMProgress's); null outside a running one. */
    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener lCancel) {
        return MMProgress.showProgressDlg(context, title, message, indeterminate, cancelable, lCancel);
    }
}
