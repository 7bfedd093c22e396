/*
 * Shows a topic detail screen: a header with a banner image, a brief and a wrapping row of column
 * chips, above a list grouped by column whose group titles stick to the top while scrolling.
 * onCreate builds the views and asks SpecialPresenter for the detail. specialDetailSuccess fills
 * the header and starts the first content request through onLoadMore. The content callbacks merge
 * items into specialMap by column, flatten them with getlist and build the chips once. A chip tap
 * or a "special_refsh" event either opens the column's URL or scrolls to the column's first item,
 * and a scroll listener finishes that scroll once the list comes to rest.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.adapter.ModSpecialStyle5DetailAdapter;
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
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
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

public class ModSpecialStyle5Detail1Activity extends SwipeBackActivity implements RecyclerDataLoadListener, ISpecialView {
    /**
     * Menu id given to actionBar.addMenu in initActionBar and matched again in onMenuClick.
     */
    private static final int SHARE_MENU = 1;
    private String specialId;
    private String title;
    private ImageView special5_theme_iv;
    private TextView special5_theme_brief_tv;
    private RelativeLayout special5_theme_brief_rl;
    private ModSpecialStyle5DetailAdapter adapter;
    /**
     * Banner height as a fraction of screen width; with the default 0.25 and a width of 1080 the
     * banner is 270 px tall.
     */
    private float specialTopImageScale;
    private int button_color;
    protected RecyclerViewLayout xRefreshRecycleView;
    private View themeView;
    private String brief;
    /**
     * Column name to that column's items. Insertion order keeps columns in the order they first
     * arrive, and the map is kept across load-more pages and cleared only on refresh.
     */
    private Map<String, List<SpecialContent>> specialMap = Collections.synchronizedMap(new LinkedHashMap<>());
    private SpecialPresenter presenter;
    private SpecialSlideBean slideBean;
    /**
     * Passed unchanged to every content request; 0 when the configuration has no value.
     */
    private int limitColumnNum = 0;
    /**
     * One chip bean per distinct column name; keyList holds the same names so a column gets only
     * one chip.
     */
    private List<SpecialFloatColumnBean> gridList = new ArrayList<>();
    private List<String> keyList = new ArrayList<>();
    /**
     * Once set, addColumn never rebuilds the chips, so they reflect the columns known at the first
     * non-empty content result.
     */
    private boolean isSetGrid = false;
    private FlexboxLayout gridView;//gridview是作为浮动栏目
    private List<SpecialContent> keyCountlist = new ArrayList<>();//专题栏目列表集合，根据这list集合去计算位移距离。
    /**
     * Target adapter position of the last column jump, read again by the scroll listener.
     */
    private int mToPosition;
    /**
     * Set after a column jump so that the scroll listener repeats the jump once scrolling stops.
     */
    private boolean mShouldScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView creates xRefreshRecycleView, which initHeaderView attaches the
        // header to and initListener adds the scroll listener to.
        initParams();
        initView();
        initHeaderView();
        initListener();
        SpecialListJsonUtil.setShowColumn(true);
        setContentView(xRefreshRecycleView);
        // The presenter reports back through the ISpecialView callbacks below; the content request
        // is only sent after the detail succeeds.
        presenter = new SpecialPresenter(this, fdb, mDataRequestUtil, mContext, api_data);
        presenter.getSpecialDetail(specialId);
        // Registration lets onEventMainThread receive chip events; it is undone in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title from the launching bundle is used here, and specialDetailSuccess later
        // replaces it with the server title when that is non-empty.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(Util.getString(R.string.special_detail));
        }
        ImageView img = new ImageView(mContext);
        // Left padding is 0 and the other sides are 10 dp, inside a 37 x 25 dp slot.
        img.setPadding(0, Util.toDip(10.0F), Util.toDip(10.0F), Util.toDip(10.0F));
        ThemeUtil.setImageResource(mContext, img, R.drawable.specail5_share);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37.0F), Util.toDip(25.0F));
        img.setLayoutParams(lp);
        actionBar.addMenu(SHARE_MENU, img, false);
    }

    private void initParams() {
        specialId = bundle.getString("id");
        title = bundle.getString("title");
        // All three values come from the module configuration, falling back to the given defaults.
        limitColumnNum = ConfigureUtils.getMultiNum(module_data, "attrs/specialColumnLimit", 0);
        specialTopImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/speicialTopImageScale", "0.25"));
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case SHARE_MENU:
                share();
                break;
            default:
                break;
        }
    }

    private void initView() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModSpecialStyle5DetailAdapter(mContext, sign, module_data);
        // This activity is the load callback, so pulls and load-more reach onLoadMore.
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Load-more stays off until resetContentData receives a page of at least 20 items.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        setStickyHeader();
    }

    /**
     * 初始化 header view
     */
    private void initHeaderView() {
        // Inflated without a parent; its size comes from the layout params set below.
        themeView = LayoutInflater.from(mContext).inflate(R.layout.special5_detail_header, null);
        special5_theme_iv = themeView.findViewById(R.id.special5_theme_iv);
        special5_theme_brief_tv = themeView.findViewById(R.id.special2_theme_brief_tv);
        special5_theme_brief_rl = themeView.findViewById(R.id.special5_theme_brief_rl);
        TextView brieftag = themeView.findViewById(R.id.special2_theme_brief_tag);
        brieftag.setBackgroundColor(button_color);
        // The banner spans the full screen width, and its height is width times
        // specialTopImageScale, cast down to an int.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * specialTopImageScale));
        special5_theme_iv.setLayoutParams(params);
        // The header occupies recycler position 0, so adapter item i sits at position i + 1;
        // setHeaderCount(1) and the "position - 1" checks below rely on this.
        xRefreshRecycleView.setHeaderView(themeView);
    }

    /**
     * 设置悬浮的栏目头
     */
    private void setStickyHeader() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        xRefreshRecycleView.setLayoutManager(manager);
        SpecialStickyDecoration decoration = SpecialStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Returns null for the header row, for positions past the adapter data and
                        // for items without a column name; for example, position 3 maps to adapter
                        // item 2 and returns that item's column.
                        String s = null;
                        //注意position是从屏幕顶部的item开始计算，若有HeaderView,那么会把他算为一组
                        //也就相当于说我在最开始添加了一个HeaderView
                        if (position - 1 >= 0 && adapter.getAdapterItemCount() > position - 1) {//减去recyclerview的header数量，证明该header有值
                            SpecialContent bean = adapter.getItemData(position - 1);
                            if (bean != null && !TextUtils.isEmpty(bean.getSpecialContentColumn())) {
                                s = bean.getSpecialContentColumn();
                            }
                        }
                        return s;
                    }

                    @Override
                    public View getGroupView(int position) {
                        //这里写个盛放悬浮栏背景颜色的 view 布局
                        View view = getLayoutInflater().inflate(R.layout.special5_detail_column_item, null, false);
                        RelativeLayout columnLayout = view.findViewById(R.id.column_layout);
                        columnLayout.getLayoutParams().width = Variable.WIDTH;
                        int columnBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/specialColumnBg", "#F5F5F5");
                        columnLayout.setBackgroundColor(columnBgColor);
                        TextView title_tv = view.findViewById(R.id.title_tv);
                        // The title shown is the same column name getGroupName returns for this
                        // position.
                        title_tv.setText(getGroupName(position));
                        return view;
                    }
                })
                .setCacheEnable(true)
                .setHeaderCount(1)//我这里加了一个TopView
                .setGroupHeight(Util.toDip(35.0F))
                .setGroupBackground(button_color)
                .setOnClickListener(new SpecialOnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                        // The same header offset applies: tapping a sticky title opens the column
                        // list screen for adapter item position - 1, passing its topic column id
                        // and column name.
                        if (position - 1 >= 0 && adapter.getAdapterItemCount() > position - 1) {
                            SpecialContent itemBean = adapter.getItemData(position - 1);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", itemBean.getTopic_column_id());
                            bundle.putString("title", itemBean.getSpecialContentColumn());
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpecialStyle5DetailList", null), null, null, bundle);
                        }
                    }
                })
                .build();
        // The decoration is added to the inner RecyclerView, so it shares the position numbering
        // that includes the header.
        xRefreshRecycleView.getRecyclerview().addItemDecoration(decoration);
    }

    /**
     * Shares only when the detail has returned at least one slide bean; otherwise the tap does
     * nothing.
     */
    private void share() {
        String content = Util.getString(R.string.special_);
        if (slideBean != null && slideBean.getList() != null && slideBean.getList().size() > 0) {
            String outlink = slideBean.getList().get(0).getContent_url();
            String sharelink = "";
            // First choice: a link from ShareUtils, used only when the configured share prefix
            // contains the "share_special_url_prefix" marker.
            if (!TextUtils.isEmpty(ShareVariable.share_url_prefix) && ShareVariable.share_url_prefix.contains("share_special_url_prefix")) {
                sharelink = ShareUtils.getShareLink("special", specialId, null, null);
            }
            if (Util.isEmpty(sharelink)) {
                // With no default link configured, the first bean's outlink is used with the
                // detail route and id appended, using "&" if the outlink already has a query and
                // "?" otherwise. With no outlink either, SHARE_URL_DEFAULT is used.
                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    if (!TextUtils.isEmpty(outlink)) {
                        if (outlink.contains("?")) {
                            sharelink = outlink + "&_hgOutLink=special/specialDetail&id=" + slideBean.getList().get(0).getId();
                        } else {
                            sharelink = outlink + "?_hgOutLink=special/specialDetail&id=" + slideBean.getList().get(0).getId();
                        }
                    } else {
                        sharelink = Variable.SHARE_URL_DEFAULT;
                    }
                } else {
                    // With a default link configured, the link is that base plus the special page
                    // path and specialId.
                    sharelink = Variable.SHARE_Default_Link + "pages/special/index.html?id=" + specialId;
                }
            }
            // The share text is the header brief when there is one, otherwise the generic special
            // string.
            if (!TextUtils.isEmpty(brief)) {
                content = brief;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("module", sign);
            bundle.putString("content_url", sharelink);
            // The share picture is the first slide bean's index picture.
            bundle.putString("pic_url", slideBean.getList().get(0).getIndexpic());
            Go2Util.goShareActivity(this, sign, bundle, null);
        }
    }

    private void initListener() {
        if (xRefreshRecycleView != null) {
            xRefreshRecycleView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //在滑动到指定位置的时候 再次调用精准位移方法，这时候的位置是正确的
                    if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                        mShouldScroll = false;
                        smoothMoveToPosition(mToPosition);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Adds nothing beyond the superclass.
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        if (isRefresh) {
            // Refresh restarts at offset 0 with request type 1.
            presenter.getSpecialContent(specialId, 0, 1, limitColumnNum);
        } else {
            // Load-more uses as offset the number of items already held across all columns; for
            // example, columns of 12 and 8 items give offset 20, sent with request type 2.
            int total = 0;
            Set<String> speciaSet = specialMap.keySet();
            if (speciaSet != null) {
                Iterator it = speciaSet.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    total += specialMap.get(key).size();
                }
                presenter.getSpecialContent(specialId, total, 2, limitColumnNum);
            }
        }
    }

    @Override
    public void specialDetailSuccess(SpecialSlideBean bean) {
        if (bean != null) {
            // The first content request goes out as soon as the detail arrives, before the header
            // is filled.
            onLoadMore(xRefreshRecycleView, true);
            slideBean = bean;
            SpecialBean specialBean = null;
            // A null or empty slide list throws here; the exception is caught and the header is
            // left untouched.
            try {
                specialBean = slideBean.getList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (specialBean != null) {
                Util.setVisibility(special5_theme_iv, View.VISIBLE);
                title = specialBean.getTitle();
                if (!TextUtils.isEmpty(title))
                    actionBar.setTitle(title);
                if (!TextUtils.isEmpty(specialBean.getImgUrl())) {
                    ImageLoaderUtil.loadingImg(mContext, specialBean.getImgUrl(), special5_theme_iv, Variable.WIDTH, 0);
                }
                brief = specialBean.getBrief();
                // Newlines are removed so the brief stays on one line, and three leading spaces
                // indent it in the text view.
                if (!Util.isEmpty(brief) && brief.contains("\n")) {
                    brief = brief.replace("\n", "");
                }
                if (!Util.isEmpty(brief)) {
                    special5_theme_brief_tv.setText("   " + brief);
                } else {
                    // With no brief, the whole brief row is hidden.
                    special5_theme_brief_rl.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void specialDetailError() {
        // Shown when the detail request fails; in that case specialDetailSuccess never sends the
        // content request.
        xRefreshRecycleView.showFailure();
    }

    @Override
    public void specialContentSuccess(List<SpecialContent> list) {
        // Refresh drops all grouped items. keyList and gridList are not cleared, so the chips and
        // known column names remain.
        specialMap.clear();
        adapter.clearData();
        resetContentData(list);
    }

    @Override
    public void specialMoreContentSuceess(List<SpecialContent> list) {
        // Only the adapter is cleared: specialMap keeps earlier pages, and getlist rebuilds the
        // whole flat list, so new items join their existing column groups instead of being
        // appended at the end.
        adapter.clearData();
        resetContentData(list);
    }

    @Override
    public void specialContentError() {
        // A content error only ends the loading state; the data already shown stays.
        xRefreshRecycleView.showData(true);
    }


    private void resetContentData(List<SpecialContent> list) {
        // Groups the page by column name; items with a null name are grouped under a null key like
        // any other.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SpecialContent content = list.get(i);
            String key = content.getSpecialContentColumn();
            String keyUrl = content.getSpecial_column_url();
            String top_id = content.getTopic_column_id();
            if (specialMap.containsKey(key)) {
                specialMap.get(key).add(content);
            } else {
                List<SpecialContent> lt = new ArrayList<>();
                lt.add(content);
                specialMap.put(key, lt);
                // Only real, unseen column names become chips; null and the literal text "null"
                // get no chip.
                if (key != null && !TextUtils.equals(key, "null") && !keyList.contains(key)) {
                    SpecialFloatColumnBean floatColumnBean = new SpecialFloatColumnBean();
                    floatColumnBean.setKey(key);
                    floatColumnBean.setSpecial_column_url(keyUrl);
                    floatColumnBean.setTop_id(top_id);
                    gridList.add(floatColumnBean);
                    keyList.add(key);
                }
            }
        }
        // The adapter is refilled from the full flattened map, which also recomputes keyCountlist
        // for the column jumps.
        adapter.appendData((ArrayList<SpecialContent>) getlist());
        addColumn(gridList);
        // A page of 20 or more items suggests more may follow, so load-more is enabled; for
        // example, 15 items disable it. An empty page disables it as well.
        xRefreshRecycleView.setPullLoadEnable(size >= 20);
        adapter.notifyDataSetChanged();
        xRefreshRecycleView.showData(true);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "special_refsh")) {
            // The event object is cast to a chip bean. Handling matches a chip tap, except that no
            // chip is highlighted.
            SpecialFloatColumnBean bean = (SpecialFloatColumnBean) event.object;
            if (!TextUtils.isEmpty(bean.getSpecial_column_url())) {
                Go2Util.goTo(mContext, "", bean.getSpecial_column_url(), "", null);
            } else {
                if (gridView != null) {
                    // Target = items in the columns before this one + the adapter's start offset.
                    // The flag is set after the call so the scroll listener finishes the jump when
                    // scrolling stops.
                    smoothMoveToPosition(getComparisonKeyCount(bean.getKey()) + adapter.getStart());
                    mShouldScroll = true;
                }
            }
        }
    }

    /**
     * 根据选中的Content，当前RecyclerView显示的第一个条目的position和滑动到指定位置最后条目的position进行判断，
     * 选择不同的滑动方法，移动到指定位置
     *
     * @param position
     */
    private void smoothMoveToPosition(int position) {
        // Picks a scroll method according to where the target lies relative to the visible
        // children.
        Log.i("SpecialScroll", "当前位置" + position);
        mToPosition = position;
        RecyclerView mRecyclerView = xRefreshRecycleView.getRecyclerview();
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // A target above the screen is brought in by smoothScrollToPosition, which for a vertical
        // linear list ends with it at the top edge.
        if (position < firstItem) {
            // 如果跳转位置firstItem 之前,使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 和lastItem之间,使用smoothScrollBy
            int movePosition = position - firstItem;
            // The bounds check guards against a stale child count between reading the positions
            // and this line.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后,
            mRecyclerView.smoothScrollToPosition(position);
            // 这里这个变量是用在RecyclerView滚动监听里面的
            mToPosition = position;
            Log.i("SpecialScroll", "滑动");
        }
    }

    public void addColumn(final List<SpecialFloatColumnBean> gridList) {
        // Runs at most once, and only when at least one chip exists; later calls do nothing.
        if (!isSetGrid && gridList != null && gridList.size() > 0) {
            isSetGrid = true;
            // The chip container lives inside the header view, so the chips scroll away with the
            // header.
            gridView = themeView.findViewById(R.id.item_list);
            Util.setVisibility(gridView, View.VISIBLE);
            setColumnData(gridView, gridList);
        }
    }

    /**
     * Rebuilds every chip in list order, so child index i matches gridList index i, which
     * setSelectPos relies on. An exception is caught and printed, leaving the chips built so far.
     */
    private void setColumnData(FlexboxLayout flexboxLayout, final List<SpecialFloatColumnBean> specialFloatColumnBeans) {
        try {
            if (flexboxLayout.getChildCount() > 0) {
                flexboxLayout.removeAllViews();
            }
            for (int position = 0; position < specialFloatColumnBeans.size(); position++) {
                final SpecialFloatColumnBean bean = specialFloatColumnBeans.get(position);
                TextView textView = Util.getNewTextView(mContext);
                textView.setText(bean.getKey().toString());
                textView.setTextSize(11.0F);
                textView.setTextColor(Color.parseColor("#666666"));
                ThemeUtil.setSolideBgWithoutPush(textView, Color.parseColor("#f7f7f7"), Util.toDip(16.0f));
                final int finalPosition = position;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip is highlighted before navigating or scrolling.
                        setSelectPos(finalPosition);
                        if (!TextUtils.isEmpty(bean.getSpecial_column_url())) {
                            Go2Util.goTo(mContext,"", bean.getSpecial_column_url(), "", null);
                        } else {
                            if (gridView != null) {
                                // The same jump as the event handler: items before this column
                                // plus the adapter start, finished by the scroll listener.
                                smoothMoveToPosition(getComparisonKeyCount(bean.getKey()) + adapter.getStart());
                                mShouldScroll = true;
                            }
                        }
                    }
                });
                textView.setPadding(Util.toDip(15.0F), Util.toDip(8.0F), Util.toDip(15.0F), Util.toDip(8.0F));
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Util.toDip(5), Util.toDip(5), Util.toDip(5), Util.toDip(5));
                flexboxLayout.addView(textView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the chosen chip with the global colorScheme (default #E8442B) and every other chip
     * with #535353.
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

    private List<SpecialContent> getlist() {
        // Flattens specialMap in column order into the list given to the adapter, and rebuilds
        // keyCountlist with one summary per column: its name, ids and item count in list_num.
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
                content.setTopic_column_id(special.getTopic_column_id());//给点击跳转传值需要传递id
                content.setList_num(childList.size());
                // Marks each column's final item, after clearing flags left set by earlier pages.
                for (SpecialContent item : childList) {
                    item.setLastItem(false);
                }
                childList.get(childList.size() - 1).setLastItem(true);
                // The summaries are kept only in keyCountlist and never added to the returned
                // list, so the positions in that list count real items only.
                keyCountlist.add(content);
            }
            list.addAll(entry.getValue());
        }
        return list;
    }

    //找到key所在栏目的下标，累加它之前各栏目的条目数
    private int getComparisonKeyCount(String key) {
        int num = 0;
        int keyPosion = 0;
        // For example, with columns A(3), B(5) and C(2), key C gives index 2 and a result of 5 + 3
        // = 8. An empty or unknown key leaves index 0, so the result is 0, the first column.
        if (keyCountlist != null && keyCountlist.size() > 0) {
            for (int i = 0; i < keyCountlist.size(); i++) {//获取特定key
                SpecialContent bean = keyCountlist.get(i);
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.equals(key, bean.getColumn_name())) {
                        keyPosion = i;
                    }
                }
            }
            // Index 0 needs no sum: the first column starts at offset 0.
            if (keyPosion != 0) {//相加计算距离
                do {
                    num += keyCountlist.get(keyPosion - 1).getList_num();
                    keyPosion--;
                } while (keyPosion > 0);
            }
        }
        return num;
    }

    @Override
    protected void left2Right() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so events stop reaching a destroyed activity.
        EventUtil.getInstance().unregister(this);
    }


}
