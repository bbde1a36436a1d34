/*
 * Shows a dialog with a title, a message and cancel and confirm buttons, reporting the choice
 * through OnDialogBtnClickListener. createView inflates the layout, sets it as content and looks
 * up the views. The fluent setters write into those views, so they must run after createView.
 * setOnListener attaches this dialog as the click handler of both buttons.
 */
package com.belrotec.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

/**
 * 带标题、内容和两个按钮的Dialog
 */

public class TwoBtnDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleTv;
    private TextView contentTv;
    private EditText contentEd;
    private TextView sureTv;
    private TextView cancelTv;
    private OnDialogBtnClickListener listener;

    public TwoBtnDialog(Context context) {
        super(context);
    }

    /**
     * This constructor applies R.style.CustomDialog. The one-argument constructor uses whatever
     * theme BaseDialog picks and leaves the listener null.
     */
    public TwoBtnDialog(Context context, OnDialogBtnClickListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    public TwoBtnDialog setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_two_btn, null);
        setContentView(view);
        setPcmbtnDialongWidth();
        setPcmbtnDialongHeight();
        //初始化控件
        titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        contentEd = (EditText) view.findViewById(R.id.dialog_content_edit_text);
        contentTv = (TextView) view.findViewById(R.id.dialog_content_tv);
        cancelTv = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        sureTv = (TextView) view.findViewById(R.id.dialog_sure_btn);
        //初始隐藏
        contentEd.setVisibility(View.GONE);
        //默认显示
        contentTv.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * 设置标题
     */
    public TwoBtnDialog setDialogTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    /**
     * 设置内容
     */
    public TwoBtnDialog setDialogContent(String content) {
        // Null and empty content both show blank text.
        if (TextUtils.isEmpty(content)) {
            contentTv.setText("");
        } else {
            contentTv.setText(content);
        }
        return this;
    }

    public TwoBtnDialog setOnTouchOutsideCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public TwoBtnDialog setCanceled(boolean canceled) {
        setCancelable(canceled);
        return this;
    }

    @Override
    public void setOnListener() {
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each listener callback runs before dismiss. With no listener set, neither button closes
        // the dialog.
        switch (v.getId()) {
            case R.id.dialog_cancel_btn:
                if (listener != null) {
                    listener.cancelClick();
                    this.dismiss();
                }
                break;
            case R.id.dialog_sure_btn:
                if (listener != null) {
                    listener.sureClick();
                    this.dismiss();
                }
                break;
        }
    }

    public interface OnDialogBtnClickListener {
        void sureClick();

        void cancelClick();
    }
}
