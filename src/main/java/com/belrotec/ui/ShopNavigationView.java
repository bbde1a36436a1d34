/*
 * Wraps an inflated navigation row that holds an image and a label, built through the
 * AbstractCustomView hooks. createView inflates the layout, then viewCreate looks up the two
 * children, so the setters only work after viewCreate has run. Clicks are attached to the whole
 * root view rather than to either child.
 */
package com.belrotec.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;

public class ShopNavigationView extends AbstractCustomView {
    private TextView textView;
    private ImageView img;

    public ShopNavigationView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_navigation, parent, false);
        return view;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        img = (ImageView) view.findViewById(R.id.img);
        textView = (TextView) view.findViewById(R.id.textView);
    }

    public void setNavigationName(String text) {
        // A null or empty name leaves the previous label text in place instead of clearing it.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

    }

    public void setImgVisiable(int visibility) {
        img.setVisibility(visibility);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        getView().setOnClickListener(listener);
    }

}
