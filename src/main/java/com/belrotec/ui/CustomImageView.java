/*
 * Shows an ImageView whose height follows the aspect ratio of its drawable at the width offered by
 * the parent.
 */
package com.belrotec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height spec becomes EXACTLY parentWidth × minHeight / minWidth; e.g. a 200×100 drawable
     * in a 720 px width spec gives 360 px. With no drawable, normal measuring applies.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.getDrawable();
        if (d != null) {
            // keep the drawable's aspect ratio at the measured width
            float   width = d.getMinimumWidth();
            float   height = d.getMinimumHeight();
            float rate = height/width;
            int parentWidth  = View.MeasureSpec.getSize(widthMeasureSpec);
            int widthHight = (int)(parentWidth * rate);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthHight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
