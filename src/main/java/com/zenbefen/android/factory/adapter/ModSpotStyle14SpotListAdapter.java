/*
 * Binds the user's spots with the same row layout and views as the search list, but without
 * colouring. The module sign passed in is used only to open a spot on tap, through
 * SpotUtil.goDetail.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/** The user's own spots: picture, title and start time. A tap opens the spot. */
public class ModSpotStyle14SpotListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final String sign;

    public ModSpotStyle14SpotListAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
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
        // Items must be SpotBean; otherwise the cast fails at bind time.
        final SpotBean bean = (SpotBean) items.get(position);
        Util.setText((TextView) holder.retrieveView(R.id.spot14_search_item_title), bean.getTitle());
        // The start time is shown after formatting by MXUTimeFormatUtil, not as stored in the
        // bean.
        Util.setText((TextView) holder.retrieveView(R.id.spot14_search_item_time), MXUTimeFormatUtil.getChangeChengSpotTime(bean.getStart_time()));
        ImageView image = holder.retrieveView(R.id.spot14_search_item_img);
        SpotUtil.loadImage(mContext, bean.getIndexPic(), image, Util.dip2px(100), Util.dip2px(64), 0);
        // A new listener per bind keeps a recycled row from opening the spot it showed before.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                SpotUtil.goDetail(mContext, sign, bean);
            }
        });
    }
}
