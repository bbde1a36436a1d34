/*
 * Holds a Code and Message pair; toString prints both values in quotes.
 */
package com.belrotec.android.entity.ware;

/**
 * 获取赠品设置
 */
public class GiftGain {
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
