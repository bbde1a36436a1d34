/*
 * Draws a grey track with a coloured span between two thumbs. Each thumb's position is kept as a
 * fraction from 0 to 1. Three mappings connect the fractions to typed values (toValue and
 * toNormalized of T) and to x positions (toScreen and toNormalized of float). A touch picks the
 * nearest thumb and drags it; the listener hears every move when setNotifyWhileDragging is on, and
 * always on release.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two thumbs choosing a range between an absolute minimum and maximum. The listener
 * hears the chosen values when a thumb is released, or while dragging when asked.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMin, absoluteMax;
	private final double absMin, absMax;
	/**
	 * Invariant kept by the two setters: 0 ≤ normalizedMin ≤ normalizedMax ≤ 1.
	 */
	private double normalizedMin = 0d, normalizedMax = 1d;
	private final float thumbRadius, lineHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean notifyWhileDragging;
	private int pressedThumb; // 0 none, 1 min, 2 max
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		absoluteMin = absoluteMinValue;
		absoluteMax = absoluteMaxValue;
		absMin = absoluteMinValue.doubleValue();
		absMax = absoluteMaxValue.doubleValue();
		float density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		lineHeight = 3 * density;
		setFocusable(true);
	}

	/**
	 * The track starts and ends one thumb radius in from the edges, so a thumb at 0 or 1 is never
	 * clipped.
	 */
	public float getSeekBarPadding() {
		return thumbRadius;
	}

	public void setNotifyWhileDragging(boolean flag) {
		notifyWhileDragging = flag;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public T getSelectedMinValue() {
		return toValue(normalizedMin);
	}

	public T getSelectedMaxValue() {
		return toValue(normalizedMax);
	}

	public void setSelectedMinValue(T value) {
		// When the absolute range is empty, the division in toNormalized is skipped and the thumb
		// goes to its own end.
		setNormalizedMinValue(absMax == absMin ? 0d : toNormalized(value));
	}

	public void setSelectedMaxValue(T value) {
		setNormalizedMaxValue(absMax == absMin ? 1d : toNormalized(value));
	}

	public void setNormalizedMinValue(double value) {
		// Clamped to the max thumb first, then into 0..1, so the min thumb can never pass the max
		// one.
		normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
		invalidate();
	}

	public void setNormalizedMaxValue(double value) {
		normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
		invalidate();
	}

	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		// E.g. absMin 0, absMax 1000 and normalized 0.25 give 250.0; for Integer and Long this is
		// rounded, not truncated.
		double v = absMin + normalized * (absMax - absMin);
		if (absoluteMin instanceof Integer) return (T) Integer.valueOf((int) Math.round(v));
		if (absoluteMin instanceof Long) return (T) Long.valueOf(Math.round(v));
		// Any Number type not matched above, such as Short, comes back as a Double.
		if (absoluteMin instanceof Float) return (T) Float.valueOf((float) v);
		return (T) Double.valueOf(v);
	}

	private double toNormalized(T value) {
		return (value.doubleValue() - absMin) / (absMax - absMin);
	}

	private float toScreen(double normalized) {
		// Maps 0 to thumbRadius and 1 to width − thumbRadius.
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double toNormalized(float x) {
		float width = getWidth() - 2 * thumbRadius;
		// E.g. width 300 and thumbRadius 24 give a 252 px track, and x = 150 gives (150 − 24) /
		// 252 = 0.5. Touches past either end clamp to 0 or 1, and a view too narrow for the track
		// gives 0.
		return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width fills the given size; the height fits a thumb's diameter plus vertical
		// padding.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
		paint.setColor(0xFFFF6A6A);
		canvas.drawRect(toScreen(normalizedMin), cy - lineHeight / 2, toScreen(normalizedMax), cy + lineHeight / 2, paint);
		for (double n : new double[]{normalizedMin, normalizedMax}) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(toScreen(n), cy, thumbRadius - 1, paint);
			paint.setColor(0xFFFF6A6A);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(toScreen(n), cy, thumbRadius - 1, paint);
			// Reset to FILL so the next thumb's white disc and the next frame's rects are filled.
			paint.setStyle(Paint.Style.FILL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) return false;
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float dMin = Math.abs(x - toScreen(normalizedMin)), dMax = Math.abs(x - toScreen(normalizedMax));
				// No thumb is taken if the touch is more than two radii from both. On a tie, a
				// touch left of the min thumb takes the min one and any other takes the max, so
				// two stacked thumbs can be pulled apart either way.
				pressedThumb = Math.min(dMin, dMax) > thumbRadius * 2 ? 0 : (dMin < dMax || (dMin == dMax && x < toScreen(normalizedMin)) ? 1 : 2);
				if (pressedThumb == 0) return super.onTouchEvent(event);
				setPressed(true);
				// Keeps a scrolling parent from taking over the drag once a thumb is held.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pressedThumb == 0) return false;
				if (pressedThumb == 1) setNormalizedMinValue(toNormalized(x));
				else setNormalizedMaxValue(toNormalized(x));
				if (notifyWhileDragging && listener != null) {
					listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pressedThumb == 0) return false;
				// Cleared before notifying, so the listener sees the bar already released.
				pressedThumb = 0;
				setPressed(false);
				if (listener != null) {
					listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
				}
				return true;
		}
		return false;
	}
}
