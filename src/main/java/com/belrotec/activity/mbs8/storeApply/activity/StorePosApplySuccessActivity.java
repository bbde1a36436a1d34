/*
 * Shows a plain text view with a fixed message that the POS application succeeded.
 */
package com.belrotec.activity.mbs8.storeApply.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrotec.activity.BaseFragmentActivity;

/**
 * Shown from the seller centre's POS button (stores of type 2 and 3): the store's POS application
 * has been accepted.
 */
public class StorePosApplySuccessActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("POS机申请成功，我们将尽快与您联系");
        // The text view alone is the content, with no layout resource, so there is nothing else
        // here to find by id.
        setContentView(text);
    }
}
