/*
 * Shows one line of text in an inflated bottom view, replaced only when a non-empty string is
 * given.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;

public class CustomOrderBottomView extends AbstractCustomView {

    private TextView mTextView;

    public CustomOrderBottomView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.custom_order_bottom_view, parent,false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        mTextView = (TextView) view.findViewById(R.id.tv_load_more_load_end_content);
    }

    /**
     * An empty string keeps the text from the layout; TextUtils.isEmpty also reports true for
     * null, so null is skipped the same way.
     */
    public void setData(@NonNull String data){
        if ( !TextUtils.isEmpty(data)){
            mTextView.setText(data);
        }
    }
}
