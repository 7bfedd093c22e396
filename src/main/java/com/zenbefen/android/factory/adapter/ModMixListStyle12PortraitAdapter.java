/*
 * Feeds a RecyclerView with Mix12Bean items drawn as tall image cards with a title, every card
 * sized from Variable.WIDTH. setData swaps in the list, and onBindViewHolder sizes the card and
 * its image. It also installs a click listener that writes the bean back through ExtendDBUtil
 * before calling Go2Util.goTo. Beans whose module id is "vod" go to relation_vod_module_sign with
 * a Bundle of string fields. Every other bean goes to a link joined from its module id and a
 * parameter map, with the bean itself in the Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixListStyle12PortraitAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private Context mContext;
    private List<Mix12Bean> items = new ArrayList<>();
    private int imgWidth, imgHeight;
    private String relation_vod_module_sign;

    public ModMixListStyle12PortraitAdapter(Context mContext, String relation_vod_module_sign) {
        this.mContext = mContext;
        this.relation_vod_module_sign = relation_vod_module_sign;
        // Card width is 66% of Variable.WIDTH and height is 1.36 times that, both truncated: for
        // WIDTH 1080, 1080 * 0.66 = 712.8 gives 712, and 712 * 1.36 = 968.32 gives 968.
        imgWidth = (int) (Variable.WIDTH * 0.66);
        imgHeight = (int) (imgWidth * 1.36);
    }

    public void setData(List<Mix12Bean> itemBeans) {
        // A null list is ignored and the previous items stay; otherwise the caller's list is kept
        // by reference, not copied.
        if (itemBeans != null) {
            this.items = itemBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix12_portrait_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        Mix12Bean bean = items.get(position);
        // Widths are written on every bind so the item, the image view and the size handed to the
        // image loader all agree.
        holder.itemView.getLayoutParams().width = imgWidth;
        holder.retrieveView(R.id.portrait_index).getLayoutParams().width = imgWidth;
        holder.retrieveView(R.id.portrait_index).getLayoutParams().height = imgHeight;
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), (ImageView) holder.retrieveView(R.id.portrait_index),ImageLoaderUtil.loading_50, imgWidth, imgHeight);
        holder.setTextView(R.id.portrait_title, bean.getTitle());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // TextUtils.equals treats a null module id as unequal, so only an exact "vod"
                // takes this branch and null falls to the else branch.
                if (TextUtils.equals("vod", bean.getModule_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("content_fromid", bean.getContent_fromid());
                    bundle.putString("from", bean.getFrom());
                    bundle.putString("channelTag", bean.getChannelTag());
                    bundle.putString("third_id", bean.getThird_id());
                    bundle.putString("third_sec_id", bean.getThird_sec_id());
                    // User id and watch time are set before the bean is serialized, so the JSON
                    // stored under the bean's id carries them; the watch time is the current epoch
                    // milliseconds as a string.
                    bean.setUser_id(Variable.SETTING_USER_ID);
                    bean.setWatch_time(System.currentTimeMillis() + "");
                    ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
                    Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    // This branch stores the bean with the user id but leaves its watch time as it
                    // was.
                    bean.setUser_id(Variable.SETTING_USER_ID);
                    ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
                    Bundle bundle = new Bundle();
                    // The six source fields are added only when from is non-empty; a HashMap
                    // accepts their values even when they are null.
                    if (!TextUtils.isEmpty(bean.getFrom())) {
                        map.put("from", bean.getFrom());
                        map.put("channelTag", bean.getChannelTag());
                        map.put("third_id", bean.getThird_id());
                        map.put("third_sec_id", bean.getThird_sec_id());
                        map.put("recId", bean.getRecId());
                        map.put("infoId", bean.getInfoId());
                    }
                    // The whole bean goes into the Bundle under itemBaseBean, alongside the string
                    // parameters joined into the link.
                    bundle.putSerializable("itemBaseBean", bean);
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
