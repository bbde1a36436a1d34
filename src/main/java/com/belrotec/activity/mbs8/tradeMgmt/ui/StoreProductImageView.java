/*
 * Product picture whose height follows its width at 1.35 to 1, unless a parent fixes the height.
 */
package com.belrotec.activity.mbs8.tradeMgmt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Product picture of the store's product grid: 1.35 times as high as wide unless the height is fixed.
 */
public class StoreProductImageView extends ImageView {

    public StoreProductImageView(Context context) {
        this(context, null);
    }

    public StoreProductImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height, such as a fixed dp value or a weighted slot, is honoured as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height is the width times 1.35, truncated. For example, 200 px wide gives 270 px
        // high.
        setMeasuredDimension(width, (int) (width * 1.35f));
    }
}
