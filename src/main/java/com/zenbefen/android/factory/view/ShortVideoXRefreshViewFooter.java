/*
 * Footer for XRefreshView load-more that shows an animated image while loading and a tap target
 * when loading is not automatic. The state callbacks drive what is visible: ready shows the tap
 * target, refreshing swaps it for the loading content, and finish hides both.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLImageLoader;

public class ShortVideoXRefreshViewFooter extends LinearLayout implements IFooterCallBack {

    private ImageView mFooterGif;
    /**
     * Set only here and never changed, so isShowing always returns true.
     */
    private boolean showing = true;

    private Context mContext;
    private View mContentView;
    private View mClickView;

    public ShortVideoXRefreshViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public ShortVideoXRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Because a root is given, inflate attaches the layout to this footer and returns the
        // footer itself, so the 50-dip height below applies to the footer.
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.short_video3_xrefreshview_footer, this);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(50)));
        mFooterGif = (ImageView) moreView.findViewById(R.id.xrefreshview_footer_gif);
        mContentView = moreView.findViewById(R.id.xrefresh_footer_content);
        mClickView = moreView.findViewById(R.id.xrefreshview_footer_click);
        HGLImageLoader.loadingGifImg(mContext, R.drawable.pullload_footer, mFooterGif);
    }


    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        Util.setVisibility(mClickView, VISIBLE);
        mClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshView.notifyLoadMore();
            }
        });
    }

    @Override
    public void onStateReady() {
        Util.setVisibility(mClickView, VISIBLE);
    }

    @Override
    public void show(boolean show) {

    }

    @Override
    public void onStateRefreshing() {
        Util.setVisibility(mClickView, GONE);
        Util.setVisibility(mContentView, VISIBLE);
        // show is empty, so this call changes nothing.
        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {

    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        Util.setVisibility(mClickView, GONE);
        Util.setVisibility(mContentView, GONE);
    }

    @Override
    public void onStateComplete() {

    }


    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }


}
