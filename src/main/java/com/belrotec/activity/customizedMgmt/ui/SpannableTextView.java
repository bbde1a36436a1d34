/*
 * A text view that colors up to three substrings of its text, each in its own color. The
 * substrings and colors come from XML attributes, or are passed later through setColorText. The
 * two attribute constructors read three substring/color pairs and color the existing text at once
 * if there is any. The one-argument constructor skips attributes and marks every color unset. A
 * color of -1 means unset, and the matching substring stays uncolored.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.StyleableRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.belrotec.R;

public class SpannableTextView extends AppCompatTextView {
    private int mTvColorStartTextColor;
    private int mTvColorMiddleTextColor;
    private int mTvColorEndTextColor;

    public SpannableTextView(Context context) {
        super(context);
        mTvColorStartTextColor = mTvColorMiddleTextColor = mTvColorEndTextColor = -1;
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SpannableTextView);
        String tvSpecPrice = getTextString(ta, 4);
        mTvColorStartTextColor = getTextColor(ta, 5);
        String tvSpecCount = getTextString(ta, 2);
        mTvColorMiddleTextColor = getTextColor(ta, 3);
        String tvSpecTips = getTextString(ta, 0);
        mTvColorEndTextColor = getTextColor(ta, 1);
        ta.recycle();

        // Without initial text there is nothing to color, and the attribute strings are dropped
        // here. Later coloring therefore needs setColorText with explicit fragments.
        if (getText() == null || getText().equals("")) {
            return;
        }

        initColorText(getText().toString(), tvSpecPrice, tvSpecCount, tvSpecTips);
    }

    /**
     * A fragment is colored only at its first occurrence, and only if its color is set, it is
     * non-empty and allText contains it. For example, allText "$99 x2 left" with textStart "x2"
     * spans indices 4 to 6. Fragments must be non-null, because isEmpty is called on them.
     */
    private void initColorText(String allText, String textStart, String textMiddle, String textEnd) {
        SpannableString spannableString = new SpannableString(allText);
        if (mTvColorStartTextColor != -1 && !textStart.isEmpty() && allText.contains(textStart)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mTvColorStartTextColor);
            int start1Pos = allText.indexOf(textStart);
            spannableString.setSpan(colorSpan, start1Pos, start1Pos + textStart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (mTvColorMiddleTextColor != -1 && !textMiddle.isEmpty() && allText.contains(textMiddle)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mTvColorMiddleTextColor);
            int start2Pos = allText.indexOf(textMiddle);
            spannableString.setSpan(colorSpan, start2Pos, start2Pos + textMiddle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (mTvColorEndTextColor != -1 && !textEnd.isEmpty() && allText.contains(textEnd)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mTvColorEndTextColor);
            int start3Pos = allText.indexOf(textEnd);
            spannableString.setSpan(colorSpan, start3Pos, start3Pos + textEnd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spannableString);
    }

    public void setColorText(String allText, String textStart, String textMiddle, String textEnd) {
        initColorText(allText, textStart, textMiddle, textEnd);
    }

    /**
     * Returns an empty string for an absent attribute, which initColorText treats as nothing to
     * color.
     */
    private String getTextString(TypedArray ta, @StyleableRes int resId) {
        String text = "";
        if (ta.hasValue(resId)) {
            text = ta.getString(resId);
        }

        return text;
    }

    @ColorInt
    private int getTextColor(TypedArray ta, @StyleableRes int resId) {
        // -1 serves as the unset marker checked in initColorText, both when the attribute is
        // absent and as getColor's fallback.
        int color = -1;
        if (ta.hasValue(resId)) {
            color = ta.getColor(resId, -1);
        }

        return color;
    }
}
