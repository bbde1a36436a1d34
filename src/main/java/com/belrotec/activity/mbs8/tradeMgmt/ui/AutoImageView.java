/*
 * An image view that keeps its picture's proportions and crops to fill when its bounds are fixed.
 */
package com.belrotec.activity.mbs8.tradeMgmt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Product picture of the order and comment rows: keeps the picture's proportions, taking its height
 * from the width it is given.
 */
public class AutoImageView extends ImageView {

    public AutoImageView(Context context) {
        this(context, null);
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With adjusted bounds the view sizes itself to the drawable's aspect ratio, so a given
        // width sets the height.
        setAdjustViewBounds(true);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
