/*
 * Wires a SwipeBackActivityHelper into the activity's life. The helper makes its SwipeBackLayout
 * in onCreate and moves the content into it in onPostCreate, after a subclass's onCreate has set
 * its content view.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/** A page that closes when it is dragged off to the right from its left edge. */
public class SwipeBackActivity extends BaseSimpleActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSwipeBackLayout returns null until this runs, so gesture settings must come after
        // super.onCreate.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Made translucent before the slide starts, so the page beneath is visible while this one
        // moves off.
        SwipeBackUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
