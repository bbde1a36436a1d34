/*
 * Stand-in for the com.custom.vg.list wrapping list (not served by any registry): lays the
 * adapter's items left to right, wrapping to a new row when the width runs out, with the set
 * horizontal and vertical gaps, and reports taps on an item.
 */
package com.custom.vg.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomListView extends ViewGroup {
    private CustomAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int dividerWidth;
    private int dividerHeight;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindItems();
        }

        @Override
        public void onInvalidated() {
            bindItems();
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CustomAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        bindItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Horizontal gap between items in a row. */
    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    /** Vertical gap between rows. */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        requestLayout();
    }

    private void bindItems() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            });
            addView(child);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + dividerWidth + w > maxWidth) {
                height += rowHeight + dividerHeight;
                x = 0;
                rowHeight = 0;
            }
            x += (x > 0 ? dividerWidth : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            width = Math.max(width, x);
        }
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + dividerHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + dividerWidth;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
