/*
 * Shows a headline marquee row in which each marquee page holds one or two news titles built from
 * a pair of beans. setParams reads whether titles open their own details and which title color to
 * use. setData hands the pairs to the marquee, supplies the page builder and starts scrolling.
 * When titles do not open their own details, taps on a page or on the row open this module's card
 * detail page instead. The window visibility listener passes visibility changes on to the marquee.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

public class ModMixListStyle12UI11 extends ModMixListStyle12BaseUI {

    private MarqueeView title_marqueeView;
    /**
     * Each entry is one marquee page. Index 0 must be non-null; index 1 may be null.
     */
    private ArrayList<Mix12Bean[]> list;
    private ImageView ivToutiao;
    /**
     * Read from attrs/isEnterNewsDetail, default 0. When true, each title opens its own detail;
     * when false, taps open the card detail page.
     */
    private boolean isGotoDetail = false;
    private int marqueeTitleColor;

    public ModMixListStyle12UI11(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui11, parent, false));
    }

    /**
     * Forwards window visibility to the marquee, so assignView must have run before any event
     * arrives.
     */
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener = new OnWindowVisibilityChangedListener() {

        @Override
        public void setOnWindowVisibilityChangedListener(int visibility) {
            title_marqueeView.setOnWindowVisibilityChanged(visibility);
        }
    };

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return onWindowVisibilityChangedListener;
    }

    @Override
    public void setParams(String sign) {
        super.setParams(sign);
        isGotoDetail = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isEnterNewsDetail",
                "0"));
        // Applied to both title lines of every page built afterwards, with #555555 as the default.
        // setParams must therefore run before setData.
        marqueeTitleColor = ConfigureUtils.getMultiColor(module_data, "attrs/marqueeTitleColor", "#555555");
    }

    @Override
    public void assignView() {
        ivToutiao = (ImageView) retrieveView(R.id.mix12_toutiao_img);
        ThemeUtil.setImageResource(ivToutiao, R.drawable.mix12_top_header);
        title_marqueeView = (MarqueeView) retrieveView(R.id.mix12_marquee);
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        list = bean.getMarqueeList();
        // A null or empty list returns early and leaves the marquee showing whatever it showed
        // before.
        if (null == list || list.size() == 0) {
            return;
        }
        title_marqueeView.setNewsList(list);
        // The marquee asks this callback for each page view, passing the pair as an Object that is
        // cast back to Mix12Bean[].
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {//此处确定要使用的view

            @Override
            public View getItemView(int position, Object data) {
                Mix12Bean[] lists = (Mix12Bean[]) data;
                return getChildView(lists);
            }
        });
        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (!isGotoDetail) {
                    Go2Util.startDetailActivity(mContext, sign, "ModMixListStyle12Card", null, null);
                }
            }
        });
        title_marqueeView.start();
    }

    /**
     * Inflates a fresh page on every call, so text size, line settings and listeners never carry
     * over between pages.
     */
    private View getChildView(final Mix12Bean[] beans) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.mix12_marquee_item_layout, null);
        TextView marquee_item1_layout = (TextView) childView.findViewById(R.id.marquee_item1_layout);
        TextView marquee_item2_layout = (TextView) childView.findViewById(R.id.marquee_item2_layout);
        marquee_item1_layout.setText(beans[0].getTitle());
        marquee_item1_layout.setTextColor(marqueeTitleColor);
        marquee_item2_layout.setTextColor(marqueeTitleColor);
        // When Mix12Variable.headlineCount is 1, the page shows a single headline at 16 sp over at
        // most two lines, ending in an ellipsis. Otherwise both lines show at 14 sp.
        if (TextUtils.equals(Mix12Variable.headlineCount, "1") && !TextUtils.isEmpty(Mix12Variable.headlineCount)) {
            marquee_item2_layout.setVisibility(View.GONE);
            marquee_item1_layout.setTextSize(16);
            marquee_item1_layout.setSingleLine(false);
            marquee_item1_layout.setMaxLines(2);
            marquee_item1_layout.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            marquee_item2_layout.setVisibility(View.VISIBLE);
            marquee_item1_layout.setTextSize(14);
        }
        // A null second bean leaves the second line with the layout's own text.
        if (beans[1] != null) {
            marquee_item2_layout.setText(beans[1].getTitle());
        }
        // Each line's tap points itemBean at that line's bean before calling goDetail, so the
        // shared detail logic opens that title.
        if (isGotoDetail) {
            marquee_item1_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    itemBean = beans[0];
                    goDetail(true);
                }
            });
            marquee_item2_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    itemBean = beans[1];
                    goDetail(true);
                }
            });
        }
        return childView;
    }

    @Override
    public void setListener(OnItemRemoveListener mRemoveListener) {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // A row tap does nothing when titles open their own details.
                if (!isGotoDetail) {
                    Go2Util.startDetailActivity(mContext, sign, "ModMixListStyle12Card", null, null);
                }
            }
        });
    }
}
