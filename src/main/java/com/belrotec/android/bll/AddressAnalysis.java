/*
 * Maps one address JSON object onto a new Address entity, which getAddress returns after parse.
 * Every listed key is required: the first missing or mistyped one ends the parse, so the fields
 * after it stay unset while the partly filled Address is still kept.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.Address;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAnalysis {

	private Address Address;
	
	public Address getAddress(){
		return Address;
	}
	
	public void setAddress(Address Address){
		this.Address=Address;
	}
	
	/**
	 * Each call replaces the held Address, so a value given through setAddress is lost on the next
	 * parse.
	 */
	public void parse(JSONObject object){
		Address=new Address();
		try {
			Address.setAccepterName(object.getString("AccepterName"));
			Address.setAddress(object.getString("Address"));
			Address.setCity(object.getString("City"));
			Address.setCityCode(object.getString("CityCode"));
			Address.setCountry(object.getString("Country"));
			Address.setCountryCode(object.getString("CountryCode"));
			// CtType and ID are read as longs and IsRealNameAuth as an int, while IsDefault stays
			// a string as sent.
			Address.setCtType(object.getLong("CtType"));
			Address.setCusCode(object.getString("CusCode"));
			Address.setDistrict(object.getString("District"));
			Address.setDistrictCode(object.getString("DistrictCode"));
			Address.setEmail(object.getString("Email"));
			Address.setID(object.getLong("ID"));
			Address.setIsDefault(object.getString("IsDefault"));
			Address.setMobile(object.getString("Mobile"));
			Address.setPhone(object.getString("Phone"));
			Address.setPostCode(object.getString("PostCode"));
			Address.setProvince(object.getString("Province"));
			Address.setProvinceCode(object.getString("ProvinceCode"));
			Address.setIDCard(object.getString("IDCard"));
			Address.setIsRealNameAuth(object.getInt("IsRealNameAuth"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
