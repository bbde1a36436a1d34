/*
 * A serializable data holder for one shipper's promotion state: quantity and amount as strings,
 * lists of used, usable and unmet promotions, and a description string for each of the three
 * lists. It has no parsing logic; all fields are public and set directly.
 */
package com.belrotec.android.bll;

import java.io.Serializable;
import java.util.ArrayList;

public class DisPromoteAnalysisV2 implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	public String ShipperCode;
	public String Qty;
	public String Amount;
	public ArrayList<MMPromoteModelV2> UsedPromotes;
	public ArrayList<MMPromoteModelV2> CanUsePromotes;
	public ArrayList<MMPromoteModelV2> UnmetPromotes;
	public String UsedPromoteDes;
	public String CanUsePromoteDes;
	public String UnMetPromoteDes;
	@Override
	public String toString() {
		return "DisPromoteAnalysisV2 [ShipperCode=" + ShipperCode + ", Qty=" + Qty + ", Amount=" + Amount + ", UsedPromotes=" + UsedPromotes + ", CanUsePromotes=" + CanUsePromotes + ", UnmetPromotes=" + UnmetPromotes + ", UsedPromoteDes=" + UsedPromoteDes + ", CanUsePromoteDes=" + CanUsePromoteDes + ", UnMetPromoteDes=" + UnMetPromoteDes + "]";
	}
	
}
