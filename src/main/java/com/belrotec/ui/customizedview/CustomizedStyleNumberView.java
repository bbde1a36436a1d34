/*
 * Wraps a horizontal number picker for the piece count, relays each change to an optional
 * listener, and exposes a getter and a setter for the count. The picker is looked up in
 * viewCreate. Before that, getNumber returns 0 and setNumber does nothing, so callers need not
 * check whether the view has been created.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.ui.HorizontalNumberSelectCView;

/**
 * @func   款式件数视图
 */

public class CustomizedStyleNumberView extends AbstractCustomView implements HorizontalNumberSelectCView.OnOptListener {
    private View rootView;
    private HorizontalNumberSelectCView mHorizontalNumberSelectCView;
    public CustomizedStyleNumberView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        mHorizontalNumberSelectCView = getChildView(R.id.layout_style_number_select);
        mHorizontalNumberSelectCView.setOnOptListener(this);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_style_number, null);
        return rootView;
    }

    @Override
    public void onOpt(final int number) {
        // Each picker change reaches the listener unchanged. With no listener set, the change is
        // dropped.
        if (mOnNumOptListener != null) {
            mOnNumOptListener.onNumOpt(number);
        }
    }

    /**
     * Only one listener is kept, and each call to the setter replaces it.
     */
    private OnNumOptListener mOnNumOptListener;
    public void setOnNumOptListener(OnNumOptListener listener) {
        mOnNumOptListener = listener;
    }

    public interface OnNumOptListener{
        void onNumOpt(final int number);
    }

    /**
     * 获取数字
     * @return
     */
    public int getNumber() {
        // The 0 fallback is indistinguishable from a real count of 0 once the picker exists.
        return mHorizontalNumberSelectCView != null ? mHorizontalNumberSelectCView.getNumber() : 0;
    }

    /**
     * 设置数字
     * @param number
     */
    public void setNumber(int number) {
        if (mHorizontalNumberSelectCView != null) {
            mHorizontalNumberSelectCView.setNumber(number);
        }
    }
}
