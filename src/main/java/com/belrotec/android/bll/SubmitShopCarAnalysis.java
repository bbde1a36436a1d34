/*
 * Holds the data of a shopping-cart submission as public fields. These include lists of products
 * and combo products, both on sale and off sale, stockouts, promotions, addresses, payment types,
 * delivery times, shopping types, discounts and price info, plus count, price and bank strings.
 * The result code and description are the only values exposed through getters and setters.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.AddressBean;
import com.belrotec.android.entity.ID_TimedesBean;
import com.belrotec.android.entity.ID_ValueBean;
import com.belrotec.android.entity.K_VBean;
import com.belrotec.android.entity.PromotionBean;
import com.belrotec.android.entity.ShopCarComboProductBean;
import com.belrotec.android.entity.ShopCarProductBean;
import com.belrotec.android.entity.Sku_AmoutBean;

import java.util.ArrayList;

public class SubmitShopCarAnalysis extends DefaultJSONAnalysis {
	public String ordercount;
	// 商品详情
	public ArrayList<ShopCarProductBean> productlist;
	/**
	 * Off-sale single products, kept apart from productlist, which holds the products on sale.
	 */
	public ArrayList<ShopCarProductBean> offsells;
	public ArrayList<ShopCarComboProductBean> productlistCombo;
	public ArrayList<ShopCarComboProductBean> offsellsCombo;
	private StringBuffer buff;
	public ArrayList<Sku_AmoutBean> stockouts;
	public ArrayList<PromotionBean> promotelist;
	public ArrayList<AddressBean> addresslist;
	public ArrayList<ID_ValueBean> paytype;
	public ArrayList<ID_TimedesBean> sendtimes;
	public ArrayList<ID_ValueBean> shoppingtype;

	public ArrayList<K_VBean> discount;
	public ArrayList<K_VBean> priceinfo;

	/**
	 * Both default to the empty string, so getResult and getDes return "" rather than null before
	 * anything sets them.
	 */
	private String result = "";
	private String des = "";

	public String message;

	private boolean preTag;

	/**
	 * Defaults to the empty string, like cheap and price below, so callers can read it before it
	 * is filled.
	 */
	public String numcount = "";

	public String cheap = "";

	public String price = "";

	private boolean combo;

	private boolean offsellsBoolean;

	private boolean productlistBoolean;

	/**
	 * In a multiple declaration only userbank gets the initializer, so userbank starts as "" while
	 * userbankValue starts as null.
	 */
	public String userbank = "",userbankValue;

	private boolean stockoutsBoolean;

	private boolean discountBoolean;
	private boolean priceinfoBoolean;

	public String saleprice;
	private boolean shoppingtypeBoolean;
	private boolean paytypeBoolean;
	private ShopCarComboProductBean beanCombo;

	

	

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}


}
