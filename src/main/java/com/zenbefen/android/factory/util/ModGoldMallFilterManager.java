/*
 * Shows a dialog for filtering gold-mall items by grouped options and a start and end time, then
 * reports the choice to an OnActionCallback. showMenu must be the first call: it inflates the view
 * and dialog on first use, creates the adapter once and reloads its data on each call, so later
 * shows reuse the same dialog. The picked times live in fields that persist across shows until
 * reset clears them. Submit hands the adapter's selected options, together with those times, to
 * the callback.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.DataTimePicker;
import com.zenbefen.android.factory.view.filter.FilterGroupBean;
import com.zenbefen.android.factory.view.filter.FilterListAdapter;
import com.zenbefen.android.factory.view.filter.FilterOptionBean;
import com.zenbefen.android.factory.view.filter.FilterTreeListBean;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Date;

public class ModGoldMallFilterManager {
    private Context mContext;
    private CustomDialog menuDialog;
    private RecyclerView recyclerList;
    private TextView tvStartTime, tvEndTime;
    private TextView tvActionReset, tvActionSubmit;
    private FilterListAdapter mAdapter;
    private Date currentDate;
    private String mStartTime, mEndTime;
    private OnActionCallback onActionCallback;

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.goldmall_style1_filter_layout, null);
        recyclerList = (RecyclerView) view.findViewById(R.id.filter_list);
        tvStartTime = (TextView) view.findViewById(R.id.filter_time_start);
        tvEndTime = (TextView) view.findViewById(R.id.filter_time_end);
        tvActionReset = (TextView) view.findViewById(R.id.filter_action_reset);
        tvActionSubmit = (TextView) view.findViewById(R.id.filter_action_submit);
        setListener();

        // The span lookup reads mAdapter only when the grid lays out, which works because showMenu
        // sets the adapter right after initView returns and before the dialog is shown.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = mAdapter.getItemViewType(position);
                // option items share a row three at a time, all others span the whole row
                return itemType == 1 ? 1 : 3;
            }
        });
        recyclerList.setLayoutManager(layoutManager);
        menuDialog = new CustomDialog(context, view, R.style.myDialogTheme);
        menuDialog.getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Reuses the dialog and adapter built on the first call and swaps only the data, so the stored
     * start and end times carry over between shows.
     */
    public void showMenu(Context context, ArrayList<FilterGroupBean> mData) {
        mContext = context;
        if (menuDialog == null) {
            initView(context);
        }
        if (mAdapter == null) {
            mAdapter = new FilterListAdapter();
            recyclerList.setAdapter(mAdapter);
        }
        mAdapter.setData(wrapData(mData));
        menuDialog.showOfTypeTwoView();
    }

    public void dismiss() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    private void setListener() {
        tvStartTime.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Keeps the full date and time in mStartTime for the callback but shows only the
                // date; currentDate, which either picker updates, is passed to this picker.
                DataTimePicker.showDataPicker(mContext, 5, DateType.TYPE_YMDHM, "yyyy-MM-dd", new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        if (date != null) {
                            currentDate = date;
                            mStartTime = DataConvertUtil.date2String(date, "yyyy-MM-dd HH:mm:ss");
                            tvStartTime.setText(DataConvertUtil.date2String(date, "yyyy-MM-dd"));
                        }
                    }
                }, currentDate);
            }
        });

        tvEndTime.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Unlike the start picker, no current date is passed here, though a pick still
                // updates currentDate.
                DataTimePicker.showDataPicker(mContext, 5, DateType.TYPE_YMDHM, "yyyy-MM-dd", new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        if (date != null) {
                            currentDate = date;
                            mEndTime = DataConvertUtil.date2String(date, "yyyy-MM-dd HH:mm:ss");
                            tvEndTime.setText(DataConvertUtil.date2String(date, "yyyy-MM-dd"));
                        }
                    }
                });
            }
        });
        tvActionReset.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The callback hears the reset before the selections and times are cleared.
                if (onActionCallback != null) onActionCallback.onActionReset();
                clearSelect();
            }
        });
        tvActionSubmit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Closes the dialog before reporting; each time is null when it was never picked
                // or was cleared by reset.
                dismiss();
                if (onActionCallback != null)
                    onActionCallback.onActionSubmit(mAdapter.getSelectOptions(), mStartTime, mEndTime);
            }
        });
    }

    private void clearSelect() {
        if (mAdapter != null) mAdapter.clearSelectOption();
        // Nulling both times makes the next submit report no time range until a new date is
        // picked.
        mStartTime = mEndTime = null;
        tvStartTime.setText("");
        tvEndTime.setText("");
    }

    public void setOnActionCallback(OnActionCallback actionCallback) {
        onActionCallback = actionCallback;
    }

    /**
     * Marks every group as multi-select, changing the caller's beans, and pairs each group with
     * its own options as children; null or empty input gives an empty list.
     */
    private ArrayList<FilterTreeListBean<FilterGroupBean, FilterOptionBean>> wrapData(ArrayList<FilterGroupBean> group) {
        ArrayList<FilterTreeListBean<FilterGroupBean, FilterOptionBean>> list = new ArrayList<>();
        if (group != null && group.size() > 0) {
            for (int i = 0; i < group.size(); i++) {
                FilterTreeListBean<FilterGroupBean, FilterOptionBean> dao = new FilterTreeListBean<>();
                FilterGroupBean groupBean = group.get(i);
                groupBean.setMultiCheck(true);
                dao.setGroupDao(groupBean);
                dao.setSubList(groupBean.getCheckOption());
                list.add(dao);
            }
        }
        return list;
    }

    //listener
    public interface OnActionCallback {
        public void onActionReset();

        public void onActionSubmit(ArrayList<FilterGroupBean> mSelectedOptions, String startTime, String endtime);
    }
}
