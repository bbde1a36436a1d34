/*
 * Shows a warning dialog whose text view carries the given message, or the fallback text when the
 * message is null or empty.
 */
package com.belrotec.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.WarningTextDialog;

/**
 * 统一处理弹窗的地方
 */

public class DialogUtil {
    /**
     * 显示弹窗
     *
     * @param warningText 要提示的文字
     * @param defaultShowText 提示文字为空时显示的文字
     */
    private void doActionShowWarning(Context context, String warningText, String defaultShowText) {
        WarningTextDialog warningTextDialog = new WarningTextDialog(context);
        // The text view is taken from the dialog's root view before showing and filled in after
        // show.
        TextView textView = (TextView) warningTextDialog.getRootView().findViewById(R.id.tv_warning);
        warningTextDialog.show();
        if (TextUtils.isEmpty(warningText)) {
            textView.setText(defaultShowText);
        } else {
            textView.setText(warningText);
        }
    }
}
