/*
 * Parses a suit detail response into one entity, adding to what ProductDetailEntity.parse already
 * reads. parse walks Body.Data once: it reads the required scalars first, then the optional lists
 * and objects, resetting most of them just before filling them. setColorSizeList flattens
 * ListColorSize into ColorListForSize. setStyleNameColorSizeMap regroups those colours under the
 * style codes in KitStyleEntityList as ColorForSize lists, so both lists must be filled before it
 * runs. The remaining methods are accessors over this shared parsed state.
 */
package com.belrotec.android.entity.ProductDetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套装详情实体类
 */
public class NewSuitDetailEntity extends ProductDetailEntity {

	/**
	 * Review score; parse sets it to 0 when CommentPoint is null or absent, rather than keeping an
	 * older value.
	 */
	private double commentPoint;

	private long countstar;

	private boolean IsFavorite;

	private boolean isseckill;

	/**
	 * Flat colour list for every style in the suit, each entry tagged with its StyleCode; parse
	 * swaps in a fresh list before setColorSizeList appends to it.
	 */
	public ArrayList<ProductDetailEntity.Color> ColorListForSize = new ArrayList<Color>();

	private String MatchKitPrmCode;

	private ArrayList<Picture> Piclist;

	private String priceType;

	private String prmCode;

	private String ReturnMessage;

	/**
	 * After parse reaches its StyleEntity step this is never null: an empty instance is kept when
	 * the response has no StyleEntity.
	 */
	private com.belrotec.android.entity.ProductDetail.StyleEntity StyleEntity;

	public String StyleVideo;

	/**
	 * Read from the response key Vision; 0 when that key is absent or not an integer.
	 */
	public int Version;

	public ArrayList<TopComment> topCommentList;

	private String cartItemCount;

	public ArrayList<MatchStyles> matchStylesList;

	public ArrayList<AttrValueStores> attrValueStoresList;

	public ArrayList<Promotes> promotesList;// 可使用的优惠券

	/**
	 * Starts as the empty string and is only overwritten when the response carries a non-null
	 * BrandStyleCount.
	 */
	private String BrandStyleCount = "";

	/**
	 * Set only when the response has a Shipper object.
	 */
	private String shippner_name; // 配送的方式,如: 长{宁仓}配送等

	/**
	 * Read from Shipper.FullAmt through getLong, so it holds a whole number.
	 */
	private long FullAmt; // 业务要求的免邮价格

	private String CanCod;// 是否支持货到付款

	private ArrayList<Picture> highPiclist;

	/**
	 * OverseaType, OverseaIcon and listOverseaDesc are all filled from the same Shipper object as
	 * shippner_name.
	 */
	private int OverseaType;// 海外类型

	private String OverseaIcon;

	private List<OverseaDesc> listOverseaDesc;
	/**
	 * Returns the list instance that parse built, so callers share it with this entity.
	 */
	@Override
	public ArrayList<Picture> getHighPiclist() {
		return highPiclist;
	}

	public int getOverseaType() {
		return OverseaType;
	}

	public void setOverseaType(int overseaType) {
		OverseaType = overseaType;
	}

	public String getOverseaIcon() {
		return OverseaIcon;
	}

	public void setOverseaIcon(String overseaIcon) {
		OverseaIcon = overseaIcon;
	}

	public List<OverseaDesc> getListOverseaDesc() {
		return listOverseaDesc;
	}

	public void setListOverseaDesc(List<OverseaDesc> listOverseaDesc) {
		this.listOverseaDesc = listOverseaDesc;
	}

	/**
	 * Runs the base parse first, then reads Body.Data. The outer try catches only JSONException,
	 * so a missing required key ends the method at that point, and every field assigned later
	 * keeps its old value. The KitDetails, colour, Shipper, StyleVideo and Vision steps catch
	 * their own failures, so a failure in one of them does not stop the rest.
	 */
	@Override
	public void parse(JSONObject popupWinData) {
		super.parse(popupWinData);
		try {
			// isNull is true both for a missing key and for JSON null, so a response without Body
			// or Data leaves only what super.parse set.
			if (!popupWinData.isNull("Body")) {
				JSONObject jsonObject = popupWinData.getJSONObject("Body");
				if (!jsonObject.isNull("Data")) {
					jsonObject = jsonObject.getJSONObject("Data");
					// These five reads, together with ReturnMessage and CartItemCount, have no
					// guard: if any key is absent the JSONException skips every remaining step.
					countstar = jsonObject.getLong("Countstar");
					IsFavorite = jsonObject.getBoolean("IsFavorite");
					MatchKitPrmCode = jsonObject.getString("MatchKitPrmCode");
					// Optional keys: a null or missing value gives 0 or the empty string instead
					// of keeping an earlier value.
					if (!jsonObject.isNull("CommentPoint")) {
						commentPoint = jsonObject.getDouble("CommentPoint");
					} else {
						commentPoint = 0;
					}
					if (!jsonObject.isNull("PriceType")) {
						priceType = jsonObject.getString("PriceType");
					} else {
						priceType = "";
					}
					if (!jsonObject.isNull("PrmCode")) {
						prmCode = jsonObject.getString("PrmCode");
					} else {
						prmCode = "";
					}
					ReturnMessage = jsonObject.getString("ReturnMessage");

					// CartItemCount is kept as a string, exactly as the response gives it.
					cartItemCount = jsonObject.getString("CartItemCount");
					// Unlike the keys above, CanCod and BrandStyleCount keep their previous value
					// when absent.
					if (!jsonObject.isNull("CanCod")) {
						CanCod = jsonObject.getString("CanCod");
					}
					if (!jsonObject.isNull("BrandStyleCount")) {
						BrandStyleCount = jsonObject
								.getString("BrandStyleCount");
					}

					// KitDetails
					try {
						// Failures here are swallowed. If KitDetails is absent, the exception
						// comes before KitdetailsList is replaced, so it keeps its old value (null
						// on a new object). A bad element part-way through leaves a partial list.
						JSONArray kitDetailsArr = jsonObject
								.getJSONArray("KitDetails");
						KitdetailsList = new ArrayList<KitDetails>();
						for (int i = 0; i < kitDetailsArr.length(); i++) {
							KitDetails kitItem = KitDetails
									.parseData(kitDetailsArr.getJSONObject(i));
							KitdetailsList.add(kitItem);
						}
					} catch (Exception e) {
					}

					// The list is reset before filling because setColorSizeList only appends;
					// parsing twice without the reset would duplicate every colour.
					try {
						// ListColorSize
						ColorListForSize = new ArrayList<ProductDetailEntity.Color>();
						if (!jsonObject.isNull("ListColorSize")) {
							setColorSizeList(jsonObject);
						}
					} catch (Exception e) {
					}

					// The Shipper fields are read one after another, so a failure part-way through
					// leaves the earlier ones set and the later ones at their old values.
					try {
						// Shipper
						if (!jsonObject.isNull("Shipper")) {
							shippner_name = jsonObject.getJSONObject("Shipper")
									.getString("ShipperName");
							FullAmt = jsonObject.getJSONObject("Shipper")
									.getLong("FullAmt");
							OverseaType = jsonObject.getJSONObject("Shipper").getInt("OverseaType");
							OverseaIcon = jsonObject.getJSONObject("Shipper").getString("OverseaIcon");
							// OverseaDesc is converted by turning the JSONArray back into JSON
							// text and handing it to Gson as an ArrayList of OverseaDesc.
							listOverseaDesc = new Gson().fromJson(jsonObject.getJSONObject("Shipper").getJSONArray("OverseaDesc").toString(), new TypeToken<ArrayList<OverseaDesc>>(){}.getType());
						}
					} catch (Exception e) {
					}


					// PicList
					Piclist = new ArrayList<Picture>();
					// Each item is mapped with getX for all eleven keys. An item missing any one
					// of them throws to the outer catch, which stops the whole parse: the items
					// already added stay in the list, and the later items and all later sections
					// are left unfilled.
					if (!jsonObject.isNull("PicList")) {
						JSONArray jsonarr = jsonObject.getJSONArray("PicList");
						for (int i = 0; i < jsonarr.length(); i++) {
							Picture picture = new Picture();
							picture.ID = jsonarr.getJSONObject(i).getLong("ID");
							picture.PicType = jsonarr.getJSONObject(i).getString("PicType");
							picture.SeqId = jsonarr.getJSONObject(i).getLong("SeqId");
							picture.StyleCode = jsonarr.getJSONObject(i).getString("StyleCode");
							picture.FileName = jsonarr.getJSONObject(i).getString("FileName");
							picture.FullPath = jsonarr.getJSONObject(i).getString("FullPath");
							picture.Description = jsonarr.getJSONObject(i).getString("Description");
							picture.WareCode = jsonarr.getJSONObject(i).getString("WareCode");
							picture.Title = jsonarr.getJSONObject(i).getString("Title");
							picture.ColorCode = jsonarr.getJSONObject(i).getString("ColorCode");
							picture.Version = jsonarr.getJSONObject(i).getLong("Version");
							Piclist.add(picture);
						}
					}
					// HighPiclist
					highPiclist = new ArrayList<Picture>();
					// Same mapping as PicList, into the separate list returned by getHighPiclist.
					if (!jsonObject.isNull("HighPiclist")) {
						JSONArray jsonarr = jsonObject.getJSONArray("HighPiclist");
						for (int i = 0; i < jsonarr.length(); i++) {
							Picture picture = new Picture();
							picture.ID = jsonarr.getJSONObject(i).getLong("ID");
							picture.PicType = jsonarr.getJSONObject(i).getString("PicType");
							picture.SeqId = jsonarr.getJSONObject(i).getLong("SeqId");
							picture.StyleCode = jsonarr.getJSONObject(i).getString("StyleCode");
							picture.FileName = jsonarr.getJSONObject(i).getString("FileName");
							picture.FullPath = jsonarr.getJSONObject(i).getString("FullPath");
							picture.Description = jsonarr.getJSONObject(i).getString("Description");
							picture.WareCode = jsonarr.getJSONObject(i).getString("WareCode");
							picture.Title = jsonarr.getJSONObject(i).getString("Title");
							picture.ColorCode = jsonarr.getJSONObject(i).getString("ColorCode");
							picture.Version = jsonarr.getJSONObject(i).getLong("Version");
							highPiclist.add(picture);
						}
					}
					// StyleEntity
					StyleEntity = new StyleEntity();
					// When StyleEntity is present, every key read below must exist; otherwise the
					// outer catch ends parsing with this object half filled.
					if (!jsonObject.isNull("StyleEntity")) {
						JSONObject styleobj = jsonObject
								.getJSONObject("StyleEntity");
						StyleEntity.StyleCode = styleobj.getString("StyleCode");
						StyleEntity.BrandCode = styleobj.getLong("BrandCode");
						StyleEntity.ProdLineCode = styleobj.getString("ProdLineCode");
						StyleEntity.StyleInnerCode = styleobj.getLong("StyleInnerCode");
						StyleEntity.StyleName = styleobj.getString("StyleName");
						StyleEntity.StyleClassCode = styleobj.getString("StyleClassCode");
						StyleEntity.Year = styleobj.getString("Year");
						StyleEntity.Season = styleobj.getLong("Season");
						StyleEntity.MarketStrategy = styleobj.getLong("MarketStrategy");
						StyleEntity.SalePrice = styleobj.getDouble("SalePrice");
						StyleEntity.MarketPrice = styleobj.getDouble("MarketPrice");
						StyleEntity.InPrice = styleobj.getDouble("InPrice");
						StyleEntity.HangCardPrice = styleobj.getDouble("HangCardPrice");
						StyleEntity.UnitCode = styleobj.getString("UnitCode");
						StyleEntity.GrossWeight = styleobj.getDouble("GrossWeight");
						StyleEntity.IsDelete = styleobj.getLong("IsDelete");
						StyleEntity.QualityPeriod = styleobj.getLong("QualityPeriod");
						StyleEntity.WarningPeriod = styleobj.getLong("WarningPeriod");
						StyleEntity.IsCheck = styleobj.getLong("IsCheck");
						StyleEntity.DefaultWebSiteCode = styleobj.getLong("DefaultWebSiteCode");
						StyleEntity.RegisterDate = styleobj.getString("RegisterDate");
						StyleEntity.PicUrl = styleobj.getString("PicUrl");
						StyleEntity.IsWebShow = styleobj.getLong("IsWebShow");
						StyleEntity.IsWebSale = styleobj.getLong("IsWebSale");
						StyleEntity.IsKit = styleobj.getLong("IsKit");
						StyleEntity.IsGift = styleobj.getLong("IsGift");
						StyleEntity.CanReturn = styleobj.getLong("CanReturn");
						StyleEntity.BrandName = styleobj.getString("BrandName");
						StyleEntity.WebSiteAddr = styleobj.getString("WebSiteAddr");
						StyleEntity.AttrSaleSize = styleobj.getString("AttrSaleSize");
						StyleEntity.OriginalPrice = styleobj.getDouble("OriginalPrice");
						StyleEntity.CreateTime = styleobj.getString("CreateTime");
						StyleEntity.AttrSaleColor = styleobj.getString("AttrSaleColor");
						StyleEntity.KitType = styleobj.getLong("KitType");
						StyleEntity.KitPrice = styleobj.getDouble("KitPrice");
						StyleEntity.PromoPrice = styleobj.getDouble("PromoPrice");
						StyleEntity.PromoTypes = styleobj.getString("PromoTypes");
						StyleEntity.IsPromo = styleobj.getLong("IsPromo");
						StyleEntity.PromoBeginTime = styleobj.getString("PromoBeginTime");
						StyleEntity.StylePicPath = styleobj.getString("StylePicPath");
						StyleEntity.FirstOnlineTime = styleobj.getString("FirstOnlineTime");
						StyleEntity.SuffTitle = styleobj.getString("SuffTitle");
						StyleEntity.PreTitle = styleobj.getString("PreTitle");
						StyleEntity.ActPrice = styleobj.getDouble("ActPrice");
						StyleEntity.Version = styleobj.getLong("Version");
						StyleEntity.SalesType = styleobj.getString("SalesType");
						StyleEntity.ShipperCode = styleobj.getString("ShipperCode");
					}
					// topCommentList
					topCommentList = new ArrayList<TopComment>();
					// The list returned by TopComment.parseData replaces the empty one.
					if (!jsonObject.isNull("TopComment")) {
						JSONArray topcommentobj = jsonObject.getJSONArray("TopComment");
						topCommentList = TopComment.parseData(topcommentobj);
					}
					// matchStylesList
					matchStylesList = new ArrayList<MatchStyles>();
					// Items are collected in a temporary list and assigned only once all of them
					// parse, so a failing element leaves the field as the empty list set just
					// above rather than a partial one.
					if (!jsonObject.isNull("MatchStyles")) {
						JSONArray matchobjArr = jsonObject
								.getJSONArray("MatchStyles");
						ArrayList<MatchStyles> temapArray = new ArrayList<MatchStyles>();
						for (int i = 0; i < matchobjArr.length(); i++) {
							MatchStyles matchstyle = MatchStyles
									.parseData(matchobjArr.getJSONObject(i));
							temapArray.add(matchstyle);
						}
						matchStylesList = temapArray;
					}
					// attrValueStoresList
					attrValueStoresList = new ArrayList<AttrValueStores>();
					// Uses the same temporary-list pattern as MatchStyles.
					if (!jsonObject.isNull("AttrValueStores")) {
						JSONArray attrvalueJS = jsonObject
								.getJSONArray("AttrValueStores");
						ArrayList<AttrValueStores> temapArray = new ArrayList<AttrValueStores>();
						for (int i = 0; i < attrvalueJS.length(); i++) {
							AttrValueStores attrvalue = AttrValueStores
									.parseData(attrvalueJS.getJSONObject(i));
							temapArray.add(attrvalue);
						}

						attrValueStoresList = temapArray;
					}

					// Built the same way: it stays empty when Promotes is absent or any element
					// fails.
					promotesList = new ArrayList<Promotes>();
					if (!jsonObject.isNull("Promotes")) {
						JSONArray promotesarr = jsonObject
								.getJSONArray("Promotes");
						ArrayList<Promotes> temapArray = new ArrayList<Promotes>();
						for (int i = 0; i < promotesarr.length(); i++) {
							Promotes promotes = Promotes
									.parseData(promotesarr.getJSONObject(i));
							temapArray.add(promotes);
						}

						promotesList = temapArray;
					}

					// Any read error is logged and becomes the empty string, the same value used
					// when the key is missing.
					if (!jsonObject.isNull("StyleVideo")) {
						try {
							StyleVideo = jsonObject.getString("StyleVideo");
							LogUtils.d("StyleVideo = " + StyleVideo);
						} catch (Exception e) {
							LogUtils.e(e.getMessage(), e);
							StyleVideo = "";
						}
					} else {
						StyleVideo = "";
					}

					// The value comes from the key Vision. A value that cannot be read as an int
					// is logged and gives 0, matching the absent case.
					if (!jsonObject.isNull("Vision")) {
						try {
							Version = jsonObject.getInt("Vision");
							LogUtils.d("Version = " + Version);
						} catch (Exception e) {
							LogUtils.e(e.getMessage(), e);
							Version = 0;
						}
					} else {
						Version = 0;
					}
				}

			}
		} catch (JSONException e) {
			// Failures are only printed, so the caller gets back a partly filled object with no
			// signal.
			e.printStackTrace();
		}
	}

	/**
	 * Flattens ListColorSize. Each entry has a StyleCode and a ColorArr; every colour becomes one
	 * Color tagged with that StyleCode, and its SpecArr becomes Size objects. For example, two
	 * entries with three and two colours append five Color objects, in order. Results are appended
	 * rather than replaced, which is why parse clears ColorListForSize first.
	 */
	@Override
	protected void setColorSizeList(JSONObject jsonObject) {
		// A JSONException stops all the loops, and the colours already appended stay in the list.
		try {
			for (int i = 0; i < jsonObject.getJSONArray("ListColorSize").length(); i++) {
				JSONArray colorArr = jsonObject.getJSONArray("ListColorSize").getJSONObject(i).getJSONArray("ColorArr");
				for (int j = 0; j < colorArr.length(); j++) {
					Color color = new Color();
					color.StyleCode = jsonObject.getJSONArray("ListColorSize").getJSONObject(i).getString("StyleCode");
					color.ColorCode = colorArr.getJSONObject(j).getString("ColorCode");
					color.ColorName = colorArr.getJSONObject(j).getString("ColorName");
					// The response's ColorPic value is stored in FullPath.
					color.FullPath = colorArr.getJSONObject(j).getString("ColorPic");
					color.SizeList = new ArrayList<Size>();
					for (int k = 0; k < colorArr.getJSONObject(j).getJSONArray("SpecArr").length(); k++) {
						JSONArray sizeArr = colorArr.getJSONObject(j).getJSONArray("SpecArr");
						Size size = new Size();
						size.SpecName = sizeArr.getJSONObject(k).getString("Spec");
						size.WareCode = sizeArr.getJSONObject(k).getString("WareCode");
						size.ActiveQty = sizeArr.getJSONObject(k).getLong("ActiveQty");
						size.DiffInDays = sizeArr.getJSONObject(k).getLong("DiffInDays");
						// optString returns an empty string when WareDes is missing, whereas the
						// other keys throw.
						size.WareDes = sizeArr.getJSONObject(k).optString("WareDes");
						color.SizeList.add(size);
					}

					ColorListForSize.add(color);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each kit style code to its colours; setStyleNameColorSizeMap replaces it wholesale.
	 */
	public HashMap<String, ArrayList<ColorForSize>> StyleNameColorSizeMap = new HashMap<String, ArrayList<ColorForSize>>();

	/**
	 * Groups ColorListForSize by the StyleCode of each KitStyleEntity. For example, kit styles A,
	 * B, A with colours A-red, B-blue and A-black give A to [red, black] and B to [blue]. A
	 * repeated style code is handled only once, a style with no matching colour maps to an empty
	 * list, and nothing is added when ColorListForSize is null.
	 */
	private void setStyleNameColorSizeMap() {
		StyleNameColorSizeMap = new HashMap<String, ArrayList<ColorForSize>>();
		for (KitStyleEntity index : KitStyleEntityList) {
			if (!StyleNameColorSizeMap.containsKey(index.StyleCode)) {
				if (ColorListForSize != null) {
					ArrayList<ColorForSize> colorArr = new ArrayList<NewSuitDetailEntity.ColorForSize>();
					for (Color med : ColorListForSize) {
						// Matching uses equals on the kit entry's StyleCode, so each colour lands
						// under the style code it was tagged with in setColorSizeList.
						if (index.StyleCode.equals(med.StyleCode)) {
							ColorForSize color = new ColorForSize();
							color.ColorName = med.ColorName;
							// PicPath is the colour's FullPath, which came from ColorPic;
							// ColorCode is not carried over.
							color.PicPath = med.FullPath;
							color.SizeList = new ArrayList<ProductDetailEntity.Size>();
							// Sizes are copied into new objects, so changing a size in the map
							// does not change ColorListForSize.
							for (int i = 0; i < med.SizeList.size(); i++) {
								Size size = new Size();
								size.SpecName = med.SizeList.get(i).SpecName;
								size.WareCode = med.SizeList.get(i).WareCode;
								size.ActiveQty = med.SizeList.get(i).ActiveQty;
								size.DiffInDays = med.SizeList.get(i).DiffInDays;
								size.WareDes = med.SizeList.get(i).WareDes;
								color.SizeList.add(size);
							}

							colorArr.add(color);
						}
					}
					StyleNameColorSizeMap.put(index.StyleCode, colorArr);
				}
			}
		}
	}

	@Override
	public double getCommentPoint() {
		return commentPoint;
	}

	public void setCommentPoint(double commentPoint) {
		this.commentPoint = commentPoint;
	}

	@Override
	public long getCountstar() {
		return countstar;
	}

	public void setCountstar(long countstar) {
		this.countstar = countstar;
	}

	public boolean isIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		IsFavorite = isFavorite;
	}

	@Override
	public boolean isIsseckill() {
		return isseckill;
	}

	public void setIsseckill(boolean isseckill) {
		this.isseckill = isseckill;
	}

	public ArrayList<ProductDetailEntity.Color> getColorListForSize() {
		return ColorListForSize;
	}

	public void setColorListForSize(ArrayList<ProductDetailEntity.Color> ColorListForSize) {
		this.ColorListForSize = ColorListForSize;
	}

	public String getMatchKitPrmCode() {
		return MatchKitPrmCode;
	}

	public void setMatchKitPrmCode(String matchKitPrmCode) {
		MatchKitPrmCode = matchKitPrmCode;
	}

	@Override
	public ArrayList<Picture> getPiclist() {
		return Piclist;
	}

	public void setPiclist(ArrayList<Picture> piclist) {
		Piclist = piclist;
	}

	@Override
	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getPrmCode() {
		return prmCode;
	}

	public void setPrmCode(String prmCode) {
		this.prmCode = prmCode;
	}

	@Override
	public String getReturnMessage() {
		return ReturnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		ReturnMessage = returnMessage;
	}

	@Override
	public com.belrotec.android.entity.ProductDetail.StyleEntity getStyleEntity() {
		return StyleEntity;
	}

	public void setStyleEntity(com.belrotec.android.entity.ProductDetail.StyleEntity styleEntity) {
		StyleEntity = styleEntity;
	}

	public ArrayList<TopComment> getTopCommentList() {
		return topCommentList;
	}

	public void setTopCommentList(ArrayList<TopComment> topCommentList) {
		this.topCommentList = topCommentList;
	}

	public String getCartItemCount() {
		return cartItemCount;
	}

	public void setCartItemCount(String cartItemCount) {
		this.cartItemCount = cartItemCount;
	}

	public ArrayList<MatchStyles> getMatchStylesList() {
		return matchStylesList;
	}

	public void setMatchStylesList(ArrayList<MatchStyles> matchStylesList) {
		this.matchStylesList = matchStylesList;
	}

	public ArrayList<AttrValueStores> getAttrValueStoresList() {
		return attrValueStoresList;
	}

	public void setAttrValueStoresList(ArrayList<AttrValueStores> attrValueStoresList) {
		this.attrValueStoresList = attrValueStoresList;
	}

	public ArrayList<Promotes> getPromotesList() {
		return promotesList;
	}

	public void setPromotesList(ArrayList<Promotes> promotesList) {
		this.promotesList = promotesList;
	}

	public String getBrandStyleCount() {
		return BrandStyleCount;
	}

	public void setBrandStyleCount(String brandStyleCount) {
		BrandStyleCount = brandStyleCount;
	}

	@Override
	public String getShippner_name() {
		return shippner_name;
	}

	public void setShippner_name(String shippner_name) {
		this.shippner_name = shippner_name;
	}

	@Override
	public long getFullAmt() {
		return FullAmt;
	}

	public void setFullAmt(long fullAmt) {
		FullAmt = fullAmt;
	}

	/**
	 * parse does not read this list; setStyleNameColorSizeMap iterates it to decide which style
	 * codes become map keys.
	 */
	public ArrayList<KitStyleEntity> KitStyleEntityList = new ArrayList<KitStyleEntity>();

	public ArrayList<KitStyleEntity> getKitStyleEntityList() {
		return KitStyleEntityList;
	}

	public void setKitStyleEntityList(ArrayList<KitStyleEntity> kitStyleEntityList) {
		KitStyleEntityList = kitStyleEntityList;
	}

	public HashMap<String, ArrayList<ColorForSize>> getStyleNameColorSizeMap() {
		return StyleNameColorSizeMap;
	}

	public void setStyleNameColorSizeMap(HashMap<String, ArrayList<ColorForSize>> styleNameColorSizeMap) {
		StyleNameColorSizeMap = styleNameColorSizeMap;
	}

	/**
	 * Stays null until a KitDetails array has been parsed.
	 */
	public ArrayList<KitDetails> KitdetailsList;

	public ArrayList<KitDetails> getKitdetailsList() {
		return KitdetailsList;
	}

	public void setKitdetailsList(ArrayList<KitDetails> kitdetailsList) {
		KitdetailsList = kitdetailsList;
	}

	public String getCanCod() {
		return CanCod;
	}

	public void setCanCod(String canCod) {
		CanCod = canCod;
	}

	/**
	 * Per-style colour entry built by setStyleNameColorSizeMap. It is an inner, non-static class,
	 * so each instance holds a reference to its NewSuitDetailEntity.
	 */
	public class ColorForSize {
		public String ColorName;
		public String PicPath;

		public ArrayList<Size> SizeList;
	}

	/**
	 * Covers the core parsed fields and the kit map, but not StyleVideo, Version, highPiclist or
	 * the oversea fields.
	 */
	@Override
	public String toString() {
		return "NewSuitDetailEntity [commentPoint=" + commentPoint + ", countstar=" + countstar + ", IsFavorite="
				+ IsFavorite + ", isseckill=" + isseckill + ", KitdetailsList=" + KitdetailsList + ", ColorListForSize="
				+ ColorListForSize + ", MatchKitPrmCode=" + MatchKitPrmCode + ", Piclist=" + Piclist + ", priceType="
				+ priceType + ", prmCode=" + prmCode + ", ReturnMessage=" + ReturnMessage + ", StyleEntity="
				+ StyleEntity + ", topCommentList=" + topCommentList + ", cartItemCount=" + cartItemCount
				+ ", matchStylesList=" + matchStylesList + ", attrValueStoresList=" + attrValueStoresList
				+ ", promotesList=" + promotesList + ", BrandStyleCount=" + BrandStyleCount + ", shippner_name="
				+ shippner_name + ", FullAmt=" + FullAmt + ", CanCod=" + CanCod + ", KitStyleEntityList="
				+ KitStyleEntityList + ", StyleNameColorSizeMap=" + StyleNameColorSizeMap + "]";
	}

}
