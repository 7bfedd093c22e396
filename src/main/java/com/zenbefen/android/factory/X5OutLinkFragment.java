/*
 * Hosts a CompWeb view inside a fragment and keeps the surrounding action bar in step with the web
 * page. onCreate reads colours and layout flags from configuration, and reads feature markers from
 * the "outLink" URL and "mxu_params" arguments. getContentView builds the view once, creates the
 * web component through initX5View, configures it, and attaches edge swipe detectors. The callback
 * sends page-start, page-finish, scroll and back-availability events back to the fragment, which
 * updates the title and the back and close buttons through updateButton2 and updateImageState.
 * Lifecycle, configuration, permission and activity-result calls are passed on to the web
 * component once it exists.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.comp.CompWeb;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.factory.views.comp.web.ICompWebCallBack;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

public class X5OutLinkFragment extends BaseSimpleFragment {

    /**
     * Ids for action bar menus and left views, matched in onMenuClick; they share one id space
     * with -2 and 1, which this class also handles or removes.
     */
    private static final int SHARE_MENU = 16;
    private static final int CLEAR_VIEW = 17;
    private static final int GOBACK = 18;
    private static final int SHOW_OUTLINK_MENU = 19;
    private static final int CLOSE_VIEW = 20;
    private ProgressBar progress;

    /**
     * mUrl holds the start URL and is not changed after onCreate; mCurrentUrl follows each
     * finished load, and updateImageState compares the two to tell when the start page is showing.
     */
    private String mUrl;
    private String mCurrentUrl;
    private int webNavTextcolor;
    private int navBarBackground;
    private int navBarTitleColor;

    /**
     * Views whose touches feed the swipe detectors built in initListener.
     */
    private View webview_gesture_left, webview_gesture_right;

    /**
     * Set through the callback's enableGoBack; while false, the gesture views return false from
     * onTouch, so touches pass through them.
     */
    private boolean enableBack = true;
    /**
     * Set to true only on the special-back path in onMenuClick; once true, updateButton2 always
     * takes its reset branch.
     */
    private boolean isHomePage = false;
    /**
     * Records whether updateImageState has already swapped the GOBACK view for the clear or close
     * button, so the swap happens once until history runs out.
     */
    private boolean btnChanged = false;
    protected boolean isModSignUp = false;
    private boolean isMainWebInitActionbarFinished = false;// 判断Main_web的actionbar是否初始化过，初始化过就无需再次初始化
    protected boolean showOutlinkMenu = false;// 是否显示更多菜单按钮
    protected boolean webSpecialBack = false;// 网页特殊返回
    protected boolean isHideProgress = false;//是否禁用加载进度条
    protected CompWebBase webBase;
    private boolean navCloseImageBtnOnRight = false;//navCloseImageBtnOnRight = false  关闭按钮在左边    navCloseImageBtnOnRight = true   关闭按钮在右边

    /**
     * Expects the arguments bundle to be present, since it is read without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        webNavTextcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999");
        navBarBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        navBarTitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");
        navCloseImageBtnOnRight = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navCloseImageBtnOnRight", "0"));
        mUrl = bundle.getString("outLink");
        isModSignUp = bundle.getBoolean("is_sign_up", false);
        mCurrentUrl = mUrl;
        String mParams = bundle.getString("mxu_params");
        // Markers are plain substring checks: a params string such as "a=1&showProgress=0" turns
        // the progress bar off.
        if (!Util.isEmpty(mParams)) {
            isHideProgress = mParams.contains("showProgress=0");
        }
        // A URL whose query contains "showOutlinkMenu=1&webSpecialBack=1" turns both features on;
        // when a marker is absent the field stays false.
        if (!Util.isEmpty(mUrl)) {
            showOutlinkMenu = mUrl.contains("showOutlinkMenu=1");
            webSpecialBack = mUrl.contains("webSpecialBack=1");
        }
        // For pages marked "webtype=vr", the window is made translucent and, from SDK level 11 up,
        // a window flag is set; Build.VERSION.SDK is a string, so any parse failure is swallowed
        // and the flag is skipped.
        if (!Util.isEmpty(mUrl) && mUrl.contains("webtype=vr")) {
            mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            try {
                int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
                if (currentapiVersion >= 11) {
                    mActivity.getWindow().setFlags(0x1000000,
                            0x1000000);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run after getContentView has created webBase, because webBase is used here without a
     * null check.
     */
    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        webBase.setDynamicBundle(bundle);
    }

    /**
     * In sign-up mode the content is laid out under the action bar instead of below it, which goes
     * with the transparent bar set in initActionBar.
     */
    @Override
    protected boolean isBelowActionBar() {
        return isModSignUp ? false : super.isBelowActionBar();
    }

    @Override
    public void left2Right() {

    }

    /**
     * Only the hide transition is passed on here; visible=true reaches webBase only through
     * setUserVisibleHint.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && webBase != null) {
            webBase.fragmentVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (webBase != null) {
            webBase.fragmentVisible(isVisibleToUser);
        }
    }

    /**
     * The view tree and web component are built only on the first call and cached in mContentView.
     * initX5View must run before the webBase calls. Attributes, arguments and the callback are set
     * before init(), and showData() runs last, after the progress bar is attached.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null) {
            mContentView = inflater.inflate(
                    R.layout.outlink_x5bridge_main, null);
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
            progress = (ProgressBar) mContentView.findViewById(R.id.progress);
            webview_gesture_left = mContentView.findViewById(R.id.webview_gesture_left);
            webview_gesture_right = mContentView.findViewById(R.id.webview_gesture_right);
            initBaseViews(mContentView);
            initX5View();

            webBase.setAttr(mActivity, sign, actionBar);
            webBase.setData(getArguments());
            webBase.setCallBack(callBack);
            webBase.init();
            webBase.setAFragment(this);
            webBase.setLoadingProgressBar(progress);
            webBase.showData();

            initListener();
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned for reuse.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Overridable hook; an override must assign webBase, since getContentView configures it
     * immediately afterwards.
     */
    protected void initX5View() {
        FrameLayout container = (FrameLayout) mContentView.findViewById(R.id.container);
        webBase = new CompWeb(mContext);
        container.addView(webBase);
    }

    /**
     * A fling on the left view calls goBack(); a fling on the right view calls rightClick() on the
     * host activity. The touch listeners return true, so the views keep receiving the move and up
     * events that the detectors need to recognise a fling, even though onDown returns false.
     */
    private void initListener() {
        final GestureDetector leftTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent arg0) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent arg0, MotionEvent arg1,
                                   float arg2, float arg3) {
                goBack();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent arg0) {
            }

            @Override
            public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                                    float arg2, float arg3) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent arg0) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent arg0) {
                return false;
            }
        });
        // The cast requires the host activity to implement HomeEvent when a right-side fling
        // occurs.
        final GestureDetector rightTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent arg0) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent arg0, MotionEvent arg1,
                                   float arg2, float arg3) {
                ((HomeEvent) getActivity()).rightClick();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent arg0) {

            }

            @Override
            public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                                    float arg2, float arg3) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent arg0) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent arg0) {
                return false;
            }
        });
        // While enableBack is true, every touch on this view is consumed, including taps, so
        // nothing underneath receives them.
        webview_gesture_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (enableBack) {
                    leftTouchGesture.onTouchEvent(arg1);
                    return true;
                } else {
                    return false;
                }
            }
        });
        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (enableBack) {
                    rightTouchGesture.onTouchEvent(arg1);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Bridges web component events to the fragment; the loading hooks are routed through protected
     * methods so subclasses can change the loading UI.
     */
    private ICompWebCallBack callBack = new ICompWebCallBack() {
        @Override
        public void enableGoBack(boolean b) {
            // Also mirrors the flag to a hosting WebActivity so that its back handling matches.
            enableBack = b;
            if (mActivity instanceof WebActivity) {
                ((WebActivity) mActivity).setWebBackEnable(b);
            }
        }

        // The loading text is shown only while the page has no title yet, so an existing title is
        // kept during later loads.
        @Override
        public void onPageStarted(String url) {
            if (TextUtils.isEmpty(webBase.getWebView().getTitle())) {
                setHeaderText(Util.getString(R.string.web_loading));
            }
        }

        @Override
        public void onPageFinished(String function) {
            mCurrentUrl = function;//当前WEB页面加载的URL
            // The page title becomes the header after each finished load.
            if (webBase != null && webBase.getWebView() != null) {
                setHeaderText(webBase.getWebView().getTitle());
            }
        }

        // Fades the action bar from clear to opaque white over the first WIDTH*0.64 minus bar
        // height pixels of scroll. Example: WIDTH 1080 and bar height 144 give a threshold of
        // 547.2; t=100 gives alpha 100*255/547.2 = 46, which is "2e", so the colour is
        // "#2eFFFFFF".
        @Override
        public void onScrollChanged(int t, int oldt) {
            if (t < Variable.WIDTH * 0.64 - actionBar.getHeight()) {
                int alpha = (int) (t * 255 / (Variable.WIDTH * 0.64 - actionBar.getHeight()));
                // Single-digit hex alphas are zero-padded so the string always has 8 hex digits;
                // alpha 10 becomes "0a", giving "#0aFFFFFF".
                String color = "#" + (Integer.toHexString(alpha).length() == 1 ? ("0" + Integer.toHexString(alpha)) : (Integer.toHexString(alpha))) + "FFFFFF";
                Log.e("SZH", "color:" + color);
                actionBar.setBackgroundColor(Color.parseColor(color));
            } else {
                actionBar.setBackgroundColor(Color.WHITE);
            }
        }

        @Override
        public void updateButton() {
            updateButton2();
        }

        @Override
        public void showData() {
            dataShown();
        }

        @Override
        public void showLoading() {
            dataLoading();
        }

        @Override
        public void showFailure() {
            dataShowFailure();
        }
    };

    /**
     * Chooses one of three bar setups: hidden, sign-up (transparent, no title, optional share
     * menu), or normal. updateButton2 calls this method again, so the normal branch runs many
     * times over a page's life.
     */
    @Override
    protected void initActionBar() {
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
            return;
        }
        if (isModSignUp) {
            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.setBackgroundColor(Color.TRANSPARENT);
            // This share switch is read from module_data, defaulting to "1", so the share menu is
            // shown unless it is turned off.
            boolean isShow = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "artts/is_show_share", "1"));
            if (isShow) {
                actionBar.addMenu(SHARE_MENU, R.drawable.outlink_menu_selector);
            }
            actionBar.setTitle("");
            actionBar.setDividerVisible(false);
            Util.setVisibility(actionBar.getTitleView(), View.GONE);
        } else {
            showOutlinkMenu();
            if (webBase != null && !TextUtils.isEmpty(webBase.getWebView().getTitle())) {
                setHeaderText(webBase.getWebView().getTitle());
            }
            // On a non-WebActivity host, the base setup runs only the first time, guarded by the
            // flag, but menu 1 is removed on every call.
            if (!isSubActivityWeb()) {
                if (!isMainWebInitActionbarFinished) {
                    super.initActionBar();
                }
                isMainWebInitActionbarFinished = true;
                actionBar.removeMenu(1);
            } else {
                // Within a WebActivity, configuration decides whether the text back view sits on
                // the left or a close icon sits on the right. The configured background image
                // takes priority over the plain colour.
                if (!navCloseImageBtnOnRight)
                    actionBar.addLeftView(GOBACK, getLeftBackView(webNavTextcolor));
                else
                    actionBar.addMenu(CLOSE_VIEW, getNavBarImageView(R.drawable.web_close, true));
                actionBar.setBackView(R.drawable.nav_back_selector);
                actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
                String menuImg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "");
                Drawable drawable1 = ThemeUtil.getDrawable(menuImg);
                if (drawable1 != null) {
                    actionBar.setBackground(drawable1);
                } else {
                    actionBar.setBackgroundColor(navBarBackground);
                }
                actionBar.setTitleColor(navBarTitleColor);
            }
        }
    }

    /**
     * Does nothing when webBase is null or titles are turned off; otherwise the title is set
     * through webBase's message queue, so it runs on the view's UI thread.
     */
    public void setHeaderText(final String txt) {
        if (webBase != null && webBase.showWebTitle()) {
            webBase.post(new Runnable() {
                @Override
                public void run() {
                    actionBar.setTitleWithLength(txt);
                }
            });
        }
    }

    /**
     * Any exception raised while handling a menu click is swallowed.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        try {
            switch (mid) {
                // Back handling order: go back in web history (or reload in special-back mode); if
                // there is no history, close a WebActivity; otherwise, in a tab, unwind or hand
                // off through tabWebViewClose.
                case GOBACK:
                case -2:
                    if (webBase != null && webBase.webCanGoBack()) {
                        // In special-back mode, the current page is reloaded instead of stepping
                        // back. isHomePage forces updateButton2 into its reset branch.
                        if (webSpecialBack) {
                            isHomePage = true;
                            updateButton2();
                            webBase.reload();
                        } else {
                            webBase.webGoBack();
                        }
                    } else if (isSubActivityWeb()) {
                        goBack();
                    } else {
                        tabWebViewClose(v);
                    }
                    break;
                case SHARE_MENU:
                    // Runs the page's own shareData() JavaScript function, so the page must define
                    // it.
                    webBase.loadUrl("javascript:shareData()");
                    break;
                case SHOW_OUTLINK_MENU:
                    if (webBase != null) {
                        webBase.goShareInvoke();
                    }
                    break;
                case CLEAR_VIEW:
                case CLOSE_VIEW:
                    if (isSubActivityWeb()) {
                        goBack();
                    } else {
                        tabWebViewClose(v);
                    }
                    break;
                default:
                    super.onMenuClick(mid, v);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * In the tabbed UI, outside the "more" module, the web view is unwound to its root and
     * reloaded. One second later the history is cleared and the buttons are refreshed so they
     * reflect an empty history. Any other case falls through to the base handling of id -2.
     */
    private void tabWebViewClose(View v) {
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign) && webBase != null) {//TabbedUI版本，嵌套web的module，关闭时刷新首页web，返回到根页面
            clearAllWeb();
            webBase.reload();
            webBase.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webBase.getWebView().clearHistory();
                    updateButton2();
                }
            }, 1000);
        } else {
            super.onMenuClick(-2, v);
        }
    }

    /**
     * Steps back one page per recursive call until webCanGoBack reports false; each step adds one
     * stack frame.
     */
    public void clearAllWeb() {
        if (webBase != null && webBase.webCanGoBack()) {
            webBase.webGoBack();
            clearAllWeb();
        }
    }

    /**
     * Hooks called from the callback; X5WebRefreshFragment overrides dataLoading and dataShown to
     * drive its pull-to-refresh instead.
     */
    protected void dataShowFailure() {
        showLoadingFailureContainer(false, mContentView);
    }

    protected void dataLoading() {
        showProgressView(false, mContentView);
    }

    protected void dataShown() {
        showContentView(false, mContentView);
    }

    /**
     * On a non-WebActivity host with a start URL, history that can go back (and is not marked as
     * home) gets a back arrow, and btnChanged is reset so updateImageState can swap in the close
     * button again. Otherwise the left views and right menus are stripped and the bar is rebuilt
     * through initActionBar. In every case the button images are updated afterwards.
     */
    public void updateButton2() {
        if (!isSubActivityWeb() && !TextUtils.isEmpty(mUrl)) {
            if (webBase.webCanGoBack() && !isHomePage) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();
            } else {
                actionBar.removeAllLeftView();
                if (navCloseImageBtnOnRight)
                    actionBar.removeMenu(CLOSE_VIEW);
                actionBar.removeMenu(SHOW_OUTLINK_MENU);
                initActionBar();
            }
        } else {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        }
        updateImageState();
    }

    /**
     * Example: on a tab host after opening a second page, canGoBack is true and btnChanged is
     * false. The GOBACK view is then replaced by the "return" text view, or by the close icon on
     * the right. Once the start URL finishes loading again, mCurrentUrl equals mUrl, and the left
     * views are removed. Exceptions are swallowed.
     */
    private void updateImageState() {
        try {
            if (!btnChanged && webBase.webCanGoBack()) {
                btnChanged = true;
                actionBar.removeLeftView(GOBACK);
                if (!navCloseImageBtnOnRight)
                    actionBar.addLeftView(CLEAR_VIEW, getLeftClearView(webNavTextcolor, Util.getString(R.string.str_return)));
                else
                    actionBar.addMenu(CLOSE_VIEW, getNavBarImageView(R.drawable.web_close, true)).setVisibility(View.VISIBLE);
            } else if (!webBase.webCanGoBack()) {
                btnChanged = false;
                actionBar.removeLeftView(CLEAR_VIEW);
                if (navCloseImageBtnOnRight)
                    actionBar.removeMenu(CLOSE_VIEW);
            }

            if (!isSubActivityWeb() && TextUtils.equals(mCurrentUrl, mUrl)) {
                actionBar.removeAllLeftView();
                if (navCloseImageBtnOnRight)
                    actionBar.removeMenu(CLOSE_VIEW);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Adds the extra-menu button only when the start URL carried the showOutlinkMenu marker.
     */
    private void showOutlinkMenu() {
        if (showOutlinkMenu) {
            actionBar.addMenu(SHOW_OUTLINK_MENU, R.drawable.outlink_menu_selector);
        }
    }

    /**
     * True only when hosted by a WebActivity; this decides throughout whether closing finishes the
     * activity or uses the tab behaviour. The result is false while the fragment is detached.
     */
    protected boolean isSubActivityWeb() {
        Activity target = getActivity();
        return target instanceof WebActivity;
    }

    /**
     * The lifecycle and result forwards below all check webBase for null, because it exists only
     * after getContentView has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (webBase != null) {
            webBase.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webBase != null) {
            webBase.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webBase != null) {
            webBase.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webBase != null) {
            webBase.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webBase != null) {
            webBase.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webBase != null) {
            webBase.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webBase != null) {
            webBase.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webBase != null) {
            webBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 左侧文字按钮
     */
    public TextView getLeftClearView(int webNavTextcolor, String btn_name) {
        // A 15sp text view in the given colour, sized to its content.
        TextView v = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setText(btn_name);
        v.setTextSize(15);
        v.setLayoutParams(params);
        v.setTextColor(webNavTextcolor);
        return v;
    }

    /**
     * Same construction as getLeftClearView, but with the fixed "return" text; used for the GOBACK
     * left view.
     */
    public TextView getLeftBackView(int webNavTextcolor) {
        TextView v = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setText(ResourceUtils.getString(R.string.str_return));
        v.setTextSize(15);
        v.setLayoutParams(params);
        v.setTextColor(webNavTextcolor);
        return v;
    }

    public ImageView getNavBarImageView(int drawableId, boolean isPadding) {
        ImageView imageView;
        imageView = new ImageView(mContext);
        ThemeUtil.setImageResource(imageView, drawableId);
        // A 40dp square; with padding, 9dp on each side leaves 22dp for the drawable.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        imageView.setLayoutParams(params);
        int padding = isPadding?Util.dip2px(9):0;
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }

    /**
     * Returns whether a step back was taken. The result is false when webBase is null or there is
     * no history, so a caller can fall back to its own handling.
     */
    public boolean webGoBack() {
        boolean canBack = false;
        if (webBase == null) {
            return canBack;
        }
        canBack = webBase.webCanGoBack();
        if (canBack) {
            webBase.webGoBack();
        }
        return canBack;
    }

}
