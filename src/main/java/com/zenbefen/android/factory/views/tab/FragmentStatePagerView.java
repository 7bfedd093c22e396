/*
 * Builds a frame of an optional inflated layout, a full-size ViewPager and the column bar at its
 * top, in that order, so later children draw over earlier ones. Selection runs one way round: a
 * tab tap calls setCurrentItem, and the pager's page change listener calls onPageSelected. That
 * marks the tab in the bar and tells the page select listener. setViews must supply the pages
 * before the pager shows anything.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pager of fragments under a column bar that lies over its top (a page that shows the bar pads
 * the pager by its height). A tab tap turns the pager; a turned page selects its tab and is told
 * to the page select listener. layoutId, when not 0, is inflated beneath the pager.
 */
public class FragmentStatePagerView extends FrameLayout {
    protected ViewPager mViewPager;
    private final CompColumnBarBase columnBar;
    private OnPageSelectListener pageSelectListener;

    public FragmentStatePagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        this(context, layoutId, new CompColumnBarBase(context), module_data, actionBar);
    }

    protected FragmentStatePagerView(Context context, int layoutId, CompColumnBarBase columnBar,
                                     Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        if (layoutId != 0) {
            // Inflated first so the pager and the bar, added later, draw over it.
            inflate(context, layoutId, this);
        }
        mViewPager = new ViewPager(context);
        // FragmentStatePagerAdapter puts its fragments into the container with this id, so the
        // pager needs a unique one.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.columnBar = columnBar;
        columnBar.setModuleData(module_data);
        columnBar.setActionBar(actionBar);
        addView(columnBar, new LayoutParams(LayoutParams.MATCH_PARENT, columnBar.getColumnBarHeight(), Gravity.TOP));
        columnBar.setOnTabSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                // ViewPager fires onPageSelected only when the page changes, so a tap on the tab
                // already showing reaches no listener.
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FragmentStatePagerView.this.onPageSelected(position);
            }
        });
    }

    public void onPageSelected(int position) {
        // Also runs after a tab tap, so the bar is told of a position it has just chosen.
        columnBar.setCurrentIndex(position);
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return columnBar;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPageSelectListener(OnPageSelectListener listener) {
        pageSelectListener = listener;
    }

    public void enableTabBar(boolean enable) {
        columnBar.setVisibility(enable ? VISIBLE : GONE);
    }

    /** The pager's pages, one per fragment. */
    public void setViews(List<Fragment> fragments, FragmentManager fm) {
        // Copied so later changes to the caller's list do not change the count the pager has seen.
        final List<Fragment> pages = new ArrayList<>(fragments);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    public void setCurrentIndex(int index) {
        // setCurrentItem reaches onPageSelected only if the page changes, so the bar is set here
        // too; on a change it is set twice, to the same index.
        mViewPager.setCurrentItem(index);
        columnBar.setCurrentIndex(index);
    }
}
