/*
 * onCreate fixes the order: bundle data, module settings, the helpers, the subclass's layout and
 * views, the listeners, then the request. A subclass supplies the layout, template, views and the
 * request itself, and reports back through onDetailData, which parses the item and either shows
 * the failure view or fills the page. Most hooks here have empty bodies for subclasses to
 * override; the base keeps the loaded bean and the like and favourite flags that gate the bottom
 * bar's buttons.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailPresenter;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The base of the article detail pages: reads the item's id ("id" of the bundle), fetches it
 * (getDetailData), fills the page's asset template (getTemplate, under LOCAL_PATH) with the
 * item and shows it in the web view, with the comment count and like / favourite / share in the
 * bottom bar. A failed request shows the failure view; a tap on it asks again.
 */
public abstract class NewsDetailSimpleBaseActivity extends BaseSimpleActivity implements NewsDetailPresenter.IDetailView {
    /** The base address of the template's files. */
    protected String LOCAL_PATH = "file:///android_asset/";
    /**
     * The item id from the bundle, also handed to the share page.
     */
    protected String contentId;
    protected String platformType;
    protected NewsDetailBean bean;
    protected SimpleBridgeWebView mWebView;
    protected NewsDetailBottomStyle13 detailBottomView;
    protected AbsoluteLayout audioContainer;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected NewsDetailBridgeUtil mBridgeUtil;
    protected NewsDetailPresenter mNewsDetailPresenter;
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;
    /** The read-aloud helper; none on these pages. */
    protected ReadUtil mNewsDetailDBReadUtil;
    /**
     * praiseStatus is set on the first like and never cleared here, so later taps do nothing;
     * isFavor holds the last favourite state chosen.
     */
    protected boolean isNightStyle, moduleBatteryBar, shareFollowIsComment, praiseStatus, isFavor;
    protected int readNewsStyle;

    /**
     * A hook for a helper that needs releasing; only destory is required of it.
     */
    protected interface ReadUtil {
        void destory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so subclasses can read the id and platform type while
        // building their views.
        getBundleData();
        initModuleData();
        mBridgeUtil = new NewsDetailBridgeUtil();
        mNewsDetailPresenter = new NewsDetailPresenter(this, this);
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(this);
        // Inflated from getResId before initView, which is where a subclass must find the web view
        // and the bottom bar.
        setContentView(getLayoutInflater().inflate(getResId(), null));
        initView();
        // setListener reads the failure layout and the bottom bar, so initView must have set them;
        // null ones are skipped.
        setListener();
        // The request starts last, after views and listeners exist, so its answer has a page to
        // fill.
        getDetailData();
    }

    protected void getBundleData() {
        contentId = bundle.getString("id");
        platformType = bundle.getString("platformType");
    }

    protected void initModuleData() {
        shareFollowIsComment = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareFollowIsComment", "0"));
    }

    protected abstract int getResId();

    protected abstract String getTemplate();

    protected abstract void initView();

    protected abstract void getDetailData();

    /**
     * For subclasses to call from initView; showFailure and showSuccessPage use both views.
     */
    protected void initBaseViews() {
        mRequestLayout = findViewById(R.id.request_layout);
        mLoadingFailureLayout = findViewById(R.id.loading_failure_layout);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("");
        initActionBarColor();
        // false is passed, so no share menu is added at this point.
        addShareMenu(false);
    }

    protected void initActionBarColor() {
    }

    protected void addShareMenu(boolean realAdd) {
    }

    /** The web view's bridge and scrolling. */
    protected void setView() {
        // Needs mWebView from the subclass, so it must run after initView has created it.
        mWebView.registerBridge(mBridgeUtil);
        mWebView.setOnScrollListener(new SimpleBridgeWebView.OnScrollListener() {
            @Override
            public void onScrollChanged(int t, int oldt) {
                // Scrolling before the item has loaded is ignored, so overrides of onScrollChanged
                // can rely on bean.
                if (bean != null) {
                    NewsDetailSimpleBaseActivity.this.onScrollChanged(t, oldt);
                }
            }
        });
    }

    /** The failure view asks again; the bottom bar's like, favourite and share. */
    protected void setListener() {
        if (mLoadingFailureLayout != null) {
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the failure view and shows the loading view before asking again, the
                    // reverse of showFailure.
                    mLoadingFailureLayout.setVisibility(View.GONE);
                    mRequestLayout.setVisibility(View.VISIBLE);
                    getDetailData();
                }
            });
        }
        if (detailBottomView == null) {
            return;
        }
        detailBottomView.getLike().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One like per page: ignored before the item loads and once already liked.
                if (bean == null || praiseStatus) {
                    return;
                }
                praiseStatus = true;
                onLikeQuickCommentActn(getString(R.string.news_detail13_like_tip), false);
                onSupport(true, false, "");
            }
        });
        detailBottomView.getFavor().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // Toggles the kept state: a first tap passes true, the next false.
                    onFavorAction(!isFavor);
                }
            }
        });
        detailBottomView.getShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    mNewsDetailSimpleUtil.goShareActivity(sign, bean, contentId, false, getBottomShareBundle());
                }
            }
        });
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Menu id 11 shares with getShareBundle, while the bottom bar uses getBottomShareBundle;
        // other ids go to the base class.
        if (mid == 11 && bean != null) {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, contentId, false, getShareBundle());
            return;
        }
        super.onMenuClick(mid, v);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Every event goes to speechPlayFinish after the base handling; its body here is empty.
        speechPlayFinish(eventBean);
    }

    protected void speechPlayFinish(EventBean event) {
    }

    protected void setChangeNightMode(boolean isNightStyle, boolean changeWeb) {
        this.isNightStyle = isNightStyle;
        initActionBarColor();
    }

    protected void setActionTitle(NewsDetailBean bean) {
    }

    protected Bundle getShareBundle() {
        return new Bundle();
    }

    protected Bundle getBottomShareBundle() {
        return new Bundle();
    }

    public void onScrollChanged(int t, int oldt) {
    }

    protected void onLikeQuickCommentActn(String comment, boolean isAddPraise) {
    }

    protected void onFavorAction(boolean isFavor) {
        this.isFavor = isFavor;
    }

    protected void onSupport(Boolean isShowPraiseAnim, Boolean isSetImage, String praise) {
    }

    /** The item's comment count in the bottom bar. */
    protected void checkComment() {
        if (detailBottomView != null) {
            // Called from showSuccessPage after bean is set, so bean is not null here.
            detailBottomView.setCommentNum(bean.getComment_num());
        }
    }

    @Override
    public void onDetailData(JSONObject item, boolean isNet) {
        // The item is turned back into text and parsed into the bean; a null bean counts as a
        // failure.
        NewsDetailBean detail = JsonUtil.getJsonBean(item.toString(), NewsDetailBean.class);
        if (detail == null) {
            showFailure();
            return;
        }
        showSuccessPage(item, detail, isNet);
    }

    @Override
    public void onRelateData(JSONArray items) {
    }

    @Override
    public void showFailure() {
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.VISIBLE);
    }

    public void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet) {
        // Set before the hooks below, so setActionTitle, the scroll listener and the bottom
        // buttons see the loaded item.
        this.bean = bean;
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        setActionTitle(bean);
        loadWebData(fillTemplate(bean));
        checkComment();
    }

    /** The template with its {{key}} marks replaced by the item's values (title, source, publish_time, brief, content). */
    protected String fillTemplate(NewsDetailBean bean) {
        // An unreadable template gives an empty string, so the page loads blank rather than
        // throwing.
        String html = readAsset(getTemplate());
        String[][] values = {{"title", bean.getTitle()}, {"source", bean.getSource()}, {"publish_time", bean.getPublish_time()},
                {"brief", bean.getBrief()}, {"content", bean.getContent()}};
        for (String[] v : values) {
            // Every occurrence of each mark is replaced, and an empty or null value becomes empty
            // text. Example: "<h1>{{title}}</h1>" with title "Rain" gives "<h1>Rain</h1>".
            html = html.replace("{{" + v[0] + "}}", TextUtils.isEmpty(v[1]) ? "" : v[1]);
        }
        return html;
    }

    private String readAsset(String path) {
        try (InputStream in = getAssets().open(path); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file; an empty file gives an empty string.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public void loadWebData(String data) {
        mWebView.loadDataWithBaseURL(LOCAL_PATH.endsWith("/") ? LOCAL_PATH : LOCAL_PATH + "/", data, "text/html", "UTF-8", null);
    }
}
