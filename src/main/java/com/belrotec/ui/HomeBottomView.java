/*
 * Footer block of the home page: createView makes a plain TextView, and setData fills in the title
 * and styles it with padding, a resource color and centered gravity.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.utils.DensityUtil;

public class HomeBottomView extends AbstractCustomView {
    private TextView textView;

    public HomeBottomView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        textView = new TextView(context);
        return textView;
    }

    public void setData(@NonNull String title) {
        Context context = getView().getContext();
        // An empty title leaves whatever text the view already had, and the styling below is
        // applied either way.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        // The same padding, 8 passed through DensityUtil.dip2px, goes on all four sides.
        int padding = DensityUtil.dip2px(context, 8.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(context.getResources().getColor(R.color.c5));
        textView.setGravity(Gravity.CENTER);
    }
}
