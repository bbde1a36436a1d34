/*
 * Parses one order-detail response: Code and Message at the top level, then the Data object, where
 * each section has its own loop. AddressInfo and DetailInfo are Key/Value lists whose Key label
 * picks a setter on the MoreOrderDetailBean. CartItems splits into plain items (items, also
 * attached to the bean) and kit items (productlistCombo, each with its inner products). PriceInfo
 * fills totals on the bean, and OrderTrace becomes WLInfo entries in WLList. All results stay in
 * fields read through getters after parse. A JSONException in any section skips every section
 * after it.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.MoreOrderDetailBean;
import com.belrotec.android.entity.MoreOrderItem;
import com.belrotec.android.entity.ShopCarComboProductBean;
import com.belrotec.android.entity.ShopCarProductBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreOrderDetailAnalysis extends DefaultJSONAnalysis {
	private String result;
	/**
	 * A new bean is created by each parse and returned by getOrderItem.
	 */
	private MoreOrderDetailBean orderDetail;
	/**
	 * A new item is created for every cart entry, kit entries included, but only plain entries are
	 * added to items.
	 */
	private MoreOrderItem item;
	private WLInfo wlInfo;
	/**
	 * flag and key are assigned together, and only in the trimmed-label branches of the DetailInfo
	 * loop.
	 */
	private String flag;
	private String key;
	private String des;
	private String state;
	private String iscancancel;
	private String alipaystate;
	private String PayTypeCode;
	private String title;
	/**
	 * Rebuilt for each kit entry; after parse it is the same list object as the list field of the
	 * last kit entry.
	 */
	public ArrayList<ShopCarProductBean> innerproductlist;
	public ArrayList<ShopCarComboProductBean> productlistCombo;
	private ShopCarComboProductBean combean;
	private ShopCarProductBean innercombean;
	private ArrayList<MoreOrderItem> items;
	
	private String BrandType;
	
	private String tag1="";
	
	public String getBrandType() {
		return BrandType;
	}



	public void setBrandType(String brandType) {
		BrandType = brandType;
	}



	public ArrayList<MoreOrderItem> getItems() {
		return items;
	}



	public void setItems(ArrayList<MoreOrderItem> items) {
		this.items = items;
	}



	public String getState() {
		return state;
	}



	public void setState(String state) {
		this.state = state;
	}



	public String getIscancancel() {
		return iscancancel;
	}



	public void setIscancancel(String iscancancel) {
		this.iscancancel = iscancancel;
	}



	public String getAlipaystate() {
		return alipaystate;
	}



	public void setAlipaystate(String alipaystate) {
		this.alipaystate = alipaystate;
	}



	public String getPayTypeCode() {
		return PayTypeCode;
	}



	public void setPayTypeCode(String payTypeCode) {
		PayTypeCode = payTypeCode;
	}



	/**
	 * Recreated at the start of each parse, so it is null until the first call.
	 */
	private ArrayList<WLInfo> WLList;

	public ArrayList<WLInfo> getWLList() {
		return WLList;
	}
	

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}



	public String getTitle() {
		return title;
	}



	public void setTitle(String title) {
		this.title = title;
	}



	public String getDes() {
		return des;
	}



	public void setDes(String des) {
		this.des = des;
	}



	@Override
	public void parse(JSONObject object) {
		try {
			setResult(object.getString("Code"));
			des  = object.getString("Message");
			// The title is a fixed string set on every parse; it is not read from the response.
			title = "温馨提示";
			orderDetail = new MoreOrderDetailBean();
			// These two lists are created before Data is read, so a response without Data leaves
			// them empty rather than null, while items keeps whatever it held before.
			WLList = new ArrayList<WLInfo>();
			productlistCombo = new ArrayList<ShopCarComboProductBean>();

			JSONObject orderobj = object.getJSONObject("Data");
			setIscancancel(orderobj.getString("IsCancel"));
			setState(orderobj.getString("State"));
			setAlipaystate(orderobj.getString("AlipayState"));
			setPayTypeCode(orderobj.getString("PayTypeCode"));
			
			// BrandType is optional; when it is absent or null, the previous value stays.
			if(!orderobj.isNull("BrandType"))
				setBrandType(orderobj.getString("BrandType"));

			// Each entry is a Key/Value pair. A Key that matches none of the four labels is
			// ignored, and a repeated Key overwrites the earlier value on the bean.
			JSONArray PropertyArray = orderobj.getJSONArray("AddressInfo");
			for (int i = 0; i < PropertyArray.length(); i++) {
				JSONObject Property = PropertyArray.getJSONObject(i);

				if (Property.getString("Key").equals("收件人")) {
					orderDetail.setOrder_user(Property.getString("Value"));
				} else if (Property.getString("Key").equals("联系电话")) {
					orderDetail.setOrder_phone(Property.getString("Value"));
				} else if (Property.getString("Key").equals("地址")) {
					orderDetail.setOrder_address(Property.getString("Value"));
				} else if (Property.getString("Key").equals("邮编")) {
					orderDetail.setOrder_postcode(Property.getString("Value"));
				}
			}

			// Labels are first compared exactly. The trimmed comparisons further down can only
			// match a Key that carries surrounding whitespace, and those branches set flag and key
			// instead of a bean field.
			JSONArray Trace = orderobj.getJSONArray("DetailInfo");
			for (int i = 0; i < Trace.length(); i++) {
				JSONObject Object = Trace.getJSONObject(i);
				if (Object.getString("Key").equals("送货方式")) {
					orderDetail.setOrder_postway(Object.getString("Value"));
				} else if (Object.getString("Key").equals("支付方式")) {
					orderDetail.setOrder_payway(Object.getString("Value"));
				} else if (Object.getString("Key").equals("是否开发票")) {
					orderDetail.setOrder_fapiao(Object.getString("Value"));
				} else if (Object.getString("Key").equals("发票抬头")) {
					orderDetail.setFapiao_title(Object.getString("Value"));
				} else if (Object.getString("Key").equals("送货要求")) {
					orderDetail.setPost_require(Object.getString("Value"));
				} else if (Object.getString("Key").equals("订单状态")) {
					orderDetail.setOrder_state(Object.getString("Value"));
				} else if (Object.getString("Key").equals("备注")) {
					orderDetail.setOrder_remark(Object.getString("Value"));
				} else if (Object.getString("Key").trim().equals("送货要求")) {
					flag = "detail";
					key = "送货要求";
				} else if (Object.getString("Key").trim().equals("备注")) {
					flag = "detail";
					key = "备注";
				} else if(Object.getString("Key").equals("门店名称")){
					orderDetail.setShopName(Object.getString("Value"));
				} else if(Object.getString("Key").equals("门店地址")){
					orderDetail.setShopAddress(Object.getString("Value"));
				} else if(Object.getString("Key").equals("门店经度")){
					orderDetail.setShopLon(Object.getString("Value"));
				} else if(Object.getString("Key").equals("门店纬度")){
					orderDetail.setShopLat(Object.getString("Value"));
				} else if(Object.getString("Key").equals("门店电话")){
					orderDetail.setShopPhone(Object.getString("Value"));
				}
			}
			// items is recreated only at this point, so a failure in the earlier sections leaves
			// the previous list in place.
			items = new ArrayList<MoreOrderItem>();

			JSONArray MoreItems = orderobj.getJSONArray("CartItems");
			for (int i = 0; i < MoreItems.length(); i++) {
				item = new MoreOrderItem();
				JSONObject Itemobj = MoreItems.getJSONObject(i);
				// Only IsKit "1" marks a kit; any other value, such as "0", takes the plain-item
				// branch.
				if (Itemobj.getString("IsKit").equals("1")) {
					// 组合商品
					combean = new ShopCarComboProductBean();
					combean.image = Itemobj.getString("Imgurl");
					combean.price = Itemobj.getString("Price");
					
					combean.isgift = Itemobj.getString("IsGift");
					combean.message = Itemobj.getString("StockMsg");
					
					
					combean.num = Itemobj.getString("Num");
					combean.name = Itemobj.getString("StyleName");
					combean.productcode = Itemobj.getString("StyleCode");
					// sku and warecode both take the same WareCode value, for the kit and for each
					// inner product.
					combean.sku = Itemobj.getString("WareCode");
					combean.warecode = Itemobj.getString("WareCode");
					combean.kitcode = Itemobj.getString("KitOrder");
					JSONArray ComboArray = Itemobj.getJSONArray("KitItemInfo");
					// A fresh inner list per kit keeps each kit's products separate from the next
					// kit's.
					innerproductlist = new ArrayList<ShopCarProductBean>();
					for (int j = 0; j < ComboArray.length(); j++) {
						JSONObject comboobj = ComboArray.getJSONObject(j);
						innercombean = new ShopCarProductBean();
						innercombean.imgurl = comboobj.getString("Imgurl");
						innercombean.price = comboobj.getString("Price");
						innercombean.color = comboobj.getString("Color");
						innercombean.number = comboobj.getString("Num");
						innercombean.title = comboobj.getString("StyleName");
						innercombean.productcode = comboobj
								.getString("StyleCode");
						innercombean.sku = comboobj.getString("WareCode");
						innercombean.warecode = comboobj.getString("WareCode");
						innercombean.kitcode = comboobj.getString("KitOrder");
						innerproductlist.add(innercombean);
					}
					combean.list = innerproductlist;
					productlistCombo.add(combean);
				} else {
					// 普通商品
					item.orderItem_productcode = Itemobj
							.getString("StyleCode");
					item.orderItem_name = Itemobj.getString("StyleName");
					// Plain item prices become Float here, while kit prices stay strings;
					// non-numeric text throws NumberFormatException, which the JSONException catch
					// does not handle.
					item.orderItem_price = Float.valueOf(Itemobj.getString("Price"));
					item.orderItem_aumonut = Itemobj.getString("Num");
					item.orderItem_size = Itemobj.getString("Size");
					item.orderItem_color = Itemobj.getString("Color");
					item.imagePath = Itemobj.getString("Imgurl");
					item.iskit = Itemobj.getString("IsKit");
					item.isgift = Itemobj.getString("IsGift");
					item.message = Itemobj.getString("StockMsg");
					
					items.add(item);
				}
			}

			// The bean refers to the same list object that getItems returns.
			orderDetail.setItems(items);

			// PriceInfo runs after DetailInfo, so for the two labels checked in both loops, the
			// PriceInfo value is the one left on the bean.
			JSONArray Priceinfo = orderobj.getJSONArray("PriceInfo");
			for (int i = 0; i < Priceinfo.length(); i++) {
				JSONObject Object = Priceinfo.getJSONObject(i);
				if (Object.getString("Key").equals("商品金额合计")) {
					orderDetail.setOrder_allprice(Object.getString("Value"));
				} else if (Object.getString("Key").equals("优惠金额")) {
					orderDetail.setOrder_youhui(Object.getString("Value"));
				} else if (Object.getString("Key").equals("运费金额")) {
					orderDetail.setOrder_postmany(Object.getString("Value"));
				} else if (Object.getString("Key").equals("已支付金额")) {
					orderDetail.setOrder_yipostmany(Object.getString("Value"));
				} else if (Object.getString("Key").equals("支付积分")) {
					orderDetail.setOrder_code(Object.getString("Value"));
				} else if (Object.getString("Key").equals("应付款金额")) {
					orderDetail.setOrder_shoudmany(Object.getString("Value"));
				} else if (Object.getString("Key").equals("是否开发票")) {
					orderDetail.setOrder_fapiao(Object.getString("Value"));
				} else if (Object.getString("Key").equals("发票抬头")) {
					orderDetail.setFapiao_title(Object.getString("Value"));
				}
			}

			// Each trace entry adds one WLInfo in response order, with CreateTime as info and
			// TraceDesc as content.
			JSONArray OrderTrace = orderobj.getJSONArray("OrderTrace");
			for (int i = 0; i < OrderTrace.length(); i++) {
				JSONObject Object = OrderTrace.getJSONObject(i);
				wlInfo = new WLInfo();
				wlInfo.setInfo(Object.getString("CreateTime"));
				wlInfo.setContent(Object.getString("TraceDesc"));
				WLList.add(wlInfo);
			}
		} catch (JSONException e) {
			// Sections parsed before the failure keep their values; later sections stay as
			// initialised above.
			e.printStackTrace();
		}

	}

	public MoreOrderDetailBean getOrderItem() {
		return orderDetail;
	}



	@Override
	public void parse(JSONArray array) {
		
	}

	/**
	 * WLInfo is a non-static inner class, so each instance needs an enclosing analysis object, as
	 * when parse creates one.
	 */
	public class WLInfo {
		private String info;
		private String content;

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
