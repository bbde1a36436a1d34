/*
 * Parses an order-list response into OrderEntity objects. When Body is present, it reads
 * RecordCount and, for each element of Body.Data, the order's scalar fields plus the optional
 * OrderActions, Wares and ShopInfo sections. This class has its own parse and exposes its results
 * as public fields. Ware implements Parcelable so it can be passed between Android components, and
 * its write and read sides must keep the same field order.
 */
package com.belrotec.android.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAnalysis {
	public List<OrderEntity> orderList;
	public int RecordCount;

	public void parse(JSONObject object) {

		try {

			// With no Body, nothing is assigned; orderList stays null on a fresh instance.
			if (!object.isNull("Body")) {
				RecordCount = object.getJSONObject("Body").getInt("RecordCount");
				orderList = new ArrayList<OrderEntity>();
				JSONArray Data = object.getJSONObject("Body").getJSONArray("Data");
				for (int i = 0; i < Data.length(); i++) {
					OrderEntity order = new OrderEntity();
					order.OrderCode = Data.getJSONObject(i).getString("OrderCode");
					order.ShipperName = Data.getJSONObject(i).getString("ShipperName");
					order.OrderStatus = Data.getJSONObject(i).getString("OrderStatus");
					order.IsPreSale = Data.getJSONObject(i).getString("IsPreSale");
					// org.json's getInt and getDouble accept numeric strings, so "3" works for
					// WareQty, but non-numeric text throws JSONException and ends the parse.
					order.WareQty = Data.getJSONObject(i).getInt("WareQty");
					order.SumAmt = Data.getJSONObject(i).getDouble("SumAmt");
					order.UnpaidAmt = Data.getJSONObject(i).getString("UnpaidAmt");
					order.PostageAmt = Data.getJSONObject(i).getDouble("PostageAmt");
					order.PayTypeCode = JsonTool.getString(Data.getJSONObject(i), "PayTypeCode");
					order.IsOfflineSend=  JsonTool.getInt(Data.getJSONObject(i), "IsOfflineSend");
					JSONArray orderActions = null;
					// Only five action names are kept, so an order with ["Pay", "Cancel"] ends up
					// with ["Pay"]. When the key is absent or null, OrderActions stays null rather
					// than empty.
					if (!Data.getJSONObject(i).isNull("OrderActions")) {
						orderActions = Data.getJSONObject(i).getJSONArray("OrderActions");
						order.OrderActions = new ArrayList<String>();

						for (int j = 0; j < orderActions.length(); j++) {
							String orderaction = orderActions.getString(j);
							if ("OrderTrace".equals(orderaction) || "LogisticsTrade".equals(orderaction) || "BuyAgain".equals(orderaction)
									|| "Returns".equals(orderaction)||"Pay".equals(orderaction)) {
								order.OrderActions.add(orderaction);
							}
						}
					}
					JSONArray wares = null;
					// Absent or null Wares leaves the list null. Each element is fetched again
					// through Data, which yields the same array as wares.
					if (!Data.getJSONObject(i).isNull("Wares")) {
						wares = Data.getJSONObject(i).getJSONArray("Wares");
						order.Wares = new ArrayList<Ware>();
						for (int j = 0; j < wares.length(); j++) {
							JSONObject jsonObject = Data.getJSONObject(i).getJSONArray("Wares").getJSONObject(j);
							Ware ware = new Ware();
							ware.StyleName = jsonObject.getString("StyleName");
							ware.ColorName = jsonObject.getString("ColorName");
							ware.SpecName = jsonObject.getString("SpecName");
							ware.Amt = jsonObject.getString("Amt");
							ware.StylePicPath = jsonObject.getString("StylePicPath");
							ware.WareUrl = jsonObject.getString("WareUrl");
							ware.Qty = jsonObject.getInt("Qty");
							ware.NeedEvalution = jsonObject.getInt("NeedEvalution");
							ware.CategoryCode = jsonObject.getString("CategoryCode");
							ware.StyleCode = jsonObject.getString("StyleCode");
							ware.WareCode = jsonObject.getString("WareCode");
							
							ware.IsWebSale = jsonObject.getInt("IsWebSale");
							ware.IsGift = jsonObject.getInt("IsGift");
							
							order.Wares.add(ware);
						}
					}
				
					// ShopInfo keys are mapped to differently named setters: ShopAddress to
					// address and ShopTelephone to telephone.
					if (!Data.getJSONObject(i).isNull("ShopInfo")) {
						JSONObject jsonObject = Data.getJSONObject(i).getJSONObject("ShopInfo");
						order.shopInfo = new ShopInfo();
						order.shopInfo.setLatitude(JsonTool.getString(jsonObject, "Latitude"));
						order.shopInfo.setLongitude(JsonTool.getString(jsonObject, "Longitude"));
						order.shopInfo.setAddress(JsonTool.getString(jsonObject, "ShopAddress"));
						order.shopInfo.setTelephone(JsonTool.getString(jsonObject, "ShopTelephone"));
						order.shopInfo.setShopName(JsonTool.getString(jsonObject, "ShopName"));
					}
					
					order.IsGBuying = JsonTool.getInt(Data.getJSONObject(i), "IsGBuying");
					orderList.add(order);
				}
			}
		} catch (JSONException e) {
			// orderList keeps the orders completed before the failing element; the failing order
			// is not added.
			e.printStackTrace();
		}
	}

	/**
	 * A plain holder filled by parse; OrderActions, Wares and shopInfo stay null when their
	 * sections are absent.
	 */
	public static class OrderEntity {
		public String OrderCode;
		public String ShipperName;
		public String OrderStatus;
		public String IsPreSale;
		public int WareQty;
		public double SumAmt;
		public String UnpaidAmt;
		public double PostageAmt;
		public List<String> OrderActions;
		public List<Ware> Wares;
		public int IsGBuying; //是否团购商品
		public ShopInfo shopInfo;
		public String PayTypeCode;
		public int IsOfflineSend;
	}

	public static class Ware implements Parcelable {
		public String StyleName;
		public String ColorName;
		public String SpecName;
		public String Amt;
		public String StylePicPath;
		public String WareUrl;
		public int Qty;
		public String CategoryCode;
		public String StyleCode;
		public String WareCode;
		/**
		 * parse never sets ConsignCode, so it is null unless a caller assigns it before
		 * parcelling.
		 */
		public String ConsignCode;
		public int NeedEvalution;
		public int IsWebSale;
		public int IsGift; //0否,1是

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The write order must match the read order in createFromParcel one for one; a field added
		 * in one place needs the same position in the other.
		 */
		@Override
		public void writeToParcel(Parcel arg0, int arg1) {
			arg0.writeString(StyleName);
			arg0.writeString(ColorName);
			arg0.writeString(SpecName);
			arg0.writeString(Amt);
			arg0.writeString(StylePicPath);
			arg0.writeString(WareUrl);
			arg0.writeInt(Qty);
			arg0.writeString(CategoryCode);
			arg0.writeString(StyleCode);
			arg0.writeString(WareCode);
			arg0.writeString(ConsignCode);
			arg0.writeInt(IsWebSale);
			arg0.writeInt(IsGift);
		}

		/**
		 * CREATOR is the public static field Android uses to rebuild Ware objects and arrays from
		 * a Parcel.
		 */
		public static final Creator<Ware> CREATOR = new Creator<Ware>() {

			@Override
			public Ware[] newArray(int arg0) {
				return new Ware[arg0];
			}

			@Override
			public Ware createFromParcel(Parcel arg0) {
				Ware ware = new Ware();
				ware.StyleName = arg0.readString();
				ware.ColorName = arg0.readString();
				ware.SpecName = arg0.readString();
				ware.Amt = arg0.readString();
				ware.StylePicPath = arg0.readString();
				ware.WareUrl = arg0.readString();
				ware.Qty = arg0.readInt();
				ware.CategoryCode = arg0.readString();
				ware.StyleCode = arg0.readString();
				ware.WareCode = arg0.readString();
				ware.ConsignCode = arg0.readString();
				
				ware.IsWebSale = arg0.readInt();
				
				ware.IsGift = arg0.readInt();
				
				return ware;
			}
		};
	}

}
