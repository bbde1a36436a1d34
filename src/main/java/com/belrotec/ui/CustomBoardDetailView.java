/*
 * A single broadcast entry view with a title and subtitle. AbstractCustomView builds it through
 * createView and viewCreate, and CustomBoardView creates one per item to feed its switcher.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.Tools;

/**
 * 动播Item
 */
public class CustomBoardDetailView extends AbstractCustomView {

    private TextView tvTitle;
    private TextView tvSubTitle;

    public CustomBoardDetailView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller attaches the
        // view.
        return inflater.inflate(R.layout.view_custom_board_detail, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
    }

    public void setData(@NonNull String title, @NonNull String desc) {
        // Null or empty values leave the layout's existing text, such as the empty subtitle passed
        // for string-only data.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(desc)) {
            tvSubTitle.setText(desc);
        }
    }

    public void setTvTitleColor(int color){
        tvTitle.setTextColor(color);
    }

    public void setTvTitleGravity(){
        // Replaces the title's params with full width and a fixed 24dp height, converted with the
        // application context, and centres the text.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(UILApplication.application, 24));
        tvTitle.setLayoutParams(lps);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
    }
}
