/*
 * Reads the return-and-exchange options for an order. parse descends into Body.Data and fills the
 * returnable wares, the exchangeable wares with their colour and size choices, the return notes,
 * the door-exchange flag, the refund methods and the delivery contact. Each optional section is
 * checked with isNull first and left untouched when absent, so its field keeps an earlier value or
 * stays null. Text goes through the local getString, which turns an absent or null key into an
 * empty string. Numeric and boolean keys use strict getters, and their JSONException stops parsing
 * at that point. Ware pairs its Parcelable write and read methods, which must stay in step.
 */
package com.belrotec.android.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.entity.ProductDetail.ColorSizeEntity;
import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnAndChangeServiceAnalysis {
	public List<Ware> CanRtnWareList;// 可退换商品列表
	public List<Ware> CanChgWareList;// 可换货商品列表
	public String RtnsCondition;// 退换注意事项
	public boolean CanDoorChange;// 是否可上门换货
	public List<CanRefundCon> CanRefundConList;// 可退款方式
	public OrderPsInfo OrderPsInfo;
	public String ErrorMsg;// 无可退款商品时的提示信息
	
	/**
	 * Delivery contact of the order. parse fills every field, using "" for keys that are absent or
	 * null.
	 */
	public static class OrderPsInfo {
		public String AreaCode;// 手机区号
		public String Phone;// 座机
		public String Email; // Email
		public String District;// 座机区号
		public String PostCode;// 邮编
		public String Accepter;// 收货人
		public String Address;// 收货地址
		public String Mobile;// 收货人手机号
		public String SendTime;// 送货时间
		public String CountryCode;// 国家/地区代号
		public String Province;// 省
		public String Country;// 国家/地区
		public String City;// 市
	}

	/**
	 * Built only from CanRefundConList entries; each of the four fields is "" when its key is
	 * absent.
	 */
	public static class CanRefundCon {
		public String RefundConName;// 退款方式
		public String RefundConCode;// 退款方式表识码
		public String PayConName;// 取出退款的来源
		public String PayConCode;// 取出退款的来源表识码
	}

	public void parse(JSONObject jsonObject) {
		JSONObject Body;
		try {
			if (!jsonObject.isNull("Body")) {

				Body = jsonObject.getJSONObject("Body");
				if (!Body.isNull("Data")) {

					JSONObject Data = Body.getJSONObject("Data");
					if (!Data.isNull("CanRtnWareList")) {
						CanRtnWareList = new ArrayList<ReturnAndChangeServiceAnalysis.Ware>();
						JSONArray CanRtnWareArr = Data
								.getJSONArray("CanRtnWareList");

						// ConsignQty, GiftType and RootSubID use strict getters. An entry lacking
						// any of them throws and ends the whole parse, leaving this list with the
						// wares added so far and later sections unread.
						for (int i = 0; i < CanRtnWareArr.length(); i++) {
							JSONObject CanRtnWareListntity = CanRtnWareArr
									.getJSONObject(i);

							Ware ware = new ReturnAndChangeServiceAnalysis.Ware();
							ware.StyleName = getString(CanRtnWareListntity,
									"StyleName");
							ware.StylePicPath = getString(CanRtnWareListntity,
									"StylePicPath");
							// The ware URL is taken from the WareSmallImageUrl key.
							ware.WareUrl = getString(CanRtnWareListntity,
									"WareSmallImageUrl");
							ware.ColorName = getString(CanRtnWareListntity,
									"ColorName");
							ware.SpecName = getString(CanRtnWareListntity,
									"SpecName");
							ware.Qty = CanRtnWareListntity.getInt("ConsignQty");
							ware.Price = getString(CanRtnWareListntity, "Price");

							ware.CanRtnAmt = getString(CanRtnWareListntity,
									"CanRtnAmt");
							ware.LqUserAmt = getString(CanRtnWareListntity,
									"LqUserAmt");

							ware.WareType = getString(CanRtnWareListntity,
									"WareType");
							ware.StyleClassCode = getString(CanRtnWareListntity,
									"StyleClassCode");
							ware.GiftType = CanRtnWareListntity.getInt("GiftType");
							ware.RootSubID = CanRtnWareListntity
									.getLong("RootSubID");
							CanRtnWareList.add(ware);
						}

					}

					if (!Data.isNull("CanChgWareList")) {
						CanChgWareList = new ArrayList<ReturnAndChangeServiceAnalysis.Ware>();

						JSONArray CanChgWareArr = Data
								.getJSONArray("CanChgWareList");
						// Exchange entries read the same text fields as returnable ones plus a
						// strict ConsignQty. They read no CanRtnAmt, LqUserAmt, GiftType or
						// RootSubID, which keep their defaults.
						for (int i = 0; i < CanChgWareArr.length(); i++) {
							JSONObject CanChgWareEntity = CanChgWareArr
									.getJSONObject(i);

							Ware ware = new ReturnAndChangeServiceAnalysis.Ware();
							ware.StyleName = getString(CanChgWareEntity,
									"StyleName");
							ware.StylePicPath = getString(CanChgWareEntity,
									"StylePicPath");
							ware.WareUrl = getString(CanChgWareEntity,
									"WareSmallImageUrl");
							ware.ColorName = getString(CanChgWareEntity,
									"ColorName");
							ware.SpecName = getString(CanChgWareEntity,
									"SpecName");
							ware.Qty = CanChgWareEntity.getInt("ConsignQty");
							ware.Price = getString(CanChgWareEntity, "Price");
							ware.WareType = getString(CanChgWareEntity,
									"WareType");
							ware.StyleClassCode = getString(CanChgWareEntity,
									"StyleClassCode");

							// Each colour becomes a ColorSizeEntity whose SizeList holds its sizes
							// from SpecArr. A colour without SpecArr is still added, with a null
							// SizeList. ColorName, Spec and WareCode are strict, so a missing one
							// throws.
							if (!CanChgWareEntity.isNull("ChgColorList"))
							{
								JSONArray ChgColorList = CanChgWareEntity
										.getJSONArray("ChgColorList");

								ware.ChgColorList = new ArrayList<ColorSizeEntity>();
								for (int j = 0; j < ChgColorList.length(); j++) {
									JSONObject ChgColorEntity = ChgColorList
											.getJSONObject(j);
									ColorSizeEntity colorSizeEntity = new ColorSizeEntity();
									colorSizeEntity.ColorName = ChgColorEntity
											.getString("ColorName");

									if (!ChgColorEntity.isNull("SpecArr")) {
										JSONArray SpecArr = ChgColorEntity
												.getJSONArray("SpecArr");
										colorSizeEntity.SizeList = new ArrayList<ColorSizeEntity.Size>();

										for (int k = 0; k < SpecArr.length(); k++) {
											JSONObject SpecEntity = SpecArr
													.getJSONObject(k);

											// Size is an inner class of ColorSizeEntity, so each
											// size is created through the colour that owns it.
											ColorSizeEntity.Size size = colorSizeEntity.new Size();
											size.SpecName = SpecEntity
													.getString("Spec");
											size.WareCode = SpecEntity
													.getString("WareCode");
											size.IsWebSale=JsonTool.getInt(SpecEntity, "IsWebSale");
											colorSizeEntity.SizeList.add(size);
										}
									}
									ware.ChgColorList.add(colorSizeEntity);
								}
							}

							CanChgWareList.add(ware);
						}
					}

					if (!Data.isNull("RtnsCondition"))
						RtnsCondition = getString(Data, "RtnsCondition");

					// CanDoorChange is read without a null check. A Data object without it throws
					// after the ware lists are filled, so the refund methods and delivery info are
					// never read.
					CanDoorChange = Data.getBoolean("CanDoorChange");

					if (!Data.isNull("CanRefundConList")) {
						CanRefundConList = new ArrayList<ReturnAndChangeServiceAnalysis.CanRefundCon>();
						JSONArray CanRefundConArr = Data
								.getJSONArray("CanRefundConList");
						for (int i = 0; i < CanRefundConArr.length(); i++) {
							JSONObject CanRefundConEntity = CanRefundConArr
									.getJSONObject(i);
							CanRefundCon canRefundCon = new ReturnAndChangeServiceAnalysis.CanRefundCon();
							canRefundCon.RefundConName = getString(
									CanRefundConEntity, "RefundConName");
							canRefundCon.RefundConCode = getString(
									CanRefundConEntity, "RefundConCode");
							canRefundCon.PayConName = getString(
									CanRefundConEntity, "PayConName");
							canRefundCon.PayConCode = getString(
									CanRefundConEntity, "PayConCode");

							CanRefundConList.add(canRefundCon);
						}
					}

					if (!Data.isNull("OrderPsInfo")) {
						JSONObject OrderPsInfoEntity = Data
								.getJSONObject("OrderPsInfo");

						OrderPsInfo = new ReturnAndChangeServiceAnalysis.OrderPsInfo();
						OrderPsInfo.AreaCode = getString(OrderPsInfoEntity,
								"AreaCode");
						OrderPsInfo.Phone = getString(OrderPsInfoEntity,
								"Phone");
						OrderPsInfo.Email = getString(OrderPsInfoEntity,
								"Email");
						OrderPsInfo.District = getString(OrderPsInfoEntity,
								"District");
						OrderPsInfo.PostCode = getString(OrderPsInfoEntity,
								"PostCode");
						OrderPsInfo.Accepter = getString(OrderPsInfoEntity,
								"Accepter");
						OrderPsInfo.Address = getString(OrderPsInfoEntity,
								"Address");
						OrderPsInfo.Mobile = getString(OrderPsInfoEntity,
								"Mobile");
						OrderPsInfo.SendTime = getString(OrderPsInfoEntity,
								"SendTime");
						OrderPsInfo.CountryCode = getString(OrderPsInfoEntity,
								"CountryCode");
						OrderPsInfo.Province = getString(OrderPsInfoEntity,
								"Province");
						OrderPsInfo.Country = getString(OrderPsInfoEntity,
								"Country");
						OrderPsInfo.City = getString(OrderPsInfoEntity, "City");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" instead of throwing when the key is absent or holds JSON null; for example
	 * {"Phone":null} gives "" for Phone.
	 */
	public String getString(JSONObject jsonObject, String str)
			throws JSONException {
		if (!jsonObject.isNull(str))
			return jsonObject.getString(str);
		else
			return "";
	}

	/**
	 * 服务类（我退换的商品 = 商品详情）
	 */
	public static class Ware extends MyOrderAnalysis.Ware {

		public List<ColorSizeEntity> ChgColorList;// 可换货商品
		/**
		 * RootSubID, ChgColorList, CanRtnAmt and LqUserAmt are not written to the parcel, so they
		 * come back null or 0 after a Ware passes through one.
		 */
		public long RootSubID;
		public int GiftType;// 0非赠品，1赠品

		public String CanRtnAmt;// 可退货数量
		public String LqUserAmt;// 已申请退货商品数量

		public String Price;
		public String StyleClassCode;
		public String WareType;

		/**
		 * Not set by parse; it is carried through the parcel together with OriginalIndex.
		 */
		public double Worth;// 价值

		public int OriginalIndex;

		/**
		 * Returns 0 because the parcel holds no special objects such as file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The 13 values are written in a fixed order that createFromParcel reads back one for one.
		 * Adding, removing or reordering a field on only one side shifts every later read. Amt
		 * comes from the superclass.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(StyleName);
			dest.writeString(ColorName);
			dest.writeString(SpecName);
			dest.writeString(Amt);
			dest.writeString(StylePicPath);
			dest.writeString(WareUrl);
			dest.writeInt(Qty);
			dest.writeDouble(Worth);
			dest.writeInt(GiftType);
			dest.writeString(Price);
			dest.writeString(StyleClassCode);
			dest.writeString(WareType);
			dest.writeInt(OriginalIndex);
		}

		/**
		 * Rebuilds a Ware from a parcel; any field that was not written comes back null or 0.
		 */
		public static final Parcelable.Creator<Ware> CREATOR = new Parcelable.Creator<Ware>() {

			@Override
			public Ware[] newArray(int size) {
				return new Ware[size];
			}

			@Override
			public Ware createFromParcel(Parcel source) {
				Ware ware = new Ware();

				ware.StyleName = source.readString();
				ware.ColorName = source.readString();
				ware.SpecName = source.readString();
				ware.Amt = source.readString();
				ware.StylePicPath = source.readString();
				ware.WareUrl = source.readString();
				ware.Qty = source.readInt();
				ware.Worth = source.readDouble();
				ware.GiftType = source.readInt();
				ware.Price = source.readString();
				ware.StyleClassCode = source.readString();
				ware.WareType = source.readString();
				ware.OriginalIndex = source.readInt();

				return ware;
			}
		};
	}
}
