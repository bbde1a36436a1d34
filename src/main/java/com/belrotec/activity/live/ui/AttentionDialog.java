/*
 * Shows a two-button confirmation dialog from the live attention layout, using a fixed style and a
 * relative size. createView inflates the layout and finds both buttons. setOnListener uses those
 * fields, so it must run after createView. Back presses and outside touches are disabled, so the
 * buttons are the only way to close the dialog.
 */
package com.belrotec.activity.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class AttentionDialog extends BaseDialog implements View.OnClickListener{
    private TextView cancel;
    private TextView sureTv;
    private onAttentionDialogBtnClickListener listener;

    /**
     * The listener may be null; then the confirm button does nothing and only cancel closes it.
     */
    public AttentionDialog(Context context, onAttentionDialogBtnClickListener listener) {
        super(context, R.style.LiveAttentionDialog);
        this.listener = listener;
    }

    @Override
    public View createView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_attention, null);
        setContentView(dialogView);
        setAutoDialongWidth(0.78, 0.5);
        cancel = (TextView) dialogView.findViewById(R.id.tv_attention_cancel);
        sureTv = (TextView) dialogView.findViewById(R.id.tv_attention_sure);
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
            case R.id.tv_attention_cancel:
                dismiss();
                break;
            case R.id.tv_attention_sure:
                if(listener != null) {
                    // The callback takes a text argument because LiveProfileDialog uses the same
                    // interface, but this dialog has no input, so it passes an empty string.
                    listener.sureClick("");
                    dismiss();
                }
                break;
        }
    }

    /**
     * Confirm callback: content carries the entered text when a dialog has an input field, and is
     * empty here.
     */
    public interface onAttentionDialogBtnClickListener {
        void sureClick(String content);
    }
}
