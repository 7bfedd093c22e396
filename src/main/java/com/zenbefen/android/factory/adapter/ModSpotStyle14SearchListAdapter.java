/*
 * Binds spot search results and colours the search text in each title. The page sets the search
 * text through setSearchText, and it is read at bind time, so it only shows on rows bound after
 * the call, such as after the next refresh. The colour is read once from the app config, and taps
 * go to SpotUtil.goDetail with the module sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * The spots found by a search: picture, title with the searched text in the main colour, and
 * start time. A tap opens the spot.
 */
public class ModSpotStyle14SearchListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final String sign;
    private final int mainColor;
    private String searchText;

    public ModSpotStyle14SearchListAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        // Uses the app's colour scheme from the config, falling back to #FF3B42 when it is absent.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF3B42");
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.spot14_search_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final SpotBean bean = (SpotBean) items.get(position);
        // A null title becomes empty so that indexOf and the span below always have a string to
        // work on.
        String title = bean.getTitle() == null ? "" : bean.getTitle();
        SpannableString text = new SpannableString(title);
        // Only the first, case-sensitive match is coloured. Example: with title "Spring fair" and
        // search "fair", start is 7 and characters 7 to 11 are coloured. An empty or null search
        // skips the span.
        int start = TextUtils.isEmpty(searchText) ? -1 : title.indexOf(searchText);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(mainColor), start, start + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) holder.retrieveView(R.id.spot14_search_item_title)).setText(text);
        Util.setText((TextView) holder.retrieveView(R.id.spot14_search_item_time), MXUTimeFormatUtil.getChangeChengSpotTime(bean.getStart_time()));
        ImageView image = holder.retrieveView(R.id.spot14_search_item_img);
        // The picture is loaded at 100 by 64 dp.
        SpotUtil.loadImage(mContext, bean.getIndexPic(), image, Util.dip2px(100), Util.dip2px(64), 0);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                SpotUtil.goDetail(mContext, sign, bean);
            }
        });
    }
}
