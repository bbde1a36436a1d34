/*
 * onFinishInflate walks the inflated children, nested groups included, and gives every RadioButton
 * the same checked-change handler. When a button turns on, the handler walks the tree again to
 * turn every other RadioButton off, then reports the checked button's id. Buttons added after
 * inflation are not bound.
 */
package com.belrotec.activity.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested rows: checking one button unchecks the others and
 * reports its id.
 */
public class CustomRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mListener;
    private boolean mUpdating;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this::onButtonChecked);
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean checked) {
        // Only a button turning on counts. The unchecking below fires calls with checked false,
        // and mUpdating makes any call during that walk return at once.
        if (!checked || mUpdating) {
            return;
        }
        mUpdating = true;
        uncheckOthers(this, button);
        mUpdating = false;
        if (mListener != null) {
            // The id is reported after all other buttons are off, so the listener sees exactly one
            // checked button.
            mListener.onCheckedChanged(this, button.getId());
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The checked button itself is skipped, and since it is not a ViewGroup, it is not
            // walked either.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
