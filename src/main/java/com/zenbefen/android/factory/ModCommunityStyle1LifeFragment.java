/*
 * Builds a community "life" page: a pull-to-refresh list of posts whose header holds a slider of
 * featured posts and a grid of entries. It can also show a search bar, a button that opens a
 * chooser for the kind of post to write, and a privacy dialog once per app version. getContentView
 * builds the views, registers this fragment with LoginUtil and may start the privacy dialog.
 * onStart then schedules onLoadMore, which loads slide and list data. Each part is first read from
 * a local DB cache keyed by its request URL, then fetched from the network, and successful
 * responses replace the cache. The fields header_items, gridList, al and dataIsInView carry state
 * between these callbacks.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CommunityGridAdapter;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityLifeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityCardAdapter;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DataLoadListener so the ListViewLayout built in initListView can call onLoadMore.
 * Registration with LoginUtil in getContentView is undone in onDestroy.
 */
public class ModCommunityStyle1LifeFragment extends BaseSimpleFragment implements DataLoadListener, ModuleBackEvent {
    /**
     * Message code sent through handler, which is passed to CommunityGridAdapter. On receipt the
     * parent fragment is cast to ModCommunityStyle1Fragment, so this fragment must be nested in
     * that type when such a message arrives.
     */
    public static final int STATE = 0;
    private ListViewLayout listViewLayout;
    private LinearLayout gridView_layout;
    private LinearLayout header_layout;
    private DataListAdapter dataListAdapter;
    /**
     * Becomes true in the finally block of the first network success for the list, and stays true
     * after that. onStart checks it so that returning to the page does not reload data that is
     * already shown.
     */
    private boolean dataIsInView = false;
    private String lifeModuleTitle;
    /**
     * Menu id added to the action bar in initActionBar and matched in onMenuClick.
     */
    public final int LIFE_SEARCH = 5;
    private LinearLayout community1_serach_layout;
    /**
     * Read from the "attrs/canSearchForum" module setting. It decides whether the search bar is
     * visible and whether the list gets a 56dp top offset to sit below it.
     */
    private boolean canSearchForum;

    /**
     * The title passed in here is saved in onSaveInstanceState. When Android recreates the
     * fragment through the no-argument constructor, onCreate restores it from the saved state.
     */
    public ModCommunityStyle1LifeFragment(Bundle bundle) {
        lifeModuleTitle = bundle.getString("moduleTitle");
    }

    public ModCommunityStyle1LifeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is non-null only on recreation, which is when the title would otherwise
        // be null because the no-argument constructor sets nothing.
        if (savedInstanceState != null) {
            lifeModuleTitle = savedInstanceState.getString("moduleTitle");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate and in the bundle constructor.
        outState.putString("moduleTitle", lifeModuleTitle);
    }

    private View mHeaderView;
    /**
     * The chooser popup and its rows are created by initPopView only when the post entry is
     * enabled, and showEntrySelect relies on them existing.
     */
    private PopupWindow edit_pop;
    private LinearLayout edit_pop_ll1;
    private LinearLayout edit_pop_ll2;
    private LinearLayout edit_pop_ll3;
    private View edit_pop_view;

    private RelativeLayout post_send_rl;
    /**
     * Set from module data when the post entry is enabled. Which of the two is non-empty decides
     * which chooser rows showEntrySelect shows.
     */
    private String event_sign, event_vote_sign;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // A view inflated on an earlier call is reused. The parent removal further down detaches
        // it from any old container so the caller can attach it again.
        if (mContentView == null) {
            mContentView = (RelativeLayout) inflater.inflate(R.layout.community_main_layout, null);
        }

        Util.setVisibility(mContentView.findViewById(R.id.space), View.GONE);
        // Slider height as a fraction of screen width, with a default of "0.375". For example, a
        // width of 1080 px gives a slider 405 px high. A non-numeric setting makes Float.valueOf
        // throw.
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.375"));
        canSearchForum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSearchForum", ""));
        post_send_rl = (RelativeLayout) mContentView.findViewById(R.id.post_send_rl);
        community1_serach_layout = (LinearLayout) mContentView.findViewById(R.id.community1_serach_layout);
        community1_serach_layout.setVisibility(canSearchForum ? View.VISIBLE : View.GONE);
        community1_serach_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "CommunitySearch", null), "", "", null);
            }
        });

        // The post button and chooser are set up only when "attrs/showPostEntry" is exactly "1";
        // any other value hides the button.
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/showPostEntry", "0"))) {
            event_sign = CommunityConstants.getEventSign(module_data);
            event_vote_sign = CommunityConstants.getEventVoteSign(module_data);
            initPopView();
            Util.setVisibility(post_send_rl, View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) post_send_rl.getLayoutParams();
            params.bottomMargin = Util.dip2px(20);
            post_send_rl.setLayoutParams(params);
            post_send_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty user token is treated as logged out. The code shows a toast, then
                    // starts login after a 500 ms delay, and opens the entry chooser only when
                    // login succeeds.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        CustomToast.showToast(mContext, "请先登录", 100);
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context mContext) {
                                        showEntrySelect();
                                    }
                                });
                            }
                        }.sendEmptyMessageDelayed(0, 500);
                    } else {
                        showEntrySelect();
                    }
                }
            });
        } else {
            Util.setVisibility(post_send_rl, View.GONE);
        }

        // initListView adds the list at index 0 of the RelativeLayout, so it is drawn beneath the
        // search bar and post button that come later in the layout.
        initBaseViews(mContentView);
        initListView();

        // The base loading and failure layouts are hidden because ListViewLayout shows its own
        // request and failure states.
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);

        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        // Paired with unregister in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        showPrivacyPolicy();
        return mContentView;
    }

    private void showPrivacyPolicy() {
        // The agreement text is fetched only when the dialog is due. The dialog is built only if
        // the fetch succeeds, and errors are ignored.
        if (isFirstShowPrivacyPolicyViewForNewVersion()) {
            String exitAgreementAndPrivacy = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/exitAgreementAndPrivacy", "");
            String url = ConfigureUtils.getUrl(api_data, "circleUserAgreement");
            Util.getCircleUserAgreement(mContext, url, new Util.UserAgreementListen() {
                @Override
                public void success(final String content, final String title) {
                    showPrivacyPolicyView(content, exitAgreementAndPrivacy, title);
                }

                @Override
                public void error() {
                }
            });
        }
    }

    /**
     * True when no version is stored, or the stored version differs from the running one, and this
     * instance has not already cleared the flag. For example, stored "" gives true, while a stored
     * value equal to Variable.APP_VERSION_NAME gives false.
     */
    private boolean isFirstShowPrivacyPolicyViewForNewVersion() {
        String versionName = mSharedPreferenceService.get(Constants.SP_VERSION_FOR_PRIVACY, "");
        return (TextUtils.isEmpty(versionName) || !TextUtils.equals(Variable.APP_VERSION_NAME, versionName))
                && isFirstShowPrivacyPolicyView;
    }


    /**
     * Cleared once the user agrees, or when the fetched text is empty, so later checks in this
     * instance fail even if nothing was stored in preferences.
     */
    private boolean isFirstShowPrivacyPolicyView = true;
    private View privacyView;
    private AlertDialog mPrivacyPolicy;

    private void showPrivacyPolicyView(final String agreementAndPrivacy, final String exitAgreementAndPrivacy, final String title) {
        // Empty agreement text shows no dialog and clears the flag so the text is not requested
        // again by this instance.
        if (TextUtils.isEmpty(agreementAndPrivacy)) {
            isFirstShowPrivacyPolicyView = false;
        } else {
            // privacyView is set inside the runnable, so once a dialog has been built, later calls
            // do nothing here. The inner check also avoids stacking a second dialog over one that
            // is showing.
            if (privacyView == null) {
                // Creating and showing the dialog is posted to the UI thread, because views must
                // be built there.
                HttpUtils.runOnUiThread(new Runnable() {
                    @SuppressLint("SetJavaScriptEnabled")
                    @Override
                    public void run() {
                        if (mPrivacyPolicy == null || !mPrivacyPolicy.isShowing()) {
                            privacyView = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.compbase.R.layout.dialog_privacy_policy, null, false);
                            mPrivacyPolicy = new AlertDialog.Builder(mContext).setCancelable(false).setView(privacyView).create();
                            mPrivacyPolicy.setCanceledOnTouchOutside(false);
                            mPrivacyPolicy.show();
                            Window window = mPrivacyPolicy.getWindow();
                            // A fully transparent window background lets the inflated layout's own
                            // shape show.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            WindowManager.LayoutParams lp = window.getAttributes();
                            // Landscape sizes the dialog from screen height for width and screen
                            // width for height, and portrait does the reverse. For example, a
                            // 1080x1920 portrait screen gives a dialog 777 px wide and 1056 px
                            // high.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                lp.width = (int) (ScreenUtil.getScreenHeight(ContextUtils.getApplicationContext()) * 0.72);
                                lp.height = (int) (ScreenUtil.getScreenWidth(ContextUtils.getApplicationContext()) * 0.55);
                            } else {
                                lp.height = (int) (ScreenUtil.getScreenHeight(ContextUtils.getApplicationContext()) * 0.55);
                                lp.width = (int) (ScreenUtil.getScreenWidth(ContextUtils.getApplicationContext()) * 0.72);
                            }
                            window.setAttributes(lp);

                            WebView content = (WebView) privacyView.findViewById(com.zenbefen.android.factory.compbase.R.id.content);
                            WebSettings webSettings = content.getSettings();
                            // JavaScript is enabled for the agreement page, but it may not open
                            // windows, and file URLs may not read other files or origins.
                            webSettings.setSupportMultipleWindows(false);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setDisplayZoomControls(false);
                            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setSavePassword(false);
                            webSettings.setAllowFileAccessFromFileURLs(false);
                            webSettings.setAllowUniversalAccessFromFileURLs(false);
                            content.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    // Returning true stops the WebView from loading the link
                                    // itself. Links naming the agreement, privacy or login-rules
                                    // pages are routed through Go2Util, and an empty URL is also
                                    // swallowed.
                                    boolean result = true;
                                    if (!TextUtils.isEmpty(url)) {
                                        if (url.contains("privacyProvision") || url.contains("loginRules") || url.contains("circleUserAgreement")) {
                                            String originalUrl = url;
                                            if (url.contains("http:")) {
                                                String[] urls = url.split("http://");
                                                if (urls != null && urls.length > 1) {
                                                    url = urls[1];
                                                }
                                            }
                                            Bundle bundle = new Bundle();
                                            // The user-agreement link opens the
                                            // "circleMyAgreement" API URL instead. Its title comes
                                            // from the unstripped original URL, because Uri.parse
                                            // needs the scheme to read query parameters.
                                            if (url.contains("circleUserAgreement")) {
                                                bundle.putString("url", ConfigureUtils.getUrl(api_data, "circleMyAgreement"));
                                                bundle.putString("about_title", Uri.parse(originalUrl).getQueryParameter("title"));
                                            }
                                            Go2Util.goTo(mContext, null, url, null, bundle);
                                        } else {
                                            result = super.shouldOverrideUrlLoading(view, url);
                                        }
                                    }
                                    return result;
                                }
                            });
                            Util.setUserAgreementData(content, agreementAndPrivacy);
                            TextView txt_i_know = (TextView) privacyView.findViewById(com.zenbefen.android.factory.compbase.R.id.txt_i_know);
                            TextView txt_i_no = (TextView) privacyView.findViewById(com.zenbefen.android.factory.compbase.R.id.txt_i_no);
                            TextView title_tv = (TextView) privacyView.findViewById(com.zenbefen.android.factory.compbase.R.id.title);
                            title_tv.setText(title);
                            txt_i_know.setTextColor(Variable.MAIN_COLOR);
                            txt_i_know.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    agreeAgreementAndPrivacy();
                                }
                            });

                            txt_i_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When "baseset/exitAgreementAndPrivacy" is empty, declining
                                    // leaves the page and closes the dialog without storing the
                                    // version, so the dialog is due again next time. Otherwise
                                    // declining counts as agreeing.
                                    if (TextUtils.isEmpty(exitAgreementAndPrivacy)) {
                                        goBack();
                                        dismiss();
                                    } else {
                                        agreeAgreementAndPrivacy();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Storing the current version name means isFirstShowPrivacyPolicyViewForNewVersion stays false
     * until the app version changes.
     */
    private void agreeAgreementAndPrivacy() {
        isFirstShowPrivacyPolicyView = false;
        mSharedPreferenceService.put(Constants.SP_VERSION_FOR_PRIVACY, Variable.APP_VERSION_NAME);
        dismiss();
    }


    /**
     * The reference is cleared so that the showing check in showPrivacyPolicyView lets a new
     * dialog be built.
     */
    final void dismiss() {
        if (mPrivacyPolicy != null && mPrivacyPolicy.isShowing()) {
            mPrivacyPolicy.dismiss();
            mPrivacyPolicy = null;
        }
    }

    /**
     * With neither sign set, the general post editor opens directly with post_type "1". Otherwise
     * the chooser always shows the general row, and adds the event row when event_sign is set and
     * the vote row when event_vote_sign is set.
     */
    protected void showEntrySelect() {
        if (TextUtils.isEmpty(event_sign) && TextUtils.isEmpty(event_vote_sign)) {
            Bundle bundle = new Bundle();
            bundle.putString("post_type", "1");
            Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1Edit", null, bundle);
        } else if (!TextUtils.isEmpty(event_sign) && !TextUtils.isEmpty(event_vote_sign)) {
            Util.setVisibility(edit_pop_ll1, View.VISIBLE);
            Util.setVisibility(edit_pop_ll2, View.VISIBLE);
            Util.setVisibility(edit_pop_ll3, View.VISIBLE);
            edit_pop.showAtLocation(post_send_rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            edit_pop.update();
        } else if (!TextUtils.isEmpty(event_sign)) {
            Util.setVisibility(edit_pop_ll1, View.VISIBLE);
            Util.setVisibility(edit_pop_ll2, View.VISIBLE);
            Util.setVisibility(edit_pop_ll3, View.GONE);
            edit_pop.showAtLocation(post_send_rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            edit_pop.update();
        } else if (!TextUtils.isEmpty(event_vote_sign)) {
            Util.setVisibility(edit_pop_ll1, View.VISIBLE);
            Util.setVisibility(edit_pop_ll2, View.GONE);
            Util.setVisibility(edit_pop_ll3, View.VISIBLE);
            edit_pop.showAtLocation(post_send_rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            edit_pop.update();
        }

    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(lifeModuleTitle);
        actionBar.removeMenu(1);

        ImageView searchIV = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Util.toDip(12), Util.toDip(12), Util.toDip(8), Util.toDip(12));
        searchIV.setLayoutParams(lp);
        Drawable rigth = ThemeUtil.getDrawable(R.drawable.community_life_search);
        rigth.setBounds(Util.toDip(20), Util.toDip(20), Util.toDip(20), Util.toDip(20));
        searchIV.setImageDrawable(rigth);
        actionBar.addMenu(LIFE_SEARCH, searchIV, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case LIFE_SEARCH:
                Go2Util.goTo(mContext, Go2Util.join(sign, "CommunitySearch", null), "", "", null);
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }

    }

    private void initListView() {
        // The top offset of 56dp keeps the first row below the visible search bar.
        // Pull-to-load-more is turned off because the whole list arrives in one response.
        listViewLayout = new ListViewLayout(mContext, null, canSearchForum ? Util.toDip(56) : Util.toDip(0), Util.toDip(0), true, module_data);
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listViewLayout.setListLoadCall(this);
        dataListAdapter = new CommunityCardAdapter(mContext, module_data);
        listViewLayout.setAdapter(dataListAdapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.getListView().setPullLoadEnable(false);
        initHeader();
        ((ViewGroup) mContentView).addView(listViewLayout, 0);
    }

    /**
     * Only the grid part of the header is filled here, since the slider comes from a separate
     * request. A null bean hides both header parts, and parse errors are printed and otherwise
     * ignored.
     */
    private void initData(CommunityLifeBean liftBean) {
        if (liftBean != null) {
            try {
                gridList = liftBean.getGridList();
                if (gridList != null && gridList.size() > 0) {
                    Util.setVisibility(gridView_layout, View.VISIBLE);
                    creatGridViews(gridView_layout, gridList);
                } else {
                    Util.setVisibility(gridView_layout, View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.setVisibility(header_layout, View.GONE);
            Util.setVisibility(gridView_layout, View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start before the first successful network load triggers a refresh after 100 ms on
        // the main handler.
        if (!dataIsInView) {
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    onLoadMore(listViewLayout, true);
                }
            }, 100);
        }
    }

    /**
     * The header holds two containers: one for the slider, filled by creatSlideImage, and one for
     * the grid, filled by creatGridViews.
     */
    private void initHeader() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.community_life_header_layout, null);
        header_layout = (LinearLayout) mHeaderView.findViewById(R.id.community_life_pager_layout);
        gridView_layout = (LinearLayout) mHeaderView.findViewById(R.id.community_life_gridView_layout);
        listViewLayout.setHeaderView(mHeaderView);
    }

    private List<CommunityBBSBean> header_items = null;
    private List<CommunityBBSBean> gridList = null;

    /**
     * A fresh grid is inflated on each call and replaces the previous one, so repeated refreshes
     * do not stack grids. The adapter receives handler so grid taps can post STATE.
     */
    private void creatGridViews(LinearLayout gridView_layout, List<CommunityBBSBean> gridbean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_life_gridview_layout, null);
        NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.community_life_gridView);
        if (gridbean != null && gridbean.size() > 0) {
            gridView_layout.removeAllViews();
            CommunityGridAdapter adapter = new CommunityGridAdapter(mContext, gridbean, sign, handler);
            gridView.setAdapter(adapter);
            gridView_layout.addView(view);
        }
    }


    /**
     * Cached slide JSON is loaded into header_items but not drawn here. It is drawn by
     * getSlideData only if the network request fails, and a successful response overwrites it.
     */
    private void getSlideDataFromDB() {
        String url = ConfigureUtils.getUrl(api_data, "bbs_index_slide");
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            header_items = CommunityJsonParse.getIndexList(bean.getData());
        }
        getSlideData();
    }

    /**
     * Clearing the container before adding the slider keeps repeated loads from stacking sliders.
     * The slider is full screen width, and its height is width times cardScale.
     */
    private void creatSlideImage(LinearLayout slideLayout, List<CommunityBBSBean> imgs) {
        if (imgs != null && imgs.size() > 0) {
            Util.setVisibility(header_layout, View.VISIBLE);
            slideLayout.removeAllViews();
            int tCount = imgs == null ? 0 : imgs.size();
            List<String> titles = new ArrayList<String>();

            for (int i = 0; i < tCount; i++) {
                titles.add(header_items.get(i).getTitle());
            }

            SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext, module_data);
            if (slideImageView != null) {
                slideImageView.setAttr(mContext, module_data,
                        (int) (Variable.WIDTH - 0 * Variable.DESITY),
                        (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(header_items);
                slideImageView.setImages(tCount, new LoadImageCallback() {
                    @Override
                    public void loadImage(int pos, SliderImageViewItem slideItem) {
                        initImageView(header_items, pos, slideItem);
                    }
                });
                slideImageView.show(mContext);
                header_layout.addView(slideImageView);
            }
            Util.setVisibility(header_layout, View.VISIBLE);
        } else {
            Util.setVisibility(header_layout, View.GONE);
        }
    }

    /**
     * Loads the picture at position pos with the slider's size. A tap opens the post's module with
     * its id and title as arguments, passing the post's outer link.
     */
    private void initImageView(final List<CommunityBBSBean> childs_data, final int pos,
                               SliderImageViewItem slideItem) {
        ImageView imageView = slideItem.getImageView();
        ImageData imgurl = childs_data.get(pos).getPicUrl();
        CommunityStyle1Util.loadImage(mContext, imgurl, imageView, Variable.WIDTH,
                (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale), ImageLoaderUtil.loading_400);
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                CommunityBBSBean bean = childs_data.get(pos);
                if (bean != null) {
                    Map<String, String> args = new HashMap<>();
                    args.put("id", bean.getId());
                    args.put("title", bean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModuleId(), "", args), "", bean.getOutLink(), null);
                }
            }
        });

    }

    /**
     * Responses that are empty, "[]", a JSON empty string or "null" are ignored, and the current
     * header stays. Other responses are cached under the same URL key that getSlideDataFromDB
     * reads.
     */
    private void getSlideData() {
        String url = ConfigureUtils.getUrl(api_data, "bbs_index_slide");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!TextUtils.isEmpty(response) && !response.equals("[]") && !response.equals("\"\"")
                        && !response.equalsIgnoreCase("null") && !TextUtils.isEmpty(response)) {
                    Util.save(fdb, DBDetailBean.class, response, url);
                    header_items = CommunityJsonParse.getIndexList(response);
                    creatSlideImage(header_layout, header_items);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                // On failure, cached header_items are drawn when present. Otherwise the list's
                // failure layout becomes a retry button that reloads both the slides and the list.
                if (header_items != null) {
                    creatSlideImage(header_layout, header_items);
                } else {
                    listViewLayout.getmFailureLayout().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Util.setVisibility(listViewLayout.getmRequestLayout(), View.VISIBLE);
                            Util.setVisibility(listViewLayout.getmFailureLayout(), View.GONE);
                            getSlideData();
                            onLoadMore(listViewLayout, true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Holds two lists for the adapter: hot posts at index 0 and good posts at index 1. It is
     * replaced with a new instance on each load.
     */
    private ArrayList<ArrayList<CommunityDataBean>> al = new ArrayList<ArrayList<CommunityDataBean>>();

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        getSlideDataFromDB();
        final String url = ConfigureUtils.getUrl(api_data, "bbs_index");
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                try {
                    al = new ArrayList<ArrayList<CommunityDataBean>>();
                    CommunityLifeBean liftBean = CommunityJsonParse.getCommunityLifeList(bean.getData());
                    if (liftBean != null) {
                        ArrayList<CommunityDataBean> hotList = liftBean.getHotPostList();
                        ArrayList<CommunityDataBean> goodList = liftBean.getGoodPostList();
                        al.add(hotList);
                        al.add(goodList);
                        initData(liftBean);
                    }
                    adapter.clearData();
                    adapter.appendData(al);
                    xListLayout.setRefreshTime(bean.getSave_time());
                    xListLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A refresh caches the response and replaces the adapter contents. A non-refresh call only
        // shows a no-more-data toast and turns pull-to-load off.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Returning here still runs the finally block, so an empty response also marks
                    // data as shown.
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"")
                            || response.equalsIgnoreCase("null")) {
                        return;
                    }
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    al = new ArrayList<ArrayList<CommunityDataBean>>();
                    CommunityLifeBean liftBean = CommunityJsonParse.getCommunityLifeList(response);
                    initData(liftBean);
                    ArrayList<CommunityDataBean> hotList = liftBean.getHotPostList();
                    ArrayList<CommunityDataBean> goodList = liftBean.getGoodPostList();
                    al.add(hotList);
                    al.add(goodList);
                    if (!isRefresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        listViewLayout.getListView().setPullLoadEnable(false);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            adapter.appendData(al);
                            xListLayout.updateRefreshTime();
                        }
                        xListLayout.setRefreshTime(System.currentTimeMillis() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every successful response, including the early return and parse
                    // exceptions, so onStart stops scheduling reloads.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network failure shows the list's failure state and an error message. The cached
                // data shown earlier, if any, stays in the adapter.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });

    }

    /**
     * Overwritten in getContentView by the configured slider aspect ratio before any slider is
     * built.
     */
    private float cardScale = 0.306f;// 轮播图高度与屏幕宽度比例

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Handles STATE messages sent from grid items by making the parent fragment perform its click.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE:
                    ((ModCommunityStyle1Fragment) getParentFragment()).setPerformClick();
                    break;
            }
        }


    };

    /**
     * Builds a full-screen popup over a translucent black background with alpha 0xb2, about 70
     * percent. Each of its three rows opens an editor with its own post_type and module sign.
     */
    private void initPopView() {
        edit_pop_view = mLayoutInflater.inflate(R.layout.community_edit_type_pop, null);
        edit_pop_ll1 = (LinearLayout) edit_pop_view.findViewById(R.id.pop_edit1);
        edit_pop_ll2 = (LinearLayout) edit_pop_view.findViewById(R.id.pop_edit2);
        edit_pop_ll3 = (LinearLayout) edit_pop_view.findViewById(R.id.pop_edit3);

        edit_pop = new PopupWindow(mActivity);
        edit_pop.setFocusable(true);
        edit_pop.setTouchable(true);
        edit_pop.setOutsideTouchable(true);
        edit_pop.setContentView(edit_pop_view);
        edit_pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        edit_pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        edit_pop.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb2000000);
        edit_pop.setBackgroundDrawable(dw);

        // Touches that no row consumes reach this listener on the root view and close the popup.
        // Returning false does not claim the event.
        edit_pop_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (edit_pop != null && edit_pop.isShowing()) {
                    edit_pop.dismiss();
                }
                return false;
            }
        });

        // The general post row opens ModCommunityStyle1Edit under this module's sign with
        // post_type "1".
        edit_pop_ll1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("post_type", "1");
                Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1Edit", null, bundle);
                edit_pop.dismiss();
            }
        });

        // The event row opens ModEventStyle1Edit under event_sign with post_type "2".
        edit_pop_ll2.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("post_type", "2");
                Go2Util.startDetailActivity(mContext, event_sign, "ModEventStyle1Edit", null, bundle);
                edit_pop.dismiss();
            }
        });

        // The vote row opens ModEventVotingStyle1Edit under event_vote_sign with post_type "3".
        edit_pop_ll3.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("post_type", "3");
                Go2Util.startDetailActivity(mContext, event_vote_sign, "ModEventVotingStyle1Edit", null, bundle);
                edit_pop.dismiss();
            }
        });

    }
}
