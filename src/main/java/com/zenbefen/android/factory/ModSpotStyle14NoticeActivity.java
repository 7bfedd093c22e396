/*
 * Shows a spot's notices split into one tab per date. initData requests the date list from the
 * "get_notice_time_list_plus" endpoint, adding sid when it is set, and saves the data under the
 * request URL. When the request fails it shows that saved copy instead. adapterModuleData turns
 * each non-null date entry into a sort fragment in the ViewPager and rebuilds a MagicIndicator
 * title bar of two-line titles (date name over a count), which a page change listener keeps in
 * step with the pager. titleViews maps each date to its title view, so an "updateNoticeTotalNum"
 * event for this sign can rewrite that tab's count.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModSpotStyle14SortPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.ModSpotStyle14NoticeSortFragemnt;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * spot 公告
 */
public class ModSpotStyle14NoticeActivity extends BaseSimpleActivity {


    /**
     * Spot id read from the launch bundle's "id". When empty, the request URL gets no sid
     * parameter; the value is passed unchanged to every fragment.
     */
    private String sid;

    //列表
    private List<BaseSimpleFragment> fragmentList = new ArrayList<>();
    /**
     * Created on the first successful load; later loads, such as a retry, hand the new list to
     * this same adapter through setList.
     */
    private ModSpotStyle14SortPagerAdapter adapter;

    private static final int index = 0;

    //scrollindicator
    private MagicIndicator titleView;
    /**
     * Date entries from the most recent response. The navigator's count and titles read this list
     * each time they are asked, so it must hold the latest data before the navigator is set.
     */
    private ArrayList<SpotAnnounceBean> columnContent;
    /**
     * Text color of the selected tab, from the config key "attrs/colorScheme" with "#FF3B42" as
     * the default; it is read before any title view is built.
     */
    private int selectedColor;
    /**
     * Keyed by date string. A second entry with the same date replaces the first. Cleared on every
     * title rebuild and in onDestroy, so no key points at a view that has been removed.
     */
    private Map<String, ScaleTransitionPagerTitleView> titleViews = new HashMap<>();

    //  初始化标题
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.spot14_notice_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback for when the base class has not set an inflater.
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(this);

        selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF3B42");
        setContentView(R.layout.spot14_notice_layout);

        // Views must be found before setListener and initData, because the response callbacks use
        // mSpot11NoticeView and mViewPager.
        initBaseViews();
        initViews();
        setListener();
        initData();

        // Registration lets onEventMainThread receive count updates; onDestroy undoes it.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        sid = bundle.getString("id");
    }

    private RelativeLayout mRlTitleView;
    private RelativeLayout mSpot11NoticeView;
    private MyViewPager mViewPager;

    private void initViews() {
        mSpot11NoticeView = (RelativeLayout) findViewById(R.id.spot11_notice_view);
        mRlTitleView = (RelativeLayout) findViewById(R.id.spot11_notice_title_view);
        mViewPager = (MyViewPager) findViewById(R.id.spot11_notice_view_pager);
    }


    private void setListener() {
        // The retry view may be absent. Tapping it repeats the whole request, including the
        // progress view.
        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    initData();
                }
            });
        }
    }

    private void initData() {
        // Example: with sid "12" the URL is the configured base plus "&sid=12"; with a null or
        // empty sid nothing is appended. The full URL is also the cache key.
        final String url = ConfigureUtils.getUrl(api_data, "get_notice_time_list_plus") + (TextUtils.isEmpty(sid) ? "" : "&sid=" + sid);
        showProgressView(false, mSpot11NoticeView);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        showLoadingFailureContainer(false, mSpot11NoticeView);
                    } else {
                        // Both the ErrorCode and data fields go to the validator; if it rejects
                        // them, the failure container is shown and no page is built.
                        String error_code = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                        String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                        if (!ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
                            showLoadingFailureContainer(false, mSpot11NoticeView);
                        } else {
                            // Saved under the exact request URL so that errorResponse can find the
                            // copy for the same request.
                            Util.save(fdb, DBDetailBean.class, data, url);
                            showContentView(false, mSpot11NoticeView);
                            adapterModuleData(data);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or build error ends in the failure view rather than a half-filled
                    // pager.
                    showLoadingFailureContainer(false, mSpot11NoticeView);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, falls back to the data saved for this URL. With no saved
                // copy, or an empty one, the failure view shows, plus a connection toast only when
                // the device is offline.
                DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
                if (bean == null || Util.isEmpty(bean.getData())) {
                    showLoadingFailureContainer(false, mSpot11NoticeView);
                    if (!Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                } else {
                    showContentView(false, mSpot11NoticeView);
                    adapterModuleData(bean.getData());
                }
            }
        });
    }

    //初始化数据
    private void adapterModuleData(String response) {
        // A null or empty list goes to the failure container.
        columnContent = SpotJsonUtil.getAnnounceTimeList(response);
        if (columnContent != null && columnContent.size() > 0) {
            // Cleared first so a reload replaces the old pages instead of appending to them.
            fragmentList.clear();
            //自定义actionbar
            customActionBar();

            int l = columnContent.size();
            for (int i = 0; i < l; i++) {
                SpotAnnounceBean bean = columnContent.get(i);
                // Null entries get no page, but the title navigator still counts every entry.
                if (bean != null) {
                    // Each page receives the sign, its date, the sid and the total; the sign is
                    // what ties later count events back to this screen.
                    ModSpotStyle14NoticeSortFragemnt fragment = ModSpotStyle14NoticeSortFragemnt.newInstance(sign, bean.getDate(), sid,bean.getTotal());
                    fragmentList.add(fragment);
                }
            }

            if (adapter == null) {
                FragmentManager fm = getSupportFragmentManager();
                adapter = new ModSpotStyle14SortPagerAdapter(fm, fragmentList);
                mViewPager.setAdapter(adapter);
            } else {
                adapter.setList(fragmentList);
            }

            // With a single page, swiping is turned off; with two or more it is turned back on.
            if (fragmentList.size() == 1) {
                mViewPager.setCanScroll(false);
            } else {
                mViewPager.setCanScroll(true);
            }

            // Every load returns to the first page.
            mViewPager.setCurrentItem(0);
        } else {
            showLoadingFailureContainer(false, mSpot11NoticeView);
        }
    }

    //  初始化自定义标题栏
    private void customActionBar() {

        // A new indicator is made on each load; initCusActionBar swaps it in for the previous one.
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // With five or fewer dates the navigator uses adjust mode; with more it keeps each title
        // at its own width and scrolls.
        if (columnContent.size() <= 5) {
            commonNavigator.setAdjustMode(true);
        }
        titleViews.clear();
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Each title is one fifth of the screen wide, which matches the five-tab threshold
                // above.
                simplePagerTitleView.setWidth(Variable.WIDTH / 5);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setLineSpacing(0, 1.1f);
                //设置两行
                simplePagerTitleView.setSingleLine(false);
                simplePagerTitleView.setLines(2);

                simplePagerTitleView.setNormalColor(0xff7d7d7d);//题字未选中颜色
                simplePagerTitleView.setSelectedColor(selectedColor);//题字选中颜色
                simplePagerTitleView.setTextSize(15);//字体大小

                //放大效果
                simplePagerTitleView.setMinScale(1.0f);
                simplePagerTitleView.setMaxScale(1.0f);

                SpotAnnounceBean announceBean = columnContent.get(index);
                // The bean is stored as the tag so the event handler can update its total and
                // redraw this title.
                simplePagerTitleView.setTag(announceBean);
                setTitleDate(simplePagerTitleView,announceBean.getDate_name(),announceBean.getTotal());

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                titleViews.put(announceBean.getDate(),simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied for the titles.
                return null;
            }
        });
        titleView.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator so the highlighted title follows
        // swipes.
        setViewPagerListener();

        initCusActionBar();
    }

    private void setTitleDate(ScaleTransitionPagerTitleView simplePagerTitleView, String date_name,String total) {
        // Example: date_name "Mon" and total "3" give "Mon", a newline, then the formatted count.
        // The first span makes the date 15dp and the second makes everything after it, newline
        // included, 12dp.
        String num = String.format(ResourceUtils.getString(R.string.spot14_notice_num_tv), total);
        String dataNum = date_name + "\n" + num;
        SpannableString ss = new SpannableString(dataNum);
        ss.setSpan(new AbsoluteSizeSpan(Util.dip2px(15)),0,date_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(Util.dip2px(12)),date_name.length(),dataNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        simplePagerTitleView.setText(ss);
    }

    private void setViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    protected void initCusActionBar() {
        // Full screen width and 46 high, centered vertically in the title container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(46));
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(lp);

        // Removes the previous indicator so only the current one stays in the bar.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    @Override
    public void left2Right() {

    }

    @Override
    protected void right2Left() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the root layout's children and its reference when the screen is destroyed.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        titleViews.clear();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Handles only events with this screen's sign and the "updateNoticeTotalNum" action. The
        // bundle carries the date under Constants.DATA and the new total under "extra".
        if (EventUtil.isEvent(eventBean, sign, "updateNoticeTotalNum")) {
            Bundle bundle = (Bundle) eventBean.object;
            if(bundle != null) {
                String date = bundle.getString(Constants.DATA);
                String total = bundle.getString("extra");
                // The date selects the title view; the bean stored in its tag gets the new total,
                // and the text is rebuilt with the same two-size layout.
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = titleViews.get(date);
                SpotAnnounceBean announceBean = (SpotAnnounceBean)scaleTransitionPagerTitleView.getTag();
                announceBean.setTotal(total);
                setTitleDate(scaleTransitionPagerTitleView,announceBean.getDate_name(),announceBean.getTotal());
            }
        }
    }
}
