/*
 * A Dialog whose content is the inflated progress_layout, with a message line that can be hidden
 * at construction and a progress text filled in on demand. Every constructor builds the views
 * right away, so setMessage and setProgress work as soon as the dialog exists.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.lib.hgldialog.R;

public class MyProgressDialog  extends Dialog {

    private View view;
    private TextView message;
    private TextView progress;

    private boolean show_text = true;

    public MyProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public MyProgressDialog(Context context, int theme, boolean show_text) {
        super(context, theme);
        // Must be assigned before initView, which reads it to decide whether the message line is
        // visible; the other constructors keep the default true.
        this.show_text = show_text;
        initView(context);
    }

    private void initView(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        message = (TextView) view.findViewById(R.id.message);
        if(show_text)
            message.setVisibility(View.VISIBLE);
        else
            message.setVisibility(View.GONE);

        progress = (TextView) view.findViewById(R.id.progress);

        setContentView(view);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    /**
     * Makes the progress text visible and shows the value with a percent sign, so 42 becomes "42
     * %". The value is not range checked.
     */
    public void setProgress(int po) {
        progress.setVisibility(View.VISIBLE);
        progress.setText(po + " %");
    }


}
