/*
 * Lays out coupon tags in a single left-to-right row and hides any that do not fit the width.
 * addText wraps each string in a CouponView, a frame holding one padded, styled TextView, and
 * appends it. onLayout then places the children in order with a 10dp gap and collapses each child
 * from the first one that would overflow onward.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.Tools;

public class CouponLayout extends RelativeLayout {

    public CouponLayout(Context context) {
        this(context, null);
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // layoutWidth is the running right edge. The gap is skipped only while it is still 0,
        // which happens just for the first child when left padding is zero; with left padding, a
        // gap precedes the first child too. For example, with padding 0, a 30px gap and widths 100
        // and 80, the lefts are 0 and 130 and the right edge is 210.
        int layoutWidth = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            final int W = child.getMeasuredWidth();
            final int H = child.getMeasuredHeight();
            layoutWidth += layoutWidth == 0 ? 0 : Tools.dp2px(getContext(), 10);
            layoutWidth += W;
            // A child is kept only if it fits, together with the right padding, within the
            // layout's width.
            if (layoutWidth + getPaddingRight() <= r - l) {
                // Children are placed at top 0, so top padding is not applied.
                int left = layoutWidth - W;
                child.layout(left, 0, left + W, H);
            } else {//不占用空间
                // The running width has already been advanced and never shrinks, so once one child
                // fails, every later child fails too and is hidden.
                child.layout(0, 0, 0, 0);
                child.setVisibility(GONE);
            }
        }
        requestLayout();
        invalidate();
    }

    public void addText(CharSequence text) {
        CouponView child = new CouponView(getContext());
        child.setText(text);
        addView(child);
    }

    /**
     * As a non-static inner class, a CouponView can only be created through a CouponLayout
     * instance, as addText does.
     */
    public class CouponView extends FrameLayout {

        TextView mTextView;

        public CouponView(@NonNull Context context) {
            this(context, null);
        }

        public CouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context, attrs);
        }

        private void init(Context context, AttributeSet attrs) {
            setBackgroundColor(context.getResources().getColor(R.color.bg_layout_coupon));
            mTextView = new TextView(context);
            mTextView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            int padding4 = Tools.dp2px(context, 4);
            int padding1 = Tools.dp2px(context, 1);
            mTextView.setPadding(padding4, padding1, padding4, padding1);
            mTextView.setBackgroundResource(R.drawable.bg_text_coupon);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.F4));
            mTextView.setTextColor(getResources().getColor(R.color.c10));
            // Clearing first ensures the frame holds only mTextView.
            removeAllViews();
            addView(mTextView);

            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CouponView);
            // Index 0 is the first attribute of the CouponView styleable; the text is applied only
            // when Tools.isNotNull accepts it.
            String text = array.getString(0);
            if (Tools.isNotNull(text)) {
                setText(text);
            }
            array.recycle();
        }

        public void setText(CharSequence text) {
            mTextView.setText(text);
        }
    }
}
