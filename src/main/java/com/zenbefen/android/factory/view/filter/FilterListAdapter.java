/*
 * Lays out a filter panel as one flat RecyclerView list of group header rows, each followed by its
 * option checkboxes. setData copies the groups into mTreeList and seeds mGroupItemStatus, a
 * parallel list of expanded flags. getItemCount and getItemStatusByPosition both derive the rows
 * from those two lists, so they must agree on one rule: a collapsed group shows at most
 * getMinCount() options and an expanded group shows all of them. A header click flips that group's
 * flag and an option click changes the shared option beans; each change calls notifyDataSetChanged
 * so every row is rebound. clearSelectOption and getSelectOptions later reset or read the check
 * state.
 */
package com.zenbefen.android.factory.view.filter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Groups in display order. This list belongs to the adapter, but the group and option beans
     * inside it are the caller's objects, so check changes show up in the caller's data too.
     */
    private ArrayList<FilterTreeListBean<FilterGroupBean, FilterOptionBean>> mTreeList = new ArrayList<>();
    /**
     * Expanded flag per group, at the same index as mTreeList. It stays null until the first
     * setData, which makes getItemCount return 0.
     */
    private List<Boolean> mGroupItemStatus;
    public static final int GRID_SPAN = 3;//每行显示多少个选项

    /**
     * Reused as the return value of getSelectOptions, so each call clears and refills this same
     * list.
     */
    private ArrayList<FilterGroupBean> selectList = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is a group header and any other value is an option row, matching what
        // getItemViewType returns.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.filter_item_group_layout, parent, false);
            viewHolder = new GroupItemViewHolder(view);
        } else {

            View view = inflater.inflate(R.layout.filter_item_child_layout, parent, false);
            viewHolder = new SubItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Maps the flat adapter position to a group index, an option index and a row type; the
        // option index is only set for type 1 rows.
        FilterItemStatus itemStatus = getItemStatusByPosition(position);
        final FilterTreeListBean<FilterGroupBean, FilterOptionBean> data = mTreeList.get(itemStatus.getGroupItemIndex());
        final int groupIndex = itemStatus.getGroupItemIndex();
        final int subIndex = itemStatus.getSubItemIndex();
        if (itemStatus.getViewType() == 0) {
            GroupItemViewHolder groupHolder = ((GroupItemViewHolder) holder);
            onBindGroupHolder(groupHolder, data.getGroupDao(), groupIndex, position);
        } else if (itemStatus.getViewType() == 1) {
            try {
                SubItemViewHolder subHolder = ((SubItemViewHolder) holder);
                onBindSubHolder(subHolder, data.getSubList().get(subIndex), subIndex, groupIndex, position);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mGroupItemStatus == null || mGroupItemStatus.size() == 0) {
            return 0;
        }
        // Each group adds one header row plus either all its options when expanded or min(options,
        // minCount) when collapsed; e.g. a collapsed group of 5 with minCount 3 adds 4 rows, and
        // an expanded group of 2 adds 3.
        for (int i = 0; i < mTreeList.size(); i++) {
            itemCount++;
            int subSize = mTreeList.get(i).getSubList().size();
            if (mGroupItemStatus.get(i)) {
                itemCount = itemCount + subSize;
            } else {
                int minCount = mTreeList.get(i).getMinCount();
                itemCount = (subSize > minCount) ? (itemCount + minCount) : (itemCount + subSize);
            }
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {

        return getItemStatusByPosition(position).getViewType();
    }

    //动态加载数据，notifyDataSetChanged
    public void setData(List<FilterTreeListBean<FilterGroupBean, FilterOptionBean>> list) {
        mTreeList.clear();
        // Only the list is copied; the beans are shared, so later setCheck calls change the
        // caller's objects.
        mTreeList.addAll(list);
        // Must run before notifyDataSetChanged, because counting and mapping rows read one flag
        // per group.
        initGroupItemStatus();
        notifyDataSetChanged();
    }

    //更新group展开状态
    private void toggleMoreHide(int groupIndex) {
        // Out-of-range indexes are ignored. A full refresh is needed because the group's row count
        // changes.
        if (groupIndex < mTreeList.size()) {
            mGroupItemStatus.set(groupIndex, !mGroupItemStatus.get(groupIndex));
            notifyDataSetChanged();
        }
    }

    private void initGroupItemStatus() {
        if (mGroupItemStatus == null) {
            mGroupItemStatus = new ArrayList<>();
        }
        mGroupItemStatus.clear();

        /******根据section是否展开/折叠 初始化GroupStatus***********/
        for (FilterTreeListBean<FilterGroupBean, FilterOptionBean> item : mTreeList) {
            // Resets every flag to the group's own isExpand value, so header toggles made before a
            // new setData are lost.
            mGroupItemStatus.add(item.isExpand());
        }
    }

    public class GroupItemViewHolder extends RecyclerView.ViewHolder {

        GroupItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class SubItemViewHolder extends RecyclerView.ViewHolder {

        SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void onBindGroupHolder(GroupItemViewHolder holder, FilterGroupBean filterDao, final int groupIndex, final int position) {

        View view = holder.itemView;

        // groupIndex is captured at bind time, and the listener is replaced on every rebind, so it
        // follows the row if the row moves.
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                toggleMoreHide(groupIndex);

            }
        });

        TextView mTvFilter = view.findViewById(R.id.filter_group_item_title);
        mTvFilter.setText(filterDao.getTitle());

        CheckBox mCbFilter = view.findViewById(R.id.filter_group_item_check);
        // The checkbox only mirrors the expanded flag; the click on the whole header row does the
        // toggling.
        mCbFilter.setChecked(mGroupItemStatus.get(groupIndex));

        // The expand control is hidden when getOptionSize() is 3 or less.
        mCbFilter.setVisibility(filterDao.getOptionSize() <= 3 ? View.GONE : View.VISIBLE);

    }

    private void onBindSubHolder(SubItemViewHolder holder, FilterOptionBean optionDao, int subIndex,
                                 final int groupIndex, final int position) {
        if (optionDao == null) return;
        View view = holder.itemView;

        final CheckBox mCbSub = view.findViewById(R.id.mCbSub);

        mCbSub.setText(optionDao.getName());
        mCbSub.setChecked(optionDao.isCheck());

        // Existing params are cast to LinearLayout.LayoutParams. New params with centred gravity
        // are made only when none are set.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCbSub.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        //宽 = (屏幕宽*0.8 - 4个padding）/3
        lp.width = (int)((Variable.WIDTH * 0.8 - Util.toDip(10)*4)/ GRID_SPAN);
        // Height is fixed, whatever the length of the label.
        lp.height = Util.toDip(32);
        mCbSub.setLayoutParams(lp);
        mCbSub.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // CheckBox toggles itself before its click listener runs, so this is the new state
                // the user chose.
                boolean check = mCbSub.isChecked();
                if (mTreeList.get(groupIndex) != null && mTreeList.get(groupIndex).getGroupDao() != null) {
                    FilterGroupBean groupBean = mTreeList.get(groupIndex).getGroupDao();
                    // A single-choice group has every option cleared first, so at most one stays
                    // checked; clicking the checked one leaves it false and the group with nothing
                    // selected.
                    if (!groupBean.isMultiCheck()) {
                        List<FilterOptionBean> temp = mTreeList.get(groupIndex).getSubList();
                        for (FilterOptionBean bean : temp) {
                            bean.setCheck(false);
                        }
                    }
                    optionDao.setCheck(check);
                    // Rebinds all rows so the cleared sibling checkboxes show the model state.
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 根据Position得到FilterItemStatus
     */
    private FilterItemStatus getItemStatusByPosition(int position) {
        // itemCount holds the flat position of group i's header and grows by the same row count
        // that getItemCount uses; once it passes position, the row must be an option of group i -
        // 1.
        FilterItemStatus itemStatus = new FilterItemStatus();
        int itemCount = 0;
        int i = 0;
        for (; i < mGroupItemStatus.size(); i++) {//此方法针对position连续寻找对应位置
            if (itemCount == position) {  //判断当前itemCount与Position是否相等，相等说明当前为TypeView
                itemStatus.setViewType(0);
                itemStatus.setGroupItemIndex(i);
                break;
            }
            if (itemCount <= position) {//itemCount小于position，累加当前group的item数后继续查找
                FilterTreeListBean<FilterGroupBean, FilterOptionBean> dao = mTreeList.get(i);
                int subSize = dao.getSubList().size();
                int minCount = dao.getMinCount();
                // Rows of group i: the header plus min(options, minCount). The next step adds the
                // remaining options when the group is expanded and has more than minCount.
                itemCount = (subSize > minCount) ? (itemCount + 1 + minCount) : (itemCount + 1 + subSize);
                if (mGroupItemStatus.get(i) && subSize > minCount) {
                    itemCount = itemCount + subSize - minCount;
                }
                continue;
            }

            //当前i位置不是，往前一位预测
            itemStatus.setViewType(1);
            itemStatus.setGroupItemIndex(i - 1);

            //根据当前position 获取item的是第几个
            FilterTreeListBean<FilterGroupBean, FilterOptionBean> dao = mTreeList.get(i - 1);
            int subSize = dao.getSubList().size();
            // temp is itemCount minus the full option count. Every branch below works out to
            // position - headerPosition - 1; in the example temp = 4 - 5 = -1 and ind = 2 + 1 - 5
            // + 3 = 1, the second option of A.
            int temp = itemCount - subSize;
            if (!mGroupItemStatus.get(i - 1)) {
                int ind;
                if (subSize > dao.getMinCount()) {
                    ind = position - temp - subSize + dao.getMinCount();
                } else {
                    ind = position - temp;
                }
                itemStatus.setSubItemIndex(ind);
            } else {
                itemStatus.setSubItemIndex(position - temp);
            }
            break;

        }


        // Reached when the loop ran past the last header without a break, so the position lies in
        // the last group's options. E.g. a last group with 2 options, expanded, header at 4:
        // position 6 ends with itemCount 7, temp 5 and option index 1.
        if (i >= mGroupItemStatus.size()) {

            itemStatus.setViewType(1);
            itemStatus.setGroupItemIndex(i - 1);

            int subSize = mTreeList.get(i - 1).getSubList().size();
            int minCount = mTreeList.get(i - 1).getMinCount();
            int temp = itemCount - subSize;

            if (!mGroupItemStatus.get(i - 1)) {
                int ind;
                if (subSize > minCount) {
                    ind = position - temp - subSize + minCount;
                } else {
                    ind = position - temp;
                }
                itemStatus.setSubItemIndex(ind);
            } else {
                itemStatus.setSubItemIndex(position - temp);
            }

        }


        return itemStatus;
    }


    public void clearSelectOption() {
        // Unchecks every option in every group, including ones hidden in collapsed groups, then
        // rebinds.
        for (FilterTreeListBean<FilterGroupBean, FilterOptionBean> item : mTreeList) {
            for (FilterOptionBean bean : item.getSubList()) {
                bean.setCheck(false);
            }
        }

        notifyDataSetChanged();
    }


    public ArrayList<FilterGroupBean> getSelectOptions() {
        selectList.clear();
        for (FilterTreeListBean<FilterGroupBean, FilterOptionBean> item : mTreeList) {
            // Each entry is a new group bean holding only the id, the title and the checked
            // options; the option beans themselves are the shared ones.
            FilterGroupBean group = new FilterGroupBean();
            FilterGroupBean temp = item.getGroupDao();
            group.setId(temp.getId());
            group.setTitle(temp.getTitle());

            ArrayList<FilterOptionBean> list = new ArrayList<>();
            for (FilterOptionBean op : item.getSubList()) {
                if (op.isCheck()) {
                    list.add(op);
                }
            }
            // Groups with nothing checked are left out of the result.
            if (list.size() > 0) {
                group.setCheckOption(list);
                selectList.add(group);
            }

        }
        return selectList;
    }

}
