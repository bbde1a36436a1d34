/*
 * Styles a TextView as a small inline label with the same settings as ProductLabelView: a 3 dp
 * left margin, centered text, the promote_label_bg background, 3 dp and 2 dp padding, and 10 sp
 * text.
 */
package com.belrotec.ui.newproduct;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;

/**
 * The suppression lets the class extend the platform TextView rather than an AppCompat one, so
 * AppCompat tinting does not apply to it.
 */
@SuppressLint("AppCompatCustomView")
public class RecentlyBrowseProductLabelView extends TextView {
    public RecentlyBrowseProductLabelView(Context context) {
        super(context);
        init();
    }

    public RecentlyBrowseProductLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // These params serve only as a default; adding the view with explicit params replaces them
        // and this margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Tools.dp2px(getContext(), 3), 0, 0, 0);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.promote_label_bg);
        setTextColor(getResources().getColor(R.color.c10));
        setPadding(Tools.dp2px(getContext(), 3), Tools.dp2px(getContext(), 2), Tools.dp2px(getContext(), 3), Tools.dp2px(getContext(), 2));
        // The value from sp2px is given in pixels, so setTextSize does no second unit conversion.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(getContext(), 10));
    }
}
