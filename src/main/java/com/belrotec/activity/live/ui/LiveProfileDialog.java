/*
 * Lets the user edit a profile text of at most 100 characters and returns it through the attention
 * dialog's listener type. show(String) preloads non-empty text with the cursor at its end before
 * showing. A text watcher trims input past the limit and then posts a message to a handler, which
 * redraws the counter as count/limit. The current length reaches the handler through the nowNum
 * field. Confirm hands the text to the listener and closes.
 */
package com.belrotec.activity.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class LiveProfileDialog extends BaseDialog implements View.OnClickListener{
    private TextView cancel;
    private TextView sureTv;
    private EditText et_content;
    private TextView tv_number;
    private CharSequence temp;//变化后的文本
    /**
     * Length after the last edit; afterTextChanged writes it and the handler reads it when it
     * updates the counter.
     */
    private int nowNum;
    private final int MAX_LENGTH = 100;//最大输入长度
    private static final int TEXT_SIZE = 0x01;
    private AttentionDialog.onAttentionDialogBtnClickListener listener;

    public LiveProfileDialog(Context context, AttentionDialog.onAttentionDialogBtnClickListener listener) {
        super(context, R.style.LiveAttentionDialog);
        this.listener = listener;
    }

    /**
     * Needs et_content, which createView sets. Null or empty text leaves the field's current
     * contents as they are, so earlier input stays.
     */
    public void show(String profile){
        if(profile != null && !"".equals(profile)) {
            et_content.setText(profile);
            et_content.setSelection(profile.length());
        }
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_profile_cancel:
                // As in the delete dialog, cancel closes only when a listener was given.
                if(listener != null)
                    dismiss();
                break;
            case R.id.tv_profile_sure:
                if(listener != null) {
                    listener.sureClick(et_content.getText().toString());
                    dismiss();
                }
                break;
        }
    }

    @Override
    public View createView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_profile, null);
        setContentView(dialogView);
        setAutoDialongWidth(0.78, 1.0);
        cancel = (TextView) dialogView.findViewById(R.id.tv_profile_cancel);
        sureTv = (TextView) dialogView.findViewById(R.id.tv_profile_sure);
        et_content = (EditText) dialogView.findViewById(R.id.et_person_profile);
        tv_number = (TextView) dialogView.findViewById(R.id.tv_profile_text_number);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialogView;
    }

    @Override
    public void setOnListener() {
        cancel.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text after the change so afterTextChanged can test its length against
                // the limit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                nowNum = s.length();
                int selectionStart = et_content.getSelectionStart();
                int selectionEnd = et_content.getSelectionEnd();
                // On overflow the excess characters just before the cursor are removed. For example, typing
                // a 101st character at the end deletes range 100..101 and the cursor is put back
                // at 100.
                if (temp.length() > MAX_LENGTH) {
                    int end = Math.max(selectionEnd, 0);
                    s.delete(Math.max(0, end - (s.length() - MAX_LENGTH)), end);
                    // If the cursor was too close to the start to cut the whole excess before it,
                    // the remainder is cut from the end.
                    if (s.length() > MAX_LENGTH) {
                        s.delete(MAX_LENGTH, s.length());
                    }
                    // setText fires this watcher again. The text is now within the limit, so the
                    // nested pass skips trimming and resets nowNum to the trimmed length, e.g.
                    // from 101 to 100.
                    et_content.setText(s.toString());
                    et_content.setSelection(MAX_LENGTH);
                }
                // The counter update goes through the handler, so it runs on a later loop turn and
                // reads whatever nowNum holds at that time.
                mHandler.sendEmptyMessage(TEXT_SIZE);
            }
        });
    }

    /**
     * Uses the looper of the thread that built the dialog and reacts only to TEXT_SIZE; the
     * counter shows values such as 37/100.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == TEXT_SIZE){
                tv_number.setText(nowNum + "/" + MAX_LENGTH);
            }
        }
    };
}
