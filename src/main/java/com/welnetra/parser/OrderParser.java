/*
 * Turns JSON response strings from the order and cart services into the app's order, cart,
 * settlement and pre-sale model objects. Most methods copy fields one by one with org.json, and a
 * few hand a whole array or object to Gson. parseOrderSettlementAnalysis is the deepest path: it
 * reads the settlement body, then getCartInfo, which calls getCartItemList, getCartFreePromote and
 * getCartPromoteItemInfoList, which in turn reach the gift, kit and promote-list readers. The
 * pre-sale methods first call getBasicResult from BasePackageParser and read the body only when it
 * returns true. Parse failures are caught inside, so callers get null, false or a partly filled
 * list rather than an exception, except where noted.
 */
package com.welnetra.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.InvInfo;
import com.belrotec.android.bll.OrderSettlementAnalysis;
import com.belrotec.android.bll.PreSaleOderEntity;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.bll.PreSaleOrderListItem;
import com.belrotec.android.bll.ShopInfo;
import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.android.entity.OrderSettlement.AcctLqItemNew;
import com.belrotec.android.entity.OrderSettlement.CartGroup;
import com.belrotec.android.entity.ShoppingCart.CartAction;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.FreePromote;
import com.belrotec.android.entity.ShoppingCart.KitDetail;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.PromoteItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser extends BasePackageParser {

	/**
	 * Shared formatter built with a 12-hour hh pattern; parseOrderSettlementAnalysis declares a
	 * local HH formatter under the same name, which shadows this field inside that method.
	 */
	static DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
 
	/**
	 * Joins every element of Body.Data into one comma-separated string, so an array of "A1" and
	 * "B2" gives "A1,B2". An empty array leaves strOrderId null, and any missing key or malformed
	 * JSON also returns null.
	 */
	public static String getOrderId(String json) {
		try {
			JSONObject result = new JSONObject(json);
			JSONObject objBody = result.getJSONObject("Body");
			JSONArray jsonArray = objBody.getJSONArray("Data");
			String strOrderId = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				String id = jsonArray.getString(i);
				// The first id starts the string, so no leading comma is written; each later id is
				// appended after a comma.
				if (i == 0) {
					strOrderId = id;
				} else {
					strOrderId = strOrderId + "," + id;
				}
			}
			return strOrderId;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Gson needs a TypeToken subclass to keep the ArrayList element type at runtime; without it
	 * the elements would not come back as AcctCashItemNew. The JSONArray is turned back into text
	 * because Gson reads strings, not org.json objects.
	 */
	private static ArrayList<AcctCashItemNew> mapAcctCashList(
			JSONArray jsonAcctCashList) {

		try {
			GsonBuilder gsonb = new GsonBuilder(); /* 新建并初始化GsonBuilder */
			Gson gson = gsonb.create(); /* 创建Gson对象 */

			/* 需要把返回的json字段表示成Type格式，即将json字段放到ArrayList<AcctCashItemNew>中 */
			Type t = new TypeToken<ArrayList<AcctCashItemNew>>() {
			}.getType();

			/* 根据Type解析json的数组data */
			ArrayList<AcctCashItemNew> cashList = gson.fromJson(
					jsonAcctCashList.toString(), t);

			return cashList;
		} catch (Exception e) {
			// A null array or bad element lands here, so the caller receives null rather than an
			// exception.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same Gson TypeToken approach as mapAcctCashList, for AcctLqItemNew; it returns null on any
	 * failure, including a null argument.
	 */
	public static ArrayList<AcctLqItemNew> mapAcctLqList(JSONArray jsonAcctLqList) {

		try {
			GsonBuilder gsonb = new GsonBuilder(); /* 新建并初始化GsonBuilder */
			Gson gson = gsonb.create(); /* 创建Gson对象 */

			/* 需要把返回的json字段表示成Type格式，即将json字段放到ArrayList<AcctLqItemNew>中 */
			Type t = new TypeToken<ArrayList<AcctLqItemNew>>() {
			}.getType();

			/* 根据Type解析json的数组data */
			ArrayList<AcctLqItemNew> lqList = gson.fromJson(
					jsonAcctLqList.toString(), t);

			return lqList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each shop must carry all seven string keys. One missing key in any element aborts the whole
	 * loop and yields null, not the shops read so far.
	 */
	private static ArrayList<ShopInfo> mapShopInfoList(JSONArray jsonShopList) {
		ArrayList<ShopInfo> shopInfos;
			try {
				shopInfos = new ArrayList<ShopInfo>();
				for (int i = 0; i < jsonShopList.length(); i++) {
						ShopInfo shopInfo = new ShopInfo();
						shopInfo.setAddress(jsonShopList.getJSONObject(i).getString("Address"));
						shopInfo.setShopCode(jsonShopList.getJSONObject(i).getString("ShopCode"));
						shopInfo.setShopName(jsonShopList.getJSONObject(i).getString("ShopName"));
						shopInfo.setTelephone(jsonShopList.getJSONObject(i).getString("Telephone"));
						shopInfo.setBaiduMapUrl(jsonShopList.getJSONObject(i).getString("BaiduMapUrl"));
						shopInfo.setLatitude(jsonShopList.getJSONObject(i).getString("Latitude"));
						shopInfo.setLongitude(jsonShopList.getJSONObject(i).getString("Longitude"));
						shopInfos.add(shopInfo);
				}
				return shopInfos;
			}catch(Exception e){}
		
		return null;
	}
	/**
	 * 结算页解析
	 */
	public static OrderSettlementAnalysis parseOrderSettlementAnalysis(String sic) {

		// Returns null when the top-level error fields, the Body, or the CanCod block cannot be
		// read. The cash/lq, shop list and cart group sections fail on their own and just leave
		// their fields unset.
		try {
			JSONObject result = new JSONObject(sic);
			OrderSettlementAnalysis analysis = new OrderSettlementAnalysis();
			JSONObject jsonObject = null;
			// 24-hour pattern used for CartGroup.OrderTime below; it shadows the class-level hh
			// formatter.
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// ErrorCode, IsError and ErrorMsg are required; if any is missing the outer catch
			// returns null before the body is looked at.
			analysis.setErrorCode(result.getString("ErrorCode"));
			analysis.setError(result.getBoolean("IsError"));
			analysis.setErrorMsg(result.getString("ErrorMsg"));
			// When Body is absent or JSON null, jsonObject stays null, the next dereference
			// throws, and the outer catch returns null.
			if (!result.isNull("Body")) {
				jsonObject = result.getJSONObject("Body");
				if (!jsonObject.isNull("Code")) {
					analysis.setCode(jsonObject.getString("Code"));
				}
				if (!jsonObject.isNull("Message")) {
					analysis.setMessage(jsonObject.getString("Message"));
				}
			}
			// 结算页现金支付抵用解析
			if (!jsonObject.isNull("CashLqModel")) {
				if (!jsonObject.getJSONObject("CashLqModel").isNull(
						"AcctCashList")) {
					JSONArray jsonAcctCashList = jsonObject.getJSONObject(
							"CashLqModel").getJSONArray("AcctCashList");
					// mapAcctCashList already catches its own errors, so a bad list normally
					// leaves acctCashListNew null rather than reaching this catch.
					try {
						analysis.acctCashListNew = OrderParser
								.mapAcctCashList(jsonAcctCashList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 结算页礼金的解析
				if (!jsonObject.getJSONObject("CashLqModel").isNull("AcctLqList")) {
					try {
						analysis.acctLqListNew = OrderParser
								.mapAcctLqList(jsonObject
										.getJSONObject("CashLqModel")
										.getJSONArray("AcctLqList"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			// 门店配送时门店数据的解析
			if (!jsonObject.isNull("ShopList")) {
				JSONArray jsonShopList = jsonObject.getJSONArray("ShopList");
				try {
					analysis.shopList = OrderParser.mapShopInfoList(jsonShopList);
				} catch (Exception e) {
				}

			}
			// 商品的解析
			try {
				JSONObject cartGroup = jsonObject.getJSONObject("CartGroup");
				// The group is attached only at the end, after every field has been read, so a
				// half-filled CartGroup is never stored on the analysis.
				CartGroup group = new CartGroup();
				group.setOrderTime(sdf.parse(cartGroup.getString("OrderTime")));
				group.setGroupCouponDisAmount(cartGroup
						.getDouble("GroupCouponDisAmount"));
				group.setCusCode(cartGroup.getString("CusCode"));
				group.setCartId(cartGroup.getString("CartId"));
				group.setGroupProductDisAmount(cartGroup
						.getDouble("GroupProductDisAmount"));
				group.setGroupFeeAmount(cartGroup.getDouble("GroupFeeAmount"));
				group.setGroupDisAmount(cartGroup.getDouble("GroupDisAmount"));
				group.setGroupCartCount(cartGroup.getDouble("GroupCartCount"));
				group.setGroupSumAmount(cartGroup.getDouble("GroupSumAmount"));
				group.setCartType(cartGroup.getInt("CartType"));
				group.setGroupTotalAmount(cartGroup
						.getDouble("GroupTotalAmount"));
				group.setGroupOrderAmount(cartGroup
						.getDouble("GroupOrderAmount"));
				group.setModOrderCode(cartGroup.getString("ModOrderCode"));
				group.setGroupPromotionDisAmount(cartGroup
						.getDouble("GroupPromotionDisAmount"));
				group.setGroupGiftDisAmount(cartGroup
						.getDouble("GroupGiftDisAmount"));
				group.setModShipperCode(cartGroup.getString("ModShipperCode"));
				group.setIsCanSubmit(cartGroup.getBoolean("IsCanSubmit"));
				group.setGroupGradeDisAmount(cartGroup
						.getDouble("GroupGradeDisAmount"));
				// These nested keys are lowercase (cartInfoGroup, action) while the scalar keys
				// above are capitalised; the lookups are case-sensitive.
				if(!cartGroup.isNull("cartInfoGroup")){
					group.setCartInfoGroup(getCartInfo(cartGroup.getJSONArray("cartInfoGroup")));
				} 
				if(!cartGroup.isNull("action")){
					group.setAction(getCartAction(cartGroup.getJSONObject("action")));
				} 
				if(!cartGroup.isNull("IDCardVerifyDesc")){
					group.setIDCardVerifyDesc(cartGroup.getString("IDCardVerifyDesc"));
				} 
				analysis.setCartGroup(group);
			} catch (Exception e) {
			} 
			// CanCod must be an object holding both CanCod and CanUsePos ints. If it is missing,
			// the outer catch discards everything parsed so far and returns null.
			int isCanCod = jsonObject.getJSONObject("CanCod").getInt("CanCod");
			int isCanPos = jsonObject.getJSONObject("CanCod").getInt("CanUsePos");
			analysis.isCanCod = isCanCod;
			analysis.isCanPos = isCanPos;
			return analysis;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	 
	/**
	 * Maps the whole string straight onto InvInfo with the Gson instance kept on UILApplication;
	 * there is no catch, so parse errors reach the caller.
	 */
	private static InvInfo parseInvInfo(String sic) {
		return UILApplication.mGson.fromJson(sic, InvInfo.class);
	}

    /**
     * 获得订单中每组的详细
     */
	public static ArrayList<ShoppingCartInfo> getCartInfo(JSONArray tmArray) {
		ArrayList<ShoppingCartInfo> resList = new ArrayList<ShoppingCartInfo>();
		try {
			for (int i = 0; i < tmArray.length(); i++) {
				JSONObject tmpObj = tmArray.getJSONObject(i);
				ShoppingCartInfo shoppingCartInfo = new ShoppingCartInfo();
				// All scalar fields from here to IsCanSubmit are required; the first missing one
				// ends parsing of this element and of every element after it.
				shoppingCartInfo.setOrderAmount(tmpObj.getDouble("OrderAmount"));//订单总金额
				shoppingCartInfo.setProductDisAmount(tmpObj.getDouble("ProductDisAmount"));
				shoppingCartInfo.setCartCount(tmpObj.getInt("CartCount"));
				shoppingCartInfo.setCartType(tmpObj.getInt("CartType"));
				shoppingCartInfo.setPromotionDisAmount(tmpObj.getDouble("PromotionDisAmount"));
				shoppingCartInfo.setModOrderCode(tmpObj.getString("ModOrderCode"));
				shoppingCartInfo.setSalesType(tmpObj.getInt("SalesType"));
				shoppingCartInfo.setGiftDisAmount(tmpObj.getDouble("GiftDisAmount"));
				shoppingCartInfo.setCanSplit(tmpObj.getBoolean("IsCanSplit"));
				shoppingCartInfo.setIsCanCod(tmpObj.getInt("IsCanCod"));
				shoppingCartInfo.setGradeDisAmount(tmpObj.getDouble("GradeDisAmount"));
				shoppingCartInfo.setFeeAmount(tmpObj.getDouble("FeeAmount"));
				shoppingCartInfo.setCusCode(tmpObj.getString("CusCode"));
				shoppingCartInfo.setCartID(tmpObj.getString("CartId"));
				shoppingCartInfo.setWebShow(tmpObj.getBoolean("IsShowWeb"));
				shoppingCartInfo.setiP(tmpObj.getString("IP"));
				shoppingCartInfo.setShipperCode(tmpObj.getString("ShipperCode"));
				shoppingCartInfo.setSumAmount(tmpObj.getDouble("SumAmount"));
				shoppingCartInfo.setExistMarkDown(tmpObj.getInt("ExistMarkdown"));
				shoppingCartInfo.setSpecialAmount(tmpObj.getDouble("SpecialAmount"));
				shoppingCartInfo.setDisAmount(tmpObj.getDouble("DisAmount"));// 折扣金额
				shoppingCartInfo.setCouponDisAmount(tmpObj.getDouble("CouponDisAmount"));
				shoppingCartInfo.setTotalAmount(tmpObj.getDouble("TotalAmount"));// 总金额
				shoppingCartInfo.setCanSubmit(tmpObj.getBoolean("IsCanSubmit"));
				// ErrorCartItems, CartItems and ProductCartItems all go through getCartItemList,
				// which drops entries whose IsSelect is not 1.
				if (!tmpObj.isNull("ErrorCartItems")) {
					shoppingCartInfo.setErrorCartItems(getCartItemList(tmpObj.getJSONArray("ErrorCartItems")));
				} 
				if (!tmpObj.isNull("CartItems")) {
					shoppingCartInfo.setCartItems(getCartItemList(tmpObj.getJSONArray("CartItems")));
				} 
				if (!tmpObj.isNull("ProductCartItems")) {
					shoppingCartInfo.setProductCartItems(getCartItemList(tmpObj.getJSONArray("ProductCartItems")));
				} 
				// The key is spelled FreePromtoe in the payload, and the lookup matches it
				// exactly; getCartFreePromote returns null if any of its fields is missing.
				if (!tmpObj.isNull("FreePromtoe")) {
					shoppingCartInfo.setFreePromote(getCartFreePromote(tmpObj.getJSONObject("FreePromtoe")));
				}
				// Gift and discount promotions share one parser; promotions whose CartItems
				// contain no selected gift are left out of the list.
				if (!tmpObj.isNull("GiftPromtoes")) {
					shoppingCartInfo.setGiftPromtoes(getCartPromoteItemInfoList(tmpObj.getJSONArray("GiftPromtoes")));
				}
				if (!tmpObj.isNull("DisPromtoes")) {
					shoppingCartInfo.setDisPromtoes(getCartPromoteItemInfoList(tmpObj.getJSONArray("DisPromtoes")));
				}
				if (!tmpObj.isNull("OverSeaType")) {
					shoppingCartInfo.setOverSeaType(tmpObj.getInt("OverSeaType"));
				}
				if (!tmpObj.isNull("OverseaIcon")) {
					shoppingCartInfo.setOverseaIcon(tmpObj.getString("OverseaIcon"));
				}
				resList.add(shoppingCartInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resList;
	}

	/**
	 * Always returns a CartAction object. On a missing field the setters that already ran keep
	 * their values and the rest keep the entity's defaults.
	 */
	public static CartAction getCartAction(JSONObject jsonObject) {
		CartAction cartAction = new CartAction();
		try {
			cartAction.setActionId(jsonObject.getString("ActionId"));
			cartAction.setCusCode(jsonObject.getString("CusCode"));
			cartAction.setCusGradeId(jsonObject.getInt("CusGradeId"));
			cartAction.setAddressID(jsonObject.getDouble("AddressID"));
			cartAction.setOperateObject(jsonObject.getString("OperateObject"));
			// optJSONObject skips Address when it is absent, null or not an object. Accounts and
			// Discounts use isNull instead, so a non-array value there throws and ends parsing
			// early.
			if (jsonObject.optJSONObject("Address") != null) {
				cartAction.setJsonAddress(jsonObject.getJSONObject("Address"));
			}
			if (!jsonObject.isNull("Accounts")) {
				cartAction.setJsonAccount(jsonObject.getJSONArray("Accounts"));
			}
			if (!jsonObject.isNull("Discounts")) {
				cartAction.setJsonDiscounts(jsonObject
						.getJSONArray("Discounts"));
			}
			cartAction.setCartType(jsonObject.getInt("CartType"));
			cartAction.setModType(jsonObject.getInt("ModType")); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cartAction;
	}

	// 赠品
	public static ArrayList<ProductCartItem> getGitPromoteCartItemList(JSONArray jArray) {
		ArrayList<ProductCartItem> resList = new ArrayList<ProductCartItem>();
		try {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject tmpObj = jArray.getJSONObject(i);
				ProductCartItem shopCartItem = new ProductCartItem();// 商品详细
				// IsSelect is read in its own try, so a missing value is only printed and the item
				// goes on to be parsed.
				try {
					shopCartItem.setIsSelect(tmpObj.getInt("IsSelect"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shopCartItem.setStockQty(tmpObj.getInt("StockQty"));
				shopCartItem.setOrgAmount(tmpObj.getDouble("OrgAmount"));
				shopCartItem.setIsNew(tmpObj.getInt("IsNew"));
				shopCartItem.setWebSiteID(tmpObj.getInt("WebSiteID"));
				shopCartItem.setRemarks(tmpObj.getString("Remarks"));
				shopCartItem.setOrderSubID(tmpObj.getLong("OrderSubID"));
				shopCartItem.setOriginalPrice(tmpObj.getDouble("OriginalPrice"));
				shopCartItem.setWareCode(tmpObj.getString("WareCode"));
				shopCartItem.setCurrentPrice(tmpObj.getDouble("CurrentPrice"));
				shopCartItem.setPicurl(tmpObj.getString("PicUrl"));
				shopCartItem.setQty(tmpObj.getInt("Qty"));
				shopCartItem.setBrandID(tmpObj.getInt("BrandID"));
				shopCartItem.setOrgPrice(tmpObj.getDouble("OrgPrice"));
				shopCartItem.setSalesType(tmpObj.getInt("SalesType"));
				shopCartItem.setOrderQty(tmpObj.getInt("OrderQty"));
				shopCartItem.setProdlineCode(tmpObj.getInt("ProdlineCode"));
				shopCartItem.setIsCanBuy(tmpObj.getInt("IsCanBuy"));
				// KitDetail is optional; a kit list that fails to parse comes back partial or null
				// from getCartKitItemList.
				if (!tmpObj.isNull("KitDetail")) {
					shopCartItem.setKitDetails(getCartKitItemList(tmpObj.getJSONArray("KitDetail")));
				}
				shopCartItem.setWebAddr(tmpObj.getString("WebAddr"));
				shopCartItem.setBrandType(tmpObj.getInt("BrandType"));
				shopCartItem.setCartItemType(tmpObj.getInt("CartItemType"));
				shopCartItem.setRealPrice(tmpObj.getDouble("RealPrice"));
				shopCartItem.setTotalRealPrice(tmpObj.getDouble("TotalRealPrice"));
				shopCartItem.setIsForbidAirLift(tmpObj.getInt("IsForbidAirLift"));
				shopCartItem.setKitOrder(tmpObj.getInt("KitOrder"));
				shopCartItem.setSize(tmpObj.getString("Size"));
				shopCartItem.setDisPrice(tmpObj.getDouble("DisPrice"));
				shopCartItem.setAmount(tmpObj.getDouble("Amount"));
				shopCartItem.setIsKit(tmpObj.getInt("IsKit"));
				shopCartItem.setShipperCode(tmpObj.getString("ShipperCode"));
				shopCartItem.setShopCode(tmpObj.getString("ShopCode"));
				shopCartItem.setIsGift(tmpObj.getInt("IsGift"));
				shopCartItem.setStyleName(tmpObj.getString("StyleName"));
				shopCartItem.setStyleCode(tmpObj.getString("StyleCode"));
				shopCartItem.setIsCanReturn(tmpObj.getInt("IsCanReturn"));
				shopCartItem.setStylePicPath(tmpObj.getString("StylePicPath"));
				shopCartItem.setColor(tmpObj.getString("Color"));
				shopCartItem.setIsAttendPromote(tmpObj.getInt("IsAttendPromote"));
				shopCartItem.setIsLq(tmpObj.getInt("IsLq"));
				shopCartItem.setOrderCode(tmpObj.getString("OrderCode"));
				shopCartItem.setPrice(tmpObj.getDouble("Price"));
				shopCartItem.setWorth(tmpObj.getInt("Worth"));
				shopCartItem.setIsMain(tmpObj.getInt("IsMain"));
				shopCartItem.setIsCutPrice(tmpObj.getInt("IsCutPrice"));
				shopCartItem.setCutPrice(tmpObj.getDouble("CutPrice"));
				shopCartItem.setCutPriceTip(tmpObj.getString("CutPriceTip"));
				shopCartItem.setIsStockManage(tmpObj.getInt("IsStockManage"));
				shopCartItem.setBrandName(tmpObj.getString("BrandName"));
				// OverseaType and OverseaIcon share one try: if OverseaType is missing,
				// OverseaIcon is not read either, but the item is still kept.
				try {
					shopCartItem.setOverseaType(tmpObj.getInt("OverseaType"));
					shopCartItem.setOverseaIcon(tmpObj.getString("OverseaIcon"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				//只添加选中的赠品
				if(shopCartItem.getIsSelect() == 1){
					resList.add(shopCartItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resList;
	}

	/**
	 * Reads cart items and keeps only selected ones. The filter runs before the other fields, so
	 * unselected entries are skipped without needing their other keys.
	 */
	public static ArrayList<ProductCartItem> getCartItemList(JSONArray jArray) {
		ArrayList<ProductCartItem> resList = new ArrayList<ProductCartItem>();
		try {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject tmpObj = jArray.getJSONObject(i);
				ProductCartItem shopCartItem = new ProductCartItem();// 商品详细
				try {
					// IsSelect 0 or 2 hits continue and the item is skipped. A missing or
					// non-integer IsSelect throws into the empty catch, and that item is kept with
					// IsSelect unset.
					int tpi = tmpObj.getInt("IsSelect");
					if (tpi != 1) {
						continue;
					}else{
					shopCartItem.setIsSelect(tpi);}
				} catch (Exception e) {
				}
				shopCartItem.setStockQty(tmpObj.getInt("StockQty"));
				shopCartItem.setOrgAmount(tmpObj.getDouble("OrgAmount"));
				shopCartItem.setIsNew(tmpObj.getInt("IsNew"));
				shopCartItem.setWebSiteID(tmpObj.getInt("WebSiteID"));
				shopCartItem.setRemarks(tmpObj.getString("Remarks"));
				shopCartItem.setOrderSubID(tmpObj.getLong("OrderSubID"));
				shopCartItem.setOriginalPrice(tmpObj.getDouble("OriginalPrice"));
				shopCartItem.setWareCode(tmpObj.getString("WareCode"));
				shopCartItem.setCurrentPrice(tmpObj.getDouble("CurrentPrice"));
				shopCartItem.setPicurl(tmpObj.getString("PicUrl"));
				shopCartItem.setQty(tmpObj.getInt("Qty"));
				shopCartItem.setBrandID(tmpObj.getInt("BrandID"));
				shopCartItem.setOrgPrice(tmpObj.getDouble("OrgPrice"));
				shopCartItem.setSalesType(tmpObj.getInt("SalesType"));
				shopCartItem.setOrderQty(tmpObj.getInt("OrderQty"));
				shopCartItem.setProdlineCode(tmpObj.getInt("ProdlineCode"));
				shopCartItem.setIsCanBuy(tmpObj.getInt("IsCanBuy"));
				if (!tmpObj.isNull("KitDetail")) {
					shopCartItem.setKitDetails(getCartKitItemList(tmpObj.getJSONArray("KitDetail")));
				}
				shopCartItem.setWebAddr(tmpObj.getString("WebAddr"));
				shopCartItem.setBrandType(tmpObj.getInt("BrandType"));
				shopCartItem.setCartItemType(tmpObj.getInt("CartItemType"));
				shopCartItem.setRealPrice(tmpObj.getDouble("RealPrice"));
				shopCartItem.setTotalRealPrice(tmpObj.getDouble("TotalRealPrice"));
				shopCartItem.setIsForbidAirLift(tmpObj.getInt("IsForbidAirLift"));
				shopCartItem.setKitOrder(tmpObj.getInt("KitOrder"));
				shopCartItem.setSize(tmpObj.getString("Size"));
				shopCartItem.setDisPrice(tmpObj.getDouble("DisPrice"));
				shopCartItem.setAmount(tmpObj.getDouble("Amount"));
				shopCartItem.setIsKit(tmpObj.getInt("IsKit"));
				shopCartItem.setShipperCode(tmpObj.getString("ShipperCode"));
				shopCartItem.setShopCode(tmpObj.getString("ShopCode"));
				shopCartItem.setIsGift(tmpObj.getInt("IsGift"));
				shopCartItem.setStyleName(tmpObj.getString("StyleName"));
				shopCartItem.setStyleCode(tmpObj.getString("StyleCode"));
				shopCartItem.setIsCanReturn(tmpObj.getInt("IsCanReturn"));
				shopCartItem.setStylePicPath(tmpObj.getString("StylePicPath"));
				shopCartItem.setColor(tmpObj.getString("Color"));
				shopCartItem.setIsAttendPromote(tmpObj.getInt("IsAttendPromote"));
				shopCartItem.setIsLq(tmpObj.getInt("IsLq"));
				shopCartItem.setOrderCode(tmpObj.getString("OrderCode"));
				shopCartItem.setPrice(tmpObj.getDouble("Price"));
				shopCartItem.setWorth(tmpObj.getInt("Worth"));
				shopCartItem.setIsMain(tmpObj.getInt("IsMain"));
				shopCartItem.setIsCutPrice(tmpObj.getInt("IsCutPrice"));
				shopCartItem.setCutPrice(tmpObj.getDouble("CutPrice"));
				shopCartItem.setCutPriceTip(tmpObj.getString("CutPriceTip"));
				shopCartItem.setIsStockManage(tmpObj.getInt("IsStockManage"));
				shopCartItem.setBrandName(tmpObj.getString("BrandName"));
				// As in the gift reader, a missing OverseaType also skips OverseaIcon without
				// dropping the item.
				try {
					shopCartItem.setOverseaType(tmpObj.getInt("OverseaType"));
					shopCartItem.setOverseaIcon(tmpObj.getString("OverseaIcon"));
				} catch (Exception e) {
				}
				resList.add(shopCartItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resList;
	}

	/**
	 * Returns null for a null array; otherwise each kit row needs every listed key, and a missing
	 * key returns the rows read before it.
	 */
	private static ArrayList<KitDetail> mapCartKitItemList(JSONArray jArray) {

		if (jArray == null) {
			return null;
		}
		ArrayList<KitDetail> resList = new ArrayList<KitDetail>();
		try {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject tmpObj = jArray.getJSONObject(i);
				KitDetail shopCartKitItem = new KitDetail();
				shopCartKitItem.setWareCode(tmpObj.getString("WareCode"));
				shopCartKitItem.setQty(tmpObj.getInt("Qty"));
				shopCartKitItem.setKitOrder(tmpObj.getInt("KitOrder"));
				shopCartKitItem.setStyleCode(tmpObj.getString("StyleCode"));
				shopCartKitItem.setWareName(tmpObj.getString("WareName"));
				shopCartKitItem.setColor(tmpObj.getString("Color"));
				shopCartKitItem.setSize(tmpObj.getString("Size"));
				shopCartKitItem.setMarketPrice(tmpObj.getDouble("MarketPrice"));
				shopCartKitItem.setPrice(tmpObj.getDouble("Price"));
				shopCartKitItem.setAmount(tmpObj.getDouble("Amount"));
				shopCartKitItem.setDisPrice(tmpObj.getDouble("DisPrice"));
				shopCartKitItem.setOrderQty(tmpObj.getInt("OrderQty"));
				shopCartKitItem.setOrderSubID(tmpObj.getLong("OrderSubID"));
				shopCartKitItem.setIsCanReturn(tmpObj.getInt("IsCanReturn"));
				shopCartKitItem.setOrgPrice(tmpObj.getDouble("OrgPrice"));
				shopCartKitItem.setCurrentPrice(tmpObj
						.getDouble("CurrentPrice"));
				shopCartKitItem.setOrgAmount(tmpObj.getDouble("OrgAmount"));
				shopCartKitItem.setStockQty(tmpObj.getInt("StockQty"));
				resList.add(shopCartKitItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resList;
	}

	/**
	 * Wrapper that catches runtime errors from mapCartKitItemList as well as JSON ones, turning
	 * them into a null result.
	 */
	public static ArrayList<KitDetail> getCartKitItemList(JSONArray jArray) {

		if (jArray == null) {
			return null;
		}
		try {
			return mapCartKitItemList(jArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the list readers, any missing field here discards the whole object and returns null.
	 */
	public static FreePromote getCartFreePromote(JSONObject tmpObj) {
		FreePromote cartFreePromote = null;
		try {
			cartFreePromote = new FreePromote();
			cartFreePromote.setLinkPhone(tmpObj.getString("LinkPhone"));
			cartFreePromote.setIsAbroad(tmpObj.getInt("IsAbroad"));
			cartFreePromote.setCarriage(tmpObj.getDouble("Carriage"));
			tmpObj.getString("ShipperName");
			cartFreePromote.setShipperName(tmpObj.getString("ShipperName"));
			cartFreePromote.setIsMLUser(tmpObj.getInt("IsMLUser"));
			cartFreePromote.setShipperCode(tmpObj.getString("ShipperCode"));
			cartFreePromote.setIsUsePromote(tmpObj.getInt("IsUsePromote"));
			cartFreePromote.setFullAmt(tmpObj.getDouble("FullAmt"));
			// PromoteList goes through the field-by-field getCartPromoteList, not the Gson-based
			// mapCartPromoteList.
			if (!tmpObj.isNull("PromoteList")) {
				cartFreePromote.setPromotelist(getCartPromoteList(tmpObj
						.getJSONArray("PromoteList")));
			}
			cartFreePromote.setCanCod(tmpObj.getInt("CanCod"));
			cartFreePromote.setFeeAmount(tmpObj.getDouble("FeeAmount"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return cartFreePromote;
	}

	/**
	 * Gson TypeToken mapping for PromoteItem lists; it has no catch, so malformed JSON or a null
	 * argument throws to the caller.
	 */
	private static ArrayList<PromoteItem> mapCartPromoteList(
			JSONArray jsonPromoteList) {

 
		GsonBuilder gsonb = new GsonBuilder(); /* 新建并初始化GsonBuilder */
		Gson gson = gsonb.create(); /* 创建Gson对象 */

		/* 需要把返回的json字段表示成Type格式，即将json字段放到ArrayList<PromoteItem>中 */
		Type t = new TypeToken<ArrayList<PromoteItem>>() {
		}.getType();

		/* 根据Type解析json的数组data */
		ArrayList<PromoteItem> promoteItemList = gson.fromJson(
				jsonPromoteList.toString(), t);

		return promoteItemList;
	}

	/**
	 * Null gives null. Otherwise it returns the promotions read before the first element missing a
	 * key, or an empty list for an empty array.
	 */
	public static ArrayList<PromoteItem> getCartPromoteList(JSONArray promoteList) {
		if (promoteList == null) {
			return null;
		}
		ArrayList<PromoteItem> resList = new ArrayList<PromoteItem>();
		try {
			for (int i = 0; i < promoteList.length(); i++) {
				JSONObject tmpObj = promoteList.getJSONObject(i);
				PromoteItem promoteItem = new PromoteItem();
				promoteItem.setShipperCode(tmpObj.getString("ShipperCode"));
				promoteItem.setMinAmt(tmpObj.getDouble("MinAmt"));
				promoteItem.setDisName(tmpObj.getString("DisName"));
				promoteItem.setDisAmt(tmpObj.getDouble("DisAmt"));
				promoteItem.setPrmCode(tmpObj.getString("PrmCode"));
				promoteItem.setDefault(tmpObj.getBoolean("IsDefault"));
				promoteItem.setpNCode(tmpObj.getString("PNCode"));
				resList.add(promoteItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resList;
	}

	/**
	 * Null gives null. For each promotion, CartItems is filtered to selected gifts; if the key is
	 * present but no gift is selected, the promotion is skipped, while a promotion without
	 * CartItems is kept with null items.
	 */
	public static ArrayList<CartPromoteItemInfo> getCartPromoteItemInfoList(
			JSONArray jsonGiftArray) {
		if (jsonGiftArray == null) {
			return null;
		}
		ArrayList<CartPromoteItemInfo> giftPromotes = new ArrayList<CartPromoteItemInfo>();

		try {
			for (int i = 0; i < jsonGiftArray.length(); i++) {
				JSONObject jsonGiftObj = jsonGiftArray.getJSONObject(i);
				CartPromoteItemInfo cartGift = new CartPromoteItemInfo();
				ArrayList<ProductCartItem> items = null;
				if (!jsonGiftObj.isNull("CartItems")) {
					items = getGitPromoteCartItemList(jsonGiftObj
							.getJSONArray("CartItems"));
					// getGitPromoteCartItemList never returns null, so in practice this skip fires
					// when every gift is unselected or the first gift fails to parse.
					if(items == null || items.size() == 0){
						continue;
					}
				}
				cartGift.setCartItems(items);
				cartGift.setProCode(jsonGiftObj.getString("ProCode"));
				cartGift.setPrmSubID(jsonGiftObj.getDouble("PrmSubID"));
				cartGift.setPromoteType(jsonGiftObj.getString("PromoteType"));
				cartGift.setPromoteTypeName(jsonGiftObj.getString("PromoteTypeName"));
				cartGift.setPromoteName(jsonGiftObj.getString("PromoteName"));
				cartGift.setOperactCode(jsonGiftObj.getString("OperactCode"));
				cartGift.setDisRate(jsonGiftObj.getDouble("DisRate"));
				cartGift.setDisAmount(jsonGiftObj.getDouble("DisAmount"));
				cartGift.setExclusiveType(jsonGiftObj.getLong("ExclusiveType"));
				cartGift.setGiftType(jsonGiftObj.getInt("GiftType"));
				cartGift.setPromoteAmt(jsonGiftObj.getDouble("PromoteAmt"));
				cartGift.setPrmImgUrl(jsonGiftObj.getString("PrmImgUrl"));
				cartGift.setSalesType(jsonGiftObj.getInt("SalesType"));
				cartGift.setShipperCode(jsonGiftObj.getString("ShipperCode"));
				cartGift.setMobilePrivilege(jsonGiftObj
						.getInt("MobilePrivilege"));
				// A missing scalar field on any promotion ends the loop, so the promotions added
				// before it are returned.
				giftPromotes.add(cartGift);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftPromotes;
	}

	/**
	 * 添加预售商品到购物车解析
	 */
	public static boolean parseAddPreSaleToCart(Context context, String sic) {

		try {
			// Body.Data is read only when getBasicResult returns true. That result, a false basic
			// result, or any exception such as Data not being a boolean, gives false.
			boolean flag = OrderParser.getBasicResult(context, sic);
			if (flag) {
				JSONObject resObj = new JSONObject(sic);
				return resObj.getJSONObject("Body").getBoolean("Data");
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return false;

	}

	/**
	 * 预售订单提交实体
	 */
	public static PreSaleOderEntity parsePreSaleOderEntity(Context context,
			String sic) {
		PreSaleOderEntity preSaleOderEntity = null;
		try {
			// Deserializes the Body.Data object into PreSaleOderEntity with a plain Gson. A false
			// basic result or any exception gives null.
			boolean flag = getBasicResult(context, sic);
			if (flag) {
				JSONObject resObj = new JSONObject(sic);
				JSONObject jsonEntiry = resObj.getJSONObject("Body")
						.getJSONObject("Data");
				/* 生成Gson对象 */
				Gson gson = new Gson();
				preSaleOderEntity = gson.fromJson(jsonEntiry.toString(),
						PreSaleOderEntity.class);
				return preSaleOderEntity;
			} else {
				return null;
			}
		} catch (Exception e) {
		}
		return preSaleOderEntity;
	}

	/**
	 * 提交预售订单
	 */
	public static String parsePreSaleOrderSubmit(Context context, String json) {
		try {
			// The order code is Body.Data read as a string; null means getBasicResult returned
			// false or the key could not be read.
			boolean isSuccess = getBasicResult(context, json);
			if (isSuccess) {
				JSONObject result = new JSONObject(json);
				String orderCode = result.getJSONObject("Body").getString(
						"Data");
				return orderCode;
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 预售订单列表解析类
	 */
	public static PreSaleOrderListData parsePreSaleOrderList(Context context,
			String json) {
		try {
			// Paging numbers come from Body itself and the items from Body.Data. A missing paging
			// key or a bad list makes the whole method return null.
			boolean isSuccess = getBasicResult(context, json);
			if (isSuccess) {

				JSONObject result = new JSONObject(json);
				JSONObject body = result.getJSONObject("Body");

				PreSaleOrderListData prufixList = new PreSaleOrderListData();

				prufixList.PageCount = body.getInt("PageCount");
				prufixList.RecordCount = body.getInt("RecordCount");
				prufixList.PageSize = body.getInt("PageSize");
				prufixList.PageIndex = body.getInt("PageIndex");
				prufixList.PageCount = body.getInt("PageCount");

				JSONArray jsonarray = body.getJSONArray("Data");
				/* 生成Gson对象 */
				Gson gson = new Gson();
				/* 需要把返回的json字段表示成Type格式，即将json字段放到ArrayList<PreSaleOrderListItem>中 */
				Type t = new TypeToken<ArrayList<PreSaleOrderListItem>>() {
				}.getType();
				/* 根据Type解析json的数组data */
				List<PreSaleOrderListItem> list = gson.fromJson(
						jsonarray.toString(), t);
				prufixList.Data = list;
				return prufixList;
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 返回,预售查看实体
	 */
	public static PreSaleOrderListItem parsePreSaleOrderListItem(
			Context context, String json) {

		try {
			// Unlike the other pre-sale readers, Data is looked up at the top level of the
			// response, not under Body; if it is absent there, the catch returns null.
			boolean flag = OrderParser.getBasicResult(context, json);
			if (flag) {
				JSONObject result = new JSONObject(json);
				JSONObject obj = result.getJSONObject("Data");
				/* 生成Gson对象 */
				Gson gson = new Gson();
				PreSaleOrderListItem preSaleOrderListItem = gson.fromJson(
						obj.toString(), PreSaleOrderListItem.class);
				return preSaleOrderListItem;
			}
		} catch (Exception e) {

		}
		return null;
	}
}
