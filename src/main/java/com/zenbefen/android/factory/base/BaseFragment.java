package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The base of the pages inside another page (a pager's pages): hands them their module, the sign
 * of their arguments with its config as module_data and its API addresses as api_data. Each makes
 * its own view, kept in mContentView.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View mContentView;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
    }
}
