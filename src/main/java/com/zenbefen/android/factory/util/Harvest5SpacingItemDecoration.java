package com.zenbefen.android.factory.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing between columns,
 * verticalSpacing above every row but the first; with includeEdge the outer edges get them too.
 */
public class Harvest5SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public Harvest5SpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? verticalSpacing : 0;
        }
    }
}
