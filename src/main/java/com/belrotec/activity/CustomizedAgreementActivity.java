/*
 * Shows an array of agreement paragraphs, passed as an Intent extra, as plain text in a scroll
 * view built in code and titled 定制协议.
 */
package com.belrotec.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The customization agreement: its paragraphs, one under the other.
 */
public class CustomizedAgreementActivity extends Activity {

    private static final String KEY_AGREEMENT = "agreement";

    /**
     * The array travels as a String[] extra under KEY_AGREEMENT, which onCreate reads back.
     */
    public static void launch(Context context, String[] agreement) {
        Intent intent = new Intent(context, CustomizedAgreementActivity.class);
        intent.putExtra(KEY_AGREEMENT, agreement);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("定制协议");
        String[] agreement = getIntent().getStringArrayExtra(KEY_AGREEMENT);
        TextView text = new TextView(this);
        // For example, {"a", "b"} shows a, a blank line, then b; a missing extra shows an empty
        // page.
        text.setText(agreement == null ? "" : TextUtils.join("\n\n", agreement));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
