/*
 * Adds only a launch helper, which puts the business code and the page URL under
 * DecorationPageActivity's BUSINESS_CODE and PAGE keys; everything else is the parent class's.
 */
package com.belrotec.activity.preference;

import android.content.Context;
import android.content.Intent;

import com.belrotec.android.activity.product.DecorationPageActivity;

/**
 * A sub home page, the platform's or a shop's (businessCode): the decorated page whose identity
 * the action's Url names, shown as DecorationPageActivity shows it.
 */
public class MbsSubHomePageActivity extends DecorationPageActivity {

    public static void launch(Context context, String businessCode, String url) {
        Intent intent = new Intent(context, MbsSubHomePageActivity.class);
        intent.putExtra(BUSINESS_CODE, businessCode);
        intent.putExtra(PAGE, url);
        context.startActivity(intent);
    }
}
