/*
 * Shows a city picker: a row for the currently located city, a grouped city list loaded from the
 * server, and a search box that swaps the grouped list for a filtered, sorted result list.
 * onLoadMore, registered as the list's load callback, fetches the "area" data, appends the groups
 * to the grouped adapter and flattens each group's child cities into netCityList, which filterData
 * then searches on every keystroke. A tap in any of the three places ends in checkCity. checkCity
 * closes the screen, writes the choice into Variable's static fields and shared preferences, and
 * posts two refresh events.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12LocationAdapter;
import com.zenbefen.android.factory.adapter.ModMixListStyle12NewLocationAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix2LocationCityBean;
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
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ModMixListStyle12NewLocationActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private CharacterParser characterParser;
    private View header_line;
    private LinearLayout mLocationLayout;
    private TextView mLocationTv;
    /**
     * mRecyclerView holds the grouped list and searchRecycler the search results; filterData shows
     * exactly one of them at a time.
     */
    private RecyclerViewLayout mRecyclerView, searchRecycler;
    private ModMixListStyle12LocationAdapter searchAdapter;
    private ModMixListStyle12NewLocationAdapter mAdapter;
    private EditText searchEdit;
    private String tagUrl;
    /**
     * Flat list of every child city from all loaded groups; it is the only source filterData
     * searches.
     */
    private ArrayList<LocationCityBean> netCityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mix12_new_location_layout);
        // Must exist before any load result arrives, because onLoadMore appends into it.
        netCityList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        initView();
        // Starts the initial load of the city list.
        mRecyclerView.onRefresh(true);
    }

    private void initView() {
        // bundle comes from the base activity; the column id is later joined to sign to scope the
        // city-name event in checkCity.
        tagUrl = bundle.getString("column_id");
        searchEdit = findViewById(R.id.mix12_search_et);
        mLocationLayout = findViewById(R.id.mix12_location_layout);
        mLocationTv = findViewById(R.id.mix12_location_tv);
        header_line = findViewById(R.id.mix12_header_line);
        searchRecycler = findViewById(R.id.mix12_search_layout);
        mRecyclerView = findViewById(R.id.mix12_recycler_layout);
        searchRecycler.setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        // The located-city row is only made clickable when a located name exists.
        if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            // Strips a trailing 市 and writes the result back to the global, so later readers of
            // Variable.LOCATION_CITY_NAME also see the shortened name.
            if (Variable.LOCATION_CITY_NAME.endsWith("市")) {
                Variable.LOCATION_CITY_NAME = Variable.LOCATION_CITY_NAME.substring(0, Variable.LOCATION_CITY_NAME.length() - 1);
            }
            mLocationTv.setText(Variable.LOCATION_CITY_NAME);
            mLocationLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    LocationCityBean bean = new LocationCityBean();
                    // Builds a bean with id -1 from the located name and the current Variable.LAT
                    // and Variable.LNG, so the located row goes through the same checkCity path as
                    // list items.
                    bean.setId("-1");
                    bean.setCity(Variable.LOCATION_CITY_NAME);
                    bean.setLatitude(Variable.LAT);
                    bean.setLongitude(Variable.LNG);
                    checkCity(bean);
                }
            });
        }

        mRecyclerView.setListLoadCall(this);
        // This adapter is given Mix2LocationCityBean groups, but its click callback delivers a
        // single LocationCityBean, hence the cast.
        mAdapter = new ModMixListStyle12NewLocationAdapter(mContext, sign, new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                LocationCityBean bean = (LocationCityBean) object;
                checkCity(bean);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setPullRefreshEnable(false);
        searchAdapter = new ModMixListStyle12LocationAdapter(mContext, new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                LocationCityBean bean = (LocationCityBean) object;
                checkCity(bean);
            }
        });
        searchRecycler.setAdapter(searchAdapter);
        searchRecycler.setPullLoadEnable(false);
        searchRecycler.setPullRefreshEnable(false);
        // Filtering runs in onTextChanged, so every edit, including deleting back to empty,
        // re-evaluates which list is visible.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty query restores the located row, header line and grouped list and hides the
        // results. A non-empty query hides them and rebuilds the results from netCityList.
        if (Util.isEmpty(filterStr)) {
            Util.setVisibility(mLocationLayout, View.VISIBLE);
            Util.setVisibility(header_line, View.VISIBLE);
            Util.setVisibility(mRecyclerView, View.VISIBLE);
            Util.setVisibility(searchRecycler, View.GONE);
        } else {
            Util.setVisibility(mLocationLayout, View.GONE);
            Util.setVisibility(header_line, View.GONE);
            Util.setVisibility(mRecyclerView, View.GONE);
            Util.setVisibility(searchRecycler, View.VISIBLE);
            ArrayList<LocationCityBean> filterDateList = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr)) {
                filterDateList = netCityList;
            } else {
                filterDateList.clear();
                for (LocationCityBean sortModel : netCityList) {
                    String name = sortModel.getCity();
                    // A city matches if its name contains the query anywhere, ignoring case, or if
                    // characterParser.getSelling(name) starts with it. For example, the query "ab"
                    // matches a city named "Cab" because "CAB" contains "AB".
                    if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
            // Results are ordered by each bean's letter using PinyinComparator, not by how they
            // appear in the server response.
            Collections.sort(filterDateList, new PinyinComparator());
            searchAdapter.updateData(filterDateList);
            searchRecycler.showData(false);
        }
    }

    /**
     * finish() only schedules the close, so the rest of the method still runs. The chosen name and
     * coordinates go into the MIX8 globals and the name is stored under LOCATION_CHANGE_CITY.
     */
    public void checkCity(LocationCityBean city) {
        finish();
        Variable.LOCAL_COLUMN_NAME = city.getCity();
        Variable.MIX8_CITY_NAME = city.getCity();
        Variable.MIX8_CITY_LATITUDE = city.getLatitude();
        Variable.MIX8_CITY_LONGITUDE = city.getLongitude();
        SharedPreferenceService.getInstance(mContext).put("LOCATION_CHANGE_CITY", Variable.MIX8_CITY_NAME);

        // The stored logo value is the city name alone, or name, colon, indexpic when an indexpic
        // exists; a city "A" with indexpic "p" gives "A:p".
        StringBuilder cityLogoUrl = new StringBuilder(city.getCity());
        if (!Util.isEmpty(city.getIndexpic())) {
            cityLogoUrl.append(":");
            cityLogoUrl.append(city.getIndexpic());
        }
        SharedPreferenceService.getInstance(mContext).put("location_city_logo_url", cityLogoUrl.toString());
        // The first event is addressed to sign plus the column id, and the second to a fixed sign;
        // both carry the new city name.
        EventUtil.getInstance().post(sign + tagUrl, "fresh_cityName", Variable.MIX8_CITY_NAME);
        EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", Variable.MIX8_CITY_NAME);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.mix12_choose_city));
        actionBar.setTitleColor(Color.WHITE);
    }

    /**
     * Orders beans by letter: equal letters compare as 0, "@" sorts before everything, "#" after
     * everything, and all other letters use String.compareTo. For example, "@" vs "A" gives -1,
     * "A" vs "#" gives -1, and "#" vs "B" gives 1. Any exception, such as a null letter, leaves
     * the result at its initial 1.
     */
    class PinyinComparator implements Comparator<LocationCityBean> {
        @Override
        public int compare(LocationCityBean o1, LocationCityBean o2) {
            int i = 1;
            try {
                if (o1.getLetter().equals(o2.getLetter())) {
                    i = 0;
                } else if (o1.getLetter().equals("@") || o2.getLetter().equals("#")) {
                    i = -1;
                } else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")) {
                    i = 1;
                } else {
                    i = o1.getLetter().compareTo(o2.getLetter());
                }
            } catch (Exception e) {
            }
            return i;
        }

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The same "area" URL is requested whatever isRefresh is, because the list loads as a
        // single page.
        String url = ConfigureUtils.getUrl(api_data, "area");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mContext, response)) {
                        // Each group's child cities are copied into netCityList for searching,
                        // while the groups themselves go to the grouped adapter.
                        ArrayList<Mix2LocationCityBean> list = ModMixListStyle12JsonUtil.getNewCityDatas(response);
                        if (list != null && list.size() > 0) {
                            for (Mix2LocationCityBean bean : list) {
                                ArrayList<LocationCityBean> childs_column_data = bean.getChilds_column_data();
                                if (childs_column_data != null && childs_column_data.size() > 0) {
                                    // Appended rather than replaced, so the search pool grows with
                                    // each successful response.
                                    netCityList.addAll(childs_column_data);
                                }
                            }
                            mAdapter.appendData(list);
                        } else {
                            // An empty parsed list turns off pull-to-load and still falls through
                            // to showData.
                            mRecyclerView.setPullLoadEnable(false);
                        }
                        mRecyclerView.showData(false);
                    } else {
                        // On invalid data the empty view appears only when nothing is displayed;
                        // otherwise the existing items stay visible.
                        if (mAdapter.getAdapterItemCount() == 0)
                            mRecyclerView.showEmpty();
                        else
                            mRecyclerView.showData(false);
                    }
                } catch (Exception e) {
                    // Also runs when parsing throws.
                    mRecyclerView.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the failure view only when the list is empty; with items
                // present, the current list is left as is.
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
            }
        });
    }
}
