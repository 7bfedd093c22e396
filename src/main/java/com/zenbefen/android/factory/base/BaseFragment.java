package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * The base of the fragments inside a page: hands them their module (the sign set on them, else the
 * arguments' "sign"; its config as module_data, its API addresses as api_data), the cache and requests.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View mContentView;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        getModuleData();
    }

    /** Reads the module (module_data, api_data) of the sign; pages add their own arguments. */
    protected void getModuleData() {
        if (sign == null && getArguments() != null) {
            sign = getArguments().getString("sign");
        }
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
    }

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg, 0);
    }

    protected void showToast(int resId, int duration) {
        CustomToast.showToast(mContext, resId, duration);
    }

    /** A swipe from left to right, that the host activity hands on. */
    public void left2Right() {
    }

    /** A swipe from right to left, that the host activity hands on. */
    public void right2Left() {
    }

    /** Receives the app's events once a subclass registers with EventUtil. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    }
}
