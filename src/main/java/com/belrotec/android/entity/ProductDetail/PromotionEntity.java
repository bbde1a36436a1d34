/*
 * Parses a promotion-list response, whose Body is a JSON array, into Promotion objects kept in
 * PromotionList. PromotionList is null until parse has been called.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionEntity {

	public boolean isError;
	
	public ArrayList<Promotion> PromotionList;
	
	/**
	 * PromotionList is replaced with an empty list first, so it is non-null after any call. It
	 * stays empty when IsError cannot be read, Body is absent, or Body is not an array. Each item
	 * must supply all 25 keys with the types used below, and the first missing one stops the loop,
	 * keeping only the promotions added before it.
	 */
	public void parse(JSONObject json){
		PromotionList = new ArrayList<PromotionEntity.Promotion>();
		 
		try {
			// IsError is required; without it Body is never read.
			isError = json.getBoolean("IsError");
			if(!json.isNull("Body")){
				JSONArray Data = json.getJSONArray("Body");
				for (int i = 0; i < Data.length(); i++) {
					Promotion p = new Promotion();
					p.PRMCODE = Data.getJSONObject(i).getString("PRMCODE");
					p.SHOWTYPE = Data.getJSONObject(i).getLong("SHOWTYPE");
					p.PRMTYPECODE = Data.getJSONObject(i).getString("PRMTYPECODE");
					p.VALIDITYDAYS = Data.getJSONObject(i).getLong("VALIDITYDAYS");
					p.ISSTOP = Data.getJSONObject(i).getLong("ISSTOP");
					p.PRMWAY = Data.getJSONObject(i).getLong("PRMWAY");
					p.STARTTIME = Data.getJSONObject(i).getString("STARTTIME");
					p.ISNEEDCOUNT = Data.getJSONObject(i).getLong("ISNEEDCOUNT");
					p.SECKILLSITE = Data.getJSONObject(i).getString("SECKILLSITE");
					p.EXCLUSIVETYPE = Data.getJSONObject(i).getLong("EXCLUSIVETYPE");
					p.SHIPPERCODE = Data.getJSONObject(i).getString("SHIPPERCODE");
					p.ISCHECK = Data.getJSONObject(i).getLong("ISCHECK");
					p.PRMTHEME = Data.getJSONObject(i).getString("PRMTHEME");
					p.ISCOUNTGIFT = Data.getJSONObject(i).getLong("ISCOUNTGIFT");
					p.ISWEBSHOW = Data.getJSONObject(i).getLong("ISWEBSHOW");
					p.ISSECKILL = Data.getJSONObject(i).getLong("ISSECKILL");
					p.ISNEEDUPDATE = Data.getJSONObject(i).getLong("ISNEEDUPDATE");
					p.PRMDESC = Data.getJSONObject(i).getString("PRMDESC");
					p.OPERATECODE = Data.getJSONObject(i).getString("OPERATECODE");
					p.IPSECKILLQTY = Data.getJSONObject(i).getLong("IPSECKILLQTY");
					p.PRMNAME = Data.getJSONObject(i).getString("PRMNAME");
					p.ENDTIME = Data.getJSONObject(i).getString("ENDTIME");
					p.CUSSECKILLQTY = Data.getJSONObject(i).getLong("CUSSECKILLQTY");
					p.ADDWAY = Data.getJSONObject(i).getLong("ADDWAY");
					p.ISSEALTOP = Data.getJSONObject(i).getLong("ISSEALTOP");
					
					PromotionList.add(p);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An inner, non-static class, so each Promotion holds a reference to the PromotionEntity that
	 * created it; parse creates them through its implicit this.
	 */
	public class Promotion{
		
		public String PRMCODE;
		public long SHOWTYPE;
		public String PRMTYPECODE;
		public long VALIDITYDAYS;
		public long ISSTOP;
		public long PRMWAY;
		public String STARTTIME;
		public long ISNEEDCOUNT;
		public String SECKILLSITE;
		public long EXCLUSIVETYPE;
		public String SHIPPERCODE;
		public long ISCHECK;
		public String PRMTHEME;
		public long ISCOUNTGIFT;
		public long ISWEBSHOW;
		public long ISSECKILL;
		public long ISNEEDUPDATE;
		public String PRMDESC;
		public String OPERATECODE;
		public long IPSECKILLQTY;
		public String PRMNAME;
		public String ENDTIME;
		public long CUSSECKILLQTY;
		public long ADDWAY;
		public long ISSEALTOP;
		
	}
}
