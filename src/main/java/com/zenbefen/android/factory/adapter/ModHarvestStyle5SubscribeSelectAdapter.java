/*
 * Shows subscribable entries as a checklist and keeps the multi-selection in two shared stores: a
 * check map keyed by position and an ordered list of selected beans. Each checkbox change updates
 * both stores and passes the whole selection list to the registered listener. A tap anywhere on a
 * row toggles that row's checkbox. While binding, membership in the selected list decides the
 * final checkbox state. setOnItemClickListener must be called before any checkbox can change,
 * because the callback is invoked without a null check.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModHarvestStyle5SubscribeSelectAdapter extends BaseSimpleSmartRecyclerAdapter<SubscribeBean, RVBaseViewHolder> {

    private String sign;

    private OnItemClickListener mListener;

    /**
     * Selected beans in the order they were checked; every callback receives this same list
     * instance.
     */
    private ArrayList<SubscribeBean> mSubscribeBeans = new ArrayList<>();

    /**
     * Check flags keyed by adapter position; unchecked positions are deleted rather than stored as
     * false.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    public ModHarvestStyle5SubscribeSelectAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    /**
     * Clears both selection stores without notifying the adapter, so visible checkboxes keep their
     * state until they are rebound.
     */
    public void clearSelectStaus() {
        mSubscribeBeans.clear();
        mCheckStates.clear();
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<SubscribeBean> subscribeBeans);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_select_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        SubscribeBean subscribeBean = items.get(position);
        CheckBox cb_select = (CheckBox) holder.retrieveView(R.id.cb_select);
        cb_select.setTag(position);
        // The listener is attached before the setChecked calls below, so state changes made while
        // binding also run it for this row. For example, a recycled checked box bound to an
        // unselected bean unchecks and fires a callback that removes nothing.
        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (int) buttonView.getTag();
                if (isChecked) {
                    mCheckStates.put(pos, true);
                    // The contains test keeps the list free of duplicates; both checks rely on
                    // SubscribeBean equality.
                    if (!mSubscribeBeans.contains(subscribeBean))
                        mSubscribeBeans.add(subscribeBean);
                } else {
                    mCheckStates.delete(pos);
                    if (mSubscribeBeans.contains(subscribeBean))
                        mSubscribeBeans.remove(subscribeBean);
                }
                mListener.onItemClick(mSubscribeBeans);
            }
        });
        cb_select.setChecked(mCheckStates.get(position, false));
        ImageLoaderUtil.loadingCircleImage(mContext, subscribeBean.getIndexpic(), (ImageView) holder.retrieveView(R.id.harvest5_member_list_civ),
                SizeUtils.dp2px(44), SizeUtils.dp2px(44), SizeUtils.dp2px(22), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest5_member_list_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest5_member_list_brief_tv, subscribeBean.getBrief());

        // Runs after the position-based restore, so the selected list sets the final state; an
        // empty list unchecks every row.
        if (mSubscribeBeans != null && mSubscribeBeans.size() > 0) {
            if (mSubscribeBeans.contains(subscribeBean)) {
                cb_select.setChecked(true);
            } else {
                cb_select.setChecked(false);
            }
        } else {
            cb_select.setChecked(false);
        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Toggling goes through the checked-change listener, which updates the selection
                // and notifies.
                cb_select.setChecked(!cb_select.isChecked());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
