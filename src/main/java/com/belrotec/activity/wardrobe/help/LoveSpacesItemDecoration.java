/*
 * Adds horizontal gaps between RecyclerView items: the item at layout position 0 gets space on
 * both its left and right, and every other item gets it only on its right, so neighbours end up
 * one space apart.
 */
package com.belrotec.activity.wardrobe.help;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 爱心馆RecyclerView item的间隔
 */
public class LoveSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public LoveSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = space;
        } else {
            outRect.left = 0;
        }
        outRect.right = space;
    }
}
