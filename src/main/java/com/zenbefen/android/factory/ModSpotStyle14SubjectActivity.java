/*
 * Shows one subject's list of spots under a collapsing header, with the title and brief taken from
 * the launch bundle and a share button in the action bar. initView wires the views, registers this
 * activity as the list's load callback and starts a refresh. onLoadMore then builds a paged URL
 * from subjectId, fills an empty list from the database cache first, and replaces it from the
 * network. getShareData fetches the subject detail into the share fields, and goShare either uses
 * them or fetches first and shares when the response arrives. onOffsetChanged fades the header
 * text and swaps the action bar title as the app bar collapses.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotStyle14Adapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModSpotStyle14SubjectActivity extends BaseSimpleActivity implements AppBarLayout.OnOffsetChangedListener,RecyclerDataLoadListener {
    /**
     * Menu id given to the share icon in addShareMenu and matched in onMenuClick to send taps to
     * goShare.
     */
    protected static final int MENU_RIGHT = 11;
    private RecyclerViewLayout recyclerViewLayout;
    private ModSpotStyle14Adapter adapter;
    private String subjectId;
    /**
     * Pixel height of the custom toolbar (45dp plus barHeight), set in initView and used in
     * onOffsetChanged as the collapse threshold.
     */
    private int actionBarHeight;
    /**
     * Rebuilt on every load with the current offset; it is also the key under which the first page
     * is cached and looked up.
     */
    private String spotListUrl;


    private CoordinatorLayout mSpot11_subject_coordinatorLayout;
    private AppBarLayout mSpot11_subject_appbarlayout;
    private CollapsingToolbarLayout mSpot11_subject_toolbarLayout;
    private Toolbar mSpot11_subject_toolbar;
    private TextView mSpot11_subject_brif;
    private ImageView mSpot11_subject_img_bg;
    private TextView mSpot11_subject_title;
    private LinearLayout mSpot11_subject_header_view;
    private String subjectTitle;
    private String subjectBrief;
    /**
     * The share fields stay null until a detail response with non-empty data arrives, and goShare
     * treats a null shareTitle as "nothing fetched yet".
     */
    private String shareTitle;
    private String shareBrief;
    private String shareId;
    private String sharePic;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().setBackgroundDrawable(null);

        // initView must run before setHeaderData, which writes into the title and brief views that
        // initView looks up. getShareData(false) only prefetches the share fields, so a later tap
        // can share at once.
        setContentView(R.layout.spot14_subject_activity, false);
        initView();
        setHeaderData();
        getShareData(false);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The built-in action bar starts hidden and transparent so the collapsing header shows
        // through; setHeaderData makes it visible again with a white back icon and title.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.setDividerColor(0);
        actionBar.setBackgroundColor(0);

        addShareMenu();
    }

    private void addShareMenu() {
        ImageView moreImg = new ImageView(mContext);
        // Sizes are converted from dp with Util.toDip, and leaving out left padding keeps the icon
        // near the right edge.
        moreImg.setPadding(0,Util.toDip(10),Util.toDip(10),Util.toDip(10));
        ThemeUtil.setImageResource(mContext,moreImg,R.drawable.share_icon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37),Util.toDip(25));
        moreImg.setLayoutParams(lp);
        actionBar.addMenu(MENU_RIGHT,moreImg,false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if(mid==MENU_RIGHT) {
            goShare();
        }else{
            super.onMenuClick(mid, v);
        }
    }

    /**
     * 获取分享信息
     */
    private void getShareData(final boolean needShare){
        // The detail URL ends with subjectId, which getModuleData reads from the bundle.
        String detailUrl = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "get_detail_plus", "") + subjectId);
        // The null second argument means request failures are not handled here, so the share
        // fields simply stay unset.
        mDataRequestUtil.request(detailUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // Only a non-empty data value fills the share fields; otherwise a pending
                    // share requested with needShare true does nothing.
                    if(!TextUtils.isEmpty(data)){
                        JSONObject object = jsonObject.optJSONObject("data");
                        shareTitle = object.optString("title");
                        shareBrief = object.optString("brief");
                        // optString returns an empty string rather than null for a missing key.
                        // After any parsed data object, shareTitle is therefore non-null, and the
                        // goShare call below cannot loop back into another fetch.
                        shareId = object.optString("id");
                        sharePic = JsonUtil.getIndexPic(object.optJSONObject("indexpic"));
                        if(needShare){
                            goShare();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },null);
    }

    public void goShare() {
        // With no share data yet, it fetches with needShare true, so the share screen opens once
        // the response arrives.
        if(shareTitle != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", subjectId);
            bundle.putString("content", ShareUtils.getShareContent(shareBrief));
            // The share link uses the id from the detail response, while the bundle's id is the
            // subjectId from the launch bundle.
            bundle.putString("content_url", ShareUtils.getShareLink("spot_special",shareId,null,null));
            bundle.putString("title", getResources().getString(R.string.share_title_pre) + shareTitle);
            bundle.putString("pic_url", sharePic);
            bundle.putBoolean("showCopyLink",true);
            Go2Util.goShareActivity(mContext, sign, bundle, null);// 打开分享
        } else {
            getShareData(true);
        }
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // "extra" carries the brief shown under the header title.
        subjectId= bundle.getString("id");
        subjectTitle= bundle.getString("title");
        subjectBrief= bundle.getString("extra");
    }

    private void initView() {
        mSpot11_subject_coordinatorLayout = (CoordinatorLayout) findViewById(R.id.spot11_subject_coordinatorLayout);
        mSpot11_subject_appbarlayout = (AppBarLayout) findViewById(R.id.spot11_subject_appbarlayout);
        mSpot11_subject_toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.spot11_subject_toolbarLayout);
        mSpot11_subject_toolbar = (Toolbar) findViewById(R.id.spot11_subject_toolbar);
        mSpot11_subject_img_bg = (ImageView) findViewById(R.id.spot11_subject_img_bg);
        mSpot11_subject_header_view = (LinearLayout) findViewById(R.id.spot11_subject_header_view);
        mSpot11_subject_title = (TextView) findViewById(R.id.spot11_subject_header_title);
        mSpot11_subject_brif = (TextView) findViewById(R.id.spot11_subject_header_brif);
        recyclerViewLayout = (RecyclerViewLayout) findViewById(R.id.spot11_subject_rv);
        mSpot11_subject_appbarlayout.addOnOffsetChangedListener(this);
        // Example: if 45dp is 135 px and barHeight is 60, the toolbar becomes 195 px tall, and
        // that same value drives the fade and title thresholds.
        actionBarHeight = Util.dip2px(45)+barHeight;
        ViewGroup.LayoutParams layoutParams = mSpot11_subject_toolbar.getLayoutParams();
        layoutParams.height=actionBarHeight;
        mSpot11_subject_toolbar.setLayoutParams(layoutParams);

        // The background color comes from the module's attrs/listBackground setting, or white if
        // it is unset.
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModSpotStyle14Adapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        // Paging stays off until onLoadMore receives a full page.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.startRefresh();
    }

    private void setHeaderData(){
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setBackView(R.drawable.spot14_subject_back_img);
        actionBar.setTitleColor(Color.WHITE);

        // A non-empty title is framed as "# title #", while an empty or null title or brief clears
        // the text rather than leaving layout defaults.
        if (!Util.isEmpty(subjectTitle)){
            mSpot11_subject_title.setText("# "+subjectTitle+" #");
        }else {
            mSpot11_subject_title.setText("");
        }

        if (!Util.isEmpty(subjectBrief)){
            mSpot11_subject_brif.setText(subjectBrief);
        }else {
            mSpot11_subject_brif.setText("");
        }

    }

    /**
     * verticalOffset is 0 with the app bar fully expanded and grows more negative as it collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha;

        // Pull-to-refresh is enabled only at full expansion, so a downward drag on a partly
        // collapsed header re-expands it instead of refreshing.
        if (verticalOffset==0){
            alpha=1;
            recyclerViewLayout.enableRefresh(true);
        }else{
            recyclerViewLayout.enableRefresh(false);
            // Example: with actionBarHeight 150 and an app bar of 600, offset -150 gives
            // 1-(150+150)/600 = 0.5. Offset -450 gives 600, which is not above 600, so alpha is 0.
            if (actionBarHeight-verticalOffset>appBarLayout.getHeight()){
                alpha=0;
            }else {
                alpha= (float) (1.0-(actionBarHeight-verticalOffset)*1.0f/appBarLayout.getHeight()*1.0f);
            }


            // This is the visible app bar height. With the same numbers, offset -450 leaves 150,
            // which is ≤ 150, so the subject title moves into the action bar.
            int offHeight = appBarLayout.getHeight()+verticalOffset;
            if (offHeight<=actionBarHeight){
                actionBar.setTitle(subjectTitle);
            }else{
                actionBar.setTitle("");
            }
        }

        // When the offset equals actionBarHeight minus the app bar height (-450 in the example),
        // alpha is forced to 0.
        if (actionBarHeight-appBarLayout.getHeight()==verticalOffset){
            alpha=0;
        }

        mSpot11_subject_title.setAlpha(alpha);
        mSpot11_subject_brif.setAlpha(alpha);

    }

    /**
     * A refresh (isRefresh true) reloads from offset 0, while load-more appends from the current
     * item count. With 20 items shown, the next request asks for offset=20 with count
     * DEFAULT_COUNT.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        spotListUrl = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "get_subject_list_plus", "") + subjectId);
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        spotListUrl = spotListUrl + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;

        // Only a refresh into an empty list shows cached rows, looked up by the offset-0 URL, so
        // old data appears while the request runs; the network request below still goes out.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, spotListUrl);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {

                    ArrayList<SpotBean> subjectList = SpotJsonUtil.getSpotList(data);
                    if (subjectList != null && subjectList.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(subjectList);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }

        mDataRequestUtil.request(spotListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        return;
                    }
                    String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String spotdata = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // Invalid data or an error code clears the list on refresh. On load-more it
                    // tells the user there is no more data and stops paging.
                    if (!ValidateHelper.isHogeValidData(mActivity, spotdata, error_code, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    String listData = JsonUtil.parseJsonBykey(data, "list");
                    if (isRefresh) {
                        // Only the first page is cached, under the same URL the cache lookup above
                        // uses.
                        Util.save(fdb, DBDetailBean.class, listData, spotListUrl);
                    }
                    ArrayList<SpotBean> subjectList = SpotJsonUtil.getSpotList(listData);
                    if (subjectList != null && subjectList.size() > 0) {
                        // Clear the list on refresh, so an empty refresh result leaves nothing
                        // stale in the adapter.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(subjectList);
                        // A page shorter than DEFAULT_COUNT is taken as the last one, so paging
                        // turns off.
                        recyclerViewLayout.setPullLoadEnable(subjectList.size() >= Variable.DEFAULT_COUNT ?true:false);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs after every outcome, including parse exceptions, so the loading
                    // state always ends; an empty adapter then shows the empty view.
                    recyclerViewLayout.showData(true);
                    if(adapter.getAdapterItemCount() == 0){
                        recyclerViewLayout.showEmpty();
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, existing rows stay visible and only an empty list shows the
                // failure view; the connection toast appears only when the device is offline.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                }else{
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
