/*
 * Adds uniform spacing around grid items. Every item gets the top and left offsets. Items at the
 * end of each row or column, and items in the final row or column, also get the matching right or
 * bottom offset, so the grid is padded on all four sides.
 */
package com.belrotec.ui.find.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemsDecoration extends RecyclerView.ItemDecoration {
    private int mTop;
    private int mLeft;

    /**
     * @param top  condition top
     * @param left condition left
     */
    public ItemsDecoration(int top, int left) {
        mTop = top;
        mLeft = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast assumes the RecyclerView uses a GridLayoutManager; any other manager type
        // throws ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int total = layoutManager.getItemCount();
        int remainder = total % layoutManager.getSpanCount();//最后一行不满时的个数
        int position = parent.getChildAdapterPosition(view);

        /**
         * 设置Orientation方向
         * StaggeredGridLayoutManager.VERTICAL = LinearLayoutManager.VERTICAL = RecyclerView.VERTICAL = 1
         * StaggeredGridLayoutManager.HORIZONTAL = LinearLayoutManager.HORIZONTAL = RecyclerView.HORIZONTAL = 0
         */
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {//竖直方向的
            // Example with span 3: 7 items leave remainder 1, so only position 6 gets a bottom
            // offset. 6 items leave remainder 0, so positions 3, 4 and 5 get it.
            if (remainder == 0) {
                //如果正好整除 则最后SpanCount个设置 bottom
                if (position > total - layoutManager.getSpanCount() - 1) {
                    outRect.bottom = mTop;
                }
            } else {
                //如果没有整除 则最后remainder个设置 bottom
                if (position > total - remainder - 1) {
                    outRect.bottom = mTop;
                }
            }

            // 如果position+1能够被SpanCount整除 则最后一列的设置 right
            if ((position + 1) % layoutManager.getSpanCount() == 0) {
                outRect.right = mLeft;
            }
            outRect.top = mTop;
            outRect.left = mLeft;
        } else {//水平方向的
            // Horizontal grids swap the roles: the last column gets the right offset, and the item
            // ending each column gets the bottom offset.
            if (remainder == 0) {
                //如果正好整除 则最后SpanCount个设置 right
                if (position > total - layoutManager.getSpanCount() - 1) {
                    outRect.right = mLeft;
                }
            } else {
                //如果没有整除 则最后remainder个设置 right
                if (position > total - remainder - 1) {
                    outRect.right = mLeft;
                }
            }

            // 如果position+1能够被SpanCount整除 则最后一行的设置 bottom
            if ((position + 1) % layoutManager.getSpanCount() == 0) {
                outRect.bottom = mTop;
            }
            outRect.top = mTop;
            outRect.left = mLeft;
        }

    }
}
