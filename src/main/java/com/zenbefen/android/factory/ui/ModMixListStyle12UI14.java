/*
 * Shows a horizontal strip of recommended items inside a mix-list row. assignView creates the
 * strip's layout manager and one ModMixListStyle12RecommendAdapter. Each setData call only
 * replaces that adapter's list, so assignView must have run first.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12RecommendAdapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;

import java.util.ArrayList;

public class ModMixListStyle12UI14 extends ModMixListStyle12BaseUI {

    private ModMixListStyle12RecommendAdapter mAdapter;
    private RecyclerView recyclerView;

    public ModMixListStyle12UI14(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui14, parent, false));
    }

    @Override
    public void assignView() {

        recyclerView = (RecyclerView) retrieveView(R.id.recommend_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        mAdapter = new ModMixListStyle12RecommendAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the strip's scrolls are not passed on to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        // Only the recommend list is bound here; no other bean field is shown by this row.
        ArrayList<Mix12Bean> recommendList = bean.getRecommendList();
        // A null or empty list clears the adapter's previous items.
        if (recommendList != null && recommendList.size() > 0) {
            mAdapter.setData(recommendList);
        } else {
            mAdapter.setData(new ArrayList<Mix12Bean>());
        }
    }

    /**
     * This empty override ignores the remove listener for this row.
     */
    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {

    }
}
