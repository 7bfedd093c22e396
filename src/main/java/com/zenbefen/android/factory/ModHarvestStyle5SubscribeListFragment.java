/*
 * Shows a paged list of subscribable sites, fetched either from the user's own subscriptions
 * endpoint or from the general subscription index filtered by a sort id. The sort id comes from
 * the "id" argument and is replaced by an "id" entry inside the "mxu_params" argument when one is
 * present. Each page request uses the adapter's current row count as its offset, and the size of
 * the reply decides whether load-more stays on. The fragment is registered on the event bus from
 * view creation until onDestroy. Subscription events flip the subscribe flag on matching rows in
 * place, and login events resync every row from SubscribeActionUtil.subscribeMap.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Harvest5SpacingItemDecoration;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModHarvestStyle5SubscribeListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {


    /**
     * 自定义刷新View
     */
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    /**
     * Holds the loaded SubscribeBean rows; its item count is the offset for the next page and
     * decides whether a failure view is shown.
     */
    private ModHarvestStyle5SubscribeListAdapter adapter;
    /**
     * Category filter sent as "sort_id" only for the non-personal list; an empty value sends no
     * filter.
     */
    private String sort_id;
    /**
     * Read from module config "attrs/subscribeListStyle": "2" and "3" select grid layouts, and "2"
     * also sets a 25-row page size.
     */
    private String subscribeListStyle;
    /**
     * When true the action bar is hidden because an outer container provides one.
     */
    private boolean isFromListContainer;
    /**
     * Selects the personal "har_mySubscribe" endpoint instead of "subscribe_index", and is passed
     * on to the adapter.
     */
    private boolean isMy;

    /**
     * Last Variable.Mix12SubscribeRefreshTime value applied by refreshAllData; a matching value
     * skips the resync. It starts at 0.
     */
    private long lastLoadTimestamp;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            sort_id = getArguments().getString("id", "");
            // The flag arrives as a string and is converted by ConvertUtils.toBoolean; a missing
            // key gives "".
            isMy = ConvertUtils.toBoolean(getArguments().getString("isMy", ""));
            // An "id" inside mxu_params takes priority over the plain "id" argument read above.
            if (!TextUtils.isEmpty(getArguments().getString("mxu_params", ""))) {
                Map<String, String> params = Go2Util.parseParams(getArguments().getString("mxu_params", ""));
                if (params.containsKey("id")) {
                    sort_id = params.get("id");
                }
            }
        }
        initSmartRecyclerViewLayout();
        // Registered only after the adapter exists, because event handling reads it; the matching
        // unregister is in onDestroy.
        EventUtil.getInstance().register(this);
        return smartRecyclerViewLayout;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        subscribeListStyle = ConfigureUtils.getMultiValue(module_data, "attrs/subscribeListStyle", "");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Stored as an int and converted through its decimal string; a missing key gives getInt's
        // default 0, so the value converted is "0".
        isFromListContainer = ConvertUtils.toBoolean(String.valueOf(getArguments().getInt("isFromListContainer")));

        // A standalone page gets a back button and the "title" argument; inside a list container
        // the bar is hidden completely.
        if (!isFromListContainer) {
            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.setTitle(getArguments().getString("title", ""));
        } else {
            actionBar.setVisibility(View.GONE);
            actionBar.setHide_actionBar(true);
        }
    }

    private void initSmartRecyclerViewLayout() {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        // Style "2" is a five-column grid and style "3" a three-column grid, each with a spacing
        // decoration sized from 15dp values; other styles keep the layout's own manager.
        if (TextUtils.equals("2", subscribeListStyle)) {
            smartRecyclerViewLayout.setLayoutManager(new GridLayoutManager(mContext, 5));
            smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new Harvest5SpacingItemDecoration(5, Util.dip2px(15), 0, false));
            // 15dp padding on the left, right and bottom only, so the grid starts flush at the
            // top.
            smartRecyclerViewLayout.getRecyclerView().setPadding(Util.dip2px(15), 0, Util.dip2px(15), Util.dip2px(15));
        } else if (TextUtils.equals("3", subscribeListStyle)) {
            smartRecyclerViewLayout.setLayoutManager(new GridLayoutManager(mContext, 3));
            smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new Harvest5SpacingItemDecoration(3, Util.dip2px(15), Util.dip2px(15), false));
            smartRecyclerViewLayout.getRecyclerView().setPadding(Util.dip2px(15), 0, Util.dip2px(15), Util.dip2px(15));
        }
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle5SubscribeListAdapter(mContext, sign, isMy, subscribeListStyle, this.getClass().getName());
        smartRecyclerViewLayout.setAdapter(adapter);
        // Load-more starts off and is switched on only after a page arrives full.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh restarts at offset 0; load-more continues from the rows already held, e.g. 25
        // rows loaded gives offset 25.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        // Style "2" asks for 25 rows (five full rows of five). Other styles send no count and are
        // judged against 20 rows below.
        if (TextUtils.equals("2", subscribeListStyle)) {
            params.put("count", "25");
        }
        String url;
        // The personal list ignores sort_id.
        if (isMy) {
            url = ConfigureUtils.getUrl(api_data, "har_mySubscribe", params);
        } else {
            if (!Util.isEmpty(sort_id)) {
                params.put("sort_id", sort_id);
            }
            url = ConfigureUtils.getUrl(api_data, "subscribe_index", params);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<SubscribeBean> loadlist = Harvest5JsonUtil.getSubscribeList(response,"");
                    // Clearing before appending makes a refresh replace the rows instead of adding
                    // to them.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    if (loadlist != null && loadlist.size() > 0) {
                        adapter.appendData(loadlist);
                    } else {
                        // An empty refresh shows an empty list and returns before the load-more
                        // flag is touched.
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showData(false);
                            return;
                        } else {
                            // An empty extra page only toasts; the size check that follows then
                            // turns load-more off.
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    }
                    // A full page (25 rows for the five-column style, 20 otherwise) keeps
                    // load-more on; fewer turns it off.
                    smartRecyclerViewLayout.setPullLoadEnable(loadlist != null && loadlist.size() >= (TextUtils.equals("2", subscribeListStyle) ? 25 : 20));
                    smartRecyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (adapter.getAdapterItemCount() == 0) {
                        smartRecyclerViewLayout.showFailure();
                    }
                    smartRecyclerViewLayout.stopRefresh();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecyclerViewLayout.showFailure();
                }
                smartRecyclerViewLayout.stopRefresh();
                // The connection toast is shown only when the device is offline; other errors stay
                // silent.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // The event object is expected to be a Bundle carrying the site "id" and the "isSubsbried"
        // flag; every row with that site_id gets "1" or "0".
        if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try{
                Bundle bundle = (Bundle) event.object;
                String subsribeID  = bundle.getString("id","");
                boolean isSubsbried = bundle.getBoolean("isSubsbried");

                if(adapter==null||adapter.getItems()==null){
                    return;
                }

                for (int i = 0; i < adapter.getItems().size(); i++) {
                    SubscribeBean subscribeBean = (SubscribeBean) adapter.getItems().get(i);
                    if(TextUtils.equals(subsribeID,subscribeBean.getSite_id())){
                        subscribeBean.setIs_subscribe(isSubsbried?"1":"0");
                    }
                }
                // Rebinds every row with the "notifyChange" payload rather than resetting the
                // list.
                adapter.notifyItemRangeChanged(0,adapter.getItemCount(),"notifyChange");
            }catch (Exception e){
                e.printStackTrace();
                // Any failure here, such as a non-Bundle event object, falls back to reloading the
                // list from offset 0.
                onLoadMore(smartRecyclerViewLayout, true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) ||
                TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            refreshAllData();
        }
    }
    private void refreshAllData(){
        // Runs at most once per Variable.Mix12SubscribeRefreshTime value, so repeated events
        // between changes do nothing.
        if (lastLoadTimestamp==Variable.Mix12SubscribeRefreshTime){
            return;
        }
        try {
            if(adapter==null||adapter.getItems()==null){
                return;
            }
            // Recorded only after the adapter check, so an attempt with no adapter does not use up
            // the current value.
            lastLoadTimestamp=Variable.Mix12SubscribeRefreshTime;
            int size = adapter.getItems().size();

            for (int i = 0; i < size; i++) {
                SubscribeBean subscribeBean = (SubscribeBean) adapter.getItems().get(i);

                // Rows without a site id keep their flag; for the others a missing map entry or
                // false becomes "0".
                if (!TextUtils.isEmpty(subscribeBean.getSite_id())) {
                    Boolean isSubs = SubscribeActionUtil.subscribeMap.get(subscribeBean.getSite_id());
                    subscribeBean.setIs_subscribe(isSubs!=null&&isSubs?"1":"0");
                }
            }
            adapter.notifyItemRangeChanged(0,adapter.getItemCount(),"notifyChange");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }


}
