/*
 * Shrinks its width after normal measuring to the widest laid-out line plus the compound padding,
 * so short text does not fill all the width it was offered. The width is raised to the
 * background's intrinsic width when that is larger. It is then capped by RCMaxWidth from XML when
 * that value is nonzero. Height is kept exactly as the superclass measured it.
 */
package com.belrotec.im.customize;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import io.rong.imkit.R;

/**
 * 自动计算宽度
 */

@SuppressLint("AppCompatCustomView")
public class AutoWidthTextView extends TextView {


    /**
     * Pixel cap read from XML; 0 means no cap, which is also what the context-only constructor
     * leaves.
     */
    private int mMaxWidth;

    public AutoWidthTextView(Context context) {
        super(context);
    }

    public AutoWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidth(context, attrs);
    }

    public AutoWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidth(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoWidthTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWidth(context, attrs);
    }


    private void initWidth(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLinkTextView);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.AutoLinkTextView_RCMaxWidth, 0);
        // Also given to TextView so that text wraps within the same cap applied in onMeasure.
        setMaxWidth(mMaxWidth);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        float desired = 0;
        int line = layout.getLineCount();
        // Lines can wrap to different widths, so the widest one decides.
        for (int i = 0; i < line; i++) {
            desired = Math.max(desired, layout.getLineWidth(i) + 0);
        }

        int paddingLeft = getCompoundPaddingLeft();
        int paddingRight = getCompoundPaddingRight();
        desired = desired + paddingLeft + paddingRight + 0;

        if (getBackground() != null) {
            int bgWidth = getBackground().getIntrinsicWidth();
            desired = Math.max(desired, bgWidth);
        }

        if (mMaxWidth != 0) {
            desired = Math.min(desired, mMaxWidth);
        }

        int height = getMeasuredHeight();
        setMeasuredDimension((int) Math.ceil(desired), height);
    }
}
