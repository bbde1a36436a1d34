/*
 * Draws a centered row of dots, one per page, and gives the current page's dot its own color.
 * setTotalPage sets the dot count and pulls the current page back into range. setCurrentPage
 * ignores out-of-range pages and redraws only on a real change, and onDraw reads both fields.
 */
package com.belrotec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GalleryIndicatorView extends View {
	/**
	 * -1 means no dot is highlighted until setCurrentPage picks a page.
	 */
	private int mCurrentPage = -1;
	private int mTotalPage = 0;

	public GalleryIndicatorView(Context context) {
		super(context);
	}

	public GalleryIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalPage(int totalPage) {
		mTotalPage = totalPage;
		if (mCurrentPage >= mTotalPage)
			mCurrentPage = mTotalPage - 1;
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setCurrentPage(int nPage) {
		if (nPage < 0 || nPage >= mTotalPage) {
			return;
		}
		if (mCurrentPage != nPage) {
			mCurrentPage = nPage;
			invalidate();
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		this.getDrawingRect(rect);

		int nCircleWidth = 7;
		int nCircleWidth2 = nCircleWidth;
		int nStep = nCircleWidth * 3;

		// Places the centers symmetrically: width 100 and 3 pages gives x = (100 - 42) / 2 = 29,
		// so the centers fall at 29, 50 and 71, with a 7 px gap between dots of radius 7.
		int x = (rect.width() - nStep * (mTotalPage - 1)) / 2;
		int y = rect.height() / 2;
		for (int i = 0; i < mTotalPage; ++i) {
			paint.setColor(0xffe7e7e7);
			if (i == mCurrentPage)
				paint.setColor(0xffcecece);

			canvas.drawCircle(x, y, nCircleWidth2, paint);
			x += nStep;
		}
	}
}
