package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.ArrayList;
import java.util.Map;

/** The base of the module grid styles: the entries of a list's "module" block. */
public abstract class CompModuleBase extends LinearLayout {
    public interface INavigatorListener {
        void handleCompModuleView(boolean is_show);
    }

    protected Map<String, String> module_data;

    public CompModuleBase(Context context) {
        super(context);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public abstract void initData(ArrayList<NewsBean> list, INavigatorListener listener);
}
