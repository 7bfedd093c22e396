/*
 * Binds a row with a themed title icon above a horizontally scrolling list of comments. assignView
 * builds the RecyclerView once, with its layout manager, adapter and edge spacing. setData then
 * only swaps the adapter's list and sets the icon. setListener is empty, so this holder adds no
 * row click of its own.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12CommentAdapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 网友评论
 */
public class ModMixListStyle12UI31 extends ModMixListStyle12BaseUI {

    private ImageView ivTitle;
    private RecyclerView recyclerView;
    private ModMixListStyle12CommentAdapter mAdapter;


    public ModMixListStyle12UI31(Context mContext, ViewGroup viewGroup) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui31, viewGroup, false));
    }

    @Override
    public void assignView() {
        // Does not call super.assignView. relation_vod_module_sign and sign are read below to
        // build the adapter, so both must hold their values before assignView runs.
        ivTitle = retrieveView(R.id.iv_ui31_recommend_topic_icon);
        recyclerView = (RecyclerView) retrieveView(R.id.comment_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        mAdapter = new ModMixListStyle12CommentAdapter(mContext, relation_vod_module_sign, ConfigureUtils.getModuleData(sign));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing depends on the position. The first item gets 15dp on the left, the last
                // gets 5dp on the left and 15dp on the right, and the others get 5dp on the left.
                // With three items that gives 15, 5, and 5 plus 15. A single item matches only the
                // first case, so it gets no right margin. A view with no adapter position (-1)
                // falls to the last case.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = SizeUtils.dp2px(15);
                } else if (pos == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = SizeUtils.dp2px(5);
                    outRect.right = SizeUtils.dp2px(15);
                } else {
                    outRect.left = SizeUtils.dp2px(5);
                }
            }
        });
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {

    }

    @Override
    public void setData(Mix12Bean itemBean, int position) {
        // A null item leaves both the list and the icon as they were.
        if (itemBean != null) {
            ArrayList<Mix12Bean> data = itemBean.getCommentList();
            // A non-empty list replaces the adapter's data. A null or empty list clears it.
            if (data != null && data.size() > 0) {
                mAdapter.setData(data);
            } else {
                mAdapter.setData(new ArrayList<Mix12Bean>());
            }
            // The icon is reapplied through ThemeUtil on every bind that has an item.
            ThemeUtil.setImageResource(ivTitle, R.drawable.mix12_recommend_topic_icon);
        }
    }

}
