/*
 * Styles a TextView as a small inline label: a 3 dp left margin, centered text, the
 * promote_label_bg background, 3 dp horizontal and 2 dp vertical padding, and 10 sp text.
 */
package com.belrotec.ui.newproduct;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;

public class ProductLabelView extends TextView {
    public ProductLabelView(Context context) {
        super(context);
        init();
    }

    public ProductLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // These LinearLayout params are only a default. Adding the view with its own params
        // replaces them, margin included.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Tools.dp2px(getContext(), 3), 0, 0, 0);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.promote_label_bg);
        setTextColor(getResources().getColor(R.color.c10));
        setPadding(Tools.dp2px(getContext(), 3), Tools.dp2px(getContext(), 2), Tools.dp2px(getContext(), 3), Tools.dp2px(getContext(), 2));
        // The size is passed as pixels, so setTextSize does no further scaling on the value
        // returned by sp2px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(getContext(), 10));
    }
}
