/*
 * Shows a horizontally scrolling strip of the item's comment list through
 * ModMixListStyle12SpecialAdapter. assignView builds the RecyclerView, its adapter and its spacing
 * once, and setData only swaps the adapter's data. Neither method calls its base version, so the
 * base views, itemBean and position are not set here.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12SpecialAdapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModMixListStyle12UI25 extends ModMixListStyle12BaseUI {

    private RecyclerView recyclerView;
    private ModMixListStyle12SpecialAdapter mAdapter;

    public ModMixListStyle12UI25(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui25, parent, false));
    }

    @Override
    public void assignView() {
        recyclerView = retrieveView(R.id.special_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        mAdapter = new ModMixListStyle12SpecialAdapter(mContext, relation_vod_module_sign);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp right gap after every child except the last. For example, with three
                // items, positions 0 and 1 get 10dp and position 2 gets 0, so the strip ends
                // flush.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = SizeUtils.dp2px(0f);
                } else {
                    outRect.right = SizeUtils.dp2px(10f);
                }
            }
        });
    }

    @Override
    public void setData(Mix12Bean bean, int position) {

        ArrayList<Mix12Bean> commentList = bean.getCommentList();
        // A null or empty list clears the adapter's previous data.
        if (commentList != null && commentList.size() > 0) {
            mAdapter.setData(commentList);
        } else {
            mAdapter.setData(new ArrayList<Mix12Bean>());
        }
    }

    /**
     * Overridden empty, so no base listeners are installed for this row.
     */
    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {

    }
}
