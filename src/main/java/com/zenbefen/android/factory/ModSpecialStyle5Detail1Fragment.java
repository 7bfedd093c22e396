/*
 * Shows one special topic: a header with a cover image, a brief and a row of column chips, above a
 * list of that topic's items grouped by column under sticky group headers. getContentView builds
 * the views and asks the presenter for the topic detail. A successful detail starts a content
 * refresh through onLoadMore, and each content callback regroups items into the insertion-ordered
 * specialMap, flattens it into the adapter and builds the chip row once. A chip tap or a
 * "special_refsh" event either opens the column's URL or scrolls to the column's first item, using
 * per-column counts kept in keyCountlist. The fragment registers with EventUtil in getContentView
 * and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.adapter.ModSpecialStyle5DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.decoration.SpecialStickyDecoration;
import com.zenbefen.android.factory.listener.SpecialOnGroupClickListener;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ISpecialView;
import com.zenbefen.android.factory.views.SpecialPresenter;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RecyclerDataLoadListener lets the list layout call onLoadMore for refresh and paging, and
 * ISpecialView is how the presenter reports detail and content results back.
 */
public class ModSpecialStyle5Detail1Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener, ISpecialView {
    protected RecyclerViewLayout xRefreshRecycleView;
    private ModSpecialStyle5DetailAdapter adapter;
    private SpecialSlideBean slideBean;
    private Bundle bundle;
    private float specialTopImageScale;
    private String title;
    private TextView special5_theme_brief_tv;
    private ImageView special5_theme_iv;
    private SpecialPresenter presenter;
    private String specialId;
    private RelativeLayout special5_theme_brief_rl;
    private String brief;
    /**
     * Maps a column name to its items in first-seen order, which getlist relies on to emit columns
     * in that order. A null key holds items with no column. Load-more results are merged in, and
     * onLoadMore uses the total size as the paging offset.
     */
    private Map<String, List<SpecialContent>> specialMap = Collections.synchronizedMap(new LinkedHashMap<String, List<SpecialContent>>());
    private int button_color;
    private View themeView;
    private int limitColumnNum = 0;
    private FlexboxLayout gridView;
    /**
     * One chip bean per distinct column name that is not null; keyList mirrors the names so a
     * column is added only once, and neither list is cleared on refresh.
     */
    private List<SpecialFloatColumnBean> gridList = new ArrayList<SpecialFloatColumnBean>();
    private List<String> keyList = new ArrayList<String>();
    /**
     * The chip row is built only by the first addColumn call that has entries; later calls leave
     * the row as it is.
     */
    private boolean isSetGrid = false;
    /**
     * Pending scroll target: after a chip tap sets mShouldScroll, the idle scroll callback runs
     * smoothMoveToPosition a second time with this position.
     */
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * One summary entry per non-empty column, in specialMap order, rebuilt by getlist; each
     * entry's List_num is used to count how many items come before a column.
     */
    private List<SpecialContent> keyCountlist = new ArrayList<>();
    private final static int SHARE_MENU = 1;

    /**
     * Builds the list, header and scroll listener, then asks for the detail, which drives every
     * later load.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // initView must run before initHeaderView, which attaches the header to
        // xRefreshRecycleView. initParams must also run first, since it supplies specialId,
        // button_color and the image scale used below.
        initParams();
        initView();
        initHeaderView();
        initListener();
        SpecialListJsonUtil.setShowColumn(true);
        // Results of getSpecialDetail come back through specialDetailSuccess or
        // specialDetailError.
        presenter = new SpecialPresenter(this, fdb, mDataRequestUtil, mContext, api_data);
        presenter.getSpecialDetail(specialId);
        // Registration is needed for onEventMainThread to receive chip events; onDestroy undoes
        // it.
        EventUtil.getInstance().register(this);
        return xRefreshRecycleView;
    }

    /**
     * Uses the fragment title when set and a fixed string otherwise, then adds a share icon whose
     * taps arrive in onMenuClick as SHARE_MENU.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(Util.getString(R.string.special_detail));
        }
        ImageView img = new ImageView(mContext);
        img.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, img, R.drawable.specail5_share);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
        img.setLayoutParams(lp);
        actionBar.addMenu(SHARE_MENU, img, false);
    }

    private void initParams() {
        // Config defaults: a column limit of 0, a header image scale of 0.25 and a fixed button
        // color when the keys are absent.
        limitColumnNum = ConfigureUtils.getMultiNum(module_data, "attrs/specialColumnLimit", 0);
        // The header image height is WIDTH times this scale, so a width of 1080 with the default
        // 0.25 gives 270.
        specialTopImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/speicialTopImageScale", "0.25"));
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        bundle = getArguments();
        if (bundle != null) {
            // mxu_params is a string of "&"-separated pairs from which getId extracts the topic
            // id; without arguments specialId stays null.
            String mxuParams = bundle.getString("mxu_params");
            specialId = getId(mxuParams);
        }
    }

    /**
     * Returns the first "&" segment that contains "id=" anywhere, with every "id=" removed and
     * whitespace trimmed, so "a=1&id=42" gives "42". It returns null for an empty input or when no
     * segment matches.
     */
    private String getId(String mxuParams) {
        String s = null;
        if (!TextUtils.isEmpty(mxuParams)) {
            String[] array = mxuParams.split("&");
            if (array.length != 0) {
                for (String item : array) {
                    if (item.contains("id=")) {
                        return item.replace("id=", "").trim();
                    }
                }
                return s;
            }
        }
        return s;
    }


    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case SHARE_MENU:
                share();
                break;
        }
    }


    private void initView() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModSpecialStyle5DetailAdapter(mContext, sign, module_data);
        // The layout calls back into onLoadMore for both pull-to-refresh and load-more.
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Load-more stays off until resetContentData receives a full batch.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        setStickyHeader();
    }

    private void initHeaderView() {
        // The header is inflated without a parent and is handed to the list as its header view, so
        // it sits at adapter position 0.
        themeView = LayoutInflater.from(mContext).inflate(R.layout.special5_detail_header, null);
        special5_theme_iv = (ImageView) themeView.findViewById(R.id.special5_theme_iv);
        special5_theme_brief_tv = (TextView) themeView.findViewById(R.id.special2_theme_brief_tv);
        special5_theme_brief_rl = (RelativeLayout) themeView.findViewById(R.id.special5_theme_brief_rl);
        TextView brieftag = (TextView) themeView.findViewById(R.id.special2_theme_brief_tag);
        brieftag.setBackgroundColor(button_color);
        // The height follows specialTopImageScale so the image keeps a fixed aspect ratio across
        // screen widths.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * specialTopImageScale));
        special5_theme_iv.setLayoutParams(params);
        // Because the header takes position 0, the sticky decoration below uses setHeaderCount(1)
        // and subtracts one from every position to index adapter data.
        xRefreshRecycleView.setHeaderView(themeView);
    }

    private void setStickyHeader() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        xRefreshRecycleView.setLayoutManager(manager);
        SpecialStickyDecoration decoration = SpecialStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    // Adapter position p maps to data index p-1 because of the header. It returns
                    // null for the header, for out-of-range positions and for items without a
                    // column name.
                    @Override
                    public String getGroupName(int position) {
                        String s = null;
                        if (position - 1 >= 0 && adapter.getAdapterItemCount() > (position - 1)) {
                            SpecialContent bean = adapter.getItemData(position - 1);
                            if (bean == null || TextUtils.isEmpty(bean.getSpecialContentColumn())) {
                                return s;
                            } else {
                                return bean.getSpecialContentColumn();
                            }
                        } else {
                            return s;
                        }
                    }

                    // Builds a new header view on each call, stretched to screen width, with its
                    // background from config and its text from getGroupName.
                    @Override
                    public View getGroupView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.special5_detail_column_item, null, false);
                        RelativeLayout columnLayout = (RelativeLayout) view.findViewById(R.id.column_layout);
                        columnLayout.getLayoutParams().width = Variable.WIDTH;
                        int columnBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/specialColumnBg", "#F5F5F5");
                        columnLayout.setBackgroundColor(columnBgColor);

                        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
                        title_tv.setText(getGroupName(position));

                        return view;
                    }
                }).setCacheEnable(true).setHeaderCount(1).setGroupHeight(Util.toDip(25)).setGroupBackground(button_color).setOnClickListener(new SpecialOnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                        // Applies the same p-1 mapping as getGroupName, then opens the column list
                        // page with the tapped item's column id and name.
                        if (position - 1 >= 0 && adapter.getAdapterItemCount() > (position - 1)) {
                            SpecialContent itemBean = adapter.getItemData(position - 1);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", itemBean.getTopic_column_id());
                            bundle.putString("title", itemBean.getSpecialContentColumn());
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpecialStyle5DetailList", null), null, null, bundle);
                        }
                    }
                }).build();
        xRefreshRecycleView.getRecyclerview().addItemDecoration(decoration);
    }

    private void share() {
        // The default share text, replaced by the topic brief when one exists.
        String content = Util.getString(R.string.special_);
        // Sharing needs the first slide entry for its URL, id and picture, so the share tap does
        // nothing until the detail has loaded with a non-empty list.
        if (slideBean == null || slideBean.getList() == null || slideBean.getList().size() <= 0) {
            return;
        }
        String outlink = ((SpecialBean) slideBean.getList().get(0)).getContent_url();
        String sharelink = "";

        // Link precedence is: a ShareUtils link when a share prefix is configured, then the
        // default link page with specialId, then the outlink with query parameters appended, then
        // SHARE_URL_DEFAULT.
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            sharelink = ShareUtils.getShareLink("special", specialId, null, null);
        }

        if (Util.isEmpty(sharelink)) {
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (!TextUtils.isEmpty(outlink)) {
                    // Picks the separator from the existing query: "page?b=1" gets
                    // "&_hgOutLink=...", while "page" gets "?_hgOutLink=...", each followed by the
                    // first entry's id.
                    if (outlink.contains("?")) {
                        sharelink = outlink + "&_hgOutLink=special/specialDetail&id=" + ((SpecialBean) slideBean.getList().get(0)).getId();
                    } else {
                        sharelink = outlink + "?_hgOutLink=special/specialDetail&id=" + ((SpecialBean) slideBean.getList().get(0)).getId();
                    }
                } else {
                    sharelink = Variable.SHARE_URL_DEFAULT;
                }
            } else {
                sharelink = Variable.SHARE_Default_Link + "pages/special/index.html?id=" + specialId;
            }
        }

        if (!TextUtils.isEmpty(brief)) {
            content = brief;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("module", sign);
        bundle.putString("content_url", sharelink);
        // The first slide entry's index picture becomes the share image.
        bundle.putString("pic_url", ((SpecialBean) slideBean.getList().get(0)).getIndexpic());
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    private void initListener() {
        if (xRefreshRecycleView != null) {
            // Supports the second pass of a chip scroll.
            xRefreshRecycleView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When the first scroll to an item below the screen settles, it runs
                    // smoothMoveToPosition again. By then the item is visible, so the second pass
                    // aligns it to the top.
                    if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                        mShouldScroll = false;
                        smoothMoveToPosition(mToPosition);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
        }
    }

    /**
     * A refresh requests offset 0 in mode 1. Otherwise the offset is the count of all items held,
     * so columns with 3 and 5 items give offset 8, in mode 2.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        if (isRefresh) {
            presenter.getSpecialContent(specialId, 0, 1, limitColumnNum);
        } else {
            int total = 0;
            Set<String> speciaSet = specialMap.keySet();
            if (speciaSet != null) {
                Iterator<String> it = speciaSet.iterator();
                while (it.hasNext()) {
                    // The get cannot miss, because every key in specialMap was inserted with a
                    // list holding at least one item.
                    total += specialMap.get(it.next()).size();
                }
                presenter.getSpecialContent(specialId, total, 2, limitColumnNum);
            }
        }
    }

    /**
     * The content refresh starts before slideBean is assigned; its results arrive later through
     * the content callbacks.
     */
    @Override
    public void specialDetailSuccess(SpecialSlideBean bean) {
        if (bean != null) {
            onLoadMore(xRefreshRecycleView, true);
            slideBean = bean;
            SpecialBean specialBean = null;
            // get(0) fails on a null or empty list; the exception is caught, specialBean stays
            // null and the header keeps its initial state.
            try {
                specialBean = (SpecialBean) slideBean.getList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (specialBean != null) {
                Util.setVisibility(special5_theme_iv, View.VISIBLE);
                title = specialBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
                if (!TextUtils.isEmpty(specialBean.getImgUrl())) {
                    ImageLoaderUtil.loadingImg(mContext, specialBean.getImgUrl(), special5_theme_iv, Variable.WIDTH, (int) (Variable.WIDTH * specialTopImageScale));
                }

                brief = specialBean.getBrief();
                if (!Util.isEmpty(brief)) {
                    // Newlines are removed so the brief shows as one line of text, and the same
                    // stored brief is later used as share content.
                    if (brief.contains("\n")) {
                        brief = brief.replace("\n", "");
                    }
                }
                if (!Util.isEmpty(brief)) {
                    special5_theme_brief_tv.setText("   " + brief);
                } else {
                    // An empty brief hides the whole brief block, tag included.
                    special5_theme_brief_rl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A detail failure shows the list's failure state.
     */
    @Override
    public void specialDetailError() {
        xRefreshRecycleView.showFailure();
    }

    /**
     * A refresh drops all grouped items before regrouping; the chip lists are kept.
     */
    @Override
    public void specialContentSuccess(List<SpecialContent> list) {
        specialMap.clear();
        adapter.clearData();
        resetContentData(list);
    }

    /**
     * Load-more keeps specialMap, so new items join their existing columns, and the adapter is
     * rebuilt from the whole map to keep each column's items together.
     */
    @Override
    public void specialMoreContentSuceess(List<SpecialContent> list) {
        adapter.clearData();
        resetContentData(list);
    }

    /**
     * A content failure still calls showData(true), leaving the list in its data state.
     */
    @Override
    public void specialContentError() {
        xRefreshRecycleView.showData(true);
    }

    /**
     * Groups the batch by column name into specialMap. When a name is first seen, it also records
     * a chip bean, unless the name is null or the literal "null". It then flattens the map into
     * the adapter and updates the chips and paging.
     */
    private void resetContentData(List<SpecialContent> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SpecialContent content = list.get(i);
            String key = content.getSpecialContentColumn();
            String keyUrl = content.getSpecial_column_url();
            String top_id = content.getTopic_column_id();
            if (specialMap.containsKey(key)) {
                specialMap.get(key).add(content);
            } else {
                List<SpecialContent> lt = new ArrayList<SpecialContent>();
                lt.add(content);
                specialMap.put(key, lt);
                if (key != null && !TextUtils.equals(key, "null")) {
                    if (!keyList.contains(key)) {
                        SpecialFloatColumnBean floatColumnBean = new SpecialFloatColumnBean();
                        floatColumnBean.setKey(key);
                        floatColumnBean.setSpecial_column_url(keyUrl);
                        floatColumnBean.setTop_id(top_id);
                        gridList.add(floatColumnBean);
                        keyList.add(key);
                    }
                }
            }
        }
        adapter.appendData((ArrayList<SpecialContent>) getlist());
        addColumn(gridList);
        // A batch of 20 or more items enables load-more; a smaller batch disables it.
        xRefreshRecycleView.setPullLoadEnable(size >= 20 ? true : false);
        adapter.notifyDataSetChanged();
        xRefreshRecycleView.showData(true);
    }

    /**
     * Handles a "special_refsh" event carrying a SpecialFloatColumnBean the same way as a chip
     * tap, but without changing the chip highlight.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "special_refsh")) {
            SpecialFloatColumnBean bean = (SpecialFloatColumnBean) event.object;
            if (!TextUtils.isEmpty(bean.getSpecial_column_url())) {
                Go2Util.goTo(mContext, "", bean.getSpecial_column_url(), "", null);
            } else {
                if (gridView != null) {
                    // The target is the number of items before the column plus the adapter's start
                    // offset. mShouldScroll is set after the call, so an off-screen target gets a
                    // second pass when scrolling stops.
                    smoothMoveToPosition((getComparisonKeyCount(bean.getKey()) + adapter.getStart()));
                    mShouldScroll = true;
                }
            }
        }
    }

    /**
     * Scrolls so that the given adapter position ends up at the top of the list, by one of three
     * cases depending on where it is relative to the visible items.
     */
    private void smoothMoveToPosition(int position) {
        Log.i("scrollTrace", "当前位置" + position);
        mToPosition = position;
        RecyclerView mRecyclerView = xRefreshRecycleView.getRecyclerview();
        // These are the layout positions of the first and last attached children, that is, the
        // visible range.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        // For a target above the screen, smoothScrollToPosition scrolls up until the item enters
        // at the top.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // For a visible target, it scrolls by the child's top offset so the child lands at the
            // top edge.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // For a target below the screen, smoothScrollToPosition stops once the item is visible
            // at the bottom; the idle callback finishes the move.
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            Log.i("scrollTrace", "滑动");
        }
    }


    /**
     * Shows the chip row inside the header and fills it the first time gridList has entries.
     */
    public void addColumn(List<SpecialFloatColumnBean> gridList) {
        if (!isSetGrid && gridList != null && gridList.size() > 0) {
            isSetGrid = true;
            gridView = (FlexboxLayout) themeView.findViewById(R.id.item_list);
            Util.setVisibility(gridView, View.VISIBLE);
            setColumnData(gridView, gridList);
        }
    }

    private void setColumnData(FlexboxLayout flexboxLayout, List<SpecialFloatColumnBean> specialFloatColumnBeans) {
        try {
            // Existing chips are cleared, so each child index equals its bean's index in the list;
            // setSelectPos depends on that.
            if (flexboxLayout.getChildCount() > 0) {
                flexboxLayout.removeAllViews();
            }
            for (int position = 0; position < specialFloatColumnBeans.size(); position++) {
                SpecialFloatColumnBean bean = specialFloatColumnBeans.get(position);
                final TextView textView = Util.getNewTextView(mContext);
                // The key is never null here, because resetContentData adds chip beans only for
                // names that are not null.
                textView.setText(bean.getKey().toString());
                textView.setTextSize(11);
                textView.setTextColor(Color.parseColor("#666666"));

                ThemeUtil.setSolideBgWithoutPush(textView, Color.parseColor("#f7f7f7"), Util.toDip(16));
                // The captured index lets the tap listener highlight its own chip.
                final int finalPosition = position;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Highlights the chip first, then either opens the column's URL or scrolls
                        // to the column's first item.
                        setSelectPos(finalPosition);
                        if (!TextUtils.isEmpty(bean.getSpecial_column_url())) {
                            Go2Util.goTo(mContext, "", bean.getSpecial_column_url(), "", null);
                        } else {
                            if (gridView != null) {
                                smoothMoveToPosition(getComparisonKeyCount(bean.getKey()) + adapter.getStart());
                                mShouldScroll = true;
                            }
                        }
                    }
                });

                textView.setPadding(Util.toDip(15), Util.toDip(8), Util.toDip(15), Util.toDip(8));
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(Util.toDip(5), Util.toDip(5), Util.toDip(5), Util.toDip(5));
                flexboxLayout.addView(textView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors the chip at the given index with the configured scheme color and every other chip
     * gray, so untouched chips keep #666666 until the first tap.
     */
    private void setSelectPos(int position) {
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View childView = gridView.getChildAt(i);
            if (childView instanceof TextView) {
                if (i == position) {
                    ((TextView) childView).setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#E8442B"));
                } else {
                    ((TextView) childView).setTextColor(ColorUtil.getColor("#535353"));
                }
            }
        }
    }

    /**
     * 分割数据
     */
    private List<SpecialContent> getlist() {
        // Flattens specialMap into one list in map order and rebuilds keyCountlist with one
        // summary per non-empty column. Each summary holds the name, the ids from the first item,
        // a header css id and the item count. Summaries go only to keyCountlist, not into the
        // returned list.
        List<SpecialContent> list = new ArrayList<>();
        keyCountlist.clear();
        for (Map.Entry<String, List<SpecialContent>> entry : specialMap.entrySet()) {
            String key = entry.getKey();
            List<SpecialContent> childList = entry.getValue();
            if (childList != null && childList.size() > 0) {
                SpecialContent content = new SpecialContent();
                content.setColumn_name(key);
                content.setCssid("special_header");
                SpecialContent special = childList.get(0);
                content.setColumnId(special.getColumnId());
                content.setColumn_num(special.getColumn_num());
                content.setTopic_column_id(special.getTopic_column_id());
                content.setList_num(childList.size());

                for (SpecialContent item : childList) {
                    // Every item is reset before the final one is flagged, because after a merge a
                    // column's old last item is no longer last.
                    item.setLastItem(false);
                }
                childList.get(childList.size() - 1).setLastItem(true);
                keyCountlist.add(content);
            }
            list.addAll(entry.getValue());
        }
        return list;
    }

    /**
     * Uses the last summary whose name equals key and sums the counts of all columns before it.
     * With counts 3, 5 and 2 and key naming the third column, the result is 8.
     */
    private int getComparisonKeyCount(String key) {
        int num = 0;
        int keyPosion = 0;
        if (keyCountlist != null && keyCountlist.size() > 0) {
            for (int i = 0; i < keyCountlist.size(); i++) {
                SpecialContent bean = keyCountlist.get(i);
                if (!TextUtils.isEmpty(key) && TextUtils.equals(key, bean.getColumn_name())) {
                    keyPosion = i;
                }
            }

            // A key that matches the first column and a key that matches nothing both give 0, as
            // does an empty key.
            if (keyPosion != 0) {
                for (int i = keyPosion; i > 0; i--) {
                    num = num + keyCountlist.get(i - 1).getList_num();
                }
            }
        }


        return num;
    }


    /**
     * Unregisters from EventUtil, pairing the registration made in getContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
