package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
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
 * The base of the module pages: hands them their module (sign from the arguments, its config as
 * module_data, its API addresses as api_data), the cache and preferences, and puts the title bar
 * above the content that getContentView makes. Outside the main screen the bar has a back button.
 */
public abstract class BaseSimpleFragment extends Fragment implements HogeActionBar.OnMenuClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected SharedPreferenceService mSharedPreferenceService;
    protected HogeActionBar actionBar;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected LayoutInflater mLayoutInflater;
    /** The parameters the page was opened with ("a=1&b=2"), from the arguments' mxu_params. */
    protected String mxu_param;
    protected DataRequestUtil mDataRequestUtil;
    /** The root that holds the bar and the content view below it; pages lay their own views over it. */
    protected ViewGroup rootLayout;
    protected SystemBarTintManager tintManager;
    /** Told how a list page scrolls (e.g. to move a column bar with it); none unless a host sets one. */
    protected ColumnScrollChangedListener columnScrollChangedListener;

    public interface ColumnScrollChangedListener {
        void setDy(int dy);

        void setScrollY(int scrollY);
    }

    public void setColumnScrollChangedListener(ColumnScrollChangedListener listener) {
        columnScrollChangedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
        hide_actionBar = getArguments() != null && "1".equals(getArguments().getString("HIDE_ACTIONBAR"));
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        tintManager = new SystemBarTintManager(mActivity);
        getModuleData();
    }

    /** Reads what the page needs from its module and arguments, before its views are made. */
    protected void getModuleData() {
        mxu_param = getArguments() == null ? null : getArguments().getString("mxu_params");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        RelativeLayout root = new RelativeLayout(mContext);
        rootLayout = root;
        actionBar = new HogeActionBar(mContext);
        actionBar.setMenuClickListener(this);
        View content = getContentView(inflater);
        if (!isBelowActionBar()) {
            android.widget.FrameLayout frame = new android.widget.FrameLayout(mContext);
            frame.addView(content);
            frame.addView(actionBar);
            rootLayout = frame;
            initActionBar();
            if (hide_actionBar) {
                actionBar.setVisibility(View.GONE);
            }
            return frame;
        }
        actionBar.setId(View.generateViewId());
        root.addView(actionBar);
        RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        below.addRule(RelativeLayout.BELOW, actionBar.getId());
        root.addView(content, below);
        initActionBar();
        // A page inside another page's pager ("HIDE_ACTIONBAR" "1") shows no title bar of its own.
        if (hide_actionBar) {
            actionBar.setVisibility(View.GONE);
        }
        return root;
    }

    /** Cancels the page's requests; pages that keep some override it. */
    protected void destoryRequest() {
    }

    /** The page's content under the title bar; pages make it and keep it in mContentView. */
    protected View getContentView(LayoutInflater inflater) {
        return mContentView;
    }

    /** The module's name as the title, and a back button outside the main screen. */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        if (!(mActivity instanceof MainActivity)) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
    }

    /** Finds the request (loading) and failure layouts of the content view. */
    protected void initBaseViews(View view) {
        mRequestLayout = view.findViewById(R.id.request_layout);
        mLoadingFailureLayout = view.findViewById(R.id.loading_failure_layout);
    }

    /** The back button closes the page. */
    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            mActivity.finish();
        }
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }

    /** The page's content view, made once by getContentView. */
    protected View mContentView;
    /** The page shows no title bar ("HIDE_ACTIONBAR" "1" in its arguments). */
    protected boolean hide_actionBar;

    /** New arguments for a page that is shown again (a menu tab chosen again). */
    public void setDynamicBundle(Bundle bundle) {
    }

    /** Whether the content lies below the title bar; else the bar lies over it. */
    protected boolean isBelowActionBar() {
        return true;
    }

    /** Receives the app's events once a subclass registers with EventUtil. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    }

    /** A swipe from left to right, that the host activity hands on. */
    public void left2Right() {
    }

    /** A swipe from right to left, that the host activity hands on. */
    public void right2Left() {
    }

    public void showToast(String msg) {
        CustomToast.showToast(mContext, msg, 0);
    }

    /** Leaves the page. */
    public void goBack() {
        mActivity.finish();
    }

    protected void showProgressView(boolean isRefresh, View view) {
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
    }

    protected void showContentView(boolean isRefresh, View view) {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
    }

    protected void showLoadingFailureContainer(boolean isRefresh, View view) {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
    }
}
