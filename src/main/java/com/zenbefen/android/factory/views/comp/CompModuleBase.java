package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.ArrayList;
import java.util.Map;

/** The base of the module (nine-grid) components that CompUtil makes by style id. */
public class CompModuleBase extends LinearLayout {
    protected Map<String, String> module_data;

    public CompModuleBase(Context context) {
        super(context);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /** Hears whether the module shows (false: the caller takes it away). */
    public interface INavigatorListener {
        void handleCompModuleView(boolean is_show);
    }

    /** Shows the entries of the list's "module" block; the styles lay them out. */
    public void initData(ArrayList<NewsBean> list, INavigatorListener listener) {
    }
}
