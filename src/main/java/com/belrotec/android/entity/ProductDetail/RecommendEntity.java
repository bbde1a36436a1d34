/*
 * Reads the recommended items in Body.Data into RecommendList, one Recommend per array element.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendEntity {
	
	public List<Recommend> RecommendList ;
	
	public void parse(JSONObject object){
		try {
			if(!object.isNull("Body")){
				JSONObject jObject = object.getJSONObject("Body");
				if(!jObject.isNull("Data")){
					JSONArray dataString = jObject.getJSONArray("Data");
					// RecommendList is created only when Data has at least one element. A Data
					// that is absent or empty leaves the list as it was, which is null on a fresh
					// instance.
					if(dataString != null && dataString.length() != 0){
						
						RecommendList = new ArrayList<Recommend>();
						for(int i= 0; i < dataString.length(); i++){
							// Only eight Recommend fields are filled here. SmallPicUrl,
							// SaleTotalQty, MonthSellQty and OverseaIcon stay null.
							Recommend recommend = new Recommend();
							recommend.PicUrl = dataString.getJSONObject(i).getString("PicUrl");
							recommend.StyleCode = dataString.getJSONObject(i).getString("StyleCode");
							recommend.StyleName = dataString.getJSONObject(i).getString("StyleName");
							recommend.SalePrice = dataString.getJSONObject(i).getDouble("SalePrice");
							recommend.MarketPrice = dataString.getJSONObject(i).getDouble("MarketPrice");
							recommend.OriginalPrice = dataString.getJSONObject(i).getDouble("OriginalPrice");
							recommend.IsKit = dataString.getJSONObject(i).getString("IsKit");
							recommend.ExpenseValue = dataString.getJSONObject(i).getInt("ExpenseValue");
							
							RecommendList.add(recommend);
						}
						
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
