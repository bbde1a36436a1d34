/*
 * Both notice methods go through alertDialog, which shows a titled message with a single "确定"
 * button that closes it.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The dialogs of the invoice page: an error alert, the VAT invoice notice and the invoice notes.
 */
public class BillManager {

    private final Activity mActivity;

    public BillManager(Activity activity) {
        mActivity = activity;
    }

    public void alertDialog(String title, String message) {
        // A dialog needs a live window, so nothing is shown once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    public void showAddTaxBillDialog() {
        alertDialog("增值税专用发票", "如需开具增值税专用发票，请联系客服提供公司资质信息。");
    }

    public void showBillKnowDialog() {
        alertDialog("发票须知", "发票金额为实际支付金额，不含优惠券、积分等抵扣部分。");
    }
}
