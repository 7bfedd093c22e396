/*
 * Builds and keeps up to date one vertical header container that sits above a recycler list. The
 * container holds optional child views: a location bar, a search bar, a lead-news list, an image
 * slider, a top list, a custom module and a horizontal slider. Each child is tagged with a string
 * and looked up again by that tag, so later data loads update or remove existing views instead of
 * stacking new ones. The constructor reads layout flags from the module attributes once.
 * adapterData then runs the per-component adapters in a fixed order and attaches or detaches the
 * container as the list header. Slider taps lead to goDetail, which navigates and records history
 * and statistics.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ModMixListStyle12AdapterForHeader;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.Mix12LocationView;
import com.zenbefen.android.factory.ui.Mix12SearchView;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.HorizontallySliderViewBase;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the header container and the configuration read at construction. A new instance must be
 * created to pick up changed module attributes.
 */
public class ModMixListStyle12Helper {
    /**
     * Tags stored on each header child with setTag, so getSelectView and removeHeader can find the
     * child for one component among the container's children.
     */
    private final static String TOP_TAG = "mix_top_tag";
    private final static String HORIZONTAL_TAG = "mix_horizontal_tag";
    private final static String SLIDER_TAG = "mix_slider_tag";
    private final static String MODULE_TAG = "mix_module_tag";
    private final static String MARQUEE_TAG = "mix_marquee_tag";
    private final static String SEARCH_TAG = "mix_search_tag";
    private final static String LOCATION_TAG = "mix_location_tag";

    private Context mContext;
    private LinearLayout mHeaderContainer;

    /**
     * Module configuration used for attribute lookups, the unique id and view factories; api_data
     * is passed unchanged to the search view.
     */
    private Map<String, String> module_data;
    private Map<String, String> api_data;

    /**
     * When non-empty, goDetail routes "vod" items to this module sign instead of the global "vod"
     * link.
     */
    private String relation_vod_module_sign;

    /**
     * These initial values are always overwritten in the constructor, where the attributes default
     * to "0" (false).
     */
    private boolean touTAboveSlider = true, touTBelowSlider = true;

    private boolean topDataAboveModules = false;

    /**
     * Kept as the raw attribute string and converted with ConvertUtils.toBoolean each time it is
     * used.
     */
    private String shouldShowSlideTitle;

    private CCRecyclerViewLayout mRecyclerView;

    /**
     * Slider image height in pixels, derived from the aspect ratio. It stays 0 when the ratio
     * attribute is empty or "0".
     */
    private int slideHeight;

    public ModMixListStyle12Helper(Context context, String cityName, Map<String, String> moduleData, Map<String, String> api_data, CCRecyclerViewLayout recyclerView) {
        this.mContext = context;
        this.module_data = moduleData;
        this.api_data = api_data;

        // Read once here; goDetail uses it to choose the navigation target for video items.
        this.relation_vod_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/relation_vod_module_sign", "");

        topDataAboveModules = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_special_top", "0"));

        touTAboveSlider = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/lead_news_above_slide", "0"));
        touTBelowSlider = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/lead_news_below_slide", "0"));

        mRecyclerView = recyclerView;
        // The container is created once and reused for every data load, so its children persist
        // between refreshes.
        mHeaderContainer = new LinearLayout(mContext);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeaderContainer.setLayoutParams(params);
        // Gives a 5 dp gap below the last header child.
        mHeaderContainer.setPadding(0, 0, 0, Util.toDip(5));

        shouldShowSlideTitle = ConfigureUtils.getMultiValue(moduleData, "attrs/shouldShowSlideTitle", "1");
        String radio = ConfigureUtils.getMultiValue(moduleData, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // The DESITY term is multiplied by zero, so the height is just width times ratio. For
        // example, WIDTH 1080 and ratio "0.563" gives (int) 608.04 = 608. A non-numeric ratio
        // makes Float.parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
            slideHeight = (int) ((Variable.WIDTH - 0.0F * Variable.DESITY) * Float.parseFloat(radio));
        }
    }


    public boolean isTouTAboveSlider() {
        return touTAboveSlider;
    }

    public boolean isTouTBelowSlider() {
        return touTBelowSlider;
    }

    public boolean isTopDataAboveModules() {
        return topDataAboveModules;
    }

    /**
     * Entry point for each data load; data must be non-null because startsWith is called on it.
     * Only input that starts with "{" reaches the component adapters. Otherwise the existing
     * header children are left as they are.
     */
    public void adapterData(final String data, ArrayList<Mix12Bean> topList, String tagUrl, String cityName, boolean isRefresh, IOnTouchListener touchListener) {
        if (data.startsWith("{")) {
            try {
                JSONObject o = new JSONObject(data);
                // The adapter calls run in a fixed order, and on the first build each new view is
                // appended to the end. That order is therefore the top-to-bottom order of the
                // header.
                adapterLocation(tagUrl, cityName);

                adapterSearch(tagUrl, isRefresh, touchListener);

                // If both lead-news flags are true, the second adapterMarquee call finds the view
                // already tagged MARQUEE_TAG and only refreshes it. The list therefore stays above
                // the slider and is not shown twice.
                if (touTAboveSlider) {
                    adapterMarquee(data);

                }

                // The JSONObject is parsed once and shared by the slider, module and horizontal
                // adapters. The marquee adapter parses the raw string itself.
                adapterSliderData(o, null);

                if (touTBelowSlider) {
                    adapterMarquee(data);
                }

                adapterTopList(topList);

                adapterModuleData(o);

                adapterHorizontalData(o);

                // The header is attached only when at least one component produced a view. An
                // empty container is detached so the list shows no blank header.
                if (mHeaderContainer.getChildCount() > 0) {
                    mRecyclerView.setHeaderView(mHeaderContainer);
                } else {
                    mRecyclerView.removeHeaderView();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Read from the global configuration map on every call. In column-city mode the location
        // view is refreshed even when data is not a JSON object. After a JSON load it is refreshed
        // a second time, which only calls updateCity again.
        boolean columnCityMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel", "0"), false);
        if (columnCityMode) {
            adapterLocation(tagUrl, cityName);
            if (mHeaderContainer.getChildCount() > 0) {
                mRecyclerView.setHeaderView(mHeaderContainer);
            } else {
                mRecyclerView.removeHeaderView();
            }
        }
    }

    //==============================================================================================
    //                                  以下是 各个组件的适配
    //==============================================================================================
    private View getSelectView(String tag) {
        // Returns the first child whose tag string equals tag, or null. item is reset on every
        // miss, so a loop that ends without a match returns null rather than the last child.
        View item = null;
        int l = mHeaderContainer.getChildCount();
        for (int i = 0; i < l; i++) {
            item = mHeaderContainer.getChildAt(i);
            if (item.getTag() != null && TextUtils.equals(tag, item.getTag().toString())) {
                break;
            } else {
                item = null;
            }
        }

        return item;
    }

    private void removeHeader(String tag) {
        // The count is taken before the loop. Once a child is removed the rest shift down and
        // getChildAt returns null past the end, which the null check skips.
        int l = mHeaderContainer.getChildCount();
        for (int i = 0; i < l; i++) {
            View item = mHeaderContainer.getChildAt(i);
            if (item != null && item.getTag() != null && TextUtils.equals(tag, item.getTag().toString())) {
                mHeaderContainer.removeView(item);
            }
        }
    }

    private void adapterLocation(String tagUrl, String cityName) {
        // The location bar appears only when the tag URL contains "localColumn=1". This method
        // only adds or updates the bar and never removes it.
        if (TextUtils.isEmpty(tagUrl) || !tagUrl.contains("localColumn=1"))
            return;
        Mix12LocationView locationView = (Mix12LocationView) getSelectView(LOCATION_TAG);
        if (locationView != null) {
            // An existing bar only has its city changed; its module id, UI name and tag URL stay
            // as they were when it was created.
            locationView.updateCity(cityName);

        } else {
            Mix12LocationView mLocationView = new Mix12LocationView(mContext, module_data.get("uniqueid"), ConfigureUtils.getMultiValue(module_data, "attrs/LocationUIName", "ModMixListStyle12Location"), cityName, tagUrl);
            mLocationView.setTag(LOCATION_TAG);
            mHeaderContainer.addView(mLocationView);
        }
    }

    /**
     * 搜索适配
     *
     * @param tagUrl
     */
    private void adapterSearch(String tagUrl, boolean isRefresh, IOnTouchListener touchListener) {
        // The search bar appears only when the tag URL contains "showSearch=1". It is created once
        // with api_data and the touch listener; later calls only hide hot keys on refresh.
        if (TextUtils.isEmpty(tagUrl) || !tagUrl.contains("showSearch=1"))
            return;
        Mix12SearchView searchView = (Mix12SearchView) getSelectView(SEARCH_TAG);
        if (searchView != null) {
            if (isRefresh) {
                searchView.hideHotKeys();
            }

        } else {
            Mix12SearchView mSearchView = new Mix12SearchView(mContext, tagUrl, module_data);
            mSearchView.setData(api_data);
            mSearchView.setTouchListener(touchListener);
            mSearchView.setTag(SEARCH_TAG);
            mHeaderContainer.addView(mSearchView);
        }
    }

    /**
     * 滑动图适配
     *
     * @param o
     */
    private void adapterSliderData(JSONObject o, final Mix12Bean slideAdBean) {
        // An empty or missing slide list removes any slider view already in the header. A
        // non-empty list reuses the existing slider or creates one.
        ArrayList<Mix12Bean> headItems = ModMixListStyle12JsonUtil.getSlideList(o);
        ArrayList<String> mNewsSliderTitles = new ArrayList<>();

        if (listIsEmpty(headItems)) {
            removeHeader(SLIDER_TAG);
        } else {
            for (int i = 0; i < headItems.size(); i++) {
                // Titles are collected in the same order as headItems, so title index i matches
                // slide i.
                mNewsSliderTitles.add(headItems.get(i).getTitle());
            }
            // An ad bean, when given, is appended as the last slide along with its title. Within
            // this class the only call passes null.
            if (slideAdBean != null) {
                headItems.add(slideAdBean);
                mNewsSliderTitles.add(slideAdBean.getTitle());
            }
            // This final alias lets the anonymous LoadImageCallback below capture the list.
            final ArrayList<Mix12Bean> slideList = headItems;
            SliderImageViewBase slideImages = (SliderImageViewBase) getSelectView(SLIDER_TAG);
            if (slideImages == null) {
                slideImages = getSlideImage();
                // If CompUtil gives no slider for this module configuration, nothing is added and
                // the rest of the slider setup is skipped.
                if (slideImages == null) {
                    return;
                }
                slideImages.setTag(SLIDER_TAG);
                mHeaderContainer.addView(slideImages);
            }

            slideImages.setVisibility(View.VISIBLE);
            slideImages.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
            slideImages.setTitles(mNewsSliderTitles);
            // SliderDataBean entries are built and passed to the slider only when the ad hub is on
            // and an ad bean is present.
            if (Variable.IS_OPEN_ADHUB && slideAdBean != null) {
                List<SliderDataBean> sliderDataBeanList = new ArrayList<>();
                for (int i = 0; i < slideList.size(); i++) {
                    Mix12Bean newsVideoBean = slideList.get(i);
                    SliderDataBean bean = new SliderDataBean();
                    bean.setAd(newsVideoBean.isAd());
                    bean.setTitle(newsVideoBean.getTitle());
                    bean.setResponse(newsVideoBean.getResponse());
                    sliderDataBeanList.add(bean);
                }
                if (sliderDataBeanList.size() > 0) {
                    slideImages.setSliderData(sliderDataBeanList, null);
                }
            }

            // Video entries are collected in slide order, so the slider can match video i to slide
            // i.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < slideList.size(); i++) {
                Mix12Bean bean = slideList.get(i);
                list.add(bean.getVideo());
            }
            slideImages.setVideoList(list);
            slideImages.setHeadItems(slideList);
            // The callback fills each slider item lazily by index from slideList through
            // initImageView.
            slideImages.setImages(slideList.size() - 2, new LoadImageCallback() {

                @Override
                public void loadImage(int i, SliderImageViewItem sliderImageViewItem) {
                    initImageView(slideList, i, sliderImageViewItem);
                }

            });
            slideImages.show(mContext);
        }
    }

    /**
     * 滑动图数据填充
     *
     * @param headerItems
     * @param index
     * @param item
     */
    private void initImageView(List headerItems, int index, SliderImageViewItem item) {
        // The raw list is cast per item, so each element must be a Mix12Bean. The bean is final
        // because the click listener below captures it.
        final Mix12Bean bean = (Mix12Bean) headerItems.get(index);
        if (item.getSlider_suspend_view() != null) {
            // The date pattern is built as "MM" + month word + "dd" + day word from string
            // resources, so the label follows the app's localized words.
            item.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            item.getSuspend_title().setText(bean.getTitle());
        }
        // The item's own title view is filled only when the slider's shared title display is
        // turned off. In that case the column name is appended: title "A" and column "B" give "A
        // #B".
        if (item.getTitleView() != null && !ConvertUtils.toBoolean(shouldShowSlideTitle)) {
            //拼接文字和栏目名
            StringBuilder stringBuilder = new StringBuilder();
            if (!Util.isEmpty(bean.getTitle())) {
                stringBuilder.append(bean.getTitle());
            }
            if (!Util.isEmpty(bean.getColumn_name())) {
                stringBuilder.append("    #" + bean.getColumn_name());
            }
            item.getTitleView().setText(stringBuilder.toString());
            item.getTitleView().getPaint().setFakeBoldText(true);
        }
        try {
            ImageView imageView = item.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                // The image URL is requested at screen width by slideHeight. When slideHeight is 0
                // (ratio "0" or empty) a height of 0 is passed.
                String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
                ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
            } else {
                ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
            }
            // If loading the image throws, the catch below also skips setting this listener, so
            // that item does not respond to taps.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    // Ad clicks are reported to the ad hub before navigation, but only when the ad
                    // hub is on and the bean carries a response.
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB) {
                        if (bean.getResponse() != null) {
                            Util.AdHubClickEvent(bean.getResponse());
                        }
                    }
                    if (!TextUtils.isEmpty(bean.getOutlink()))
                        NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
                    goDetail(bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 定制化模块适配
     *
     * @param o
     */
    private void adapterModuleData(JSONObject o) {
        // Module items come from the same JSONObject. An empty result removes the module view;
        // otherwise it is created once via CompUtil and refreshed with initData.
        ArrayList<NewsBean> mModuleDataList = NewsJsonUtil.getNewsListOfModule(o);
        if (listIsEmpty(mModuleDataList)) {
            removeHeader(MODULE_TAG);

        } else {
            CompModuleBase mCompModuleBase = (CompModuleBase) getSelectView(MODULE_TAG);
            if (mCompModuleBase == null) {
                mCompModuleBase = CompUtil.getCompModule(mContext, module_data);
                if (mCompModuleBase == null) {
                    return;
                }
                mCompModuleBase.setTag(MODULE_TAG);
                mHeaderContainer.addView(mCompModuleBase);
            }
            if (mCompModuleBase != null) {

                // The component reports through this callback whether it has anything to show.
                // When it does not, it is taken out of the header.
                mCompModuleBase.initData(mModuleDataList, new CompModuleBase.INavigatorListener() {
                    @Override
                    public void handleCompModuleView(boolean is_show) {
                        if (!is_show) {
                            removeHeader(MODULE_TAG);
                        }
                    }
                });
            }

        }
    }


    /**
     * 新闻列表适配器
     */

    private void adapterTopList(ArrayList<Mix12Bean> touTList) {
        // The top list is supplied by the caller rather than parsed from data. null or empty
        // removes the view.
        if (touTList == null || touTList.size() == 0) {
            removeHeader(TOP_TAG);

        } else {
            RecyclerView recyclerView = (RecyclerView) getSelectView(TOP_TAG);
            if (recyclerView == null) {
                recyclerView = new RecyclerView(mContext);
                RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                ModMixListStyle12AdapterForHeader topAdapter = new ModMixListStyle12AdapterForHeader(mContext);
                recyclerView.setAdapter(topAdapter);
                recyclerView.setTag(TOP_TAG);
                final LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
                mHeaderContainer.addView(recyclerView, params);
            }

            // Every TOP_TAG view is created with a ModMixListStyle12AdapterForHeader, so this cast
            // holds. clearData before appendData replaces the rows instead of adding to them.
            ModMixListStyle12AdapterForHeader topAdapter = (ModMixListStyle12AdapterForHeader) recyclerView.getAdapter();
            topAdapter.setParams(ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
            topAdapter.clearData();
            topAdapter.appendData(touTList);
        }
    }


    /**
     * 这个是左右滑动的适配
     *
     * @param o
     */
    private void adapterHorizontalData(JSONObject o) {


        // The horizontal slider is created once through CompUtil and reloaded with new items on
        // each call. An empty list removes it, and a null factory result leaves no view.
        ArrayList<NewsBean> hData = NewsJsonUtil.getNewsHorizontalSliderData(o);
        if (listIsEmpty(hData)) {
            removeHeader(HORIZONTAL_TAG);

        } else {
            HorizontallySliderViewBase horizontally = (HorizontallySliderViewBase) getSelectView(HORIZONTAL_TAG);
            if (horizontally == null) {
                horizontally = CompUtil.getHorizontallySliderView(mContext, module_data);
                if (horizontally == null) {
                    return;
                }
                horizontally.setTag(HORIZONTAL_TAG);
                mHeaderContainer.addView(horizontally);
            }
            horizontally.load(hData);
        }
    }

    /**
     * Forwards the window visibility value to the adapter of the lead-news (marquee) list only.
     * The top list is not notified, and nothing happens if the marquee view or its listener is
     * absent.
     */
    public void setOnWindowVisibilityChangedListener(int VISIBLE) {
        final RecyclerView rcy = (RecyclerView) getSelectView(MARQUEE_TAG);
        if (rcy != null) {
            final ModMixListStyle12AdapterForHeader adapter = (ModMixListStyle12AdapterForHeader) rcy.getAdapter();
            if (adapter != null && adapter.getOnWindowVisibilityChangedListener() != null) {
                adapter.getOnWindowVisibilityChangedListener().setOnWindowVisibilityChangedListener(VISIBLE);
            }
        }

    }


    private void adapterMarquee(String o) {
        // Lead-news items are parsed from the raw JSON string, not the JSONObject used by the
        // other adapters.
        ArrayList<Mix12Bean> list = ModMixListStyle12JsonUtil.getTouTList(o);
        if (listIsEmpty(list)) {
            removeHeader(MARQUEE_TAG);
        } else {
            RecyclerView rcy = (RecyclerView) getSelectView(MARQUEE_TAG);
            if (rcy == null) {
                rcy = new RecyclerView(mContext);
                RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rcy.setLayoutManager(manager);
                ModMixListStyle12AdapterForHeader adapter = new ModMixListStyle12AdapterForHeader(mContext);
                rcy.setAdapter(adapter);
                rcy.setTag(MARQUEE_TAG);
                final LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
                mHeaderContainer.addView(rcy, params);
            }
            // The same create-once, clear-then-append pattern as the top list keeps the marquee
            // rows in step with the latest data.
            ModMixListStyle12AdapterForHeader adapter = (ModMixListStyle12AdapterForHeader) rcy.getAdapter();
            adapter.setParams(ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
            adapter.clearData();
            adapter.appendData(list);
        }
    }

    //==============================================================================================
    //                                  以下是外部跳转
    //==============================================================================================

    /**
     * 点击跳转
     *
     * @param bean
     */
    public void goDetail(Mix12Bean bean) {
        // Video items go through the "vod" branch with a flat Bundle; every other module goes
        // through the generic link built by Go2Util.join.
        if (TextUtils.equals("vod", bean.getModule_id())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("title", bean.getTitle());
            bundle.putString("content_fromid", bean.getContent_fromid());
            bundle.putString("from", bean.getFrom());
            bundle.putString("channelTag", bean.getChannelTag());
            bundle.putString("third_id", bean.getThird_id());
            bundle.putString("third_sec_id", bean.getThird_sec_id());
            // The bean is stamped with the current user and the watch time in epoch milliseconds,
            // then stored by id in ExtendDBUtil before navigation.
            bean.setUser_id(Variable.SETTING_USER_ID);
            bean.setWatch_time(System.currentTimeMillis() + "");
            ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
            if (!TextUtils.isEmpty(relation_vod_module_sign)) {
                // A configured relation module sign takes priority; otherwise the global "vod"
                // link from module_go_map is used.
                Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
            } else {
                String outLink = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, "vod", "");
                Go2Util.goTo(mContext, outLink, "", "", bundle);
            }
        } else {
            Map<String, String> listDetailMap = new HashMap<>();
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            listDetailMap.put("title", bean.getTitle());
            listDetailMap.put("content_fromid", bean.getContent_fromid());
            // The source and recommendation fields are added to the link map only when the item
            // has a non-empty source.
            if (!TextUtils.isEmpty(bean.getFrom())) {
                listDetailMap.put("from", bean.getFrom());
                listDetailMap.put("channelTag", bean.getChannelTag());
                listDetailMap.put("third_id", bean.getThird_id());
                listDetailMap.put("third_sec_id", bean.getThird_sec_id());
                listDetailMap.put("recId", bean.getRecId());
                listDetailMap.put("infoId", bean.getInfoId());
            }

            bundle.putSerializable("itemBaseBean", bean);
            // The bundle carries only the id and the whole bean; the other fields travel in the
            // link built from the module id and the map, with the item's outlink passed alongside.
            Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", listDetailMap), bean.getOutlink(), "", bundle);

            // Browse history is saved for every non-video item after the navigation call.
            BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
            if (TextUtils.equals(bean.getModule_id(), "special")) {
                // Only items whose module id is "special" send the traffic statistics report.
                HGLNewsReport.sendNewsReportByPlat("traffic_statistics", NewsReportDataUtil.getPageActionParams(mContext, bean.getColumn_name(), bean.getTitle(), bean.getContent_url()));
            }
            // Items with an outlink also send a click content report built from
            // getCloudStatiticsBean.
            if (!TextUtils.isEmpty(bean.getOutlink())) {
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext,
                        getCloudStatiticsBean(bean), String.valueOf(StatsEventType.click)));
            }
        }
    }

    /**
     * Copies the statistics fields from the item into a new share bean; a null bean gives null.
     * Both content_id and id receive the item's id.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(Mix12Bean bean) {
        CloudStatisticsShareBean shareBean = null;
        if (bean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(bean.getSite_id());
            shareBean.setBundle_id(bean.getBundle_id());
            shareBean.setColumn_id(bean.getColumn_id());
            shareBean.setColumn_name(bean.getColumn_name());
            shareBean.setContent_fromid(bean.getContent_fromid());
            shareBean.setContent_id(bean.getId());
            shareBean.setPublish_time(bean.getPublish_time());
            shareBean.setTitle(bean.getTitle());
            shareBean.setModule_id(bean.getModule_id());
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
            shareBean.setId(bean.getId());
        }
        return shareBean;
    }

    //==============================================================================================
    //                                  以下是其他方法
    //==============================================================================================


    /**
     * 获取滑动图的View
     *
     * @return
     */
    private SliderImageViewBase getSlideImage() {
        // Height starts from the "slideHeight" attribute (default 200) scaled by parseSize320. The
        // aspect ratio, which defaults to "0.563", replaces it unless the ratio attribute is empty
        // or "0".
        int width = Variable.WIDTH;
        int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
            height = (int) ((Variable.WIDTH - 0.0F * Variable.DESITY) * Float.parseFloat(radio));
        }

        // The slider type comes from the module configuration. A null result tells
        // adapterSliderData to skip the slider.
        SliderImageViewBase slideImageViewBase = CompUtil.getSliderImage(mContext, module_data);
        if (slideImageViewBase == null) {
            return null;
        }
        slideImageViewBase.setAttr(mContext, module_data, width, height);
        // Starts the page indicator at the first slide.
        slideImageViewBase.setPageIndicator(0);
        slideImageViewBase.setVisibility(View.VISIBLE);
        if (slideImageViewBase.getPager() != null) {
            // The pager background colour is looked up from "listBackground", then
            // "globalBackground", with "#000000" as the default.
            slideImageViewBase.getPager().setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
        }
        return slideImageViewBase;
    }

    private boolean listIsEmpty(List l) {
        return l == null || l.size() == 0;
    }

    /**
     * Returns the measured height, which is 0 until the container has been through a measure pass.
     */
    public int getHeaderHeight() {
        return mHeaderContainer == null ? 0 : mHeaderContainer.getMeasuredHeight();
    }

    /**
     * Returns the height computed in the constructor, or 0 when the aspect ratio attribute is
     * empty or "0".
     */
    public int getSlideHeight() {
        return slideHeight;
    }
}
