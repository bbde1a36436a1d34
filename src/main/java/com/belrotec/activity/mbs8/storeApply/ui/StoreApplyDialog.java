/*
 * A dialog shown with the theme the caller gives; the caller fills it and shows it.
 */
package com.belrotec.activity.mbs8.storeApply.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of the store application's submit result, in the theme the caller gives; the caller sets
 * its content.
 */
public class StoreApplyDialog extends Dialog {

    public StoreApplyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
