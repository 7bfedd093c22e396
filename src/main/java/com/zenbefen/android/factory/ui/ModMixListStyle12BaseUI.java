/*
 * Binds one row of a mixed news list to its views and wires the row's click actions. The row can
 * show a title, a cover image, a subscription header, an info line, type overlays and counters,
 * and a click opens detail, subscribes, shares, comments, praises, refreshes, reports dislike or
 * reads aloud. The expected order is constructor, then assignView to look views up,
 * setParams(sign) to read module configuration, then setData for each bind and setListener to
 * attach handlers. setData stores itemBean and position, and every click handler reads those
 * fields when the click happens, so a handler always acts on the item bound most recently. The
 * speech feature is reached only through reflection on a class named by a path string, so those
 * calls return whatever ReflectUtil gives back, including null.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Position;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ModMix12Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixListDeleteLikePopupWindow;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds view references, configuration flags read once per module sign, and the currently bound
 * bean. Subclasses can supply sizes and override hooks such as needChangeTextColorWhenClick and
 * setVideoListener.
 */
public class ModMixListStyle12BaseUI extends RVBaseViewHolder {

    /**
     * Used for image loading, navigation and toasts. setReadContent casts it to FragmentActivity,
     * so on that path it must be one.
     */
    protected Context mContext;

    protected LinearLayout mRefreshLayout;
    protected TextView mRefreshText;
    protected ImageView play_icon;
    private TextView pic_nums;
    private LinearLayout picnum_layout;
    /**
     * Last bean passed to setData. The click listeners installed by setListener dereference it, so
     * a click before the first setData would reach a null item.
     */
    protected Mix12Bean itemBean;
    /**
     * Module sign passed to setParams. A sign containing "_plus" adds platformType=plus to the
     * detail navigation in goDetail.
     */
    protected String sign;
    /**
     * Configuration map for the sign, filled by setParams or replaced through setModule_data. It
     * is read again at click time by the delete popup and the header click.
     */
    protected Map<String, String> module_data;

    //bottom
    protected LinearLayout bottomLayout1;
    protected RelativeLayout bottomLayout2;
    protected LinearLayout bottomLayout3;
    /**
     * Read in setParams with the default #3397ff. assignView copies it onto iv_play_news_txt, so
     * calling setParams before assignView gives that text the configured colour rather than the
     * field's default 0.
     */
    private int speechFontColor;
    // top
    protected ImageView closeIcon1;
    protected TextView txt_top;

    protected RelativeLayout headerLayout;
    protected TextView mHarvestName;
    protected TextView mHarvestInfo;

    private TextView type_tv;
    private TextView video_duration;
    //订阅
    protected TextView subscribeBtn;
    protected ImageView avatar;

    protected LinearLayout iv_play_news_layout;
    protected ImageView ivPlayNews;
    protected ImageView iv_special_tag;
    protected TextView iv_play_news_txt;
    protected boolean listenNewsBtnHasTitle;


    protected TextView mTimeInfo;
    protected ImageView index_pic;
    protected ImageView mPraiseImg;
    protected TextView mInfo;

    protected boolean showKeyWords;//是否显示关键字，默认显示
    protected TextView mKeyWords;//关键字
    protected RelativeLayout index_layout;//带播放按钮的图片整体
    protected ImageView closeIcon2;//设置左侧关闭按钮的宽带，防止文字遮挡
    /**
     * Width of closeIcon2 as laid out, captured once in assignView. setData sets the live width to
     * 0 when the icon is hidden and puts this value back when it is shown, which matters because
     * holders are reused across items.
     */
    private int closeIcon2Width;
    protected TextView title_tv;
    /*
     * 是否显示点击量
     * */
    protected boolean showClickNum;
    protected boolean showNewListen;
    protected View line;
    protected DoNextListener refreshListener;
    /**
     * Target size of the cover image. setData passes these values both to the image loader and to
     * the index_pic layout params, but this class never assigns them, so the sizes come from
     * elsewhere or stay 0.
     */
    protected int imgWidth;
    protected int imgHeight;

    protected boolean showSubscribeBtn;//是否显示订阅按钮，默认显示
    protected boolean showSource;//是否显示来源
    protected boolean showShareClickZan;//是否显示分享预览评论按钮
    /**
     * Comma-separated codes from configuration: "0" shows share_layout, "1" shows click_layout and
     * "2" shows zan_layout.
     */
    protected String list_bottom_buttons;
    protected String relation_vod_module_sign;
    protected OnItemRemoveListener onItemRemoveListener;
    protected int position;
    /**
     * Extra line spacing in dp, default 2. setData converts it to px before use.
     */
    protected float list_text_line_spacing;
    /**
     * Letter-spacing factor, default 0. setData multiplies it by 0.05 to get the em value TextView
     * expects.
     */
    protected float list_text_kern;

    /**
     * Corner radius in px (configured in dp). Zero means loadIndexPic loads the cover without
     * rounding, and the same radius shapes the txt_top badge background.
     */
    private int indexPicRadian;
    /**
     * When false, the isTop flag adds no "置顶" tag to either info line. In setInfo the is_top flag
     * can still add one.
     */
    private boolean isShowTopTag = true;

    public ModMixListStyle12BaseUI(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * Looks up every view the row may use. Layouts for different sub-styles lack some ids, so any
     * of these fields can be null, which is why later code checks each one before use.
     */
    public void assignView() {
        title_tv = (TextView) retrieveView(R.id.title_tv);
        headerLayout = (RelativeLayout) retrieveView(R.id.header_layout);
        bottomLayout1 = (LinearLayout) retrieveView(R.id.bottom_layout);
        bottomLayout2 = (RelativeLayout) retrieveView(R.id.bottom_layout_2);
        bottomLayout3 = (LinearLayout) retrieveView(R.id.bottom_layout3);
        closeIcon1 = (ImageView) retrieveView(R.id.close_img_1);
        closeIcon2 = (ImageView) retrieveView(R.id.close_img_2);
        // Saves the design width before setData can change it, so there is an original value to
        // restore.
        if (closeIcon2 != null && closeIcon2.getLayoutParams() != null) {
            closeIcon2Width = closeIcon2.getLayoutParams().width;
        }
        subscribeBtn = (TextView) retrieveView(R.id.handler_subscribe);
        avatar = (ImageView) retrieveView(R.id.avatar);
        mHarvestName = (TextView) retrieveView(R.id.harvest_name);
        mHarvestInfo = (TextView) retrieveView(R.id.time_plat);
        mTimeInfo = (TextView) retrieveView(R.id.time_info);
        txt_top = (TextView) retrieveView(R.id.txt_top);
        mPraiseImg = (ImageView) retrieveView(R.id.praise_img);
        mInfo = (TextView) retrieveView(R.id.info);
        mKeyWords = (TextView) retrieveView(R.id.keywords_tv);
        mRefreshLayout = (LinearLayout) retrieveView(R.id.refresh_layout);
        mRefreshText = (TextView) retrieveView(R.id.refresh_text);
        line = retrieveView(R.id.line);
        index_layout = (RelativeLayout) retrieveView(R.id.index_layout);
        play_icon = (ImageView) retrieveView(R.id.play_icon);
        picnum_layout = (LinearLayout) retrieveView(R.id.picnum_layout);
        type_tv = (TextView) retrieveView(R.id.type_tv);
        video_duration = (TextView) retrieveView(R.id.video_duration);
        index_pic = (ImageView) retrieveView(R.id.index_pic);
        pic_nums = (TextView) retrieveView(R.id.pic_nums);
        iv_play_news_layout = (LinearLayout) retrieveView(R.id.iv_play_news_layout);
        ivPlayNews = (ImageView) retrieveView(R.id.iv_play_news);
        iv_special_tag = (ImageView) retrieveView(R.id.iv_special_tag);
        iv_play_news_txt = (TextView) retrieveView(R.id.iv_play_news_txt);

        // The listen-news icon and text start hidden; nothing in this class makes them visible
        // again.
        Util.setVisibility(ivPlayNews,View.GONE);
        Util.setVisibility(iv_play_news_txt,View.GONE);
        if (iv_play_news_txt != null){
            iv_play_news_txt.setTextColor(speechFontColor);
        }
    }

    public void setImageSize() {

    }

    /**
     * Reads all per-module switches once for this holder. Boolean flags fall back to the given
     * string default and then to the given boolean if conversion fails.
     */
    public void setParams(String sign) {
        this.sign = sign;

        module_data = ConfigureUtils.getModuleData(sign);
        relation_vod_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/relation_vod_module_sign", "");

        isShowTopTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowTopTag", "1"), true);
        showSubscribeBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSubscribeBtn", "1"), true);
        // The radius comes from configuration in dp and is turned into px here, so later drawing
        // code uses it directly.
        indexPicRadian = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/indexPicRadian", "")));
        showNewListen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showNewListen", "1"), true);
        listenNewsBtnHasTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listenNewsBtnHasTitle", "0"), false);
        showSource = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSource", "1"), true);
        showKeyWords = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showKeyWords", "1"), true);
        showShareClickZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showShareClickZan", "1"), true);
        // Kept as a raw string and split on every bind in setData. An empty value splits to a
        // single empty entry, which matches none of the codes.
        list_bottom_buttons = ConfigureUtils.getMultiValue(module_data, "attrs/list_bottom_buttons", "");

        speechFontColor = ConfigureUtils.getMultiColor(module_data, "attrs/speechFontColor", "#3397ff");
        // Off by default, unlike most switches here. When on, both info lines get a "点击" count
        // except for special items.
        showClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showClickNum", "0"),false);//是否展示点击量
        list_text_line_spacing = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/list_text_line_spacing", "2"));
        list_text_kern = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/list_text_kern", "0"));
    }
    /**
     * setLetterSpacing exists only from API 21, hence the Lollipop requirement on the whole bind.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;
        if (title_tv != null) {
            title_tv.setText(bean.getTitle());
            title_tv.setEllipsize(TextUtils.TruncateAt.END);
            // Example: the default spacing of 2 dp becomes 2 dp in px of extra spacing, and a kern
            // of 2 gives a letter spacing of 0.1 em.
            title_tv.setLineSpacing(Util.dip2px(list_text_line_spacing), 1f);
            title_tv.setLetterSpacing(0.05f * list_text_kern);
            // Starts from the unread colour and switches to grey only when read tracking is
            // enabled and the item was stored as read.
            setTextViewColor(bean, title_tv, Color.parseColor("#FF333333"), Color.parseColor("#FF858585"));
        }
        if (index_pic != null) {
            // The image is requested at imgWidth by imgHeight, and the view's layout params are
            // then forced to the same size.
            loadIndexPic(index_pic, bean.getImgUrl(), imgWidth, imgHeight);
            index_pic.getLayoutParams().width = imgWidth;
            index_pic.getLayoutParams().height = imgHeight;
        }

        // Items with a subscription name show the subscription header and bottom bar when
        // showSubscribeBtn is on. When it is off they fall back to the plain bottom bar, with the
        // subscription name in the info line.
        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
            Util.setVisibility(headerLayout, showSubscribeBtn ? View.VISIBLE : View.GONE);
            Util.setVisibility(bottomLayout2, showSubscribeBtn ? View.VISIBLE : View.GONE);
            if (showSubscribeBtn) {
                Util.setVisibility(bottomLayout1, View.GONE);
            } else {
                Util.setVisibility(bottomLayout1, View.VISIBLE);
                setInfo(bean, true);
            }
            Util.setText(mHarvestName, bean.getSubscribe_name());
            // Header subtitle is the formatted subscription time, two spaces, then the brief.
            Util.setText(mHarvestInfo, MXUTimeFormatUtil.getChangeChengTime(bean.getSubscribeTime()) + "  " + bean.getSubscribeBrief());
            if (avatar != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe_logo(), avatar, ImageLoaderUtil.default_avatar, Util.toDip(43), Util.toDip(43));
            }
            if (subscribeBtn != null) {
                // Only the exact string "1" counts as subscribed; null or any other value shows
                // the subscribe style in the main colour.
                if (!TextUtils.equals("1", itemBean.getIsSubscribe())) {
                    subscribeBtn.setText(Variable.subscribe_button_title);
                    subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                    subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), 0, Util.toDip(1), Variable.MAIN_COLOR));
                } else {
                    subscribeBtn.setText(Variable.subscribed_button_title);
                    subscribeBtn.setTextColor(0xffB7B7B7);
                    subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), 0, Util.toDip(1), 0xffB7B7B7));
                }
            }
            if (mPraiseImg != null) {
                // A praised item gets the filled icon and a red count, otherwise the outline icon
                // and a grey count.
                if (itemBean.isPraise()) {
                    ThemeUtil.setImageResource(mPraiseImg, R.drawable.mix12_list_yizan);
                    setTexColor(R.id.praise_num, 0xfff62a2a);
                } else {
                    ThemeUtil.setImageResource(mPraiseImg, R.drawable.mix12_list_zan);
                    setTexColor(R.id.praise_num, 0xff999999);
                }
            }
        } else {
            // Items without a subscription name always use bottomLayout1, and the info line shows
            // the source instead of the subscription name.
            Util.setVisibility(headerLayout, View.GONE);
            Util.setVisibility(bottomLayout2, View.GONE);
            Util.setVisibility(bottomLayout1, View.VISIBLE);
            setInfo(bean, false);
        }

        // The refresh prompt takes the place of the divider line, so exactly one of the two is
        // visible.
        if (bean.isNeedRefresh()) {
            Util.setVisibility(mRefreshLayout, View.VISIBLE);
            Util.setVisibility(line, View.GONE);
            if (mRefreshText != null){
                mRefreshText.setTextColor(Variable.MAIN_COLOR);
            }
            if (mRefreshLayout != null){
                mRefreshLayout.setBackground(ShapeUtil.getDrawable(Util.toDip(20),0, Util.toDip(1), Variable.MAIN_COLOR));
            }
        } else {
            Util.setVisibility(mRefreshLayout, View.GONE);
            Util.setVisibility(line, View.VISIBLE);
        }

        // The dismiss icons appear only when the server sent feedback reasons. INVISIBLE keeps
        // their space, so the width is adjusted below.
        Util.setVisibility(closeIcon1, (itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0) ? View.VISIBLE : View.INVISIBLE);
        Util.setVisibility(closeIcon2, (itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0) ? View.VISIBLE : View.INVISIBLE);

        // Each counter is blank when its value is empty or exactly "0", so "0" is never shown,
        // while "00" would be.
        setTextView(R.id.share_num, (!TextUtils.isEmpty(bean.getShare_num())) && (!TextUtils.equals("0",bean.getShare_num()))? bean.getShare_num() : "");
        setTextView(R.id.comment_num, (!TextUtils.isEmpty(bean.getComment_num())) && (!TextUtils.equals("0",bean.getComment_num())) ? bean.getComment_num() : "");
        setTextView(R.id.praise_num, (!TextUtils.isEmpty(bean.getPraise_num())) && (!TextUtils.equals("0",bean.getPraise_num())) ? bean.getPraise_num() : "");
        setTextView(R.id.click_num, (!TextUtils.isEmpty(bean.getClick_num())) && (!TextUtils.equals("0",bean.getClick_num())) ? bean.getClick_num() : "");
        // Example: "0,2" shows the share and praise blocks and hides the click block. Matching is
        // exact, so "0, 2" would not show praise because the entry is " 2".
        String[] split = list_bottom_buttons.split(",");
        setVisibility(R.id.share_layout, isShowBottomView(split,"0"));
        setVisibility(R.id.click_layout, isShowBottomView(split,"1"));
        setVisibility(R.id.zan_layout, isShowBottomView(split,"2"));
        // A hidden closeIcon2 is squeezed to 0 width so the text beside it can use the space. When
        // it is visible, the width saved in assignView is put back.
        if (closeIcon2 != null && closeIcon2.getVisibility() == View.INVISIBLE) {
            closeIcon2.getLayoutParams().width = Util.toDip(0);
        } else if (closeIcon2 != null) {
            closeIcon2.getLayoutParams().width = closeIcon2Width;
        }
        // When the top dismiss icon is hidden, its height is fixed at 36 dp.
        if (closeIcon1 != null && closeIcon1.getVisibility() == View.INVISIBLE) {
            closeIcon1.getLayoutParams().height = Util.toDip(36);
        }
        // The top badge follows is_top only; its rounded background reuses the cover radius and
        // the main colour.
        if (txt_top != null && ConvertUtils.toBoolean(bean.getIs_top())) {
            txt_top.setText("置顶");
            txt_top.setBackground(ShapeUtil.getDrawable(indexPicRadian, Variable.MAIN_COLOR));
            Util.setVisibility(txt_top, View.VISIBLE);
        } else {
            Util.setVisibility(txt_top, View.GONE);
        }
        // The overlays and the style-3 bar run last. setBottomStyle3 can hide closeIcon1 again
        // after the feedback check above.
        setType(bean.getModule_id());
        setBottomStyle3(bean);
    }
/**
 * 判断字符串数组是否包含指定字符串值
 * @param arr 字符串数组
 * @param targetValue 指定的字符串值
 * @return 是否包含指定的字符串值
 */
 public static boolean isShowBottomView(String[] arr, String targetValue){
    // Exact element match with no trimming, so an entry with surrounding spaces never matches.
    return Arrays.asList(arr).contains(targetValue);
}
    /**
     * Builds the coloured info line in a fixed order: top tag, extra or original tag, live-status
     * badge, subscription name or source, publish time, then the click count. Tokens are separated
     * by three spaces.
     */
    private void setInfo(Mix12Bean bean, boolean isSubscrible) {
        //        1预告,2直播,3回看
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        // isTop="1" wins when top tags are enabled. Otherwise a true is_top also adds the tag, in
        // a slightly different red. The span 0..2 is correct only because the tag is the first
        // text appended.
        if (isShowTopTag && "1".equals(bean.getIsTop())) {
            spannableString.append("置顶").append("   ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34242"));
            spannableString.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (ConvertUtils.toBoolean(bean.getIs_top())) {
            spannableString.append("置顶").append("   ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F23232"));
            spannableString.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // An original item without its own tag is labelled "原创". The colour span is measured back
        // from the end before the separator is appended. Example: after "置顶   " (5 chars), a
        // 2-char tag spans 5..7.
        if (!TextUtils.isEmpty(bean.get_ext_tag()) || TextUtils.equals(bean.getIs_original(), "1")) {
            String extTag = bean.get_ext_tag();
            if (TextUtils.isEmpty(extTag)) {
                extTag = "原创";
            }
            spannableString.append(extTag);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34242"));
            spannableString.setSpan(colorSpan, spannableString.toString().length() - extTag.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append("   ");
        }

        // Live status 1, 2 or 3 appends a two-character word and then covers exactly those last
        // two characters with a 38.75 by 15 dp image badge, so the word shows only as alt text for
        // the image span.
        if (TextUtils.equals("1", bean.getLive_status())) {
            spannableString.append("预告");
            Drawable d = ThemeUtil.getDrawable(R.drawable.tag_preview);
            d.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15));
            CenterAlignImageSpan span1 = new CenterAlignImageSpan(d);
            spannableString.setSpan(span1, spannableString.toString().length() - 2, spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append("   ");
        }
        if (TextUtils.equals("2", bean.getLive_status())) {
            spannableString.append("直播");
            Drawable d = ThemeUtil.getDrawable(R.drawable.tag_live);
            d.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15));
            CenterAlignImageSpan span1 = new CenterAlignImageSpan(d);
            spannableString.setSpan(span1, spannableString.toString().length() - 2, spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append("   ");
        }
        if (TextUtils.equals("3", bean.getLive_status())) {
            spannableString.append("回看");
            Drawable d = ThemeUtil.getDrawable(R.drawable.tag_review);
            d.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15));
            CenterAlignImageSpan span1 = new CenterAlignImageSpan(d);
            spannableString.setSpan(span1, spannableString.toString().length() - 2, spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append("   ");
        }
        if (iv_special_tag != null){
            // Any web outlink hides the special marker; the "https" test is already covered by
            // "http". Otherwise "special" in the outlink or module id shows it.
            if (!TextUtils.isEmpty(bean.getOutlink()) && (bean.getOutlink().startsWith("http") || bean.getOutlink().startsWith("https"))) {
                iv_special_tag.setVisibility(View.GONE);
            } else if ((!TextUtils.isEmpty(bean.getOutlink()) && bean.getOutlink().contains("special"))
                    || (!TextUtils.isEmpty(bean.getModule_id()) && bean.getModule_id().contains("special"))){
                iv_special_tag.setVisibility(View.VISIBLE);
            }else {
                iv_special_tag.setVisibility(View.GONE);
            }
        }

        // The subscription name replaces the source when the item has a subscription. The source
        // also depends on the showSource switch.
        if (isSubscrible) {
            if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
                spannableString.append(bean.getSubscribe_name()).append("   ");
            }
        } else {
            if (showSource && !TextUtils.isEmpty(bean.getSource())) {
                spannableString.append(bean.getSource()).append("   ");
            }
        }
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            // If formatting the publish time throws, the raw string is shown instead, so a bad
            // time never drops the rest of the line.
            try {
                spannableString.append(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
            } catch (Exception e) {
                spannableString.append(bean.getPublish_time());
            }
        }
        if (showClickNum){//显示点击量逻辑
            // Needs a click count and a non-empty module id that does not contain "special"; an
            // item with an empty module id gets no count.
            if (!TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.isEmpty(bean.getModule_id()) && !bean.getModule_id().contains("special")){
                spannableString.append("   点击").append(bean.getClick_num());
            }
        }

        try {
            // mInfo has no null check before this call. Any exception, including a missing view,
            // is caught and printed so the bind continues.
            mInfo.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (showKeyWords && mKeyWords != null) {
            // split never returns null, and for a non-empty string it returns at least one
            // element, so only the first keyword is shown.
            if (!TextUtils.isEmpty(bean.getKeywords()) && bean.getKeywords().split(",") != null && bean.getKeywords().split(",").length > 0) {
                String keywordStr = bean.getKeywords().split(",")[0];

                mKeyWords.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(8.5f), ColorUtil.getColor("#F6F6F6")));
                Util.setText(mKeyWords, keywordStr);
                Util.setVisibility(mKeyWords, View.VISIBLE);
                //根据文字长度动态设置是否显示关键字
                try {
                    // The view has no Layout until it has been measured, so the check is posted
                    // and then waits for a global layout pass. The listener removes itself once a
                    // Layout exists, so the check runs only once per bind.
                    mKeyWords.post(new Runnable() {
                        @Override
                        public void run() {
                            mKeyWords.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    Layout layout = mKeyWords.getLayout();
                                    if (layout != null) {
                                        mKeyWords.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        // If the single keyword line had to be ellipsized, text
                                        // and background are cleared, leaving an empty but still
                                        // VISIBLE view instead of a cut-off tag.
                                        int ellipsisCount = layout.getEllipsisCount(0);
                                        if (ellipsisCount >0){
                                            mKeyWords.setText("");
                                            mKeyWords.setBackgroundDrawable(null);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                Util.setVisibility(mKeyWords, View.GONE);
            }
        } else {
            Util.setVisibility(mKeyWords, View.GONE);
        }
    }

    /**
     * Chooses the cover overlay from the module type. "vod" shows play icon and duration,
     * "special" shows the type label, "tuji" shows the picture count, and anything else or empty
     * hides all four.
     */
    public void setType(String type) {
        if (TextUtils.isEmpty(type)) {
            Util.setVisibility(video_duration, View.GONE);
            Util.setVisibility(play_icon, View.GONE);
            Util.setVisibility(type_tv, View.GONE);
            Util.setVisibility(picnum_layout, View.GONE);
        } else {
            switch (type) {
                case "vod":
                    // Each case is guarded by the one view it fills. If that view is missing, the
                    // case leaves all overlays unchanged.
                    if (video_duration != null) {
                        Util.setVisibility(play_icon, View.VISIBLE);
                        Util.setVisibility(picnum_layout, View.GONE);
                        Util.setVisibility(type_tv, View.GONE);
                        // An empty duration hides the duration label but keeps the play icon.
                        if (TextUtils.isEmpty(itemBean.getDuration())) {
                            Util.setVisibility(video_duration, View.GONE);
                        } else {
                            video_duration.setText(itemBean.getDuration());
                            Util.setVisibility(video_duration, !TextUtils.isEmpty(itemBean.getDuration()) ? View.VISIBLE : View.GONE);
                        }
                    }
                    break;
                case "special":
                    if (type_tv != null) {
                        Util.setVisibility(video_duration, View.GONE);
                        Util.setVisibility(play_icon, View.GONE);
                        Util.setVisibility(type_tv, View.VISIBLE);
                        Util.setVisibility(picnum_layout, View.GONE);
                        type_tv.setBackgroundColor(Variable.MAIN_COLOR);
                    }
                    break;
                case "tuji":
                    if (pic_nums != null) {
                        Util.setVisibility(video_duration, View.GONE);
                        Util.setVisibility(play_icon, View.GONE);
                        Util.setVisibility(picnum_layout, View.VISIBLE);
                        Util.setVisibility(type_tv, View.GONE);
                        // An empty or "0" child count hides the picture-count block that was just
                        // made visible.
                        if (Util.isEmpty(itemBean.getChild_num()) || TextUtils.equals("0", itemBean.getChild_num())) {
                            Util.setVisibility(picnum_layout, View.GONE);
                        } else {
                            pic_nums.setText(itemBean.getChild_num());
                            Util.setVisibility(picnum_layout, View.VISIBLE);
                        }
                    }
                    break;
                default:
                    Util.setVisibility(video_duration, View.GONE);
                    Util.setVisibility(play_icon, View.GONE);
                    Util.setVisibility(type_tv, View.GONE);
                    Util.setVisibility(picnum_layout, View.GONE);
                    break;
            }
        }
    }


    /**
     * Runs only for layouts that contain bottomLayout3. Such layouts must also contain info_style3
     * and avatar, because both are used without null checks.
     */
    private void setBottomStyle3(Mix12Bean bean) {
        if (bottomLayout3 != null) {
            TextView infoTv = (TextView) retrieveView(R.id.info_style3);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            if (isShowTopTag) {
                // Style 3 uses only the isTop flag for its tag, unlike setInfo, which also checks
                // is_top.
                if ("1".equals(bean.getIsTop())) {
                    spannableString.append("置顶").append("   ");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34242"));
                    spannableString.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Subscription items show name and subscription time and always hide the top dismiss
            // icon. Others show source and publish time. Unlike setInfo, there is no catch around
            // the time formatting here.
            if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
                spannableString.append(bean.getSubscribe_name() + "   ");
                spannableString.append(MXUTimeFormatUtil.getChangeChengTime(bean.getSubscribeTime()));
                Util.setVisibility(closeIcon1, View.INVISIBLE);
            } else {
                if (!TextUtils.isEmpty(bean.getSource())) {
                    spannableString.append(bean.getSource()).append("   ");
                }
                if (!TextUtils.isEmpty(bean.getPublish_time())) {
                    spannableString.append(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
                }
            }
            if (showClickNum){//显示点击量逻辑
                if (!TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.isEmpty(bean.getModule_id()) && !bean.getModule_id().contains("special")){
                    spannableString.append("   点击").append(bean.getClick_num());
                }
            }
            infoTv.setText(spannableString);
            // The 17 dp avatar is shown only when a logo URL exists, so items without one lose the
            // space.
            if (TextUtils.isEmpty(bean.getSubscribe_logo())) {
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe_logo(), avatar, ImageLoaderUtil.default_avatar, Util.toDip(17), Util.toDip(17));
            }
        }
    }

    /**
     * Refreshes only the subscribe button. Items without a subscription id or layouts without the
     * button are ignored. Labels come from string resources, while setData uses the Variable
     * titles.
     */
    public void setSubscribeData(Mix12Bean bean) {
        if (TextUtils.isEmpty(bean.getSubscribe_id())) {
            return;
        }
        if (subscribeBtn == null) {
            return;
        }
        if (!TextUtils.equals("1", bean.getIsSubscribe())) {
            subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_add_sub));
            subscribeBtn.setTextColor(Variable.MAIN_COLOR);
            subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), 0, Util.toDip(1), Variable.MAIN_COLOR));
        } else {
            subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_remove_sub));
            subscribeBtn.setTextColor(0xffB7B7B7);
            subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), 0, Util.toDip(1), 0xffB7B7B7));
        }
    }

    /**
     * Called by the refresh prompt's click in setListener; while it is null, that click does
     * nothing.
     */
    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Installs every click handler once per holder. It must follow assignView, because a view that
     * is null at this point never gets a handler.
     */
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
        itemView.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                goDetail(true);
            }
        });
        if (closeIcon1 != null) {
            closeIcon1.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    showDeletePopwindow(v);
                }
            });
        }
        if (closeIcon2 != null) {
            closeIcon2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showDeletePopwindow(v);
                }
            });
        }

        if (subscribeBtn != null) {
            subscribeBtn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The current state goes out as isSubsbried, so SubscribeActionUtil can decide
                    // between subscribing and unsubscribing for this subscription id.
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", sign);
                    bundle.putString("className", mContext.getClass().getName());
                    bundle.putString("id", itemBean.getSubscribe_id());
                    bundle.putBoolean("isSubsbried", TextUtils.equals(itemBean.getIsSubscribe(), "1"));
                    bundle.putBoolean("subscribeNeedSendEvent", true);
                    SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                        @Override
                        public void startSubscribe(boolean isSubscribe) {

                        }

                        @Override
                        public void subscribeSuccess(boolean isSubscribe, String msg) {
                            if (!isSubscribe) {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_add_sub));
                                subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), 0, Util.toDip(1), Variable.MAIN_COLOR));
                            } else {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_remove_sub));
                                subscribeBtn.setTextColor(0xffB7B7B7);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), 0, Util.toDip(1), 0xffB7B7B7));
                            }
                        }

                        @Override
                        public void subscribeError(boolean isSubscribe, String msg) {

                        }

                    });
                }
            });
        }

        if (retrieveView(R.id.share_layout) != null) {
            retrieveView(R.id.share_layout).setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    // The share screen gets a bundle built from the bean at click time, under this
                    // holder's sign.
                    Go2Util.goShareActivity(mContext, sign, ModMix12Util.getShareBundle(itemBean), null);
                }
            });
        }

        if (retrieveView(R.id.comment_layout) != null) {
            retrieveView(R.id.comment_layout).setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    Go2Util.goToComment(mContext, sign, false, ModMix12Util.getCommentBundle(itemBean));
                }
            });
        }

        if (retrieveView(R.id.zan_layout) != null) {
            retrieveView(R.id.zan_layout).setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    // Praise works one way only: an already praised item ignores the click.
                    // Example: a count of "12" becomes "13" and is shown in red at once.
                    if (!itemBean.isPraise()) {
                        itemBean.setPraise(true);
                        try {
                            int temp = ConvertUtils.toInt(itemBean.getPraise_num());
                            itemBean.setPraise_num(String.valueOf(temp + 1));
                            setTextView(R.id.praise_num, itemBean.getPraise_num());
                            setTexColor(R.id.praise_num, 0xfff62a2a);
                        } catch (Exception e) {

                        }
                        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
                        bean.setSite_id(itemBean.getSite_id());
                        bean.setBundle_id(itemBean.getBundle_id());
                        bean.setColumn_id(itemBean.getColumn_id());
                        bean.setColumn_name(itemBean.getColumn_name());
                        bean.setContent_fromid(itemBean.getContent_fromid());
                        bean.setContent_id(itemBean.getId());
                        bean.setPublish_time(itemBean.getPublish_time());
                        bean.setTitle(itemBean.getTitle());
                        bean.setModule_id(itemBean.getModule_id());
                        bean.setId(itemBean.getId());
                        bean.setPraise_num(itemBean.getPraise_num());
                        ThemeUtil.setImageResource(mPraiseImg, R.drawable.mix12_list_yizan);
                        // Stores the praise locally and reports a "praise" credit action after the
                        // icon turns filled.
                        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), bean);
                        CCMemberCreditUtil.creditOpration("praise", null);
                    }
                }
            });
        }

        if (mRefreshLayout != null){
            mRefreshLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (refreshListener != null){
                        // Refresh is delegated entirely to the listener set through
                        // setRefreshListener.
                        refreshListener.doNext();
                    }
                }
            });
        }

        if (headerLayout != null) {
            headerLayout.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    // Opens the subscription's home page in the module named by
                    // harvest_moudle_sign, default "harvest", passing the subscription id.
                    String harvest = ConfigureUtils.getMultiValue(module_data, "attrs/harvest_moudle_sign", "harvest");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", itemBean.getSubscribe_id());
                    Go2Util.goTo(mContext, Go2Util.join(harvest, "", params), null, null, null);
                }
            });
        }
    }

    /**
     * Opens the bound item. Both routes first stamp the user id and current watch time on the bean
     * and store its JSON by id; afterwards, feed tracking and read colouring apply to either
     * route.
     */
    public void goDetail(boolean isHasAnim) {
        if (itemBean != null) {
            // Video items open the related video module when relation_vod_module_sign is
            // configured; everything else goes through the generic route built from module id,
            // outlink and the info map.
            if (TextUtils.equals("vod", itemBean.getModule_id())
                    && !TextUtils.isEmpty(relation_vod_module_sign)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                bundle.putString("title", itemBean.getTitle());
                bundle.putString("content_fromid", itemBean.getContent_fromid());
                bundle.putString("from", itemBean.getFrom());
                bundle.putString("channelTag", itemBean.getChannelTag());
                bundle.putString("third_id", itemBean.getThird_id());
                bundle.putString("third_sec_id", itemBean.getThird_sec_id());
                itemBean.setUser_id(Variable.SETTING_USER_ID);
                if (!TextUtils.isEmpty(sign) && sign.contains("_plus")) {
                    bundle.putString("platformType", "plus");
                }
                itemBean.setWatch_time(System.currentTimeMillis() + "");
                ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());
                Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
            } else {
                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("title", itemBean.getTitle());
                infoMap.put("content_fromid", itemBean.getContent_fromid());
                infoMap.put("from", itemBean.getFrom());
                infoMap.put("channelTag", itemBean.getChannelTag());
                infoMap.put("third_id", itemBean.getThird_id());
                infoMap.put("third_sec_id", itemBean.getThird_sec_id());
                if (!TextUtils.isEmpty(sign) && sign.contains("_plus")) {
                    infoMap.put("platformType", "plus");
                }
                // Recommendation ids travel in the route parameters for the generic path only.
                infoMap.put("recId", itemBean.getRecId());  //推荐扩展
                infoMap.put("infoId", itemBean.getInfoId());
                itemBean.setUser_id(Variable.SETTING_USER_ID);
                itemBean.setWatch_time(System.currentTimeMillis() + "");
                ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                bundle.putSerializable("itemBaseBean", itemBean);
                // With animation requested, news uses transfer type 4 and galleries use type 6,
                // plus the cover's on-screen position so the opening screen can animate from it.
                if (isHasAnim) {
                    if (TextUtils.equals(itemBean.getModule_id(), "news")) {
                        bundle.putInt("ActivityTransferType", 4);
                    } else if (TextUtils.equals(itemBean.getModule_id(), "tuji")) {
                        bundle.putInt("ActivityTransferType", 6);
                        if (index_pic != null) {
                            if (index_layout != null) {
                                int[] location = new int[2];
                                index_layout.getLocationOnScreen(location);
                            }
                            bundle.putParcelable("itemPosition", Position.from(index_pic));
                        }
                    }
                }
                Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", infoMap),
                        itemBean.getOutlink(), "", bundle);
                // History is saved after navigation starts, with the bean's content id, id and
                // outlink for later lookup.
                BrowseHistoryDBUtil.save(Util.getFinalDb(), itemBean.getContent_id(), itemBean.getId(), itemBean.getContent_fromid(),
                        itemBean.getImgUrl(), itemBean.getOutlink(), itemBean.getModule_id(), itemBean.getTitle(), itemBean.getPublish_time(), "");
                if (TextUtils.equals(itemBean.getBundle_id(), "special")) {
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "专题", itemBean.getTitle()));
                }
                // Only items with an outlink send the cloud click event, built by
                // getCloudStatiticsBean.
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                    CloudStatisticsUtil.sendContent(mContext, getCloudStatiticsBean(itemBean), String.valueOf(CloudEvent.click));
                }
            }
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                // Items from the feed channel are reported to the feed tracker whichever route was
                // taken.
                HogeNewsFeedUtil.trackNewsClick(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
            }
            // Greys the title only if read tracking is enabled; with the base hook it does
            // nothing.
            changeTextColorAfterClicked(itemBean, title_tv, Color.parseColor("#FF858585"));
        }
    }

    /**
     * Copies the fields the statistics service needs and marks the content type as content; a null
     * bean gives null.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(Mix12Bean mix12Bean) {
        CloudStatisticsShareBean bean = null;
        if (mix12Bean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(mix12Bean.getSite_id());
            bean.setBundle_id(mix12Bean.getBundle_id());
            bean.setColumn_id(mix12Bean.getColumn_id());
            bean.setColumn_name(mix12Bean.getColumn_name());
            bean.setContent_fromid(mix12Bean.getContent_fromid());
            bean.setContent_id(mix12Bean.getId());
            bean.setPublish_time(mix12Bean.getPublish_time());
            bean.setTitle(mix12Bean.getTitle());
            bean.setModule_id(mix12Bean.getModule_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setId(mix12Bean.getId());
        }
        return bean;
    }

    public void setVideoListener(MixList12OnVideoClicker videoClicker, int position) {

    }

    public void showDeletePopwindow(View view) {
        // With reasons available, the user picks them in a popup. Without reasons, the row is
        // dismissed and reported at once with no tags.
        if (itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0) {
            MixListDeleteLikePopupWindow deleteLikePopupWindow = new MixListDeleteLikePopupWindow(mContext, module_data, itemBean.getFeedbacks(), new OnDeleteLikeListener() {
                @Override
                public void setOnDeleteLikeListener(ArrayList<ReasonBean> choiceList) {

                    // Items without a channel tag go to the server dislike endpoint with joined
                    // reasons; feed items report reason ids to the feed tracker.
                    if (TextUtils.isEmpty(itemBean.getChannelTag())) {
                        deleteLikeRequest(getTags(choiceList), position);
                    } else {
                        youliaoDeleteLikeRequest(choiceList, position);
                    }
                }
            });

            deleteLikePopupWindow.showPopupWindow(view);
        } else {
            deleteLikeRequest(null, position);
        }
    }

    /**
     * Joins the choices with commas, using each ReasonBean's string form. Example: three choices
     * a, b, c give "a,b,c". An empty list gives "", which deleteLikeRequest then leaves out.
     */
    public String getTags(ArrayList<ReasonBean> choiceList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < choiceList.size(); i++) {
            if (i == choiceList.size() - 1) {
                sb.append(choiceList.get(i));
            } else {
                sb.append(choiceList.get(i) + ",");
            }
        }
        return sb.toString().trim();
    }

    public void youliaoDeleteLikeRequest(ArrayList<ReasonBean> choiceList, int position) {
        // The row is removed before reporting; itemBean still refers to the dismissed item while
        // its id and tag are read.
        removePosition(position);
        String[] feeds = new String[choiceList.size()];
        for (int i = 0; i < choiceList.size(); i++) {
            feeds[i] = choiceList.get(i).getReason_id();
        }
        // Reason ids are passed in selection order together with the item's id, channel tag and
        // info type.
        HogeNewsFeedUtil.trackNewsFeedback(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType(), feeds);
    }

    public void deleteLikeRequest(String tags, int position) {
        // Removes the row first, then posts the content id and any tags to the configured
        // newsDontLike URL. Nothing here waits for or reads the reply.
        removePosition(position);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/newsDontLike");
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(tags)) {
            params.put("tags", tags);
        }
        params.put("cid", itemBean.getContent_id());
        DataRequestUtil.getInstance(mContext).post(url, null, null, params);
    }

    /**
     * Errors thrown by the removal listener are printed and swallowed, so a failed removal never
     * ends the click handler.
     */
    public void removePosition(int position) {
        try {
            if (onItemRemoveListener != null) {
                onItemRemoveListener.removeItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * Marks the item as read in the local database and greys the given view, but only when the
     * hook allows it and the bean exists.
     */
    public void changeTextColorAfterClicked(Mix12Bean bean, TextView textView, int readedTextColor) {
        if (needChangeTextColorWhenClick() && bean != null) {
            ReadedUtil.saveReaded(Util.getFinalDb(), bean.getModule_id(), bean.getId());
            if (textView != null) {
                textView.setTextColor(readedTextColor);
            }
        }
    }

    /**
     * Read-state colouring is off in this class; a subclass returning true turns on both saving
     * and showing read titles.
     */
    public boolean needChangeTextColorWhenClick() {
        return false;
    }

    /**
     * The default colour is always applied first so a reused view never keeps the previous item's
     * read colour.
     */
    public void setTextViewColor(Mix12Bean bean, TextView textView, int defaultTextColor, int readedTextColor) {
        if (textView != null && bean != null) {
            textView.setTextColor(defaultTextColor);
            if (needChangeTextColorWhenClick() && ReadedUtil.isReaded(Util.getFinalDb(), bean.getModule_id(), bean.getId())) {
                textView.setTextColor(readedTextColor);
            }
        }
    }


    /*兼容通栏UI以及gif*/
    protected void loadIndexPic(ImageView index_img, String img, int width, int height) {

        // A missing image view means there is nothing to load.
        if (index_img == null) {
            return;
        }
        if (!TextUtils.isEmpty(img)) {
            // gif图不做圆角处理
            if (indexPicRadian == 0 || img.endsWith(".gif") || img.contains("gif")) {
                if (img.endsWith(".gif")) {
                    ImageLoaderUtil.loadingImg(mContext, img, index_img, ImageLoaderUtil.loading_50);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, img, index_img, ImageLoaderUtil.loading_50, width, height);
                }
            } else {
                ImageLoaderUtil.loadingCircleImage(mContext, img, index_img, width, height, indexPicRadian, ImageLoaderUtil.loading_50);
            }
        } else {
            // An empty URL shows the loading placeholder instead of keeping the previous item's
            // image.
            ThemeUtil.setImageResource(mContext, index_img, ImageLoaderUtil.loading_50);
        }
    }

    /*语音*/
    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";

    /**
     * Starts, pauses or resumes reading this item aloud through the reflected speech class. If
     * ExitsSpeechFile returns false, it opens the download dialog on the activity's fragment
     * manager and stops. If the call returns null or true, it goes on to the reading logic.
     */
    protected void setReadContent(TextView view, String startStr, String endStr) {
        if (ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0]) != null
                && !(boolean) ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0])) {
            FragmentActivity fragmentActivity = (FragmentActivity) mContext;
            ReflectUtil.invoke(mReflectServices_Path, "InitDownLoadSpeechDialog",
                    new Class[]{FragmentManager.class},
                    fragmentActivity.getSupportFragmentManager());
            return;
        } else {
            changeTextColorAfterClicked(itemBean, title_tv, Color.parseColor("#FF858585"));
            // mCidEqualId tells whether the speech service is already on this item; the result is
            // null-checked because reflection can return null.
            Boolean isAudioCid = (Boolean) ReflectUtil.invoke(mReflectServices_Path,
                    "mCidEqualId",
                    new Class[]{String.class},
                    itemBean.getId());
            if (isAudioCid != null && isAudioCid) {
                if (view != null) {
                    changeListenStatus(view, startStr, endStr, true);
                } else {
                    // With no label to toggle, a repeat request for the same item only shows a
                    // "being read" toast.
                    CustomToast.showToast(mContext, "当前新闻正在读", 0);
                }
            } else {
                // Starting a new item needs the overlay permission. Without it, or with no bound
                // item, the permission request is shown instead.
                if (itemBean != null && FloatPermissionUtil.checkPermission(mContext)) {
                    ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView",
                            new Class[]{String.class, String.class, String.class},
                            itemBean.getId(), itemBean.getColumn_id(), itemBean.getModule_id());
                    // For a new item, isSameCid is false, so only the label and icon change;
                    // InitDataByIdView has already started playback.
                    changeListenStatus(view, startStr, endStr, false);
                } else {
                    // 无悬浮窗权限，提示用户授权
                    FloatPermissionUtil.applyPermission(mContext);
                }

            }
        }
    }

    /**
     * Toggles between the two labels. Showing endStr means reading is active, so the label goes
     * back to startStr and the icon to idle; otherwise it goes to endStr and the listening icon.
     * Pause and resume reach the service only when it is already on this item.
     */
    protected void changeListenStatus(TextView view, String startStr, String endStr, boolean isSameCid) {
        if (view != null) {
            if (TextUtils.equals(endStr, view.getText().toString())) {
                if (isSameCid) {
                    ReflectUtil.invoke(mReflectServices_Path, "pause", new Class[0]);
                }
                view.setText(startStr);
                setImageResource(R.id.new_listen_iv, R.drawable.mix12_new_listen);
            } else {
                if (isSameCid) {
                    ReflectUtil.invoke(mReflectServices_Path, "resume", new Class[0]);
                }
                view.setText(endStr);
                setImageResource(R.id.new_listen_iv, R.drawable.mix12_new_listening);
            }
        }
    }

    /** Takes an earlier item's play data and tap off a recycled view, so that a tap falls to the row. */
    protected static void clearVideoClick(View view) {
        view.setTag(null);
        view.setOnClickListener(null);
        // setOnClickListener marks a view clickable even when given null, so clickable must be
        // reset afterwards for the tap to reach the row.
        view.setClickable(false);
    }
}
