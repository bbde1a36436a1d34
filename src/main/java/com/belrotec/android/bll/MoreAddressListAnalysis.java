/*
 * Parses a paged address list response. Everything comes from the top-level "Body" object: its
 * Code, Message and paging values are stored as text, and its "Data" array becomes a list of
 * ShoppingCart.Address objects in array order. Callers run parse(JSONObject) and then read
 * getAddressList, getResult and the paging getters; the array overload does nothing.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：更多地址信息 的结果 解析实体。<br/>
 */
public class MoreAddressListAnalysis extends DefaultJSONAnalysis{
	private String result;
	/**
	 * Paging values stay strings as sent, so callers convert them before doing arithmetic.
	 */
	private String PageSize;
	private String PageIndex;
	private String RecordCount ;
	private Address address;
	private List<Address> addressList;
	private String message;
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(String recordCount) {
		RecordCount = recordCount;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		try {
			// Body is looked up again for each field; a missing Body or key throws before
			// addressList is created, so getAddressList keeps its earlier value, null on first
			// use.
			result = jsonObject.getJSONObject("Body").getString("Code");
			message = jsonObject.getJSONObject("Body").getString("Message");
			setPageSize(jsonObject.getJSONObject("Body").getString("PageSize"));
			setPageIndex(jsonObject.getJSONObject("Body").getString("PageIndex"));
			setRecordCount(jsonObject.getJSONObject("Body").getString("RecordCount"));
			// Created before Data is read, so a missing Data array leaves an empty list rather
			// than null.
			addressList = new ArrayList<Address>();
			JSONArray jsonArray = jsonObject.getJSONObject("Body").getJSONArray("Data");
			JSONObject jsonBody = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonBody = jsonArray.getJSONObject(i);
				address = new Address();
				address.setAccepterName(jsonBody.getString("AccepterName"));
				// ID and CtType are read as longs, so a non-numeric value throws and ends the loop
				// with only the earlier addresses kept.
				address.setID(jsonBody.getLong("ID"));
				address.setCusCode(jsonBody.getString("CusCode"));
				address.setAddress(jsonBody.getString("Address"));
				address.setCity(jsonBody.getString("City"));
				address.setCityCode(jsonBody.getString("CityCode"));
				address.setDistrict(jsonBody.getString("District"));
				address.setDistrictCode(jsonBody.getString("DistrictCode"));
				address.setPostCode(jsonBody.getString("PostCode"));
				address.setProvince(jsonBody.getString("Province"));
				address.setProvinceCode(jsonBody.getString("ProvinceCode"));
				address.setPhone(jsonBody.getString("Phone"));
				address.setMobile(jsonBody.getString("Mobile"));
				address.setIsDefault(jsonBody.getString("IsDefault"));
				address.setEmail(jsonBody.getString("Email"));
				address.setCountry(jsonBody.getString("Country"));
				address.setCountryCode(jsonBody.getString("CountryCode"));
				address.setCtType(jsonBody.getLong("CtType"));
				addressList.add(address);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null until a parse gets past the Body header reads.
	 */
	public List<Address> getAddressList() {
		return addressList;
	}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public void parse(JSONArray jsonArray) {
	}
}
