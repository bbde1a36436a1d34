/*
 * A tips dialog with a title and one button; pressing the button calls the listener's cancelClick
 * and then closes the dialog.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class TipsDialog extends BaseDialog
    implements View.OnClickListener {

    private TextView titleTv, sureTv, cancelTv;
    private OnDialogBtnClickListener listener;

    public TipsDialog(Context context,
        OnDialogBtnClickListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    @Override
    public View createView() {
        View v = LayoutInflater.from(getContext())
            .inflate(R.layout.mbs8_dialog_tips, null);
        setContentView(v);
        setPcmbtnDialongWidth();

        titleTv = (TextView) v.findViewById(R.id.dialog_tips_tv_title);
        sureTv = (TextView) v.findViewById(R.id.dialog_tips_tv_cancel);

        // With both cancel paths turned off, neither the back key nor an outside touch closes the
        // dialog, so the user can close it only with the button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return v;
    }

    public void setDialogTitle(String title) {
        // titleTv is assigned in createView, so this works only after the view has been created.
        titleTv.setText(title);
    }

    @Override
    public void setOnListener() {
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_tips_tv_cancel:
                // The listener runs before dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.cancelClick();
                }
                this.dismiss();
                break;
        }
    }

    public interface OnDialogBtnClickListener {

        void cancelClick();
    }
}
