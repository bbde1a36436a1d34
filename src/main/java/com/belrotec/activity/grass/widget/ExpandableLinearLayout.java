/*
 * Counts the items given to addItem and hides every one after the second. While any item is
 * hidden, a single bottom text is kept as the last child; a click on it shows all children and
 * removes it.
 */
package com.belrotec.activity.grass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical list that shows its first two items; when it holds more, a text under them
 * (setHideText) shows the rest on a click.
 */
public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener {
    private static final int SHOW_COUNT = 2;
    private TextView mBottom;
    private String mHideText = "";
    private int mItemCount;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void removeAllViews() {
        // Resets the count so the next two items show again; the bottom text is removed with the
        // rest but kept for reuse.
        super.removeAllViews();
        mItemCount = 0;
    }

    /**
     * The bottom text is taken out and added back after the new item, so it always stays last.
     */
    public void addItem(View view) {
        if (mBottom != null)
            removeView(mBottom);
        addView(view);
        // Example: the first two items stay visible; the third and later ones are hidden, even
        // after an earlier expand, and the bottom text comes back.
        if (++mItemCount > SHOW_COUNT) {
            view.setVisibility(GONE);
            if (mBottom == null) {
                mBottom = new TextView(getContext());
                mBottom.setOnClickListener(this);
            }
            mBottom.setText(mHideText);
            addView(mBottom);
        }
    }

    public void setHideText(String text) {
        mHideText = text;
        if (mBottom != null)
            mBottom.setText(text);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(VISIBLE);
        removeView(mBottom);
    }
}
