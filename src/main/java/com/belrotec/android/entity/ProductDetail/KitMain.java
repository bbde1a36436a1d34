/*
 * Parses a kit's JSON into KitMain. Six header keys become text fields, and the nested KitDetails
 * array becomes a list built by KitDetails.parseData. parseDate reads the header first and then
 * walks the array in order, so each list index matches its array index.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KitMain {
	    private String StyleCode;
	    private String StyleName;
	    private String SalePrice;
	    private String StylePicPath;
	    private String PicUrl;
	    private String SparePrice;
	    
	    /**
	     * The getter returns this same list object, so changes made through it show up in this
	     * instance.
	     */
	    private ArrayList<KitDetails> KitdetailsList;
	    
	    

		/**
		 * Returns null if any header key or the KitDetails array is missing, or if an array
		 * element is not an object. An element that is an object but lacks a detail key becomes a
		 * null list entry instead, because KitDetails.parseData catches its own error. An empty
		 * array yields an empty list, never null.
		 */
		public static KitMain parseDate(JSONObject jsonObject){
		   try {
			KitMain kitMain = new KitMain();
			kitMain.setStyleCode(jsonObject.getString("StyleCode"));
			kitMain.setStyleName(jsonObject.getString("StyleName"));
			kitMain.setSalePrice(jsonObject.getString("SalePrice"));
			kitMain.setStylePicPath(jsonObject.getString("StylePicPath"));
			kitMain.setPicUrl(jsonObject.getString("PicUrl"));
			kitMain.setSparePrice(jsonObject.getString("SparePrice"));
			JSONArray kitDetails = jsonObject.getJSONArray("KitDetails");
			ArrayList<KitDetails> kitdetailsList = new ArrayList<KitDetails>();
			for(int i = 0;i < kitDetails.length();i ++){
				JSONObject jsonObject2 = kitDetails.getJSONObject(i);
				KitDetails kitdList = KitDetails.parseData(jsonObject2);
				kitdetailsList.add(kitdList);
			}
			// The list is attached only after every element has been parsed, so a failure partway
			// through never leaves a half-built list on a returned object.
			kitMain.setKitdetailsList(kitdetailsList);
			return kitMain;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	    	
	    }


		public String getStyleCode() {
			return StyleCode;
		}


		public void setStyleCode(String styleCode) {
			StyleCode = styleCode;
		}


		public String getStyleName() {
			return StyleName;
		}


		public void setStyleName(String styleName) {
			StyleName = styleName;
		}


		public String getSalePrice() {
			return SalePrice;
		}


		public void setSalePrice(String salePrice) {
			SalePrice = salePrice;
		}


		public String getStylePicPath() {
			return StylePicPath;
		}


		public void setStylePicPath(String stylePicPath) {
			StylePicPath = stylePicPath;
		}


		public String getPicUrl() {
			return PicUrl;
		}


		public void setPicUrl(String picUrl) {
			PicUrl = picUrl;
		}


		public String getSparePrice() {
			return SparePrice;
		}


		public void setSparePrice(String sparePrice) {
			SparePrice = sparePrice;
		}


		public ArrayList<KitDetails> getKitdetailsList() {
			return KitdetailsList;
		}


		public void setKitdetailsList(ArrayList<KitDetails> kitdetailsList) {
			KitdetailsList = kitdetailsList;
		}


		@Override
		public String toString() {
			// ArrayList's own toString prints each KitDetails through its toString, and null
			// entries print as null.
			return "KitMain [StyleCode=" + StyleCode + ", StyleName="
					+ StyleName + ", SalePrice=" + SalePrice + ", StylePicPath="
					+ StylePicPath + ", PicUrl=" + PicUrl + ", SparePrice="
					+ SparePrice + ", KitdetailsList=" + KitdetailsList + "]";
		}
	    
}
