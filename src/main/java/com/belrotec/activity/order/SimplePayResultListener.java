/*
 * Gives empty payProcess and payFailed bodies, so subclasses override only the callbacks they
 * need.
 */
package com.belrotec.activity.order;

public abstract class SimplePayResultListener implements OnPayResultListener{
	@Override
	public void payProcess(String msg) {
	}

	@Override
	public void payFailed(String msg) {
	}
}
