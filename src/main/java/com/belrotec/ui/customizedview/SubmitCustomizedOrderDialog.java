/*
 * A bottom dialog that asks the user to confirm submitting a customized order. BaseBottomDialog
 * supplies the lifecycle hooks. initView caches the three text views, and setOnListener wires the
 * two buttons, so it depends on initView having run first. Agree forwards to the inherited confirm
 * listener with index 0 and leaves the dialog open; cancel dismisses it.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.BaseBottomDialog;

/**
 * @func   提交定制订单对话框
 */

public class SubmitCustomizedOrderDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView cancelTv, agreeTv, contentTv;

    public SubmitCustomizedOrderDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_submit_customized_order;
    }

    @Override
    public void initView() {
        cancelTv = (TextView) getChildView(R.id.dialog_submit_customized_order_tv_cancel);
        agreeTv = (TextView) getChildView(R.id.dialog_submit_customized_order_tv_agree);
        contentTv = (TextView) getChildView(R.id.dialog_submit_customized_order_tv_content);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setOnListener() {
        cancelTv.setOnClickListener(this);
        agreeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_submit_customized_order_tv_agree:
                // With no confirm listener set, tapping agree does nothing, and the dialog stays
                // open.
                if (mOnConfirmClickListener != null)
                    mOnConfirmClickListener.onConfirmClick(view, 0);
                break;
            case R.id.dialog_submit_customized_order_tv_cancel:
                dismiss();
                break;
        }
    }

    public void setContentStr(String content) {
        // Null or empty content clears the text. contentTv must already have been bound by
        // initView.
        contentTv.setText(TextUtils.isEmpty(content) ? "" : content);
    }
}
