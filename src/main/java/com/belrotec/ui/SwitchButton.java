/*
 * Tracks the thumb's place as position, from 0 (off) to 1 (on). setChecked starts a move from
 * wherever the thumb is. Each onDraw works out position from the time elapsed, draws the track in
 * a colour blended by position, and schedules another frame until the move is done.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a thumb that slides over setAnimationDuration ms.
 */
public class SwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private long duration = 250;
	/**
	 * animStart starts at 0, so the first draw finds the time long past duration and draws the
	 * thumb at rest.
	 */
	private float position;
	private long animStart;
	private float animFrom;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setAnimationDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setChecked(boolean checked) {
		// Read before the super call, which changes isChecked.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed) {
			// Starting from the current position lets a toggle halfway through turn back smoothly
			// instead of jumping.
			animFrom = position;
			animStart = System.currentTimeMillis();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float target = isChecked() ? 1f : 0f;
		long elapsed = System.currentTimeMillis() - animStart;
		if (duration <= 0 || elapsed >= duration) {
			position = target;
		} else {
			// Linear in time, e.g. duration 250, elapsed 100, from 0 to 1 gives 0.4.
			position = animFrom + (target - animFrom) * elapsed / duration;
			postInvalidateOnAnimation();
		}
		float h = getHeight(), w = getWidth(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(blend(0xFFDDDDDD, 0xFF4CD964, position));
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// The thumb's centre runs from r to w − r, e.g. w 100 and h 60 give 30 to 70.
		canvas.drawCircle(r + (w - h) * position, r, r - 2, paint);
	}

	/**
	 * Blends each colour channel linearly by f; alpha is always fully opaque.
	 */
	private static int blend(int from, int to, float f) {
		int a = 0xFF;
		int rr = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
		return Color.argb(a, rr, g, b);
	}
}
