package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pager of fragments, one page per column, under a column bar of tabs. The layout (or, for 0,
 * the plain one) holds the pager (id viewpager) below the bar's place (id column_bar_layout).
 */
public class FragmentStatePagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected ViewPager mViewPager;
    protected ArrayList<TagBean> tagBeanList;

    public FragmentStatePagerViewOfTabLayout(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId == 0 ? R.layout.default_tag_pager_layout : layoutId, this, true);
        mViewPager = findViewById(R.id.viewpager);
        mCompColumnBarBase = new CompColumnBarBaseOfTabLayout(context);
        ((ViewGroup) findViewById(R.id.column_bar_layout)).addView(mCompColumnBarBase);
        mViewPager.addOnPageChangeListener(this);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** Shows the fragments, titled by the columns' names, and ties the bar's tabs to them. */
    public void setViewPagerAdapter(final List<Fragment> fragments, final ArrayList<TagBean> tags, boolean scroll, FragmentManager fm) {
        this.tagBeanList = tags;
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tags != null && position < tags.size() ? tags.get(position).getName() : "";
            }
        });
        mCompColumnBarBase.setViewPager(mViewPager);
    }

    public void setCurrentIndex(int index) {
        if (mViewPager.getAdapter() != null && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index);
        }
    }

    public void enableTabBar(boolean enable) {
        mCompColumnBarBase.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
