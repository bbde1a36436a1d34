/*
 * Asks the user to confirm deleting a shop, using the same style, sizing and non-cancelable setup
 * as the attention dialog but with its own layout. createView finds the cancel and confirm
 * buttons, and setOnListener, which relies on those fields, makes this class their click handler.
 * Confirm calls the listener's no-argument sureClick and then closes.
 */
package com.belrotec.activity.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

/**
 * 删除主播店铺弹窗
 */
public class DeleteShopDialog extends BaseDialog implements View.OnClickListener{
    private TextView cancel;
    private TextView sureTv;
    private onDeleteShopDialogBtnClickListener listener;

    public DeleteShopDialog(Context context, onDeleteShopDialogBtnClickListener listener) {
        super(context, R.style.LiveAttentionDialog);
        this.listener = listener;
    }

    @Override
    public View createView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_delete_shop, null);
        setContentView(dialogView);
        setAutoDialongWidth(0.78, 0.5);
        cancel = (TextView) dialogView.findViewById(R.id.tv_delete_cancel);
        sureTv = (TextView) dialogView.findViewById(R.id.tv_delete_sure);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialogView;
    }

    @Override
    public void setOnListener() {
        cancel.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_delete_cancel:
                // Cancel closes only when a listener was given; with a null listener neither
                // button closes the dialog.
                if(listener != null)
                    dismiss();
                break;
            case R.id.tv_delete_sure:
                if(listener != null) {
                    listener.sureClick();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Carries no data because the dialog has no input.
     */
    public interface onDeleteShopDialogBtnClickListener {
        void sureClick();
    }
}
