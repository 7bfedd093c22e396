/*
 * Shows a paged list of community reports, either the user's own or, for a manager, the ones to
 * handle, filtered by a three-tab title popup. onCreate reads isManager from the launch bundle,
 * then builds the list layout with ReportAdapter and the popup. onStart posts a first refresh
 * unless data has already been shown. Every load goes through onLoadMore, which builds the URL
 * from the chosen tab and the page offset, then clears or appends adapter rows from the response.
 * Tapping a row opens a detail screen, and a manager's detail result triggers a fresh reload.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.ui.views.CommunityPopWindow;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CommunityReportActivity extends BaseSimpleActivity implements DataLoadListener {

    private LayoutInflater inflater;
    /**
     * Index of the tab picked in the popup (0, 1 or 2); onLoadMore reads it to choose the status
     * filter.
     */
    private int position = 0;
    private ListViewLayout listViewLayout;
    private ReportAdapter recordAdapter;
    /**
     * Set in the finally block of every successful response, so onStart does not reload again when
     * the activity comes back to the front after data was shown.
     */
    private boolean dataIsInView = false;
    private CommunityPopWindow pop;
    private View mContentView;
    /**
     * 是否是管理员
     * true 管理员
     * false 普通用户
     */
    private boolean isManager = false;
    /**
     * Request code used when a manager opens a report detail; onActivityResult compares the
     * returned result code against this same value.
     */
    final public static int GOTODETAIL = 111;
    /**
     * Tab index used by the previous load; onLoadMore compares it with position to see whether the
     * tab changed. Starting at -1 makes the first load count as a change.
     */
    int tempPosition = -1;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(mContext);
        mContentView = inflater.inflate(R.layout.main_layout, null);
        Util.setVisibility(mContentView.findViewById(R.id.space), View.GONE);
        setContentView(mContentView);
        // Without a launch bundle the list stays in non-manager mode and uses the user's own
        // complaint endpoint.
        if (bundle != null) {
            isManager = bundle.getBoolean("isManager");
        }
        initBaseViews();
        initViews();
        this.initMyActionBar();
    }

    private void initMyActionBar() {
        pop = new CommunityPopWindow(mContext, new CommunityPopWindow.CallBackInterface() {
            @Override
            public void callBack(int which) {
                // The picked index is stored first, because onLoadMore reads position to build the
                // filter; the reload then starts from offset 0.
                position = which;
                onLoadMore(listViewLayout, true);
            }
        });
        actionBar.setTitleView(pop.initTitleView(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/navBarTitleColor", "attrs/navBarTitleColor", "#ffffff")));
        // List order fixes the indices that onLoadMore switches on: 0 all reports, 1 handled, 2
        // pending.
        ArrayList<String> list = new ArrayList<>();
        list.add("全部举报");
        list.add("已处理");
        list.add("待处理");
        pop.setList(list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!dataIsInView) {
            // The first load is posted 100 ms later through the handler instead of running inline
            // in onStart; after an error dataIsInView stays false, so the next onStart tries
            // again.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoadMore(listViewLayout, true);
                }
            }, 100);
        }
    }


    private void initViews() {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
        listViewLayout.setDividerPadding(Util.toDip(1));
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listViewLayout.setListLoadCall(this);
        recordAdapter = new ReportAdapter();
        listViewLayout.setAdapter(recordAdapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // Pull-to-load-more starts off and is switched on only after a response page with at least
        // 10 rows.
        listViewLayout.getListView().setPullLoadEnable(false);
        ((ViewGroup) mContentView).addView(listViewLayout, 0);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        boolean isClear = false;
        if (tempPosition != position) {
            isClear = true;
        }
        final DataListAdapter adapter = xListLayout.getAdapter();
        // A refresh always asks for offset 0; load-more asks from the current row count, e.g. 20
        // rows shown gives offset=20 with count=20 for the next page.
        int offset = isRefresh ? 0 : adapter.getCount();
        // Managers use a different endpoint and parameter name (status rather than
        // complain_status); tab 1 sends the value 2, tab 2 sends 1, and tab 0 sends no filter.
        if (isManager) {
            url = ConfigureUtils.getUrl(api_data, "bbs_complain_manager") + "&offset=" + offset + "&count=20";
            switch (position) {
                case 0:
                    break;
                case 1:
                    url += "&status=2";
                    break;
                case 2:
                    url += "&status=1";
                    break;
            }
        } else {
            url = ConfigureUtils.getUrl(api_data, "bbs_complain_getComplain") + "&offset=" + offset + "&count=20";
            switch (position) {
                case 0:
                    break;
                case 1:
                    url += "&complain_status=2";
                    break;
                case 2:
                    url += "&complain_status=1";
                    break;
            }
        }
        // Captured before tempPosition is overwritten, so the callback still knows whether this
        // load switched tabs.
        final boolean finalIsClear = isClear;
        tempPosition = position;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // On an invalid response a refresh empties the list, while load-more keeps the
                    // rows; the finally block still runs after the return, so the list is shown
                    // either way.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        return;
                    }
                    ArrayList<CommunityDataBean> dataList = CommunityJsonParse.getRecordListData(response);
                    if (dataList != null && dataList.size() > 0) {
                        if (isRefresh) {//更新 清空原数据
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(dataList);
                        xListLayout.setRefreshTime(System.currentTimeMillis() + "");
                    } else {
                        // An empty load-more page only shows a toast. On refresh, rows are cleared
                        // only when the tab changed, so an empty refresh of the same tab keeps the
                        // old rows.
                        if (!isRefresh) {
                            showToast(Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        } else {
                            if (finalIsClear) {//当一个进入后滚动的时候进行另一个tab页面  然后没有数据了会出现  列表还有item请刷新
                                if (recordAdapter != null) {
                                    adapter.clearData();
                                }
                            }
                        }
                    }

                    // Load-more stays enabled only when this page held at least 10 rows: a page of
                    // 20 enables it, a page of 7 turns it off.
                    xListLayout.setPullLoadEnable(dataList.size() >= 10);
                } catch (Exception e) {
                    // parse failures still end in showing the list below
                } finally {
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // Errors show the failure view and message, leave the current rows as they are,
                // and do not set dataIsInView.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, msg);
            }
        });
    }

    /**
     * Keeps rows in its own list: appendData adds to the end, clearData empties it, and getView
     * binds one report per row with a click target.
     */
    private class ReportAdapter extends DataListAdapter {

        private List<CommunityDataBean> list = new ArrayList<>();
        private LinearLayout.LayoutParams params_linear;
        /**
         * Card spacing comes from config and is converted with Util.toDip; the default of 0 keeps
         * the margins from the layout file.
         */
        private int horizontal_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_horizontal_space", 0);
        private int vertical_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 0);

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void appendData(ArrayList data) {
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * Keeps the caller's list object itself, so later changes the caller makes to that list
         * show up in the adapter.
         */
        public void refreshData(List<CommunityDataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ReportViewHolder holder;
            // Child views are looked up once per inflated row and kept in a tag, so recycled rows
            // skip the findViewById calls.
            if (convertView == null) {
                holder = new ReportViewHolder();
                convertView = inflater.inflate(R.layout.community_post_record_item, null);
                holder.mRecordItemMainLayout = (LinearLayout) convertView.findViewById(R.id.record_item_main_layout);
                // Margins are rewritten only when a spacing value is positive; the bottom margin
                // is never changed.
                if (horizontal_space > 0 || vertical_space > 0) {
                    params_linear = (LinearLayout.LayoutParams) holder.mRecordItemMainLayout.getLayoutParams();
                    params_linear.leftMargin = Util.toDip(horizontal_space);
                    params_linear.rightMargin = Util.toDip(horizontal_space);
                    params_linear.topMargin = Util.toDip(vertical_space);
                    holder.mRecordItemMainLayout.setLayoutParams(params_linear);
                }
                holder.mRecordItemMainLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
                holder.mRecordCommentIcon = (ImageView) convertView.findViewById(R.id.record_item_record_comment_icon);
                // For this screen the comment icon is always hidden and the status label is always
                // shown.
                Util.setVisibility(holder.mRecordCommentIcon, View.GONE);
                holder.mRecordItemTitle = (TextView) convertView.findViewById(R.id.record_item_title);
                holder.mRecordItemRl = (RelativeLayout) convertView.findViewById(R.id.record_item_rl);
                holder.mRecordItemRightLl = (LinearLayout) convertView.findViewById(R.id.record_item_right_ll);
                holder.mRecordItemRecordModuleName = (TextView) convertView.findViewById(R.id.record_item_record_module_name);
                holder.mRecordItemRecordTime = (TextView) convertView.findViewById(R.id.record_item_record_time);
                holder.mDivider = convertView.findViewById(R.id.divider);
                holder.mReportStatus = (TextView) convertView.findViewById(R.id.for_report_status);
                Util.setVisibility(holder.mReportStatus, View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ReportViewHolder) convertView.getTag();
            }
            final CommunityDataBean bean = list.get(position);

            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.mRecordItemTitle.setText(bean.getTitle());
            } else {
                // A report with an empty or null title shows the placeholder text from
                // SpannableStringUtil.
                holder.mRecordItemTitle.setText(SpannableStringUtil.showNoTheme(mContext));
            }
            // create_time holds seconds, and appending "000" as text turns it into milliseconds,
            // e.g. "1500000000" becomes 1500000000000L.
            long time = Long.parseLong(bean.getCreate_time() + "000");
            holder.mRecordItemRecordModuleName.setText(DataConvertUtil.getRefrshTime(time, "yyyy-MM-dd"));

            String status = bean.getReport_status();
            String status_show = bean.getReport_status_show();
            holder.mReportStatus.setText(status_show);
            // Any status other than "1", null included, gets the red shape and text; only "1" gets
            // the gray style.
            if (!TextUtils.equals(status, "1")) {
                ThemeUtil.setBackground(mContext, holder.mReportStatus, R.drawable.report_item_red_shape);
                holder.mReportStatus.setTextColor(Color.parseColor("#ff3b30"));
            } else {
                ThemeUtil.setBackground(mContext, holder.mReportStatus, R.drawable.report_item_gray_shape);
                holder.mReportStatus.setTextColor(Color.parseColor("#afafaf"));
            }
            // The last row hides its divider; the check runs on every bind, because a recycled
            // view may have hidden it before.
            if (getCount() - 1 == position) {
                Util.setVisibility(holder.mDivider, View.GONE);
            } else {
                Util.setVisibility(holder.mDivider, View.VISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // Passes the report's post id. Managers open CommunityReportDetail for a
                    // result, so the list can reload afterwards; other users open
                    // CommunitySubmitReport without waiting for a result.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getPost_id());
                    if (isManager) {
                        Go2Util.startDetailActivityForResult(mContext, null, sign, "CommunityReportDetail", null, bundle, GOTODETAIL);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "CommunitySubmitReport", null), "", "", bundle);
                    }
                }
            });
            return convertView;
        }
    }

    private class ReportViewHolder {
        ImageView mRecordCommentIcon;
        TextView mRecordItemTitle;
        RelativeLayout mRecordItemRl;
        LinearLayout mRecordItemMainLayout, mRecordItemRightLl;
        TextView mRecordItemRecordModuleName;
        TextView mRecordItemRecordTime;
        TextView mReportStatus;
        View mDivider;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from offset 0 whenever the result code equals GOTODETAIL, whatever the request
        // code is.
        if (resultCode == GOTODETAIL) {
            onLoadMore(listViewLayout, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
