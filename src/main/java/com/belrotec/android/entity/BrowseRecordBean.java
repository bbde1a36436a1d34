/*
 * A plain holder for one listed product: its id, name, picture address and a whetherSuit flag, all
 * stored and returned unchanged.
 */
package com.belrotec.android.entity;

/**
 * 浏览/购买记录里的一件商品。
 */
public class BrowseRecordBean {

	private String goodsId;
	private String goodsName;
	private String imgurl;
	/**
	 * A string flag, not a boolean; it holds whatever text it is given.
	 */
	private String whetherSuit;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getWhetherSuit() {
		return whetherSuit;
	}

	public void setWhetherSuit(String whetherSuit) {
		this.whetherSuit = whetherSuit;
	}
}
