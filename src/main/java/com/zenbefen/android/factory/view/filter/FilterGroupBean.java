package com.zenbefen.android.factory.view.filter;

import java.util.ArrayList;

/**
 * A filter group: its id (the query key), title, options, and whether several options may be
 * checked at once. The options are all of them in the filter data, the checked ones in a selection.
 */
public class FilterGroupBean {
    private String id;
    private String title;
    private ArrayList<FilterOptionBean> checkOption;
    private boolean multiCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<FilterOptionBean> getCheckOption() {
        return checkOption;
    }

    public void setCheckOption(ArrayList<FilterOptionBean> checkOption) {
        this.checkOption = checkOption;
    }

    public int getOptionSize() {
        return checkOption == null ? 0 : checkOption.size();
    }

    public boolean isMultiCheck() {
        return multiCheck;
    }

    public void setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
    }
}
