/*
 * GridView that measures itself with an effectively unlimited AT_MOST height, so it reports the
 * full height of all its rows instead of scrolling within a smaller height.
 */
package com.belrotec.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ProductColorGridView extends GridView {

    public ProductColorGridView(Context context) {
        super(context);
    }


    public ProductColorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ProductColorGridView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        // Only this three-argument constructor turns off the overscroll effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE shifted right by 2 is the
        // largest size that fits the remaining size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
