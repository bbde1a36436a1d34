/*
 * Empty class: no fields, no methods, nothing to call.
 */
package com.belrotec.android.bll;

public class KHCustomerAnalysis{
}
