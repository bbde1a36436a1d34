/*
 * Shows the chosen style description and its total price. Taps on the modify button are passed to
 * the inherited callback listener so the host screen can react.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.CustomizedStyleInfoBean;

/**
 * @func   款式信息视图
 */

public class CustomizedStyleInfoView extends AbstractCustomView implements View.OnClickListener {
    private View rootView;

    public CustomizedStyleInfoView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        //初始化View
        getChildView(R.id.layout_customized_style_info_tv_modify).setOnClickListener(this);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_style_info, null);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the modify button is registered here. The id test still limits forwarding to that
        // button if the listener is attached elsewhere.
        if (v.getId()==R.id.layout_customized_style_info_tv_modify)
            if (mOnCallBackListener != null)
                mOnCallBackListener.onCallBack(v);
    }

    public void setData(CustomizedStyleInfoBean bean) {
        if (bean == null)
            return;
        setTextViewText(R.id.layout_customized_style_info_tv_process, bean.styleInfo);
        // The price is joined in by plain string conversion, with no number formatting. It
        // therefore appears exactly as its string form gives it, unlike the two-decimal price in
        // the size view.
        setTextViewText(R.id.layout_customized_style_info_tv_price,
                getString(R.string.money_sign) + bean.styleTotalPrice);
    }
}
