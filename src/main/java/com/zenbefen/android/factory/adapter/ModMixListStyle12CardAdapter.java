/*
 * Shows cards with an image, a title and a brief, and opens the item's destination on tap. Card
 * and image sizes are computed from Variable.WIDTH and Variable.HEIGHT once, when the adapter is
 * created.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ModMixListStyle12CardAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Uses integer arithmetic. With Variable.WIDTH at 1080 the image is 832 wide and 832*150/289 =
     * 431 high, which keeps a 289:150 ratio.
     */
    private int imgWidth = Variable.WIDTH * 289 / 375;
    private int imgHeight = imgWidth * 150 / 289;

    public ModMixListStyle12CardAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Replaces items with the given list without notifying the adapter.
     */
    public void setData(ArrayList list) {
        this.items = list;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix12_card_item, parent, false);
        // Card width equals the image width; card height is 62.5% of Variable.HEIGHT, truncated.
        view.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, (int) (Variable.HEIGHT * 0.625)));
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        final Mix12Bean bean = (Mix12Bean) items.get(position);
        holder.setImageView(R.id.index_pic, bean.getImgUrl(), imgWidth, imgHeight, ImageLoaderUtil.loading_50);
        // When the image view already has layout params, its size is forced to the size requested
        // from the loader.
        if (holder.retrieveView(R.id.index_pic).getLayoutParams() != null) {
            holder.retrieveView(R.id.index_pic).getLayoutParams().width = imgWidth;
            holder.retrieveView(R.id.index_pic).getLayoutParams().height = imgHeight;
        }
        holder.setTextView(R.id.title_tv, bean.getTitle());
        holder.setTextView(R.id.brief_tv, bean.getBrief());
        setListener(holder, bean);
    }

    private void setListener(final RVBaseViewHolder holder, final Mix12Bean bean) {
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Puts id, title and content_fromid into a map and joins it with the module id
                // into a destination. That destination is passed, together with the outlink, to
                // Go2Util.goTo.
                HashMap<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), null, null);
            }
        });
    }
}
