/*
 * Callbacks for PayThread's three payment outcomes, each given a display message.
 */
package com.belrotec.activity.order;

public interface OnPayResultListener {
	
	void paySuccess(String result);
	
	void payFailed(String result);
	
	void payProcess(String result);

}
