/*
 * Feeds a RecyclerView with Mix12Bean items drawn as image-only cards, each roughly half of
 * Variable.WIDTH wide. On a click, the listener built in onBindViewHolder stamps the bean with the
 * user id and persists its JSON through ExtendDBUtil, then hands off to Go2Util.goTo. A "vod"
 * module id routes to relation_vod_module_sign with string fields in a Bundle. Any other module id
 * routes to a link joined from the module id and a parameter map, with the serialized bean in the
 * Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixListStyle12SpecialAdapter extends ModMixListStyle12BaseAdapter<RVBaseViewHolder> {
    private Context mContext;
    private List<Mix12Bean> items = new ArrayList<>();
    private int imgWidth, imgHeight;
    private String relation_vod_module_sign;

    public ModMixListStyle12SpecialAdapter(Context mContext, String relation_vod_module_sign) {
        this.mContext = mContext;
        this.relation_vod_module_sign = relation_vod_module_sign;
        // Integer division halves what remains after Util.toDip(22) is taken from Variable.WIDTH,
        // and height is 0.74 of that, truncated: if WIDTH is 1080 and toDip(22) returns 66, width
        // is (1080 - 66) / 2 = 507 and height 507 * 0.74 = 375.18, so 375.
        imgWidth = (Variable.WIDTH - Util.toDip(22)) / 2;
        imgHeight = (int) (imgWidth * 0.74);
    }

    public void setData(List<Mix12Bean> itemBeans) {
        // Null input keeps the current items; a non-null list replaces them by reference and
        // triggers a full refresh.
        if (itemBeans != null) {
            this.items = itemBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix12_special_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        Mix12Bean bean = items.get(position);
        // The same width goes to the item, the image view and the loader call, with the height
        // fixed from the constructor.
        holder.itemView.getLayoutParams().width = imgWidth;
        holder.retrieveView(R.id.special_index).getLayoutParams().width = imgWidth;
        holder.retrieveView(R.id.special_index).getLayoutParams().height = imgHeight;
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), (ImageView) holder.retrieveView(R.id.special_index),ImageLoaderUtil.loading_50,imgWidth, imgHeight);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A null module id is not equal to "vod" here, so it takes the else branch.
                if (TextUtils.equals("vod", bean.getModule_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("content_fromid", bean.getContent_fromid());
                    bundle.putString("from", bean.getFrom());
                    bundle.putString("channelTag", bean.getChannelTag());
                    bundle.putString("third_id", bean.getThird_id());
                    bundle.putString("third_sec_id", bean.getThird_sec_id());
                    // Setting user id and watch time before JsonUtil.getJsonString makes the
                    // stored record include them; watch time is System.currentTimeMillis() turned
                    // into a string.
                    bean.setUser_id(Variable.SETTING_USER_ID);
                    bean.setWatch_time(System.currentTimeMillis() + "");
                    ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
                    Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    // Unlike the vod branch, no watch time is written before this update.
                    bean.setUser_id(Variable.SETTING_USER_ID);
                    ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
                    Bundle bundle = new Bundle();
                    // The extra source fields join the map only when from is non-empty, so beans
                    // without a source produce just id, title and content_fromid.
                    if (!TextUtils.isEmpty(bean.getFrom())) {
                        map.put("from", bean.getFrom());
                        map.put("channelTag", bean.getChannelTag());
                        map.put("third_id", bean.getThird_id());
                        map.put("third_sec_id", bean.getThird_sec_id());
                        map.put("recId", bean.getRecId());
                        map.put("infoId", bean.getInfoId());
                    }
                    // The bean is passed whole under itemBaseBean, in addition to the fields
                    // joined into the link.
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
