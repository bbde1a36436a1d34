/*
 * Holds a Code and Message pair that toString prints with both values in quotes.
 */
package com.belrotec.android.entity.ware;

public class CartGroupBean {
	public String Code;
	public String Message;

	@Override
	public String toString() {
		return "GiftGain{" +
				"Code='" + Code + '\'' +
				", Message='" + Message + '\'' +
				'}';
	}
}
