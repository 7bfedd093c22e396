package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the apps module's grid: spacing between the columns (none at the outer edges, each
 * cell giving up an equal share) and rowSpacing above every row but the first.
 */
public class AppStyle2SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int rowSpacing;

    public AppStyle2SpacingItemDecoration(int spanCount, int spacing, int rowSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }
}
