/*
 * Lets the user pick a city, combining saved history cities with a city list from the network. On
 * create, readCity loads history rows from the local database into the adapter, and the list
 * refresh in onLoadMore appends the network cities to both lists. The header shows the located
 * city and a search box; typing filters the network cities by name or pinyin, and clearing the box
 * restores the full list. A tap on the header or on a row goes through checkCity, which saves the
 * city as history, updates the global city values and preference, posts a change event and closes
 * the screen.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12LocationAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.CharacterParser;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.SimpleDecoration;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 频道城市切换界面
 */
public class ModMixListStyle12LocationActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

	private RecyclerViewLayout mRecyclerView;
	private View mHeaderView;
	private ModMixListStyle12LocationAdapter mAdapter;

	/**
	 * cityList holds what the unfiltered list shows, history rows first and then network rows;
	 * netCityList holds only network rows and is the source for search.
	 */
	private ArrayList<LocationCityBean> cityList,netCityList;
	private EditText searchEdit;
	private CharacterParser characterParser;

	private TextView mLocationTv;
	private LinearLayout mLocationLayout;

	private String tagUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mix12_location_layout);
		cityList = new ArrayList<>();
		netCityList = new ArrayList<>();
		characterParser = CharacterParser.getInstance();

		initView();
		// readCity appends to mAdapter, so it must follow initView, where the adapter is created.
		readCity();

        mRecyclerView.onRefresh(true);
	}

	private void initView() {
		tagUrl = bundle.getString("column_id");

		mRecyclerView = findViewById(R.id.recycler_layout);
		mHeaderView = mLayoutInflater.inflate(R.layout.mix12_location_header, null);

		mLocationTv = mHeaderView.findViewById(R.id.location_tv);
		mLocationLayout = mHeaderView.findViewById(R.id.location_layout);
		// -2 is WRAP_CONTENT, so the header spans the screen width and wraps its content height.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(Variable.WIDTH, -2);
		mHeaderView.setLayoutParams(params);
		if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
			if(Variable.LOCATION_CITY_NAME.endsWith("市")){
				// The shortened name is written back to the global, so later readers also get it
				// without the trailing character.
				Variable.LOCATION_CITY_NAME = Variable.LOCATION_CITY_NAME.substring(0,Variable.LOCATION_CITY_NAME.length()-1);
			}
			mLocationTv.setText(Variable.LOCATION_CITY_NAME);
			// The header is attached only when a located city name is known.
			mRecyclerView.setHeaderView(mHeaderView);
			mHeaderView.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					//定位跳转,id为-1
					LocationCityBean bean = new LocationCityBean();
					// Id "-1" marks the located city; saveCity deletes by id, so repeated picks of
					// it keep a single history row.
					bean.setId("-1");
					bean.setCity(Variable.LOCATION_CITY_NAME);
					bean.setLatitude(Variable.LAT);
					bean.setLongitude(Variable.LNG);
					checkCity(bean);
				}
			});
		}

		mRecyclerView.setListLoadCall(this);
		mAdapter = new ModMixListStyle12LocationAdapter(mContext, new OnItemClickListener() {
			@Override
			public void setOnItemClickListener(Object object) {
				LocationCityBean bean = (LocationCityBean) object;
				checkCity(bean);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		// The city list is loaded in one request, with no paging or pull-to-refresh.
		mRecyclerView.setPullLoadEnable(false);
		mRecyclerView.setPullRefreshEnable(false);

		SimpleDecoration decoration = SimpleDecoration.Builder.init(new PowerGroupListener() {
			@Override
			public String getGroupName(int position) {
				LocationCityBean cityBean;
				// Position 0 is the header, so row n maps to cityList index n - 1; for example,
				// position 3 reads cityList.get(2). Group titles are given only while the search
				// box is empty, because during a search the adapter holds a filtered list, not
				// cityList.
				if (position != 0 && TextUtils.isEmpty(searchEdit.getText().toString()) && cityList.size()> position -1) {
					cityBean = cityList.get(position - 1);
					if (null != cityBean) {
						// Rows with isHistory 1 fall under the history-city title and all other
						// rows under the all-cities title.
						return cityBean.getIsHistory() == 1 ? ResourceUtils.getString(R.string.mix12_history_city) : ResourceUtils.getString(R.string.mix12_all_city);
					} else {
						return null;
					}
				} else {
					return null;
				}
			}

			@Override
			public View getGroupView(int position) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Variable.WIDTH, -1);
				params.gravity = Gravity.CENTER_VERTICAL;
				// The group view is a grey 13sp label showing the same title that getGroupName
				// returns for that position.
				TextView textView = Util.getNewTextView(mContext);
				textView.setText(getGroupName(position));
				textView.setTextSize(13);
				textView.setPadding(Util.toDip(15), Util.toDip(5), 0, 0);
				textView.setTextColor(Color.rgb(153, 153, 153));
				return textView;
			}
		}).setGroupHeight(Util.toDip(27)).setGroupBackground(Color.rgb(246, 246, 246)).build();

		mRecyclerView.getRecyclerview().addItemDecoration(decoration);

		searchEdit = mHeaderView.findViewById(R.id.search_et);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The list is re-filtered on every keystroke.
				filterData(charSequence.toString());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	private void filterData(String filterStr) {
		if (TextUtils.isEmpty(filterStr)) {
			Util.setVisibility(mLocationLayout, View.VISIBLE);
			// Empty text shows the location row again, with the unfiltered list including history.
			mAdapter.updateData(cityList);
		} else {
			ArrayList<LocationCityBean> filterDateList = new ArrayList<>();
			if (TextUtils.isEmpty(filterStr)) {
				filterDateList = netCityList;
			} else {
				filterDateList.clear();
				for (LocationCityBean sortModel : netCityList) {
					String name = sortModel.getCity();
					// A city matches if its name contains the text, ignoring case, or if its
					// pinyin from characterParser starts with the text, ignoring case.
					if (name.toUpperCase().indexOf(
							filterStr.toString().toUpperCase()) != -1
							|| characterParser.getSelling(name).toUpperCase()
							.startsWith(filterStr.toString().toUpperCase())) {
						filterDateList.add(sortModel);
					}
				}
			}

			// Matches are ordered by index letter with PinyinComparator before the location row is
			// hidden and the adapter is updated.
			Collections.sort(filterDateList, new PinyinComparator());
			Util.setVisibility(mLocationLayout, View.GONE);
			mAdapter.updateData(filterDateList);
		}
	}

	public void checkCity(LocationCityBean city) {
		if (city != null) {
			saveCity(city);
			Variable.LOCAL_COLUMN_NAME = city.getCity();
			Variable.MIX8_CITY_NAME = city.getCity();
			Variable.MIX8_CITY_LATITUDE = city.getLatitude();
			Variable.MIX8_CITY_LONGITUDE = city.getLongitude();
			SharedPreferenceService.getInstance(mContext).put("LOCATION_CHANGE_CITY", Variable.MIX8_CITY_NAME);
			// The attrs/columnCityModel config value (default "0") is converted with false as the
			// fallback; when true, the whole city is posted on refresh_location_and_data, and
			// otherwise only the name is posted to the fresh_column_name listeners.
			boolean columnCityMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel","0"),false);
			if(columnCityMode){
				EventUtil.getInstance().post("refresh_location_and_data",city);
			}else {
				EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", Variable.MIX8_CITY_NAME);
			}
			// The screen closes only after the globals, the preference and the event have been
			// set.
			finish();
		}
	}

	public void saveCity(LocationCityBean city) {
		// Marking the row as history places it under the history group the next time the screen
		// loads.
		city.setIsHistory(1);
		// escape quotes so the id cannot break out of the where clause
		fdb.deleteByWhere(LocationCityBean.class, "id='" + String.valueOf(city.getId()).replace("'", "''") + "'");
		// Deleting before saving keeps at most one stored row per city id.
		fdb.save(city);
	}

	public void readCity() {
		// A null where clause reads every saved row; rows saved by saveCity carry isHistory 1.
		ArrayList<LocationCityBean> cityList = (ArrayList<LocationCityBean>) fdb.findAllByWhere(LocationCityBean.class, null);
		if (cityList == null || cityList.size() == 0) {
			return;
		}
		mAdapter.appendData(cityList);
		// The field is replaced only when rows exist; otherwise it keeps the empty list from
		// onCreate.
		this.cityList = cityList;
	}

	@Override
    protected void initActionBar() {
        super.initActionBar();
	    actionBar.setTitle(ResourceUtils.getString(R.string.mix12_choose_city));
		actionBar.setTitleColor(Color.WHITE);

    }

	/**
	 * Orders by index letter: equal letters compare as 0, "@" sorts first, "#" sorts last, and
	 * other letters use string order; any exception, such as a null letter, returns 1.
	 */
	class PinyinComparator implements Comparator<LocationCityBean> {
		@Override
		public int compare(LocationCityBean o1, LocationCityBean o2) {
			try {
				if (o1.getLetter().equals(o2.getLetter())) {
					return 0;
				} else if (o1.getLetter().equals("@")
						|| o2.getLetter().equals("#")) {
					return -1;
				} else if (o1.getLetter().equals("#")
						|| o2.getLetter().equals("@")) {
					return 1;
				} else {
					return o1.getLetter().compareTo(o2.getLetter());
				}
			} catch (Exception e) {
				return 1;
			}

		}

	}

	@Override
	public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
		// The whole city list comes from one request with no offset, and isRefresh does not change
		// it.
		String url = ConfigureUtils.getUrl(api_data, "news_location_lbs");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (!ValidateHelper.isValidData(mContext, response)) {
					if (mAdapter.getAdapterItemCount() == 0) {
						mRecyclerView.showEmpty();
					}else {
						mRecyclerView.showData(false);
					}
				} else {
					ArrayList<LocationCityBean> list = ModMixListStyle12JsonUtil.getCityDatas(response);
					if (list != null && list.size() > 0) {
						// Network cities go after any history rows in cityList, and into
						// netCityList for search.
						cityList.addAll(list);
						netCityList.addAll(list);
						mAdapter.appendData(list);
					}else {
						// An empty result turns load-more off; the list is still shown with
						// whatever history rows it holds.
						mRecyclerView.setPullLoadEnable(false);
					}
					mRecyclerView.showData(false);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On a network error, history rows already shown stay, and the failure view
				// appears only when the list is empty.
				if (mAdapter.getAdapterItemCount() == 0) {
					mRecyclerView.showFailure();
				}
			}
		});
	}
}
