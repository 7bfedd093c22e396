/*
 * Shows the comment list for one short video in a dark panel, and lets the user write a comment or
 * close the panel. The view setup wires the list to this fragment as its load callback, and it
 * starts the first load at offset 0. The load and the event handler fetch comments from the
 * video-comments endpoint using ids from the video bean and replace the adapter's rows with the
 * parsed result. The event bus registration made when the view is created is removed in onDestroy.
 * Closing is delegated to the host activity, which must implement the close interface for the
 * close button or the header drag to have any effect.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.ModShortVideoStyle3CommentAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideoJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lint check for a fragment without a default constructor is suppressed because the video bean
 * and sign arrive through the constructor, not through an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class ModShortVideoStyle3CommentFragment extends BaseFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private ModShortVideoStyle3CommentAdapter adapter;
    private LinearLayout short_video3_comment_layout, short_video3_close_comment_layout;

    /**
     * Set only in onAttach when the host activity implements the interface; when it stays null,
     * both close paths do nothing.
     */
    private OnCloseCommentListener onCloseCommentListener;

    /**
     * Supplies every id used for loading and for opening the comment editor; onLoadMore reads it
     * without a null check, so it must be non-null before the first load.
     */
    private ShortVideo3Bean newsBean;

    /**
     * Callback to the host asking it to hide this comment panel.
     */
    public interface OnCloseCommentListener {
        void setOnCloseCommentListener();
    }

    /**
     * The sign is passed to the adapter and to the comment screen, and it is matched against
     * incoming events so that only this panel's comment results trigger a reload.
     */
    public ModShortVideoStyle3CommentFragment(ShortVideo3Bean newsBean, String sign) {
        this.newsBean = newsBean;
        this.sign = sign;
    }

    private View mContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from XML are not applied against
        // a container.
        mContentView = inflater.inflate(R.layout.short_video3_comment_layout, null);
        initView();
        setListener();
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void initView() {
        recyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.recycler_view_layout);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setBackgroundColor(ColorUtil.getColor("#1c1c1c"));
        recyclerViewLayout.setViewBackGround(ColorUtil.getColor("#1c1c1c"));
        // The empty state uses a comment-specific image and tip, shown when a refresh returns no
        // rows.
        recyclerViewLayout.hideEmptyLayoutBg(0);
        recyclerViewLayout.setEmpty_Img(R.drawable.short_video3_comment_empty_bg);
        recyclerViewLayout.setEmpty_tip(ResourceUtils.getString(R.string.short_video3_comment_empty_tip));
        adapter = new ModShortVideoStyle3CommentAdapter(mContext, sign, fdb, getClass().getName());
        recyclerViewLayout.setAdapter(adapter);
        // Pull-to-load and pull-to-refresh are off, so data is loaded only here and after a
        // successful comment event.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setPullRefreshEnable(false);

        short_video3_comment_layout = (LinearLayout) mContentView.findViewById(R.id.short_video3_comment_layout);
        short_video3_close_comment_layout = (LinearLayout) mContentView.findViewById(R.id.short_video3_close_comment_layout);
        recyclerViewLayout.setClickable(true);
        // Initial load: isRefresh true makes the request offset 0.
        onLoadMore(recyclerViewLayout, true);

    }

    private void setListener() {
        short_video3_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                createComment();
            }
        });

        short_video3_close_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onCloseCommentListener != null) {
                    onCloseCommentListener.setOnCloseCommentListener();
                }
            }
        });

        // Attached after initView so the recycler view already exists.
        recyclerViewLayout.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
    }

    // Closes the comment panel once the header is pulled down far enough.
    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
            // The check runs on every header move, so the close callback can fire several times
            // during one drag; at 3x density, 40dp is 120px, so an offset of 121 closes while 120
            // does not.
            if (offsetY > SizeUtils.dp2px(40) && onCloseCommentListener != null) {
                onCloseCommentListener.setOnCloseCommentListener();
            }
        }

        @Override
        public void onStateFinish() {
        }
    };

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Only events carrying this fragment's sign and the comment action are handled; a
        // "success" payload reloads the list from offset 0 so the new comment appears.
        if (EventUtil.isEvent(eventBean, sign, "comment_action_comment")) {
            String result = (String) eventBean.object;
            if (TextUtils.equals("success", result)) {
                onLoadMore(recyclerViewLayout, true);
            }
        }
    }

    /**
     * Does nothing when no video bean is set; otherwise it packs the video's ids into a Bundle for
     * the comment screen.
     */
    public void createComment() {
        if (newsBean != null) {
            Bundle data = new Bundle();
            data.putString("cid", newsBean.getId());
            data.putString("content_id", newsBean.getContent_fromid());
            data.putString("content_title", newsBean.getTitle());
            data.putString("column_id", newsBean.getColumn_id());
            data.putString("site_id", newsBean.getSite_id());

            // Items from the "youliao" source send their third-party ids and a fixed app_uniqueid,
            // while all others send the bean's bundle id as app_uniqueid.
            if (TextUtils.equals("youliao",newsBean.getFrom())){
                data.putString("third_id", newsBean.getThird_id());
                data.putString("third_sec_id", newsBean.getThird_sec_id());
                data.putString("third_type", newsBean.getInfoType());
                data.putString("app_uniqueid","youliao");
            }else {
                data.putString("app_uniqueid", newsBean.getBundle_id());
            }
            data.putSerializable("CloudStatisticsbean", getCloudStatisticsShareBean(newsBean));
            Go2Util.goToComment(mContext, sign, true, data);
        }
    }



    /**
     * Each field falls back to "" when the bean's value is empty; if a getter throws, the fields
     * set so far are kept and the partly filled bean is still returned.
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
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
            cloudStatisticsShareBean.setModule_id(Util.isEmpty(itemBean.getModule_id()) ? "" : itemBean.getModule_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsShareBean;
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh starts at 0; otherwise the current row count is the offset, e.g. 20 shown rows
        // request from offset 20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cmid", newsBean.getId());
        params.put("cid", newsBean.getContent_fromid());
        params.put("offset", offset + "");
        // Mirrors the youliao split in createComment; here missing third-party ids are sent as ""
        // instead of being left out.
        if (TextUtils.equals("youliao",newsBean.getFrom())){
            params.put("third_id", Util.isEmpty(newsBean.getThird_id()) ? "" : newsBean.getThird_id());
            params.put("third_sec_id", Util.isEmpty(newsBean.getThird_sec_id()) ? "" : newsBean.getThird_sec_id());
            params.put("app_uniqueid","youliao");
        }else {
            params.put("app_uniqueid", newsBean.getBundle_id());
        }
        // The endpoint name and parameters are combined with this fragment's api_data
        // configuration into the request URL.
        String url = ConfigureUtils.getUrl(api_data, "get_video_comments", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                // A parse failure is logged and leaves temp null, which is then treated the same
                // as an empty reply.
                ArrayList<CommentBean> temp = null;
                try {
                    temp = ShortVideoJsonUtil.getCommentBeanList(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every successful response replaces the adapter contents rather than adding to
                // them.
                adapter.clearData();
                if (temp != null && temp.size() > 0) {
                    adapter.appendData(temp);
                } else {
                    // An empty refresh shows the empty-state layout and returns early; an empty
                    // non-refresh load keeps the cleared list and shows a "no more data" toast.
                    if (isRefresh) {
                        adapter.clearData();
                        recyclerViewLayout.showData(false);
                        return;
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                }
                recyclerViewLayout.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when there are no rows to show; existing rows stay
                // visible after an error.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                // The connection toast is added only when the device reports no network, so server
                // errors show no toast.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView so the bus no longer delivers events to this
        // fragment.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity becomes the close listener only if it implements the interface.
        if (context instanceof OnCloseCommentListener) {
            onCloseCommentListener = (OnCloseCommentListener) context;
        }
    }
}
