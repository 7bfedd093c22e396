package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;

import java.util.List;
import java.util.Map;

/**
 * The base of the image sliders that CompUtil makes by style id: the calls a module makes on its
 * slider. The lists a module hands in carry a copy of the last page before the first and of the
 * first after the last (for paging round), so count pages come in count + 2 items.
 */
public abstract class SliderImageViewBase extends RelativeLayout {

    public SliderImageViewBase(Context context) {
        super(context);
    }

    /** The module's settings and the slider's size in pixels. */
    public abstract void setAttr(Context context, Map<String, String> module_data, int width, int height);

    /** The page shown first. */
    public abstract void setPageIndicator(int position);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setTitles(List<String> titles);

    /** The pages' data (titles, ads); the listener hears ad events. */
    public abstract void setSliderData(List<SliderDataBean> sliderDatas, Object adListener);

    /** The module's items of the pages. */
    public abstract void setHeadItems(List<?> headItems);

    /** Makes the pages of count images; the callback fills each. */
    public abstract void setImages(int count, LoadImageCallback callback);

    /** Shows the pages and starts paging. */
    public abstract void show(Context context);

    public abstract ViewPager getPager();

    /** The pages' video addresses ("" for a page without one), in the order of the pages. */
    protected List<String> videoList;

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
