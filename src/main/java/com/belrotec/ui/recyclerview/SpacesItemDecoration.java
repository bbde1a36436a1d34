/*
 * Insets every item of a RecyclerView by half of one pixel gap on all four sides, so neighbouring
 * items end up a full gap apart.
 */
package com.belrotec.ui.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same gap (pixels) on every side of each item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a space of 10 puts 5 on each side, making 10 between items; a space of
        // 7 gives 3 each side, so 6 between.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
