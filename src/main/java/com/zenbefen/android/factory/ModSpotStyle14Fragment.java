/*
 * Builds a spot home screen: a header with a slider of recommended spots, a scrolling announcement
 * marquee and an optional horizontal subscription row, placed above a paged list of spots. Loading
 * is chained: getSlideData leads to getAnnounceActivityList, then getSubscribeList, then
 * getListData(true). Each step starts the next from a finally block or error handler, so one
 * failed step does not stop the later ones. Each request saves its data in fdb under its own URL
 * and falls back to that cached copy on a network error. getListData decides from the three header
 * parts' visibility whether the header is attached, so it has to run after the other steps.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotStyle14Adapter;
import com.zenbefen.android.factory.adapter.ModSpotStyle14SubscriptionAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements RecyclerDataLoadListener so that recyclerViewLayout reports pull-to-refresh and
 * load-more through onLoadMore.
 */
public class ModSpotStyle14Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * Starts as an empty string so the URLs built below end in "&sid=" rather than "&sid=null"
     * when mxu_param has no column_id.
     */
    private String sid = "";
    private SliderImageViewBase slideImageView;
    /**
     * Detail module name read from module_data in creatSlideData; a slide click opens it for spots
     * with no outlink whose style is not "2".
     */
    private String slideGoDetail;
    private ImageView spot11_menu_list_icon;
    private LinearLayout mSpot11_header_vp;
    private RelativeLayout mSpot11_header_notice_view;
    private MarqueeView mSpot11_header_notice_marqueeView;
    private TextView mSpot11_header_notice_num;
    private LinearLayout mSpot11_header_subscription_view;
    private RecyclerView mSpot11_header_subscription_rv;
    private CCRecyclerViewLayout recyclerViewLayout;
    private ModSpotStyle14Adapter adapter;
    private ModSpotStyle14SubscriptionAdapter spotStyle11SubscriptionAdapter;

    private View mHeaderView;

    /**
     * Set from mxu_param in getModuleData; the subscription recommendation request is made only
     * when this is true.
     */
    private boolean showRecommendation;
    /**
     * Full list URL with offset, count and sid from the latest getListData call, also used as the
     * fdb cache key for the first page.
     */
    private String spotListUrl;
    /**
     * Comes from the fragment arguments, or from global config when the module is not a "more"
     * module; sets the content view's bottom padding.
     */
    private int menuHeight;
    /**
     * The value 1 hides the action bar in initActionBar.
     */
    private int isFromListContainer;
    private View mSpot11_header_line;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // When the fragment sits inside a list container, the action bar is both flagged hidden
        // and removed from layout.
        if (isFromListContainer == 1) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }

        // With the global flag on, tapping the title scrolls the list to the top; the null check
        // matters because onDestroy clears recyclerViewLayout.
        if (Variable.ListScroll2TopAction) {
            if (actionBar.getTitleView() != null) {
                actionBar.getTitleView().setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if (recyclerViewLayout != null) {
                            recyclerViewLayout.getRecyclerview().smoothScrollToPosition(0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; matching events arrive in onEventMainThread.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        // Outside a "more" module the argument value is replaced by config: menuActualHeight if
        // set, else menuHeight, else 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        if (getArguments() != null) {
            isFromListContainer = getArguments().getInt("isFromListContainer");
        }
        mContentView = mLayoutInflater.inflate(R.layout.spot14_fragment_layout, null);
        // Only bottom padding is applied, taken from menuHeight.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));

        // initViews has to follow the inflation because it looks up views in mContentView, and it
        // also starts the loading chain.
        initViews();
        setListeners();

        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the report icon's visibility is re-checked each time the
        // fragment comes back.
        getPermission();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Splits mxu_param on "&" and reads two keys. For "column_id=12&showRecommendation=1",
        // "column_id=12".split("column_id=") gives ["", "12"], so sid is "12" and
        // showRecommendation is true. Any value other than "1" gives false, and a key that appears
        // twice keeps its later value.
        if (!Util.isEmpty(mxu_param)) {
            String[] array = mxu_param.split("&");
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    if (!Util.isEmpty(array[i])) {
                        if (array[i].contains("column_id=")) {
                            String[] array_ = array[i].split("column_id=");
                            sid = array_[1];
                        } else if (array[i].contains("showRecommendation=")) {
                            String[] array_ = array[i].split("showRecommendation=");
                            showRecommendation = TextUtils.equals(array_[1], "1");
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a context, a request helper or a user token. There is no error
     * listener, so on failure the icon keeps whatever visibility it had.
     */
    private void getPermission() {
        if (mContext == null || mDataRequestUtil == null
                || Util.isEmpty(Variable.SETTING_USER_TOKEN)) return;
        String url = ConfigureUtils.getUrl(api_data, "plus_get_live_report_right");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                boolean data = SpotJsonUtil.isHasReportPermission(response);
                // The menu icon shows only when the response grants report permission and is
                // hidden otherwise.
                if (data) {
                    Util.setVisibility(spot11_menu_list_icon, View.VISIBLE);
                } else {
                    Util.setVisibility(spot11_menu_list_icon, View.GONE);
                }
            }
        }, null);
    }

    private void initViews() {
        spot11_menu_list_icon = mContentView.findViewById(R.id.spot11_menu_list_icon);
        recyclerViewLayout = mContentView.findViewById(R.id.spot11_home_rv);
        // List background comes from the module's listBackground, falling back to the global
        // background and then the literal default color.
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#fff9f9f9"));

        // The header is inflated on its own and only attached to the list later, in getListData.
        mHeaderView = mLayoutInflater.inflate(R.layout.spot14_sort_header_layout, null);
        mSpot11_header_vp = mHeaderView.findViewById(R.id.spot11_header_vp);
        mSpot11_header_line = mHeaderView.findViewById(R.id.spot11_header_line);
        mSpot11_header_notice_view = mHeaderView.findViewById(R.id.spot11_header_notice_view);
        mSpot11_header_notice_marqueeView = mHeaderView.findViewById(R.id.spot11_header_notice_marqueeView);
        mSpot11_header_notice_num = mHeaderView.findViewById(R.id.spot11_header_notice_num);
        mSpot11_header_subscription_view = mHeaderView.findViewById(R.id.spot11_header_subscription_view);
        mSpot11_header_subscription_rv = mHeaderView.findViewById(R.id.spot11_header_subscription_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The subscription row scrolls horizontally inside the vertical list header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSpot11_header_subscription_rv.setLayoutManager(linearLayoutManager);
        spotStyle11SubscriptionAdapter = new ModSpotStyle14SubscriptionAdapter(mContext, sign);
        mSpot11_header_subscription_rv.setAdapter(spotStyle11SubscriptionAdapter);

        adapter = new ModSpotStyle14Adapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);

        // Starts the chain slider, announcements, subscriptions, list; each step starts the next
        // one.
        getSlideData();
    }

    private void setListeners() {
        spot11_menu_list_icon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the spot list page; the icon is only visible when getPermission found
                // report permission.
                Go2Util.startDetailActivity(mContext,sign, "ModSpotStyle14SpotList", null,null);
            }
        });
    }

    private void getSlideData() {
        // Asks the spot list endpoint for recommended spots only (is_recommend=1) in this column.
        String slideUrl = ConfigureUtils.getUrl(api_data, "get_spotlist_plus") + "&is_recommend=1&sid=" + sid;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(slideUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        JsonUtil.parseJsonBykey(jsonObject, "error_code");
                        String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                        // The raw data is cached under slideUrl before rendering, so the error
                        // handler can restore the last good slider.
                        Util.save(fdb, DBListBean.class, data, slideUrl);
                        setSlideData(data);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs in finally so the announcement step still starts when the JSON or the
                    // rendering throws.
                    getAnnounceActivityList();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error the cached slider data for the same URL is shown if there is
                // any, and the chain moves on either way.
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, slideUrl);
                if (bean != null) {
                    String data = bean.getData();
                    if (!Util.isEmpty(data)) {
                        setSlideData(data);
                    }
                }
                getAnnounceActivityList();
            }
        });
    }

    private void setSlideData(String response) {
        ArrayList<SpotBean> newItems = SpotJsonUtil.getSpotList(response);
        // Clears the container first so a refresh does not stack a second slider; an empty result
        // hides the area, which later decides whether getListData attaches the header.
        mSpot11_header_vp.removeAllViews();
        if (newItems != null && newItems.size() > 0) {
            creatSlideData(newItems);
            Util.setVisibility(mSpot11_header_vp, View.VISIBLE);
        } else {
            Util.setVisibility(mSpot11_header_vp, View.GONE);
        }
    }

    /**
     * Builds one SliderDataBean per non-null spot. Its status text comes from time_status: 0 is
     * the notice text, 1 live, 2 record, and any other value leaves the text unset.
     */
    private void creatSlideData(final ArrayList<SpotBean> jsonSlideBeanList) {
        int tCount = jsonSlideBeanList.size();
        List<SliderDataBean> sliderDatas = new ArrayList<>();
        for (int i = 0; i < tCount; i++) {
            SpotBean spotBean = jsonSlideBeanList.get(i);
            if (spotBean == null) {
                continue;
            }
            SliderDataBean sliderDataBean = new SliderDataBean();
            sliderDataBean.setTitle(spotBean.getTitle());
            sliderDataBean.setVideo_status(spotBean.getTime_status());

            if (spotBean.getTime_status() == 0) {
                sliderDataBean.setVideo_status_text(ResourceUtils.getString(R.string.spot14_item_notice_tv));
            } else if (spotBean.getTime_status() == 1) {
                sliderDataBean.setVideo_status_text(ResourceUtils.getString(R.string.spot14_item_live_tv));
            } else if (spotBean.getTime_status() == 2) {
                sliderDataBean.setVideo_status_text(ResourceUtils.getString(R.string.spot14_item_record_tv));
            }
            sliderDatas.add(sliderDataBean);
        }

        // The slider view is created once and reused across refreshes; getSlideImage can return
        // null, in which case nothing is added.
        if (slideImageView == null) {
            slideImageView = getSlideImage();
        }
        if (slideImageView != null) {
            // Re-read on each render; if the module config has no spotLiveDetailStyle,
            // ModSpotStyle14LiveDetail is used.
            slideGoDetail = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");
            slideImageView.setSliderData(sliderDatas, null);
            slideImageView.setHeadItems(jsonSlideBeanList);
            // The callback indexes the original SpotBean list by pager position, so image and
            // click target come from jsonSlideBeanList.get(pos).
            slideImageView.setImages(tCount, new LoadImageCallback() {
                @Override
                public void loadImage(final int pos, SliderImageViewItem slideItem) {
                    initImageView(jsonSlideBeanList, pos, slideItem);
                }
            });

            slideImageView.show(mContext);
            // Re-added here because setSlideData removed all children before calling this method.
            mSpot11_header_vp.addView(slideImageView);
        }
    }

    private SliderImageViewBase getSlideImage() {
        int width = Variable.WIDTH;
        // The default height comes from slideHeight (200 when absent), but it is replaced whenever
        // the aspect ratio is non-empty and not "0". With WIDTH 1080 and the default ratio
        // "0.448", height = (int)(1080 * 0.448) = 483.
        int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.448");
        if (!TextUtils.isEmpty(radio) && !("0").equals(radio)) {
            // Float.parseFloat throws NumberFormatException if the configured ratio is not
            // numeric.
            height = (int) (Variable.WIDTH * Float.parseFloat(radio));
        }

        SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext,module_data);
        if (slideImageView != null) {
            slideImageView.setAttr(mContext, module_data, width, height);
            // Each new slider starts with its page indicator at position 0.
            slideImageView.setPageIndicator(0);
            slideImageView.setVisibility(View.VISIBLE);
        } else {
            slideImageView = null;
        }
        return slideImageView;
    }

    private void initImageView(final ArrayList<SpotBean> jsonSlideBeanList, final int pos, SliderImageViewItem slideItem) {
        if (jsonSlideBeanList == null) return;
        final SpotBean spotBean = jsonSlideBeanList.get(pos);
        if (spotBean == null) {
            return;
        }

        ImageView imageView = slideItem.getImageView();
        // The image is requested at full screen width and 0.448 of that width as height, whatever
        // height the slider itself uses.
        SpotUtil.loadImage(mContext, spotBean.getIndexPic(), imageView, Variable.WIDTH, (int) (Variable.WIDTH * 0.448), 0);
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Each click first sends a page-action report and a "twlive" credit operation,
                // then picks a destination.
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageActionParams(mContext, "", spotBean.getTitle(), spotBean.getOutlink()));

                CCMemberCreditUtil.creditOpration("twlive", null);
                // Spots with an outlink go to it, with id and title passed as arguments joined to
                // the spot's module_id.
                if (!Util.isEmpty(spotBean.getOutlink())) {
                    Map<String, String> args = new HashMap<>();
                    args.put("id", spotBean.getId());
                    args.put("title", spotBean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(spotBean.getModule_id(), "", args), spotBean.getOutlink(), "", null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", spotBean.getId());
                    // Style "2" spots open the live player unless time_status is 0, when a
                    // not-started toast shows instead; other styles open the slideGoDetail module
                    // with the id.
                    if (TextUtils.equals(spotBean.getStyle(), "2")) {
                        if (spotBean.getTime_status() == 0) {
                            ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                        } else {
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle14LivePlay", null), null, null, bundle);
                        }
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, slideGoDetail, null), null, null, bundle);
                    }
                }
            }
        });
    }

    public void setMarqueeData(final ArrayList<SpotAnnounceBean> announceList) {
        // The counter shows the number of announcements in the list, formatted into a resource
        // string.
        mSpot11_header_notice_num.setText(String.format(ResourceUtils.getString(R.string.spot14_header_notice_num_tv), announceList.size()));
        mSpot11_header_notice_marqueeView.setNewsList(announceList);
        mSpot11_header_notice_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int pos, Object data) {
                SpotAnnounceBean bean = (SpotAnnounceBean) data;
                TextView title = Util.getNewTextView(mContext);
                title.setHeight(Util.dip2px(25));
                title.setTextColor(0xff666666);
                title.setTextSize(15);
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setMaxLines(1);
                title.setEllipsize(TextUtils.TruncateAt.END);
                if (bean != null) {
                    title.setText(bean.getTitle());
                }
                return title;
            }
        });
        // The whole notice area and each marquee item open the same notice page, passing the
        // column id as "id".
        mSpot11_header_notice_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", sid);
                Go2Util.startDetailActivity(mContext,sign, "ModSpotStyle14Notice", null, bundle);
            }
        });
        mSpot11_header_notice_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", sid);
                Go2Util.startDetailActivity(mContext,sign, "ModSpotStyle14Notice", null, bundle);
            }
        });
        // Scrolling starts only after the data, the item factory and the click listeners are set.
        mSpot11_header_notice_marqueeView.start();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // A pull-to-refresh reruns the whole chain from the slider, ending in getListData(true); a
        // load-more only fetches the next list page.
        if (isRefresh) {
            getSlideData();
        } else {
            getListData(isRefresh);
        }
    }

    private void getAnnounceActivityList() {
        // sid is appended only when non-empty, unlike the other URLs here, which always carry
        // "&sid=".
        String announceUrl = ConfigureUtils.getUrl(api_data, "get_notice_list_plus") + (TextUtils.isEmpty(sid) ? "" : "&sid=" + sid);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(announceUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        // This response's error code is read from the key "ErrorCode", while the
                        // slider and list responses use "error_code".
                        String error_code = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                        String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                        // Data is cached and shown only when it passes validation; invalid data
                        // leaves the notice area as it was.
                        if (ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
                            Util.save(fdb, DBListBean.class, data, announceUrl);
                            setAnnounceList(data);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs in finally so the subscription step still starts after a parse failure.
                    getSubscribeList();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, announceUrl);
                if (bean != null) {
                    String data = bean.getData();
                    if (!Util.isEmpty(data)) {
                        setAnnounceList(data);
                    }
                }
                getSubscribeList();
            }
        });
    }

    private void setAnnounceList(String data) {
        ArrayList<SpotAnnounceBean> announceList = SpotJsonUtil.getAnnounceList(data);
        // An empty or missing list hides the notice area; the marquee's earlier contents are not
        // cleared.
        if (announceList != null && announceList.size() > 0) {
            setMarqueeData(announceList);
            Util.setVisibility(mSpot11_header_notice_view, View.VISIBLE);
        } else {
            Util.setVisibility(mSpot11_header_notice_view, View.GONE);
        }
    }

    private void getSubscribeList() {
        // With recommendations off, no request is made and the list load starts at once.
        if (!showRecommendation) {
            getListData(true);
        } else {
            // Requests the recommended subscriptions for this column.
            String subscribeUrl = ConfigureUtils.getUrl(api_data, "get_subscribe_recommend_plus") + "&sid=" + sid;
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(subscribeUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null) {
                            String error_code = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                            String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                            if (ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
                                Util.save(fdb, DBListBean.class, data, subscribeUrl);
                                setSubscribeList(data);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // Runs in finally so the list loads even when this response fails to
                        // parse.
                        getListData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, subscribeUrl);
                    if (bean != null) {
                        String data = bean.getData();
                        if (!Util.isEmpty(data)) {
                            setSubscribeList(data);
                        }
                    }
                    getListData(true);
                }
            });
        }
    }

    private void setSubscribeList(String data) {
        ArrayList<SpotSubscribeBean> subscribeList = SpotJsonUtil.getSubscribeList(data);
        // Cleared first so a refresh replaces the row; an empty result hides the subscription
        // area.
        spotStyle11SubscriptionAdapter.clearData();
        if (subscribeList != null && subscribeList.size() > 0) {
            spotStyle11SubscriptionAdapter.appendData(subscribeList);
            Util.setVisibility(mSpot11_header_subscription_view, View.VISIBLE);
        } else {
            Util.setVisibility(mSpot11_header_subscription_view, View.GONE);
        }
    }

    private void getListData(final boolean isRefresh) {
        // Returns early after onDestroy has cleared these fields.
        if (recyclerViewLayout == null || adapter == null) return;
        // The header is attached only when at least one of its three parts is visible, which is
        // why the earlier steps run first.
        if (mSpot11_header_vp.getVisibility() == View.VISIBLE
                || mSpot11_header_notice_view.getVisibility() == View.VISIBLE
                || mSpot11_header_subscription_view.getVisibility() == View.VISIBLE) {
            recyclerViewLayout.setHeaderView(mHeaderView);
        } else {
            recyclerViewLayout.removeHeaderView();
        }

        spotListUrl = ConfigureUtils.getUrl(api_data, "get_spotlist_plus");
        // Refresh always asks from offset 0; load-more continues from the current item count, so
        // with 20 items shown the request uses offset=20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        spotListUrl = spotListUrl + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&sid=" + sid;
        // On the first refresh with an empty list, the cached first page is shown right away while
        // the request runs; only refresh responses are saved, so this offset-0 URL matches the
        // cache key.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, spotListUrl);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<SpotBean> spotList = SpotJsonUtil.getSpotList(data);
                    adapter.clearData();
                    adapter.appendData(spotList);
                    if (adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    }
                }
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(spotListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Guards against a response that arrives after onDestroy cleared these fields.
                if (recyclerViewLayout == null || adapter == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                        String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                        if (ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
                            if (isRefresh) {
                                // Only first pages are cached, keyed by the offset-0 URL.
                                Util.save(fdb, DBListBean.class, data, spotListUrl);
                            }

                            ArrayList<SpotBean> spotList = SpotJsonUtil.getSpotList(data);
                            if (spotList != null && spotList.size() > 0) {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                adapter.appendData(spotList);
                                // Load-more stays enabled only when a full page of at least
                                // DEFAULT_COUNT items came back; a shorter page means the end.
                                recyclerViewLayout.setPullLoadEnable(spotList.size() >= Variable.DEFAULT_COUNT);
                            } else {
                                // An empty page clears the list on refresh; on load-more it shows
                                // a no-more-data toast instead, and either way further loading is
                                // disabled.
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                                recyclerViewLayout.setPullLoadEnable(false);
                            }
                        } else {
                            // When validation fails, a refresh clears the list, and a load-more
                            // shows the toast and disables paging.
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                recyclerViewLayout.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Always ends the loading state, whatever the outcome of parsing.
                    recyclerViewLayout.showData(false);
                    // The divider line shows only when the slider is the sole visible header part
                    if (mSpot11_header_vp.getVisibility() == View.VISIBLE && mSpot11_header_notice_view.getVisibility() != View.VISIBLE
                            && mSpot11_header_subscription_view.getVisibility() != View.VISIBLE) {
                        Util.setVisibility(mSpot11_header_line, View.VISIBLE);
                    } else {
                        Util.setVisibility(mSpot11_header_line, View.GONE);
                    }

                    // The empty view appears only when no header part is visible and the list has
                    // no items.
                    if (mSpot11_header_vp.getVisibility() != View.VISIBLE && mSpot11_header_notice_view.getVisibility() != View.VISIBLE
                            && mSpot11_header_subscription_view.getVisibility() != View.VISIBLE
                            && adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (recyclerViewLayout == null || adapter == null) return;
                // The connection toast appears only when the device is offline; other errors show
                // no message.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                recyclerViewLayout.showData(false);
                recyclerViewLayout.setPullLoadEnable(false);
                if (mSpot11_header_vp.getVisibility() != View.VISIBLE && mSpot11_header_notice_view.getVisibility() != View.VISIBLE
                        && mSpot11_header_subscription_view.getVisibility() != View.VISIBLE
                        && adapter.getAdapterItemCount() == 0) {
                    // The failure view appears only when there is nothing else on screen: no
                    // header parts and no list items.
                    recyclerViewLayout.showFailure();
                }
            }
        });
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Reacts to a refresh event only while the fragment is visible to the user: it scrolls to
        // the top and starts an animated refresh.
        if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) {
            if (getUserVisibleHint()) {
                recyclerViewLayout.getxRefreshRecycleView().getRecyclerview().smoothScrollToPosition(0);
                recyclerViewLayout.startRefreshWithAnim();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before fields are cleared so no event reaches a half-torn-down fragment.
        EventUtil.getInstance().unregister(this);
        // Nulling adapter and recyclerViewLayout makes getListData's callbacks return early if a
        // response arrives after destruction.
        if (adapter != null) {
            adapter.clearData();
            adapter = null;
        }
        if (recyclerViewLayout != null) {
            recyclerViewLayout = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (mContentView != null) {
            mContentView = null;
        }
    }
}
