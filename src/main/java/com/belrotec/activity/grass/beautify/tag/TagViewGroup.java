/*
 * Builds the dot and a text box in code and orders them by DIRECTION, so the text sits left or
 * right of the dot. Clicks on each part go to one OnTagGroupClickListener. BLBeautifyImageView
 * creates one of these per tag and places it so the dot lands on the tag's anchor.
 */
package com.belrotec.activity.grass.beautify.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.activity.grass.beautify.tag.views.ITagView;

/**
 * One tag on a picture: a dot at the anchor and the tag's text beside it. Clicks on the text, on
 * the dot and long presses go to the OnTagGroupClickListener.
 */
public class TagViewGroup extends LinearLayout {
    private final TagTextView mText;
    private final View mCircle;

    public interface OnTagGroupClickListener {
        void onTagClick(TagViewGroup container, ITagView view, int index);

        void onLongPress(TagViewGroup container);

        void onCircleClick(TagViewGroup container);

        void onScroll(TagViewGroup container, float x, float y);
    }

    static class TagTextView extends TextView implements ITagView {
        TagTextView(Context context) {
            super(context);
        }
    }

    public TagViewGroup(Context context, String text, DIRECTION direction) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // The dot is 8 dp in pixels; at a density of 2 it is 16 px, and the text gets 16 px of
        // side padding and 4 px above and below.
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        mCircle = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xffffffff);
        mCircle.setBackground(circle);
        mText = new TagTextView(context);
        mText.setText(text);
        mText.setTextColor(0xffffffff);
        mText.setBackgroundColor(0x99000000);
        mText.setPadding(dot, dot / 4, dot, dot / 4);
        // LEFT_CENTER puts the text first, so it stands left of the dot; BLBeautifyImageView
        // relies on the dot being child 1 then and child 0 otherwise.
        if (direction == DIRECTION.LEFT_CENTER) {
            addView(mText);
            addView(mCircle, new LayoutParams(dot, dot));
        } else {
            addView(mCircle, new LayoutParams(dot, dot));
            addView(mText);
        }
    }

    public void setOnTagGroupClickListener(final OnTagGroupClickListener listener) {
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is the only tag view, so the index is always 0.
                listener.onTagClick(TagViewGroup.this, mText, 0);
            }
        });
        mCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCircleClick(TagViewGroup.this);
            }
        });
        OnLongClickListener longClick = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongPress(TagViewGroup.this);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        };
        // Set on the group and on both children, because the children have click listeners and
        // take the touches on their own area.
        setOnLongClickListener(longClick);
        mText.setOnLongClickListener(longClick);
        mCircle.setOnLongClickListener(longClick);
    }
}
