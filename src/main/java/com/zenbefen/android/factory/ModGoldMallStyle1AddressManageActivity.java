/*
 * Shows a list of mall addresses fetched from the jfmallsc_apijfmall_contact_show API. When the
 * incoming bundle sets detail_add_address, it also lets the user pick one: the chosen bean is
 * posted through EventUtil under the module sign and the screen closes. Each onResume rebuilds the
 * adapter and reloads the list, so addresses added on the new-address screen (opened by the bottom
 * button) appear on return. The latest response is kept in jsonAddressList, which the item click
 * reads.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1ManageAddressAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

public class ModGoldMallStyle1AddressManageActivity extends BaseSimpleActivity implements DataLoadListener{

	private ListViewLayout mGoldmall_manage_address_listview;
	private TextView mGoldmall_bulit_address_add;

	/**
	 * Holds the latest parsed response; item clicks index into it, so it has to match the rows the
	 * adapter shows.
	 */
	private ArrayList<GoldMallAddressBean> jsonAddressList;
	private ModGoldMallStyle1ManageAddressAdapter modGoldMallStyle1ManageAddressAdapter;

	/**
	 * True when the caller asked to select an address; only then do list items react to clicks.
	 */
	private boolean addAddress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldmall_manage_address);
		// Defaults to false, so without the flag the screen only lists and adds addresses.
		addAddress = bundle.getBoolean("detail_add_address", false);
		// Registered here and unregistered in onDestroy, so the registration lasts for the
		// activity's whole life.
		EventUtil.getInstance().register(this);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		actionBar.setTitle(mContext.getResources().getString(R.string.address_manage_title));
		// A new adapter on every resume discards the old rows; the refresh load below then fills
		// it again.
		modGoldMallStyle1ManageAddressAdapter = new ModGoldMallStyle1ManageAddressAdapter(mContext, mGoldmall_manage_address_listview, sign, api_data);
		mGoldmall_manage_address_listview.setAdapter(modGoldMallStyle1ManageAddressAdapter);
		mGoldmall_manage_address_listview.setListLoadCall(this);
		// Passing isRefresh true clears the adapter before appending, so rows are not doubled on
		// each resume.
		onLoadMore(mGoldmall_manage_address_listview, true);
		setListener();
	}


	private void initView() {
		mGoldmall_manage_address_listview = (ListViewLayout)findViewById(R.id.goldmall_manage_address_listview);
		mGoldmall_bulit_address_add = (TextView)findViewById(R.id.goldmall_bulit_address_add);

		//设置无下拉加载
		mGoldmall_manage_address_listview.setPullLoadEnable(false);

		ThemeUtil.setSolideBg(mGoldmall_bulit_address_add, ConfigureUtils.getNavbarBackgroundColor(module_data),Util.toDip(4));
	}

	private void setListener() {
		//是否需要点击，根据是否是添加来区分
		if(addAddress){
			mGoldmall_manage_address_listview.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Ignores clicks before any data has arrived or when the list came back empty.
					if(jsonAddressList == null || jsonAddressList.size() == 0){
						return;
					}
					// The reported position is shifted by two before indexing, so position 2
					// selects the first address.
					GoldMallAddressBean bean = jsonAddressList.get(position - 2);
					// Hands the selected bean to whatever subscriber listens for this sign and
					// key, then closes the screen.
					EventUtil.getInstance().post(sign,"detail_add_address",bean);
					finish();
				}
			});
		}
		mGoldmall_bulit_address_add.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext,Go2Util.join(sign, "ModGoldMallStyle1NewAddress",null),"","", null);
			}
		});
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		String url = ConfigureUtils.getUrl(api_data,"jfmallsc_apijfmall_contact_show");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener(){
			@Override
			public void successResponse(String json) {
				// The add button appears on any successful response, even when the data then fails
				// validation.
				mGoldmall_bulit_address_add.setVisibility(View.VISIBLE);
				try {
					// Returning here still runs the finally block, so the list always leaves its
					// loading state.
					if(!ValidateHelper.isValidData(mActivity, json)){
						return;
					}
					jsonAddressList = JsonUtil.getJsonList(json, GoldMallAddressBean.class);
					if(jsonAddressList != null){
						if(isRefresh){
							modGoldMallStyle1ManageAddressAdapter.clearData();
							xListLayout.updateRefreshTime();
						}
						modGoldMallStyle1ManageAddressAdapter.appendData(jsonAddressList);
					}
					// Addresses arrive in a single response, so loading more stays disabled.
					xListLayout.setPullLoadEnable(false);
				} catch (Exception e) {
					LogUtil.e(e.getMessage());
				} finally {
					xListLayout.showData(true);
				}
			}

		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				// On failure the add button is hidden and the list shows its failure view; the
				// toast appears only when a connection exists.
				mGoldmall_bulit_address_add.setVisibility(View.GONE);
				xListLayout.showFailure();
				if (Util.isConnected()) {
					showToast(R.string.error_connection, 100);
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventUtil.getInstance().unregister(this);
	}
}
