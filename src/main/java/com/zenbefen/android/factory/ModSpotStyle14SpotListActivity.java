/*
 * Shows the current user's own spots in a pull-to-refresh list, with a button that opens the
 * spot-creation screen. Setting up the views starts a refresh, which calls onLoadMore. onLoadMore
 * builds a paged URL, shows any cached copy of the first page while the list is still empty, then
 * requests the page and either replaces or extends the adapter's items. The adapter's item count
 * doubles as the paging offset. A bus event with action "UpdataMySpotList" restarts the refresh
 * from the top, and the bus registration made in onCreate is undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.ModSpotStyle14SpotListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpotStyle14SpotListActivity extends BaseSimpleActivity implements View.OnClickListener, RecyclerDataLoadListener {

    /**
     * Pull-to-refresh list container; the number of spots its adapter holds sets the offset of the
     * next page.
     */
    private RecyclerViewLayout spot6_list;
    private ModSpotStyle14SpotListAdapter adapter;
    private ImageView spot6_create_spot;
    /**
     * Last page parsed from the network; it is set and read only inside the success callback.
     */
    private ArrayList<SpotBean> newItems;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.spot_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an inflater built from this activity when the base class has not supplied
        // one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        setContentView(R.layout.spot14_spot_list_layout);
        // Paired with the unregister in onDestroy.
        EventUtil.getInstance().register(this);
        intiViews();
    }

    private void intiViews() {
        spot6_list = (RecyclerViewLayout) findViewById(R.id.spot6_list);
        spot6_list.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModSpotStyle14SpotListAdapter(mContext, sign);
        spot6_list.setAdapter(adapter);
        // Load more stays off until a full page arrives; the success callback turns it on when a
        // page has at least Variable.DEFAULT_COUNT items.
        spot6_list.setPullLoadEnable(false);
        spot6_list.setListLoadCall(this);

        spot6_create_spot = (ImageView) findViewById(R.id.spot6_create_spot);
        spot6_create_spot.setOnClickListener(this);

        // Triggers the first onLoadMore with isRefresh true, which loads page one.
        spot6_list.startRefresh();
    }

    @Override
    public void onClick(View view) {
        // The create button is the only view registered with this listener, so every click opens
        // the "ModSpotCreateSpot" screen with no extra data.
        Go2Util.startDetailActivity(mContext, sign, "ModSpotCreateSpot", null, null);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always starts at offset 0, while loading more starts after the items already
        // shown; for example, 20 items in the adapter give offset=20.
        int offSet = 0;
        if (!isRefresh) {
            offSet = adapter.getAdapterItemCount();
        }
        // The full URL, including offset and count, is also the key under which the first page is
        // cached.
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&self=1" + "&offset=" + offSet + "&count=" + Variable.DEFAULT_COUNT;
        //如果是刷新且数据条目为0，则尝试读取本地数据
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            // Cache first: only on a refresh with an empty list, the cached response for this
            // exact URL is shown at once while the network request below still runs.
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<SpotBean> saveBeans = SpotJsonUtil.getSpotList(data);
                    if (saveBeans != null && saveBeans.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(saveBeans);
                        if (adapter.getAdapterItemCount() > 0) {
                            spot6_list.showData(true);
                        }
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response empties the list on refresh; on load more it keeps the
                    // items, tells the user there is no more data and stops further paging.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            spot6_list.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refreshed first pages are cached, stored as the raw response under
                        // the same URL that is read above.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    newItems = SpotJsonUtil.getSpotList(response);
                    if (newItems != null && newItems.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(newItems);
                        // A page shorter than Variable.DEFAULT_COUNT is taken as the last one, so
                        // load more is disabled.
                        spot6_list.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        spot6_list.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success path, including the early returns and parse
                    // exceptions, to end the loading state.
                    spot6_list.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On network failure, items already shown (from the cache or earlier pages) stay
                // visible; the failure view appears only when the list is empty.
                if (adapter.getAdapterItemCount() > 0) {
                    spot6_list.showData(true);
                } else {
                    spot6_list.showFailure();
                }
                spot6_list.setPullLoadEnable(false);
                // The connection toast appears only when the device is offline; other errors show
                // no message.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }


    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean == null)
            return;
        // Scrolls back to the top before refreshing so the reloaded first page is shown from its
        // start.
        if (TextUtils.equals(eventBean.action, "UpdataMySpotList")) {
            spot6_list.scrollTo(0, 0);
            spot6_list.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
