package com.belrotec.ui.editview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear mark at its right end, shown while it has focus and text; a tap on the
 * mark clears the text.
 */
public class EditTextWithDel extends EditText {
    private final Drawable delDrawable;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        delDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDel();
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> updateDel());
    }

    private void updateDel() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], isFocused() && length() > 0 ? delDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - delDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
