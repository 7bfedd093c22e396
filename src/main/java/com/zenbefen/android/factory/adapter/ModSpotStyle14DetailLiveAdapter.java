/*
 * Shows a list of live posts, each with avatar, name, time, collapsible text, an optional audio
 * clip and an optional image or video grid. Each batch that arrives is split into top posts and
 * ordinary posts before it joins the shown items. Audio playback uses one shared MediaPlayer,
 * driven by messages sent to record_handler. The state that binding and playback share is the
 * per-position play flags in states, the last clicked audio position in play_position, and the
 * per-position collapse flags in spreadMap. Clicking a clip runs playAudio, then the handler, then
 * playRecord, which prepares on a pool thread; on completion the item's flag is cleared and the
 * list is redrawn.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotAudioPlayBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CustomUrlSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModSpotStyle14DetailLiveAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Only keeps references to its arguments. The video player is paused before each clip starts,
     * so playing a clip and playing video do not overlap.
     */
    public ModSpotStyle14DetailLiveAdapter(Context mContext, String sign, Map<String, String> api_data, FinalDb fdb, String detailId, VideoPlayerBase videoPlayer) {
        super(mContext);
        this.sign = sign;
        this.api_data = api_data;
        this.detailId = detailId;
        this.fdb = fdb;
        this.videoPlayer = videoPlayer;
        spreadMap = new SparseArray<>();
    }

    /**
     * Keyed by adapter position written as a string, such as "3". A true play_state makes binding
     * show the looping speaker animation for that row.
     */
    private Map<String, SpotAudioPlayBean> states = new HashMap<>();
    /**
     * The position whose clip was last toggled, or -1 when none has been since the last clear.
     * resetState and playAudio read it to find the clip now playing.
     */
    private int play_position = -1;
    /**
     * Message codes for record_handler; they are also compared against msg.what.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    private String sign;
    protected Map<String, String> api_data;
    /**
     * Holds every post received, in arrival order, without the top-first regrouping that items
     * gets.
     */
    protected ArrayList realItems = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that creates the adapter. Messages run one at a time, in the order they were sent.
     */
    private Handler record_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // The video is paused before the clip starts, so the two never play at once.
                    videoPlayer.onPause();
                    String url = msg.obj + "";
                    int position = msg.arg1;
                    playRecord(url, position);
                    break;
                case STATE_PLAYING:
                    // Resumes the current player if there is one, otherwise builds a new one from
                    // the URL in obj and the position in arg1.
                    videoPlayer.onPause();
                    if (player != null) {
                        player.start();
                    } else {
                        url = msg.obj + "";
                        int state_position = msg.arg1;
                        playRecord(url, state_position);
                    }
                    break;
                case STATE_PAUSE:
                    if (player != null) {
                        player.pause();
                    }
                    break;
                case STATE_STOP:
                    if (player != null) {
                        // Rewinds as well as pausing, so the next start plays from the beginning.
                        // There is no break here, so control falls into default, which only
                        // breaks.
                        player.pause();
                        player.seekTo(0);
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    private String detailId;
    private FinalDb fdb;
    private ArrayList<SpotBean> toplist = new ArrayList<>();
    private ArrayList<SpotBean> contentlist = new ArrayList<>();
    private VideoPlayerBase videoPlayer;
    private MediaPlayer player = null;
    private SparseArray<Boolean> spreadMap;

    /**
     * Inserts the batch at the head of realItems in its own order. Going backwards and inserting
     * at 0 keeps that order: with [c] held and [a, b] added, b goes in first to give [b, c], then
     * a gives [a, b, c].
     */
    public void appendNewData(ArrayList data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            realItems.add(0, data.get(i));
        }
        reSort(data, true);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Runs before states and play_position are cleared, because it needs them to find and stop
        // the clip that is playing.
        resetState();
        super.clearData();
        toplist.clear();
        contentlist.clear();
        spreadMap.clear();
        realItems.clear();
        states.clear();
        play_position = -1;
    }

    @Override
    public void appendData(ArrayList data) {
        if (data != null) {
            realItems.addAll(data);
            reSort(data, false);
            notifyDataSetChanged();
        }
    }
    public int getRealCount() {
        return realItems.size();
    }

    public ArrayList<SpotBean> getTopList() {
        return toplist;
    }

    public ArrayList<SpotBean> getContentList() {
        return contentlist;
    }

    /**
     * Splits one batch into top items (getTop() equals "1") and the rest, then appends top items
     * before the rest to items. The two lists are cleared first, so they only ever hold the latest
     * batch. With add=true each list holds its part in reverse batch order, and the lists are
     * inserted at the head of items, top items first.
     */
    private void reSort(ArrayList data, boolean add) {
        contentlist.clear();
        toplist.clear();
        for (int i = 0; i < data.size(); i++) {
            SpotBean itemBean = (SpotBean) data.get(i);
            if (TextUtils.equals("1", itemBean.getTop())) {
                if (add) {
                    toplist.add(0, itemBean);
                } else {
                    toplist.add(itemBean);
                }
            } else {
                if (add) {
                    contentlist.add(0, itemBean);
                } else {
                    contentlist.add(itemBean);
                }
            }
        }
        if (add) {
            items.addAll(0, contentlist);
            items.addAll(0, toplist);
        } else {
            items.addAll(toplist);
            items.addAll(contentlist);
        }
        // New indices start collapsed (true). If spreadMap already has n entries, only indices
        // from n upward are filled, and entries already present keep their values. If the map is
        // empty, every index is set to true.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if ((spreadMap != null && spreadMap.size() > 0)) {
                    if (i >= spreadMap.size()) {
                        spreadMap.put(i, true);
                    }
                } else {
                    spreadMap.put(i, true);
                }
            }
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row uses this one layout, whatever the viewType or isItem.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_detail1_live_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // A null entry leaves the row's views as an earlier bind set them.
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (itemBean == null) {
            return;
        }
        CircleImageView spot11_detail_live_item_avatar = (CircleImageView) holder.retrieveView(R.id.spot11_detail_live_item_avatar);
        TextView spot11_detail_live_item_times = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_times);
        final TextView spot11_detail_live_item_content_brief = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_content_brief);
        TextView spot11_detail_live_item_name = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_name);
        LinearLayout spot11_detail_live_item_content_view = (LinearLayout) holder.retrieveView(R.id.spot11_detail_live_item_content_view);
        LinearLayout spot11_detail_live_item_audio_layout = (LinearLayout) holder.retrieveView(R.id.spot11_detail_live_item_audio_layout);
        ImageView spot11_detail_live_item_audio_img = (ImageView) holder.retrieveView(R.id.spot11_detail_live_item_audio_img);
        ImageView spot11_detail_live_item_audio_icon = (ImageView) holder.retrieveView(R.id.spot11_detail_live_item_audio_icon);
        TextView spot11_detail_live_item_audio_time = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_audio_time);
        NoScrollGridView spot11_detail_live_item_content_gridview = (NoScrollGridView) holder.retrieveView(R.id.spot11_detail_live_item_content_gridview);
        LinearLayout spot14_spread_layout = (LinearLayout) holder.retrieveView(R.id.spot14_spread_layout);
        SpotUtil.loadImage(mContext, itemBean.getAvatar(), spot11_detail_live_item_avatar, Util.dip2px(23), Util.dip2px(23), R.drawable.spot14_user_icon_2x);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the last row gets a 75dp bottom margin, which leaves room beneath the final post.
        if (position != items.size() - 1) {
            layoutParams2.setMargins(Util.dip2px(51), Util.dip2px(8), Util.dip2px(15), 0);
        } else {
            layoutParams2.setMargins(Util.dip2px(51), Util.dip2px(8), Util.dip2px(15), Util.dip2px(75));
        }
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.spot11_detail_live_item_name);
        spot11_detail_live_item_content_view.setLayoutParams(layoutParams2);
        spot11_detail_live_item_content_view.setOrientation(LinearLayout.VERTICAL);
        String time = "";
        try {
            if (!Util.isEmpty(itemBean.getCreate_time())) {
                // create_time is in seconds, so it is multiplied by 1000 to get the milliseconds
                // Date expects. Text that is not a number is caught, and the time label stays
                // empty.
                long t = Long.parseLong(itemBean.getCreate_time()) * 1000;
                SimpleDateFormat simpleDateFormat;
                simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                Date date = new Date(t);
                time = simpleDateFormat.format(date);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Util.setText(spot11_detail_live_item_times, time);
        Util.setText(spot11_detail_live_item_name, itemBean.getUsername());
        Util.setText(spot11_detail_live_item_content_brief, itemBean.getContent());
        // Must run after the content text is set, because it reads the spans back from the
        // TextView.
        interceptHyperLink(spot11_detail_live_item_content_brief, itemBean);
        final ImageView spread_iv = (ImageView) holder.retrieveView(R.id.spot14_spread_iv);
        final TextView spread_tv = (TextView) holder.retrieveView(R.id.spot14_spread_tv);
        // Posted so that it runs after layout, when getLineCount is known. Text of three lines or
        // fewer hides the toggle. For longer text, a true flag shows three lines with the 展开
        // label, and a false or missing flag shows every line with the 收起 label.
        spot11_detail_live_item_content_brief.post(new Runnable() {
            @Override
            public void run() {
                if (spot11_detail_live_item_content_brief.getLineCount() > 3) {
                    if ((spreadMap.get(position) != null && spreadMap.get(position))) {
                        spot11_detail_live_item_content_brief.setMaxLines(3);
                        spread_tv.setText("展开");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_row);
                    } else {
                        spot11_detail_live_item_content_brief.setMaxLines(Integer.MAX_VALUE);
                        spread_tv.setText("收起");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_up);
                    }
                    spot14_spread_layout.setVisibility(View.VISIBLE);
                } else {
                    spot11_detail_live_item_content_brief.setMaxLines(3);
                    spot14_spread_layout.setVisibility(View.GONE);
                }
            }
        });

        ArrayList<ImageData> material = itemBean.getMaterial();
        if (material != null && material.size() > 0) {
            // Only the first material entry decides whether the row shows audio or a grid. The
            // grid size below still counts every entry.
            final ImageData imageData = material.get(0);
            if (TextUtils.equals(imageData.getTitle(), "audio")) {
                Util.setVisibility(spot11_detail_live_item_audio_layout, View.VISIBLE);
                // The clip image is 16% of the screen width, and 40% of that tall. With
                // Variable.WIDTH 1080 this gives 172 by 68 pixels, since both casts truncate.
                int width = (int) (Variable.WIDTH * 0.16);
                int height = (int) (0.4 * width);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                spot11_detail_live_item_audio_img.setLayoutParams(params);
                ThemeUtil.setImageResource(mContext, spot11_detail_live_item_audio_img, R.drawable.audio_player_icon1);
                SpotAudioPlayBean audioBean;
                // Both branches have the same result: the bean stored for this position, or a new
                // non-playing one that is stored and then returned. This guarantees playAudio
                // finds a bean for any clip row that has been bound.
                if (states.size() > 0) {
                    if (states.containsKey(position + "")) {
                        audioBean = states.get(position + "");
                    } else {
                        audioBean = new SpotAudioPlayBean();
                        audioBean.setPlay_state(false);
                        states.put(position + "", audioBean);
                    }
                } else {
                    audioBean = new SpotAudioPlayBean();
                    audioBean.setPlay_state(false);
                    states.put(position + "", audioBean);
                }
                final String audio_url = imageData.getContent();
                // A stored praise record of type "1" for this clip hides the icon. The click
                // handler below saves that record, so the icon disappears once a clip has been
                // played.
                ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, imageData.getAid(), "1");
                if (praiseNum != null && praiseNum.size() > 0) {
                    Util.setVisibility(spot11_detail_live_item_audio_icon, View.GONE);
                } else {
                    Util.setVisibility(spot11_detail_live_item_audio_icon, View.VISIBLE);
                }
                if (!Util.isEmpty(imageData.getDuration())) {
                    try {
                        // The duration string is rounded to whole units before formatting, so
                        // "12.6" becomes 13. A zero result or a parse failure leaves the label
                        // empty.
                        long l = Math.round(Double.parseDouble(imageData.getDuration()));
                        if (l == 0) {
                            spot11_detail_live_item_audio_time.setText("");
                        } else {
                            String vtime = DataConvertUtil.getAudioTime(l);
                            spot11_detail_live_item_audio_time.setText(vtime);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        spot11_detail_live_item_audio_time.setText("");
                    }
                } else {
                    spot11_detail_live_item_audio_time.setText("");
                }
                // Rows are recycled, so the non-playing branch also has to reset the image that an
                // earlier bind may have left animating.
                if (audioBean != null && audioBean.isPlay_state()) {
                    startAnim(spot11_detail_live_item_audio_img);
                } else {
                    spot11_detail_live_item_audio_img.clearAnimation();
                    ThemeUtil.setImageResource(spot11_detail_live_item_audio_img, R.drawable.audio_player_icon1);
                }
                spot11_detail_live_item_audio_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        try {
                            // Checked again at click time, so the record is saved only once even
                            // after many clicks.
                            ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(
                                    fdb, sign, imageData.getAid(), "1");
                            if (praiseNum == null || praiseNum.size() <= 0) {
                                SpotPraiseDataUtil.saveSupportDate(fdb, sign, imageData.getAid(), "1");
                            }
                            Util.setVisibility(spot11_detail_live_item_audio_icon, View.GONE);
                            // position is the bind-time index captured by this listener, and it is
                            // also used as the key into states.
                            playAudio(audio_url, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Util.setVisibility(spot11_detail_live_item_audio_layout, View.GONE);
            }
            ArrayList<String> picsUrlList = itemBean.getPicsUrlList();
            if (TextUtils.equals(imageData.getTitle(), "image") || TextUtils.equals(imageData.getTitle(), "video")) {
                Util.setVisibility(spot11_detail_live_item_content_gridview, View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spot11_detail_live_item_content_gridview.getLayoutParams();
                int item_width = 0;
                int item_height = 0;
                // The grid width is the screen width minus 65dp. One item gets one column, 0.524
                // of the width tall. Two or four items get two square columns with a 7dp gap. Any
                // other count gets three square columns with 14dp of gaps. For example, at 1000px
                // with 14dp equal to 42px, each cell is (1000-42)/3, which truncates to 319.
                int width = Variable.WIDTH - Util.dip2px(65);
                if (material.size() == 1) {
                    item_width = width;
                    item_height = (int) (width * 0.524);
                    spot11_detail_live_item_content_gridview.setNumColumns(1);
                } else if (material.size() == 2 || material.size() == 4) {
                    item_width = (int) ((width - SizeUtils.dp2px(7.0f)) / 2.0f);
                    item_height = item_width;
                    spot11_detail_live_item_content_gridview.setNumColumns(2);
                } else {
                    item_width = (int) ((width - SizeUtils.dp2px(14.0f)) / 3.0f);
                    item_height = item_width;
                    spot11_detail_live_item_content_gridview.setNumColumns(3);
                }
                layoutParams.width = width;
                spot11_detail_live_item_content_gridview.setLayoutParams(layoutParams);

                // A new grid adapter is made on every bind, receiving this post's URL list and
                // materials and the cell size just worked out.
                ModSpotStyle14DetailLivePicGridAdapter picGridAdapter = new ModSpotStyle14DetailLivePicGridAdapter(mContext, sign, picsUrlList, material, item_width, item_height);
                spot11_detail_live_item_content_gridview.setAdapter(picGridAdapter);
            } else {
                Util.setVisibility(spot11_detail_live_item_content_gridview, View.GONE);
            }

        } else {
            Util.setVisibility(spot11_detail_live_item_audio_layout, View.GONE);
            Util.setVisibility(spot11_detail_live_item_content_gridview, View.GONE);
        }
        spot14_spread_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Flips this position's flag and applies it at once, without waiting for a rebind:
                // true means expand and store false, and false means collapse to three lines and
                // store true.
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (spreadMap.get(position)) {
                        spot11_detail_live_item_content_brief.setMaxLines(Integer.MAX_VALUE);
                        spreadMap.put(position, false);
                        spread_tv.setText("收起");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_up);
                    } else {
                        spot11_detail_live_item_content_brief.setMaxLines(3);
                        spreadMap.put(position, true);
                        spread_tv.setText("展开");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_row);
                    }
                }
            }
        });
        // Opens the comment detail page for this post. It passes the post's title, the adapter's
        // detailId as topic_id and the post id as thread_id, along with the post's outlink.
        spot11_detail_live_item_content_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", itemBean.getTopic_title());
                bundle.putString("topic_id", detailId);
                bundle.putString("thread_id", itemBean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentStyle14Detail", null),
                        itemBean.getOutlink(), "", bundle);
            }
        });
    }
    /**
     * Only text that already holds URLSpans is changed. Every http or https link gets a
     * CustomUrlSpan over the same range. The whole text also gets a click span, without underline,
     * that opens the same detail page as a tap on the row, and a #333333 colour.
     * LinkMovementMethod is what lets these spans receive taps. Any exception is printed, and the
     * text stays as Util.setText left it.
     */
    private void interceptHyperLink(TextView tv, final SpotBean itemBean) {
        // 拦截超链接
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            try {
                int end = text.length();
                Spannable spannable = (Spannable) tv.getText();
                URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
                if (urlSpans.length == 0) {
                    return;
                }
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The builder copies the text together with its spans, so the new spans are added
                // on top of the ones already there.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                //循环遍历并拦截 所有http://和https://开头的链接
                for (URLSpan uri : urlSpans) {
                    String url = uri.getURL();
                    if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                        CustomUrlSpan customUrlSpan;
                        customUrlSpan = new CustomUrlSpan(mContext, url);
                        spannableStringBuilder.setSpan(customUrlSpan, spannable.getSpanStart(uri),
                                spannable.getSpanEnd(uri), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", itemBean.getTopic_title());
                        bundle.putString("topic_id", detailId);
                        bundle.putString("thread_id", itemBean.getId());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentStyle14Detail", null),
                                itemBean.getOutlink(), "", bundle);

                    }
                }, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                        0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableStringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动画效果
     */
    public void startAnim(ImageView img) {
        // Four frames of 100 ms each, looping, give a 400 ms cycle. A new drawable is made on
        // every call, so the animation restarts on each bind.
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon1), 100);
        animation.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon2), 100);
        animation.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon3), 100);
        animation.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon4), 100);
        animation.setOneShot(false);
        img.setImageDrawable(animation);
        animation.start();
    }

    /**
     * Does nothing if no bean is stored for the position. A playing clip is marked stopped and
     * gets a PAUSE message. A stopped clip is marked playing, any other clip that was playing is
     * marked stopped, and a PLAY message builds a fresh player. Either way, AudioService is
     * started with the matching state extra and mode "live", play_position moves to this position,
     * and the whole list is redrawn so the animations follow the flags.
     */
    private void playAudio(String url, int position) {
        SpotAudioPlayBean audiobean = states.get(position + "");
        if (audiobean != null) {
            if (audiobean.isPlay_state()) {
                audiobean.setPlay_state(false);
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "playing");
                intent.putExtra("mode", "live");
                mContext.startService(intent);
                record_handler.sendEmptyMessage(STATE_PAUSE);
            } else {
                audiobean.setPlay_state(true);
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                intent.putExtra("mode", "live");
                mContext.startService(intent);
                if (play_position != position && play_position > -1) {
                    // play_position only ever holds a position that playAudio already found in
                    // states, so this entry exists until clearData empties the map.
                    states.get(play_position + "").setPlay_state(false);
                    Message msg = new Message();
                    msg.what = STATE_PLAY;
                    msg.obj = url;
                    msg.arg1 = position;
                    record_handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = STATE_PLAY;
                    msg.obj = url;
                    msg.arg1 = position;
                    record_handler.sendMessage(msg);
                }
            }
            play_position = position;
            notifyDataSetChanged();
        }

    }

    /**
     * An empty URL does nothing. Any earlier player is released first, so at most one MediaPlayer
     * is held. prepare() blocks, so it runs on a pooled thread. The local mp keeps that thread
     * working on the player it was given, even if player is replaced in the meantime.
     */
    private void playRecord(String url, final int position) {
        if (!Util.isEmpty(url)) {
            if (player != null) {
                player.release();
                player = null;
            }
            try {
                player = new MediaPlayer();
                player.reset();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                final MediaPlayer mp = player;
                ThreadPoolUtil.executeCachedThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mp.prepare();
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer arg0) {
                                    Intent stopIntent = new Intent(mContext, AudioService.class);
                                    stopIntent.putExtra("state", "playing");
                                    stopIntent.putExtra("mode", "live");
                                    mContext.startService(stopIntent);
                                    // Clears the play flag for the position captured when this
                                    // clip began, then redraws so the row stops animating.
                                    states.get(position + "").setPlay_state(false);
                                    notifyDataSetChanged();
                                }
                            });
                            mp.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Acts only when a clip has been toggled. Each pass of the loop tests the same entry, the one
     * at play_position. If that clip is marked playing, its flag is cleared and a STOP message
     * pauses and rewinds the player. The list is then redrawn.
     */
    public void resetState() {
        if (states != null && states.size() > 0 && play_position >= 0) {
            int size = states.size();
            for (int i = 0; i < size; i++) {
                if (states.get(play_position + "") != null && states.get(play_position + "").isPlay_state()) {
                    states.get(play_position + "").setPlay_state(false);
                    Message msg = new Message();
                    msg.what = STATE_STOP;
                    msg.arg1 = play_position;
                    record_handler.sendMessage(msg);
                    break;
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Queues PAUSE first and then any STOP from resetState. The handler runs them in that order,
     * so the player ends paused and rewound.
     */
    public void onPause() {
        if (record_handler != null) {
            record_handler.sendEmptyMessage(STATE_PAUSE);
            resetState();
        }
    }

    /**
     * Releases the shared player. Messages still queued on record_handler leave it untouched,
     * because every handler branch checks player for null first or builds a new one.
     */
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Turns a time in seconds, given as a string, into "yyyy-MM-dd" in the default locale. Empty
     * or unparsable input gives an empty string.
     */
    public static String getReleaseDate(String timeStr) {
        String s = "";
        if (Util.isEmpty(timeStr)) {
            return s;
        }
        try {
            Date chatDate = new Date(Long.parseLong(timeStr) * 1000);
            SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyy-MM-dd");
            s = simpleDateFormat0.format(chatDate);
        } catch (Exception e) {

        }
        return s;
    }
}
