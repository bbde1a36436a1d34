package com.belrotec.ui.revisionMgmt;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap (pixels) around the items of a grid: half of it on each side, the full gap below.
 */
public class RecyclerViewSpacesDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerViewSpacesDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
