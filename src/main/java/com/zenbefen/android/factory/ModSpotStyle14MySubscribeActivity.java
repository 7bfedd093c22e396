/*
 * Lists the user's subscribed spot items and lets a subscription reminder be cancelled from the
 * list. onCreate builds the list and registers this activity for events, and onResume asks the
 * layout to refresh each time the screen comes back. onLoadMore loads pages by offset and shows a
 * stored copy of the first page when the list is empty. A "cancelRemind" event for this module's
 * sign calls the reminder endpoint and updates the matching row. onDestroy removes the event
 * registration made in onCreate.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.ModSpotStyle14MySubscribeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listener.SpotRemindListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModSpotStyle14MySubscribeActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private ModSpotStyle14MySubscribeAdapter adapter;
    /**
     * Reminder endpoint URL, resolved once in onCreate and reused for every cancel event.
     */
    private String remindurl;
    /**
     * Full URL of the latest page request, which also serves as the cache key; it is rebuilt from
     * the base endpoint on each call.
     */
    private String spotListUrl;


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.spot14_my_subscribe_title));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        recyclerViewLayout = new RecyclerViewLayout(mContext);

        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
        adapter = new ModSpotStyle14MySubscribeAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        // Pull-to-refresh is enabled here, but load-more is switched on only by a response
        // carrying a full page.
        recyclerViewLayout.setPullRefreshEnable(true);
        setContentView(recyclerViewLayout);
        remindurl = ConfigureUtils.getUrl(api_data, "spot_notice_remind");
        // This registration is undone in onDestroy; without it, cancelRemind events would not
        // reach onEventMainThread.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh is requested on every resume rather than in onCreate, so the list reloads
        // after returning from another screen.
        recyclerViewLayout.startRefresh();

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // The base URL must be reassigned first, because the += below would otherwise keep adding
        // offset and count to the previous call's URL.
        spotListUrl = ConfigureUtils.getUrl(api_data, "get_mysubscribe_list_plus");

        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }

        // With 20 rows loaded this appends "&offset=20&count=" plus DEFAULT_COUNT; a refresh
        // always uses offset=0.
        spotListUrl += "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            // The stored entry holds only the "data" part of an earlier refresh response, the same
            // string saved below, so it parses with getSpotList directly. It is shown only if it
            // yields at least one item.
            DBDetailBean dbDetailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, spotListUrl);
            if (dbDetailBean != null) {
                String dbDataInfo = dbDetailBean.getData();
                if (!Util.isEmpty(dbDataInfo)) {
                    ArrayList<SpotBean> subjectList = SpotJsonUtil.getSpotList(dbDataInfo);
                    if (subjectList != null && subjectList.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(subjectList);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }
        mDataRequestUtil.request(spotListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonString) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    if (json == null) {
                        return;
                    }
                    // error_code and data are read from the top-level object, and both are passed
                    // to isHogeValidData.
                    String error_code = JsonUtil.parseJsonBykey(json, "error_code");
                    String data = JsonUtil.parseJsonBykey(json, "data");
                    if (!ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
                        // A rejected response empties the list on a refresh, while on load more it
                        // shows a toast and stops further loading; either way the finally block
                        // still runs.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only the data string of a refresh is saved, under the offset-0 URL that
                        // the empty-list lookup reads.
                        Util.save(fdb, DBDetailBean.class, data, spotListUrl);
                    }
                    ArrayList<SpotBean> subjectList = SpotJsonUtil.getSpotList(data);
                    if (subjectList != null && subjectList.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(subjectList);

                        // A page of at least DEFAULT_COUNT items leaves load-more on, and a
                        // shorter page ends it.
                        recyclerViewLayout.setPullLoadEnable(subjectList.size() >= Variable.DEFAULT_COUNT ? true : false);

                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);

                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally also runs after early returns and parse exceptions, such as a
                    // malformed body in new JSONObject, so the empty view appears whenever the
                    // adapter ends up with no rows.
                    recyclerViewLayout.showData(true);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error existing rows stay visible, and only an empty list shows the
                // failure view. Load-more is disabled in both cases.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                // The connection toast appears only when Util.isConnected reports no connection.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 1 * 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only cancelRemind events carrying this activity's sign are handled. The bundle supplies
        // the item id, its list position and the start time under "extra".
        if (EventUtil.isEvent(event, sign, "cancelRemind")) {
            Bundle bundle = (Bundle) event.object;
            if (bundle != null) {
                final String id = bundle.getString("id");
                final int position = bundle.getInt("position");
                final String start_time = bundle.getString("extra");
                // position is captured when the event arrives, so the callback changes whichever
                // row sits at that index when it fires.
                SpotUtil.setSpotNoticeRemind(mContext, remindurl, id, true, start_time, new SpotRemindListener() {
                    @Override
                    public void setRemindStatue(boolean statue) {
                        // After the row at position is updated, the empty view is shown if no rows
                        // remain.
                        adapter.cancelRemind(position);
                        if(adapter.getAdapterItemCount()==0){
                            recyclerViewLayout.showEmpty();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
