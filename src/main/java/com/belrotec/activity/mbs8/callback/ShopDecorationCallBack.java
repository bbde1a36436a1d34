/*
 * Declares an empty interface; implementers take on no methods.
 */
package com.belrotec.activity.mbs8.callback;

public interface ShopDecorationCallBack {
}
