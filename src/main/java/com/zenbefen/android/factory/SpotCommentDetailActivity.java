/*
 * Shows one live-room report with the comments made on it. onCreate builds a query from thread_id
 * and topic_id that both requests share, sets up a list adapter over the comments list, and then
 * sends two independent requests. The thread request fills the header row and the comment request
 * refills the list. Neither request passes an error listener, so a failed request leaves its part
 * empty. The header and each comment row are filled by the same show method, so both layouts must
 * carry the name, content and avatar ids.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * The detail of one report of a live room (bundle: title, topic_id, thread_id): the report with
 * its author (api "thread_detail") and the comments on it (api "comment"). Styles choose how an
 * avatar is shown (setImage).
 */
public class SpotCommentDetailActivity extends BaseSimpleActivity {
    /**
     * The list is refilled in place, so the adapter always reads this same list.
     */
    private final ArrayList<Spot4LiveMessageBean> comments = new ArrayList<>();
    private RecyclerView.Adapter<RVBaseViewHolder> adapter;
    /**
     * For thread_id "7" and topic_id "3" this is "&thread_id=7&topic_id=3". A missing key gives an
     * empty value.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot_comment_detail_activity);
        actionBar.setTitle(bundle.getString("title", ""));
        query = "&thread_id=" + bundle.getString("thread_id", "") + "&topic_id=" + bundle.getString("topic_id", "");
        RecyclerView list = (RecyclerView) findViewById(R.id.spot_comment_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RVBaseViewHolder>() {
            @Override
            public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with the parent and false gives the row the list's layout params
                // without attaching it twice.
                return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.spot_comment_detail_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RVBaseViewHolder holder, int position) {
                Spot4LiveMessageBean bean = comments.get(position);
                show(holder.itemView, bean.getAvatar(), bean.getUser_name(), bean.getContent());
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        };
        list.setAdapter(adapter);
        loadThread();
        loadComments();
    }

    private void loadThread() {
        // Only the success listener is given; the null argument means failures get no handling
        // here.
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "thread_detail") + query, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<SpotBean> threads = SpotJsonUtil.getSpotDetailList(response);
                // Only the first parsed report is shown. An empty result leaves the header
                // unfilled.
                if (!threads.isEmpty()) {
                    SpotBean thread = threads.get(0);
                    show(findViewById(R.id.spot_comment_detail_thread), thread.getAvatar(), thread.getUsername(), thread.getContent());
                }
            }
        }, null);
    }

    private void loadComments() {
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "comment") + query, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails validation leaves the comments already shown unchanged.
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    // The list is cleared before it is refilled, so reloading replaces the
                    // comments rather than doubling them.
                    comments.clear();
                    comments.addAll(SpotJsonUtil.getSpot4DetailList(response));
                    adapter.notifyDataSetChanged();
                }
            }
        }, null);
    }

    /** Fills a row (the report or a comment): avatar, name and text. */
    private void show(View row, ImageData avatar, String name, String content) {
        ((TextView) row.findViewById(R.id.spot_comment_detail_name)).setText(name);
        ((TextView) row.findViewById(R.id.spot_comment_detail_content)).setText(content);
        // The avatar is drawn through setImage so that styles can override how it is sized and
        // shown.
        setImage(avatar, (ImageView) row.findViewById(R.id.spot_comment_detail_avatar));
    }

    /** Shows the avatar in the view; styles size it and choose its placeholder. */
    public void setImage(ImageData data, ImageView view) {
        // A null avatar skips loading and leaves the image view unchanged.
        if (data != null) {
            ImageLoaderUtil.loadingImg(mContext, data.getUrl(), view);
        }
    }
}
