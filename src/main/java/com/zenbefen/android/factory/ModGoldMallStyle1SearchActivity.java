/*
 * Runs a search screen with a text box, a cancel/go button, a clear icon and a pager with one
 * search fragment per tag fetched from the network. A filter button on the tag bar opens a filter
 * menu. The first search with a non-blank key (or a blank key that has spaces) requests the tags,
 * because currentPageIndex is still -1. Once the tags are shown, page 0 is selected and the stored
 * key is passed to its fragment. Later searches and page switches pass the key only to the visible
 * page's fragment. Filter conditions are fetched 500 ms after setup, and a submitted filter also
 * reaches only the current page.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.ModGoldMallFilterManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.filter.FilterGroupBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModGoldMallStyle1SearchActivity extends BaseSimpleActivity {

    /**
     * Created on the first showFilterMenu call and reused after that, so its callback is set only
     * once.
     */
    private ModGoldMallFilterManager filterManager;
    /**
     * Stays null until a condition request returns valid data; while it is null, a click on the
     * filter button fetches the conditions and then shows the menu.
     */
    private ArrayList<FilterGroupBean> filterGroupList;
    private LinearLayout searchRootLayout;
    private FrameLayout searchContentLayout;
    private EditText searchEdit;
    private ImageView searchClear;
    private TextView searchCancel;
    /**
     * The cancel button's label while the box is empty; the cancel click handler compares the
     * current label against it to choose between leaving the screen and searching.
     */
    private String searchDefaultText;

    private FragmentStatePagerView mPagerView;

    private ImageView ivFilter;

    private List<TagBean> tagBeanList;
    /**
     * Rebuilt in tag order each time the tabs are shown, so an index here matches a pager page and
     * currentPageIndex.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * -1 means the tabs have not been shown yet; doSearch then loads tabs instead of forwarding
     * the key.
     */
    private int currentPageIndex = -1;
    /**
     * The last key given to doSearch; it is replayed when a page is selected and when the tabs
     * first appear.
     */
    private String currentSearchKey;
    /**
     * Caches fragments by tag id, so rebuilding the tabs (for example after a retry) reuses the
     * existing instances. Two tags with the same id would share one fragment.
     */
    private HashMap<String, Fragment> mFragmentsMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goldmall_style1_search_layout, true);
        if (tintManager != null) {
            // The transparent status bar works with the barHeight top padding set in initView, so
            // the search bar sits just below it.
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        searchRootLayout = (LinearLayout) findViewById(R.id.goldmall_style1_search_layout);
        searchContentLayout = (FrameLayout) findViewById(R.id.goldmall_style1_search_content);
        searchEdit = (EditText) findViewById(R.id.goldmall_style1_search_et);
        searchCancel = (TextView) findViewById(R.id.goldmall_style1_search_cancel);
        searchClear = (ImageView) findViewById(R.id.goldmall_style1_search_clear);

        // Must exist before any tab request finishes, because showTabsView looks fragments up in
        // it.
        mFragmentsMap = new HashMap<>();
        initView();
        setListener();
    }

    private void initView() {
        initBaseViews();
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Retry only requests the tags again; filter conditions are not refetched here.
                loadTabs();
            }
        });

        searchDefaultText = getResources().getString(R.string.goldmallstyle1_search_cancel);
        searchCancel.setTextColor(Variable.MAIN_COLOR);

        // The pager stays invisible until showTabsView has tabs to put in it.
        mPagerView = new FragmentStatePagerView(mContext, 0, module_data, null);
        mPagerView.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                // Records the new page and re-runs the current key on the fragment now in view;
                // doSearch ignores an empty or null key in that case.
                currentPageIndex = position;
                doSearch(currentSearchKey);
            }
        });
        mPagerView.getCompColumnBarBase().setExtraWidthPixels(Util.toDip(30));
        mPagerView.setVisibility(View.INVISIBLE);
        searchContentLayout.addView(mPagerView);

        // Pushes the whole layout down by the status bar height, because the status bar was made
        // transparent in onCreate.
        searchRootLayout.setPadding(0, barHeight, 0, 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Prefetches the conditions without opening the menu; a failure still replaces the
                // content with the loading-failure view.
                loadFilterCondition(false);
            }
        }, 500);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The screen brings its own search bar, so the shared action bar is hidden.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * 当tags为空或接口数据无效时单个添加tag
     */
    private void setDatasToView() {
        // A parsed list that is non-empty is used as is; any other result falls back to one blank
        // tag, and showTabsView then hides the column bar.
        if (tagBeanList != null && tagBeanList.size() > 0) {
            showTabsView();
        } else {
            tagBeanList = new ArrayList<>();
            tagBeanList.add(new TagBean());
            showTabsView();
        }
    }

    private void showTabsView() {
        if (tagBeanList == null)
            tagBeanList = new ArrayList<>();

        // The config value defaults to "1", so the column bar is on unless module_data turns it
        // off.
        boolean isOpenColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
                module_data, "attrs/CompColumnBar/openColumn", "1"));
        // One tag needs no bar. Without the bar, addBarFilter is never called, so a single-tag
        // screen has no filter button.
        if (tagBeanList.size() == 1){
            isOpenColumn = false;
        }

        mFragments = new ArrayList<>();
        if (tagBeanList.size() != 0) {
            ArrayList<TabData> tabs = new ArrayList<>();
            for (int i = 0; i < tagBeanList.size(); i++) {
                TagBean tagBean = tagBeanList.get(i);
                TabData tab = new TabData(tagBean.getTitle(), tagBean);
                // A tag whose id is already cached keeps its earlier fragment and arguments.
                Fragment fragment = mFragmentsMap.get(tagBean.getId());
                if (fragment == null) {
                    fragment = new GoldMallStyle1SearchFragment();
                    Bundle bundle = new Bundle();
                    // Each fragment gets the screen's sign and its tag id as goldmall_nodeId.
                    bundle.putString("sign", sign);
                    bundle.putString("goldmall_nodeId", tagBean.getId());
                    fragment.setArguments(bundle);
                    mFragmentsMap.put(tagBean.getId(), fragment);
                }
                tabs.add(tab);
                mFragments.add(fragment);
            }

            mPagerView.enableTabBar(isOpenColumn);
            mPagerView.getCompColumnBarBase().showDriver(false);
            mPagerView.getCompColumnBarBase().setTagsList(tabs).showColunmBar();
            mPagerView.setViews(mFragments, getSupportFragmentManager());
            if (isOpenColumn) {
                int columnHeight = mPagerView.getCompColumnBarBase().getHeight();
                // The top padding equals the bar's height, so the pages start below the bar that
                // overlays them.
                mPagerView.getViewPager().setPadding(0, columnHeight, 0, 0);
                addBarFilter();//@notice:筛选按钮添加到CompColumnBar的最右侧
            } else {
                mPagerView.getViewPager().setPadding(0, 0, 0, 0);
            }
            mPagerView.setVisibility(View.VISIBLE);

            // Only on the first display: page 0 is selected and the key typed before the tabs
            // existed is replayed. Later rebuilds keep the current index.
            if (currentPageIndex == -1) {
                currentPageIndex = 0;
                mPagerView.getCompColumnBarBase().setCurrentIndex(0);
                doSearch(currentSearchKey);
            }
            showContentView(false, searchContentLayout);
        }
    }

    private void setListener() {
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default label, this hides the keyboard and leaves the screen. With the
                // go label and text in the box, it searches with the trimmed text. Text of only
                // spaces passes the empty check but trims to "", so a search is forwarded to no
                // fragment.
                if (searchCancel.getText().toString().equals(searchDefaultText)) {
                    Util.hideSoftInput(searchEdit);
                    goBack();
                } else {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        String key = searchEdit.getText().toString().trim();
                        doSearch(key);
                    }
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the IME search action or the Enter key. It returns true even when
                // the key is empty, so the editor's default handling does not run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        KeyboardUtils.hideSoftInput(searchEdit);
                        doSearch(key);
                    }
                    return true;
                }

                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the button label and the clear icon in step with the text. An empty box
                // shows the cancel label with the icon hidden; any text shows the go label with
                // the icon visible.
                if (s.length() == 0) {
                    searchCancel.setText(searchDefaultText);
                    Util.setVisibility(searchClear, View.INVISIBLE);
                } else {
                    Util.setVisibility(searchClear, View.VISIBLE);
                    searchCancel.setText(R.string.goldmallstyle1_search_go);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which restores the cancel label and
                // hides this icon.
                searchEdit.setText("");
            }
        });
    }

    //==============================================================================================

    /**
     * 加载顶部tabs分类
     */
    private void loadTabs() {
        showProgressView(false, searchContentLayout);
        String url = ConfigureUtils.getUrl(api_data, "goldMall_column");
        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String response) {
                // Invalid data still leads to a screen with one blank tag through setDatasToView;
                // only a network error shows the retry view.
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    tagBeanList = ModGoldMallDataUtil.parseTagList(response);
                    setDatasToView();
                } else {
                    setDatasToView();
                }
            }

            @Override
            public void error() {
                showLoadingFailureContainer(false, searchContentLayout);
            }
        });
    }

    /**
     * 加载筛选条件
     */
    private void loadFilterCondition(final boolean needShow) {
        String url = ConfigureUtils.getUrl(api_data, "goldMall_condition");
        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String response) {
                // Invalid data leaves filterGroupList unchanged, so the next click on the filter
                // button fetches again. needShow is true only on that click path.
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    filterGroupList = ModGoldMallDataUtil.parseFilterData(response);
                    if (needShow) {
                        showFilterMenu();
                    }
                }
            }

            @Override
            public void error() {
                showLoadingFailureContainer(false, searchContentLayout);
            }
        });
    }

    private void doSearch(String key) {
        // The key is stored first, so a tab load or page switch that happens later can still apply
        // it.
        currentSearchKey = key;
        if (currentPageIndex == -1) {
            loadTabs();
        } else {
            // Forwards the key only when it is non-empty, the index is in range and the page is a
            // search fragment; otherwise only the stored key changes.
            if (!TextUtils.isEmpty(currentSearchKey) && currentPageIndex != -1 && mFragments != null
                    && currentPageIndex < mFragments.size() && mFragments.get(currentPageIndex) instanceof GoldMallStyle1SearchFragment) {
                ((GoldMallStyle1SearchFragment) mFragments.get(currentPageIndex)).doSearch(currentSearchKey);
            }
        }
    }

    private void doFilter(ArrayList<FilterGroupBean> filterList, String startTime, String endTime) {
        // Only the visible page's fragment receives the filter; other pages keep their earlier
        // results.
        if (currentPageIndex != -1 && mFragments != null
                && currentPageIndex < mFragments.size() && mFragments.get(currentPageIndex) instanceof GoldMallStyle1SearchFragment) {
            ((GoldMallStyle1SearchFragment) mFragments.get(currentPageIndex)).doFilter(filterList, startTime, endTime);
        }
    }

    private void addBarFilter() {
        // Runs each time the tabs are shown with a bar. The icon is added once, a 20 dp square
        // centred vertically at the end with a 10 dp margin, and its listener is set again on
        // every call.
        if (mPagerView.getCompColumnBarBase() != null) {
            if (ivFilter == null) {
                CompColumnBarBase columnBar = mPagerView.getCompColumnBarBase();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(20), Util.toDip(20));
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                params.rightMargin = Util.toDip(10);
                ivFilter = new ImageView(mContext);
                ThemeUtil.setImageResource(ivFilter, R.drawable.modgoldmall_icon_filter);
                ivFilter.setScaleType(ImageView.ScaleType.FIT_CENTER);
                columnBar.addView(ivFilter, params);
            }
            ivFilter.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (filterGroupList == null) {
                        loadFilterCondition(true);
                    } else {
                        showFilterMenu();
                    }
                }
            });
        }
    }

    private void showFilterMenu() {
        // The reset action is left empty, so only a submit changes the results.
        if (filterManager == null) {
            filterManager = new ModGoldMallFilterManager();
            filterManager.setOnActionCallback(new ModGoldMallFilterManager.OnActionCallback() {
                @Override
                public void onActionReset() {
                }

                @Override
                public void onActionSubmit(ArrayList<FilterGroupBean> selectList, String startTime, String endTime) {
                    doFilter(selectList, startTime, endTime);
                }
            });
        }
        // Reached from the filter click only when filterGroupList is non-null, or after a
        // successful fetch on that path.
        filterManager.showMenu(mContext, filterGroupList);
    }
    //==============================================================================================

    @Override
    protected void left2Right() {
        // On any later page the swipe is not passed to super.left2Right, so the activity does not
        // finish from that gesture.
        if (mPagerView.getViewPager().getCurrentItem() <= 0) {// 最左侧才能滑动finish
            super.left2Right();
        }
    }

    @Override
    protected void right2Left() {
        super.right2Left();
    }


}
