/*
 * launch packs the trade number and order code into the intent. onCreate keeps the order code and
 * hands the trade number to UPPayAssistEx.startPay. The plug-in's answer comes back through
 * onActivityResult, which opens ShowPayResult for success or failure and closes this page in every
 * case.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;

/**
 * Bank-card payment through the payment plug-in: it is started with the trade number handed in
 * ("tn"); its answer ("pay_result": success, fail or cancel) opens the pay result page. Without
 * the plug-in nothing is paid and the page closes.
 */
public class BankPayActivity extends Activity {

    /** "00": the production mode of the plug-in. */
    private static final String MODE = "00";
    private String orderCode;

    public static void launch(Context context, String tn, String orderCode) {
        Intent intent = new Intent(context, BankPayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderCode = getIntent().getStringExtra("orderCode");
        int ret = UPPayAssistEx.startPay(this, null, null, getIntent().getStringExtra("tn"), MODE);
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            Toast.makeText(this, "未安装银行卡支付控件，无法支付", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matching ignores case, so "SUCCESS" counts as success; missing data or any other value
        // is treated as a cancel and shows the cancel toast.
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            ShowPayResult.launch(this, true, orderCode);
        } else if ("fail".equalsIgnoreCase(result)) {
            ShowPayResult.launch(this, false, orderCode);
        } else {
            Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
        }
        // Finishing after every answer keeps this page off the back stack behind the result page.
        finish();
    }
}
