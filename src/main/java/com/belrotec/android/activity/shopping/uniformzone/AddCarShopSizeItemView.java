/*
 * Builds one size label from the item_matchkit_size layout. initView inflates it unattached and
 * caches the label. setSizeName draws the name in c4, setSeletcedName draws it in white for the
 * selected look, and getView returns the root for the caller to add. initView must run first.
 */
package com.belrotec.android.activity.shopping.uniformzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.R;

public class AddCarShopSizeItemView {

    private TextView tvSize;
    private View view;

    public void initView(Context context, ViewGroup container) {
        view = LayoutInflater.from(context).inflate(R.layout.item_matchkit_size, container, false);
        tvSize = (TextView) view.findViewById(R.id.tv_size);
    }

    public void setSizeName(String name) {
        tvSize.setText(name);
        tvSize.setTextColor(view.getResources().getColor(R.color.c4));
    }

    public void setSeletcedName(String seletcedName) {
        tvSize.setText(seletcedName);
        tvSize.setTextColor(view.getResources().getColor(R.color.white));
    }

    public View getView() {
        return view;
    }
}
