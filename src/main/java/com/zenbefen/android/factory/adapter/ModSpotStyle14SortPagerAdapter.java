package com.zenbefen.android.factory.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

import java.util.List;

/** The pages of the notice dates, one fragment each; setList puts a new list of pages in. */
public class ModSpotStyle14SortPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseSimpleFragment> list;

    public ModSpotStyle14SortPagerAdapter(FragmentManager fm, List<BaseSimpleFragment> list) {
        super(fm);
        this.list = list;
    }

    public void setList(List<BaseSimpleFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /** Every page is made anew after setList. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
