/*
 * Turns a JSON response into flat fields. parse reads a top-level error flag and message, then,
 * when a "Body" object is present, copies its twenty entries into private fields through the
 * matching setters, and the getters hand them back afterwards. A new instance holds null strings,
 * zero longs and false, so getters return those until parse has run and filled them. JSON failures
 * are caught inside parse rather than passed to the caller.
 */
package com.belrotec.android.bll;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailShipperMessageAnalysis {
	
	/**
	 * Public and assigned directly by parse from the top-level keys, unlike the body fields below,
	 * which are reached only through accessors.
	 */
	public boolean IsError;
	public String ErrorMsg;
	private String ReturnProvinceName;
	private String LinkPhone;
	/**
	 * Carriage, SalesType, FullAmt and CanCod are read with getLong, so the body must hold values
	 * org.json can convert to a long; every other body field is read with getString.
	 */
	private long Carriage;
	private String ReturnPostCode;
	private String CanBroad;
	private String ReturnDistinctCode;
	private String ShipperCode;
	private String ReturnDistinctName;
	private String ReturnCityName;
	private String ShipperName;
	private long SalesType;
	private String ReturnCityCode;
	private String ReturnPeople;
	private String ReturnAddress;
	private String ReturnProvinceCode;
	private String LinkMan;
	private long FullAmt;
	private String PrmCode;
	private long CanCod;
	private String ReturnPhone;
	
	/**
	 * Fills this instance from obj in key order. The first missing or unconvertible key throws a
	 * JSONException that is caught below, so fields assigned before it keep their new values and
	 * later ones keep whatever they held before. For example, if "ErrorMsg" is absent, IsError is
	 * updated but ErrorMsg and every body field are left unchanged.
	 */
	public void parse(JSONObject obj){
		try {
			IsError = obj.getBoolean("IsError");
			ErrorMsg =  obj.getString("ErrorMsg");
			
			// isNull is true both when "Body" is absent and when it is JSON null, so a response
			// with no body still sets the two top-level fields and skips the rest.
			if(!obj.isNull("Body")){
				JSONObject body = obj.getJSONObject("Body");
				// Each setter runs only after its key has been read, so a failure on one key stops
				// all the assignments after it in this list.
				this.setReturnProvinceName( body.getString("ReturnProvinceName"));
				this.setLinkPhone( body.getString("LinkPhone"));
				this.setCarriage( body.getLong("Carriage"));
				this.setReturnPostCode( body.getString("ReturnPostCode"));
				this.setCanBroad( body.getString("CanBroad"));
				this.setReturnDistinctCode( body.getString("ReturnDistinctCode"));
				this.setShipperCode( body.getString("ShipperCode"));
				this.setReturnDistinctName( body.getString("ReturnDistinctName"));
				this.setReturnCityName( body.getString("ReturnCityName"));
				this.setShipperName( body.getString("ShipperName"));
				this.setSalesType( body.getLong("SalesType"));
				this.setReturnCityCode( body.getString("ReturnCityCode"));
				this.setReturnPeople( body.getString("ReturnPeople"));
				this.setReturnAddress( body.getString("ReturnAddress"));
				this.setReturnProvinceCode( body.getString("ReturnProvinceCode"));
				this.setLinkMan( body.getString("LinkMan"));
				this.setFullAmt( body.getLong("FullAmt"));
				this.setPrmCode( body.getString("PrmCode"));
				this.setCanCod( body.getLong("CanCod"));
				this.setReturnPhone( body.getString("ReturnPhone"));
			}
			
		} catch (JSONException e) {
			// Only the stack trace is printed; parse returns normally, so a caller cannot tell a
			// partly filled object from a complete one by the call itself.
			e.printStackTrace();
		}
	}
	
	
	public String getReturnProvinceName() {
		return ReturnProvinceName;
	}



	public void setReturnProvinceName(String returnProvinceName) {
		this.ReturnProvinceName = returnProvinceName;
	}



	public String getLinkPhone() {
		return LinkPhone;
	}



	public void setLinkPhone(String linkPhone) {
		this.LinkPhone = linkPhone;
	}



	/**
	 * Returns 0 until parse has read a non-null Body containing "Carriage".
	 */
	public long getCarriage() {
		return Carriage;
	}



	public void setCarriage(long carriage) {
		this.Carriage = carriage;
	}



	public String getReturnPostCode() {
		return ReturnPostCode;
	}



	public void setReturnPostCode(String returnPostCode) {
		this.ReturnPostCode = returnPostCode;
	}



	public String getCanBroad() {
		return CanBroad;
	}



	public void setCanBroad(String canBroad) {
		this.CanBroad = canBroad;
	}



	public String getReturnDistinctCode() {
		return ReturnDistinctCode;
	}



	public void setReturnDistinctCode(String returnDistinctCode) {
		this.ReturnDistinctCode = returnDistinctCode;
	}



	public String getShipperCode() {
		return ShipperCode;
	}



	public void setShipperCode(String shipperCode) {
		this.ShipperCode = shipperCode;
	}



	public String getReturnDistinctName() {
		return ReturnDistinctName;
	}



	public void setReturnDistinctName(String returnDistinctName) {
		this.ReturnDistinctName = returnDistinctName;
	}



	public String getReturnCityName() {
		return ReturnCityName;
	}



	public void setReturnCityName(String returnCityName) {
		this.ReturnCityName = returnCityName;
	}



	public String getShipperName() {
		return ShipperName;
	}



	public void setShipperName(String shipperName) {
		this.ShipperName = shipperName;
	}



	public long getSalesType() {
		return SalesType;
	}



	public void setSalesType(long salesType) {
		this.SalesType = salesType;
	}



	public String getReturnCityCode() {
		return ReturnCityCode;
	}



	public void setReturnCityCode(String returnCityCode) {
		this.ReturnCityCode = returnCityCode;
	}



	public String getReturnPeople() {
		return ReturnPeople;
	}



	public void setReturnPeople(String returnPeople) {
		this.ReturnPeople = returnPeople;
	}



	public String getReturnAddress() {
		return ReturnAddress;
	}



	public void setReturnAddress(String returnAddress) {
		this.ReturnAddress = returnAddress;
	}



	public String getReturnProvinceCode() {
		return ReturnProvinceCode;
	}



	public void setReturnProvinceCode(String returnProvinceCode) {
		this.ReturnProvinceCode = returnProvinceCode;
	}



	public String getLinkMan() {
		return LinkMan;
	}



	public void setLinkMan(String linkMan) {
		this.LinkMan = linkMan;
	}



	public long getFullAmt() {
		return FullAmt;
	}



	public void setFullAmt(long fullAmt) {
		this.FullAmt = fullAmt;
	}



	public String getPrmCode() {
		return PrmCode;
	}



	public void setPrmCode(String prmCode) {
		this.PrmCode = prmCode;
	}



	public long getCanCod() {
		return CanCod;
	}



	public void setCanCod(long canCod) {
		this.CanCod = canCod;
	}



	public String getReturnPhone() {
		return ReturnPhone;
	}



	public void setReturnPhone(String returnPhone) {
		this.ReturnPhone = returnPhone;
	}

}
