/*
 * Two-button confirmation dialog built on BaseDialog. createView inflates the layout, sizes the
 * window and looks up the title, info and both buttons, routing their clicks to onClick. The
 * chainable setters write straight into those views, so they must be called after createView has
 * assigned them. Either button passes the clicked view and the int tag to its own listener, if
 * set, and then dismisses.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class WarningDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Caller-chosen int handed back to both click listeners so one listener can tell several
     * dialogs apart; it is 0 unless setTag is called.
     */
    private int mTag;
    private TextView mTvTitle;
    private TextView mTvInfo;
    private TextView mBtnLeft;
    private TextView mBtnRight;

    private OnClickLeftWarningDialogListener mOnClickLeftWarningDialogListener;
    private OnClickRightWarningDialogListener mOnClickRightWarningDialogListener;

    public WarningDialog(Context context) {
        super(context);
    }
    public WarningDialog(Context context, int i) {
        super(context, i);
    }
    @SuppressWarnings("unused")
    public WarningDialog(Context context, boolean b, DialogInterface.OnCancelListener onCancelListener) {
        super(context, b, onCancelListener);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning_layout, null);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        doInitUI();
        mTvTitle = (TextView)findById(view, R.id.tv_title);
        mTvInfo = (TextView)findById(view, R.id.tv_info);
        mBtnLeft = (TextView)findById(view, R.id.btn_left);
        mBtnRight = (TextView)findById(view, R.id.btn_right);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        return view;
    }

    private void doInitUI() {
        setScreenSize(0.87f);
    }

    @Override
    public void setOnListener() {

    }

    public void onShow() {
        show();
    }

    public void onDismiss() {
        dismiss();
    }

    public WarningDialog setTag(int tag) {
        // Stored only for the listeners; it is never shown in any view.
        this.mTag = tag;
        return this;
    }

    public WarningDialog setTitle(String title) {
        // Throws if called before createView, since mTvTitle is still null then; the same holds
        // for the other text setters.
        mTvTitle.setText(title);
        return this;
    }

    public WarningDialog setInfo(String info) {
        mTvInfo.setText(info);
        return this;
    }

    public WarningDialog setLeftText(String leftText) {
        mBtnLeft.setText(leftText);
        return this;
    }

    public WarningDialog setRightText(String rightText) {
        mBtnRight.setText(rightText);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Either button notifies its listener first and then always dismisses, so the dialog
        // closes even with no listener set.
        switch (view.getId()) {
        case R.id.btn_left:
            if (mOnClickLeftWarningDialogListener != null) {
                mOnClickLeftWarningDialogListener.onClickDialogLeft(view, mTag);
            }
            onDismiss();
            break;
        case R.id.btn_right:
            if (mOnClickRightWarningDialogListener != null) {
                mOnClickRightWarningDialogListener.onClickDialogRight(view, mTag);
            }
            onDismiss();
            break;
        }
    }

    /**
     * Left and right handlers are separate interfaces, so a caller can set either one without the
     * other.
     */
    public interface OnClickLeftWarningDialogListener {
        void onClickDialogLeft(View view, int tag);
    }

    public interface OnClickRightWarningDialogListener {
        void onClickDialogRight(View view, int tag);
    }

    public WarningDialog setOnClickLeftWarningDialogListener(OnClickLeftWarningDialogListener l) {
        this.mOnClickLeftWarningDialogListener = l;
        return this;
    }

    public WarningDialog setOnClickRightWarningDialogListener(OnClickRightWarningDialogListener l) {
        this.mOnClickRightWarningDialogListener = l;
        return this;
    }
}
