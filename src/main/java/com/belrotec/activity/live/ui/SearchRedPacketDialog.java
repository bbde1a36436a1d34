/*
 * Shows a red packet prompt with a confirm image and a cancel image, sized to a fraction of the
 * screen. The listener is optional and is set after construction through a chainable setter. Both
 * buttons close the dialog and, if a listener is present, report which button was pressed. Confirm
 * calls back before dismissing, and cancel calls back after.
 */
package com.belrotec.activity.live.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class SearchRedPacketDialog extends BaseDialog implements View.OnClickListener {

    private ImageView confirmIv;
    private ImageView cancelIv;
    private OnDialogBtnClickListener mOnDialogBtnClickListener;

    public SearchRedPacketDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public SearchRedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unlike the other constructors, this one passes cancelable and a cancel listener to the base
     * class.
     */
    public SearchRedPacketDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public View createView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red_packet, null);
        setContentView(dialogView);
        setScreenSize(0.8f);
        // Looks the buttons up on the dialog rather than on dialogView; this works because
        // setContentView has already attached the layout.
        confirmIv = (ImageView) findViewById(R.id.dialog_red_packet_confirm);
        cancelIv = (ImageView) findViewById(R.id.dialog_red_packet_iv_cancel);
        return dialogView;
    }

    @Override
    public void setOnListener() {
        confirmIv.setOnClickListener(this);
        cancelIv.setOnClickListener(this);
    }


    /**
     * Returns this so the call can be chained. A null listener turns off both callbacks, but the
     * buttons still close the dialog.
     */
    public SearchRedPacketDialog setOnDialogBtnClickListener(OnDialogBtnClickListener mOnDialogBtnClickListener) {
        this.mOnDialogBtnClickListener = mOnDialogBtnClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_red_packet_confirm:
                // 确定
                if (mOnDialogBtnClickListener != null) {
                    mOnDialogBtnClickListener.sureClick();
                }
                // Closes whether or not a listener is set.
                dismiss();
                break;
            case R.id.dialog_red_packet_iv_cancel:
                // 取消
                dismiss();
                if (mOnDialogBtnClickListener != null) {
                    mOnDialogBtnClickListener.cancelClick();
                }
                break;
        }
    }

    public interface OnDialogBtnClickListener {
        void sureClick();
        void cancelClick();
    }
}
