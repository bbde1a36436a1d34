/*
 * Callback that hands a chosen address and its id back to the caller.
 */
package com.belrotec.businessadviser.inter;

public interface SelectAddressListener {

	public void getSelectAddress(String address,String addressId);
}
