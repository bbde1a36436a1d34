/*
 * Callback that hands a chosen date and time back as two strings.
 */
package com.belrotec.businessadviser.inter;

public interface SelectDateListener {

	public void getSelectTime(String Date,String Time);
}
