/*
 * Reuses the cart screen from ShoppingCarActivityV2 unchanged under its own activity class.
 */
package com.belrotec.android.activity.shopping;

public class ModifyOrderActivity extends ShoppingCarActivityV2 {

}
