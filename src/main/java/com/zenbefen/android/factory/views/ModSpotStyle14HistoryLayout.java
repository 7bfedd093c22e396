/*
 * Builds the history screen of a live room: a blurred backdrop, a two-column grid of past
 * broadcasts under a full-width header, and an action bar whose background, title and subscribe
 * button fade in as the list scrolls. The host sets api_data with setModuleData and the share
 * title with setTitle, then calls requestDesc and requestList. requestDesc stores roomDescBean,
 * which the share menu needs, and fills the header, title and backdrop; requestList fills the
 * grid. refreshSubscribeStatus copies the subscribe flag that the span lookup and item decoration
 * read. The context must be a ModSpotStyle14LivePlayActivity that also implements
 * SubscribeStyle14Callback.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSpotStyle14LivePlayActivity;
import com.zenbefen.android.factory.adapter.ModSpotStyle14StarShowHistoryListAdapter;
import com.zenbefen.android.factory.beans.LiveRoomContentStyle14Bean;
import com.zenbefen.android.factory.beans.LiveRoomDescStyle14Bean;
import com.zenbefen.android.factory.beans.LiveRoomJsonStyle14Util;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModSpotStyle14HistoryLayout extends ConstraintLayout {

    private RecyclerViewLayout mRecyclerView;
    private ModSpotStyle14StarShowHistoryListAdapter mAdapter;

    private ImageView mBlurIv;

    private String mTitle;
    /**
     * This is null until requestDesc succeeds, and the share menu does nothing while it is null.
     */
    private LiveRoomDescStyle14Bean roomDescBean;
    /**
     * Holds the endpoint configuration read by requestList and requestDesc, so it must be set
     * through setModuleData before either is called.
     */
    protected Map<String, String> api_data;

    /**
     * Cached from the callback in refreshSubscribeStatus. While it is false, the last adapter item
     * is treated as a full-width footer with no offsets.
     */
    private boolean mSubscribe;
    private SubscribeStyle14Callback mSubscribeCallback;
    private TextView mTvTitle;
    private TextView mSubscribeAction;

    public ModSpotStyle14HistoryLayout(Context context) {
        super(context);
        init();
    }

    public ModSpotStyle14HistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ModSpotStyle14HistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSubscribeCallback = (SubscribeStyle14Callback) SubscribeStyle14Callback.class.cast(getContext());
        View.inflate(getContext(), R.layout.spot14_include_review_history, this);
        boolean isReview = ((ModSpotStyle14LivePlayActivity) getContext()).isReviewType();

        // The guide appears only outside review mode and only until the preference
        // guide_of_return_to_live holds "1". The flag is written as soon as the guide is shown, so
        // it appears once even if it is never touched.
        if (!isReview) {
            boolean isGuideReturnToLive = SharedPreferenceService.getInstance(getContext()).get("guide_of_return_to_live", "0").equals("1");
            if (!isGuideReturnToLive) {
                final View guideView = findViewById(R.id.guide_bg);
                guideView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        guideView.setVisibility(GONE);
                        return false;
                    }
                });
                guideView.setVisibility(VISIBLE);
                SharedPreferenceService.getInstance(getContext()).put("guide_of_return_to_live", "1");
            }
        }
        mBlurIv = findViewById(R.id.iv_blur);
        mRecyclerView = findViewById(R.id.rv_history);
        mRecyclerView.setViewBackGround(Color.TRANSPARENT);

        final View historyActionbar = findViewById(R.id.history_actionbar);
        // The background starts fully transparent, and the scroll listener raises its alpha up to
        // 255.
        historyActionbar.getBackground().setAlpha(0);

        View backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                ((ModSpotStyle14LivePlayActivity) getContext()).goBack();
            }
        });
        View actionbarMenu = findViewById(R.id.iv_actionbar_menu);
        actionbarMenu.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps do nothing until requestDesc has loaded the room description.
                if (roomDescBean != null) {
                    Bundle bundle = new Bundle();
                    String sharelink = "";
                    if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                        String liveStatus = "";
                        // Only live_status "2" and "3" get a label. Any other value leaves the
                        // label empty, so the title then begins with the colon.
                        switch (roomDescBean.getLive_status()) {
                            case "2":
                                liveStatus = "正在直播";
                                break;
                            case "3":
                                liveStatus = "直播回顾";
                                break;
                        }
                        // For example, live_status "3", mTitle "A" and host name "B" give
                        // 直播回顾:A——B的直播间.
                        String title = liveStatus + ":" + mTitle + "——" + roomDescBean.getName() + "的直播间";
                        sharelink = ShareUtils.getShareLink("live_review", roomDescBean.getSite_id(), title, roomDescBean.getBrief());
                    }
                    // When no share prefix is configured or ShareUtils returns an empty link, the
                    // room's content_url is shared instead.
                    if (Util.isEmpty(sharelink)) {
                        sharelink = roomDescBean.getContent_url();
                    }
                    String s = roomDescBean.getIndexpic() == null ? "" : roomDescBean.getIndexpic().getUrl();
                    bundle.putString("id", roomDescBean.getSite_id());
                    if (TextUtils.isEmpty(bundle.getString("title"))) {
                        bundle.putString("content", "主播" + roomDescBean.getName() + "的直播正在被围观，小伙伴们快来看看~");
                        bundle.putString("title", "达人直播:" + roomDescBean.getName() + "的直播间");
                    }

                    bundle.putString("content_url", sharelink);
                    // pic_url is added only when the index picture has a URL, and it is requested
                    // at 640 by 480 dp.
                    if (!TextUtils.isEmpty(s)) {
                        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(s, Util.toDip(640), Util.toDip(480)));
                    }
                    Go2Util.goShareActivity(getContext(), "spot", bundle, null);
                }
            }
        });
        mTvTitle = findViewById(R.id.history_title);
        mTvTitle.setAlpha(0);
        mSubscribeAction = findViewById(R.id.tv_history_host_subscription_action_in_actionbar);
        mSubscribeAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                mSubscribeCallback.doSubscribe();
            }
        });
        mSubscribeAction.setAlpha(0);

        mAdapter = new ModSpotStyle14StarShowHistoryListAdapter(getContext());
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The header at position 0, HINT rows and the last item while not subscribed get
                // no offset, matching the full-width spans below. Other cells get a 9dp top gap
                // and a 4.5dp gap on one side.
                int position = parent.getChildAdapterPosition(view);
                if (position != 0 && mAdapter.getItems().get(position) != ModSpotStyle14StarShowHistoryListAdapter.HINT
                        && (mSubscribe || position != mAdapter.getAdapterItemCount() - 1)) {
                    // Parity picks the side: when i is 0 the 4.5dp gap goes on the right,
                    // otherwise on the left. In review mode, position 2 gives i = 0; outside it
                    // the count shifts by one, so position 1 gives i = 0.
                    int i = ((ModSpotStyle14LivePlayActivity) getContext()).isReviewType() ? position % 2 : (position - 1) % 2;
                    if (i == 0) {
                        outRect.set(0, Util.dip2px(9), Util.dip2px(4.5f), 0);
                    } else {
                        outRect.set(Util.dip2px(4.5f), Util.dip2px(9), 0, 0);
                    }
                }
            }
        });
        final FixedSpanGridLayoutStyle14Manager glm = new FixedSpanGridLayoutStyle14Manager(getContext(), 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // The header, HINT rows and the unsubscribed last item span both columns, and
                // every other item takes one of the two.
                return (position == 0 || (!mSubscribe && position == mAdapter.getAdapterItemCount() - 1)
                        || mAdapter.getItems().get(position) == ModSpotStyle14StarShowHistoryListAdapter.HINT) ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.setAdapter(mAdapter);
        // This is the scroll distance in pixels over which the action bar goes from transparent to
        // opaque.
        final int MAX = Util.dip2px(200);
        mRecyclerView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = glm.findFirstVisibleItemPosition();

                View firstVisiableChildView = glm.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();

                // While the header at position 0 is first, y equals how far its top has moved
                // above the list. For example, with MAX at 400px and the top at -100px, ratio is
                // 0.25 and the background alpha is 63.
                float y = (position) * itemHeight - firstVisiableChildView.getTop();

                float ratio = y / MAX;
                if (ratio > 1) {
                    ratio = 1;
                }
                if (ratio < 0) {
                    ratio = 0;
                }
                // Once any item other than the header is first, the bar stays fully opaque,
                // whatever y gave.
                if (firstVisiableChildView != mAdapter.getHeaderView()) {
                    ratio = 1;
                }
                float alpha = 255 * ratio;
                LogUtil.i("ModSpotStyle14HistoryLayout", "onScrolled_ratio=" + ratio + " view=" + firstVisiableChildView);
                historyActionbar.getBackground().setAlpha((int) alpha);
                mTvTitle.setAlpha(ratio);
                mSubscribeAction.setAlpha(ratio);
            }
        });

    }

    public void requestList(DataRequestUtil dataRequestUtil, String siteId) {
        // api_data must already be set, and siteId is appended as a query parameter.
        String requestUrl = ConfigureUtils.getUrl(api_data, "live_room_content") + "&site_id=" + siteId;
        dataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JsonUtil.parseJsonBykey(jsonObject, "error_code");
                            String res = JsonUtil.parseJsonBykey(jsonObject, "data");
                            ArrayList<LiveRoomContentStyle14Bean> liveRoomContentList = LiveRoomJsonStyle14Util.getLiveRoomContentList(res);
                            // Walking backwards keeps the indices of items not yet visited valid
                            // while entries with live_status "2" are removed.
                            for (int i = liveRoomContentList.size() - 1; i >= 0; i--) {
                                LiveRoomContentStyle14Bean liveRoomContentBean = liveRoomContentList.get(i);
                                if (TextUtils.equals(liveRoomContentBean.getLive_status(), "2")) {//正在直播的剔除
                                    liveRoomContentList.remove(i);
                                }
                            }
                            // Clearing first makes each successful response replace the list
                            // rather than add to it.
                            mAdapter.clearData();
                            mAdapter.appendData(liveRoomContentList);
                            mRecyclerView.showData(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mRecyclerView.showData(true);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        mRecyclerView.showData(true);
                    }
                });
    }

    public void requestDesc(DataRequestUtil dataRequestUtil, String siteId) {
        String requestUrl = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "live_room_details", "") + siteId);
        dataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String s = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String res = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // Nothing below runs unless ValidateHelper accepts the data and error code. On
                    // rejection, roomDescBean keeps its previous value.
                    if (ValidateHelper.isHogeValidData(getContext(), res, s, true)) {
                        // Stores the bean for the share menu. It then passes the site id and the
                        // subscribe flag to the activity; the flag is true only when is_subscribe
                        // is "1".
                        roomDescBean = LiveRoomJsonStyle14Util.getLiveRoomDesc(res);
                        ((ModSpotStyle14LivePlayActivity) getContext()).setSiteId(roomDescBean.getSite_id());
                        //显示订阅状态
                        ((ModSpotStyle14LivePlayActivity) getContext()).setSubscribe("1".equals(roomDescBean.getIs_subscribe()));
                        mTvTitle.setText(roomDescBean.getName());
                        mAdapter.getHeaderView().updateDesc(roomDescBean);
                        // The backdrop uses the background picture, falling back to the index
                        // picture when the background is missing or its URL is empty. With neither
                        // picture, no image is loaded.
                        String blurUrl = "";
                        if (roomDescBean.getBackground() != null) {
                            blurUrl = roomDescBean.getBackground().getUrl();
                        }
                        if (TextUtils.isEmpty(blurUrl)) {
                            if (roomDescBean.getIndexpic() != null) {
                                blurUrl = roomDescBean.getIndexpic().getUrl();
                            }
                        }
                        if (!TextUtils.isEmpty(blurUrl)) {
                            ImageLoaderUtil.loadingImg(getContext(), mBlurIv, ImageLoaderUtil.setImageLoadMap(blurUrl, ImageLoaderUtil.default_avatar, Variable.WIDTH, Variable.HEIGHT, Variable.WIDTH, Variable.HEIGHT), new LoadingImageListener() {
                                @Override
                                public <T> void onResourceReady(final T t) {
                                    // The loaded resource is cast to BitmapDrawable, so the loader
                                    // must deliver one. Blurring with radius 10 runs on a cached
                                    // pool thread, and the result is posted back so the bitmap is
                                    // set on this view's UI thread.
                                    final Bitmap bitmap = ((BitmapDrawable) t).getBitmap();
                                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 10);
                                            post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mBlurIv.setImageBitmap(blurBitmap);
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onLoadFailed() {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new HGLNet.ErrorResponseListener() {
                    // Network errors leave the header, title and backdrop unchanged.
                    @Override
                    public void errorResponse(String error) {
                    }
                });
    }

    public void refreshSubscribeStatus() {
        // mSubscribe is updated before the footer is toggled, so the span lookup and decoration
        // agree with the adapter on whether the last item is a footer.
        this.mSubscribe = mSubscribeCallback.isSubscribe();
        mSubscribeAction.setVisibility(VISIBLE);
        // The adapter may not have a header view yet, so it is refreshed only when present.
        if (mAdapter.getHeaderView() != null) {
            mAdapter.getHeaderView().refreshSubscribeStatus();
        }
        ((ModSpotStyle14LivePlayActivity) getContext()).setSubscribeActionViewWildly(mSubscribeAction);
        // The footer is shown only while not subscribed.
        mAdapter.setShowFooter(!mSubscribe);

    }

    public void setTitle(String title) {
        // Used as the middle part of the share title built by the menu button.
        this.mTitle = title;
    }

    public void setModuleData(Map<String, String> api_data) {
        this.api_data = api_data;
    }
}
