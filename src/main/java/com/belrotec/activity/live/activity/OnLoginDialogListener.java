/*
 * Declares one callback for each of the dialog's two answers.
 */
package com.belrotec.activity.live.activity;

/**
 * The answer to the "signed in on another device" dialog of a live screen.
 */
public interface OnLoginDialogListener {
    void onConfirm();

    void onCancel();
}
