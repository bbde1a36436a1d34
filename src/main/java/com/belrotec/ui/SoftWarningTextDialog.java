/*
 * A warning dialog built on BaseDialog, with an optional title, a message, and confirm and cancel
 * buttons. createView inflates the layout, sizes the window and keeps the views, and setOnListener
 * makes each button call its optional listener and then dismiss. The setters return this, so a
 * caller can chain them before onShow.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class SoftWarningTextDialog extends BaseDialog {

    private RelativeLayout mRlTitleContainer;
    private TextView mTvDialogTitle;
    private TextView mTvWarning;
    private Button mBtnConfirm;
    private Button mBtnCancel;


    public SoftWarningTextDialog(Context mContext) {
        super(mContext);

    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_soft_warning_text, null);
        // A window feature must be requested before setContentView installs content, so this order
        // is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        // The two ratios go to BaseDialog's sizing method; setAutoDialogWidth below passes new
        // values to the same method.
        setAutoDialongWidth(0.86, 0.613);

        mRlTitleContainer = ((RelativeLayout) view.findViewById(R.id.rl_title_container));
        mTvDialogTitle = ((TextView) view.findViewById(R.id.tv_dialog_title));
        mTvWarning = (TextView) view.findViewById(R.id.tv_warning);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        return view;
    }

    @Override
    public void setOnListener() {
        // The dialog closes on either button even when no listener is set; the listener runs first
        // and receives the clicked button.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(v);
                }
                dismiss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel(v);
                }
                dismiss();
            }
        });
    }

    public SoftWarningTextDialog onShow() {
        show();
        return this;
    }

    /**
     * Passes both values to BaseDialog's setAutoDialongWidth in the same order and returns this
     * for chaining.
     */
    public SoftWarningTextDialog setAutoDialogWidth(double heightRatio, double widthRatio) {
        setAutoDialongWidth(heightRatio, widthRatio);
        return this;
    }

    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(View v);
    }

    public SoftWarningTextDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    private OnCancelListener onCancelListener;

    public interface OnCancelListener {
        void onCancel(View v);
    }

    public SoftWarningTextDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * Replaces both listeners at once; passing null for either means that button notifies no one
     * but still dismisses.
     */
    public SoftWarningTextDialog setListener(OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        this.onConfirmListener = onConfirmListener;
        this.onCancelListener = onCancelListener;
        return this;
    }


    /**
     * This setter and the two below use views assigned in createView, so they work only after
     * createView has run.
     */
    public SoftWarningTextDialog setTitleText(String titleText) {
        mTvDialogTitle.setText(titleText);
        return this;
    }

    /**
     * Takes a View visibility constant and applies it to the whole title container, so View.GONE
     * also removes the space of the title row.
     */
    public SoftWarningTextDialog setTitleVisibility(int visibility) {
        mRlTitleContainer.setVisibility(visibility);
        return this;
    }


    public SoftWarningTextDialog setWarningText(String warningText) {
        mTvWarning.setText(warningText);
        return this;
    }


}
