/*
 * Holds one shop record as strings and builds lists of them from JSON responses. The two static
 * parsers share the same per-shop key-to-field mapping and differ only in where the array sits:
 * parse reads Body.Data.Shop, while parseForStock reads Body.Data itself as the array. Both return
 * an empty list when Body is missing or JSON null. Both let JSONException reach the caller, so no
 * partial list is ever returned.
 */
package com.belrotec.android.bll;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field, including coordinates, dates and flags, is held as the String that getString
 * returned, so callers convert values themselves.
 */
public class ShopInfo implements Serializable{
	private String ShopCode;
	private String ShopName;
	private String Telephone;
	private String Address;
	private String BaiduMapUrl;
	private String CityCode;
	private String Principal;
	private String TelePhone2;
	private String Fax;
	private String IsFranchisee;
	private String IsStop;
	private String ProvinceCode;
	private String Email;
	private String CreateDate;
	private String Creater;
	private String CreateId;
	private String SortId;
	private String DistrictCode;
	private String OrgCode;
	/**
	 * Latitude and Longitude stay strings; any numeric use needs a conversion by the caller, which
	 * must cope with whatever format the response carried.
	 */
	private String Latitude;
	private String Longitude;
	
	
	public String getShopCode() {
		return ShopCode;
	}
	public void setShopCode(String shopCode) {
		ShopCode = shopCode;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getBaiduMapUrl() {
		return BaiduMapUrl;
	}
	public void setBaiduMapUrl(String baiduMapUrl) {
		BaiduMapUrl = baiduMapUrl;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getPrincipal() {
		return Principal;
	}
	public void setPrincipal(String principal) {
		Principal = principal;
	}
	public String getTelePhone2() {
		return TelePhone2;
	}
	public void setTelePhone2(String telePhone2) {
		TelePhone2 = telePhone2;
	}
	public String getFax() {
		return Fax;
	}
	public void setFax(String fax) {
		Fax = fax;
	}
	public String getIsFranchisee() {
		return IsFranchisee;
	}
	public void setIsFranchisee(String isFranchisee) {
		IsFranchisee = isFranchisee;
	}
	public String getIsStop() {
		return IsStop;
	}
	public void setIsStop(String isStop) {
		IsStop = isStop;
	}
	public String getProvinceCode() {
		return ProvinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		ProvinceCode = provinceCode;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getCreater() {
		return Creater;
	}
	public void setCreater(String creater) {
		Creater = creater;
	}
	public String getCreateId() {
		return CreateId;
	}
	public void setCreateId(String createId) {
		CreateId = createId;
	}
	public String getSortId() {
		return SortId;
	}
	public void setSortId(String sortId) {
		SortId = sortId;
	}
	public String getDistrictCode() {
		return DistrictCode;
	}
	public void setDistrictCode(String districtCode) {
		DistrictCode = districtCode;
	}
	public String getOrgCode() {
		return OrgCode;
	}
	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	/**
	 * Concatenates all twenty-one fields in declaration order; a field that was never set prints
	 * as "null".
	 */
	@Override
	public String toString() {
		return "ShopInfo [ShopCode=" + ShopCode + ", ShopName=" + ShopName
				+ ", Telephone=" + Telephone + ", Address=" + Address
				+ ", BaiduMapUrl=" + BaiduMapUrl + ", CityCode=" + CityCode
				+ ", Principal=" + Principal + ", TelePhone2=" + TelePhone2
				+ ", Fax=" + Fax + ", IsFranchisee=" + IsFranchisee
				+ ", IsStop=" + IsStop + ", ProvinceCode=" + ProvinceCode
				+ ", Email=" + Email + ", CreateDate=" + CreateDate
				+ ", Creater=" + Creater + ", CreateId=" + CreateId
				+ ", SortId=" + SortId + ", DistrictCode=" + DistrictCode
				+ ", OrgCode=" + OrgCode + ", Latitude=" + Latitude
				+ ", Longitude=" + Longitude + "]";
	}
	
	/**
	 * Expects Body, then a Data object, then a Shop array. Each element becomes one ShopInfo,
	 * added in array order, so list index i matches array index i. If Body is present but Data or
	 * Shop is missing, or of the wrong type, a JSONException is thrown instead of an empty list.
	 */
	public static ArrayList<ShopInfo> parse(JSONObject jsonObject)throws JSONException{
		ArrayList<ShopInfo> list = new ArrayList<ShopInfo>();
		
		// A missing or JSON-null Body yields an empty list rather than an exception, so callers
		// can't tell "no body" from "empty Shop array" by list size alone.
		if(!jsonObject.isNull("Body")){
			
			JSONObject jsonBody =jsonObject.getJSONObject("Body");
			JSONArray jsonArray = jsonBody.getJSONObject("Data").getJSONArray("Shop");
			
			// Each assignment fetches element i again with getJSONObject(i). A missing key in any
			// element throws and abandons the whole list, including shops already built.
			for(int i=0;i<jsonArray.length();i++){
				ShopInfo shop = new ShopInfo();
				// The source key is "TelePhone" with a capital P while the field is Telephone; the
				// second number uses "TelePhone2" for both key and field.
				shop.Telephone=jsonArray.getJSONObject(i).getString("TelePhone");
				shop.Principal=jsonArray.getJSONObject(i).getString("Principal");
				shop.Fax=jsonArray.getJSONObject(i).getString("Fax");
				shop.ShopName=jsonArray.getJSONObject(i).getString("ShopName");
				shop.ShopCode=jsonArray.getJSONObject(i).getString("ShopCode");
				shop.CityCode=jsonArray.getJSONObject(i).getString("CityCode");
				shop.CreateId=jsonArray.getJSONObject(i).getString("CreateId");
				shop.Creater=jsonArray.getJSONObject(i).getString("Creater");
				shop.CreateDate=jsonArray.getJSONObject(i).getString("CreateDate");
				shop.BaiduMapUrl=jsonArray.getJSONObject(i).getString("BaiduMapUrl");
				shop.IsFranchisee=jsonArray.getJSONObject(i).getString("IsFranchisee");
				shop.SortId=jsonArray.getJSONObject(i).getString("SortId");
				shop.Email=jsonArray.getJSONObject(i).getString("Email");
				shop.OrgCode=jsonArray.getJSONObject(i).getString("OrgCode");
				shop.Address=jsonArray.getJSONObject(i).getString("Address");
				shop.ProvinceCode=jsonArray.getJSONObject(i).getString("ProvinceCode");
				shop.IsStop=jsonArray.getJSONObject(i).getString("IsStop");
				shop.TelePhone2=jsonArray.getJSONObject(i).getString("TelePhone2");
				shop.DistrictCode=jsonArray.getJSONObject(i).getString("DistrictCode");
				// Coordinates are copied as strings with no numeric check, so an unexpected value
				// passes through unchanged.
				shop.Latitude=jsonArray.getJSONObject(i).getString("Latitude");
				shop.Longitude=jsonArray.getJSONObject(i).getString("Longitude");
								
				// Entries are kept in server order with no de-duplication by ShopCode, so a
				// repeated shop appears twice.
				list.add(shop);
			}
			
		}
		
		return list;
		
	}
	

	/**
	 * Applies the same per-shop mapping as parse, but Body.Data must itself be the array of shops.
	 * Calling the wrong parser for a response shape throws JSONException, because getJSONObject
	 * and getJSONArray each require a value of the matching type.
	 */
	public static ArrayList<ShopInfo> parseForStock(JSONObject jsonObject)throws JSONException{
		ArrayList<ShopInfo> list = new ArrayList<ShopInfo>();
		
		if(!jsonObject.isNull("Body")){
			
			JSONObject jsonBody =jsonObject.getJSONObject("Body");
			// Here Data is read with getJSONArray, whereas parse reads it with getJSONObject and
			// then takes its Shop array.
			JSONArray jsonArray = jsonBody.getJSONArray("Data");
			
			for(int i=0;i<jsonArray.length();i++){
				ShopInfo shop = new ShopInfo();
				// Same key spellings as parse; any change to the per-shop mapping has to be made
				// in both loops to keep the two parsers returning identical records.
				shop.Telephone=jsonArray.getJSONObject(i).getString("TelePhone");
				shop.Principal=jsonArray.getJSONObject(i).getString("Principal");
				shop.Fax=jsonArray.getJSONObject(i).getString("Fax");
				shop.ShopName=jsonArray.getJSONObject(i).getString("ShopName");
				shop.ShopCode=jsonArray.getJSONObject(i).getString("ShopCode");
				shop.CityCode=jsonArray.getJSONObject(i).getString("CityCode");
				shop.CreateId=jsonArray.getJSONObject(i).getString("CreateId");
				shop.Creater=jsonArray.getJSONObject(i).getString("Creater");
				shop.CreateDate=jsonArray.getJSONObject(i).getString("CreateDate");
				shop.BaiduMapUrl=jsonArray.getJSONObject(i).getString("BaiduMapUrl");
				shop.IsFranchisee=jsonArray.getJSONObject(i).getString("IsFranchisee");
				shop.SortId=jsonArray.getJSONObject(i).getString("SortId");
				shop.Email=jsonArray.getJSONObject(i).getString("Email");
				shop.OrgCode=jsonArray.getJSONObject(i).getString("OrgCode");
				shop.Address=jsonArray.getJSONObject(i).getString("Address");
				shop.ProvinceCode=jsonArray.getJSONObject(i).getString("ProvinceCode");
				shop.IsStop=jsonArray.getJSONObject(i).getString("IsStop");
				shop.TelePhone2=jsonArray.getJSONObject(i).getString("TelePhone2");
				shop.DistrictCode=jsonArray.getJSONObject(i).getString("DistrictCode");
				shop.Latitude=jsonArray.getJSONObject(i).getString("Latitude");
				shop.Longitude=jsonArray.getJSONObject(i).getString("Longitude");
								
				// As in parse, order follows the array and an exception in any element discards
				// everything built so far.
				list.add(shop);
			}
			
		}
		
		return list;
		
	}
}
