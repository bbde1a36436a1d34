/*
 * Result of the invite check: `Code` 1 means success, and `Data` picks the next screen.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

/**
 * 我的成长值model
 * 
 */
public class GrowthValueBean {
	
	public int Code;
	public Boolean Data;
		
	@Override
	public String toString() {
		return "GrowthValueBean{" +
				"Code=" + Code +
				", Data=" + Data +
				'}';
	}
}
