/*
 * Builds a television screen: a header with an image slider and a horizontal row of hot channels,
 * above a paged content list that supports pull-to-refresh and load-more. Loading runs as a chain.
 * getSlideData fills the slider and, whatever the outcome, calls getHotChannelsList, which in turn
 * always ends in getListData(true). Each step first shows the response cached in fdb under its
 * request URL, then replaces it with the network response once that passes validation, saving it
 * back under the same URL. A pull refresh restarts the whole chain from the slider, while
 * load-more fetches only the next list page. The empty and failure views appear only when both
 * header sections are hidden and the list has no items.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModSpotStyle14LiveAdapter;
import com.zenbefen.android.factory.adapter.ModSpotStyle14TelevisionAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the list's load callback in initViews through setListLoadCall, so both refresh and
 * load-more gestures arrive at onLoadMore.
 */
public class ModSpotStyle14TelevisionFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    /**
     * Container for the slider; its visibility also decides whether the empty and failure views
     * may be shown after a list load.
     */
    private LinearLayout mSpot11_television_header_vp;
    private ModSpotStyle14TelevisionAdapter adapter;
    /**
     * Wrapper around the hot channel row and its "more" button; hidden when the hot channel
     * response has no items, and checked alongside the slider container before the empty or
     * failure view is shown.
     */
    private LinearLayout mSpot11_television_header_hot_view;
    private RecyclerView mSpot11_television_header_hot_rv;
    private RelativeLayout mSpot11_television_header_hot_more_view;
    private ModSpotStyle14LiveAdapter spotStyle11HotChannelAdapter;
    /**
     * Rebuilt on every getListData call with the current offset and count, so the exact page URL
     * is also the key used for the cache lookup and save.
     */
    private String spotListUrl;

    /**
     * Created once, on the first non-empty slide list, and reused across refreshes; it is detached
     * from any previous parent before being added again.
     */
    private SliderImageViewBase slideImageView;

    /**
     * Stores the sign in the arguments bundle under the key "sign".
     */
    public static final ModSpotStyle14TelevisionFragment newInstance(String sign) {
        ModSpotStyle14TelevisionFragment fragment = new ModSpotStyle14TelevisionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hides the action bar in two ways: through the flag, and by setting the view itself to
        // GONE.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // initViews creates recyclerViewLayout and also starts the first data load, so content
        // begins loading as soon as the view is built.
        initViews();

        // A view can only be attached to one parent, so the layout is detached first in case it
        // already has one before it is returned as the content view.
        ViewGroup parent = (ViewGroup) recyclerViewLayout.getParent();
        if (parent != null) {
            parent.removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
    }

    private void initViews() {
        // Sets up, in order, the list container, the header with its hot channel row, the "more"
        // click target, and the content adapter, and only then starts loading; setSlideData and
        // setSubscribeList write to these views, so they must exist first.
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        // The background comes from the module's list background, then the global background, and
        // falls back to "#fff9f9f9" when neither is configured.
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#fff9f9f9"));
        View mHeaderView = mLayoutInflater.inflate(R.layout.spot14_television_header_layout, null);
        mSpot11_television_header_vp = (LinearLayout) mHeaderView.findViewById(R.id.spot11_television_header_vp);
        mSpot11_television_header_hot_view = (LinearLayout) mHeaderView
                .findViewById(R.id.spot11_television_header_hot_view);
        mSpot11_television_header_hot_more_view = (RelativeLayout) mHeaderView
                .findViewById(R.id.spot11_television_header_hot_more_view);
        mSpot11_television_header_hot_rv = (RecyclerView) mHeaderView
                .findViewById(R.id.spot11_television_header_hot_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSpot11_television_header_hot_rv.setLayoutManager(linearLayoutManager);

        // Spacing for the hot channel row: the first item gets a 15dp left margin, middle items
        // 8dp, and the last item 8dp on the left plus 15dp on the right. For example, with 5
        // items, position 0 gets left 15, positions 1–3 get left 8, and position 4 gets left 8 and
        // right 15. With a single item, position 0 also equals count − 1, but the first branch
        // wins, so it gets only the 15dp left margin.
        mSpot11_television_header_hot_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);

                int count = parent.getAdapter().getItemCount();

                if (pos == 0) {
                    outRect.left = SizeUtils.dp2px(15f);

                }else if (pos == count - 1) {
                    outRect.left = SizeUtils.dp2px(8f);
                    outRect.right = SizeUtils.dp2px(15f);
                } else {
                    outRect.left = SizeUtils.dp2px(8f);
                }

            }
        });

        spotStyle11HotChannelAdapter = new ModSpotStyle14LiveAdapter(mContext, sign, module_data);
        mSpot11_television_header_hot_rv.setAdapter(spotStyle11HotChannelAdapter);
        recyclerViewLayout.setHeaderView(mHeaderView);
        // Read once while the views are built and captured by the listener; an unset attribute
        // gives an empty link.
        final String channelMoreLink = ConfigureUtils.getMultiValue(module_data, "attrs/Spot_TV_Channel_More", "");
        mSpot11_television_header_hot_more_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(ModSpotStyle14TelevisionFragment.this.mContext, channelMoreLink, null, "", null);
            }
        });

        // The content "more" link is passed into the list adapter rather than wired here.
        String contentMoreLink = ConfigureUtils.getMultiValue(module_data, "attrs/Spot_TV_Content_More", "");
        adapter = new ModSpotStyle14TelevisionAdapter(mContext, sign, api_data, contentMoreLink);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        // Only pull-refresh is enabled here; load-more is switched on later by getListData, and
        // only when a page comes back full.
        recyclerViewLayout.setPullRefreshEnable(true);
        getSlideData();
    }

    /**
     * Shows the cached slide response right away if one is stored for this URL, then requests a
     * fresh one. On success, on an invalid response, on a parsing exception or on a network error,
     * the chain always continues to getHotChannelsList.
     */
    private void getSlideData() {
        final String slideUrl = ConfigureUtils.getUrl(api_data, "Spot_TV_Get_Slide");
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, slideUrl);
        if (dbListBean != null) {
            String dbData = dbListBean.getData();
            if (!Util.isEmpty(dbData)) {
                setSlideData(dbData);
            }
        }
        mDataRequestUtil.request(slideUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response leaves both the cache and the slider from the cached
                    // data untouched. The return still runs the finally block, so the hot channels
                    // load anyway.
                    if (!ValidateHelper.isHogeValidData(mActivity, response, false)) {
                        return;
                    }
                    Util.save(fdb, DBListBean.class, response, slideUrl);
                    setSlideData(response);
                } catch (Exception e) {
                    // the hot channels are loaded next in any case
                } finally {
                    getHotChannelsList();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getHotChannelsList();
            }
        });

    }

    private void setSlideData(final String response) {
        // Clears the slider container before rebuilding it, so a refresh with an empty or
        // unparseable response hides the slider instead of leaving stale slides.
        final ArrayList<SpotTelevisionBean> jsonSlideBeanList = SpotJsonUtil.getTelevisionSlideList(response);
        mSpot11_television_header_vp.removeAllViews();
        if (jsonSlideBeanList != null && jsonSlideBeanList.size() > 0) {
            creatSlideData(jsonSlideBeanList);
            Util.setVisibility(mSpot11_television_header_vp, View.VISIBLE);
        } else {
            Util.setVisibility(mSpot11_television_header_vp, View.GONE);
        }

    }

    private void creatSlideData(final ArrayList<SpotTelevisionBean> jsonSlideBeanList) {
        // titles collects only the non-null entries, while setImages receives the full list size.
        // Null entries are also skipped later, when each image is loaded.
        final int tCount = jsonSlideBeanList.size();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tCount; i++) {
            if (jsonSlideBeanList.get(i) != null) {
                titles.add(jsonSlideBeanList.get(i).getTitle());
            }
        }
        // When getSlideImage returns null, the field stays null and creation is tried again on the
        // next slide response.
        if (slideImageView == null) {
            slideImageView = getSlideImage();
        }
        if (slideImageView != null) {
            slideImageView.setTitles(titles);
            slideImageView.setHeadItems(jsonSlideBeanList);
            // The slider calls back with each page position, and initImageView uses that position
            // as an index into this same list.
            slideImageView.setImages(tCount,
                    new LoadImageCallback() {
                        @Override
                        public void loadImage(int pos, SliderImageViewItem slideItem) {
                            initImageView(jsonSlideBeanList, pos, slideItem);
                        }
                    });
            slideImageView.show(mContext);
            // Removes the slider from whatever parent it still has before adding it, because
            // adding a view that already has a parent throws in Android.
            ViewGroup parentLyout = (ViewGroup) slideImageView.getParent();
            if (parentLyout != null) {
                parentLyout.removeView(slideImageView);
            }
            mSpot11_television_header_vp.addView(slideImageView);
        }
    }

    private SliderImageViewBase getSlideImage() {
        // Width is always the full screen width; only the height depends on configuration.
        final int width = Variable.WIDTH;
        // The starting height is the slideHeight attribute (200 when unset) passed through
        // parseSize320. It is kept only when the aspect ratio setting is empty or exactly "0".
        int height = Util
                .parseSize320(ConfigureUtils.getMultiNum(module_data,
                        "attrs/slideHeight", 200));

        // Because the default ratio is "0.448", a missing setting still overrides slideHeight. For
        // example, with a width of 1080, the height becomes (int)(1080 × 0.448) = 483.
        String radio = ConfigureUtils.getMultiValue(module_data,
                "attrs/CompSlider/slider_aspect_ratio", "0.448");
        if (!TextUtils.isEmpty(radio)) {
            // Only the literal string "0" falls back to slideHeight; a value such as "0.0" still
            // goes through the multiplication and gives a height of 0.
            if (!"0".equals(radio)) {

                height = (int) (Variable.WIDTH * Float
                        .parseFloat(radio));
            }
        }
        // The concrete slider view comes from CompUtil based on the module configuration, and the
        // call can return null. In that case the caller shows no slider.
        SliderImageViewBase slideImageView = CompUtil.getSliderImage(
                mContext, module_data);
        if (slideImageView != null) {
            slideImageView.setAttr(mContext, module_data, width, height);
            slideImageView.setPageIndicator(0);
            slideImageView.setVisibility(View.VISIBLE);
        } else {
            slideImageView = null;
        }
        return slideImageView;
    }


    /**
     * Loads one slide's image and attaches its click handler, skipping null beans and a null list.
     */
    private void initImageView(final ArrayList<SpotTelevisionBean> jsonSlideBeanList, int pos,
                               SliderImageViewItem slideItem) {
        if (jsonSlideBeanList != null) {

            final SpotTelevisionBean bean = jsonSlideBeanList.get(pos);
            if (bean != null) {
                ImageView imageView = slideItem.getImageView();
                // The image is requested at the full width with a fixed 0.448 ratio, independent
                // of the height computed in getSlideImage.
                ImageLoaderUtil
                        .loadingImg(
                                mContext,
                                bean.getIndexpic(),
                                imageView,
                                Variable.WIDTH,
                                (int) (Variable.WIDTH * 0.448));

                imageView.setOnClickListener(new OnClickEffectiveListener() {

                    @Override
                    public void onClickEffective(View v) {

                        // A slide with an outlink navigates with a target built from its module_id
                        // plus its id and title, and passes the outlink along. Without an outlink,
                        // it opens the "vod" target with only its id.
                        if (!Util.isEmpty(bean.getOutlink())) {
                            Map<String, String> args = new HashMap<>();
                            args.put("id", bean.getId());
                            args.put("title", bean.getTitle());

                            Go2Util.goTo(mContext,
                                    Go2Util.join(bean.getModule_id(), "", args),
                                    bean.getOutlink(), null, null);
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", bean.getId());
                            Go2Util.goTo(mContext, Go2Util.join("vod", "", map),
                                    null, null,
                                    null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void left2Right() {

    }

    /**
     * A refresh restarts the chain at getSlideData, which reloads the slider and hot channels and
     * ends in getListData(true). A load-more skips the header and fetches only the next list page.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        if (isRefresh) {
            getSlideData();
        } else {
            getListData(isRefresh);
        }
    }

    /**
     * Follows the same cache-then-network pattern as getSlideData. Every outcome ends in
     * getListData(true), so the first list load of the chain is always a refresh from offset 0.
     */
    private void getHotChannelsList() {
        final String hotChannelsUrl = ConfigureUtils.getUrl(api_data, "Spot_TV_Get_Hot_Channels");
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, hotChannelsUrl);
        if (dbListBean != null) {
            String dbData = dbListBean.getData();
            if (!Util.isEmpty(dbData)) {
                setSubscribeList(dbData);
            }
        }
        mDataRequestUtil.request(hotChannelsUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (!ValidateHelper.isHogeValidData(mActivity, response, false)) {
                        return;
                    }
                    Util.save(fdb, DBListBean.class, response, hotChannelsUrl);
                    setSubscribeList(response);
                } catch (Exception e) {
                    // the content list is loaded next in any case
                } finally {
                    getListData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getListData(true);
            }
        });

    }

    private void setSubscribeList(String response) {
        // Clears the hot channel adapter first, so an empty or unparseable response hides the
        // section instead of keeping old channels.
        ArrayList<SpotTelevisionBean> jsonSlideBeanList = SpotJsonUtil.getHotChannelsList(response);

        spotStyle11HotChannelAdapter.clearData();
        if (jsonSlideBeanList != null && jsonSlideBeanList.size() > 0) {
            spotStyle11HotChannelAdapter.appendData(jsonSlideBeanList);
            Util.setVisibility(mSpot11_television_header_hot_view, View.VISIBLE);
        } else {
            Util.setVisibility(mSpot11_television_header_hot_view, View.GONE);
        }
    }

    private void getListData(final boolean isRefresh) {
        spotListUrl = ConfigureUtils.getUrl(api_data, "Spot_TV_Get_Content_List");
        // A refresh starts at offset 0; load-more continues from the number of items already in
        // the adapter. For example, with 40 items loaded, the next request uses offset=40.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        spotListUrl = spotListUrl + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        // The cached page is shown only on a refresh while the list is still empty, so a pull
        // refresh never overwrites visible items with older cached data. Because the key holds
        // offset=0 and the count, only the first page can match.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, spotListUrl);
            if (dbListBean != null) {
                String dbData = dbListBean.getData();
                if (!Util.isEmpty(dbData)) {
                    final ArrayList<SpotTelevisionBean> jsonSpotTelevisionBeanList = SpotJsonUtil
                            .getTelevisionList(dbData);
                    adapter.clearData();
                    adapter.appendData(jsonSpotTelevisionBeanList);
                    if (adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    }
                }
            }
        }

        mDataRequestUtil.request(spotListUrl,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // For an invalid response, a refresh clears the list. A load-more
                            // keeps the list, shows "no more data" and turns off further loading.
                            // In both cases the finally block still runs.
                            if (!ValidateHelper.isHogeValidData(mActivity, response, false)) {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                if (!isRefresh) {
                                    CustomToast
                                            .showToast(
                                                    mContext,
                                                    Util.getString(R.string.no_more_data),
                                                    0);
                                    recyclerViewLayout.setPullLoadEnable(false);
                                }
                                return;
                            }

                            // Only refresh responses are saved, which keeps the cache limited to
                            // the first page that the lookup above reads.
                            if (isRefresh) {
                                Util.save(fdb, DBListBean.class, response, spotListUrl);
                            }

                            final ArrayList<SpotTelevisionBean> jsonSpotTelevisionBeanList = SpotJsonUtil
                                    .getTelevisionList(response);
                            if (jsonSpotTelevisionBeanList != null && jsonSpotTelevisionBeanList.size() > 0) {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                adapter.appendData(jsonSpotTelevisionBeanList);
                                // Load-more stays on only when the page came back full. For
                                // example, with DEFAULT_COUNT at 20, a page of 20 items keeps it
                                // on, while 12 items turns it off.
                                recyclerViewLayout.setPullLoadEnable(jsonSpotTelevisionBeanList.size() >= Variable.DEFAULT_COUNT);
                            } else {
                                // An empty page on refresh empties the list; on load-more it only
                                // shows "no more data". Either way, further loading is disabled.
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                if (!isRefresh) {
                                    CustomToast
                                            .showToast(
                                                    mContext,
                                                    Util.getString(R.string.no_more_data),
                                                    0);
                                }
                                recyclerViewLayout.setPullLoadEnable(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after every success path, including the early returns. It ends
                            // the loading state, and shows the empty view only when both header
                            // sections are hidden and the list holds no items.
                            recyclerViewLayout.showData(false);
                            if (mSpot11_television_header_vp.getVisibility() == View.VISIBLE || mSpot11_television_header_hot_view.getVisibility() == View.VISIBLE) {

                            } else {
                                if (adapter.getAdapterItemCount() == 0) {
                                    recyclerViewLayout.showEmpty();
                                }
                            }
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // The connection toast appears only when the device is offline; other
                        // request errors just end the loading state.
                        if (!Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        }
                        recyclerViewLayout.showData(false);
                        recyclerViewLayout.setPullLoadEnable(false);
                        // When a visible header section has content, the failure view is
                        // suppressed, so the header stays on screen even though the list failed to
                        // load.
                        if (mSpot11_television_header_vp.getVisibility() == View.VISIBLE || mSpot11_television_header_hot_view.getVisibility() == View.VISIBLE) {

                        } else {
                            if (adapter.getAdapterItemCount() == 0) {
                                recyclerViewLayout.showFailure();
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // After the base cleanup, clears the content adapter's data and drops the references to
        // it, the base class's rootLayout and the list container.
        super.onDestroy();

        if (adapter != null) {
            adapter.clearData();
            adapter = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (recyclerViewLayout != null) {
            recyclerViewLayout = null;
        }

    }
}
