/*
 * Builds its bar in code on first show rather than from a layout: a danmu CheckBox bound to the
 * public mDanmuOpen flag, a single-line EditText and a send Button, with the window pinned to the
 * bottom. The keyboard's send action and the button both go through send. send trims the text,
 * drops empty input, passes text and flag to the listener, clears the field and closes the dialog.
 */
package com.belrotec.activity.live.qcloud.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input bar for a chat message in a live room: text, a danmu switch (send as flying
 * comment) and the send button. Sending hands the text to the listener and empties the field.
 */
public class TCInputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOpen);
    }

    /** Whether messages go out as danmu. */
    public boolean mDanmuOpen = false;
    private OnTextSendListener mOnTextSendListener;
    private EditText mEditText;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox danmu = new CheckBox(getContext());
        danmu.setText("弹幕");
        // The checkbox starts from the current flag, so a value set before onCreate is shown, and
        // each toggle writes straight back to it.
        danmu.setChecked(mDanmuOpen);
        danmu.setOnCheckedChangeListener((button, checked) -> mDanmuOpen = checked);
        mEditText = new EditText(getContext());
        mEditText.setHint("和大家说点什么");
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            send();
            // Returning true consumes the editor action for any action ID, so the keyboard's own
            // handling does not run after it.
            return true;
        });
        Button sendButton = new Button(getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> send());
        bar.addView(danmu);
        bar.addView(mEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendButton);
        setContentView(bar);
        if (getWindow() != null)
            getWindow().setGravity(Gravity.BOTTOM);
    }

    private void send() {
        String msg = mEditText.getText().toString().trim();
        // Whitespace-only input sends nothing and leaves the dialog open.
        if (msg.isEmpty())
            return;
        // Without a listener the text is still cleared and the dialog closed.
        if (mOnTextSendListener != null)
            mOnTextSendListener.onTextSend(msg, mDanmuOpen);
        mEditText.setText("");
        dismiss();
    }
}
