package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

/**
 * The base of the image sliders that CompUtil makes by style id: pages of images with titles,
 * sized by the module.
 */
public abstract class SliderImageViewBase extends RelativeLayout {

    public SliderImageViewBase(Context context) {
        super(context);
    }

    /** The module's settings and the slider's size in pixels. */
    public abstract void setAttr(Context context, Map<String, String> module_data, int width, int height);

    public abstract void setPageIndicator(int position);

    public abstract void setTitles(List<String> titles);

    /** The data of the pages, for their taps. */
    public abstract void setHeadItems(List<?> items);

    /** Makes count pages; the callback fills each. */
    public abstract void setImages(int count, LoadImageCallback callback);

    public abstract void show(Context context);
}
