/*
 * Abstract base for horizontal slider views that holds the module data handed over after
 * construction, a default background and 12dp margins. Its loading and lifecycle hooks are empty,
 * for subclasses to override.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public abstract class HorizontallySliderViewBase extends RelativeLayout {

    /**
     * Null until setAttr runs, so it is not yet available inside a subclass constructor.
     */
    protected Map<String, String> module_data;

    protected int rootBg = 0;

    protected int marginTop = SizeUtils.dp2px(12);
    protected int marginBottom = SizeUtils.dp2px(12);
    protected int marginLeft = SizeUtils.dp2px(12);


    public HorizontallySliderViewBase(Context context) {
        super(context);
    }

    public void setAttr(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void load(ArrayList<NewsBean> childBeans) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

}
