/*
 * Binds a list of short-video items to cards in a RecyclerView. Each card shows a screen-wide 16:9
 * cover, a title and an optional duration badge, then either a subscription author (avatar and
 * name) or a plain source label, and finally click and praise counts with a share button. Taps
 * open the share screen, record a praise once, open the author's page, or open a play-list detail
 * screen; when inline playback is on, cover taps go to an externally supplied listener instead.
 * Share, praise and click statistics all use one builder that turns empty fields into empty
 * strings.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ModShortVideoStyle3Adapter extends BaseSimpleSmartRecyclerAdapter<ShortVideo3Bean, RVBaseViewHolder> {
    /**
     * Module sign: used to read this module's config, to build the detail route and as the module
     * passed to the share screen.
     */
    private String sign;
    private Map<String, String> api_data;
    /**
     * Picks the tap layout: true sends cover taps to the play listener and info-area taps to the
     * detail screen; false makes the whole row open the detail screen.
     */
    private boolean shortVideoList_isPlay;
    /**
     * Computed once in the constructor and reapplied to the cover and its container on every bind.
     */
    private int imageWidth, imageHeight;
    /**
     * Colour for the praise count once the item is praised; the unpraised colour is fixed grey.
     */
    private int colorScheme;
    /**
     * Read at bind time, so a listener set after rows are bound reaches only rows bound
     * afterwards.
     */
    private OnClickEffectiveListener listener;
    /**
     * When true, the click-count block is hidden on every row.
     */
    private final boolean hideClickNum;

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing for a position outside the list, e.g. -1 or items.size().
     */
    public ShortVideo3Bean getItemBean(int pos) {
        return pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    public ModShortVideoStyle3Adapter(Context mContext, String sign, Map<String, String> api_data, boolean shortVideoList_isPlay) {
        super(mContext);
        this.sign = sign;
        this.api_data = api_data;
        this.shortVideoList_isPlay = shortVideoList_isPlay;
        // cover images fill the screen width at a 16:9 ratio
        imageWidth = Variable.WIDTH;
        // The cast truncates: a width of 1080 gives 607.5, stored as 607.
        imageHeight = (int) (imageWidth * 0.5625);
        // Falls back to the given colour string when the global config has no colour scheme.
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
        // Unlike the colour, this flag is read from this module's own config, found by its sign.
        String hideClickNumStr = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/hideClickNum", "");
        hideClickNum = ConvertUtils.toBoolean(hideClickNumStr);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every view type inflates the same row layout, so header or footer rows are not told
        // apart here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video3_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        // The ListVideoBean carries the row's position, video URL and title on the cover image's
        // tag, where code outside this adapter can read it.
        final ShortVideo3Bean newsBean = items.get(position);
        ListVideoBean listVideoBean = new ListVideoBean();
        listVideoBean.setPosition(position);
        listVideoBean.setUrl(newsBean.getVideo());
        listVideoBean.setTitle(newsBean.getTitle());
        holder.retrieveView(R.id.short_video3_index_pic_iv).setTag(listVideoBean);
        holder.setTextView(R.id.short_video3_index_title_tv, newsBean.getTitle());
        holder.setImageView(R.id.short_video3_index_pic_iv, newsBean.getImgUrl(), imageWidth, imageHeight, ImageLoaderUtil.loading_400);

        ConstraintLayout short_video3_index_pic_layout = (ConstraintLayout) holder.retrieveView(R.id.short_video3_index_pic_layout);
        // Sizes are set on each bind because recycled rows may come from other layouts or sizes.
        if (short_video3_index_pic_layout != null) {
            short_video3_index_pic_layout.getLayoutParams().width = imageWidth;
            short_video3_index_pic_layout.getLayoutParams().height = imageHeight;
        }


        if (holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().height = imageHeight;
        }

        // Both branches set visibility, so a recycled row that had a badge does not keep showing
        // it for an item without a duration.
        if (Util.isEmpty(newsBean.getDuration())) {
            holder.setVisibiity(R.id.short_video3_time_tv, false);
        } else {
            holder.setVisibiity(R.id.short_video3_time_tv, true);
            holder.setTextView(R.id.short_video3_time_tv, newsBean.getDuration());
            // The badge background is a 10dp rounded shape in translucent black.
            holder.retrieveView(R.id.short_video3_time_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor("#66000000")));
        }
        final SubscribeBean subscribeBean = newsBean.getSubscribeBean();
        // Author details are shown only when a subscription exists and has a name; otherwise the
        // source text takes the same slot.
        if (subscribeBean != null) {
            if (Util.isEmpty(subscribeBean.getName())) {
                showSource(holder, newsBean);
            } else {
                showSubscribe(holder, subscribeBean);
            }
        } else {
            showSource(holder, newsBean);
        }

        holder.setVisibility(R.id.short_video3_click_layout, !hideClickNum);
        // Counts are formatted through ShortVideo3Util.getText, not shown raw.
        holder.setTextView(R.id.short_video3_click_num_tv, ShortVideo3Util.getText(newsBean.getClick_num()));
        holder.setTextView(R.id.short_video3_praise_num_tv, ShortVideo3Util.getText(newsBean.getPraise_num()));

        // Both states set colour and icon, so recycled rows never keep another item's praised
        // look.
        if (newsBean.isPraise()) {
            holder.setTexColor(R.id.short_video3_praise_num_tv, colorScheme);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        } else {
            holder.setTexColor(R.id.short_video3_praise_num_tv, 0xFF999999);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praise_icon);
        }

        holder.retrieveView(R.id.short_video3_share_more_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                String contentUrl = "";

                // A generated share link is used only when a share prefix is configured; if that
                // yields nothing, the item's content_url is used.
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                    contentUrl = ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType());
                }
                if (Util.isEmpty(contentUrl)) {
                    contentUrl = newsBean.getContent_url();
                }
                bundle.putString("content_url", contentUrl);

                String content;
                // Share text is the brief, or the title when the brief is empty.
                if (!Util.isEmpty(newsBean.getBrief())) {
                    content = newsBean.getBrief();
                } else {
                    content = newsBean.getTitle();
                }

                // Items with a named subscription get the configured brief prefix and title
                // postfix; others share the plain title and text.
                if (subscribeBean != null && !Util.isEmpty(subscribeBean.getName())) {
                    bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(content));
                    bundle.putString("title", newsBean.getTitle() + Variable.titlePostfix);
                } else {
                    bundle.putString("title", newsBean.getTitle());
                    bundle.putString("content", content);
                }
                // The share picture URL asks for a 640x480 (in dip) version of the cover.
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(newsBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", newsBean.getId());
                bundle.putBoolean("showCopyLink", true);
                bundle.putSerializable("CloudStatisticsbean", getCloudStatisticsShareBean(newsBean));
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });

        holder.retrieveView(R.id.short_video3_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Praise is one-way: a praised item ignores further taps, and nothing here undoes
                // it.
                if (!newsBean.isPraise()) {
                    newsBean.setPraise(true);
                    try {
                        // Increments the count string, e.g. "12" becomes "13", and shows it
                        // unformatted until the row is bound again. If the count does not parse,
                        // text and colour stay as they were, but the icon still changes and the
                        // praise action still runs.
                        int praiseNum = Integer.parseInt(newsBean.getPraise_num());
                        newsBean.setPraise_num(String.valueOf(++praiseNum));
                        holder.setTextView(R.id.short_video3_praise_num_tv, newsBean.getPraise_num());
                        holder.setTexColor(R.id.short_video3_praise_num_tv, colorScheme);
                    } catch (Exception e) {

                    }
                    holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
                    // The statistics bean is built after the increment, so it carries the new
                    // count.
                    CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(newsBean));
                }
            }
        });

        if (shortVideoList_isPlay) {
            // Marks the video as vertical when the info type is "svideo". The same bean is also
            // set as the container's tag, for the play listener.
            listVideoBean.setIsVertical(TextUtils.equals("svideo", newsBean.getInfoType()));
            short_video3_index_pic_layout.setTag(listVideoBean);
            short_video3_index_pic_layout.setOnClickListener(listener);

            holder.retrieveView(R.id.short_video3_info_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(newsBean);
                }
            });
        } else {
            // Without inline play, a tap anywhere on the row opens the detail screen.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(newsBean);
                }
            });
        }

    }

    /**
     * Hides the author avatar and name and shows the source label only when a source exists.
     */
    private void showSource(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        holder.setVisibility(R.id.short_video3_harvest_avatar_civ, false);
        holder.setVisibility(R.id.short_video3_harvest_name_tv, false);
        if (Util.isEmpty(newsBean.getSource())) {
            holder.setVisibility(R.id.short_video3_harvest_source_tv, false);
        } else {
            holder.setVisibility(R.id.short_video3_harvest_source_tv, true);
            holder.setTextView(R.id.short_video3_harvest_source_tv, newsBean.getSource());
        }
    }

    /**
     * Shows a 34dp avatar and the author name, hides the source label and makes both avatar and
     * name open the author's page.
     */
    private void showSubscribe(RVBaseViewHolder holder, final SubscribeBean subscribeBean) {
        holder.setVisibility(R.id.short_video3_harvest_avatar_civ, true);
        holder.setVisibility(R.id.short_video3_harvest_name_tv, true);
        holder.setVisibility(R.id.short_video3_harvest_source_tv, false);
        holder.setImageView(R.id.short_video3_harvest_avatar_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(34), SizeUtils.dp2px(34), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.short_video3_harvest_name_tv, subscribeBean.getName());
        holder.retrieveView(R.id.short_video3_harvest_avatar_civ).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(subscribeBean);
            }
        });
        holder.retrieveView(R.id.short_video3_harvest_name_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(subscribeBean);
            }
        });
    }

    /**
     * Opens the "harvest" route with the subscription's site_id as its id parameter; a null
     * subscription does nothing.
     */
    private void goSubscribe(SubscribeBean subscribeBean) {
        if (subscribeBean != null) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("id", subscribeBean.getSite_id());
            Go2Util.goTo(mContext, Go2Util.join("harvest", "", map1), null, null, null);
        }
    }

    /**
     * Builds the play-list route from id, from and channelTag. It stores the route, a "shortVideo"
     * css id, the current user id and the current time in milliseconds on the item, then passes
     * the item's JSON to ExtendDBUtil.update keyed by id. Only then does it navigate and send
     * tracking.
     */
    private void goDetail(ShortVideo3Bean newsBean) {
        Map<String, String> args = new HashMap<>();
        args.put("id", newsBean.getId());
        args.put("from", newsBean.getFrom());
        args.put("channelTag", newsBean.getChannelTag());

        newsBean.setSpecial_outlink(Go2Util.join(sign, "ModShortVideoStyle3PlayList", args));
        newsBean.setCssid("shortVideo");
        newsBean.setUser_id(Variable.SETTING_USER_ID);
        newsBean.setWatch_time(System.currentTimeMillis() + "");
        ExtendDBUtil.update(JsonUtil.getJsonString(newsBean), newsBean.getId());

        // The item's outlink is passed along with the built route; which one is opened is decided
        // by Go2Util.goTo.
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModShortVideoStyle3PlayList", args), newsBean.getOutlink(), "", null);

        // Feed click tracking is sent only for items that have a channel tag.
        if (!TextUtils.isEmpty(newsBean.getChannelTag())) {
            HogeNewsFeedUtil.trackNewsClick(newsBean.getId(), newsBean.getChannelTag(), newsBean.getInfoType());
        }
        statisticsClick(newsBean);
    }

    protected void statisticsClick(ShortVideo3Bean newsBean) {
        // The cloud click event is sent only for items with a non-empty outlink; other taps are
        // not counted here.
        if (!TextUtils.isEmpty(newsBean.getOutlink())) {
            CloudStatisticsUtil.sendContent(mContext, getCloudStatisticsShareBean(newsBean), String.valueOf(CloudEvent.click));
        }
    }

    /**
     * Every empty field is stored as "" rather than left unset. If a getter throws, the error is
     * printed and the bean is returned with only the fields set before it.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        try {
            cloudStatisticsShareBean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            cloudStatisticsShareBean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            // For "youliao" items the content id is the info id; all other items use their own id.
            if (TextUtils.equals("youliao", itemBean.getFrom())) {
                cloudStatisticsShareBean.setContent_id(Util.isEmpty(itemBean.getInfoId()) ? "" : itemBean.getInfoId());
            } else {
                cloudStatisticsShareBean.setContent_id(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            }
            cloudStatisticsShareBean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            cloudStatisticsShareBean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            cloudStatisticsShareBean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            cloudStatisticsShareBean.setBundle_id(Util.isEmpty(itemBean.getBundle_id()) ? "" : itemBean.getBundle_id());
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
            cloudStatisticsShareBean.setModule_id(Util.isEmpty(itemBean.getModule_id()) ? "" : itemBean.getModule_id());
            cloudStatisticsShareBean.setPraise_num(Util.isEmpty(itemBean.getPraise_num()) ? "" : itemBean.getPraise_num());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsShareBean;
    }
}
