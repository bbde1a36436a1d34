/*
 * Parses the same way as the plain envelope; only getCode answers differently.
 */
package com.belrotec.android.bll;

/**
 * Result of a return/exchange request: Code and Message, and Data holds the new service code.
 */
public class ReturnProductAnalysis extends DefaultAppAnalysis {

	/**
	 * Returns the Data value, while getResult still gives Code.
	 */
	@Override
	public String getCode() {
		return data;
	}
}
