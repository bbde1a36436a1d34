/*
 * Holds one topic product from the home data as private strings behind getters and setters: style
 * code and name, two prices, a kit flag and two image links.
 */
package com.belrotec.android.entity;

/**
 * 主页Serivce/GetHome后获取的主题产品
 * @category model 主页主题ID
 */
public class TopicProduct
{
	private String stylecode;
	private String stylename;
	/**
	 * Both prices are strings, so sorting or arithmetic needs parsing first; as text, "10" sorts
	 * before "9".
	 */
	private String marketprice;
	private String price;
	private String iskit;
	private String imgurl;
    /**
     * Kept apart from imgurl; neither getter falls back to the other when its own field is null.
     */
    private String bigimgurl;

	public String getStylecode() {
		return stylecode;
	}
	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}
	public String getStylename() {
		return stylename;
	}
	public void setStylename(String stylename) {
		this.stylename = stylename;
	}
	public String getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getIskit() {
		return iskit;
	}
	public void setIskit(String iskit) {
		this.iskit = iskit;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

    public String getBigimgurl() {
        return bigimgurl;
    }

    public void setBigimgurl(String bigimgurl) {
        this.bigimgurl = bigimgurl;
    }
}
