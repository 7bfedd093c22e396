/*
 * Binds a list of short-video items into rows and reacts to taps on them. Each row shows a cover
 * sized to a 16:9 box at screen width, the title, click, share, comment and praise counts, and a
 * header with either subscription info or the item's source. A dimming overlay fades out on the
 * row whose position equals `selected` and fades in on the others. Taps on the cover or overlay
 * report the row position, the comment area hands over the bean, and share or more open the share
 * activity with a built Bundle. Praise and subscribe taps change the bound bean in place, so later
 * binds show the new state.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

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
import com.zenbefen.android.factory.util.ShortVideo3FavorUtil;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are cast to ShortVideo3Bean on every bind and lookup, so the items list must hold only
 * ShortVideo3Bean, or binding throws ClassCastException.
 */
@SuppressWarnings("rawtypes")
public class ModShortVideoStyle3PlayListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Module key: it reads this module's hideClickNum setting, goes to the share activity and
     * subscribe Bundle, and prefixes the default report link.
     */
    private String sign;
    private Map<String, String> api_data;
    /**
     * Computed once in the constructor and applied on every bind to both the cover container and
     * the cover image, so all rows share one size.
     */
    private int imageWidth, imageHeight;
    //是否隐藏点击数
    private boolean hideClickNum;

    /**
     * Receives the position captured when the row was bound, for a tap on either the cover image
     * or the overlay.
     */
    public interface OnVideoClickEffectiveListener {
        void setOnVideoClickEffectiveListener(int position);
    }

    /**
     * Receives the bean of the row whose comment area was tapped; with no listener set, the tap
     * does nothing.
     */
    public interface OnCommentListener {
        void setOnCommentListener(ShortVideo3Bean newsBean);
    }

    private OnVideoClickEffectiveListener listener;

    /**
     * Only one listener is kept, and a new call replaces the old one; null is allowed because each
     * click handler checks it before calling.
     */
    public void setVideoPlayListener(OnVideoClickEffectiveListener l) {
        listener = l;
    }

    private OnCommentListener onCommentListener;

    public void setOnCommentListener(OnCommentListener l) {
        onCommentListener = l;
    }

    public ModShortVideoStyle3PlayListAdapter(Context mContext, String sign, Map<String, String> api_data) {
        super(mContext);
        this.sign = sign;
        this.api_data = api_data;
        imageWidth = Variable.WIDTH;
        // 0.5625 is 9/16, giving a 16:9 box; for a width of 1080 the product 607.5 is truncated to
        // 607.
        imageHeight = (int) (imageWidth * 0.5625);
        // Read from this module's config attribute hideClickNum with an empty default; when it
        // converts to true, every row hides its click-count layout.
        hideClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/hideClickNum", ""));
    }

    /**
     * Returns null instead of throwing for an out-of-range index such as -1 or items.size(). It
     * indexes items directly, with no header offset.
     */
    public ShortVideo3Bean getItemByPosition(int position) {
        return position >= 0 && position < items.size() ? (ShortVideo3Bean) items.get(position) : null;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video3_play_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads) {
        // Header and footer rows are skipped. Empty payloads mean a full bind. Any payload redraws
        // only the subscribe/source header, looking the bean up at position minus getStart().
        int mStart = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        if (payloads.isEmpty() ) {
            onBindViewHolder(holder, position);
        } else {//局部刷新
            ShortVideo3Bean shortVideo3Bean = (ShortVideo3Bean) items.get(position - mStart);
            showSubscribeView(holder, shortVideo3Bean);
        }
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        // Position indexes items directly and is captured by every click handler below, so
        // handlers report the position this row had when it was last bound.
        final ShortVideo3Bean newsBean = (ShortVideo3Bean) items.get(position);

        // Position, video URL and title are stored as the cover view's tag, so code that holds
        // only the view can read which item it shows.
        final ListVideoBean listVideoBean = new ListVideoBean();
        listVideoBean.setPosition(position);
        listVideoBean.setUrl(newsBean.getVideo());
        listVideoBean.setTitle(newsBean.getTitle());
        holder.retrieveView(R.id.short_video3_index_pic_iv).setTag(listVideoBean);

        showSubscribeView(holder, newsBean);

        holder.setImageView(R.id.short_video3_index_pic_iv, newsBean.getImgUrl(), imageWidth, imageHeight, ImageLoaderUtil.loading_400);

        // Both views are null-checked before their layout params are resized, so a layout without
        // them still binds.
        if (holder.retrieveView(R.id.short_video3_index_pic_layout) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_layout).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_layout).getLayoutParams().height = imageHeight;
        }

        if (holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().height = imageHeight;
        }

        holder.setTextView(R.id.short_video3_title_tv, newsBean.getTitle());
        holder.setVisibility(R.id.short_video3_click_layout, !hideClickNum);
        holder.setTextView(R.id.short_video3_click_num_tv, ShortVideo3Util.getText(newsBean.getClick_num()));
        holder.setTextView(R.id.short_video3_share_num_tv, ShortVideo3Util.getText(newsBean.getShare_num()));
        holder.setTextView(R.id.short_video3_comment_num_tv, ShortVideo3Util.getText(newsBean.getComment_num()));
        holder.setTextView(R.id.short_video3_praise_num_tv, ShortVideo3Util.getText(newsBean.getPraise_num()));

        // Praised rows use the main color and the filled icon; the others fall back to gray
        // 0xFF999999 and the outline icon. Both branches are needed because recycled rows keep
        // their previous styling.
        if (newsBean.isPraise()) {
            holder.setTexColor(R.id.short_video3_praise_num_tv, Variable.MAIN_COLOR);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        } else {
            holder.setTexColor(R.id.short_video3_praise_num_tv, 0xFF999999);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praise_icon);
        }

        // Only the first row gets 70dp of top padding. Other rows reset it to 0, because a
        // recycled view that was once row 0 would otherwise keep the gap.
        if (position == 0) {
            holder.itemView.setPadding(0, SizeUtils.dp2px(70), 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        // The visibility checks stop the fade from running again when a rebind finds the overlay
        // already in its target state. A hide leaves the view VISIBLE until its 500ms fade ends,
        // so a rebind during that fade can start a second hide.
        ImageView shapeView = (ImageView) holder.retrieveView(R.id.short_video3_shape_view);
        if (position == selected) {
            if (shapeView.getVisibility() == View.VISIBLE) {
                hideShapeViewAnim(shapeView);
            }
        } else {
            if (shapeView.getVisibility() == View.GONE) {
                showShapeViewAnim(shapeView);
            }
        }

        // The cover and the overlay report the same captured position, so either one starts the
        // same playback path in the listener.
        holder.retrieveView(R.id.short_video3_index_pic_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.setOnVideoClickEffectiveListener(position);
                }
            }
        });
        holder.retrieveView(R.id.short_video3_shape_view).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.setOnVideoClickEffectiveListener(position);
                }
            }
        });
        holder.retrieveView(R.id.short_video3_share_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A generated share link is tried only when a share prefix is configured. If it is
                // missing or comes back empty, content_url is used instead.
                Bundle bundle = new Bundle();
                String share_url = "";
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix))//有分享链接
                {
                    share_url = ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType());
                }
                if (Util.isEmpty(share_url)) {
                    share_url = newsBean.getContent_url();
                }
                bundle.putString("content_url", share_url);
                // The brief is preferred as share text, and the title is used when the brief is
                // empty.
                String content = "";
                if (!Util.isEmpty(newsBean.getBrief())) {
                    content = newsBean.getBrief();
                } else {
                    content = newsBean.getTitle();
                }
                // Items with a named subscription get Variable.briefPrefix before the shortened
                // content and Variable.titlePostfix after the title; others use the plain title
                // and content.
                if (newsBean.getSubscribeBean() != null && !Util.isEmpty(newsBean.getSubscribeBean().getName())) {
                    bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(content));
                    bundle.putString("title", newsBean.getTitle() + Variable.titlePostfix);
                } else {
                    bundle.putString("title", newsBean.getTitle());
                    bundle.putString("content", content);
                }
                // The share image URL is requested at 640x480 converted through Util.toDip.
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(newsBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", newsBean.getId());
                // This share sheet sets show_other_menu to "0" with a copy-link option. The more
                // menu below uses "1" and hides the share menu.
                bundle.putString("show_other_menu", "0");
                bundle.putBoolean("showCopyLink", true);
                // The statistics bean travels with the Bundle, so the share screen gets the same
                // fields the praise action records.
                bundle.putSerializable("CloudStatisticsbean", getCloudStatisticsShareBean(newsBean));
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });
        holder.retrieveView(R.id.short_video3_comment_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onCommentListener != null) {
                    onCommentListener.setOnCommentListener(newsBean);
                }
            }
        });
        // The more menu turns on collection and report entries and passes the current favorite
        // state as "1" or "0" from ShortVideo3FavorUtil.
        holder.retrieveView(R.id.short_video3_share_more_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("content", newsBean.getBrief());
                String share_url = "";
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix))//有分享链接
                {
                    share_url = ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType());
                }
                if (Util.isEmpty(share_url)) {
                    share_url = newsBean.getContent_url();
                }
                bundle.putString("content_url", share_url);
                bundle.putString("title", newsBean.getTitle());
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(newsBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", newsBean.getId());
                bundle.putString("show_other_menu", "1");
                bundle.putBoolean("showShareMenu", false);
                bundle.putBoolean("showCollection", true);//添加收藏
                bundle.putBoolean("showNewReport", true);//添加爆料
                bundle.putInt("currentPosition", position);
                bundle.putString("share_collect_state", ShortVideo3FavorUtil.checkFavorite(newsBean) ? "1" : "0");
                // The report link comes from global config, defaulting to sign plus
                // "/CompReportStyle1"; for sign "abc" that gives "abc/CompReportStyle1". The
                // report ids are added only when the link is non-empty.
                String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", sign + "/CompReportStyle1");
                if (!TextUtils.isEmpty(newReportLink)) {
                    bundle.putString("app_uniqueid", newsBean.getBundle_id());
                    bundle.putString("mod_uniqueid", newsBean.getModule_id());
                    bundle.putString("content_id", newsBean.getContent_fromid());
                    bundle.putString("newReportLink", newReportLink);
                }
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });
        // Praise only adds and never removes. The flag is set before parsing, so a second tap does
        // nothing even if the count was not numeric.
        holder.retrieveView(R.id.short_video3_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!newsBean.isPraise()) {
                    newsBean.setPraise(true);
                    try {
                        // A numeric count such as "12" becomes "13" and is shown in the main
                        // color. If parsing fails, the count text and its color stay as they were,
                        // but the icon still switches and the praise is still recorded.
                        int num = Integer.parseInt(newsBean.getPraise_num());
                        num++;
                        newsBean.setPraise_num(String.valueOf(num));
                        holder.setTextView(R.id.short_video3_praise_num_tv, newsBean.getPraise_num());
                        holder.setTexColor(R.id.short_video3_praise_num_tv, Variable.MAIN_COLOR);
                    } catch (Exception e) {

                    }
                    holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
                    CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(newsBean));
                }
            }
        });
    }

    //如果有订阅信息则显示订阅信息，否则显示来源信息
    private void showSubscribeView(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        // Subscription info is shown only when a SubscribeBean exists and has a non-empty name.
        // Otherwise, including when the bean is null, the source line is shown.
        SubscribeBean subscribeBean = newsBean.getSubscribeBean();
        if (subscribeBean != null) {
            if (Util.isEmpty(subscribeBean.getName())) {
                showSource(holder, newsBean);
            } else {
                showSubscribe(holder, subscribeBean);

            }
        } else {
            showSource(holder, newsBean);
        }
    }

    /**
     * Hides the subscription header, and shows the source text only when it is non-empty, so an
     * empty source leaves no blank line.
     */
    private void showSource(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        holder.setVisibility(R.id.short_video3_harvest_layout, false);
        holder.setTextView(R.id.short_video3_source_tv, newsBean.getSource());
        if (Util.isEmpty(newsBean.getSource())) {
            holder.setVisibility(R.id.short_video3_source_tv, false);
        } else {
            holder.setVisibility(R.id.short_video3_source_tv, true);
        }
    }

    //显示订阅信息
    private void showSubscribe(RVBaseViewHolder holder, final SubscribeBean subscribeBean) {
        // Shows the subscription header and hides the source text, the reverse of showSource, so a
        // recycled row never shows both.
        holder.setVisibility(R.id.short_video3_harvest_layout, true);
        holder.setVisibility(R.id.short_video3_source_tv, false);

        holder.setImageView(R.id.short_video3_harvest_avatar_civ,
                subscribeBean.getIndexpic(),
                SizeUtils.dp2px(34),
                SizeUtils.dp2px(34),
                ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.short_video3_harvest_name_tv, subscribeBean.getName());


        // Any non-empty is_subscribe other than "0" counts as subscribed and gets gray text and
        // border. Empty or "0" gets the main color. Both use a white pill with an 11.5dp radius
        // and a 1dp stroke.
        if (!TextUtils.equals("0", subscribeBean.getIs_subscribe()) && !Util.isEmpty(subscribeBean.getIs_subscribe())) {
            holder.setTextView(R.id.short_video3_harvest_subscribe_tv, ResourceUtils.getString(R.string.short_video_subscribe));
            holder.setTexColor(R.id.short_video3_harvest_subscribe_tv, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).
                    setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), 0xffffffff, SizeUtils.dp2px(1), ColorUtil.getColor("#999999")));
        } else {
            holder.setTextView(R.id.short_video3_harvest_subscribe_tv, ResourceUtils.getString(R.string.short_video_unsubscribe));
            holder.setTexColor(R.id.short_video3_harvest_subscribe_tv, Variable.MAIN_COLOR);
            holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).
                    setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), 0xffffffff, SizeUtils.dp2px(1), Variable.MAIN_COLOR));
        }

        // Tapping the header area only opens the subscription's home page; it does not change
        // subscription state.
        holder.retrieveView(R.id.short_video3_harvest_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //只是进行了主页跳转，没有进行订阅操作
                goSubscribe(subscribeBean);
            }
        });
        holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (subscribeBean != null) {
                    //处理订阅
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", sign);
                    bundle.putString("className", mContext.getClass().getName());
                    bundle.putString("id", subscribeBean.getSite_id());
                    // The current state is sent as a boolean converted from is_subscribe, so
                    // SubscribeActionUtil can choose between subscribing and unsubscribing.
                    bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                    SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                        @Override
                        public void startSubscribe(boolean requestState) {
                        }

                        @Override
                        public void subscribeSuccess(boolean isSubscribe, String tips) {
                            // On success the new state is written back to the shared SubscribeBean
                            // and broadcast with the site id. Rows showing the same bean pick up
                            // the new state on their next bind, and a payload refresh redraws only
                            // this header.
                            if (isSubscribe) {
                                subscribeBean.setIs_subscribe("1");
                            } else {
                                subscribeBean.setIs_subscribe("0");
                            }
                            SubscribeActionUtil.setSubscribeEvent(null, false, ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()), subscribeBean.getSite_id());
                        }

                        @Override
                        public void subscribeError(boolean isSubscribe, String error) {
                        }
                    });

                }
            }
        });

    }

    /**
     * Builds a "harvest" route carrying the subscription's site id as the id parameter, then
     * navigates to it.
     */
    private void goSubscribe(SubscribeBean subscribeBean) {
        if (subscribeBean != null) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("id", subscribeBean.getSite_id());
            String join = Go2Util.join("harvest", "", maps);
            Go2Util.goTo(mContext, join, null, null, null);
        }
    }

    //构建分享、点赞统计所需的数据
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        // Each text field falls back to "" when empty, and content_type is always
        // CloudContentType.content. If an exception occurs, it is printed and the bean filled so
        // far is still returned, so callers never get null.
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        try {
            //1. id : 内容id
            cloudStatisticsShareBean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            //2. site_id : 站点id
            cloudStatisticsShareBean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            //3. content_id : 内容关联id
            cloudStatisticsShareBean.setContent_id(Util.isEmpty(itemBean.getContent_id()) ? "" : itemBean.getContent_id());
            //4. content_fromid : 源内容id
            cloudStatisticsShareBean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            //5. title : 内容标题
            cloudStatisticsShareBean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            //6. column_id : 栏目id
            cloudStatisticsShareBean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            //7. column_name : 栏目名称
            cloudStatisticsShareBean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            //8. bundle_id : 应用id
            cloudStatisticsShareBean.setBundle_id(Util.isEmpty(itemBean.getBundle_id()) ? "" : itemBean.getBundle_id());
            //9. content_type : 内容类型
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
            //10. module_id : 所属模块id
            cloudStatisticsShareBean.setModule_id(Util.isEmpty(itemBean.getModule_id()) ? "" : itemBean.getModule_id());
            //11. praise_num : 点赞量
            cloudStatisticsShareBean.setPraise_num(Util.isEmpty(itemBean.getPraise_num()) ? "" : itemBean.getPraise_num());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsShareBean;
    }

    /**
     * The view becomes VISIBLE at once, then its alpha fades from 0 to 1 over 500ms. The listener
     * callbacks are empty.
     */
    public void showShapeViewAnim(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Alpha fades from 1 to 0 over 500ms, and the view is set to GONE only when the fade ends, so
     * it stays on screen while fading.
     */
    public void hideShapeViewAnim(final View view) {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.setAnimation(animation);
        animation.start();
    }
}
