/*
 * Turns the Body array of a response into PromotionDetail entries, each with a full picture
 * address made by joining StylePicPath and PicUrl. PromotionDetailList stays null until parse
 * finds a Body.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionImageEntity {
	
	public ArrayList<PromotionDetail> PromotionDetailList;

	public void parse(JSONObject object){
		// A JSONException stops the loop, and the entries added before it stay in the list.
		try {
			if(!object.isNull("Body")){
				JSONArray jArray = object.getJSONArray("Body");
				PromotionDetailList = new ArrayList<PromotionImageEntity.PromotionDetail>();
				for(int i = 0; i < jArray.length(); i++){
					JSONObject jObject = jArray.getJSONObject(i);
					String stylePicPath = jObject.getString("StylePicPath");
					String picUrl = jObject.getString("PicUrl");
					// An entry whose StylePicPath or PicUrl is the text null is skipped, so the
					// list can be shorter than the array. For example, a path of a/ and a PicUrl
					// of b.jpg give a/b.jpg.
					if(!stylePicPath.equals("null") && !picUrl.equals("null")){
						PromotionDetail promotionDetail = new PromotionDetail();
						promotionDetail.PicUrl = stylePicPath + picUrl;
						promotionDetail.StyleCode = jObject.getString("StyleCode");
						promotionDetail.isKit = jObject.getLong("IsKit");
						PromotionDetailList.add(promotionDetail);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public class PromotionDetail{
		public String StyleCode;
		public String PicUrl;
		public long isKit;
	}
}
