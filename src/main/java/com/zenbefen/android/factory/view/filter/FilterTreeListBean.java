package com.zenbefen.android.factory.view.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A group and its sub items for FilterListAdapter. Collapsed (the start), the group shows at most
 * minCount of them, one row of the grid.
 */
public class FilterTreeListBean<G, S> {
    private G groupDao;
    private List<S> subList = new ArrayList<>();
    private boolean expand;
    private int minCount = FilterListAdapter.GRID_SPAN;

    public G getGroupDao() {
        return groupDao;
    }

    public void setGroupDao(G groupDao) {
        this.groupDao = groupDao;
    }

    public List<S> getSubList() {
        return subList;
    }

    /** Null keeps an empty list. */
    public void setSubList(List<S> subList) {
        this.subList = subList == null ? new ArrayList<S>() : subList;
    }

    public boolean isExpand() {
        return expand;
    }

    public int getMinCount() {
        return minCount;
    }
}
