package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * The column bar in its tab-layout form, made by CompUtil from the column bar's style id: one tab
 * per column over a pager, named by the pager's page titles.
 */
public class CompColumnBarBaseOfTabLayout extends CompColumnBarBase {
    protected TabLayout tabLayout;
    protected HogeActionBar actionBar;
    protected Map<String, String> module_data;

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, getColumnBarHeight()));
    }

    public static CompColumnBarBaseOfTabLayout getInstance(Context context) {
        return new CompColumnBarBaseOfTabLayout(context);
    }

    public void setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** The bar's colours from the module's column bar attributes. */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/column_bg_color", "#ffffff"));
        tabLayout.setTabTextColors(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/column_text_color", "#333333"), Variable.MAIN_COLOR);
        tabLayout.setSelectedTabIndicatorColor(Variable.MAIN_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public int getColumnBarHeight() {
        return Util.toDip(40);
    }
}
