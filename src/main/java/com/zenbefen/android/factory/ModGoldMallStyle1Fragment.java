/*
 * Hosts the gold mall home as a tabbed pager. The column list is fetched from the goldMall_column
 * API half a second after the view is built, and each column becomes a child fragment. Share info
 * is requested at once for the share menu. Child fragments are cached in mFragmentsMap by column
 * id, so a reload reuses existing pages. The action bar is themed from module_data and can carry a
 * search button (menu id 8) and a share button (menu id 3), both handled in onMenuClick. When no
 * columns come back, a single default tab is shown.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.GoldMallHomeBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModGoldMallStyle1Fragment extends BaseSimpleFragment {

	private FragmentStatePagerViewOfTabLayout mPagerView;
	/**
	 * Cache of child fragments keyed by column id; it is created in onCreate, so it outlives
	 * rebuilds of the tab adapter.
	 */
	private HashMap<String,Fragment>mFragmentsMap;
	/**
	 * Columns to show; null until loaded, and replaced by a one-entry default list when empty.
	 */
	protected List<TagBean> tagBeanList;

	/**
	 * Filled by loadShareInfo and null until that request succeeds; onMenuClick checks it before
	 * sharing.
	 */
	private ShareBean shareBean;
	private boolean isShowTopbarSearch,isShareOpen;
	private GoldMallHomeBean jsonHomeBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentsMap = new HashMap<>();
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		super.getContentView(inflater);
		// The view is inflated and initialised only once per fragment instance; later calls reuse
		// it.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.goldmall_style1_main_layout, null);
			initView();
		}
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		// Detaching from the old parent lets the cached view be attached again, since Android
		// refuses a child that already has a parent.
		if (parent != null) {
			parent.removeView(mContentView);
		}
		return mContentView;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		String menuImg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "");
		// The title prefers attrs/navBarTitle and falls back to the module name when that is
		// empty.
		actionBar.setTitle(ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""), ConfigureUtils.getMultiValue(module_data, "name", "")));
		String firstTitleColor = ConfigureUtils.getMultiValue(module_data, "attrs/firstTitleColor", "");
		String firstNavbarBackground = ConfigureUtils.getMultiValue(module_data, "attrs/firstNavbarBackground", "");
		String firstNavbarDividerColor = ConfigureUtils.getMultiValue(module_data, "attrs/firstNavbarDividerColor", "");

		if (!Util.isEmpty(firstTitleColor)) {
			actionBar.setTitleColor(ColorUtil.getColor(firstTitleColor));
		}
		Drawable drawable = ThemeUtil.getDrawable(menuImg);
		// A background colour is applied only when the app-wide nav bar image yields no drawable,
		// so a configured image takes precedence.
		if (!Util.isEmpty(firstNavbarBackground) && drawable == null) {
			actionBar.setBackgroundColor(ColorUtil.getColor(firstNavbarBackground));
		}
		if (!Util.isEmpty(firstNavbarDividerColor)) {
			actionBar.setDividerColor(ColorUtil.getColor(firstNavbarDividerColor));
		}

		// The value defaults to "0" with false as fallback, so the search button stays off unless
		// configured.
		isShowTopbarSearch = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/navBarRightBtn", "0"), false);
		if(isShowTopbarSearch){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(20), Util.toDip(20));
			lp.setMargins(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
			ImageView ivSearch = new ImageView(mContext);
			ivSearch.setLayoutParams(lp);
			ThemeUtil.setImageResource(ivSearch, R.drawable.modgoldmall_menu_search);
			// Id 8 is the id that onMenuClick routes to the search screen.
			actionBar.addMenu(8, ivSearch);
		}

		isShareOpen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"),false);
		if(isShareOpen){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dip2px(20), Util.dip2px(20));
			lp.setMargins(Util.dip2px(10), Util.dip2px(10), Util.dip2px(10), Util.dip2px(10));
			ImageView ivShare = new ImageView(mContext);
			ivShare.setLayoutParams(lp);
			ThemeUtil.setImageResource(ivShare, R.drawable.modgoldmall_icon_nav_share);

			// Id 3 is matched in onMenuClick to open the share screen.
			actionBar.addMenu(3, ivShare);
		}
	}

	@Override
	public void onMenuClick(int mid, View menuTv) {
		switch (mid) {
			case 8:
				Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Search", null), null, null, null);
				break;
			case 3:
				// share info is loaded asynchronously and may not be available yet
				if (shareBean == null) {
					break;
				}
				// Copies the share fields into the bundle handed to the share screen.
				Bundle bundle = new Bundle();
				bundle.putString("title", shareBean.getTitle());
				bundle.putString("content", shareBean.getBrief());
				bundle.putString("content_url", shareBean.getContent_url());
				bundle.putString("pic_url", shareBean.getImage_link());
				Go2Util.goShareActivity(mContext, sign, bundle, null);
				break;
			default:
				// Any other id is left to the base class.
				super.onMenuClick(mid, menuTv);
				break;
		}
	}

	private void initView() {
		initBaseViews(mContentView);
		// When this argument is 0 and ConfigureUtils.isMoreModule(sign) is false, the height comes
		// from attrs/menuActualHeight, then attrs/menuHeight, then 0. For example, no actual
		// height and a menuHeight of 50 gives 50.
		int menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
		if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
			menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
		}

		FrameLayout contentLayout = (FrameLayout) mContentView.findViewById(R.id.goldmall_style1_content_layout);
		mPagerView = new FragmentStatePagerViewOfTabLayout(mContext, 0, module_data, actionBar);
		mPagerView.getCompColumnBarBase().setActionBar(actionBar);
		mPagerView.getCompColumnBarBase().setModuleData(module_data);
		contentLayout.addView(mPagerView);

		// Bottom padding in dip keeps pages clear of the bottom menu; a height of 0 adds none.
		contentLayout.setPadding(0, 0, 0, Util.dip2px(menuHight));
		showProgressView(false, mContentView);

		// Tabs load after a 500 ms delay while the progress view shows; share info is requested
		// immediately below.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				loadTabs();
			}
		}, 500);

		loadShareInfo();
	}

	private void setDatasToView(){
		// A null or empty list falls back to one default TagBean, so at least one page is always
		// shown.
		if (tagBeanList != null&& tagBeanList.size() > 0) {
			showTabsView();
		} else {
			tagBeanList = new ArrayList<>();
			tagBeanList.add(new TagBean());
			showTabsView();
		}
	}

	private void showTabsView() {
		if (tagBeanList == null) {
			tagBeanList = new ArrayList<>();
		}

		boolean isOpenColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/CompColumnBar/openColumn","0"));
		// A single tab never shows the column bar, whatever openColumn says.
		if (tagBeanList.size() == 1) {
			isOpenColumn = false;
		}
		ArrayList<Fragment> mFragments = new ArrayList<>();

		if (tagBeanList.size() != 0) {
			for (int i = 0; i < tagBeanList.size(); i++) {
				TagBean tagBean = tagBeanList.get(i);
				Fragment fragment = null;

				String nodeId = tagBean.getId();
				// The lookup runs only for non-empty ids, so pages whose id is empty are built
				// anew on every call.
				if(!Util.isEmpty(nodeId)){
					fragment = mFragmentsMap.get(nodeId);
				}
				if (fragment == null) {
					Bundle bundle = new Bundle();
					bundle.putString("sign", sign);
					// An empty id or "0" gets ModGoldMallStyle1AllFragment; any other id gets
					// ModGoldMallStyle1ListFragment with that id as goldmall_nodeId.
					if (Util.isEmpty(nodeId) || TextUtils.equals("0", nodeId)) {
                        fragment = new ModGoldMallStyle1AllFragment();
					} else {
						fragment = new ModGoldMallStyle1ListFragment();
						bundle.putString("goldmall_nodeId", nodeId);
					}
					fragment.setArguments(bundle);
					// Stored under the raw id, which may be empty; the lookup above never reads
					// such entries back.
					mFragmentsMap.put(tagBean.getId(),fragment);
				}
				mFragments.add(fragment);
			}

			mPagerView.setViewPagerAdapter(mFragments, tagBeanList,true, getChildFragmentManager());

			if (isOpenColumn) {
				mPagerView.enableTabBar(true);
				// Pages get top padding equal to the column bar height so the bar does not cover
				// them; without the bar, the padding resets to zero.
				int columnHeight = mPagerView.getCompColumnBarBase().getColumnBarHeight();
				mPagerView.getViewPager().setPadding(0, columnHeight, 0, 0);
			} else {
				mPagerView.enableTabBar(false);
				mPagerView.getViewPager().setPadding(0, 0, 0, 0);
			}
			// Always starts on the first tab and swaps the progress view for the content.
			mPagerView.setCurrentIndex(0);
			showContentView(false, mContentView);
		}
	}


	private void loadTabs() {
		String url = ConfigureUtils.getUrl(api_data, "goldMall_column");
		ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
			@Override
			public void success(String result) {
				// Invalid data keeps the current tagBeanList, which is null on first load, so the
				// default single tab appears instead of an error.
				if (!ValidateHelper.isHogeValidData(mActivity, result)) {
					setDatasToView();
				} else {
					tagBeanList = ModGoldMallDataUtil.parseTagList(result);
					setDatasToView();
				}
			}

			@Override
			public void error() {
				// Only a request failure shows the loading-failure container.
				showLoadingFailureContainer(false, mContentView);
			}
		});
	}

	@Override
	public void left2Right() {
		// left2Right is passed to the base class only when the pager is on its first page; on
		// later pages it is ignored here.
		if (mPagerView.getViewPager().getCurrentItem() <= 0) {
			super.left2Right();
		}
	}

	private void loadShareInfo(){
		String url = ConfigureUtils.getUrl(api_data,"jfmallsc_apijfmall_activity_show");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String json) {
				// When parsing gives null, shareBean keeps its previous value, so the share button
				// still does nothing if it was never set.
				jsonHomeBean = JsonUtil.getJsonBean(json, GoldMallHomeBean.class);
				if(jsonHomeBean != null){
					shareBean = jsonHomeBean.getShare_info();
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// The toast appears only when connected, so failures while offline stay silent.
				if (Util.isConnected()) {
					showToast(R.string.error_connection, 100);
				}
			}
		});
	}
}
