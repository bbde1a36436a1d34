/*
 * Single-button notice dialog: createView inflates and sizes the layout and finds the confirm
 * button, and setOnListener makes that button dismiss the dialog.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class WarningTextDialog extends BaseDialog {

    private Button mBtnConfirm;
    private Context mContext;

    public WarningTextDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning_text, null);
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setAutoDialongWidth(0.86, 0.613);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        return view;
    }

    @Override
    public void setOnListener() {
        // Confirm only dismisses; the caller gets no callback from it.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
