/*
 * Progress dialog with the theme_dialog_alert style that shows window_layout. It offers one
 * shared, lazily created instance through getMyProgressDialog and removeDialog, and separate
 * instances through getInstance. Static show and dismiss accept null and skip redundant calls.
 */
package com.belrotec.ui;

import android.app.Dialog;
import android.content.Context;

import com.belrotec.R;

public class MyProgressDialog extends Dialog {

    /**
     * The shared instance keeps the Context of the first caller until removeDialog clears it.
     */
    private static MyProgressDialog MyProgressDialog;

    public static synchronized MyProgressDialog getMyProgressDialog(
            Context context) {
        try {
            // The instance is created only once. Later callers get it regardless of the Context
            // they pass.
            if (MyProgressDialog == null) {
                MyProgressDialog = new MyProgressDialog(context);
                MyProgressDialog
                        .setContentView(R.layout.window_layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MyProgressDialog;
    }

    /**
     * Only drops the reference. A dialog that is showing is not dismissed.
     */
    public static void removeDialog() {
        MyProgressDialog = null;
    }


    private MyProgressDialog(Context context) {
        super(context, R.style.theme_dialog_alert);
    }

    public static MyProgressDialog getInstance(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setContentView(R.layout.window_layout);
        return dialog;
    }

    public static void show(MyProgressDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Any exception thrown while dismissing is caught and printed.
     */
    public static void dismiss(MyProgressDialog dialog) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
