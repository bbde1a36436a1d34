/*
 * Draws a row of equal-width tabs with an underline that slides to the selected one. setTitle
 * builds one TextView per name inside the inflated container and sizes the underline from the
 * longest name. It then posts a step that reads the laid-out tab width, centers the underline and
 * calls switchTab(0). switchTab and onClick share mCurTab and mEachWidth: the underline is
 * animated from the old tab's offset to the new one, and the two text colors swap. Until that
 * posted step runs, mEachWidth is 0 and every underline offset computes to 0.
 */
package com.belrotec.ui.CustomerService;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

import java.util.ArrayList;
import java.util.List;

public class TitleView extends LinearLayout implements View.OnClickListener {


    /**
     * One view per title, in display order; a view's position in this list is the tab index passed
     * to the listener.
     */
    private List<TextView> mTextViews;
    /**
     * Index of the selected tab; switchTab reads it as the animation start and as the tab whose
     * color is reset.
     */
    private int mCurTab = 0;
    /**
     * Pixel width of one tab, read from the first tab after layout; all tabs share the width
     * equally through weight 1.
     */
    private int mEachWidth;
    private View mUnderline;
    private OnTabClickListener mListener;
    /**
     * Index 0 is the unselected text color and index 1 the selected one; both stay black when
     * attrs are absent or unset.
     */
    @ColorInt
    private int[] mTextColor = {Color.BLACK, Color.BLACK};

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.view_tab_with_underline, this);
        mUnderline = findViewById(R.id.id_view_underline);
        mTextViews = new ArrayList<>();

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(
                    attrs, R.styleable.TitleView);
            mTextColor[0] = arr.getColor(R.styleable.TitleView_TitleView_TextColor0, Color.BLACK);
            mTextColor[1] = arr.getColor(R.styleable.TitleView_TitleView_TextColor1, Color.BLACK);
            arr.recycle();
        }

    }

    public void setTitle(String... names) {
        if (names.length == 0)
            return;
        LinearLayout container = (LinearLayout) findViewById(R.id.id_layout_container);
        container.removeAllViews();
        mTextViews.clear();
        // Tracks the longest name; on equal lengths the earlier name stays because the comparison
        // is strict.
        String key = "";
        float textSize = 12;
        for (String name : names) {
            if (name.length() > key.length()) {
                key = name;
            }
            TextView textView = new TextView(getContext());
            // Width 0 with weight 1 gives every tab an equal share of the container.
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            textView.setText(name);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(this);
            textView.setTextColor(mTextColor[0]);
            textSize = textView.getTextSize();
            container.addView(textView);
            mTextViews.add(textView);
        }
        // Underline width is text pixel size times the longest name's character count, e.g. 36 px
        // and a four-character name give 144 px.
        mUnderline.getLayoutParams().width = (int) (textSize * key.length());
        container.requestLayout();
        invalidate();
        // Widths are only known after layout, so centering and the first selection wait for a
        // posted step.
        post(() -> {
            LayoutParams layoutParams = (LayoutParams) mUnderline.getLayoutParams();
            mEachWidth = mTextViews.get(0).getWidth();
            // Centers the underline in the first tab: a 360 px tab and a 144 px line give a 108 px
            // left margin; later tabs are reached by translation, not by margin.
            layoutParams.leftMargin = (mEachWidth - layoutParams.width) / 2;
            mUnderline.setLayoutParams(layoutParams);
            switchTab(0);
        });

    }

    @Override
    public void onClick(View v) {
        // indexOf gives -1 for a view not in the list, which switchTab then ignores.
        int index = mTextViews.indexOf(v);
        switchTab(index);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }


    public void switchTab(int index) {
        // Out-of-range indexes, including -1, leave the selection, colors and listener untouched.
        if (index < 0 || index >= mTextViews.size())
            return;
        // X moves from mCurTab*mEachWidth to index*mEachWidth, e.g. tab 0 to tab 2 with 360 px
        // tabs goes from 0 to 720 px.
        TranslateAnimation animation = new TranslateAnimation(mEachWidth * mCurTab, mEachWidth * index, 0, 0);
        // fillAfter keeps the underline drawn at the end position, since the animation does not
        // change its layout.
        animation.setFillAfter(true);
        // 200 ms per tab crossed: 0 to 2 takes 400 ms, and reselecting the same tab takes 0 ms.
        animation.setDuration(Math.abs(mCurTab - index) * 200);
        mUnderline.startAnimation(animation);
        mTextViews.get(mCurTab).setTextColor(mTextColor[0]);
        mCurTab = index;
        mTextViews.get(mCurTab).setTextColor(mTextColor[1]);
        // The listener also fires for the switchTab(0) posted by setTitle and when the current tab
        // is tapped again.
        if (mListener != null) {
            mListener.onClick(index);
        }

    }

    /**
     * 页签点击事件
     */
    public interface OnTabClickListener {
        void onClick(int index);
    }
}
