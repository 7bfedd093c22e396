/*
 * Shows one mix-list row with a title, an icon and a horizontal strip of portrait items.
 * assignView builds the strip once: a horizontal LinearLayoutManager, one
 * ModMixListStyle12PortraitAdapter and a spacing decoration. After that, setData only swaps the
 * adapter's list on each bind, so assignView must run before setData.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12PortraitAdapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModMixListStyle12UI12 extends ModMixListStyle12BaseUI {

    private RecyclerView recyclerView;
    private ModMixListStyle12PortraitAdapter mAdapter;

    public ModMixListStyle12UI12(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui12, parent, false));
    }

    @Override
    public void assignView() {

        recyclerView = (RecyclerView) retrieveView(R.id.portrait_recycler);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        // The adapter is created once per row and reused across binds; only its data changes in
        // setData.
        mAdapter = new ModMixListStyle12PortraitAdapter(mContext, relation_vod_module_sign);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing follows adapter position, with 15dp outer edges and 5dp gaps. With three
                // items, item 0 gets left 15, item 1 gets left 5, and item 2 gets left 5 and right
                // 15. With a single item the first branch wins, so it gets left 15 and no right
                // margin.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.left = SizeUtils.dp2px(15);
                } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = SizeUtils.dp2px(5);
                    outRect.right = SizeUtils.dp2px(15);
                } else {
                    outRect.left = SizeUtils.dp2px(5);
                }
            }
        });
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        ArrayList<Mix12Bean> portraitList = bean.getPortraitList();
        // A null or empty list clears the items from the adapter's previous bind.
        if (portraitList != null && portraitList.size() > 0) {
            mAdapter.setData(portraitList);
        } else {
            mAdapter.setData(new ArrayList<Mix12Bean>());
        }
        // Title and icon are set on every bind, even when the portrait list is empty.
        setTextView(R.id.portrait_title, bean.getTitle());
        setImageView(R.id.portrait_icon, bean.getImgUrl(), Util.toDip(22), Util.toDip(20), R.drawable.transparence);
    }

    /**
     * This empty override leaves the remove listener passed in unattached for this row.
     */
    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
    }
}
