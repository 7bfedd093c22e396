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
        back.setMinWidth(Util.toDip(64));
        removeLeftView(BACK);
        leftLayout.addView(bind(BACK, back), 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        leftViews.put(BACK, back);
    }

    /**
     * Adds a menu on the right. With square it takes the bar's height as its width, else its own
     * width. Returns the view.
     */
    public View addMenu(int mid, View view, boolean square) {
        menuLayout.addView(bind(mid, view), new LayoutParams(square ? Util.toDip(48) : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        menus.put(mid, view);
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

    private final android.util.SparseArray<View> menus = new android.util.SparseArray<>();
    private final android.util.SparseArray<View> leftViews = new android.util.SparseArray<>();

    /** Adds a square menu showing the drawable. */
    public View addMenu(int mid, int drawableRes) {
        android.widget.ImageView view = new android.widget.ImageView(getContext());
        view.setImageResource(drawableRes);
        view.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        return addMenu(mid, view, true);
    }

    public View addMenu(int mid, View view) {
        return addMenu(mid, view, false);
    }

    /** Removes the menu of that id, if there is one. */
    public void removeMenu(int mid) {
        View view = menus.get(mid);
        if (view != null) {
            menuLayout.removeView(view);
            menus.remove(mid);
        }
    }

    /** Adds a view after the back button on the left; a tap is handed on with its id. */
    public void addLeftView(int mid, View view) {
        removeLeftView(mid);
        leftLayout.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        leftLayout.setMinimumWidth(Util.toDip(64));
        leftLayout.addView(bind(mid, view));
        leftViews.put(mid, view);
    }

    public void removeLeftView(int mid) {
        View view = leftViews.get(mid);
        if (view != null) {
            leftLayout.removeView(view);
            leftViews.remove(mid);
        }
    }

    /** Removes the back button and every left view. */
    public void removeAllLeftView() {
        leftLayout.removeAllViews();
        leftViews.clear();
    }

    /** The bar draws no divider line under it, so there is none to show. */
    public void setDividerVisible(boolean visible) {
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Sets the title on one line, cut with an ellipsis where it is too long. */
    public void setTitleWithLength(String title) {
        setTitle(title);
    }

    /** The colour of the line under the bar; this bar is drawn without one. */
    public void setDividerColor(int color) {
    }

    /** Whether the page hides its bar (and leaves it hidden). */
    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }
}
