/*
 * Hosts an X5 bridge web view inside a page component and drives it through the host's lifecycle.
 * setData reads the URL and mode flags from a Bundle, and it must run before init, because init
 * reads mCurrentUrl and isHideProgress. init then builds the views, the X5WebViewUtil helper, the
 * web settings, the layout, the statistics hooks and the listeners, in that order. showData
 * resolves or fetches a URL and loads it after a short delay. The inner web view client tracks the
 * current URL, injects scripts after each page, reports ad and news statistics and routes links.
 * JS interfaces, EventUtil events, login callbacks and a broadcast receiver feed results back
 * through mX5WebViewUtil, and destroy tears all of this down at most once.
 */
package com.zenbefen.android.factory.comp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.IWebViewCommonCallBack;
import com.zenbefen.android.factory.util.IWebViewPermission;
import com.zenbefen.android.factory.util.IWebViewPermissionCallBack;
import com.zenbefen.android.factory.util.InfoJSCallbackImpl;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5WebViewUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebViewClient;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.views.webview.X5BridgeWebViewClient;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompWeb extends CompWebBase implements X5BridgeWebView.OnScrollChangedListener {

    /**
     * Root of the inflated layout, added to this component in initViews; fragmentVisible only
     * loads when it is non-null.
     */
    protected View dataView;
    /**
     * Set to null by destroy when the activity is finishing, which is why later callbacks test it
     * for null.
     */
    protected X5BridgeWebView web_view;
    private ImageView webRefresh;
    private RelativeLayout rootLayout;
    /**
     * Read from the bundle key "is_sign_up". When true it selects SignUpJavaScript for the
     * "android" interface, registers the scroll listener and enables the reload path in onStart.
     */
    protected boolean isModSignUp = false;//signup2 模块兼容处理
    /**
     * Set in setData when the URL carries "showOutlinkMenu=1", and set to true whenever the
     * helper's outlink-menu listener fires.
     */
    protected boolean showOutlinkMenu = false;
    protected boolean webSpecialBack = false;
    /**
     * Mirrors the flag passed to interactivePopDisabledCallBack, which is also forwarded to
     * callBack.enableGoBack.
     */
    private boolean enableBack = true;

    /**
     * True when the "mxu_params" string contains "showProgress=0". initUtils copies it into
     * X5WebViewParams, so changing it after init has no effect on the helper.
     */
    protected boolean isHideProgress = false;
    private FrameLayout video_layout;

    protected boolean isH5Web = false;
    protected boolean mainTab;
    protected String containerSign;
    protected CustomAdBean adBean;
    /**
     * Built in initUtils from the context, activity, sign, web view, handler, action bar, the
     * progress flag, the container sign and the video layout.
     */
    public X5WebViewUtil.X5WebViewParams mX5WebViewParams;
    /**
     * Central helper for loading, JS bridging, results and lifecycle. It is null until initUtils
     * runs, and fragmentVisible creates it lazily if needed.
     */
    public X5WebViewUtil mX5WebViewUtil;
    /**
     * Query suffix returned by the m_appointment request. Once it is non-empty, getParams skips
     * the request and goes straight to showData.
     */
    private String urlParmas;

    /**
     * 美团等外链页面的标记值
     */
    private boolean isMeituanUrl = false;

    /**
     * 美团支付页面的标记值
     */
    private boolean isMeituanMoviePayurl = false;
    /**
     * Set together with the flags above by setMeituanParam on every page start, and read when
     * MeituanJSHandler.show runs.
     */
    private boolean resetTitle = false;
    private boolean isWanda3DUrl = false;
    private boolean ishomePage = false;
    /**
     * Set to true by goToSignUp and to false by goToMap. onStart consumes it to reload the page
     * after returning from the sign-up edit screen.
     */
    private boolean isNeedFeresh = false;
    /**
     * Ensures feedBackAdStatistics reports at most once per component.
     */
    private boolean isAdStatisticFinished = false;

    /**
     * Pending authentication result. Events fill these fields and onResume delivers them to the
     * page, then clears the pending flag.
     */
    private boolean authenticationCallBack = false;
    private boolean authenticationSuccess = false;

    private boolean isLivingCheck = false;
    private String livingCheckFilePath = "";

    /**
     * Taken from the bundle key "id", with "" as the default. When non-empty, pages on the same
     * host as mUrl receive it through submitJsGetID.
     */
    protected String bundleParamID = "";

    /**
     * Guard that makes destroy run its teardown only once, even though both onPause and onDestroy
     * call it.
     */
    private boolean isDestroy = false;

    /**
     * Bridges page permission requests to BaseFragmentActivity.requestPermission with request code
     * 0 and reports the grant or denial as a boolean. If mContext is not a BaseFragmentActivity,
     * the callback is never invoked.
     */
    protected IWebViewPermission webViewPermission = new IWebViewPermission() {
        @Override
        public void requestWebPermission(String[] permissios, final IWebViewPermissionCallBack iWebViewPermissionCallBack) {
            if (mContext instanceof BaseFragmentActivity) {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) mContext;
                baseFragmentActivity.requestPermission(0,
                        permissios, new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                iWebViewPermissionCallBack.callback(true);
                            }

                            @Override
                            public void permissionsDenied() {
                                iWebViewPermissionCallBack.callback(false);
                            }
                        });
            }
        }
    };

    public static CompWeb getInstance(Context context) {
        return new CompWeb(context);
    }

    public CompWeb(Context context) {
        super(context);
    }

    @Override
    public void init() {

        initViews();

        initUtils();

        initWebConfig();

        setShownStyle(bundle);

        initStatistics();

        initListener();
    }

    /**
     * Sends an event keyed by sign when sign is non-empty and registers module_data. The
     * "initWechatPay" helper call is made only when an activity is attached.
     */
    private void initStatistics() {
        if (!TextUtils.isEmpty(sign)) {
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }

        Util.registerBeeCloud(module_data);

        if (mActivity != null) {
            mX5WebViewUtil.invoke("initWechatPay", null);
        }
    }

    private void initWebConfig() {
        web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient());
        // OnWebViewClient is wrapped by X5BridgeWebViewClient, so page start, finish, error and
        // URL overriding all come back into this class.
        web_view.setWebViewClient(new X5BridgeWebViewClient(web_view, new OnWebViewClient()));
        //配置设置
        WebSettings webSetting = web_view.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, every load bypasses the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        // 下载监听
        web_view.setDownloadListener(mX5WebViewUtil.new MyDownLoadListener());
        // 初始化设置
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Geolocation, app cache and database storage each get their own private app directory.
        webSetting.setGeolocationDatabasePath(mContext.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setAppCachePath(mContext.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(mContext.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationEnabled(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setAllowUniversalAccessFromFileURLs(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setSavePassword(false);

        // The name "handler" matches the injected call window.handler.show(...) in onPageFinished,
        // which feeds the page HTML into MeituanJSHandler.
        web_view.addJavascriptInterface(new MeituanJSHandler(), "handler");
        // Only one "android" interface is registered. SignUpJavaScript extends X5BridgeJSCallback,
        // so sign-up pages keep the base methods and gain the extra ones. Outside sign-up mode,
        // URLs containing "userLocJS" get no "android" interface at all.
        if (isModSignUp) {
            web_view.addJavascriptInterface(new SignUpJavaScript(mX5WebViewUtil), "android");
        } else {
            if (!mCurrentUrl.contains("userLocJS")) {
                web_view.addJavascriptInterface(new X5BridgeJSCallback(mX5WebViewUtil), "android");
            }
        }

        // Video parameters are passed only when the X5 extension object is available; otherwise
        // this step is skipped.
        if (web_view.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            //true表示标准全屏，false表示X5全屏
            data.putBoolean("standardFullScreen", true);
            //true表示支持横屏并列播放，false则不支持
            data.putBoolean("supportLiteWnd", false);
            //设置横屏进入全屏时，初始的全屏模式
            data.putInt("DefaultVideoScreen", 1);
            web_view.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }


        // Cookies are written for the URL before it loads. An "avoidlogin" URL replaces the whole
        // user agent, with no separator between the Android release and the "TzptApp/" token. Any
        // other URL keeps the default agent and appends Util.getUserAgent after a space.
        Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);
        if (mCurrentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString("Android/" + Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
        } else {
            String ua = web_view.getSettings().getUserAgentString();
            web_view.getSettings().setUserAgentString(ua + " " + Util.getUserAgent());
        }
    }

    /**
     * Registers the login listener, the event subscription and the broadcast receiver before
     * inflating the layout. destroy undoes all three.
     */
    protected void initViews() {
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        initRegisterReceiver();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        dataView = inflater.inflate(R.layout.view_outlink_x5bridge_webview, null);
        // The background colour is applied to the inflated root before the view is added to this
        // component.
        dataView.setBackgroundColor(globalBackground);
        web_view = (X5BridgeWebView) dataView.findViewById(R.id.web_view);
        webRefresh = (ImageView) dataView.findViewById(R.id.web_refresh);
        rootLayout = dataView.findViewById(R.id.root_layout);
        video_layout = dataView.findViewById(R.id.video_layout);
        addView(dataView);
    }


    /**
     * The first X5WebViewUtil exists only to create the inner X5WebViewParams instance. The helper
     * actually used is the second one, built from those params. Calling this again, as
     * fragmentVisible may, replaces the helper and registers its handlers again.
     */
    protected void initUtils() {

        X5WebViewUtil x5WebViewUtil = new X5WebViewUtil();
        mX5WebViewParams = x5WebViewUtil.new X5WebViewParams(mContext, mActivity, sign, web_view, handler, actionBar, false, isHideProgress, containerSign, video_layout);
        mX5WebViewUtil = new X5WebViewUtil(mX5WebViewParams);
        mX5WebViewUtil.setLayout(rootLayout);

        mX5WebViewUtil.registerHandler();
        mX5WebViewUtil.setPermissionCallBack(webViewPermission);

        mX5WebViewUtil.setCommonCallBack(new IWebViewCommonCallBack() {
            @Override
            public void interactivePopDisabledCallBack(boolean disabled) {
                // The same disabled value is both stored and sent to callBack, so callBack must
                // already be set when the page triggers this.
                enableBack = disabled;
                callBack.enableGoBack(disabled);
            }
        });
    }

    @Override
    public void setAFragment(BaseSimpleFragment mFragment) {
        super.setAFragment(mFragment);
        if (mX5WebViewUtil != null) {
            mX5WebViewUtil.setFragment(mFragment);
        }
    }

    @Override
    public void setLoadingProgressBar(ProgressBar loadingProgressBar) {
        super.setLoadingProgressBar(loadingProgressBar);
        if (mX5WebViewUtil != null) {
            mX5WebViewUtil.setProgressBar(loadingProgressBar);
        }
    }

    /**
     * The scroll listener is installed only in sign-up mode, so onScrollChanged fires only for
     * sign-up pages.
     */
    protected void initListener() {
        if (isModSignUp) {
            web_view.setOnScrollChangedListener(this);
        }

        mX5WebViewUtil.setShowOutlinkMenuListener(new X5WebViewUtil.IShowOutlinkMenuListener() {
            @Override
            public void ShowOutlink() {
                showOutlinkMenu = true;
            }
        });

        if (webRefresh != null) {
            webRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh button reloads mCurrentUrl, which onPageStarted keeps updated.
                    // It therefore reloads the page the user is on, not the start URL.
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            });
        }

        web_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                interceptTouchAction(event);
                // Returning false lets the web view handle every touch as usual. The listener only
                // adds slider interception through interceptTouchAction.
                return false;
            }
        });

    }


    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        Boolean isTabChange = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isTabChangeGoBack", "0"));//是否tab切换后回退浏览轨迹
        if (isTabChange) {//是否tab切换后回退浏览轨迹
            if (webCanGoBack()) {
                webGoBack();
            }
            //清除cookie
            CookieSyncManager.createInstance(mActivity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient());
            web_view.setWebViewClient(new X5BridgeWebViewClient(web_view, new OnWebViewClient()));
            web_view.clearCache(true);//清除缓存
            mX5WebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    web_view.clearHistory();
                    updateButton();
                }
            }, 1000);
        }
    }

    @Override
    public void setData(Bundle bundle) {
        super.setData(bundle);

        if (Util.isEmpty(mParams)) {
            mParams = bundle.getString("mxu_params");
            if (!Util.isEmpty(mParams)) {
                isHideProgress = mParams.contains("showProgress=0");
            }
        }
        if (Util.isEmpty(mUrl)) {
            mUrl = bundle.getString("outLink");
        }
        mCurrentUrl = TextUtils.isEmpty(mUrl) ? "" : mUrl;
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith("file://")) {//如果是file:// 统一转换file:///android_asset开头
                mUrl = mUrl.replace("file://", "file:///android_asset/");
            }
        }

        // mCurrentUrl is non-empty exactly when mUrl is, so testing mUrl here is consistent with
        // the guard.
        if (!Util.isEmpty(mCurrentUrl)) {
            showOutlinkMenu = mUrl.contains("showOutlinkMenu=1");
            webSpecialBack = mUrl.contains("webSpecialBack=1");
        }
        isModSignUp = bundle.getBoolean("is_sign_up", false);// 关于报名模块的参数
        // True unless the context is a WebActivity, as decided by isSubActivityWeb.
        isH5Web = !isSubActivityWeb();
        // Ad data used later by feedBackAdStatistics. When it is null, no ad statistics are sent.
        adBean = (CustomAdBean) bundle.getSerializable("serializable_bean");//广告数据，用于广告统计
        mainTab = bundle.getBoolean("maintab");
        containerSign = bundle.getString("sign_of_listcontainer");
        bundleParamID = bundle.getString("id", "");

    }


    /**
     * A webStyle of "1" shows the refresh button with a 15dp right margin and a bottom margin from
     * attrs/webRefreshMarginBottom (default 0). Any other value hides it.
     */
    private void setShownStyle(Bundle bundle) {
        /**
         * 根据配置文件及传值，是否显示webViewRefresh
         */
        if (TextUtils.equals("1", webStyle)) {
            float webRefreshMarginBottom = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/webRefreshMarginBottom", 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webRefresh.getLayoutParams();
            if (params != null) {
                params.setMargins(0, 0, Util.dip2px(15), Util.dip2px(webRefreshMarginBottom));
                webRefresh.setLayoutParams(params);
            }
            webRefresh.setVisibility(View.VISIBLE);
        } else {
            webRefresh.setVisibility(View.GONE);
        }

        // Menu height comes from the bundle. When it is 0 on a tabbed main UI, for a main tab
        // whose sign is not a "more" module, it falls back to attrs/menuActualHeight, then
        // attrs/menuHeight, then 0.
        int menuMargin = bundle.getInt(Constants.MENU_HEIGHT);
        if ((ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) && mainTab && menuMargin == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuMargin = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }

        // A positive height becomes the web view's bottom margin through Util.toDip. Layout params
        // that are neither RelativeLayout nor LinearLayout are left unchanged.
        if (menuMargin > 0) {//设置webview下边距
            if (web_view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, menuMargin == 0 ? Util.toDip(50) : Util.toDip(menuMargin));
                web_view.setLayoutParams(layoutParams);
            } else if (web_view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) web_view.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, menuMargin == 0 ? Util.toDip(50) : Util.toDip(menuMargin));
                web_view.setLayoutParams(layoutParams);
            }
        }
    }


    @Override
    public void setData(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("outLink", url);
        setData(bundle);
    }

    @Override
    public void showData() {
        if (!TextUtils.isEmpty(mUrl)) {
            if (callBack != null) {
                callBack.showData();
            }
            showDataWitUrl();
        } else {
            if (callBack != null) {
                callBack.showLoading();
            }
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "webview/webview_url") + "&m_id=";
            DataRequestUtil.getInstance(mContext).request(url,
                    new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            // Replies that arrive after the activity is gone or finishing are
                            // dropped.
                            if (mActivity == null || mActivity.isFinishing())
                                return;

                            try {
                                JSONObject json = new JSONObject(response);
                                mUrl = JsonUtil.parseJsonBykey(json, "url");
                                mCurrentUrl = mUrl;
                                showData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block runs even after a JSON error. In that case
                                // mUrl keeps whatever value it had, and this check decides between
                                // loading it and reporting failure.
                                if (!TextUtils.isEmpty(mUrl)) {
                                    if (callBack != null) {
                                        callBack.showData();
                                    }
                                    showDataWitUrl();
                                } else {
                                    if (callBack != null) {
                                        callBack.showFailure();
                                    }
                                }
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {

                        @Override
                        public void errorResponse(String error) {
                            // A network error shows failure only while the activity is still
                            // alive.
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (callBack != null) {
                                callBack.showFailure();
                            }
                        }
                    });
        }
    }

    /**
     * Loads after 100 ms on the Util handler. mCurrentUrl is read when the runnable runs, so a
     * change made during the delay is what gets loaded. An empty URL loads nothing.
     */
    public void showDataWitUrl() {
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(mCurrentUrl)) {
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            }
        }, 100);

    }

    /**
     * Reloads mUrl, the start URL after the file rewrite, rather than the current page.
     */
    @Override
    public void reload() {
        super.reload();
        mX5WebViewUtil.loadUrl(mUrl);
    }

    @Override
    public void loadUrl(String urlOrJs) {
        super.loadUrl(urlOrJs);
        mX5WebViewUtil.loadUrl(urlOrJs);
    }


    /**
     * Records the latest visibility, so the refresh event only scrolls a page that is showing.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void fragmentVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && dataView != null && web_view != null) {
            if (mX5WebViewUtil == null) {
                initUtils();
            }
            loadWebViewUrl();
        }

        if (isVisibleToUser) {
            if (mX5WebViewUtil != null) {
                mX5WebViewUtil.onResume();
            }
        } else {
            if (mX5WebViewUtil != null) {
                mX5WebViewUtil.onPause();
            }

            if (web_view != null) {
                web_view.evaluateJavascript(stopPlayJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }
    }

    /**
     * Pauses every video element on the page. It is run when the fragment becomes hidden.
     */
    private String stopPlayJs = "var videos = document.getElementsByTagName('video');" +
            "  for (var i=0;i < videos.length;i++){" +
            "  videos[i].pause();" +
            "  }";

    /**
     * Applies the same cookie and user-agent rules as initWebConfig. An "avoidlogin" URL first
     * gets login and extra parameters through getExtraParam; any other URL goes straight to
     * showData.
     */
    private void loadWebViewUrl() {
        Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);

        if (mCurrentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString("Android/" + Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
            getExtraParam();
        } else {
            String ua = web_view.getSettings().getUserAgentString();
            web_view.getSettings().setUserAgentString(ua + " " + Util.getUserAgent());
            showData();
        }
    }

    /**
     * Without a user token, this opens login, and only a successful login clears history and
     * continues to getParams. With a token, it continues immediately.
     */
    public void getExtraParam() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    web_view.clearHistory();
                    getParams();
                }
            });
        } else {
            getParams();
        }
    }

    /**
     * Requests the m_appointment URL once and appends its "result" with a leading "&" to
     * mCurrentUrl. For example, "uid=5" becomes "&uid=5". mUrl stays unchanged, and showData loads
     * the extended mCurrentUrl because mUrl is non-empty.
     */
    public void getParams() {
        String appointmentMemberUrl = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "m_appointment");
        if (!TextUtils.isEmpty(appointmentMemberUrl) && TextUtils.isEmpty(urlParmas)) {
            DataRequestUtil.getInstance(mContext).request(appointmentMemberUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject objectMember = new JSONObject(response);
                        urlParmas = objectMember.optString("result");
                        if (!urlParmas.startsWith("&")) {
                            urlParmas = "&" + urlParmas;
                        }
                        mCurrentUrl = mCurrentUrl + urlParmas;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            // A malformed reply reports failure instead of loading the page
                            // without the parameters.
                            callBack.showFailure();
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (callBack != null) {
                        callBack.showFailure();
                    }
                }
            });
        } else {
            showData();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (isModSignUp && isNeedFeresh) {
            isNeedFeresh = false;
            //清除cookie
            CookieSyncManager.createInstance(mActivity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.clearCache(true);//清除缓存
            mX5WebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateButton();
                    web_view.clearHistory();
                }
            }, 1000);
        } else {
            updateButton();
        }
    }

    @Override
    public void onResume() {
        if (web_view != null) {
            web_view.onResume();
        }
        //  JS 人脸验证回调处理
        if (authenticationCallBack) {
            mX5WebViewUtil.authenticationHandlerCallBack(authenticationSuccess, isLivingCheck, livingCheckFilePath);
            authenticationCallBack = false;
            //初始化静默活体变量
            isLivingCheck = false;
            livingCheckFilePath = "";
        }

        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        if (web_view != null) {
            web_view.onPause();
        }
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onPause();
        }
        try {
            super.onPause();
            if (mActivity.isFinishing()) {
                destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the remaining steps, so a second call skips them even if a later step
     * throws. The web view is destroyed only when the activity is finishing; the listeners, the
     * receiver and the helper are released in every case.
     */
    private void destroy() {
        if (!isDestroy) {
            if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
                mX5WebViewUtil.getWebViewLifeCycle().onDestroy();
            }
            isDestroy = true;
            if (mActivity.isFinishing() && web_view != null) {
                web_view.destroy();
                web_view = null;
            }
            //用户登录／退出登录监听
            LoginUtil.getInstance(mContext).unregister(this);
            EventUtil.getInstance().unregister(this);
            if (playreceiver != null) {
                mContext.unregisterReceiver(playreceiver);
            }
            if (mX5WebViewUtil != null) {
                mX5WebViewUtil.destory();
            }
        }
    }

    /**
     * Nothing happens unless the helper's lifecycle object exists. Landscape hides the refresh
     * button, and portrait shows it again only when webStyle is "1".
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏方向
                webRefresh.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                if (TextUtils.equals("1", webStyle)) {
                    webRefresh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 112) {
            mX5WebViewUtil.handlerCameraResultData(data);
        } else if (requestCode == 1) {
            mX5WebViewUtil.handlerResultData(data);
        } else if (requestCode == 2 && resultCode == 2) {
            showData();
        } else if (requestCode == 14 || requestCode == 15 || requestCode == 16) {
            mX5WebViewUtil.handlResuleDataBySystem(resultCode, data);
        } else {
            mX5WebViewUtil.handlerPayInvoke(data);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Results are checked in order, and startRecord runs for each granted result until the
            // first non-granted one ends the loop. If audio permission is still missing, a dialog
            // offers to request it again with code 648, which routes the new result back here.
            case 648:
                for (Integer i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    mX5WebViewUtil.startRecord();
                }
                if (!com.zenbefen.android.factory.util.PermissionUtil.Audio(mContext)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(getResources().getString(R.string.permission_audio));
                    builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            com.zenbefen.android.factory.util.PermissionUtil.AudioPermission((Activity) mContext, 648);
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBean bean) {
        super.onEventMainThread(bean);
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(Bimp.imageSelectedItemAction, bean.action)) {
            ArrayList<ImageItem> imgLlist = (ArrayList<ImageItem>) bean.object;
            // An empty or null image list is ignored.
            if (imgLlist != null && imgLlist.size() > 0) {// 有新图片被选中
                mX5WebViewUtil.chooseImage(imgLlist);
            }

        } else if (EventUtil.isEvent(bean, "qrcode_sign", "qrcode_action")) {//用户扫描结果通知
            String result = (String) bean.object;
            // The page receives "1" with the scan text, or "0" when the text is empty.
            if (!Util.isEmpty(result)) {//成功
                mX5WebViewUtil.scanQrObserver("1", result);
            } else {//失败
                mX5WebViewUtil.scanQrObserver("0", result);
            }

        } else if (EventUtil.isEvent(bean, "weixin", "weixin_entry_action")) {//用户微信绑定返回结果通知
            String result = (String) bean.object;
            Map<Object, Object> map = mX5WebViewUtil.getResultMap(result);
            mX5WebViewUtil.bindingWeChatObserver(map);

        } else if (TextUtils.equals(bean.action, "ACTION_AUTHENTICATION_CALLBACK")) {//关于认证的
            isLivingCheck = false;
            authenticationCallBack = true;
            // bean.object must be a Boolean here, because the cast unboxes it. The result is only
            // stored; onResume delivers it to the page.
            authenticationSuccess = (boolean) bean.object;
        } else if (TextUtils.equals(bean.action, "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK")) {//关于认证的---静默活体
            // The living-check variant carries a Bundle with the success flag (default false) and
            // a file path (default "").
            Bundle data = (Bundle) bean.object;
            authenticationCallBack = true;
            isLivingCheck = true;
            authenticationSuccess = data.getBoolean("authen_callback_success", false);
            livingCheckFilePath = data.getString("authen_callback_filepath", "");

        } else {
            //下拉刷新
            if (EventUtil.isEvent(bean, "sign", Constants.RefreshData)) {
                // The refresh event scrolls the page to the top only while this fragment is
                // visible.
                if (isVisibleToUser) {
                    web_view.getView().scrollTo(0, 0);
                }
            }
            //用户绑定手机号回调监听
            if (EventUtil.isEvent(bean, "mandbind_sign", "mandbind_action")) {
                // After phone binding the current page is reloaded; any exception is printed and
                // not passed on.
                try {
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //分享成功
            if (EventUtil.isEvent(bean, "share_success_sign", "share_success_action")) {
                mX5WebViewUtil.OnShareSuccessObserver("1");
            }

            //分享失败
            if (EventUtil.isEvent(bean, "share_error_sign", "share_error_action")) {
                mX5WebViewUtil.OnShareSuccessObserver("0");
            }

            if (EventUtil.isEvent(bean, "ReadNewsService", "finsh_state")) {
                String params = "0";
                mX5WebViewUtil.OnReadH5NewsContent(params);
            }
        }
    }

    @Override
    protected boolean isSubActivityWeb() {
        return mContext instanceof WebActivity;
    }

    @Override
    public void scrollTo(final int i, final int j) {
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (web_view != null && web_view.getX5WebViewExtension() != null) {
                    web_view.getX5WebViewExtension().scrollTo(0, 0);
                }
            }
        }, 50);
    }

    @Override
    public X5BridgeWebView getWebView() {
        return web_view;
    }

    @Override
    public boolean webCanGoBack() {
        return web_view != null ? web_view.canGoBack() : false;
    }

    @Override
    public void webGoBack() {
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        }
    }

    @Override
    public void onScrollChanged(int l, int t) {
        if (web_view != null) {
            callBack.onScrollChanged(l, t);
        }
    }

    // 处理点击分享按钮的事
    @Override
    public void goShareInvoke() {
        //  用户调用接口可能未调用页面share接口，优先获取自定义的值
        mX5WebViewUtil.goShareInvoke(ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_title, mX5WebViewUtil.page_share_title),
                ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_content, mX5WebViewUtil.page_share_content),
                ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_content_url, mX5WebViewUtil.page_share_content_url),
                ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_imgurl, mX5WebViewUtil.page_share_imgurl),
                mX5WebViewUtil.hideShare);
    }

    /**
     * Bound to the looper of the thread that constructs this component. Message 11 calls showData,
     * 12 shows msg.obj as a toast, and 14 reads the four hoge_share_* inputs through
     * android.getShareContent; any other code does nothing.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    showData();
                    break;
                case 12:
                    String message = (String) msg.obj;
                    showToast(message);
                    break;
                case 14:
                    mX5WebViewUtil.loadUrl("javascript:window.android.getShareContent(document.getElementById('hoge_share_title').value,document.getElementById('hoge_share_brief').value,document.getElementById('hoge_share_contentURL').value,document.getElementById('hoge_share_imageLink').value);");
                    break;
            }
        }
    };


    /**
     * Delegates to callBack without a null check, so callBack must be set before any lifecycle or
     * page callback reaches here.
     */
    public void updateButton() {
        callBack.updateButton();
    }

    /**
     * 向页面 getID 方法传入 id、用户 token 及应用信息
     */
    private void submitJsGetID() {

        String jsonObject = bundleParamID + "," + Variable.SETTING_USER_TOKEN + "," + Variable.ANDROID_ID + "," + Variable.ANDROID_KEY;
        Map<String, String> params = new HashMap<>();
        params.put("id", bundleParamID);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        mX5WebViewUtil.loadUrl("javascript:getID(" + JsonUtil.map2json(params) + ")");

    }


    /**
     * JS interface methods are called off the main thread, so onRefresh posts showData to handler.
     */
    public class X5BridgeJSCallback extends InfoJSCallbackImpl {

        public X5BridgeJSCallback(X5WebViewUtil mX5WebViewUtil) {
            super(mX5WebViewUtil);
        }

        //页面调用原生刷新方法
        @Override
        @JavascriptInterface
        public void onRefresh() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showData();
                }
            });
        }
    }

    /**
     * Registered as "android" only in sign-up mode. It adds map, sign-up, dialling and share entry
     * points on top of the base callback.
     */
    public class SignUpJavaScript extends X5BridgeJSCallback {
        public SignUpJavaScript(X5WebViewUtil mX5WebViewUtil) {
            super(mX5WebViewUtil);
        }

        @Override
        @JavascriptInterface
        public void goToMap(String addr, String lat, String lon, final String name) {
            final String address = addr;
            final String lat1 = lat;
            final String log = lon;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putString("log", log);
                    bundle.putString("lat", lat1);
                    bundle.putString("sign", CompWeb.this.bundle.getString("mod_sign", ""));
                    isNeedFeresh = false;
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModSignUpStyle2Map", null), "", "", bundle);
                }
            });
        }

        @JavascriptInterface
        public void goToSignUp() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), null);
                    } else {
                        isNeedFeresh = true;
                        Go2Util.goTo(mContext, Go2Util.join(bundle.getString("mod_sign", ""), "ModSignUpStyle2Edit", null), "", "", bundle);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void makeTel(final String tel) {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.show(Util.getString(R.string.web_dial_tel), tel,
                    new String[]{Util.getString(R.string.web_dial), Util.getString(R.string.web_cancel)},
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {// dail
                            Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            mActivity.startActivity(it);
                        }
                    }, null);
        }

        //该方法不在主线程执行，需要切换到主线程执行
        @JavascriptInterface
        public void getShareData(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (!mX5WebViewUtil.hasBrief) {
                            mX5WebViewUtil.page_share_content = JsonUtil.parseJsonBykey(jsonObject, "content");
                        }
                        mX5WebViewUtil.page_share_title = JsonUtil.parseJsonBykey(jsonObject, "title");
                        mX5WebViewUtil.page_share_content_url = JsonUtil.parseJsonBykey(jsonObject, "content_url");
                        JSONObject imageJson = jsonObject.getJSONObject("pic");
                        String imgurl = JsonUtil.parseJsonBykey(imageJson, "host") +
                                JsonUtil.parseJsonBykey(imageJson, "dir") +
                                JsonUtil.parseJsonBykey(imageJson, "filepath") +
                                JsonUtil.parseJsonBykey(imageJson, "filename");
                        mX5WebViewUtil.page_share_imgurl = imgurl;
                        mX5WebViewUtil.hideShare = false;

                        //分享
                        Bundle bundle = new Bundle();
                        bundle.putString("content", mX5WebViewUtil.page_share_content);
                        bundle.putString("pic_url", imgurl);
                        bundle.putString("title", mX5WebViewUtil.page_share_title);
                        bundle.putString("content_url", mX5WebViewUtil.page_share_content_url);

                        Go2Util.goShareActivity(mContext, sign, bundle, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Receives the page HTML injected by onPageFinished and, on the handler, applies extra scripts
     * according to the URL flags set in onPageStarted.
     */
    public class MeituanJSHandler {
        @JavascriptInterface
        @SuppressLint("NewApi")
        public void show(final String html) {
            handler.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    try {
                        if (isMeituanUrl || isWanda3DUrl) {
                            mX5WebViewUtil.loadMeituanJs();
                        }
                        mX5WebViewUtil.getShareDataJs();// 分享
                        if (isMeituanMoviePayurl) {
                            mX5WebViewUtil.loadMeituanJsOfCs_Header();// H5添加关闭按钮
                        }
                        if (isMeituanUrl || resetTitle) {
                            mX5WebViewUtil.removeMeituanTextJs();// 重置标题头
                        }

                        mX5WebViewUtil.loadVideoJs(html);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 广告统计反馈
     *
     * @param state 步骤（3，表示展示完成；4，表示加载出错）
     */
    private void feedBackAdStatistics(String state) {
        if (!isAdStatisticFinished && adBean != null) {
            Util.customADStatistics(mContext, state, adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(), null);
            isAdStatisticFinished = true;
        }
    }

    /**
     * Page callbacks from the X5 bridge client. It keeps mCurrentUrl and the share defaults in
     * step with the page being shown.
     */
    private class OnWebViewClient extends HogeX5BridgeWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url, boolean superResult) {
            if (url.startsWith("bytedance://")) {//  处理特殊协议，特殊处理
                return true;
            }

            if (mX5WebViewUtil.goScheme(url)) {// 启动
                return true;
            }

            Log.e("WebViewTAG", "overLoading " + url);
            if (url.contains("_ddtarget=push")) {
                Go2Util.goTo(mContext, null, url, null, null);
                return true;
            }

            dealWithLSGJUrl(view, url, "https://www.citytransit.example/h5app/pages/map/bicycel.html", "https://www.citytransit.example/h5app/pages/map/bus.html");

            WebView.HitTestResult hitTestResult = web_view.getHitTestResult();
            if (hitTestResult == null) {
                return superResult;
            }
            int type = hitTestResult.getType();

            // Unknown hit types keep default handling only for URLs starting with "http" and block
            // every other scheme. Any other type passes the share-filtered URL to the base client.
            switch (type) {
                case WebView.HitTestResult.UNKNOWN_TYPE://重定向
                    if (url.startsWith("http")) {
                        return superResult;
                    }
                    return true;
                default:
                    if (url.contains("_ddtarget=push")) {
                        Go2Util.goTo(mContext, null, mX5WebViewUtil.getFilterUrlOfShare(url), null, null);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, mX5WebViewUtil.getFilterUrlOfShare(url), superResult);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            callBack.onPageStarted(url);
            mCurrentUrl = url;
            mX5WebViewUtil.page_share_content_url = url;// 如果不存在默认传此
            setMeituanParam(url);// 区分美团等特殊页面

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!Util.isEmpty(bundleParamID) && !TextUtils.isEmpty(mUrl)
                    && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                submitJsGetID();
            }
            mX5WebViewUtil.loadUrl("javascript:window.handler.show(document.documentElement.outerHTML);");
            mX5WebViewUtil.loadUrl("javascript:(function(){window.HasBridge=true;})()");

            // 分享数据不全时，延时从页面补充分享数据
            if (TextUtils.isEmpty(mX5WebViewUtil.share_title) ||
                    TextUtils.isEmpty(mX5WebViewUtil.share_content) ||
                    TextUtils.isEmpty(mX5WebViewUtil.share_content_url) ||
                    TextUtils.isEmpty(mX5WebViewUtil.share_imgurl)) {
                // Schedules message 13 after 150 ms when any of the four share fields is still
                // empty.
                handler.sendEmptyMessageDelayed(13, 150);
            }

            //动态变更分享参数，从页面的 hoge_share_title、hoge_share_brief、hoge_share_contentURL、hoge_share_imageLink 读取
            if (url.contains("needDynamicUpdateShareInfo=1")) {
                // Sets a static flag on X5WebViewUtil, so it affects every instance. Message 14
                // then reads the share inputs from the page after 150 ms.
                X5WebViewUtil.isNeedDynamicUpdateShareInfo = true;
                handler.sendEmptyMessageDelayed(14, 150);
            }
            // Pages flagged by setMeituanParam wait 300 ms instead of 150 ms before the finish
            // callbacks, button refresh and news report run.
            long time = 150;

            if (isMeituanUrl || isMeituanMoviePayurl) {
                time = 300;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callBack.onPageFinished(url);
                    updateButton();
                    //新闻统计数据
                    if (web_view != null) {
                        // The web view may have been destroyed during the delay, in which case an
                        // empty title is reported.
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext, web_view.getTitle(), mUrl));
                    } else {//可能不存在
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext, "", mUrl));
                    }
                    if (callBack != null) {
                        callBack.showData();
                    }
                    interceptTouchAction(null);
                }
            }, time);

            // History is cleared only when ishomePage is set and the finished URL equals
            // mCurrentUrl, after which the flag is reset.
            if (url.equals(mCurrentUrl) && ishomePage) {
                web_view.clearHistory();
                web_view.clearDisappearingChildren();
                ishomePage = false;
            }
            feedBackAdStatistics("3");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (errorCode == -8) {//当前网络错误问题提示
                try {
                    String errUrl = Uri.decode(failingUrl);
                    Uri uri = Uri.parse(errUrl);
                    String errMsg = uri.getQueryParameter("errorMessage");
                    CustomDialog.showToast(mContext, errMsg, 5000, true);
                } catch (Exception e) {
                }
            }
            updateButton();
            feedBackAdStatistics("4");
        }
    }

    /**
     * && binds tighter than ||, so isMeituanUrl holds for "_outlink=true" or for the other two
     * substrings together. resetTitle needs "_outlink=false" without isMeituanUrl. isWanda3DUrl
     * matches only the URL-encoded form of its parameter.
     */
    private void setMeituanParam(String url) {
        isMeituanUrl = url.contains("_outlink=true") || url.contains("m.maoyan") && url.contains("tmp=buy");
        resetTitle = !isMeituanUrl && url.contains("_outlink=false");
        isMeituanMoviePayurl = url.contains("mpay.meituan.com") && url.contains("payment/index.html");
        isWanda3DUrl = url.contains("isWanda%3Dtrue");

    }

    /**
     * Slider bounds are refreshed from the helper on every move event.
     */
    private int sliderX, sliderY, startX, startY;

    /**
     * 当滑块动态跟随点击位置改变时，需要页面滑动事件被限制
     *
     * @param ev 页面滑动事件
     */
    private void interceptTouchAction(MotionEvent ev) {
        if (mCurrentUrl.contains("interceptTouch=1") || mCurrentUrl.contains("fusion/outlinkIndex")) {
            if (ev == null) {
                web_view.loadUrl("javascript:swiperAdroid()");
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        web_view.loadUrl("javascript:swiperAdroid()");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        sliderX = mX5WebViewUtil.getSliderX();
                        sliderY = mX5WebViewUtil.getSliderY();
                        startX = mX5WebViewUtil.getStartSliderX();
                        startY = mX5WebViewUtil.getStartSliderY();
                        if (Util.toDip(startX) < ev.getX() && ev.getX() < Util.toDip(sliderX) && Util.toDip(startY) < ev.getY() && ev.getY() < Util.toDip(sliderY)) {
                            web_view.requestDisallowInterceptTouchEvent(true);
                        } else {
                            web_view.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
            }

        }
    }

    //  特殊 url 处理：去掉 html? 之后的参数后重新加载
    private void dealWithLSGJUrl(WebView views, String url, String... urls) {
        if (urls != null) {
            List<String> urlList = Arrays.asList(urls);
            if (!ListUtils.isEmpty(urlList)) {
                for (String tempurl : urls) {
                    if (url.contains(tempurl) && url.indexOf("html?") >= 0) {
                        String subStr = url.substring(url.indexOf("html?") + 5);
                        String finalUrl = url.replace(subStr, "");
                        views.loadUrl(finalUrl);
                    }
                }
            }
        }
    }

    private PlayCompletionBroadCastReceiver playreceiver;

    /**
     * Listens for the action formed from the package name plus ".complete". The receiver is
     * unregistered in destroy.
     */
    private void initRegisterReceiver() {
        playreceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter completionfilter = new IntentFilter(mContext.getPackageName() + ".complete");
        mContext.registerReceiver(playreceiver, completionfilter);
    }


    /**
     * Every matching broadcast calls VoiceTimeObserver on the current helper.
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent receiver) {
            mX5WebViewUtil.VoiceTimeObserver();
        }
    }
}
