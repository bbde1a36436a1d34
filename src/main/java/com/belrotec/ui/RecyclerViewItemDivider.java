/*
 * Reserves a gap after every item but the adapter's last one and fills it with a line. The gap is
 * at the bottom for orientation 0 and on the right for any other value. getItemOffsets and onDraw
 * both use isLast, so a line is only drawn where space was reserved.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a list: a line of the given thickness (dp) and colour under each
 * item but the last; orientation 0 is a vertical list, 1 a horizontal one.
 */
public class RecyclerViewItemDivider extends RecyclerView.ItemDecoration {
	private final int orientation;
	private final int size;
	private final Paint paint = new Paint();

	public RecyclerViewItemDivider(Context context, int orientation, float sizeDp, int colorRes) {
		this.orientation = orientation;
		// Rounded to pixels but never below 1, e.g. 0.2 dp at density 1 rounds to 0 and becomes 1.
		this.size = Math.max(1, Math.round(sizeDp * context.getResources().getDisplayMetrics().density));
		paint.setColor(ContextCompat.getColor(context, colorRes));
	}

	private boolean isLast(View view, RecyclerView parent) {
		// Compares against the adapter's item count, not the children on screen, so only the true
		// last item goes without a line.
		return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (isLast(view, parent)) {
			outRect.set(0, 0, 0, 0);
		} else if (orientation == 0) {
			outRect.set(0, 0, 0, size);
		} else {
			outRect.set(0, 0, size, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (isLast(child, parent)) {
				continue;
			}
			if (orientation == 0) {
				// Spans the parent's width inside its padding, in the gap just below the child.
				c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
			} else {
				c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
			}
		}
	}
}
