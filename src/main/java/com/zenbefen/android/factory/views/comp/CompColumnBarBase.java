/*
 * Wraps a scrollable TabLayout that fills the bar, with a one-pixel divider along the bottom.
 * showColunmBar reads module_data, actionBar and tags, so setModuleData, setActionBar and
 * setTagsList come before it. Tab selections reach the OnPageSelectListener. While showColunmBar
 * rebuilds the tabs, or setCurrentIndex selects one in code, both methods hold the listener in a
 * local and null the field, so those selections are not reported.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

/**
 * The column bar over a pager: one tab per column, with a divider line beneath. Its height and
 * colours come from the module's attrs/CompColumnBar (height in dp, background, titleColor,
 * selectedColor); without a selectedColor the chosen tab takes the action bar's colour. Views
 * added at its end get setExtraWidthPixels of room.
 */
public class CompColumnBarBase extends RelativeLayout {
    private final TabLayout tabLayout;
    private final View divider;
    private ArrayList<TabData> tags = new ArrayList<>();
    /**
     * Module configuration read for the background, the height and the colours; null until
     * setModuleData is called.
     */
    private Map<String, String> module_data;
    private HogeActionBar actionBar;
    private OnPageSelectListener tabSelectListener;

    public CompColumnBarBase(Context context) {
        super(context);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.line_gray));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lp);
        // Only onTabSelected is forwarded; reselecting the current tab reports nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabSelectListener != null) {
                    tabSelectListener.onPageSelect(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/background", "#ffffff"));
    }

    public void setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Hears a tap on a tab. */
    public void setOnTabSelectListener(OnPageSelectListener listener) {
        tabSelectListener = listener;
    }

    public int getColumnBarHeight() {
        // The height is configured in dp, with 40 as the default when the module sets none, and is
        // passed through Util.toDip.
        return Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/height", 40));
    }

    public void setExtraWidthPixels(int pixels) {
        ((LayoutParams) tabLayout.getLayoutParams()).rightMargin = pixels;
        tabLayout.requestLayout();
    }

    public void setScrollable(boolean scrollable) {
        tabLayout.setTabMode(scrollable ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
    }

    public void showDriver(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    public CompColumnBarBase setTagsList(ArrayList<TabData> tags) {
        // null becomes an empty list, so showColunmBar then shows no tabs.
        this.tags = tags == null ? new ArrayList<TabData>() : tags;
        return this;
    }

    /** Makes the tabs of the tags list, in the module's colours. */
    public void showColunmBar() {
        // The default selected colour is the action bar's background when that is a plain colour,
        // and otherwise the app's main colour.
        int selected = actionBar != null && actionBar.getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) actionBar.getBackground()).getColor() : Variable.MAIN_COLOR;
        // The default is written as #AARRGGBB to serve as the string fallback; 0xFF3B5998 becomes
        // "#FF3B5998". A configured selectedColor takes precedence.
        selected = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/selectedColor", String.format("#%08X", selected));
        tabLayout.setTabTextColors(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/titleColor", "#333333"), selected);
        tabLayout.setSelectedTabIndicatorColor(selected);
        OnPageSelectListener listener = tabSelectListener;
        // Rebuilding the tabs should not report a page choice, so the listener stays off until all
        // tabs are added.
        tabSelectListener = null;
        tabLayout.removeAllTabs();
        for (TabData tab : tags) {
            // false adds each tab without selecting it.
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTitle()), false);
        }
        tabSelectListener = listener;
    }

    /** Renames the tab at the index. */
    public void setTabTitle(int index, String title) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // An index out of range gives a null tab and is ignored.
        if (tab != null) {
            tab.setText(title);
        }
    }

    /** Selects the tab without telling the tab listener. */
    public void setCurrentIndex(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // A tab that is already selected is skipped, so no reselect reaches TabLayout.
        if (tab != null && !tab.isSelected()) {
            OnPageSelectListener listener = tabSelectListener;
            tabSelectListener = null;
            tab.select();
            tabSelectListener = listener;
        }
    }
}
