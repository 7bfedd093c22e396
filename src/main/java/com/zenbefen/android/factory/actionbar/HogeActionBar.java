package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The pages' title bar: a back button on the left, the title, and menus on the right. A tap on
 * the back button or a menu is handed to the OnMenuClickListener with its id (the back button's
 * id is BACK).
 */
public class HogeActionBar extends LinearLayout {
    public static final int BACK = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    private final LinearLayout leftLayout;
    private final TextView titleView;
    private final LinearLayout menuLayout;
    private OnMenuClickListener menuClickListener;

    public HogeActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Variable.MAIN_COLOR);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(48)));
        leftLayout = new LinearLayout(context);
        addView(leftLayout, new LayoutParams(Util.toDip(64), LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        menuLayout = new LinearLayout(context);
        menuLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        menuLayout.setMinimumWidth(Util.toDip(64));
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the back button: the word "back" on the given background. */
    public void setBackView(int backgroundRes) {
        TextView back = new TextView(getContext());
        back.setText(R.string.back);
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        back.setBackgroundResource(backgroundRes);
        leftLayout.removeAllViews();
        leftLayout.addView(bind(BACK, back), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds a menu on the right. With square it takes the bar's height as its width, else its own
     * width. Returns the view.
     */
    public View addMenu(int mid, View view, boolean square) {
        menuLayout.addView(bind(mid, view), new LayoutParams(square ? Util.toDip(48) : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private View bind(final int mid, View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(mid, v);
                }
            }
        });
        return view;
    }

    /** The colour of the line under the bar; this bar is drawn without one. */
    public void setDividerColor(int color) {
    }

    /** Whether the page hides its bar (and leaves it hidden). */
    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }
}
