package com.zenbefen.android.factory.view.filter;

/** Where a row of FilterListAdapter points: a group header (type 0) or an option (type 1). */
public class FilterItemStatus {
    private int viewType;
    private int groupItemIndex;
    private int subItemIndex;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getGroupItemIndex() {
        return groupItemIndex;
    }

    public void setGroupItemIndex(int groupItemIndex) {
        this.groupItemIndex = groupItemIndex;
    }

    public int getSubItemIndex() {
        return subItemIndex;
    }

    public void setSubItemIndex(int subItemIndex) {
        this.subItemIndex = subItemIndex;
    }
}
