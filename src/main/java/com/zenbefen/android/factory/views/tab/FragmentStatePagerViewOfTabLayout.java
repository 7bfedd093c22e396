package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A FragmentStatePagerView whose column bar's tabs are the columns (TagBean) of its pages. */
public class FragmentStatePagerViewOfTabLayout extends FragmentStatePagerView {
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected List<TagBean> tagBeanList;

    public FragmentStatePagerViewOfTabLayout(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, layoutId, new CompColumnBarBaseOfTabLayout(context), module_data, actionBar);
        mCompColumnBarBase = (CompColumnBarBaseOfTabLayout) super.getCompColumnBarBase();
    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * One page per fragment, one tab per column (its title, else its name); scrollable tabs keep
     * their own widths, fixed ones share the bar.
     */
    public void setViewPagerAdapter(List<Fragment> fragments, List<TagBean> tags, boolean scrollable, FragmentManager fm) {
        tagBeanList = tags;
        ArrayList<TabData> tabs = new ArrayList<>();
        for (TagBean tag : tags) {
            tabs.add(new TabData(Util.isEmpty(tag.getTitle()) ? tag.getName() : tag.getTitle(), tag));
        }
        mCompColumnBarBase.setScrollable(scrollable);
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        setViews(fragments, fm);
    }
}
