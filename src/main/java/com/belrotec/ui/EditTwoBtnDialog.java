/*
 * Provides a dialog with a title, one text field and cancel/confirm buttons, and reports the
 * choice to a listener, passing the typed text on confirm. createView inflates the layout and
 * keeps the views, so setDialogTitle, setDialogEditHint and setOnListener need createView to have
 * run first. Neither button dismisses the dialog here; that is up to the listener.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;
import com.belrotec.utils.KeyBoardControllerUtil;

public class EditTwoBtnDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleTv;
    private EditText contentEd;
    private TextView cancelTv,sureTv;
    private OnDialogBtnClickListener listener;

    /**
     * The listener may be null; both button handlers check for null, and the setter below can
     * replace it later.
     */
    public EditTwoBtnDialog(Context context, OnDialogBtnClickListener listener) {
        super(context, R.style.CustomDialog);
        this.listener=listener;
    }

    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener){
        this.listener=listener;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mbs8_dialog_add_skill, null);
        setContentView(view);
        setPcmbtnDialongWidth();
        setPcmbtnDialongHeight();

        titleTv = (TextView)view.findViewById(R.id.dialog_title_tv);
        contentEd = (EditText)view.findViewById(R.id.dialog_content_edit_text);
        cancelTv  = (TextView)view.findViewById(R.id.dialog_cancel_btn);
        sureTv  = (TextView)view.findViewById(R.id.dialog_sure_btn);
        return view;
    }

    public void setDialogTitle(String title){
        titleTv.setText(title);
    }

    public void setDialogEditHint(String hint){
        contentEd.setHint(hint);
    }

    @Override
    public void setOnListener() {
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancel_btn:
                // The keyboard is hidden before the listener is told, so it is gone even if the
                // listener keeps the dialog open.
                KeyBoardControllerUtil.Hide(getContext(),contentEd);
                if (listener!=null)
                    listener.cancelClick();
                break;
            case R.id.dialog_sure_btn:
                KeyBoardControllerUtil.Hide(getContext(),contentEd);
                if (listener!=null)
                    listener.sureClick(contentEd.getText().toString());
                break;
        }
    }

    /**
     * 拉起软键盘
     */
    public void show(Activity context){
        // The keyboard is requested for the edit field before the dialog itself is shown.
        KeyBoardControllerUtil.show(getContext(),contentEd,context);
        super.show();
    }

    /**
     * 设置edittext显示内容
     * @param content
     */
    public void setEditTextStr(String content){
        // Null or empty content is ignored, so the field keeps its current text. Otherwise the
        // cursor is placed at the end of the new text.
        if (contentEd!=null&&!TextUtils.isEmpty(content)){
            contentEd.setText(content);
            contentEd.setSelection(content.length());
        }
    }

    public interface OnDialogBtnClickListener{
        void cancelClick();

        void sureClick(String content);
    }
}
