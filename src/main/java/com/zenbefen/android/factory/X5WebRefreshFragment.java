/*
 * Extends the web fragment so that a pull-down on the page reloads it. initX5View wraps the web
 * component in a SmartRefreshLayout, chooses a header from Variable.HGRefreshStyle, and reloads
 * when a refresh fires. The loading hooks are redirected to start and stop the refresh animation
 * instead of switching the base progress and content views.
 */
package com.zenbefen.android.factory;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.comp.CompWeb;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle1;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle2;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle3;
import com.zenbefen.android.util.SizeUtils;

public class X5WebRefreshFragment extends X5OutLinkFragment {
    private SmartRecyclerViewExtendBaseHeader refreshHeader;
    private int refreshHeaderHeight;
    protected SmartRefreshLayout smartRefreshLayout;

    /**
     * Must assign webBase, because the parent's getContentView configures it right after this
     * call; here it becomes the refresh layout's content rather than a direct child of the
     * container.
     */
    @Override
    protected void initX5View() {
        FrameLayout container = (FrameLayout) mContentView.findViewById(R.id.container);
        smartRefreshLayout = new SmartRefreshLayout(mContext);
        smartRefreshLayout.setDragRate(1);
        smartRefreshLayout.setReboundInterpolator(new LinearInterpolator());
        webBase = new CompWeb(mContext);
        smartRefreshLayout.setRefreshContent(webBase);
        initExtendHeaderStyle();
        container.addView(smartRefreshLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                webBase.reload();
            }
        });
    }

    /**
     * Loading is shown by starting the refresh animation, and dataShown ends it.
     */
    @Override
    protected void dataLoading() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void dataShown() {
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Style "0" uses header style 1 at 80dp, "1" and "2" use style 2 at 80dp, and "3" uses style 3
     * at 55dp. Any other value leaves refreshHeader unset when it is passed to setRefreshHeader.
     */
    private void initExtendHeaderStyle() {
        switch (Variable.HGRefreshStyle) {
            case "0":
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle1(mContext, refreshHeaderHeight);
                break;
            case "1":
            case "2":
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(mContext, refreshHeaderHeight);
                break;
            case "3":
                refreshHeaderHeight = SizeUtils.dp2px(55);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle3(mContext, refreshHeaderHeight);
                break;
        }
        smartRefreshLayout.setRefreshHeader(refreshHeader);
    }
}
