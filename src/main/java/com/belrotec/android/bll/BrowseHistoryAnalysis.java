/*
 * Reads a browse-history response whose Body holds Code, Message, RecordCount and a Data array,
 * filling the public fields and mapping Data onto BrowseHistoryEntity objects with Gson, which
 * matches JSON keys to the entity's field names.
 */
package com.belrotec.android.bll;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrowseHistoryAnalysis {
	
	public static class BrowseHistoryEntity {
		public String BrandCode;
		public String StyleCode;
		public String PicUrl;
		public String Promotes;
	    public double OriginalPrice;
	    public double SalePrice;
		public int IsVideo;
		public int IsKit;
		public String StylePicPath;
		public String StyleName;
		public ArrayList<String> PrmTabs;
		public int SaleTotalQty;
		public int ExpenseValue;
		public int MonthSellQty;
		public String ShipperCode;
	}

	public int result;
	public String message;
	public int totalcount;
	public List<BrowseHistoryEntity> browseHistoryList;
	
	public void parseByGson(JSONObject json){
		if(!json.isNull("Body")){
			// Any exception in this block is swallowed, so fields set before the failure keep
			// their new values and browseHistoryList stays as it was.
			try {
				JSONObject bodyObject = json.getJSONObject("Body");
				
				this.result = JsonTool.getInt(bodyObject, "Code");
				this.message = bodyObject.getString("Message");
				this.totalcount = JsonTool.getInt(bodyObject, "RecordCount");
				
				if(!bodyObject.isNull("Data")){
					String data = json.getJSONObject("Body").getJSONArray("Data").toString();
					this.browseHistoryList = new Gson().fromJson(data, new TypeToken<ArrayList<BrowseHistoryEntity>>(){}.getType());
				}
				
			} catch (Exception e) {
			} 
		}
	}
}
