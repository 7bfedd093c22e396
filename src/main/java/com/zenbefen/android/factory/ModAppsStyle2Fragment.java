/*
 * Shows a pull-to-refresh list of app groups, where each row holds a titled grid of module icons.
 * getContentView reads colours, sizes and flags from module_data and config_map and builds the
 * list. onStart starts a refresh while no response has been shown yet, which leads to onLoadMore.
 * onLoadMore first fills the adapter from a copy cached under the request URL, then replaces it
 * with the network response and caches that response. Each row's grid is drawn by
 * ModAppsStyle2GridAdapter, sized from appLines and moduleIconPercent.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModAppsStyle2Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    /**
     * Created in initListView and added at index 0 of mContentView, so it is drawn beneath the
     * base request and failure views added by initBaseViews.
     */
    protected SmartRecyclerViewLayout listViewLayout;
    protected RelativeLayout mContentView;
    protected int listbgc;
    /**
     * Fraction of one column's width used as the icon side, for example the default 0.3 of a 360px
     * column gives 108px.
     */
    protected float moduleIconPercent;
    protected int buttonColor;
    protected boolean showModuleCustomization;
    /**
     * Read from the app-wide config_map, not module_data, and decides whether grid cells load
     * getIcon2 or getIcon.
     */
    protected boolean hasModuleCustomization;
    protected String showModuleSort;
    private AppsListAdapter adapter;
    private int list_title_color;
    private int list_title_font;
    /**
     * Set true in the success callback's finally block; while it stays false, every onStart shows
     * the loading view and starts a refresh.
     */
    protected boolean dataIsInView = false;
    private int imageMarginTop;
    private int titleMarginBottom;
    /**
     * Bottom padding in dp that keeps the list clear of a menu bar; 0 means no padding.
     */
    protected int menuHight = 0;
    protected List<LifeModuleBean> items = new ArrayList<>();
    /**
     * Column count of every row's grid, and the divisor for icon and spacing sizes.
     */
    protected int appLines;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        // The default "0.3" applies only when the attribute is absent.
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#888888");
        list_title_color = ConfigureUtils.getMultiColor(module_data, "attrs/list_title_color", "#888888");
        list_title_font = ConfigureUtils.getMultiNum(module_data, "attrs/list_title_font", 14);
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "17"));
        // Halved with integer division, so the default "17" gives 8.
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "17")) / 2;
        // Arguments take priority. The config fallback applies only when the height is not
        // positive, the main UI is tabbed and this module is not a "more" module. That fallback
        // uses menuActualHeight, then menuHeight, then 0. Exceptions are swallowed, leaving
        // whatever value was already set.
        try {
            if (getArguments() != null) {
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
            }

            if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        } catch (Exception e) {
        }

        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));

        // Must run before initListView, because AppsListAdapter computes its width field from
        // appLines when it is constructed.
        setAppLinesDefault("3");
        initListView();
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_apps");
        return mContentView;
    }

    /**
     * The fragment passes "3"; a subclass can call this with another default before the list is
     * built.
     */
    protected void setAppLinesDefault(String default_lines) {
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", default_lines));
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The sort entry appears only when the module enables it; its id 1004 is matched in
        // onMenuClick.
        if (showModuleCustomization) {
            TextView textmenu = Util.getNewTextView(mContext);
            textmenu.setText(Util.getString(R.string.life_sort_sub));
            textmenu.setTextSize(18);
            textmenu.setGravity(Gravity.CENTER_VERTICAL);
            textmenu.setPadding(0, 0, Util.toDip(10.0F), 0);
            textmenu.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            actionBar.addMenu(1004, textmenu, false);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 1004:
                // Opens this module's AppsSort page, identified by the module sign.
                Go2Util.goTo(mContext, Go2Util.join(sign, "AppsSort", null), "", "", null);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start until the first successful response, so a failed load is retried
        // when the fragment starts again.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.startRefresh();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    /**
     * Pull-to-refresh is enabled but load-more is disabled here and disabled again after every
     * response, so data arrives only through refreshes.
     */
    private void initListView() {
        listViewLayout = new SmartRecyclerViewLayout(mContext);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        listViewLayout.setLayoutManager(mLinearLayoutManager);
        listViewLayout.setPullRefreshEnable(true);
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new AppsListAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        mContentView.addView(listViewLayout, 0);
    }

    /**
     * Builds the list URL from version code, version name, debug flag and the stored AD_IMG
     * preference. The full URL is also the cache key, so a change in any of these values misses
     * the cache.
     */
    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        map.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));
        final String url = ConfigureUtils.getUrl(api_data, "app_list", map);
        // The cache is read only on a refresh with an empty adapter, so cached rows appear once
        // before the first network result and never overwrite shown data.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<LifeModuleBean> items = null;
                try {
                    // If parsing fails, items stays null and is still passed to appendData after
                    // the clear.
                    items = AppsModuleJsonUtil.getLifeModuleList(bean.getData(), mContext);
                } catch (Exception e) {

                }
                adapter.clearData();
                adapter.appendData(items);
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A response that fails validation empties the list instead of keeping the
                    // cached rows.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                    } else {
                        if (isRefresh) {
                            // Only refresh responses are cached, overwriting the earlier entry for
                            // the same URL.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<LifeModuleBean> items = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                        // An empty result keeps the current rows, including cached ones. Only a
                        // non-refresh load shows the no-more-data toast.
                        if (items.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.modappsstyle2.R.string.no_more_data), 0);
                            }
                        } else {
                            // On refresh, new rows replace everything shown, including rows that
                            // came from the cache.
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(items);
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // Runs even when parsing throws, so the list leaves the loading state and
                    // onStart stops re-requesting.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                    listViewLayout.setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // dataIsInView is left unchanged, so the next onStart requests again.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Binds one LifeModuleBean per row: a title, two divider lines and a nested RecyclerView grid
     * of its modules.
     */
    private class AppsListAdapter extends BaseSimpleSmartRecyclerAdapter<LifeModuleBean, RVBaseViewHolder> {
        /**
         * Screen width minus 204 density-scaled units, split by appLines. For example, with width
         * 1080, density 3 and 3 lines, (1080 - 612) / 3 = 156, and at the decoration call (int)
         * 156 / 2 = 78.
         */
        private float width = ((Variable.WIDTH - 204 * Variable.DESITY) / appLines);
        private int imgWidth;
        private SparseArray<RecyclerView.ItemDecoration> mItemDecorations = new SparseArray<>();

        public AppsListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View view = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.modappsstyle2.R.layout.app2_life_list_item, null);
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            super.onBindViewHolder(holder, position, isItem);

            RecyclerView mList = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list);
            TextView mName = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_name);
            View mLine1 = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line1);
            View mLine2 = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line2);

            // A new grid manager is set on every bind, so a recycled row always takes the current
            // appLines.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, appLines);
            mList.setLayoutManager(mGridLayoutManager);
            // Top padding is converted with dip2px and bottom padding with toDip.
            mList.setPadding(0, Util.dip2px(imageMarginTop), 0, Util.toDip(titleMarginBottom));

            // Column width times the icon fraction, for example 1080 / 3 = 360, then 360 * 0.3 =
            // 108px.
            imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent);

            // The title and both divider lines are shown only when showModuleSort is exactly "1".
            if (!showModuleSort.equals("1")) {
                mName.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
            } else {
                mName.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
            }

            // card_color wins; otherwise the listBackground value is used, and "#eeeeee" only when
            // both are absent.
            mList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/card_color",
                    ConfigureUtils.getMultiValue(module_data, "attrs/listBackground", "#eeeeee")));

            LifeModuleBean bean = items.get(position);
            mName.setTextColor(list_title_color);
            mName.setTextSize(list_title_font);
            mName.setText(bean.getName());

            List<ModuleBean> subs = bean.getModules();
            mList.setVisibility(View.VISIBLE);

            // Every bind builds a fresh grid adapter over this row's modules, with the icon size
            // computed above.
            ModAppsStyle2GridAdapter gridAdapter = new ModAppsStyle2GridAdapter(mContext, subs, imgWidth, hasModuleCustomization, module_data);

            // Spacing is added only if the grid has no decoration at index 0, so rebinding a
            // recycled row does not stack extra spacing.
            if (mList.getItemDecorationCount() > 0) {
                RecyclerView.ItemDecoration itemDecoration = mList.getItemDecorationAt(0);
                if (itemDecoration == null) {
                    mList.addItemDecoration(new AppStyle2SpacingItemDecoration(appLines,
                            (int) width / 2, Util.toDip(17f)));
                }
            } else {
                mList.addItemDecoration(new AppStyle2SpacingItemDecoration(appLines,
                        (int) width / 2, Util.toDip(17f)));
            }

            mList.setAdapter(gridAdapter);
        }
    }
}
