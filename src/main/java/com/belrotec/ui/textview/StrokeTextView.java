/*
 * Draws outlined text by stacking two text views. A companion TextView, built from the same
 * attributes, paints the text with a stroke-style paint in the stroke color, and this view's
 * normal fill text is drawn over it. Measurement, layout and layout params are forwarded to the
 * companion so both render at the same size. Its text is resynced from this view on every measure
 * pass.
 */
package com.belrotec.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.R;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Companion that renders only the outline; it is never added to a view hierarchy, so the
     * measure, layout and draw callbacks below drive it by hand.
     */
    private TextView borderText = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        borderText = new TextView(context, attrs, i);
        TypedArray arr = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.StrokeTextView, i, 0);
        // Index 0 is the first StrokeTextView attribute; white when unset.
        int strokeColor = arr.getColor(0, Color.WHITE);
        arr.recycle();
        init(strokeColor);
    }

    /**
     * Sets the outline color and copies gravity once, so a gravity changed later on this view is
     * not mirrored. The color is set after the attributes were applied, so it overrides any
     * textColor from XML for the outline.
     */
    public void init(int i) {
        TextPaint tp = borderText.getPaint();
        // Stroke width is in raw pixels, so the outline's thickness does not scale with screen
        // density.
        tp.setStrokeWidth(4);
        tp.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(i);
        borderText.setGravity(this.getGravity());
    }


    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        CharSequence charSequence = borderText.getText();
        // Resyncs the text only when it differs, then invalidates so the new outline gets drawn.
        if (charSequence == null || !charSequence.equals(this.getText())) {
            borderText.setText(this.getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);

    }

    protected void onDraw(Canvas canvas) {
        // Outline first, fill second; swapping these would cover the fill with the stroke.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
