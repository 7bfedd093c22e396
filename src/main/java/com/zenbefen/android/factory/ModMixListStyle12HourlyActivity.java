/*
 * Shows the 24-hour news column: a header image, a paged list and a share button, with the action
 * bar fading in as the app bar collapses. On create, loadColumnData fills the shared bean and the
 * header image from the local cache and then from the network, and a list refresh starts. Each
 * list page comes back through onLoadMore, keyed by offset: a cached copy is shown first when the
 * list is empty, then network data replaces or extends it. The share menu reads bean and does
 * nothing while it is still null.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ModMixListStyle12HourlyAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModMix12Util;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 时事的详情页面
 */

public class ModMixListStyle12HourlyActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

	/**
	 * Id given to addMenu and matched in onMenuClick to tell the share button from other menu
	 * taps.
	 */
	protected static final int MENU_RIGHT = 11;

	private AppBarLayout mAppBarLayout;
	private RecyclerViewLayout mRecyclerView;
	private ImageView mHeaderImg;

	private ModMixListStyle12HourlyAdapter mAdapter;

	/**
	 * Column data for sharing and the header image; it stays null until a cached or network
	 * response parses.
	 */
	private Mix12Bean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mix12_12hourly_layout, false);
		initView();
		setListener();
		loadColumnData();
        // Starts the first list load through the loader registered in initView, so initView must
        // run before this.
        mRecyclerView.startRefresh();
	}

	private void initView() {
		mAppBarLayout = findViewById(R.id.appbar_layout);
		mHeaderImg = findViewById(R.id.iv_header);
		mRecyclerView = findViewById(R.id.rvl_list);

		ViewGroup.LayoutParams params = mHeaderImg.getLayoutParams();
		// Keeps the header at a 375:148 width-to-height ratio, with integer division; for example
		// WIDTH 750 gives 750 * 148 / 375 = 296.
		params.height = Variable.WIDTH * 148 / 375;
		mHeaderImg.setLayoutParams(params);

		mRecyclerView.setListLoadCall(this);
		mAdapter = new ModMixListStyle12HourlyAdapter(mContext, sign);
		mRecyclerView.setAdapter(mAdapter);

	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitleColor(Color.WHITE);
		actionBar.setTitle(ResourceUtils.getString(R.string.mix12_24_hour));
		actionBar.setBackView(R.drawable.mix12_hourly_back);
		// The bar starts fully transparent with its title hidden, and onOffsetChanged fades both
		// in; mutate keeps the alpha change off other users of the same drawable.
		actionBar.getBackground().mutate().setAlpha(0);
		actionBar.setDividerVisible(false);
		actionBar.getTitleView().setAlpha(0);

		addShareMenu();
	}

	private void addShareMenu() {
		ImageView moreImg = new ImageView(mContext);
		moreImg.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));


		ThemeUtil.setImageResource(mContext,moreImg, R.drawable.share_icon);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
		moreImg.setLayoutParams(lp);

		actionBar.addMenu(MENU_RIGHT, moreImg, false);
	}

	@Override
	public void onMenuClick(int mid, View v) {
		if (mid == MENU_RIGHT) {
			if (bean != null) {
				ModMix12Util.goColumnShareBundle(mContext, sign, bean, R.drawable.mix12_hourly_share);
			}
		} else {
			// Ids other than MENU_RIGHT fall through to the base activity's handling.
			super.onMenuClick(mid, v);
		}
	}

	/**
	 * 加载时事栏目数据
	 */
	private void loadColumnData() {
		//请求分享接口
		final String url = ConfigureUtils.getUrl(api_data, "twenty_four_column");
		// The request URL is also the cache key, so the cached entry matches the one saved in the
		// callback below.
		DBDetailBean dbBean = Util.find(fdb, DBDetailBean.class, url);
		if (dbBean != null) {
			bean = ModMixListStyle12JsonUtil.getShareColumnBean(dbBean.getData());
			ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), mHeaderImg, Variable.WIDTH, Variable.WIDTH * 148 / 375);
		}

		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// An invalid or unparsable response leaves the cached bean and header image in
				// place.
				if (ValidateHelper.isValidData(mContext, response)) {
					Mix12Bean columnBean = ModMixListStyle12JsonUtil.getShareColumnBean(response);
					if (columnBean != null) {
						bean = columnBean;
						// Only a response that parsed into a bean is cached, so the next visit can
						// show it before the network answers.
						Util.save(fdb, DBDetailBean.class, response, url);
						ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), mHeaderImg, Variable.WIDTH, Variable.WIDTH * 148 / 375);
					}
				}
			}
		}, null);
	}

	private void setListener() {
		mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Pull-to-refresh works only while the app bar is fully expanded (offset 0), so it
				// does not compete with collapsing.
				mRecyclerView.getxRefreshRecycleView().setEnabled(verticalOffset == 0);
				if (verticalOffset >= -Util.toDip(60)) {
					// Alpha grows linearly over the first 50dp of collapse and is capped at 255;
					// at density 2 an offset of -50px gives 0.5 * 255 = 127, and offsets between
					// -100px and -120px would exceed 255 and are clamped.
					int alpha = (int) ((-verticalOffset * 1f / Util.toDip(50)) * 255);
					actionBar.getBackground().mutate().setAlpha(alpha > 255 ? 255 : alpha);
					actionBar.getTitleView().setAlpha(alpha > 255 ? 1f : alpha / 255f);
					actionBar.setDividerVisible(false);
				} else {
					// Once collapsed past 60dp the bar is fully opaque and the divider is shown.
					actionBar.getTitleView().setAlpha(1);
					actionBar.getBackground().mutate().setAlpha(255);
					actionBar.setDividerVisible(true);
				}
			}
		});
	}

	@Override
	public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
		// A refresh requests offset 0, and load-more uses the number of rows already held; with 20
		// rows the next request asks for offset=20.
		final int index = isRefresh ? 0 : mAdapter.getAdapterItemCount();
		String url = ConfigureUtils.getUrl(api_data, "get_twenty_four_content_list") + "&offset=" + index;
		final DBDetailBean bean = Util.find(fdb, DBDetailBean.class, url);
		// The cached page is shown only when the list is empty, so cached rows are never appended
		// after live ones.
		if (bean != null && mAdapter.getAdapterItemCount() == 0) {
			ArrayList<Mix12Bean> list = ModMixListStyle12JsonUtil.getMix12List(bean.getData(), "");
			mAdapter.appendData(list);
			mRecyclerView.showData(false);
		}

		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if(isRefresh){
					// Clearing happens in the callback, so on refresh the cached page shown
					// earlier is replaced by network rows, or leaves an empty list if the response
					// is invalid.
					mAdapter.clearData();
				}
				if (!ValidateHelper.isValidData(mContext, response)) {
					if (mAdapter.getAdapterItemCount() == 0) {
						mRecyclerView.showEmpty();
					} else {
						mRecyclerView.showData(false);
					}
				} else {
					ArrayList<Mix12Bean> list = ModMixListStyle12JsonUtil.getMix12List(response, "");
					if (list != null && list.size() > 0) {
						Util.save(fdb, DBDetailBean.class, response, url);
						if(isRefresh){
							// On refresh, the first row's content id is stored globally as the
							// newest item seen.
							Variable.HOURLY_LAST_CONTENT_ID = list.get(0).getContent_id();
						}
						mAdapter.appendData(list);
						mRecyclerView.setPullLoadEnable(true);
					} else {
						// A page with no rows turns load-more off; any non-empty page turns it
						// back on.
						mRecyclerView.setPullLoadEnable(false);
					}
					mRecyclerView.showData(false);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On a network error, rows already shown stay visible, and the failure view
				// appears only when there are none.
				if (mAdapter.getAdapterItemCount() == 0) {
					mRecyclerView.showFailure();
				}
			}
		});
	}
}
