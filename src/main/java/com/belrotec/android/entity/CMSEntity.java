/*
 * Holds one topic content item: display data, jump target fields, a sort value and product
 * details, behind plain getters and setters that store values as given. Most values are strings,
 * prices included. DataType is a boxed Integer that stays null until set. isShow, the price tag
 * flag, defaults to false. toString lists every field except isShow.
 */
package com.belrotec.android.entity;

/**
 * 专题实体
 **/
public class CMSEntity {
	/**
	 * id and cmsid are separate fields with their own setters; nothing links them.
	 */
	private String id;
	private String cmsid;
	private String image;
	private String title;
	private String bgpicurl;
	private String order;
	private String isHighLight;
	/**
	 * GotoType, GotoCode and GotoActivity are plain strings, and nothing here enforces any link
	 * between them.
	 */
	private String GotoType;
	private String GotoCode;
	private String GotoActivity;

	/**
	 * Boxed, so unboxing getDataType() into an int throws a NullPointerException while the value
	 * is still null.
	 */
	private Integer DataType;
	/**
	 * Held as text; comparing such values as strings puts "10" before "9".
	 */
	private String RelSort; // 排序值
	private String PrmPrice; // 优惠价
	private boolean isShow = false;// 是否显示价格tag

	/**
	 * Price, market price and promotional price are separate strings, and nothing here keeps them
	 * numeric or consistent.
	 */
	private String price;
	private String keyword;
	private String style;
	private String isKit;
	/**
	 * brandCode and siteid are strings with no format check.
	 */
	private String brandCode;
	private String styleName;
	private String marketPrice;
	private String siteid;

	/**
	 * Follows the boolean naming pattern, so the accessors are isShow and setShow rather than
	 * getIsShow.
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public Integer getDataType() {
		return DataType;
	}

	public void setDataType(Integer dataType) {
		DataType = dataType;
	}

	public String getPrmPrice() {
		return PrmPrice;
	}

	public void setPrmPrice(String prmPrice) {
		PrmPrice = prmPrice;
	}

	public String getRelSort() {
		return RelSort;
	}

	public void setRelSort(String relSort) {
		RelSort = relSort;
	}

	/**
	 * Leaves every field at its Java default: references null and isShow false.
	 */
	public CMSEntity() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setCmsid(String cmsid) {
		this.cmsid = cmsid;
	}

	public String getCmsid() {
		return cmsid;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setBgpicurl(String bgpicurl) {
		this.bgpicurl = bgpicurl;
	}

	public String getBgpicurl() {
		return bgpicurl;
	}

	public void setGotoActivity(String gotoActivity) {
		GotoActivity = gotoActivity;
	}

	public String getGotoActivity() {
		return GotoActivity;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void setIsHighLight(String isHighLight) {
		this.isHighLight = isHighLight;
	}

	public String getIsHighLight() {
		return isHighLight;
	}

	public void setGotoType(String gotoType) {
		GotoType = gotoType;
	}

	public String getGotoType() {
		return GotoType;
	}

	public void setGotoCode(String gotoCode) {
		GotoCode = gotoCode;
	}

	public String getGotoCode() {
		return GotoCode;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyle() {
		return style;
	}

	public void setIsKit(String isKit) {
		this.isKit = isKit;
	}

	public String getIsKit() {
		return isKit;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getSiteid() {
		return siteid;
	}

	@Override
	public String toString() {
		// String concatenation prints "null" for unset fields instead of throwing.
		return "CMSEntity [id=" + id + ", cmsid=" + cmsid + ", image=" + image + ", GotoActivity=" + GotoActivity
				+ ", title=" + title + ", bgpicurl=" + bgpicurl + ", order=" + order + ", isHighLight=" + isHighLight
				+ ", GotoType=" + GotoType + ", GotoCode=" + GotoCode + ", price=" + price + ", keyword=" + keyword
				+ ", style=" + style + ", isKit=" + isKit + ", brandCode=" + brandCode + ", styleName=" + styleName
				+ ", marketPrice=" + marketPrice + ", siteid=" + siteid + ", RelSort=" + RelSort + ", DataType="
				+ DataType + ", PrmPrice=" + PrmPrice + "]";
	}

}
