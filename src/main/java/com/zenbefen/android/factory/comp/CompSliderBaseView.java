package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider18.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The slider styles' common part: the pager over the pages that a style makes in setImages (with
 * more than one image, a copy of the last page before the first and of the first after the last,
 * so that paging goes round), its title bar, and paging on by itself every attrs/CompSlider/
 * slideInterval seconds. A style inflates slideView (holding slider_pager and
 * slider_title_layout) before calling initBaseView, and draws its dots and title in
 * initPageIndicator and changPinctureText, which runs on every page change.
 */
public abstract class CompSliderBaseView extends SliderImageViewBase {
    protected Map<String, String> module_data;
    protected int width, height;
    protected View slideView;
    protected SlideViewPager viewPager;
    protected RelativeLayout titlelayout;
    protected ArrayList<SliderImageViewItem> views;
    protected int mCount;
    protected List<String> titles;
    protected List<SliderDataBean> sliderDatas;
    protected List<?> headItems;
    protected boolean showTitle = true;
    protected int title_textColor;
    protected float title_font_size;
    protected boolean isFontBold;
    protected boolean isShowtitleBackground;
    protected String title_show_status;
    protected boolean userRoundedImageView;
    private int firstPage;
    private long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, interval);
        }
    };

    public CompSliderBaseView(Context context) {
        super(context);
    }

    @Override
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.module_data = module_data;
        this.width = width;
        this.height = height;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        initModuleData();
        initBaseView();
    }

    /** Reads the module's slider settings (attrs/CompSlider/...). */
    public void initModuleData() {
        title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_color", "#ffffff");
        title_font_size = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_font_size", 15);
        isFontBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_font_bold", "0"));
        isShowtitleBackground = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/isShowtitleBackground", "1"));
        title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "1");
        userRoundedImageView = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/userRoundedImageView", "0"));
        interval = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slideInterval", 4) * 1000L;
    }

    /** Finds the pager and title bar in slideView; a page change redraws the title and dots. */
    public void initBaseView() {
        viewPager = (SlideViewPager) slideView.findViewById(R.id.slider_pager);
        titlelayout = (RelativeLayout) slideView.findViewById(R.id.slider_title_layout);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changPinctureText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // at rest on a copy: on to the page it copies
                if (state == ViewPager.SCROLL_STATE_IDLE && mCount > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(mCount - 2, false);
                    } else if (viewPager.getCurrentItem() == mCount - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    @Override
    public void setPageIndicator(int position) {
        firstPage = position;
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void setTitles(List<String> titles) {
        this.titles = wrap(titles);
    }

    @Override
    public void setSliderData(List<SliderDataBean> sliderDatas, Object adListener) {
        this.sliderDatas = wrap(sliderDatas);
    }

    @Override
    public void setHeadItems(List<?> headItems) {
        this.headItems = wrap(headItems);
    }

    /**
     * The list in place with the copies that setImages adds as pages: with more than one item, a
     * copy of the last before the first and of the first after the last.
     */
    private static <T> List<T> wrap(List<T> items) {
        if (items != null && items.size() > 1) {
            items.add(items.get(0));
            items.add(0, items.get(items.size() - 2));
        }
        return items;
    }

    @Override
    public ViewPager getPager() {
        return viewPager;
    }

    @Override
    public void show(Context context) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views == null ? 0 : views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        initTitleLayout();
        initPageIndicator();
        viewPager.setCurrentItem(mCount > 1 ? firstPage + 1 : firstPage, false);
        changPinctureText();
        setPageStart(context);
    }

    /** Shows the title bar when titles are shown. */
    public void initTitleLayout() {
        Util.setVisibility(titlelayout, showTitle ? View.VISIBLE : View.GONE);
    }

    /** Makes the page dots. */
    public abstract void initPageIndicator();

    /** Shows the current page's title and dot; runs on every page change. */
    public void changPinctureText() {
    }

    /** The index of the current page among the images, copies counted as what they copy. */
    public int getRealPosition() {
        if (mCount <= 1) {
            return 0;
        }
        int n = mCount - 2;
        return ((viewPager.getCurrentItem() - 1) % n + n) % n;
    }

    /** (Re)starts paging on by itself, with more than one image. */
    public void setPageStart(Context context) {
        setPageStop();
        if (mCount > 1) {
            handler.postDelayed(nextPage, interval);
        }
    }

    public void setPageStop() {
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null && viewPager.getAdapter() != null) {
            setPageStart(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPageStop();
    }
}
