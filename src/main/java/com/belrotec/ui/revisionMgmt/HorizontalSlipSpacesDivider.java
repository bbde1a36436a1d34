package com.belrotec.ui.revisionMgmt;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap (pixels) between the items of a horizontal row, none before the first.
 */
public class HorizontalSlipSpacesDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalSlipSpacesDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
