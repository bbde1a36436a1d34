/*
 * Prompt dialog with a warning label, a text field and two buttons. createView inflates and sizes
 * the layout and looks up its views, and setOnListener wires both buttons and registers this class
 * as the field's text watcher. Each button passes the string tag, the tag view, the dialog's root
 * view and the trimmed input to its listener, if set, and then dismisses. After each edit, the
 * left button is enabled by whatever Tools.isNotNull reports for the trimmed text.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;
import com.belrotec.utils.Tools;

public class WarningEditTextDialog extends BaseDialog implements TextWatcher {

    private Button mBtnLeft;
    private Button mBtnRight;
    private EditText mEtInputText;
    private TextView mTvWarningText;
    private OnLeftBtnListener mOnLeftBtnListener;
    private OnRightBtnListener mOnRightBtnListener;
    private View mTagView;
    private String mTag;

    public WarningEditTextDialog(Context context) {
        super(context);
    }

    public WarningEditTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning_edittext, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setAutoDialongWidth(0.86, 0.613);
        mTvWarningText = (TextView) view.findViewById(R.id.tv_warning_text);
        mEtInputText = (EditText) view.findViewById(R.id.et_input_text);
        mBtnLeft = (Button) view.findViewById(R.id.btn_left);
        mBtnRight = (Button) view.findViewById(R.id.btn_right);
        return view;
    }

    @Override
    public void setOnListener() {

        // The trimmed input is read at click time, before dismiss, so the listener gets the text
        // as it stood when pressed.
        mBtnLeft.setOnClickListener((v) -> {
            if (mOnLeftBtnListener != null) {
                mOnLeftBtnListener.onLeftClick(mTag, mTagView, getRootView(), getInputText());
            }
            dismiss();
        });

        mBtnRight.setOnClickListener((v) -> {
            if (mOnRightBtnListener != null) {
                mOnRightBtnListener.onRightClick(mTag, mTagView, getRootView(), getInputText());
            }
            dismiss();
        });

        // The left button's enabled state changes only after the text changes; until then it keeps
        // the state given by the layout.
        mEtInputText.addTextChangedListener(this);

    }

    public WarningEditTextDialog onShow() {
        show();
        return this;
    }

    /**
     * Overloads store different fields: this one sets the view tag, the String overload sets the
     * string tag.
     */
    public WarningEditTextDialog setTag(View view) {
        mTagView = view;
        return this;
    }

    public WarningEditTextDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public WarningEditTextDialog setWarningText(String text) {
        mTvWarningText.setText(text);
        return this;
    }

    public WarningEditTextDialog setInputText(String text) {
        // Once the watcher is attached, setText fires afterTextChanged, so preset text also
        // updates the left button's enabled state.
        mEtInputText.setText(text);
        // The cursor is placed at the end of the new text.
        mEtInputText.setSelection(mEtInputText.length());
        return this;
    }

    public String getInputText() {
        // Trimmed, so "  ab " yields "ab"; both listeners always receive this trimmed form.
        return mEtInputText.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming first means input made only of spaces, such as "   ", is checked as "".
        String text = editable.toString().trim();
        mBtnLeft.setEnabled(Tools.isNotNull(text));
    }

    public interface OnLeftBtnListener {
        void onLeftClick(@Nullable String tag, @Nullable View tagView, View dialogView, String inputText);
    }

    public interface OnRightBtnListener {
        void onRightClick(@Nullable String tag, @Nullable View tagView, View dialogView, String inputText);
    }

    public WarningEditTextDialog setOnLeftBtnListener(OnLeftBtnListener l) {
        this.mOnLeftBtnListener = l;
        return this;
    }

    public WarningEditTextDialog setOnRightBtnListener(OnRightBtnListener l) {
        this.mOnRightBtnListener = l;
        return this;
    }
}
