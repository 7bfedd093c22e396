/*
 * Binds a comment row with a title, an 18x18 icon and a horizontally scrolling list of comments.
 * assignView sets up the RecyclerView once, with its layout manager, animator setting, adapter and
 * edge spacing. setData swaps the adapter's list and fills the title and icon on each bind.
 * setListener is empty, so this holder gives the row no click.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12CommentAdapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 评论
 */
public class ModMixListStyle12UI5 extends ModMixListStyle12BaseUI {

    private RecyclerView recyclerView;
    private ModMixListStyle12CommentAdapter mAdapter;


    public ModMixListStyle12UI5(Context mContext, ViewGroup viewGroup) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui5, viewGroup, false));
    }

    @Override
    public void assignView() {
        // Does not call super.assignView. relation_vod_module_sign and sign must already hold
        // their values, because the adapter is built from them below.
        recyclerView = (RecyclerView) retrieveView(R.id.comment_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // Change animations are turned off only when the animator is a SimpleItemAnimator, so
        // changed items are redrawn in place without the default change animation.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mAdapter = new ModMixListStyle12CommentAdapter(mContext, relation_vod_module_sign, ConfigureUtils.getModuleData(sign));
        // Stable ids must be set before setAdapter. RecyclerView throws if the flag is changed
        // after the adapter has registered observers.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The spacing is 15dp before the first item, 5dp between items and 15dp after the
                // last. A single item gets only the 15dp left margin, because position 0 matches
                // the first case.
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
        // itemBean must not be null here. A null or empty comment list clears the adapter's
        // data.
        ArrayList<Mix12Bean> data = itemBean.getCommentList();
        if (data != null && data.size() > 0) {
            mAdapter.setData(data);
        } else {
            mAdapter.setData(new ArrayList<Mix12Bean>());
        }
        setTextView(R.id.comment_title, itemBean.getTitle());
        // The icon is requested at Util.toDip(18) for both sides, with R.drawable.transparence as
        // the resource argument.
        setImageView(R.id.comment_icon, itemBean.getImgUrl(), Util.toDip(18), Util.toDip(18), R.drawable.transparence);
    }

}
