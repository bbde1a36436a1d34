/*
 * Holds one advertisement's content, title, identifiers, test-type values, site and status as
 * public fields.
 */
package com.belrotec.ui.newproduct;

public class AdvertisementBean {
	
	public String AdContent;
	
	public String Id;
	
	public int AdClassId;
	
	public int AdTestType;
	
	public int AdTestTypeValue;
	
	public String Title;
	
	public int SiteId;
	
	public int Status;
}
