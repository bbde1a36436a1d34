/*
 * Pairs a spec value with the ware code it maps to; ColorArr and ProductList hold lists of these.
 */
package com.belrotec.android.entity.ware;

public class SpecArr {
	private String Spec;
	private String WareCode;

	public String getSpec() {
		return Spec;
	}

	public void setSpec(String spec) {
		Spec = spec;
	}

	public String getWareCode() {
		return WareCode;
	}

	public void setWareCode(String wareCode) {
		WareCode = wareCode;
	}
}
