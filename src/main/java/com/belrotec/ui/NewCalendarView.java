/*
 * Draws one month as a seven-column grid: a header row of weekday names, then up to six rows of
 * day numbers. Signed days get a filled circle and white text, and today's date is tinted. The
 * month shown is a Calendar pinned to day 1. The month-move methods clear datelist and redraw, so
 * a caller moves the month first, then fills datelist for the new month and calls SetIndex.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Sign-in calendar of one month: a week-day row and the days, with the signed days (datelist)
 * circled. clickLeftMonth/clickRightMonth move the month and return it as "year-month".
 */
public class NewCalendarView extends View {
	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
	/**
	 * Read on every draw by isSigned; only dates in the shown year and month have any effect.
	 */
	public List<Date> datelist = new ArrayList<Date>();
	/**
	 * When false, today is not tinted even while the current month is shown.
	 */
	public boolean isCurrentMonth = true;
	/**
	 * Kept on day 1, so DAY_OF_WEEK gives the weekday the month starts on and adding months never
	 * shifts the day.
	 */
	private final Calendar month = Calendar.getInstance();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NewCalendarView(Context context) {
		this(context, null);
	}

	public NewCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		markPaint.setColor(0xFFFF6A6A);
	}

	public String getYearAndmonth() {
		return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
	}

	public String clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		datelist = new ArrayList<Date>();
		invalidate();
		return getYearAndmonth();
	}

	public String clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		datelist = new ArrayList<Date>();
		invalidate();
		return getYearAndmonth();
	}

	/** Redraws with the signed days that were set in datelist. */
	public void SetIndex() {
		invalidate();
	}

	/**
	 * Scans the whole list for each day, so one draw costs days × datelist size checks.
	 */
	private boolean isSigned(int day) {
		Calendar c = Calendar.getInstance();
		for (Date d : datelist) {
			c.setTime(d);
			if (c.get(Calendar.YEAR) == month.get(Calendar.YEAR) && c.get(Calendar.MONTH) == month.get(Calendar.MONTH)
					&& c.get(Calendar.DAY_OF_MONTH) == day) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is the width rounded down to a multiple of 7, giving seven rows of equal
		// height, e.g. width 703 gives height 700.
		setMeasuredDimension(width, width / 7 * 7);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / 7f;
		float rowHeight = getHeight() / 7f;
		// ascent is negative, so subtracting half of ascent plus descent puts the text's middle on
		// the baseline y passed in.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		textPaint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cell * i + cell / 2, rowHeight / 2 - textOffset, textPaint);
		}
		Calendar today = Calendar.getInstance();
		boolean thisMonth = isCurrentMonth && today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
				&& today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
		// Sunday gives 0, so the columns run Sunday to Saturday in the order of WEEK.
		int first = month.get(Calendar.DAY_OF_WEEK) - 1;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			// E.g. a month starting on Wednesday has first = 3, so day 1 sits in column 3 of row 1
			// and day 5 (index 7) starts row 2. The largest index, 6 + 31 − 1 = 36, lands in row
			// 6, the last of the seven rows.
			int index = first + day - 1;
			float cx = cell * (index % 7) + cell / 2;
			float cy = rowHeight * (index / 7 + 1) + rowHeight / 2;
			if (isSigned(day)) {
				canvas.drawCircle(cx, cy, Math.min(cell, rowHeight) / 2 - 2, markPaint);
				textPaint.setColor(Color.WHITE);
			} else {
				// Today's date takes the mark colour only when the shown month is the current one
				// and isCurrentMonth allows it.
				textPaint.setColor(thisMonth && day == today.get(Calendar.DAY_OF_MONTH) ? 0xFFFF6A6A : Color.DKGRAY);
			}
			canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
		}
	}
}
