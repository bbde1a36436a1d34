/*
 * Draws a row of page dots, one per page, with the current page in a highlight color. The row can
 * be placed left, centered or right. onDraw computes the starting x through
 * setIndicatorViewPosition and then steps x by one spacing per dot. x and y are fields shared with
 * drawCircle.
 */
package com.belrotec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrotec.utils.DensityUtil;

public class FirstFragmentTopImagesIndicatorView extends View {

	/**
	 * -1 means no dot is highlighted until setCurrentPage picks a valid page.
	 */
	private int mCurrentPage = -1;
	private int mTotalPage = 0;
	private Context context;
	private IndicatorViewPosition viewPosition = IndicatorViewPosition.CENTER;
	int x, y, space, radius;

	public FirstFragmentTopImagesIndicatorView(Context context) {
		super(context);
		this.context = context;
	}

	public FirstFragmentTopImagesIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setTotalPage(int totalPage) {
		mTotalPage = totalPage;
		// When the page count shrinks, the current page is pulled back to the last page; a count
		// of 0 gives -1. This method does not redraw.
		if (mCurrentPage >= mTotalPage) {
			mCurrentPage = mTotalPage - 1;
		}
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setCurrentPage(int pageIndex) {
		// Out-of-range indexes and the page already shown are ignored, so a redraw only happens on
		// a real change.
		if (pageIndex < 0 || pageIndex >= mTotalPage) {
			return;
		}
		if (mCurrentPage == pageIndex) {
			return;
		}
		mCurrentPage = pageIndex;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		getDrawingRect(rect);

		// Radius 4 dp and spacing 12 dp are converted to pixels on every draw.
		radius = DensityUtil.dip2px(context, 4);
		space = DensityUtil.dip2px(context, 12);

		setIndicatorViewPosition(viewPosition, rect);
		// Dots sit 25 px above the bottom of the drawing rectangle.
		y = rect.height() - 25;
		for (int i = 0; i < mTotalPage; i++) {
			int strokeColor = 0xff635f72;
			int fillColor = 0xffcdcbd5;
			if (i == mCurrentPage) {
				strokeColor = 0xfff2f2f2;
				fillColor = 0xffe00468;
			}
			drawCircle(paint, strokeColor, fillColor, canvas);
			x += space;
		}

	}

	public void setPosition(IndicatorViewPosition position) {
		viewPosition = position;
		invalidate();
	}

	public void setIndicatorViewPosition(IndicatorViewPosition viewPosition, Rect rect) {

		space = DensityUtil.dip2px(context, 12);
		switch (viewPosition) {
		case CENTER:
			// The centers span space * (n - 1). With a 1080 px width, space 36 and 5 pages, x =
			// (1080 - 144) / 2 = 468, so the dots are at 468 through 612.
			x = (rect.width() - (space * (mTotalPage - 1))) / 2;
			break;
		case LEFT:
			x = space;
			break;
		case RIGHT:
			// RIGHT puts the last dot's center one spacing in from the right edge.
			x = rect.width() - (space * (mTotalPage - 1)) - space;
			break;
		default:
			x = (rect.width() - (space * (mTotalPage - 1))) / 2;
			break;
		}

	}

	private void drawCircle(Paint paint, int strokeColor, int fillColor, Canvas canvas) {

		// The fill is drawn first, then the outline in the stroke color on top, using the same
		// paint.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);

		canvas.drawCircle(x, y, radius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(strokeColor);
		canvas.drawCircle(x, y, radius, paint);
	}

	public enum IndicatorViewPosition {
		LEFT, CENTER, RIGHT,
	}
}
