/*
 * Holds one delivery address in private fields named in capitals, with one getter and one setter
 * per field. Each place level, from country down to district, comes as a name and code pair. The
 * setters store each value as given, so keeping a name matched to its code is up to the caller.
 * The class implements Serializable without a serialVersionUID, so changing the fields changes the
 * computed one, and addresses serialized before the change no longer load.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;

/**
 * 收货地址（键名与服务器 JSON 一致，Gson 与 AddressAnalysis 都填充它）。
 */
public class Address implements Serializable {

	/**
	 * ID is a boxed Long and so can be null; assigning getID() to a plain long while it is null
	 * throws NullPointerException.
	 */
	private Long ID;
	private String AccepterName;
	private String Address;
	private String Country;
	private String CountryCode;
	private String Province;
	private String ProvinceCode;
	private String City;
	private String CityCode;
	private String District;
	private String DistrictCode;
	private String Mobile;
	private String Phone;
	private String Email;
	private String PostCode;
	private String CusCode;
	/**
	 * CtType and IsRealNameAuth are primitives, so an unset value reads as 0, while IsDefault is a
	 * String that reads as null until set.
	 */
	private long CtType;
	private String IsDefault;
	private String IDCard;
	private int IsRealNameAuth;

	public Long getID() {
		return ID;
	}

	public void setID(Long ID) {
		this.ID = ID;
	}

	public String getAccepterName() {
		return AccepterName;
	}

	public void setAccepterName(String AccepterName) {
		this.AccepterName = AccepterName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String Country) {
		this.Country = Country;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(String CountryCode) {
		this.CountryCode = CountryCode;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String Province) {
		this.Province = Province;
	}

	public String getProvinceCode() {
		return ProvinceCode;
	}

	public void setProvinceCode(String ProvinceCode) {
		this.ProvinceCode = ProvinceCode;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String City) {
		this.City = City;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String CityCode) {
		this.CityCode = CityCode;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String District) {
		this.District = District;
	}

	public String getDistrictCode() {
		return DistrictCode;
	}

	public void setDistrictCode(String DistrictCode) {
		this.DistrictCode = DistrictCode;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public String getPostCode() {
		return PostCode;
	}

	public void setPostCode(String PostCode) {
		this.PostCode = PostCode;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String CusCode) {
		this.CusCode = CusCode;
	}

	public long getCtType() {
		return CtType;
	}

	public void setCtType(long CtType) {
		this.CtType = CtType;
	}

	public String getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(String IsDefault) {
		this.IsDefault = IsDefault;
	}

	public String getIDCard() {
		return IDCard;
	}

	public void setIDCard(String IDCard) {
		this.IDCard = IDCard;
	}

	public int getIsRealNameAuth() {
		return IsRealNameAuth;
	}

	public void setIsRealNameAuth(int IsRealNameAuth) {
		this.IsRealNameAuth = IsRealNameAuth;
	}
}
