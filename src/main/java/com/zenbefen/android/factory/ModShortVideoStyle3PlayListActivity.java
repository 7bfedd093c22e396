/*
 * Shows a vertical list of short videos in a RecyclerView with a single floating player that is
 * moved over whichever row's thumbnail is fully visible. The first load is a refresh that fetches
 * the opened video's detail and then a page of related videos. The detail item is kept in
 * newDetailItems, placed at the top of the list, and left out of the paging offset. While the list
 * scrolls, onScrolled reshapes the selected row (changeShapeView pauses the player and records the
 * row's thumbnail in mIndexPic); when scrolling stops, autoPlayVideo builds or reuses the player
 * and starts that row. A comment panel slides in under the video, and the back button or key
 * closes it before leaving. Exposure statistics are sent for rows seen for at least 500 ms, and a
 * duration statistic for the last played row is sent when playback moves to another row and once
 * on teardown.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModShortVideoStyle3PlayListAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.fragment.ModShortVideoStyle3CommentFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3FavorUtil;
import com.zenbefen.android.factory.util.ShortVideo3JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ShortVideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.view.ShortVideoXRefreshViewFooter;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the load callback so the refresh layout calls onLoadMore for each further page, and
 * the comment fragment's close callback so the fragment can hide its own panel.
 */
public class ModShortVideoStyle3PlayListActivity extends SwipeBackActivity implements RecyclerDataLoadListener, ModShortVideoStyle3CommentFragment.OnCloseCommentListener {
    private ShortVideoPlayerOfRecyclerView listVideoPlayer;

    /**
     * Id of the opened video, read from the launch bundle; it keys the detail request and anchors
     * every related-content page request.
     */
    private String videoId;
    /**
     * Source tag from the bundle; when it matches the third-party tag checked in onLoadMore, all
     * loading goes through the news-feed branch instead of the API detail request.
     */
    private String from;
    /**
     * Copied onto the third-party detail bean; only rows whose bean carries a non-empty channel
     * tag take part in exposure tracking.
     */
    private String channelTag;

    private CCRecyclerViewLayout recyclerViewLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private ModShortVideoStyle3PlayListAdapter adapter;
    /**
     * True while the comment panel is open; it changes what back does, stops auto-advance on
     * completion, and decides whether the panel is re-shown after full screen or rotation.
     */
    private boolean showComment;

    /**
     * Taken from the player when it is created; scroll events are forwarded to it only once a
     * player exists.
     */
    private ShortVideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    /**
     * Last visible position minus first visible position, refreshed in onScrolled; getPlayPosition
     * scans that many children. With positions 3 to 5 visible it is 2, so children 0 and 1 are
     * checked.
     */
    private int visibleCount;

    private int lastShapePosition = -1;//最后改变形状的position
    /**
     * -1 means nothing has played yet; this also keeps the duration statistic from being sent for
     * a previous row that does not exist.
     */
    private int lastPlayPosition = -1;//最后播放的position

    /**
     * Float division is needed because 9 / 16 in int math is 0. The player height is width times
     * ratio: for a width of 1080 that is 607.5, cast to 607.
     */
    private float ratio = 9 / (float) 16;
    /**
     * Milliseconds for the video container's translation when the comment panel opens or closes.
     */
    private int duration = 350;
    /**
     * Makes the listener ignore the first onScrolled call; only later calls forward the scroll and
     * reshape a row.
     */
    private boolean isFirst = true;

    /**
     * Set once by destroyOnce; afterwards autoPlayVideo and the late video-url callback no longer
     * create or start a player.
     */
    private boolean isDestory = false;

    private ViewGroup video_container;
    private ImageView backView;
    private FrameLayout comment_container_layout;
    private ImageView mIndexPic;
    private Animation animIn;
    private Animation animOut;
    /**
     * Third-party item id taken from the news-feed detail response; it anchors the third-party
     * related-content pages.
     */
    private String infoId;

    /**
     * Holds at most one item, the opened video. It is appended ahead of the related items on each
     * refresh, and its size is subtracted when the next page offset is computed.
     */
    private ArrayList newDetailItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the first load, because the requests read videoId, from and channelTag.
        getDataFromBundle();

        setContentView(R.layout.short_video3_play_list_layout, false);
        Util.setVisibility(actionBar, View.GONE);
        initView();
        initAnim();
        setListener();
        // Starts the first load as a refresh; the layout argument is not read by onLoadMore.
        onLoadMore(recyclerViewLayout, true);
        // Registers for the share-collect and subscribe events handled in onEventMainThread;
        // onDestroy unregisters.
        EventUtil.getInstance().register(this);

        // Keeps the screen on while this window is shown, so the display does not sleep during
        // playback.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Overridden with an empty body, so nothing runs for this hook on this screen.
     */
    @Override
    protected void left2Right() {

    }

    private void getDataFromBundle() {
        // Each value defaults to an empty string, so the fields are never null even when a key is
        // missing.
        videoId = bundle.getString("id", "");
        from = bundle.getString("from", "");
        channelTag = bundle.getString("channelTag", "");
    }

    private void initView() {
        recyclerViewLayout = (CCRecyclerViewLayout) findViewById(R.id.recycler_view_layout);
        video_container = (ViewGroup) findViewById(R.id.video_container_layout);
        backView = (ImageView) findViewById(R.id.short_video3_back_iv);

        // From here on the layout calls onLoadMore(layout, false) when the user reaches the
        // footer.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setBackgroundColor(ColorUtil.getColor("#000000"));
        recyclerViewLayout.setViewBackGround(ColorUtil.getColor("#000000"));

        adapter = new ModShortVideoStyle3PlayListAdapter(mContext, sign, api_data);
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        // Pull-to-refresh is off, so the call in onCreate is the only refresh; after that only
        // load-more pages arrive.
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.setPullLoadEnable(true);
        recyclerViewLayout.setCustomLoadMoreView(new ShortVideoXRefreshViewFooter(mContext));
        recyclerViewLayout.getxRefreshRecycleView().setMoveHeadWhenDisablePullRefresh(false);
        recyclerViewLayout.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        recyclerViewLayout.getxRefreshRecycleView().setSilenceLoadMore(true);
        recyclerViewLayout.getxRefreshRecycleView().setPreLoadCount(4);

        mRecyclerView = recyclerViewLayout.getRecyclerview();
        // The cast requires the layout's RecyclerView to use a LinearLayoutManager; the first and
        // last visible positions are read from it.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        comment_container_layout = (FrameLayout) findViewById(R.id.comment_container_layout);
        if (comment_container_layout.getLayoutParams() != null) {
            // The comment panel fills the height below the 16:9 player plus 2 dp. Example: height
            // 1920 and width 1080 give (int)(1920 - 607.5) = 1312, plus dp2px(2).
            comment_container_layout.getLayoutParams().height = (int) (Variable.HEIGHT - Variable.WIDTH * ratio) + SizeUtils.dp2px(2);
        }

        // Exposure tracking: attaching a row stamps its bean with the current time, and detaching
        // it reports the row if it stayed attached long enough.
        recyclerViewLayout.setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int pos) {
                // The adapter position is checked against the item count and then shifted by
                // getStart() to get an index into the item list.
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean itemBean = adapter.getItemByPosition(pos - adapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        itemBean.setExplosureTime(System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onChildDetachedFromWindow(int pos) {
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean itemBean = adapter.getItemByPosition(pos - adapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                        // A row is reported at most once. For example, a row detached 300 ms after
                        // attach is not reported; if it is attached again its time is stamped
                        // anew.
                        if (!itemBean.isExplosured() && duration >= 500L) {
                            HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(),
                                    itemBean.getChannelTag(), itemBean.getInfoType());
                            itemBean.setExplosured(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loaded once and reused on every open and close; each open or close sets a new animation
     * listener.
     */
    private void initAnim() {
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.short_video_comment_bottom_in_anim);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.short_video_comment_bottom_out_anim);
    }

    //添加滚动监听
    private void setListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Forwarded so the floating player can follow the list while it moves.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                // -1 when no visible child has its thumbnail fully on screen.
                int playPosition = getPlayPosition(recyclerView);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Playback starts only when the list comes to rest; dragging and settling
                        // only reshape rows in onScrolled.
                        autoPlayVideo(playPosition);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (listVideoPlayer != null && listScrollListener != null) {
                        listScrollListener.onScrolled(recyclerView, dx, dy);
                    }
                    // Recomputed before getPlayPosition, which loops over this many children.
                    visibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                    int playPosition = getPlayPosition(recyclerView);
                    // While scrolling, the row under the play area is selected and the player
                    // paused; autoPlayVideo runs later, from the idle state.
                    changeShapeView(playPosition);
                }
            }
        });

        backView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The back image closes an open comment panel first; only when the panel is closed
                // does it leave the screen.
                if (showComment) {
                    closeComment();
                } else {
                    goBack();
                }
            }
        });

        adapter.setOnCommentListener(new ModShortVideoStyle3PlayListAdapter.OnCommentListener() {
            @Override
            public void setOnCommentListener(ShortVideo3Bean newsBean) {
                openComment(newsBean);
            }
        });
    }

    private void openComment(ShortVideo3Bean newsBean) {
        // The guard makes repeated taps while the panel is open do nothing, so no second fragment
        // is committed.
        if (!showComment) {
            showComment = true;
            if (video_container != null) {
                // Moves the video container to translation 0,0 so the video sits at the top, above
                // the panel sliding in below it.
                video_container.animate().translationX(0).translationY(0).setDuration(duration);
            }
            // The panel is made visible right after its slide-in starts, so the animation plays on
            // a visible view.
            comment_container_layout.startAnimation(animIn);
            Util.setVisibility(comment_container_layout, View.VISIBLE);
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // A new fragment for this item replaces any earlier one in the container.
            // commitAllowingStateLoss keeps the commit from throwing if the activity state has
            // already been saved.
            ModShortVideoStyle3CommentFragment fragment = new ModShortVideoStyle3CommentFragment(newsBean, sign);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.comment_container_layout, fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void closeComment() {
        if (showComment) {
            showComment = false;
            if (video_container != null && listVideoPlayer != null) {
                // Moves the container back to the x offset and y offset reported by the player,
                // the reverse of the translation to 0,0 in openComment.
                video_container.animate().translationX(listVideoPlayer.getmCurrentPlayAreaX())
                        .translationY(listVideoPlayer.getmOriginalHeight()).setDuration(duration);
            }

            comment_container_layout.startAnimation(animOut);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is hidden only when the slide-out ends, so the animation stays
                    // visible until then.
                    Util.setVisibility(comment_container_layout, View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh loads the detail item and then the first related page; any other call only
        // appends the next related page. The value of from chooses the API or third-party branch.
        if (isRefresh) {
            if (TextUtils.equals("youliao", from)) {
                getYouLiaoNewsDetail(isRefresh);
            } else {
                getNewsDetail(isRefresh);
            }
        } else {
            if (TextUtils.equals("youliao", from)) {
                getYouLiaoRelatedContent(isRefresh, infoId);
            } else {
                getRelatedContent(isRefresh);
            }
        }
    }

    private void getNewsDetail(final boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // The detail endpoint comes from api_map, while related content is built from api_data.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url", params);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ShortVideo3Bean bean = ShortVideo3JsonUtil.getItemBean(jsonObject);
                    // The detail item replaces any earlier one. If parsing fails, newDetailItems
                    // keeps its old contents, which are empty on the first load.
                    newDetailItems.clear();
                    newDetailItems.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Related content is requested whether the detail parsed or not, so the list still
                // fills when the detail is missing.
                getRelatedContent(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The same step follows a failed detail request, so the list always goes on to its
                // related page.
                getRelatedContent(isRefresh);
            }
        });
    }

    private void getRelatedContent(final boolean isRefresh) {
        int offset;
        if (isRefresh) {
            offset = 0;
        } else {
            // The server offset counts related items only. Example: 21 rows in the adapter
            // including one detail item gives an offset of 20.
            offset = adapter.getAdapterItemCount() - newDetailItems.size();
        }

        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("platform", "1");
        // The device id is sent only when one is available.
        if (!Util.isEmpty(HogeNewsFeedUtil.getUniqueIDImp(mContext))) {
            params.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        }

        params.put("id", videoId);
        String url = ConfigureUtils.getUrl(api_data, "related_content", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<ShortVideo3Bean> newItems = ShortVideo3JsonUtil.getItemBeanList(new JSONArray(response));
                    if (isRefresh) {
                        // A refresh drops all existing rows before the new ones are added.
                        adapter.clearData();
                    }
                    if (newItems != null && newItems.size() > 0) {
                        if (isRefresh) {
                            // On a refresh, the detail item goes in first, so it is row 0 and the
                            // related items follow it.
                            adapter.appendData(newDetailItems);
                        }
                        adapter.appendData(newItems);
                    } else {
                        if (isRefresh) {
                            // An empty page on a refresh leaves only the detail item in the list.
                            adapter.clearData();
                            adapter.appendData(newDetailItems);
                        }
                    }
                    // Load-more stays enabled only when the page had at least 20 items. A page of
                    // 12 turns it off, which ends paging.
                    recyclerViewLayout.setPullLoadEnable(newItems.size() >= 20);
                    recyclerViewLayout.showData(false);

                    if (isRefresh) {
                        // The 600 ms delay gives the rows added by appendData time to be laid out
                        // before changeShapeView looks up the holder at position 0 and
                        // autoPlayVideo starts it.
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                changeShapeView(0);
                                autoPlayVideo(0);
                            }
                        }, 600);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a refresh failure, whatever detail item is held is still appended, and
                // position 0 is selected and played.
                if (isRefresh) {
                    adapter.appendData(newDetailItems);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeShapeView(0);
                            autoPlayVideo(0);
                        }
                    }, 600);
                }

                // Runs on both refresh and paging failures, after any detail item has been
                // appended.
                recyclerViewLayout.showData(false);
            }
        });
    }

    private void getYouLiaoNewsDetail(final boolean isRefresh) {
        // Third-party chain: detail, then counts (getYouLiaoNum), then related items. Each step
        // moves on even if the one before it fails.
        HogeNewsFeedUtil.loadNewsDetails(videoId, new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Stored in the field as well, because later pages read infoId there when
                    // onLoadMore runs without a refresh.
                    infoId = jsonObject.optString("infoId");
                    final ShortVideo3Bean bean = new ShortVideo3Bean();
                    bean.setId(videoId);
                    bean.setTitle(jsonObject.optString("title"));
                    bean.setVideo(jsonObject.optString("video"));
                    bean.setImgUrl(jsonObject.optString("indexpic"));
                    bean.setBrief(jsonObject.optString("brief"));
                    bean.setThird_id(infoId);
                    bean.setFrom("youliao");
                    bean.setPublish_time(jsonObject.optString("publishTime"));
                    bean.setContent_url(jsonObject.optString("content_url"));
                    bean.setContent_id(jsonObject.optString("content_id"));
                    bean.setSource(jsonObject.optString("source"));
                    // Module and bundle ids are fixed to the third-party tag; the praise lookup
                    // below is keyed by this module id.
                    bean.setModule_id("youliao");
                    bean.setBundle_id("youliao");
                    bean.setInfoType(jsonObject.optString("infoType"));
                    // Praise state comes from the local database and not from the response.
                    bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
                    bean.setInfoId(infoId);
                    bean.setChannelTag(channelTag);
                    getYouLiaoNum(isRefresh, bean, infoId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure, related content is requested with an empty infoId and
                    // newDetailItems is left unchanged.
                    getYouLiaoRelatedContent(isRefresh, "");
                }
            }

            @Override
            public void onResponseError(String error) {
                getYouLiaoRelatedContent(isRefresh, "");
            }
        });
    }

    private void getYouLiaoNum(final boolean isRefresh, final ShortVideo3Bean bean, final String infoId) {
        Map<String, String> params = new HashMap<>();
        // The infoId is sent as content_id, together with the fixed third-party bundle id, to
        // fetch the counts.
        params.put("content_id", infoId + "");
        params.put("bundle_id", "youliao");
        String url = ConfigureUtils.getUrl(api_data, "thirdparty_content_statistics", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Counts are read from the response's data object; if any step throws, the
                    // bean keeps whatever counts it already had.
                    JSONObject dataObject = new JSONObject(response).optJSONObject("data");
                    bean.setComment_num(dataObject.optString("comment_num"));
                    bean.setClick_num(dataObject.optString("click_num"));
                    bean.setShare_num(dataObject.optString("share_num"));
                    bean.setPraise_num(dataObject.optString("praise_num"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean becomes the detail item whether or not the counts parsed; the error
                // path below does the same, so a failed count request does not drop the item.
                newDetailItems.clear();
                newDetailItems.add(bean);
                getYouLiaoRelatedContent(isRefresh, infoId);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                newDetailItems.clear();
                newDetailItems.add(bean);
                getYouLiaoRelatedContent(isRefresh, infoId);
            }
        });
    }

    private void getYouLiaoRelatedContent(final boolean isRefresh, final String infoId) {
        int offset;
        if (isRefresh) {
            offset = 0;
        } else {
            // Same rule as in getRelatedContent: the detail item is left out of the paging offset.
            offset = adapter.getAdapterItemCount() - newDetailItems.size();
        }
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("infoId", infoId);
        params.put("infoType", "video");
        params.put("platform", "1");
        // Unlike getRelatedContent, the device id is always sent here, even when empty.
        params.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        String url = ConfigureUtils.getUrl(api_data, "youliao_relate", params);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<ShortVideo3Bean> newItems = ShortVideo3JsonUtil.getItemBeanList(new JSONArray(response));
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    if (newItems != null && newItems.size() > 0) {
                        if (isRefresh) {
                            adapter.appendData(newDetailItems);
                        }
                        adapter.appendData(newItems);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            adapter.appendData(newDetailItems);
                        }
                    }

                    // This branch never changes whether load-more is enabled; it stays as initView
                    // set it.
                    recyclerViewLayout.showData(false);

                    // Same delayed selection and playback of row 0 as in the API branch.
                    if (isRefresh) {
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                changeShapeView(0);
                                autoPlayVideo(0);
                            }
                        }, 600);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a refresh failure, whatever detail item is held is still shown, and row 0 is
                // selected and played.
                if (isRefresh) {
                    adapter.appendData(newDetailItems);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeShapeView(0);
                            autoPlayVideo(0);
                        }
                    }, 600);
                }
                recyclerViewLayout.showData(false);
            }
        });
    }

    //获取播放的位置
    private int getPlayPosition(RecyclerView view) {
        // Child index i is counted from the first visible row, so a match returns firstVisible +
        // i. Example: first visible 7 and child 1 matches, so the result is 8.
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null) {
                ImageView imageView = (ImageView) view.getChildAt(i).findViewById(R.id.short_video3_index_pic_iv);
                if (imageView != null) {
                    Rect rect = new Rect();
                    imageView.getLocalVisibleRect(rect);
                    int videoHeight = imageView.getHeight();
                    // The thumbnail counts as fully visible only when its local visible rect runs
                    // from 0 to its full height, that is, no part is clipped.
                    if (rect.top == 0 && rect.bottom == videoHeight) {
                        return layoutManager.findFirstVisibleItemPosition() + i;
                    }
                }
            }
        }
        return -1;
    }

    //自动播放视频
    private void autoPlayVideo(int position) {
        try {
            if (lastPlayPosition == position) {//同一个item视频，如果播放，则不播放 此处需求跟着滚动事件
                Util.setVisibility(video_container, View.VISIBLE);
                // For the same row, the player is only moved back over the current thumbnail; the
                // video is not restarted.
                if (listVideoPlayer != null) {
                    listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
                }
            } else {
                Util.setVisibility(video_container, View.VISIBLE);
                //初始化视频
                final ShortVideo3Bean bean = adapter.getItemByPosition(position);

                // The duration statistic for the previous item is sent only when lastPlayPosition
                // is set and within the list. It must be sent before lastPlayPosition is
                // overwritten further down.
                if (lastPlayPosition != -1 && lastPlayPosition < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean lastBean = adapter.getItemByPosition(lastPlayPosition);
                    CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(lastBean), String.valueOf(CloudEvent.duration));
                }
                // A click statistic is sent for each newly chosen row, even one whose video url
                // still has to be fetched.
                CloudStatisticsUtil.sendContent(mContext, getCloudStatisticsShareBean(bean), String.valueOf(CloudEvent.click));
                if (Util.isEmpty(bean.getVideo())) {
                    // With no url, getVideoUrl loads it and starts playback later;
                    // lastPlayPosition is then set in that callback, not here.
                    getVideoUrl(bean, position);
                } else {
                    if (!isDestory) {
                        initVideoPlayer(bean, position);
                        ListVideoBean playBean = new ListVideoBean();
                        playBean.setUrl(bean.getVideo());
                        playBean.setPosition(position);
                        playBean.setTitle(bean.getTitle());
                        // The row is played as vertical only when its infoType is "svideo".
                        playBean.setIsVertical(TextUtils.equals("svideo", bean.getInfoType()));
                        listVideoPlayer.setPlayInfo(playBean, sign);
                        // Set only after play info is handed to the player, so a row whose start
                        // was skipped because of teardown can be chosen again.
                        lastPlayPosition = position;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every text field falls back to an empty string. data_num is the player's current position in
     * whole seconds, for example 65400 ms gives 65; it is left unset when no player exists.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        try {
            cloudStatisticsShareBean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            cloudStatisticsShareBean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            cloudStatisticsShareBean.setContent_id(Util.isEmpty(itemBean.getContent_id()) ? "" : itemBean.getContent_id());
            cloudStatisticsShareBean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            cloudStatisticsShareBean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            cloudStatisticsShareBean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            cloudStatisticsShareBean.setBundle_id(Util.isEmpty(itemBean.getBundle_id()) ? "" : itemBean.getBundle_id());
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
                cloudStatisticsShareBean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000L));
            }
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsShareBean;
    }

    private void initVideoPlayer(final ShortVideo3Bean bean, int position) {
        // The player is created on first use. An existing player is released and rebuilt only when
        // this bean has no video url; otherwise it is reused.
        if (listVideoPlayer == null) {
            initVideoPlayer();
        } else {
            if (TextUtils.isEmpty(bean.getVideo())) {
                listVideoPlayer.onDestroy();
                initVideoPlayer();
            }
        }
        // The completion listener is set again for every row, so it always reads the current
        // lastPlayPosition.
        listVideoPlayer.getVideoPlayer().setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
                    if (!showComment) {
                        // Completion first leaves full screen: landscape goes back to portrait,
                        // and vertical full screen is exited. It advances only from the normal
                        // list view.
                        if (listVideoPlayer.getVideoPlayer().isFull()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                            listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                        } else {
                            // The last row has no next row, so playback stops there.
                            if (lastPlayPosition < adapter.getAdapterItemCount() - 1) {
                                int playPosition = lastPlayPosition + 1;
                                // At the bottom the list cannot scroll further, so the next row is
                                // selected and played directly.
                                if (isSlideToBottom(mRecyclerView)) {
                                    changeShapeView(playPosition);
                                    autoPlayVideo(playPosition);
                                } else {
                                    RVBaseViewHolder childViewHolder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(playPosition);
                                    if (childViewHolder != null && childViewHolder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
                                        ImageView imageView = (ImageView) childViewHolder.retrieveView(R.id.short_video3_index_pic_iv);
                                        int[] playAreaPos = new int[2];
                                        imageView.getLocationOnScreen(playAreaPos);
                                        // Scrolls by the thumbnail's on-screen y so the next row
                                        // moves toward the top; when scrolling settles, the idle
                                        // handler picks it up and plays it.
                                        mRecyclerView.smoothScrollBy(0, playAreaPos[1]);
                                    }
                                }
                            }
                        }
                    } else {
                        // With the comment panel open, completion only leaves full screen and
                        // never advances to the next row.
                        if (listVideoPlayer.getVideoPlayer().isFull()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                            listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                        }
                    }
                }
            }
        });
        // mIndexPic comes from changeShapeView, which must have run for this row first; its
        // drawable becomes the player's loading image.
        listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
        listVideoPlayer.getVideoPlayer().setLoadImgDrawable(mIndexPic.getDrawable());
        listVideoPlayer.getVideoPlayer().showLoadImage();
        listVideoPlayer.showLoading();
        // History is saved whenever a row is prepared for playback here.
        saveHistory(bean, position);
    }

    //初始化播放器
    private void initVideoPlayer() {
        listVideoPlayer = new ShortVideoPlayerOfRecyclerView();
        // The player and its container are both sized to the full width by width times ratio, for
        // example 1080 x 607.
        listVideoPlayer.initVideoView(mContext, module_data, Variable.WIDTH, (int) (Variable.WIDTH * ratio));
        video_container.setLayoutParams(new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * ratio)));
        listVideoPlayer.setParams(video_container, layoutManager);
        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
        listVideoPlayer.getVideoPlayer().fisrtShowLoadingImg();
        listVideoPlayer.hideCloseBackBtn(true);
        // Captured here so the list's scroll listener can forward events once the player exists.
        listScrollListener = listVideoPlayer.getScrollListener();

        ImageView imageView = new ImageView(mContext);
        // A fresh ImageView is handed over as the player's load image view at the same size.
        listVideoPlayer.getVideoPlayer().setLoadImage(imageView, Variable.WIDTH, (int) (Variable.WIDTH * ratio));
    }

    private void saveHistory(ShortVideo3Bean bean, int position) {
        // Row 0, the opened video, is skipped; only rows reached from the list are written to
        // history.
        if (position != 0) {
            Map<String, String> args = new HashMap<>();
            args.put("id", bean.getId());
            args.put("from", bean.getFrom());
            args.put("channelTag", bean.getChannelTag());
            // The stored outlink reopens this screen with the row's id, from and channelTag, so an
            // entry in history opens its own list.
            bean.setSpecial_outlink(Go2Util.join(sign, "ModShortVideoStyle3PlayList", args));
            bean.setCssid("shortVideo");
            bean.setUser_id(Variable.SETTING_USER_ID);
            bean.setWatch_time("" + System.currentTimeMillis());
            // The record is written as JSON keyed by the bean id; a later play of the same row
            // overwrites it with a new watch time.
            ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
        }
    }

    //视频播放全屏监听
    protected VideoOrientationPortraitFullListener verticalFullListener =
            new VideoOrientationPortraitFullListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void verticalFull(boolean isFull) {
                    // Entering vertical full screen hides the list, the back image and, if open,
                    // the comment panel. Leaving restores them and passes showComment so the
                    // player can lay itself out for the panel.
                    if (isFull) {
                        if (listVideoPlayer != null) {
                            listVideoPlayer.updateVericalFull();
                        }
                        Util.setVisibility(recyclerViewLayout, View.GONE);
                        Util.setVisibility(backView, View.GONE);
                        if (showComment) {
                            Util.setVisibility(comment_container_layout, View.GONE);
                        }
                    } else {
                        if (listVideoPlayer != null) {
                            listVideoPlayer.updatePortraitVideo(showComment);
                        }

                        Util.setVisibility(recyclerViewLayout, View.VISIBLE);
                        Util.setVisibility(backView, View.VISIBLE);

                        if (showComment) {
                            Util.setVisibility(comment_container_layout, View.VISIBLE);
                        }
                    }
                }
            };

    private void getVideoUrl(final ShortVideo3Bean bean, final int position) {
        // If a player exists, it is moved over the selected thumbnail and put in its loading state
        // before the lookup.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
            listVideoPlayer.getVideoPlayer().setLoadImgDrawable(mIndexPic.getDrawable());
            listVideoPlayer.getVideoPlayer().showLoadImage();
            listVideoPlayer.getVideoPlayer().setVideoUrl("0");
            listVideoPlayer.showLoading();
        }

        HogeNewsFeedUtil.loadNewsDetails(bean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The fetched url and brief are stored on the bean, so a later play of this
                    // row skips the lookup.
                    bean.setVideo(jsonObject.optString("video"));
                    bean.setBrief(jsonObject.optString("content"));

                    if (!isDestory) {
                        initVideoPlayer(bean, position);
                        ListVideoBean playBean = new ListVideoBean();
                        playBean.setUrl(bean.getVideo());
                        playBean.setPosition(position);
                        playBean.setTitle(bean.getTitle());
                        // The vertical flag comes from the response's infoType here, not from the
                        // bean.
                        playBean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));
                        listVideoPlayer.setPlayInfo(playBean, sign);
                        lastPlayPosition = position;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the player stays in its loading state and lastPlayPosition is unchanged,
            // so selecting this row again retries the lookup.
            @Override
            public void onResponseError(String error) {

            }
        });
    }

    /**
     * Set at construction, before onCreate, so initView can hand it to the adapter.
     */
    ModShortVideoStyle3PlayListAdapter.OnVideoClickEffectiveListener imgListener = new ImageListener();


    /**
     * A tap on a row's thumbnail works only when the row's holder is bound. At the bottom of the
     * list the row is played at once; otherwise the row is scrolled toward the top and the idle
     * handler starts it.
     */
    private class ImageListener implements ModShortVideoStyle3PlayListAdapter.OnVideoClickEffectiveListener {
        @Override
        public void setOnVideoClickEffectiveListener(int position) {
            try {
                RVBaseViewHolder childViewHolder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                if (childViewHolder != null && childViewHolder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
                    if (isSlideToBottom(mRecyclerView)) {
                        changeShapeView(position);
                        autoPlayVideo(position);
                    } else {
                        ImageView imageView = (ImageView) childViewHolder.retrieveView(R.id.short_video3_index_pic_iv);
                        int[] playAreaPos = new int[2];
                        imageView.getLocationOnScreen(playAreaPos);
                        mRecyclerView.smoothScrollBy(0, playAreaPos[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void changeShapeView(int position) {
        try {
            // Doing nothing for the same position keeps repeated onScrolled calls from pausing the
            // player on every frame.
            if (lastShapePosition != position) {
                // The floating video is hidden and paused while another row is selected, then
                // shown again by autoPlayVideo.
                Util.setVisibility(video_container, View.GONE);
                RVBaseViewHolder childViewHolder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                if (childViewHolder != null) {
                    // If the row has no holder yet, mIndexPic keeps the previous thumbnail, and
                    // the player is then anchored to that one.
                    mIndexPic = (ImageView) childViewHolder.retrieveView(R.id.short_video3_index_pic_iv);
                }
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }

                adapter.setSelected(position);
                // Recorded even when no holder was found, so the same position is not processed
                // again.
                lastShapePosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // True when extent plus offset reaches the range. Example: a range of 5000 with extent
        // 1800 and offset 3200 is at the bottom; a null view gives false.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
            // When finishing, statistics and player teardown run here, in onPause, while the
            // player is still alive; destroyOnce's flag stops onDestroy from repeating them.
            if (mActivity.isFinishing()) {
                destroyOnce();
                // Visible rows get no detach callback when the screen closes, so their exposure is
                // settled here.
                calExplosure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            listVideoPlayer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            EventUtil.getInstance().unregister(this);
            if (listVideoPlayer != null) {
                // The player is released before destroyOnce here, so a duration bean built on this
                // path carries no playback seconds.
                listVideoPlayer.onDestroy();
                listVideoPlayer = null;
            }
            destroyOnce();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyOnce() {
        // The flag makes the duration statistic and player teardown happen at most once across
        // onPause and onDestroy.
        if (!isDestory) {
            isDestory = true;

            if (lastPlayPosition != -1 && lastPlayPosition < adapter.getAdapterItemCount()) {
                ShortVideo3Bean lastBean = adapter.getItemByPosition(lastPlayPosition);
                CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(lastBean), String.valueOf(CloudEvent.duration));
            }

            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
                listVideoPlayer = null;
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null) {
            // The player is told first, with showComment, so it can lay itself out for the new
            // orientation.
            listVideoPlayer.onConfigurationChanged(newConfig, showComment);
        }
        // Portrait restores the list and back image, and the comment panel if it is open.
        // Landscape hides them so only the video remains.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            Util.setVisibility(backView, View.VISIBLE);
            if (showComment) {
                Util.setVisibility(comment_container_layout, View.VISIBLE);
            }

        } else {

            Util.setVisibility(recyclerViewLayout, View.GONE);
            Util.setVisibility(backView, View.GONE);

            if (showComment) {
                Util.setVisibility(comment_container_layout, View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps out one level at a time: landscape goes to portrait, vertical full screen
            // is exited, an open comment panel is closed, and only then does the activity finish.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                    listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                } else {

                    if (showComment) {
                        closeComment();
                    } else {
                        finish();
                    }
                }
            }
            // The back key is always consumed, so the base class never handles it here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK. Only the first granted screen-capture result
        // is kept in the static fields, and the grant is remembered in preferences.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == -1) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    @Override
    public void setOnCloseCommentListener() {
        // Called by the comment fragment to close its own panel through the same animation path.
        closeComment();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Share-collect event for this sign: the bundle's currentPosition indexes the adapter
        // items directly, and positions past the end are ignored.
        if (EventUtil.isEvent(event, sign, "share_list_action_collect")) {
            try {
                Bundle bundle = (Bundle) event.object;
                int currentPosition = bundle.getInt("currentPosition");
                boolean isFavor = bundle.getBoolean("share_collect_state");
                if (adapter != null && currentPosition <= adapter.getAdapterItemCount() - 1) {
                    ShortVideo3Bean bean = (ShortVideo3Bean) adapter.getItems().get(currentPosition);
                    ShortVideo3FavorUtil.onStoreAction(bean, sign, isFavor, mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) event.object;
                String subscribeId = bundle.getString("id", "");
                boolean isSubscribe = bundle.getBoolean("isSubsbried");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        ShortVideo3Bean shortVideo3Bean = (ShortVideo3Bean) adapter.getItems().get(i);
                        SubscribeBean subscribeBean = shortVideo3Bean.getSubscribeBean();
                        // Every row whose subscribe site id matches gets the new state as "1" or
                        // "0".
                        if (TextUtils.equals(subscribeId, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    // All rows are refreshed with the "notifyChange" payload so bound holders can
                    // update in place instead of being fully rebound.
                    adapter.notifyItemRangeChanged(0, adapter.getAdapterItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void calExplosure() {
        if (recyclerViewLayout != null) {
            try {
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager();
                // Layout positions are shifted by getStart() to item indexes, the same conversion
                // used in the attach listener.
                int lastItemPosition = linearManager.findLastVisibleItemPosition() - adapter.getStart();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition() - adapter.getStart();
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    ShortVideo3Bean itemBean = adapter.getItemByPosition(i);
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                        // Same 500 ms and report-once rule as the detach callback, applied to the
                        // rows still on screen; any errors are ignored.
                        if (!itemBean.isExplosured() && duration >= 500L) {
                            HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(),
                                    itemBean.getChannelTag(), itemBean.getInfoType());
                            itemBean.setExplosured(true);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
