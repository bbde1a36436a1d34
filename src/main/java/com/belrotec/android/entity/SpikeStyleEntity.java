/*
 * Holds sixteen String fields for a style: code and name, three price strings, prmCode and
 * prmTypeCode, three time strings, three picture paths and three is-prefixed strings. Each setter
 * only stores and each getter only returns its field. Nothing here parses the times or prices,
 * checks that startTime comes before endTime, or relates picurl, imgUrl and stylePicPath, so
 * callers must do any such work themselves.
 */
package com.belrotec.android.entity;

public class SpikeStyleEntity {
	private String stylecode;
	private String stylename;
	private String disprice;
	private String saleprice;
	private String prmCode;
	private String prmTypeCode;
	private String iswebsale;
	private String imgUrl;
	/**
	 * Times are kept as text. Any comparison or countdown must parse them first, because String
	 * ordering is not time ordering in general.
	 */
	private String startTime;
	private String endTime;
	private String date;
	private String stylePicPath;
	private String picurl;
	private String originalPrice;
	/**
	 * The is-prefixed fields are strings, not booleans, so callers must compare their text rather
	 * than use them directly in conditions.
	 */
	private String isstop;
	private String iswebshow;

	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}

	public String getStylecode() {
		return stylecode;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public String getStylename() {
		return stylename;
	}

	public void setDisprice(String disprice) {
		this.disprice = disprice;
	}

	public String getDisprice() {
		return disprice;
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	public String getSaleprice() {
		return saleprice;
	}

	public void setPrmCode(String prmCode) {
		this.prmCode = prmCode;
	}

	public String getPrmCode() {
		return prmCode;
	}

	public void setPrmTypeCode(String prmTypeCode) {
		this.prmTypeCode = prmTypeCode;
	}

	public String getPrmTypeCode() {
		return prmTypeCode;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setStylePicPath(String stylePicPath) {
		this.stylePicPath = stylePicPath;
	}

	public String getStylePicPath() {
		return stylePicPath;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setIsstop(String isstop) {
		this.isstop = isstop;
	}

	public String getIsstop() {
		return isstop;
	}

	public void setIswebsale(String iswebsale) {
		this.iswebsale = iswebsale;
	}

	public String getIswebsale() {
		return iswebsale;
	}

	public void setIswebshow(String iswebshow) {
		this.iswebshow = iswebshow;
	}

	public String getIswebshow() {
		return iswebshow;
	}
}
