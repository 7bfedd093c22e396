package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The base of the image sliders that CompUtil makes by style id: a pager of image pages, each filled by the caller's
 * LoadImageCallback, with the titles under them.
 */
public class SliderImageViewBase extends RelativeLayout {
    protected Map<String, String> module_data;
    protected ViewPager pager;
    protected int width, height;
    protected boolean showTitle = true;
    protected List<String> titles = new ArrayList<>();
    protected List<String> videoList = new ArrayList<>();
    protected List headItems = new ArrayList();
    protected List<SliderDataBean> sliderData;
    protected int count;
    protected LoadImageCallback callback;
    protected int pageIndicator;

    public SliderImageViewBase(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.module_data = module_data;
        this.width = width;
        this.height = height;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setPageIndicator(int pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public ViewPager getPager() {
        return pager;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setSliderData(List<SliderDataBean> sliderData, Object adListener) {
        this.sliderData = sliderData;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }

    public void setHeadItems(List headItems) {
        this.headItems = headItems;
    }

    /** The pages besides the first and last (so mCount + 2 pages), each filled by callback. */
    public void setImages(int mCount, LoadImageCallback callback) {
        this.count = mCount + 2;
        this.callback = callback;
    }

    /** Builds the pages and shows them. */
    public void show(final Context context) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SliderImageViewItem item = new SliderImageViewItem(context);
                item.getTitleView().setText(showTitle && position < titles.size() ? titles.get(position) : "");
                item.getTitleView().setVisibility(showTitle ? VISIBLE : GONE);
                if (callback != null) {
                    callback.loadImage(position, item);
                }
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
