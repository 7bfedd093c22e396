package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.RelativeLayout;

/** The base of the image sliders that CompUtil makes by style id. */
public class SliderImageViewBase extends RelativeLayout {

    public SliderImageViewBase(Context context) {
        super(context);
    }
}
