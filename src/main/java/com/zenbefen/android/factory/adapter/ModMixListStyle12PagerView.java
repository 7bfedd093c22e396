/*
 * Hosts a tab bar over a pager of ModMixListStyle12SubFragment pages, one page per TagBean, or a
 * single page when there are no tags. setTabList must be called before show, which builds the
 * pages and reuses fragments cached by tag id across calls. The page last reported to
 * onPageSelected is kept as index, which restores the position after show and picks the fragment
 * that receives onPause and onResume.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.ModMixListStyle12SubFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixListStyle12PagerView extends FragmentStatePagerViewOfTabLayout {
    private String sign;
    private List<Fragment> mFragments;
    private int index;//当前的位置
    private FragmentManager fm;
    /**
     * Fragments cached by tag id, so calling show again with the same tags returns the same
     * instances; tags that share an id share one fragment.
     */
    private HashMap<String, Fragment> mFragmentsMap;
    /**
     * When 1, the pager is padded down by the column bar height.
     */
    private int openColumn;
    private int menuHight;

    public ModMixListStyle12PagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar, FragmentManager fm) {
        super(context, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.fm = fm;
        if (module_data != null) {
            // The module sign comes from uniqueid; with no module_data it stays null.
            sign = module_data.get("uniqueid");
        }
        mFragmentsMap = new HashMap<>();
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);

        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(module_data);
        // Menu height is read only outside more-modules, using menuActualHeight, then menuHeight,
        // then 0; otherwise it stays 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        this.index = position;
    }

    public void onPause() {
        // The index is checked against the current list, since a later show may build fewer pages
        // than the index points at.
        if (mFragments != null && mFragments.size() > 0 && mFragments.size() > index && mFragments.get(index) != null) {
            mFragments.get(index).onPause();
        }
    }

    public void onResume() {
        if (mFragments != null && mFragments.size() > 0 && mFragments.size() > index && mFragments.get(index) != null) {
            mFragments.get(index).onResume();
        }
    }
    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void setTabList(ArrayList<TagBean> mTagList) {
        this.tagBeanList = mTagList;
    }

    /**
     * bundleParams must not be null. A missing tag list counts as empty, and a single tag turns
     * off the column bar padding.
     */
    public void show(final Bundle bundleParams) {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        if (tagBeanList.size() == 1) {
            openColumn = 0;
        }

        mFragments = new ArrayList<>();
        // With no tags, one untagged page is built each time, without caching, without mxu_params
        // and without restoring the index.
        if (tagBeanList.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bundleParams.getString("id", ""));
            bundle.putString("column_id", bundleParams.getString("column_id", ""));
            bundle.putString("fid_name", bundleParams.getString("fid_name", ""));
            mFragments.add(getSubFragment(null, 0, bundle));
            setViewPagerAdapter(mFragments, tagBeanList, false, fm);
        } else {
            for (int i = 0; i < tagBeanList.size(); i++) {
                TagBean tagBean = tagBeanList.get(i);
                Fragment fragment = mFragmentsMap.get(tagBean.getId());
                if (fragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bundleParams.getString("id", ""));
                    bundle.putString("column_id", bundleParams.getString("column_id", ""));
                    bundle.putString("fid_name", bundleParams.getString("fid_name",""));
                    bundle.putString("mxu_params", bundleParams.getString("mxu_params", ""));

                    fragment = getSubFragment(tagBean, i, bundle);
                    mFragmentsMap.put(tagBean.getId(), fragment);
                }
                mFragments.add(fragment);
            }

            setViewPagerAdapter(mFragments, tagBeanList, false, fm);
            // Column bar padding is applied here only on the tagged path; enableTabBar can later
            // set or clear it.
            if (openColumn == 1) {
                mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
            }
            setCurrentIndex(index);
        }
    }

    @Override
    public void enableTabBar(boolean enable) {
        if (enable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Fills in a page's arguments, replacing a null bundle, with the sign, menu height and page
     * index, and sets HIDE_ACTIONBAR to 1.
     */
    private Fragment getSubFragment(TagBean tagBean, int index, Bundle bundle) {
        ModMixListStyle12SubFragment subFragment = new ModMixListStyle12SubFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("sign", sign);
        bundle.putInt(Constants.MENU_HEIGHT, menuHight);
        bundle.putInt("index", index);
        bundle.putString("HIDE_ACTIONBAR", "1");
        if (tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.getLinkUrl()) && !tagBean.getLinkUrl().startsWith("mxuinner://")) {
                bundle.putString("mxu_params", "mxu_outlink");
                bundle.putString("sign", "web");
            } else {
                // The tag id becomes column_id only when the caller gave none; for example, an
                // empty column_id in bundleParams and a tag with id 7 yield column_id 7.
                if (!TextUtils.isEmpty(tagBean.getId()) && TextUtils.isEmpty(bundle.getString("column_id"))) {
                    bundle.putString("column_id", tagBean.getId());
                }
                if (!TextUtils.isEmpty(tagBean.getName())) {
                    bundle.putString("column_name", tagBean.getName());
                }
                if (!TextUtils.isEmpty(tagBean.getKeyword())) {
                    bundle.putString("keywords", tagBean.getKeyword());
                }
                if (!TextUtils.isEmpty(tagBean.getChannelTag())) {
                    bundle.putString("channelTag", tagBean.getChannelTag());
                }
                if (!TextUtils.isEmpty(tagBean.getData_mode())) {
                    bundle.putString("data_mode", tagBean.getData_mode());
                }
            }
        }
        subFragment.setArguments(bundle);
        return subFragment;


    }

}
