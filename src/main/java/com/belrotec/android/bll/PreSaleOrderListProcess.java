/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.belrotec.android.bll;

public class PreSaleOrderListProcess {
}
