/*
 * Parses a promotion JSON object into a code, a theme and two product lists, each product holding
 * a colour tree down to specs. Control runs top down: parse builds each AssortmentProduct and
 * calls its parse, which builds ColorSize, which builds each ColorArr, which builds each SpecArr.
 * Every level catches its own JSONException, prints it and keeps whatever fields it had already
 * set, so a bad child leaves a partly filled object but does not stop its parent's loop. The
 * nested classes are non-static, so each instance is tied to an enclosing AssortmentEntity.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssortmentEntity {
	public String PrmCode ;
	public String PrmTheme ;
	public ArrayList<AssortmentProduct> MainAttendeeList;
	public ArrayList<AssortmentProduct> ItemAttendeeList;
	/**
	 * Fields stay null until this runs; PrmCode is read first, so if it is missing every field
	 * stays null.
	 */
	public void parse(JSONObject json) {
		try {
			PrmCode = json.getString("PrmCode");
			PrmTheme = json.getString("PrmTheme");
			// isNull is true for a missing key and for JSON null alike, and then the list stays
			// null rather than empty, so readers must check for null.
			if(!json.isNull("MainAttendeeList")){
				MainAttendeeList = new ArrayList<AssortmentProduct>();
				JSONArray arry = json.getJSONArray("MainAttendeeList");
				for(int i=0;i<arry.length(); i++){
					AssortmentProduct ass = new AssortmentProduct();
					// A child that throws inside its own parse is still added, with only the
					// fields read before the failing key.
					ass.parse(arry.getJSONObject(i));
					MainAttendeeList.add(ass);
				}
			}
			if(!json.isNull("ItemAttendeeList")){
				ItemAttendeeList = new ArrayList<AssortmentProduct>();
				JSONArray arry = json.getJSONArray("ItemAttendeeList");
				for(int i=0;i<arry.length(); i++){
					AssortmentProduct ass = new AssortmentProduct();
					ass.parse(arry.getJSONObject(i));
					ItemAttendeeList.add(ass);
				}
			}
		} catch (JSONException e) {
			// Reached when a key or array here fails, for example when MainAttendeeList is not an
			// array; later fields are skipped and a list may be only partly filled.
			e.printStackTrace();
		}
	}
	public class AssortmentProduct{
		public String PrmCode ;
		public String StyleCode ;
		public String StyleName ;
		public String SalePrice ;
		public String Price ;
		public String DisPrice ;
		public String ActionPicURL ;
		public String IsKit ;
		public String WebSiteAddr ;
		public String StylePicPath ;
		public String PicUrl ;
		public String MarketPrice ;
		public String OriginalPrice ;
		public String WareCode ;
		public String DefaultWebSiteCode ;
		public ColorSize ColorSize;
		public void parse(JSONObject json) {
			try {
				PrmCode = json.getString("PrmCode");
				StyleCode = json.getString("StyleCode");
				StyleName = json.getString("StyleName");
				SalePrice = json.getString("SalePrice");
				Price = json.getString("Price");
				DisPrice = json.getString("DisPrice");
				ActionPicURL = json.getString("ActionPicURL");
				IsKit = json.getString("IsKit");
				WebSiteAddr = json.getString("WebSiteAddr");
				StylePicPath = json.getString("StylePicPath");
				PicUrl = json.getString("PicUrl");
				MarketPrice = json.getString("MarketPrice");
				OriginalPrice = json.getString("OriginalPrice");
				WareCode = json.getString("WareCode");
				DefaultWebSiteCode = json.getString("DefaultWebSiteCode");
				// Read last, so if ColorSize is absent or null the call throws, this stays null
				// and the earlier fields stay set.
				ColorSize = new ColorSize(json.getJSONObject("ColorSize"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Inside AssortmentEntity this name refers to this nested class, not to the top-level
	 * ColorSize in the same package.
	 */
	public class ColorSize{
		public String StyleCode ;
		public ArrayList<ColorArr> ColorArr;
		public ColorSize(JSONObject json){
			try {
				StyleCode = json.getString("StyleCode");
				if(!json.isNull("ColorArr")) {
					ColorArr = new ArrayList<ColorArr>();
					JSONArray arry = json.getJSONArray("ColorArr");
					for(int i=0;i<arry.length();i++){
						ColorArr.add(new ColorArr(arry.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	public class ColorArr{
		public String ColorCode ;
		public String ColorName ;
		public String ColorPic ;
		public ArrayList<SpecArr> SpecArr;
		public ColorArr(JSONObject json){
			try {
				ColorCode = json.getString("ColorCode");
				ColorName = json.getString("ColorName");
				ColorPic = json.getString("ColorPic");
				if(!json.isNull("SpecArr")){
					SpecArr = new ArrayList<SpecArr>();
					JSONArray arry = json.getJSONArray("SpecArr");
					for(int i=0;i<arry.length();i++){
						SpecArr.add(new SpecArr(arry.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public class SpecArr{
		public String Spec ;
		public String WareCode ;
		/**
		 * getLong throws when the value is neither a number nor a numeric string, which leaves
		 * this field and DiffInDays at 0.
		 */
		public long ActiveQty ;
		public long DiffInDays ;
		public SpecArr(JSONObject json){
			try {
				Spec = json.getString("Spec");
				WareCode = json.getString("WareCode");
				ActiveQty = json.getLong("ActiveQty");
				DiffInDays = json.getLong("DiffInDays");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
