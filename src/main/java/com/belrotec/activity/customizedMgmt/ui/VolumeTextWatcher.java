/*
 * Abstract watcher that passes each edit to onAfterTextChanged with the stored EditText and, when
 * limiting is on, trims the input to two decimal places.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class VolumeTextWatcher implements TextWatcher{

    private EditText mEditText;
    private boolean mLimitNum;

    /**
     * Leaves mEditText null and limiting off.
     */
    public VolumeTextWatcher() {}

    public VolumeTextWatcher(EditText editText, boolean limitNum) {
        this.mEditText = editText;
        this.mLimitNum = limitNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        onAfterTextChanged(mEditText, s);
        if (mLimitNum) {
            limitNum(s);
        }
    }

    /**
     * 处理小数点后只有两位
     */
    private void limitNum(Editable s) {
        String str = s.toString();
        int dotIndex = str.indexOf(".");
        if (dotIndex < 0) {
            return;
        }

        // 第一个字符就是'.'
        if (dotIndex == 0) {
            s.delete(dotIndex, dotIndex + 1);
            return;
        }

        // Deletes one character past the second decimal. For "12.345", dotIndex is 2 and 6-2-1=3 >
        // 2, so index 5 goes, giving "12.34". The edit fires the watcher again, which trims any
        // further excess.
        if ((str.length() - dotIndex - 1) > 2) {
            s.delete(dotIndex + 3, dotIndex + 4);
        }
    }

    public abstract void onAfterTextChanged(EditText editText, Editable editable);
}
