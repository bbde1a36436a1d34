/*
 * Shows a row whose one clickable child forwards its click, along with the clicked view, to the
 * callback listener inherited from AbstractCustomView. The host screen decides what happens next.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;

/**
 * @func   to定制详情视图
 */

public class CustomizedOrderToDetailView extends AbstractCustomView implements View.OnClickListener{

    private View rootView;

    public CustomizedOrderToDetailView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        //初始化View
        getChildView(R.id.act_gp_confirm_order_tv_account_left).setOnClickListener(this);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_order_customized_detail, null);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // If no listener is registered, the click is dropped without effect.
        if (mOnCallBackListener != null)
            mOnCallBackListener.onCallBack(v);
    }
}
