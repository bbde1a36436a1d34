/*
 * Reads a product-detail response into a WareModel and a list of ProductList variants, which
 * callers read through the getters after parse. parse copies ErrorCode and IsError first. When
 * Body is present, it then reads the quantity, the kit code, every WareModel field, each product
 * with its colour options and their specs, and the style picture path. ErrorMsg is read last, and
 * the setters let a caller fill or replace the same fields without parsing.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ware.ColorArr;
import com.belrotec.android.entity.ware.ProductList;
import com.belrotec.android.entity.ware.SpecArr;
import com.belrotec.android.entity.ware.WareModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProductDetailAnalysis {
	private String ErrorCode;
	private boolean IsError;
	private int Qty;
	private String KitWareCode;
	private WareModel WareModel;
	private ArrayList<ProductList> ProductList;
	private String StylePicPath;
	private String ErrorMsg;

	/**
	 * Nothing is cleared first, so a reused instance keeps earlier values wherever a key is
	 * absent. Keys read with get* are required: a missing or mistyped one throws JSONException,
	 * which is printed. Every field after that point, ErrorMsg included, then keeps its earlier
	 * value.
	 */
	public void parse(JSONObject dataResult) {
		try {
			ErrorCode = dataResult.getString("ErrorCode");
			IsError = dataResult.getBoolean("IsError");

			// isNull is true for both a missing Body and a JSON null; either case skips straight
			// to ErrorMsg.
			if (!dataResult.isNull("Body")) {
				JSONObject body = dataResult.getJSONObject("Body");
				Qty = body.getInt("Qty");
				KitWareCode = body.getString("KitWareCode");
				if (!body.isNull("WareModel")) {
					JSONObject wareModel = body.getJSONObject("WareModel");
					WareModel = new WareModel();
					// Every WareModel key must exist with a matching type: flags are read as int,
					// type codes as long and prices as double.
					WareModel.setActiveQty(wareModel.getDouble("ActiveQty"));
					WareModel.setColorName(wareModel.getString("ColorName"));
					WareModel.setWebsitecode(wareModel
							.getString("Websitecode"));
					WareModel.setCMType(wareModel.getLong("CMType"));
					WareModel.setIsNew(wareModel.getInt("IsNew"));
					WareModel.setColorCode(wareModel.getString("ColorCode"));
					WareModel.setWAREMIDDLEMAGEURL(wareModel
							.getString("WAREMIDDLEMAGEURL"));
					WareModel.setOriginalPrice(wareModel
							.getDouble("OriginalPrice"));
					WareModel.setWareCode(wareModel.getString("WareCode"));
					WareModel
							.setIsCustommade(wareModel.getInt("IsCustommade"));
					WareModel.setSalesType(wareModel.getLong("SalesType"));
					WareModel.setSpecName(wareModel.getString("SpecName"));
					WareModel.setProdlineCode(wareModel
							.getString("ProdlineCode"));
					WareModel.setIsStop(wareModel.getInt("IsStop"));
					WareModel.setIsWebShow(wareModel.getInt("IsWebShow"));
					WareModel.setBrandType(wareModel.getLong("BrandType"));
					WareModel.setWARESMALLIMAGEURL(wareModel
							.getString("WARESMALLIMAGEURL"));
					WareModel.setSpecCode(wareModel.getString("SpecCode"));
					WareModel.setMarketPrice(wareModel.getDouble("MarketPrice"));
					WareModel.setIsKit(wareModel.getInt("IsKit"));
					WareModel.setSALEMODE(wareModel.getLong("SALEMODE"));
					WareModel.setIsShelfDown(wareModel.getInt("IsShelfDown"));
					WareModel.setPrmPrice(wareModel.getDouble("PrmPrice"));
					WareModel.setStyleClassCode(wareModel
							.getString("StyleClassCode"));
					WareModel.setWareName(wareModel.getString("WareName"));
					WareModel.setShipperCode(wareModel.getString("ShipperCode"));
					WareModel.setShopCode(wareModel.getString("ShopCode"));
					WareModel.setIsGift(wareModel.getInt("IsGift"));
					WareModel.setStyleName(wareModel.getString("StyleName"));
					WareModel.setStyleCode(wareModel.getString("StyleCode"));
					WareModel.setBrandCode(wareModel.getString("BrandCode"));
					WareModel.setIsCanReturn(wareModel.getInt("IsCanReturn"));
					WareModel.setIsDown(wareModel.getInt("IsDown"));
					WareModel.setIsAttendPromote(wareModel
							.getInt("IsAttendPromote"));
					WareModel.setWareUrl(wareModel.getString("WareUrl"));
					WareModel.setIsOffLineSale(wareModel
							.getInt("IsOffLineSale"));
					WareModel.setIsLq(wareModel.getInt("IsLq"));
					WareModel.setIsWebSale(wareModel.getInt("IsWebSale"));
					WareModel
							.setIsForbidairlift(wareModel
									.getInt("IsForbidairlift"));
					WareModel.setPrice(wareModel.getDouble("Price"));
					WareModel.setProductUrl(wareModel.getString("ProductUrl"));
					WareModel.setMARKETSTRATEGY(wareModel
							.getLong("MARKETSTRATEGY"));
					WareModel.setIsStockManage(wareModel
							.getInt("IsStockManage"));
					WareModel.setBrandName(wareModel.getString("BrandName"));
				}

				if (!body.isNull("ProductList")) {
					JSONArray productList = body.getJSONArray("ProductList");
					// An empty array yields an empty list, while a null or missing ProductList
					// leaves the field as it was.
					ProductList = new ArrayList<ProductList>();
					if (productList == null || productList.length() == 0) {

					} else {
						for (int i = 0; i < productList.length(); i++) {
							JSONObject product = productList.getJSONObject(i);
							ProductList productlist = new ProductList();
							productlist.setWareUrl(product.getString("WareUrl"));
							// Read as a string here, unlike the double read for ActiveQty in
							// WareModel.
							productlist.setActiveQty(product
									.getString("ActiveQty"));
							productlist
									.setSpecName(product.getString("SpecName"));
							productlist.setColorName(product
									.getString("ColorName"));
							// ColorArr is optional, and each colour carries its own optional
							// SpecArr of spec and ware-code pairs.
							if (!product.isNull("ColorArr")) {
								JSONArray colorArr = product
										.getJSONArray("ColorArr");
								ArrayList<ColorArr> ColorArrlist = new ArrayList<ColorArr>();
								for (int j = 0; j < product.getJSONArray(
										"ColorArr").length(); j++) {
									JSONObject colorArrs = colorArr
											.getJSONObject(j);
									ColorArr colorarr = new ColorArr();
									colorarr.setColorCode(colorArrs
											.getString("ColorCode"));
									colorarr.setColorName(colorArrs
											.getString("ColorName"));
									colorarr.setColorPic(colorArrs
											.getString("ColorPic"));
									if (!colorArrs.isNull("SpecArr")) {
										JSONArray specArr = colorArrs
												.getJSONArray("SpecArr");
										ArrayList<SpecArr> specarrlist = new ArrayList<SpecArr>();
										for (int k = 0; k < colorArrs
												.getJSONArray("SpecArr")
												.length(); k++) {
											JSONObject colorArrs2 = specArr
													.getJSONObject(k);
											SpecArr specarr = new SpecArr();
											specarr.setSpec(colorArrs2
													.getString("Spec"));
											specarr.setWareCode(colorArrs2
													.getString("WareCode"));
											specarrlist.add(specarr);
										}
										colorarr.setSpecArr(specarrlist);
									}
									// A colour is added only after its SpecArr is complete, so a
									// failure inside it leaves that colour out.
									ColorArrlist.add(colorarr);
								}
								productlist.setColorArr(ColorArrlist);
							}
							productlist.setStyleName(product
									.getString("StyleName"));
							productlist.setStyleCode(product
									.getString("StyleCode"));

							// The product-level SpecArr is read separately from the per-colour
							// ones, with the same two fields.
							if (!product.isNull("SpecArr")) {
								JSONArray specArrs = product
										.getJSONArray("SpecArr");
								ArrayList<SpecArr> specArrslist = new ArrayList<SpecArr>();
								for (int k = 0; k < product.getJSONArray(
										"SpecArr").length(); k++) {
									JSONObject specArr = specArrs
											.getJSONObject(k);
									SpecArr specarr = new SpecArr();
									specarr.setSpec(specArr.getString("Spec"));
									specarr.setWareCode(specArr
											.getString("WareCode"));
									specArrslist.add(specarr);
								}
								productlist.setSpecArr(specArrslist);
							}
							// Appended only after all its nested arrays are read, so a failure
							// inside a product leaves that product out of the list.
							ProductList.add(productlist);
						}
					}
				}

				// Required whenever Body is present; without it the parse stops before ErrorMsg.
				StylePicPath = body.getString("StylePicPath");
			}

			// Read last, so any earlier failure leaves it unset or stale.
			ErrorMsg = dataResult.getString("ErrorMsg");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public boolean isIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public int getQty() {
		return Qty;
	}

	public void setQty(int qty) {
		Qty = qty;
	}

	public String getKitWareCode() {
		return KitWareCode;
	}

	public void setKitWareCode(String kitWareCode) {
		KitWareCode = kitWareCode;
	}

	public WareModel getWareModel() {
		return WareModel;
	}

	public void setWareModel(WareModel wareModel) {
		WareModel = wareModel;
	}

	public ArrayList<ProductList> getProductList() {
		return ProductList;
	}

	public void setProductList(ArrayList<ProductList> productList) {
		ProductList = productList;
	}

	public String getStylePicPath() {
		return StylePicPath;
	}

	public void setStylePicPath(String stylePicPath) {
		StylePicPath = stylePicPath;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

}
