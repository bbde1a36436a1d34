/*
 * Builds a title TextView from three parts: its own XML text, then two more strings read from
 * styled attributes, with each part tinted in its own color. All work happens once in init, which
 * the two attribute-taking constructors call. init reads five values from the TypedArray and
 * recycles it, then joins the parts into one SpannableString with a ForegroundColorSpan over each
 * part that has a color. The private getters turn a missing attribute into an empty string or -1,
 * and -1 leaves a part uncolored.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StyleableRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.belrotec.R;
import com.belrotec.utils.Tools;

/**
 * <p>表单型View需要的有提示文案的文本标题view</p>
 */

public class FormItemTitleTextView extends AppCompatTextView {
    /**
     * Created from code there is no AttributeSet, so init is not run and the text stays as set.
     */
    public FormItemTitleTextView(Context context) {
        super(context);
    }

    public FormItemTitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormItemTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The numbered indices below point into R.styleable.FormItemTitleTextView, and every value
        // must be read before recycle hands the array back.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FormItemTitleTextView);
        int sumaryTextColor = getTextColor(ta, 3);
        String sumaryText = getTextString(ta, 1);
        int requiredTipTextColor = getTextColor(ta, 4);
        String requifedTip = getTextString(ta, 0);
        int requiredTipResultTextColor = getTextColor(ta, 5);
        ta.recycle();

        String originText = Tools.isNotNull(getText()) ? getText().toString() : "";

        // Span ranges are running offsets into this string: with parts of length 4, 6 and 1 they
        // come out as [0,4), [4,10) and [10,11).
        SpannableString spStr = new SpannableString(originText + sumaryText + requifedTip);

        if (sumaryTextColor != -1 && Tools.isNotNull(originText)) {
            final ForegroundColorSpan s = new ForegroundColorSpan(sumaryTextColor);
            spStr.setSpan(s, 0, originText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (requiredTipTextColor != -1 && Tools.isNotNull(sumaryText)) {
            final ForegroundColorSpan s = new ForegroundColorSpan(requiredTipTextColor);
            spStr.setSpan(s, originText.length(), originText.length() + sumaryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (requiredTipResultTextColor != -1 && Tools.isNotNull(requifedTip)) {
            final ForegroundColorSpan s = new ForegroundColorSpan(requiredTipResultTextColor);
            spStr.setSpan(s, originText.length() + sumaryText.length(), originText.length() + sumaryText.length() + requifedTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spStr);

    }

    @Nullable
    private String getTextString(TypedArray ta, @StyleableRes int index) {
        // A missing attribute gives an empty string, so the concatenation and the length sums in
        // init still work.
        return ta.hasValue(index) ? ta.getString(index) : "";
    }

    @ColorInt
    private int getTextColor(TypedArray ta, @StyleableRes int index) {
        return ta.hasValue(index) ? ta.getColor(index, -1) : -1;
    }
}
