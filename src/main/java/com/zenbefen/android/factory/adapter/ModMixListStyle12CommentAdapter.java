/*
 * Binds a list of Mix12Bean items into fixed-width cards showing an image, a title and a formatted
 * publish time, and turns a tap on a card into a read record plus a navigation. setData swaps in
 * the list and refreshes. Each bind reads display options from module_data, sizes the views from
 * the dimensions computed once in the constructor, and installs a click listener that captures the
 * bean and its title view. A tap saves the bean as read through ExtendDBUtil, opens either the
 * related video module or a target built from the bean's module id and fields, and then recolours
 * the title.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixListStyle12CommentAdapter extends ModMixListStyle12BaseAdapter<RVBaseViewHolder> {
    private Context mContext;
    private List<Mix12Bean> items = new ArrayList<>();
    /**
     * Module sign that video items open when it is non-empty; otherwise they follow the generic
     * navigation path.
     */
    private String relation_vod_module_sign;
    private int imgWidth;
    private int imgHeight;
    /**
     * Display options read on each bind; only the three-argument constructor sets this, so with
     * the two-argument one the config lookups receive null.
     */
    private Map<String, String> module_data;

    public ModMixListStyle12CommentAdapter(Context mContext, String relation_vod_module_sign) {
        this.mContext = mContext;
        this.relation_vod_module_sign = relation_vod_module_sign;
        // Image width is the screen width minus a converted 15-unit margin, divided by 2.2 so a
        // little more than two cards fit across; the height keeps an 88:163 ratio. For example, if
        // the difference is 1035 px, the width is 470 and the height is 470*88/163 = 253,
        // multiplying before dividing to keep precision.
        imgWidth = (int) ((Variable.WIDTH - Util.toDip(15.0F)) / 2.2);
        imgHeight = imgWidth * 88 / 163;
    }

    public ModMixListStyle12CommentAdapter(Context mContext, String relation_vod_module_sign, Map<String, String> module_data) {
        this.mContext = mContext;
        this.relation_vod_module_sign = relation_vod_module_sign;
        imgWidth = (int) ((Variable.WIDTH - Util.toDip(15.0F)) / 2.2);
        imgHeight = imgWidth * 88 / 163;
        this.module_data = module_data;
    }

    /**
     * A null list is ignored and the current items stay; otherwise the caller's list itself is
     * kept, so later changes to it show up after the next refresh.
     */
    public void setData(List<Mix12Bean> itemBeans) {
        if (itemBeans != null) {
            items = itemBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id.
        return position;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix12_comment_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        // Both options are re-read from module_data on every bind; the title falls back to 2 lines
        // when listTopicTitleLine is unset.
        boolean hideListTopicInfo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hideListTopicInfo", ""));
        int listTopicTitleLine = ConfigureUtils.getMultiNum(module_data, "attrs/listTopicTitleLine", 2);

        final Mix12Bean bean = items.get(position);
        // The whole card is forced to the image width so the title and info text wrap within the
        // image column.
        holder.itemView.getLayoutParams().width = imgWidth;
        holder.retrieveView(R.id.comment_index).getLayoutParams().width = imgWidth;
        holder.retrieveView(R.id.comment_index).getLayoutParams().height = imgHeight;
        ImageView imageView = (ImageView) holder.retrieveView(R.id.comment_index);
        // The last loaded URL is kept in a view tag, so rebinding the same item on a recycled view
        // skips reloading the image.
        if (!bean.getImgUrl().equals(imageView.getTag(R.id.comment_index))) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
            imageView.setTag(R.id.comment_index, bean.getImgUrl());
        }

        holder.setTextView(R.id.comment_title, bean.getTitle());
        if (holder.retrieveView(R.id.comment_title) != null) {
            TextView comment_title = (TextView) holder.retrieveView(R.id.comment_title);
            comment_title.setLines(listTopicTitleLine);
        }

        final TextView titleView = (TextView) holder.retrieveView(R.id.comment_title);
        setTextViewColor(bean, titleView, Color.parseColor("#FF333333"), Color.parseColor("#FF858585"));
        // Only the formatted publish time goes into the info line; with no publish time the line
        // gets empty text, and it is hidden altogether when hideListTopicInfo is on.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            builder.append(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
        }

        holder.setTextView(R.id.comment_info, builder.toString());
        holder.setVisibiity(R.id.comment_info, !hideListTopicInfo);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Video items get a bundle of their ids and source fields and a watch time. If a
                // related video module is configured they open it and stop here; otherwise they
                // fall through to the generic path below, which saves the bean again and drops
                // this bundle.
                if (TextUtils.equals("vod", bean.getModule_id())) {//vod
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("content_fromid", bean.getContent_fromid());
                    bundle.putString("from", bean.getFrom());
                    bundle.putString("channelTag", bean.getChannelTag());
                    bundle.putString("third_id", bean.getThird_id());
                    bundle.putString("third_sec_id", bean.getThird_sec_id());
                    /** 记录已读 */
                    bean.setUser_id(Variable.SETTING_USER_ID);
                    // The watch time is the current epoch milliseconds as a string, and it is set
                    // only on this video path.
                    bean.setWatch_time(System.currentTimeMillis() + "");
                    ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());

                    if (!TextUtils.isEmpty(relation_vod_module_sign)) {
                        Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
                        changeTextColorAfterClicked(bean, titleView, Color.parseColor("#FF858585"));
                        return;
                    }
                }

                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());
                /** 记录已读 */
                bean.setUser_id(Variable.SETTING_USER_ID);
                ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
                Bundle bundle = new Bundle();
                // Source and recommendation fields are added to the link parameters only when the
                // item has a source.
                if (!TextUtils.isEmpty(bean.getFrom())) {
                    map.put("from", bean.getFrom());
                    map.put("channelTag", bean.getChannelTag());
                    map.put("third_id", bean.getThird_id());
                    map.put("third_sec_id", bean.getThird_sec_id());
                    map.put("recId", bean.getRecId());
                    map.put("infoId", bean.getInfoId());
                }
                bundle.putSerializable("itemBaseBean", bean);
                // Go2Util.join builds the target from the module id and the parameter map; the
                // outlink is passed alongside, and the bean itself travels in the bundle under
                // itemBaseBean.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                changeTextColorAfterClicked(bean, titleView, Color.parseColor("#FF858585"));
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
