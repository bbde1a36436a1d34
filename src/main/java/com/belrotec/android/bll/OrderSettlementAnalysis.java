/*
 * Turns a settlement response in JSON into the public fields of this object, which callers read
 * after parse returns. parse reads the error header and the Body object, then the account lists
 * under CashLqModel, the shop list, the CartGroup summary and the CanCod flags. The nested cart
 * data goes down through helper methods: getCartInfo builds carts from getCartItemList,
 * getCartFreePromote and getCartPromoteItemInfoList, and those call getCartKitItemList and
 * getCartPromoteList in turn. Each parser catches its own JSONException and keeps whatever it had
 * built up to that point, so a malformed response leaves partly filled results rather than an
 * exception.
 */
package com.belrotec.android.bll;

import android.annotation.SuppressLint;

import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.android.entity.OrderSettlement.AcctLqItem;
import com.belrotec.android.entity.OrderSettlement.AcctLqItemNew;
import com.belrotec.android.entity.OrderSettlement.CartGroup;
import com.belrotec.android.entity.ShoppingCart.CartAction;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.FreePromote;
import com.belrotec.android.entity.ShoppingCart.KitDetail;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.PromoteItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单结算解析类
 */
public class OrderSettlementAnalysis extends DefaultJSONAnalysis {
	public ArrayList<AcctCashItemNew> acctCashListNew;
	public ArrayList<AcctLqItemNew> acctLqListNew;
	
	/**
	 * Holds the IsError flag from the top-level header; it stays false until parse reads it.
	 */
	private boolean isError = false;
	/**
	 * Holds the ErrorCode string from the header; parse sets it before any other field.
	 */
	private String errorCode = "";
	private String errorMsg = "";
	/**
	 * Stays an empty list unless CashLqModel carries AcctCashList; parse then swaps in a new list,
	 * so a repeated parse does not add to the old entries.
	 */
	public ArrayList<AcctLqItem> acctCashList = new ArrayList<AcctLqItem>();
	/**
	 * Stays an empty list unless CashLqModel carries AcctLqList; filled the same way as
	 * acctCashList and stored as the same item type.
	 */
	public ArrayList<AcctLqItem> acctLqList = new ArrayList<AcctLqItem>();
	/**
	 * Replaced by a fresh CartGroup once parse reaches the CartGroup object, so a failure before
	 * that point leaves the previous group in place.
	 */
	public CartGroup cartGroup = new CartGroup();
	/**
	 * Read from the CanCod field of the Body's CanCod object; it is the last value parse assigns.
	 */
	public int isCanCod = 0;
	/**
	 * Read from the CanUsePos field of the same CanCod object that isCanCod comes from.
	 */
	public int isCanPos = 0;
	/**
	 * Code and message come from the Body object and are set only when the Body has those keys.
	 */
	public String code = "";
	public String message = "";
	/**
	 * Replaced by a new list only when the Body carries ShopList; otherwise it keeps its current
	 * contents.
	 */
	public ArrayList<ShopInfo> shopList = new ArrayList<ShopInfo>();
	
	public ArrayList<ShopInfo> getShopList() {
		return shopList;
	}

	public void setShopList(ArrayList<ShopInfo> shopList) {
		this.shopList = shopList;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void parse(JSONObject json) {
		// Starts as an empty object, so when Body is missing the later isNull checks all report
		// true and those sections are skipped.
		JSONObject jsonBody = new JSONObject();
		try {
			// Built on every call, so parse shares no formatter state with other calls; each
			// timestamp must match this pattern or ParseException ends the parse.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// These three header reads use get*, so a missing key throws at once and nothing after
			// it is parsed; the error code is stored before IsError is read.
			setErrorCode(json.getString("ErrorCode"));
			setError(json.getBoolean("IsError"));
			setErrorMsg(json.getString("ErrorMsg"));
			if (!json.isNull("Body")) {
				jsonBody = json.getJSONObject("Body");
				if (!jsonBody.isNull("Code")) {
					setCode(jsonBody.getString("Code"));
				}
				if (!jsonBody.isNull("Message")) {
					setMessage(jsonBody.getString("Message"));
				}
			}
			// The whole account section is optional; each of its two arrays is checked for on its
			// own.
			if (!jsonBody.isNull("CashLqModel")) {
				if (!jsonBody.getJSONObject("CashLqModel").isNull(
						"AcctCashList")) {
					JSONArray acctJsonArray = jsonBody.getJSONObject(
							"CashLqModel").getJSONArray("AcctCashList");
					// A new list is made before the loop; if an entry fails partway, the list
					// keeps the entries added before the failure.
					acctCashList = new ArrayList<AcctLqItem>();
					for (int i = 0; i < acctJsonArray.length(); i++) {
						AcctLqItem acctItem = new AcctLqItem();
						acctItem.setCusCode(acctJsonArray.getJSONObject(i)
								.getString("CusCode"));
						acctItem.setUseAccount(acctJsonArray.getJSONObject(i)
								.getDouble("UseAccount"));
						// Cash entries reuse the lq item type, so AcctCashCode is stored as the lq
						// code and AcctCashBal (read below) as the lq balance.
						acctItem.setAcctLqCode(acctJsonArray.getJSONObject(i)
								.getString("AcctCashCode"));
						acctItem.setPayTypeCode(acctJsonArray.getJSONObject(i)
								.getString("PayTypeCode"));
						// The cash entry ID is read with getInt, while the lq entries below use
						// getLong.
						acctItem.setID(acctJsonArray.getJSONObject(i).getInt(
								"ID"));
						// The server's time strings may use semicolons as separators; every ';' is
						// changed to ':' before parsing, so a time written as 10;30;00 becomes
						// 10:30:00.
						acctItem.setEndTime(dateFormat.parse(acctJsonArray
								.getJSONObject(i).getString("JsonEndTime")
								.replace(";", ":")));
						acctItem.setAcctLqBal(acctJsonArray.getJSONObject(i)
								.getDouble("AcctCashBal"));
						acctItem.setStartTime(dateFormat.parse(acctJsonArray
								.getJSONObject(i).getString("JsonStartTime")
								.replace(";", ":")));
						acctItem.setBrandCode(acctJsonArray.getJSONObject(i)
								.getString("BrandCode"));
						acctItem.setPayTypeName(acctJsonArray
								.getJSONObject(i).getString("PayTypeName"));
						acctItem.setIsCoexist(acctJsonArray
								.getJSONObject(i).getInt("IsCoexist"));
						acctCashList.add(acctItem);
					}
				}
				if (!jsonBody.getJSONObject("CashLqModel").isNull("AcctLqList")) {
					acctLqList = new ArrayList<AcctLqItem>();
					JSONArray acctLqJsonArray = jsonBody.getJSONObject(
							"CashLqModel").getJSONArray("AcctLqList");
					for (int i = 0; i < acctLqJsonArray.length(); i++) {
						AcctLqItem acctLqItem = new AcctLqItem();
						acctLqItem.setSalesModel(acctLqJsonArray
								.getJSONObject(i).getInt("SalesModel"));
						// Lq entries use the upper-case key CUSCODE, while cash entries use
						// CusCode.
						acctLqItem.setCusCode(acctLqJsonArray.getJSONObject(i)
								.getString("CUSCODE"));
						acctLqItem
								.setAcctLqCode(acctLqJsonArray.getJSONObject(i)
										.getString("AcctLqCode"));
						// Same semicolon-to-colon step as for cash entries, and it is repeated for
						// JsonEndTime below.
						acctLqItem.setStartTime(dateFormat
								.parse(acctLqJsonArray.getJSONObject(i)
										.getString("JsonStartTime")
										.replace(";", ":")));
						acctLqItem
								.setShipperCode(acctLqJsonArray
										.getJSONObject(i)
										.getString("ShipperCode"));
						acctLqItem.setBrandCode(acctLqJsonArray
								.getJSONObject(i).getString("BrandCode"));
						acctLqItem.setRangeType(acctLqJsonArray
								.getJSONObject(i).getInt("RangeType"));
						acctLqItem.setIsCoexist(acctLqJsonArray
								.getJSONObject(i).getInt("IsCoexist"));
						acctLqItem.setShowType(acctLqJsonArray
								.getJSONObject(i).getInt("ShowType"));
						acctLqItem.setRangeInfo(acctLqJsonArray
								.getJSONObject(i).getString("RangeInfo"));
						acctLqItem.setShipperName(acctLqJsonArray
								.getJSONObject(i).getString("ShipperName"));
						acctLqItem.setUseAccount(acctLqJsonArray
								.getJSONObject(i).getDouble("UseAccount"));
						acctLqItem.setSalesType(acctLqJsonArray
								.getJSONObject(i).getInt("SalesType"));
						acctLqItem.setMinOrderAmt(acctLqJsonArray
								.getJSONObject(i).getDouble("MinOrderAmt"));
						acctLqItem
								.setPayTypeCode(acctLqJsonArray
										.getJSONObject(i)
										.getString("PayTypeCode"));
						acctLqItem.setIsStop(acctLqJsonArray.getJSONObject(i)
								.getInt("IsStop"));
						// The ID is read as a long here, unlike the int ID read for cash entries.
						acctLqItem.setID(acctLqJsonArray.getJSONObject(i)
								.getLong("ID"));
						acctLqItem.setEndTime(dateFormat
								.parse(acctLqJsonArray.getJSONObject(i)
										.getString("JsonEndTime")
										.replace(";", ":")));
						acctLqItem.setPayTypeName(acctLqJsonArray
								.getJSONObject(i).getString("PayTypeName"));
						acctLqItem.setBrandName(acctLqJsonArray
								.getJSONObject(i).getString("BrandName"));
						acctLqItem.setPayPurposeType(acctLqJsonArray
								.getJSONObject(i).getInt("PayPurposeType"));
						acctLqItem.setAcctLqBal(acctLqJsonArray
								.getJSONObject(i).getDouble("AcctLqBal"));
						acctLqList.add(acctLqItem);
					}
				}
			}
			// Each shop must have all seven string keys; a missing one throws and leaves shopList
			// only partly filled.
			if (!jsonBody.isNull("ShopList")) {
				JSONArray shopJsonArray = jsonBody.getJSONArray("ShopList");
				shopList = new ArrayList<ShopInfo>();
				for (int i = 0; i < shopJsonArray.length(); i++) {
					ShopInfo shop = new ShopInfo();
					shop.setAddress(shopJsonArray.getJSONObject(i).getString("Address"));
					shop.setShopCode(shopJsonArray.getJSONObject(i).getString("ShopCode"));
					shop.setShopName(shopJsonArray.getJSONObject(i).getString("ShopName"));
					shop.setTelephone(shopJsonArray.getJSONObject(i).getString("Telephone"));
					shop.setBaiduMapUrl(shopJsonArray.getJSONObject(i).getString("BaiduMapUrl"));
					shop.setLatitude(shopJsonArray.getJSONObject(i).getString("Latitude"));
					shop.setLongitude(shopJsonArray.getJSONObject(i).getString("Longitude"));
					shopList.add(shop);
				}
			}
			// CartGroup is read with getJSONObject, so a Body without it, or a missing Body (empty
			// jsonBody), throws here; the cart group, COD and POS fields then keep their earlier
			// values.
			JSONObject jsonGroup = jsonBody.getJSONObject("CartGroup");
			cartGroup = new CartGroup();
			// OrderTime is parsed as given, without the semicolon step used for the account times.
			cartGroup.setOrderTime(dateFormat.parse(jsonGroup
					.getString("OrderTime")));
			cartGroup.setGroupCouponDisAmount(jsonGroup
					.getDouble("GroupCouponDisAmount"));
			cartGroup.setCusCode(jsonGroup.getString("CusCode"));
			cartGroup.setCartId(jsonGroup.getString("CartId"));
			cartGroup.setGroupProductDisAmount(jsonGroup
					.getDouble("GroupProductDisAmount"));
			cartGroup.setGroupFeeAmount(jsonGroup.getDouble("GroupFeeAmount"));
			cartGroup.setGroupDisAmount(jsonGroup.getDouble("GroupDisAmount"));
			cartGroup.setGroupCartCount(jsonGroup.getDouble("GroupCartCount"));
			cartGroup.setGroupSumAmount(jsonGroup.getDouble("GroupSumAmount"));
			cartGroup.setCartType(jsonGroup.getInt("CartType"));
			cartGroup.setGroupTotalAmount(jsonGroup
					.getDouble("GroupTotalAmount"));
			cartGroup.setGroupOrderAmount(jsonGroup
					.getDouble("GroupOrderAmount"));
			cartGroup.setModOrderCode(jsonGroup.getString("ModOrderCode"));
			cartGroup.setGroupPromotionDisAmount(jsonGroup
					.getDouble("GroupPromotionDisAmount"));
			cartGroup.setGroupGiftDisAmount(jsonGroup
					.getDouble("GroupGiftDisAmount"));
			cartGroup.setModShipperCode(jsonGroup.getString("ModShipperCode"));
			cartGroup.setIsCanSubmit(jsonGroup.getBoolean("IsCanSubmit"));
			cartGroup.setGroupGradeDisAmount(jsonGroup
					.getDouble("GroupGradeDisAmount"));
			// cartInfoGroup is optional; when it is absent the new group keeps whatever default
			// the CartGroup constructor sets.
			if (!jsonGroup.isNull("cartInfoGroup")) {
				cartGroup.setCartInfoGroup(getCartInfo(jsonGroup
						.getJSONArray("cartInfoGroup")));
			}

			if (!jsonGroup.isNull("action")) {
				cartGroup.setAction(getCartAction(jsonGroup
						.getJSONObject("action")));
			}
			// The two flags are read last, so any earlier JSON or date failure leaves them at
			// their previous values.
			isCanCod = jsonBody.getJSONObject("CanCod").getInt("CanCod");
			isCanPos = jsonBody.getJSONObject("CanCod").getInt("CanUsePos");
		} catch (JSONException e) {
			// Both catches only print the trace, so parse never throws; callers must judge the
			// result from the fields themselves.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a list of carts from the array, one per element, and drops those with neither cart
	 * items nor gift promotions. A JSONException stops the loop and returns the carts already
	 * added.
	 */
	public ArrayList<ShoppingCartInfo> getCartInfo(JSONArray jsonShoppingCart) {
		ArrayList<ShoppingCartInfo> shoppingCarts = new ArrayList<ShoppingCartInfo>();
		try {
			for (int k = 0; k < jsonShoppingCart.length(); k++) {
				JSONObject orderType = jsonShoppingCart.getJSONObject(k);

				ShoppingCartInfo cartInfo = new ShoppingCartInfo();
				// Every key read with get* here is required; a missing one ends the whole loop
				// through the outer catch, not just this cart.
				cartInfo.setOrderAmount(orderType.getDouble("OrderAmount"));
				cartInfo.setProductDisAmount(orderType
						.getDouble("ProductDisAmount"));
				cartInfo.setCartCount(orderType.getInt("CartCount"));
				cartInfo.setCartType(orderType.getInt("CartType"));
				cartInfo.setPromotionDisAmount(orderType
						.getDouble("PromotionDisAmount"));
				cartInfo.setModOrderCode(orderType.getString("ModOrderCode"));
				cartInfo.setSalesType(orderType.getInt("SalesType"));
				cartInfo.setGiftDisAmount(orderType.getDouble("GiftDisAmount"));
				cartInfo.setCanSplit(orderType.getBoolean("IsCanSplit"));
				cartInfo.setIsCanCod(orderType.getInt("IsCanCod"));
				cartInfo.setGradeDisAmount(orderType
						.getDouble("GradeDisAmount"));
				cartInfo.setFeeAmount(orderType.getDouble("FeeAmount"));
				cartInfo.setCusCode(orderType.getString("CusCode"));
				cartInfo.setCartID(orderType.getString("CartId"));
				cartInfo.setWebShow(orderType.getBoolean("IsShowWeb"));
				cartInfo.setiP(orderType.getString("IP"));
				cartInfo.setShipperCode(orderType.getString("ShipperCode"));
				cartInfo.setSumAmount(orderType.getDouble("SumAmount"));
				cartInfo.setExistMarkDown(orderType.getInt("ExistMarkdown"));
				cartInfo.setSpecialAmount(orderType.getDouble("SpecialAmount"));
				cartInfo.setDisAmount(orderType.getDouble("DisAmount"));
				cartInfo.setCouponDisAmount(orderType
						.getDouble("CouponDisAmount"));
				cartInfo.setTotalAmount(orderType.getDouble("TotalAmount"));
				cartInfo.setCanSubmit(orderType.getBoolean("IsCanSubmit"));
				if (!orderType.isNull("ErrorCartItems")) {
					cartInfo.setErrorCartItems(getCartItemList(orderType
							.getJSONArray("ErrorCartItems")));
				}
				// shippnerIsChecked is true only when every cart item has IsSelect other than 0.
				// For items with IsSelect 1, 0, 1 the loop sets it false at the second item and
				// stops.
				if (!orderType.isNull("CartItems")) {
					cartInfo.setCartItems(getCartItemList(orderType
							.getJSONArray("CartItems")));
					if (cartInfo.getCartItems() != null) {
						cartInfo.shippnerIsChecked = true;
						for (ProductCartItem cartItem : cartInfo.getCartItems()) {
							if (cartItem.getIsSelect() == 0) {
								cartInfo.shippnerIsChecked = false;
								break;
							}
						}
					}
				}
				if (!orderType.isNull("ProductCartItems")) {
					cartInfo.setProductCartItems(getCartItemList(orderType
							.getJSONArray("ProductCartItems")));
				}
				if (!orderType.isNull("FreePromtoe")) {
					cartInfo.setFreePromote(getCartFreePromote(orderType
							.getJSONObject("FreePromtoe")));
				}
				// getCartPromoteItemInfoList is called up to three times on the same array, and
				// each call builds a new list; an empty result is stored as null.
				if (!orderType.isNull("GiftPromtoes")) {
					if (getCartPromoteItemInfoList(orderType
							.getJSONArray("GiftPromtoes")) == null
							|| getCartPromoteItemInfoList(
									orderType.getJSONArray("GiftPromtoes"))
									.size() == 0) {
						cartInfo.setGiftPromtoes(null);
					} else
						cartInfo.setGiftPromtoes(getCartPromoteItemInfoList(orderType
								.getJSONArray("GiftPromtoes")));
					// This block sets shippnerIsChecked back to true, so when gift promotions are
					// present the flag reflects only gift items. It is set false if any gift item
					// has IsSelect 0; the break leaves only the inner loop, but no later step sets
					// the flag true again.
					if (cartInfo.getGiftPromtoes() != null) {
						cartInfo.shippnerIsChecked = true;
						for (CartPromoteItemInfo giftPromote : cartInfo
								.getGiftPromtoes()) {
							// 该赠品信息有商品; promotions whose CartItems key was absent carry null here
							// and are passed over.
							if (giftPromote.getCartItems() != null) { // 该赠品信息有商品
								for (ProductCartItem pCartItem : giftPromote
										.getCartItems()) {
									if (pCartItem.getIsSelect() == 0) {
										cartInfo.shippnerIsChecked = false;
										break;
									}
								}
							}
						}

					}
				}
				// 减钱促销信息列表
				if (!orderType.isNull("DisPromtoes")) {
					cartInfo.setDisPromtoes(getCartPromoteItemInfoList(orderType
							.getJSONArray("DisPromtoes")));
				}

				// This inner try swallows every exception, so a badly typed OverSeaType or
				// OverseaIcon leaves the default value and the cart is still parsed.
				try {
					if (!orderType.isNull("OverSeaType"))
						cartInfo.setOverSeaType(orderType
								.getInt("OverSeaType"));
					if (!orderType.isNull("OverseaIcon"))
						cartInfo.setOverseaIcon(orderType
								.getString("OverseaIcon"));
				} catch (Exception e) {
				}
				// A cart is kept only when it has at least one cart item or gift promotion. For
				// example, a cart with only ProductCartItems and DisPromtoes is dropped.
				if ((cartInfo.getCartItems() != null && cartInfo.getCartItems()
						.size() != 0)
						|| (cartInfo.getGiftPromtoes() != null && cartInfo
								.getGiftPromtoes().size() != 0))
					shoppingCarts.add(cartInfo);
			}

		} catch (JSONException e) {
			// Returns the carts gathered before the failure; the cart being parsed when it failed
			// is not added.
			e.printStackTrace();
		}
		return shoppingCarts;
	}

	/**
	 * Fills a CartAction from the JSON and always returns a non-null object; on a JSONException
	 * the action keeps whatever fields were set before the failure.
	 */
	public CartAction getCartAction(JSONObject jsonAction) {
		CartAction action = new CartAction();
		try {
			action.setActionId(jsonAction.getString("ActionId"));
			action.setCusCode(jsonAction.getString("CusCode"));
			action.setCusGradeId(jsonAction.getInt("CusGradeId"));
			// AddressID is read as a double, so a numeric string or a whole number is accepted.
			action.setAddressID(jsonAction.getDouble("AddressID"));
			action.setOperateObject(jsonAction.getString("OperateObject"));
			// optJSONObject returns null when Address is missing or is not an object, so such a
			// value is skipped instead of throwing.
			if (jsonAction.optJSONObject("Address") != null) {
				action.setJsonAddress(jsonAction.getJSONObject("Address"));
			}
			// Accounts and Discounts are stored as raw JSON arrays for later use, not turned into
			// entity objects.
			if (!jsonAction.isNull("Accounts")) {
				action.setJsonAccount(jsonAction.getJSONArray("Accounts"));
			}
			if (!jsonAction.isNull("Discounts")) {
				action.setJsonDiscounts(jsonAction.getJSONArray("Discounts"));
			}
			// CartType and ModType are read after the optional parts, so a missing one throws
			// after the address and arrays have already been stored.
			action.setCartType(jsonAction.getInt("CartType"));
			action.setModType(jsonAction.getInt("ModType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return action;
	}

	/**
	 * Builds one ProductCartItem per element. This method is shared by cart items, error items,
	 * product items and promotion items, so a key made required here is required in all of them.
	 */
	public ArrayList<ProductCartItem> getCartItemList(JSONArray jsonCartItems) {
		ArrayList<ProductCartItem> cartItems = new ArrayList<ProductCartItem>();
		try {
			for (int k = 0; k < jsonCartItems.length(); k++) {
				JSONObject cartItem = jsonCartItems.getJSONObject(k);
				ProductCartItem productCartItem = new ProductCartItem();
				// Each get* key is required; if one is missing the loop ends and the items parsed
				// so far are returned without the failing one.
				productCartItem.setStockQty(cartItem.getInt("StockQty"));
				productCartItem.setOrgAmount(cartItem.getDouble("OrgAmount"));
				productCartItem.setIsNew(cartItem.getInt("IsNew"));
				productCartItem.setWebSiteID(cartItem.getInt("WebSiteID"));
				productCartItem.setRemarks(cartItem.getString("Remarks"));
				productCartItem.setOrderSubID(cartItem.getLong("OrderSubID"));
				productCartItem.setOriginalPrice(cartItem
						.getDouble("OriginalPrice"));
				productCartItem.setWareCode(cartItem.getString("WareCode"));
				productCartItem.setCurrentPrice(cartItem
						.getDouble("CurrentPrice"));
				productCartItem.setPicurl(cartItem.getString("PicUrl"));
				productCartItem.setQty(cartItem.getInt("Qty"));
				productCartItem.setBrandID(cartItem.getInt("BrandID"));
				productCartItem.setOrgPrice(cartItem.getDouble("OrgPrice"));
				productCartItem.setSalesType(cartItem.getInt("SalesType"));
				productCartItem.setOrderQty(cartItem.getInt("OrderQty"));
				productCartItem.setProdlineCode(cartItem
						.getInt("ProdlineCode"));
				productCartItem.setIsCanBuy(cartItem.getInt("IsCanBuy"));
				// Kit details are optional; when present each kit entry must carry all of its own
				// required keys.
				if (!cartItem.isNull("KitDetail")) {
					productCartItem.setKitDetails(getCartKitItemList(cartItem
							.getJSONArray("KitDetail")));
				}

				productCartItem.setWebAddr(cartItem.getString("WebAddr"));
				productCartItem.setBrandType(cartItem.getInt("BrandType"));
				productCartItem
						.setCartItemType(cartItem.getInt("CartItemType"));
				productCartItem.setRealPrice(cartItem.getDouble("RealPrice"));
				productCartItem.setTotalRealPrice(cartItem
						.getDouble("TotalRealPrice"));
				productCartItem.setIsForbidAirLift(cartItem
						.getInt("IsForbidAirLift"));
				productCartItem.setKitOrder(cartItem.getInt("KitOrder"));
				productCartItem.setSize(cartItem.getString("Size"));
				productCartItem.setDisPrice(cartItem.getDouble("DisPrice"));
				productCartItem.setAmount(cartItem.getDouble("Amount"));
				productCartItem.setIsKit(cartItem.getInt("IsKit"));
				productCartItem
						.setShipperCode(cartItem.getString("ShipperCode"));
				productCartItem.setShopCode(cartItem.getString("ShopCode"));
				productCartItem.setIsGift(cartItem.getInt("IsGift"));
				productCartItem.setStyleName(cartItem.getString("StyleName"));
				productCartItem.setStyleCode(cartItem.getString("StyleCode"));
				productCartItem
						.setIsCanReturn(cartItem.getInt("IsCanReturn"));
				productCartItem.setStylePicPath(cartItem
						.getString("StylePicPath"));
				productCartItem.setColor(cartItem.getString("Color"));
				productCartItem.setIsAttendPromote(cartItem
						.getInt("IsAttendPromote"));
				productCartItem.setIsLq(cartItem.getInt("IsLq"));
				productCartItem.setOrderCode(cartItem.getString("OrderCode"));
				productCartItem.setPrice(cartItem.getDouble("Price"));
				productCartItem.setWorth(cartItem.getInt("Worth"));
				productCartItem.setIsMain(cartItem.getInt("IsMain"));
				productCartItem.setIsSelect(cartItem.getInt("IsSelect"));
				productCartItem
						.setIsStockManage(cartItem.getInt("IsStockManage"));
				productCartItem.setBrandName(cartItem.getString("BrandName"));
				// These opt* reads never throw: a missing IsCutPrice gives 0, a missing CutPrice
				// gives NaN, and missing Tags or CutPriceTip give an empty string.
				productCartItem.setIsCutPrice(cartItem.optInt("IsCutPrice"));
				productCartItem.setCutPrice(cartItem.optDouble("CutPrice"));
				productCartItem.setTags(cartItem.optString("Tags"));
				productCartItem.setCutPriceTip(cartItem
						.optString("CutPriceTip"));
				// has() is true even for an explicit JSON null, and getInt then throws; the empty
				// catch absorbs this and leaves the oversea fields unset.
				try {
					if (cartItem.has("OverseaType"))
						productCartItem.setOverseaType(cartItem
								.getInt("OverseaType"));
					if (cartItem.has("OverseaIcon"))
						productCartItem.setOverseaIcon(cartItem
								.getString("OverseaIcon"));
				} catch (Exception e) {
				}
				cartItems.add(productCartItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cartItems;
	}

	/**
	 * Returns null for a null array and otherwise a list that holds every kit entry parsed before
	 * any failure.
	 */
	public ArrayList<KitDetail> getCartKitItemList(JSONArray jsonKitList) {
		if (jsonKitList == null) {
			return null;
		}
		ArrayList<KitDetail> kitList = new ArrayList<KitDetail>();
		try {
			// Every kit key is required; a missing one stops the loop and returns the kits built
			// so far.
			for (int k = 0; k < jsonKitList.length(); k++) {
				JSONObject jsonKit = jsonKitList.getJSONObject(k);
				KitDetail kit = new KitDetail();
				kit.setWareCode(jsonKit.getString("WareCode"));
				kit.setQty(jsonKit.getInt("Qty"));
				kit.setKitOrder(jsonKit.getInt("KitOrder"));
				kit.setStyleCode(jsonKit.getString("StyleCode"));
				kit.setWareName(jsonKit.getString("WareName"));
				kit.setColor(jsonKit.getString("Color"));
				kit.setSize(jsonKit.getString("Size"));
				kit.setMarketPrice(jsonKit.getDouble("MarketPrice"));
				kit.setPrice(jsonKit.getDouble("Price"));
				kit.setAmount(jsonKit.getDouble("Amount"));
				kit.setDisPrice(jsonKit.getDouble("DisPrice"));
				kit.setOrderQty(jsonKit.getInt("OrderQty"));
				kit.setOrderSubID(jsonKit.getLong("OrderSubID"));
				kit.setIsCanReturn(jsonKit.getInt("IsCanReturn"));
				kit.setOrgPrice(jsonKit.getDouble("OrgPrice"));
				kit.setCurrentPrice(jsonKit.getDouble("CurrentPrice"));
				kit.setOrgAmount(jsonKit.getDouble("OrgAmount"));
				kit.setStockQty(jsonKit.getInt("StockQty"));
				kitList.add(kit);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kitList;
	}

	/**
	 * Unlike the other helpers, this one returns null when any required key is missing, so a cart
	 * can end up with no free-promotion object even though FreePromtoe was present.
	 */
	public FreePromote getCartFreePromote(JSONObject jsonFreePromote) {
		try {
			FreePromote freePromote = new FreePromote();
			freePromote.setLinkPhone(jsonFreePromote.getString("LinkPhone"));
			freePromote.setIsAbroad(jsonFreePromote.getInt("IsAbroad"));
			freePromote.setCarriage(jsonFreePromote.getDouble("Carriage"));
			jsonFreePromote.getString("ShipperName");
			freePromote.setShipperName(jsonFreePromote.getString("ShipperName"));
			freePromote.setIsMLUser(jsonFreePromote.getInt("IsMLUser"));
			freePromote.setShipperCode(jsonFreePromote.getString("ShipperCode"));
			freePromote.setIsUsePromote(jsonFreePromote
					.getInt("IsUsePromote"));
			freePromote.setFullAmt(jsonFreePromote.getDouble("FullAmt"));
			// PromoteList is optional; when present it is parsed by getCartPromoteList, which
			// keeps the entries read before any failure instead of throwing.
			if (!jsonFreePromote.isNull("PromoteList")) {
				freePromote.setPromotelist(getCartPromoteList(jsonFreePromote
						.getJSONArray("PromoteList")));
			}
			// CanCod and FeeAmount are read after the promotion list, so a missing value here
			// discards the list parsed just above by returning null.
			freePromote.setCanCod(jsonFreePromote.getInt("CanCod"));
			freePromote.setFeeAmount(jsonFreePromote.getDouble("FeeAmount"));
			return freePromote;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null for a null array; otherwise returns the promotion entries parsed before the
	 * first missing or wrongly typed key.
	 */
	public ArrayList<PromoteItem> getCartPromoteList(JSONArray jsonPromoteList) {
		if (jsonPromoteList == null) {
			return null;
		}
		ArrayList<PromoteItem> promoteList = new ArrayList<PromoteItem>();
		try {
			for (int k = 0; k < jsonPromoteList.length(); k++) {
				JSONObject jsonPromote = jsonPromoteList.getJSONObject(k);
				PromoteItem promote = new PromoteItem();
				promote.setShipperCode(jsonPromote.getString("ShipperCode"));
				promote.setMinAmt(jsonPromote.getDouble("MinAmt"));
				promote.setDisName(jsonPromote.getString("DisName"));
				promote.setDisAmt(jsonPromote.getDouble("DisAmt"));
				promote.setPrmCode(jsonPromote.getString("PrmCode"));
				// IsDefault must be a JSON boolean, or a string that getBoolean accepts as true or
				// false; any other value throws.
				promote.setDefault(jsonPromote.getBoolean("IsDefault"));
				promote.setpNCode(jsonPromote.getString("PNCode"));
				promoteList.add(promote);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return promoteList;
	}

	/**
	 * Builds promotion info entries and skips any entry whose CartItems key is present but yields
	 * no items. An entry without CartItems is kept, with null cart items.
	 */
	public ArrayList<CartPromoteItemInfo> getCartPromoteItemInfoList(
			JSONArray jsonPromoteInfoList) {
		if (jsonPromoteInfoList == null) {
			return null;
		}
		ArrayList<CartPromoteItemInfo> promoteInfoList = new ArrayList<CartPromoteItemInfo>();
		try {

			for (int k = 0; k < jsonPromoteInfoList.length(); k++) {
				JSONObject jsonPromoteInfo = jsonPromoteInfoList
						.getJSONObject(k);
				CartPromoteItemInfo promoteInfo = new CartPromoteItemInfo();
				ArrayList<ProductCartItem> cartItems = null;
				// Example: CartItems set to an empty array gives an empty list and the continue
				// drops the promotion; CartItems missing keeps it with null, which the gift check
				// in getCartInfo passes over.
				if (!jsonPromoteInfo.isNull("CartItems")) {
					cartItems = getCartItemList(jsonPromoteInfo.getJSONArray("CartItems"));
					if (cartItems == null || cartItems.size() == 0)
						continue;
				}

				promoteInfo.setCartItems(cartItems);
				// Every other field is optional through has(); a key that is present but of the
				// wrong type still throws and ends the loop through the outer catch.
				if (jsonPromoteInfo.has("ProCode")) {
					promoteInfo.setProCode(jsonPromoteInfo.getString("ProCode"));
				}
				if (jsonPromoteInfo.has("PrmSubID")) {
					// PrmSubID is read as a double and ExclusiveType below as a long.
					promoteInfo.setPrmSubID(jsonPromoteInfo
							.getDouble("PrmSubID"));
				}
				if (jsonPromoteInfo.has("PromoteType")) {
					promoteInfo.setPromoteType(jsonPromoteInfo
							.getString("PromoteType"));
				}
				if (jsonPromoteInfo.has("PromoteTypeName")) {
					promoteInfo.setPromoteTypeName(jsonPromoteInfo
							.getString("PromoteTypeName"));
				}
				if (jsonPromoteInfo.has("PromoteName")) {
					promoteInfo.setPromoteName(jsonPromoteInfo
							.getString("PromoteName"));
				}
				if (jsonPromoteInfo.has("OperactCode")) {
					promoteInfo.setOperactCode(jsonPromoteInfo
							.getString("OperactCode"));
				}
				if (jsonPromoteInfo.has("DisRate")) {
					promoteInfo.setDisRate(jsonPromoteInfo.getDouble("DisRate"));
				}
				if (jsonPromoteInfo.has("DisAmount")) {
					promoteInfo.setDisAmount(jsonPromoteInfo
							.getDouble("DisAmount"));
				}
				if (jsonPromoteInfo.has("ExclusiveType")) {
					promoteInfo.setExclusiveType(jsonPromoteInfo
							.getLong("ExclusiveType"));
				}
				if (jsonPromoteInfo.has("GiftType")) {
					promoteInfo.setGiftType(jsonPromoteInfo.getInt("GiftType"));
				}
				if (jsonPromoteInfo.has("PromoteAmt")) {
					promoteInfo.setPromoteAmt(jsonPromoteInfo
							.getDouble("PromoteAmt"));
				}
				if (jsonPromoteInfo.has("PrmImgUrl")) {
					promoteInfo.setPrmImgUrl(jsonPromoteInfo
							.getString("PrmImgUrl"));
				}
				if (jsonPromoteInfo.has("SalesType")) {
					promoteInfo.setSalesType(jsonPromoteInfo
							.getInt("SalesType"));
				}
				if (jsonPromoteInfo.has("ShipperCode")) {
					promoteInfo.setShipperCode(jsonPromoteInfo
							.getString("ShipperCode"));
				}
				if (jsonPromoteInfo.has("MobilePrivilege")) {
					promoteInfo.setMobilePrivilege(jsonPromoteInfo
							.getInt("MobilePrivilege"));
				}

				// Only entries that pass the CartItems check and read every present key without
				// error reach the list.
				promoteInfoList.add(promoteInfo);
			}
		} catch (JSONException e) {
			// Returns the entries collected before the failure; the entry being parsed when it
			// failed is lost.
			e.printStackTrace();
		}
		return promoteInfoList;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Reports the header's IsError value; because parse swallows its exceptions, a true result or
	 * missing body data has to be checked here or through the other fields.
	 */
	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Returns the live list, so changes made by a caller are seen by later reads until the next
	 * parse replaces it.
	 */
	public ArrayList<AcctLqItem> getAcctCashList() {
		return acctCashList;
	}

	public void setAcctCashList(ArrayList<AcctLqItem> acctCashList) {
		this.acctCashList = acctCashList;
	}

	public ArrayList<AcctLqItem> getAcctLqList() {
		return acctLqList;
	}

	public void setAcctLqList(ArrayList<AcctLqItem> acctLqList) {
		this.acctLqList = acctLqList;
	}

	/**
	 * Returns the group built by the most recent parse that reached CartGroup, or the constructor
	 * default if none did.
	 */
	public CartGroup getCartGroup() {
		return cartGroup;
	}

	public void setCartGroup(CartGroup cartGroup) {
		this.cartGroup = cartGroup;
	}

	/**
	 * Holds the raw integer from the response; parse does not limit it to 0 or 1.
	 */
	public int getIsCanCod() {
		return isCanCod;
	}

	public void setIsCanCod(int isCanCod) {
		this.isCanCod = isCanCod;
	}

	public int getIsCanPos() {
		return isCanPos;
	}

	public void setIsCanPos(int isCanPos) {
		this.isCanPos = isCanPos;
	}
}
