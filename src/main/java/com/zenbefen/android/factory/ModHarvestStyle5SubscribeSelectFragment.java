/*
 * Multi-select picker of subscription sites. Pages from the "subscribe_index" API load into the
 * adapter. Each item click hands back the adapter's whole current selection, and the action-bar
 * "完成(n)" label shows its size. Pressing that label posts the selection under sign as
 * "SubscribeSelectData" and finishes the activity. A refresh clears both the rows and the
 * selection so they stay in step.
 */
package com.zenbefen.android.factory;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeSelectAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModHarvestStyle5SubscribeSelectFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    /**
     * 自定义刷新View
     */
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private ModHarvestStyle5SubscribeSelectAdapter adapter;
    private boolean isFromListContainer;
    /**
     * Current selection; replaced on each item click, cleared on refresh, and posted as-is by
     * complete.
     */
    private ArrayList<SubscribeBean> mSubscribeBeans = new ArrayList<>();
    private TextView mConfirmView;
    /**
     * Menu id of the confirm label, matched in onMenuClick.
     */
    private final int CONFIRM = 8;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        initSmartRecyclerViewLayout();
        return smartRecyclerViewLayout;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Stored as an int; a missing key gives 0, which is converted through the string "0".
        isFromListContainer = ConvertUtils.toBoolean(String.valueOf(getArguments().getInt("isFromListContainer")));

        if (!isFromListContainer) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
        // Unlike the list fragment, the title is set whether or not the page sits in a container.
        actionBar.setTitle(getArguments().getString("title", ""));

        TextView confirm = Util.getNewTextView(mContext);
        // Starts at zero; setConfirmText later rewrites the count in the same format.
        confirm.setText("完成(0)");
        confirm.setGravity(Gravity.CENTER_VERTICAL);
        confirm.setPadding(0,0, Util.toDip(15f),0);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp.
        confirm.setTextSize(2, 15f);
        confirm.setTextColor(Variable.MAIN_COLOR);

        // Kept so the count can be updated later; setConfirmText does nothing while this is null.
        mConfirmView = (TextView) actionBar.addMenu(CONFIRM, confirm, false);

    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case CONFIRM:
                complete();
                break;
            default:
                break;
        }
    }

    private void complete() {
        // Posts the same list reference held in mSubscribeBeans, then closes the hosting activity.
        EventUtil.getInstance().post(sign,"SubscribeSelectData",mSubscribeBeans);
        getActivity().finish();
    }
    private void initSmartRecyclerViewLayout() {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle5SubscribeSelectAdapter(mContext, sign);
        adapter.setOnItemClickListener(new ModHarvestStyle5SubscribeSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArrayList<SubscribeBean> subscribeBeans) {
                // The adapter supplies the full selection, not just the clicked item, so the list
                // is replaced rather than added to.
                mSubscribeBeans = subscribeBeans;
                setConfirmText();
            }
        });
        smartRecyclerViewLayout.setAdapter(adapter);
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh starts at 0; load-more uses the number of rows already loaded.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        // No sort filter or count is sent, so a full page is judged as 20 rows below.
        String url = ConfigureUtils.getUrl(api_data,"subscribe_index",params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<SubscribeBean> loadlist = Harvest5JsonUtil.getSubscribeList(response, "");
                    if (isRefresh) {
                        adapter.clearData();
                        // Selections refer to the old rows, so they are dropped together with
                        // them.
                        clearSelectStatus();
                    }
                    if (loadlist != null && loadlist.size() > 0) {
                        adapter.appendData(loadlist);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            clearSelectStatus();
                            smartRecyclerViewLayout.showData(false);
                            return;
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    }
                    // A page with fewer than 20 rows turns load-more off.
                    smartRecyclerViewLayout.setPullLoadEnable(loadlist != null && loadlist.size() >= 20);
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
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    private void setConfirmText() {
        if (this.mSubscribeBeans != null && mConfirmView != null) {
            mConfirmView.setText("完成(" + mSubscribeBeans.size() + ")");
        }
    }

    /**
     * Resets the adapter's marks, empties the list and sets the label back to "完成(0)".
     */
    private void clearSelectStatus() {
        if (adapter != null) {
            adapter.clearSelectStaus();
        }
        if (this.mSubscribeBeans != null) {
            this.mSubscribeBeans.clear();
        }
        setConfirmText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
