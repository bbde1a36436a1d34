/*
 * Turns JSON responses for shop decoration data into entity objects, using org.json to unwrap and
 * probe fields and Gson to bind whole objects and lists. Most public methods that take a Context
 * first pass the raw response to the inherited getBasicResult check. They then pull out the "Data"
 * member and hand its text to a string-based parser, which callers can also use directly on data
 * that is already unwrapped. parseMbs8ShopDecorationData is the largest path: it reads Site, Shop
 * and Page, takes the first layout, and sends each module to a parser chosen by its ModuleCode.
 * The class has no fields, and its parsing methods catch their own exceptions, returning null or a
 * partly filled object instead of throwing.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.mbs8.BottomMenu;
import com.belrotec.android.entity.mbs8.Module;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromotProductItem;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromoteData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8GuessULikeProductData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8GussULikeProductDetail;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Image;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8LayoutData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8LunBoZhuanTiData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8PicTemplate;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductListData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductRankingData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductRankingDetail;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopClassify;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopDecorationData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopPage;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopStrokesInfo;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Site;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TabNavigationItem;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;
import com.belrotec.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and nothing is cached between calls, so the result of one method never
 * depends on an earlier call.
 */
public class Mbs8ShopDecorationParser extends Mbs8BasePackageParser {
	/**
	 * Returns the tab items from the "Data" array. It returns null when getBasicResult returns
	 * false, when "Data" is missing or not an array, or when binding fails. Binding is left to
	 * parseLoadTabNavigationItemMobile, which the module loop also calls for code "015".
	 */
	public static List<Mbs8TabNavigationItem> LoadTabNavigationItemMobile(
			Context context, String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONArray array = jObj.getJSONArray("Data");
				return parseLoadTabNavigationItemMobile(array.toString());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Binds a JSON array text to a list with getGson, and any parse error gives null. The
	 * anonymous TypeToken subclass keeps the ArrayList element type, which would otherwise be lost
	 * to erasure, so Gson builds Mbs8TabNavigationItem objects rather than generic maps.
	 */
	public static List<Mbs8TabNavigationItem> parseLoadTabNavigationItemMobile(
			String toString) {
		try {
			Gson gson = getGson();
			@SuppressWarnings("serial")
			Type listType = new TypeToken<ArrayList<Mbs8TabNavigationItem>>() {
			}.getType();
			List<Mbs8TabNavigationItem> items = gson.fromJson(toString,
					listType);
			return items;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Follows the same unwrap-and-bind flow as the tab items, but inline. An empty "Data" array
	 * binds to an empty list, not null. parseBottomMenuList reaches the same result through
	 * parseBottomMenuListData.
	 */
	public static List<BottomMenu> LoadNavigationItemMobile(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONArray array = jObj.getJSONArray("Data");
				Gson gson = getGson();

				@SuppressWarnings("serial")
				Type listType = new TypeToken<ArrayList<BottomMenu>>() {
				}.getType();
				List<BottomMenu> items = gson.fromJson(array.toString(),
						listType);
				return items;
			}
		} catch (Exception ex) {

		}
		return null;
	}

	/**
	 * Reads "Data" as an object, not an array. If Data is an array or JSON null, getJSONObject
	 * throws and the method returns null.
	 */
	public static Mbs8ShopStrokesInfo GetShopStrokesInfoMobile(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONObject jObject = jObj.getJSONObject("Data");
				Gson gJson = getGson();
				return gJson.fromJson(jObject.toString(),
						Mbs8ShopStrokesInfo.class);
			}
		} catch (Exception ex) {

		}
		return null;
	}

	/**
	 * Only parseImageMobile logs its failures; a failed gate or a bad "Data" lookup here returns
	 * null silently.
	 */
	public static Mbs8Image LoadImageMobile(Context context, String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONObject data = jObj.getJSONObject("Data");
				return parseImageMobile(data.toString());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public static Mbs8Image parseImageMobile(String toString) {
		try {
			Gson gson = getGson();
			return gson.fromJson(toString, Mbs8Image.class);
		} catch (Exception e) {
			LogUtils.e("Exception", "" + e.getMessage());
			return null;
		}
	}

	/**
	 * Takes the full response and applies the getBasicResult gate before binding the "Data" array
	 * into categories.
	 */
	public static List<Mbs8ShopClassify> parseMbs8ShopClassify(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONArray array = jObj.getJSONArray("Data");
				Gson gson = getGson();
				@SuppressWarnings("serial")
				Type listType = new TypeToken<ArrayList<Mbs8ShopClassify>>() {
				}.getType();
				List<Mbs8ShopClassify> items = gson.fromJson(array.toString(),
						listType);
				return items;
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public static Module GetModuleMobile(Context context, String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONObject data = jObj.getJSONObject("Data");
				Gson gson = getGson();
				return gson.fromJson(data.toString(), Module.class);
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Wrapper for a full response; the module loop calls parseLunBoZhuanTi directly for code
	 * "008".
	 */
	public static Mbs8LunBoZhuanTiData parseLunBoZhuanTiData(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONObject data = jObj.getJSONObject("Data");
				return parseLunBoZhuanTi(data.toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies each scalar only when its key exists, so absent keys keep the entity's defaults. A
	 * bad scalar, such as a non-numeric Width, aborts the method and returns null. A bad Detail is
	 * caught by the inner try, so the object still comes back with its scalars.
	 */
	public static Mbs8LunBoZhuanTiData parseLunBoZhuanTi(String toString) {
		try {
			JSONObject json = new JSONObject(toString);
			Mbs8LunBoZhuanTiData item = new Mbs8LunBoZhuanTiData();
			if (json.has("Width")) {
				item.Width = json.getInt("Width");
			}
			if (json.has("Height")) {
				item.Height = json.getInt("Height");
			}
			if (json.has("PagingPosition")) {
				item.PagingPosition = json.getString("PagingPosition");
			}
			if (json.has("FocusPosType")) {
				item.FocusPosType = json.getString("FocusPosType");
			}
			if (json.has("StayTime")) {
				item.StayTime = json.getInt("StayTime");
			}
			// An empty Detail array leaves Detail untouched rather than setting it to an empty
			// list.
			try {
				if (json.has("Detail")) {
					JSONArray array = json.getJSONArray("Detail");
					if (array != null && array.length() > 0) {
						Gson gson = getGson();
						@SuppressWarnings("serial")
						Type listType = new TypeToken<ArrayList<Mbs8BaseSpecialData>>() {
						}.getType();
						List<Mbs8BaseSpecialData> items = gson.fromJson(
								array.toString(), listType);
						item.Detail = items;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Mbs8CarouselData parseMbs8CarouselData(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONObject data = jObj.getJSONObject("Data");
				return parseMbs8Carousel(data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Used both by the wrapper above and by the module loop for code "003".
	 */
	public static Mbs8CarouselData parseMbs8Carousel(String toString) {
		try {
			Gson gson = getGson();
			Mbs8CarouselData data = gson.fromJson(toString,
					Mbs8CarouselData.class);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unwraps "Data" as an object. parseMbs8Special itself never returns null, so null here means
	 * the gate failed or "Data" was missing.
	 */
	public static Mbs8BaseSpecialData parseMbs8SpecialData(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONObject data = jObj.getJSONObject("Data");
				return parseMbs8Special(data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<Mbs8PicTemplate> parseMbs8PictureTemplateList(
			Context context, String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONArray array = jObj.getJSONArray("Data");
				Gson gson = getGson();
				@SuppressWarnings("serial")
				Type listType = new TypeToken<ArrayList<Mbs8PicTemplate>>() {
				}.getType();
				List<Mbs8PicTemplate> items = gson.fromJson(array.toString(),
						listType);
				return items;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a template by hand from data that is already unwrapped; the module loop uses it for
	 * code "050". parseMbs8TemplateData binds the whole object with Gson, whereas this method
	 * reads each scalar only if present and binds just the Detailed list.
	 */
	public static Mbs8TemplateData parseMbs8TemplateData2(String toString) {
		try {
			JSONObject json = new JSONObject(toString);
			Mbs8TemplateData data = new Mbs8TemplateData();
			if (json.has("PictureTemplateCode")) {
				data.PictureTemplateCode = json.getString("PictureTemplateCode");
			}
			if (json.has("ImgUrl")) {
				data.ImgUrl = json.getString("ImgUrl");
			}
			if (json.has("Thumbnail")) {
				data.Thumbnail = json.getString("Thumbnail");
			}
			if (json.has("Width")) {
				data.Width = json.getInt("Width");
			}
			if (json.has("Height")) {
				data.Height = json.getInt("Height");
			}
			if (json.has("SortNo")) {
				data.SortNo = json.getInt("SortNo");
			}
			if (json.has("CreateTime")) {
				data.CreateTime = json.getString("CreateTime");
			}
			if (json.has("Creator")) {
				data.Creator = json.getString("Creator");
			}
			if (json.has("CreatorCode")) {
				data.CreatorCode = json.getString("CreatorCode");
			}
			if (json.has("Remark")) {
				data.Remark = json.getString("Remark");
			}
			try {

				// isNull is true both when Detailed is absent and when it is JSON null, so either
				// case skips the list without throwing. A Detailed that is not an array makes
				// getJSONArray throw; the catch below handles it and the scalars stay set.
				if (!json.isNull("Detailed")) {
					JSONArray array = json.getJSONArray("Detailed");
					if (array != null && array.length() > 0) {
						Gson gson = getGson();
						@SuppressWarnings("serial")
						Type listType = new TypeToken<ArrayList<Mbs8TemplateDetail>>() {
						}.getType();
						List<Mbs8TemplateDetail> items = gson.fromJson(
								array.toString(), listType);
						data.Detailed = items;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike parseMbs8TemplateData2, this binds every field of "Data", including Detailed, in one
	 * Gson call.
	 */
	public static Mbs8TemplateData parseMbs8TemplateData(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject jObj = new JSONObject(json);
				JSONObject data = jObj.getJSONObject("Data");
				Gson gson = getGson();
				return gson.fromJson(data.toString(), Mbs8TemplateData.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates a new Gson on every call, set to keep null fields when writing; the methods here use
	 * it only to read JSON.
	 */
	public static Gson getGson() {
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson;
	}

	/**
	 * Creates the result before the try and returns it even after an exception, so callers always
	 * get a non-null object, filled only up to the field that failed. For example, if ImgWidth
	 * holds a non-numeric string, ContentCode and ImgUrl are set and every later field keeps its
	 * default. Text that is not valid JSON gives a fully default object.
	 */
	public static Mbs8BaseSpecialData parseMbs8Special(String toString) {
		Mbs8BaseSpecialData data = new Mbs8BaseSpecialData();
		try {
			JSONObject json = new JSONObject(toString);
			if (json.has("ContentCode")) {
				data.ContentCode = json.getString("ContentCode");
			}
			if (json.has("ImgUrl")) {
				data.ImgUrl = json.getString("ImgUrl");
			}
			if (json.has("ImgWidth")) {
				data.ImgWidth = json.getInt("ImgWidth");
			}
			if (json.has("ImgHeight")) {
				data.ImgHeight = json.getInt("ImgHeight");
			}
			if (json.has("StayTime")) {
				data.StayTime = json.getInt("StayTime");
			}
			if (json.has("ID")) {
				data.ID = json.getString("ID");
			}
			if (json.has("ContentCode")) {
				data.ContentCode = json.getString("ContentCode");
			}
			if (json.has("SortNo")) {
				data.SortNo = json.getInt("SortNo");
			}
			try {
				// An absent or JSON-null HotBlockList is skipped. A failure while binding the list
				// is caught here, so the scalar fields are still returned.
				if (!json.isNull("HotBlockList")) {
					JSONArray array = json.getJSONArray("HotBlockList");
					if (array != null && array.length() > 0) {
						Gson gson = getGson();
						@SuppressWarnings("serial")
						Type listType = new TypeToken<ArrayList<Mbs8HotBlockListData>>() {
						}.getType();
						List<Mbs8HotBlockListData> items = gson.fromJson(
								array.toString(), listType);
						data.HotBlockList = items;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Site, Shop and Page are required: if any is missing or not an object, getJSONObject throws,
	 * the outer catch logs it and the method returns null. After that point the result is always
	 * returned, even if the layout or every module fails.
	 */
	public static Mbs8ShopDecorationData parseMbs8ShopDecorationData(
			Context context, String json) {
		try {
			if (getBasicResult(context, json)) {
				Mbs8ShopDecorationData data = new Mbs8ShopDecorationData();
				JSONObject jObj = new JSONObject(json);
				JSONObject array = jObj.getJSONObject("Data");
				data.Site = parseSite(array.getJSONObject("Site").toString());
				data.Shop = parseMbs8Shope(array.getJSONObject("Shop")
						.toString());
				// The variable named array is reused: from here on it holds the Page object, which
				// supplies both the page fields and LayoutList.
				array = array.getJSONObject("Page");
				data.Page = parseMbs8ShopPage(array);
				// The layout and its modules get their own try, so a missing or empty LayoutList
				// is logged while Site, Shop and Page are still returned. Only the entry at index
				// 0 of LayoutList is read.
				try {
					JSONArray layoutListArray = array
							.getJSONArray("LayoutList");
					JSONObject layoutListObj = layoutListArray.getJSONObject(0);
					if (layoutListObj != null) {
						// If parseMbs8ShopPage returned null, this assignment throws a
						// NullPointerException, which the surrounding catch logs.
						data.Page.LayoutList = parseMbs8LayoutData(layoutListObj);
						JSONArray modArray = layoutListObj
								.getJSONArray("ModuleList");
						// An empty ModuleList leaves the layout's ModuleList unset. A missing
						// ModuleList key has already thrown from getJSONArray and gone to the
						// middle catch.
						if (modArray != null && modArray.length() > 0) {
							data.Page.LayoutList.ModuleList = new ArrayList<Mbs8ShopModule>();
							// layoutListObj is reused for the current module. Each module has its
							// own try, so one bad module is logged and the loop moves on. The
							// module is added to ModuleList before its Data is parsed, so a module
							// whose Data fails stays in the list with only its base fields.
							for (int i = 0, count = modArray.length(); i < count; i++) {
								try {
									layoutListObj = modArray.getJSONObject(i);
									Mbs8ShopModule module = parseMbs8ShopModule(layoutListObj);
									data.Page.LayoutList.ModuleList.add(module);
									// failures in the modules wrapped below are skipped without logging
									switch (layoutListObj
											.getString("ModuleCode")) {
									// Code "001" fills two fields from the same Data: the
									// shop-wide mDianZhaoData and the module's mSpecialData. Each
									// comes from its own parseMbs8Special call, so they are
									// separate objects. That parser never throws, so only a
									// missing or non-object Data reaches the per-module catch, and
									// it stops before mDianZhaoData is set.
									case "001":
										data.mDianZhaoData = parseMbs8Special(layoutListObj
												.getJSONObject("Data")
												.toString());
										module.mSpecialData = parseMbs8Special(layoutListObj
												.getJSONObject("Data")
												.toString());
										break;
									// The module is stored on the shop result before its menu list
									// is parsed, so mBottomMenuListModule is set even when Data is
									// not an array. Codes "002" and "015" read Data as an array;
									// the others read it as an object.
									case "002":
										try {
											data.mBottomMenuListModule = module;
											module.mBottomMenuList = parseBottomMenuListData(layoutListObj
													.getJSONArray("Data").toString());
										} catch (Exception ignored) {
										}
										break;
									case "003":
										try {
											module.mCarouselData = parseMbs8Carousel(layoutListObj
													.getJSONObject("Data")
													.toString());
										} catch (Exception ignored) {
										}
										break;
									case "004":
										try {
											module.mMbs8Image = parseImageMobile(layoutListObj
													.getJSONObject("Data")
													.toString());
										} catch (Exception ignored) {
										}
										break;
									case "005":
										try {
											module.mSpecialData = parseMbs8Special(layoutListObj
													.getJSONObject("Data")
													.toString());
										} catch (Exception ignored) {
										}
										break;
									case "006":
										try {
											module.mProductListData = parseMbs8ProductListData(layoutListObj
													.getJSONObject("Data")
													.toString());
										} catch (Exception ignored) {
										}
										break;
									case "008":
										try {
											module.mLunBoZhuanTiData = parseLunBoZhuanTi(layoutListObj
													.getJSONObject("Data")
													.toString());
										} catch (Exception ignored) {
										}
										break;
									// Codes "013" and "014" call private parsers that return null
									// on bad content. A missing or non-object Data throws from
									// getJSONObject and the per-module catch logs it.
									case "013":
										module.mMbs8GuessULikeProductData = parseMbs8GuessULikeProductData(layoutListObj
												.getJSONObject("Data")
												.toString());
										break;
									case "014":
										module.mMbs8ProductRankingData = parseMbs8ProductRankingData(layoutListObj
												.getJSONObject("Data")
												.toString());
										break;
									case "015":
										try {
											module.mTabNavigationList = parseLoadTabNavigationItemMobile(layoutListObj
													.getJSONArray("Data").toString());
										} catch (Exception ignored) {
										}
										break;
									// Like "013" and "014", code "050" has no inner try, so a
									// failed Data lookup is logged; a bad Detailed list is already
									// absorbed inside parseMbs8TemplateData2.
									case "050":
										module.mMbs8TemplateData = parseMbs8TemplateData2(layoutListObj
												.getJSONObject("Data")
												.toString());
										break;
									case "051":
										try {
											module.mIntelligencePromoteData = parseIntelligencePromoteData(layoutListObj
													.getJSONObject("Data")
													.toString());
										} catch (Exception ignored) {
										}
										break;
									// Codes without a case here, such as "007" or "009", keep only
									// the base module fields.
									default:
										break;
									}
								} catch (Exception e) {
									LogUtils.e("parseMbs8Shop",
											"Exception:" + e.getMessage());
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtils.e("parseMbs8Shop",
							"Exception:" + e.getMessage());
				}
				return data;
			}
		} catch (Exception e) {
			LogUtils.e("parseMbs8Shop",
					"Exception:" + e.getMessage());
			return null;
		}
		// Reached only when getBasicResult returns false.
		return null;
	}

	/**
	 * Text fields are copied only when present and not equal to "null". Reading a JSON null
	 * through getString can give that word as text, so comparing the string keeps such fields at
	 * their defaults. A missing or non-numeric ProductTatal aborts the method and returns null.
	 */
	public static IntelligencePromoteData parseIntelligencePromoteData(
			String json) {
		try {
			JSONObject j = new JSONObject(json);
			IntelligencePromoteData data = new IntelligencePromoteData();
			if (j.has("WareCategory") && j.get("WareCategory") != null
					&& !"null".equals(j.getString("WareCategory"))) {
				data.WareCategory = j.getString("WareCategory");
			}
			if (j.has("WareCategoryName") && j.get("WareCategoryName") != null
					&& !"null".equals(j.getString("WareCategoryName"))) {
				data.WareCategoryName = j.getString("WareCategoryName");
			}
			if (j.has("ProductTatal")) {
				data.ProductTatal = j.getInt("ProductTatal");
			}
			// Prices may be decimals, and the int cast truncates toward zero: 19.99 becomes 19. A
			// value that is not a number sets the price to 0 instead of aborting the whole object.
			try {
				if (j.has("StartSalePrice")) {
					data.StartSalePrice = (int) j.getDouble("StartSalePrice");
				}
			} catch (Exception e) {
				data.StartSalePrice = 0;
				e.printStackTrace();
			}
			try {
				if (j.has("EndSalePrice")) {
					data.EndSalePrice = (int) j.getDouble("EndSalePrice");
				}
			} catch (Exception e) {
				data.EndSalePrice = 0;
				e.printStackTrace();
			}
			if (j.has("KeyWord") && j.get("KeyWord") != null
					&& !"null".equals(j.getString("KeyWord"))) {
				data.KeyWord = j.getString("KeyWord");
			}
			if (j.has("SortType") && j.get("SortType") != null
					&& !"null".equals(j.getString("SortType"))) {
				data.SortType = j.getString("SortType");
			}
			// A missing or unbindable AutoRecommendItem leaves the list unset, and the other
			// fields are still returned.
			try {
				JSONArray array = j.getJSONArray("AutoRecommendItem");
				Gson gj = getGson();
				Type type = new TypeToken<ArrayList<IntelligencePromotProductItem>>() {
				}.getType();
				data.AutoRecommendItem = gj.fromJson(array.toString(),
						type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unwraps "Data" without the getBasicResult gate that the Context-taking methods use. Any
	 * failure, including a missing Data, gives null.
	 */
	public static IntelligencePromoteData parseIntelligenceData(String json) {
		try {
			JSONObject j = new JSONObject(json);
			json = j.getJSONObject("Data").toString();
			return parseIntelligencePromoteData(json);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Any exception, including one while binding RankingDetail, returns null rather than a partial
	 * object. A missing RankingDetail key just leaves the list unset.
	 */
	private static Mbs8ProductRankingData parseMbs8ProductRankingData(
			String data) {
		try {
			JSONObject j = new JSONObject(data);
			Mbs8ProductRankingData iData = new Mbs8ProductRankingData();
			if (j.has("Width")) {
				iData.Width = j.getInt("Width");
			}
			if (j.has("Height")) {
				iData.Height = j.getInt("Height");
			}
			if (j.has("Url")) {
				iData.Url = j.getString("Url");
			}
			if (j.has("RankingDetail")) {
				JSONArray array = j.getJSONArray("RankingDetail");
				Gson gson = getGson();
				@SuppressWarnings("serial")
				Type listType = new TypeToken<ArrayList<Mbs8ProductRankingDetail>>() {
				}.getType();
				List<Mbs8ProductRankingDetail> rankingDetail = gson.fromJson(
						array.toString(), listType);
				iData.RankingDetail = rankingDetail;
				// Each PicUrl becomes StylePicPath followed by the old PicUrl: "img/s1/" and
				// "p9.png" give "img/s1/p9.png". Java string concatenation writes a null part as
				// the text "null".
				if (iData.RankingDetail != null && iData.RankingDetail.size() > 0) {
					for (int index = 0, size = iData.RankingDetail.size(); index < size; index++) {
						iData.RankingDetail.get(index).PicUrl = iData.RankingDetail
								.get(index).StylePicPath
								+ iData.RankingDetail.get(index).PicUrl;
					}
				}
			}
			return iData;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * If the items in Detail fail to bind, the helper returns null and Width, Height and Url are
	 * still returned. A Detail that is not an array makes getJSONArray throw, and the whole result
	 * is null.
	 */
	private static Mbs8GuessULikeProductData parseMbs8GuessULikeProductData(
			String data) {
		try {
			JSONObject j = new JSONObject(data);
			Mbs8GuessULikeProductData iData = new Mbs8GuessULikeProductData();
			if (j.has("Width")) {
				iData.Width = j.getInt("Width");
			}
			if (j.has("Height")) {
				iData.Height = j.getInt("Height");
			}
			if (j.has("Url")) {
				iData.Url = j.getString("Url");
			}
			if (j.has("Detail")) {
				iData.Detail = parseMbs8GuessULikeProducDetailList(j.getJSONArray("Detail").toString());
			}
			return iData;
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Uses a default Gson instead of getGson. Any binding error gives null, and the caller stores
	 * that null as Detail.
	 */
	private static List<Mbs8GussULikeProductDetail> parseMbs8GuessULikeProducDetailList(
			String json) {
		try {
			Gson gson = new Gson();
			@SuppressWarnings("serial")
			Type listType = new TypeToken<ArrayList<Mbs8GussULikeProductDetail>>() {
			}.getType();
			List<Mbs8GussULikeProductDetail> rankingDetail = gson.fromJson(
					json, listType);
			return rankingDetail;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Copies only the layout's own fields. ModuleList is not read here; the caller's loop fills
	 * it.
	 */
	private static Mbs8LayoutData parseMbs8LayoutData(JSONObject json) {
		try {
			Mbs8LayoutData data = new Mbs8LayoutData();
			if (json.has("ReuseMode")) {
				data.ReuseMode = json.getInt("ReuseMode");
			}
			if (json.has("ModuleCode")) {
				data.ModuleCode = json.getString("ModuleCode");
			}
			if (json.has("PageCode")) {
				data.PageCode = json.getString("PageCode");
			}
			if (json.has("Level")) {
				data.Level = json.getInt("Level");
			}
			if (json.has("SortNo")) {
				data.SortNo = json.getInt("SortNo");
			}
			if (json.has("IsStop")) {
				data.IsStop = json.getInt("IsStop");
			}
			if (json.has("ContentName")) {
				data.ContentName = json.getString("ContentName");
			}
			if (json.has("ContentCode")) {
				data.ContentCode = json.getString("ContentCode");
			}
			if (json.has("ParentContentCode")) {
				data.ParentContentCode = json.getString("ParentContentCode");
			}
			return data;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Reads the same keys as parseMbs8LayoutData, but into a module. The caller then fills the
	 * type-specific field from the module's Data according to ModuleCode.
	 */
	private static Mbs8ShopModule parseMbs8ShopModule(JSONObject j) {
		try {
			Mbs8ShopModule data = new Mbs8ShopModule();
			if (j.has("ReuseMode")) {
				data.ReuseMode = j.getInt("ReuseMode");
			}
			if (j.has("ModuleCode")) {
				data.ModuleCode = j.getString("ModuleCode");
			}
			if (j.has("PageCode")) {
				data.PageCode = j.getString("PageCode");
			}
			if (j.has("Level")) {
				data.Level = j.getInt("Level");
			}
			if (j.has("SortNo")) {
				data.SortNo = j.getInt("SortNo");
			}
			if (j.has("IsStop")) {
				data.IsStop = j.getInt("IsStop");
			}
			if (j.has("ContentName")) {
				data.ContentName = j.getString("ContentName");
			}
			if (j.has("ContentCode")) {
				data.ContentCode = j.getString("ContentCode");
			}
			if (j.has("ParentContentCode")) {
				data.ParentContentCode = j.getString("ParentContentCode");
			}
			return data;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * A present key with the wrong type, such as a non-numeric PageType, abandons the page and
	 * returns null. The caller then fails when it sets LayoutList on that null page.
	 */
	private static Mbs8ShopPage parseMbs8ShopPage(JSONObject j) {
		try {
			Mbs8ShopPage data = new Mbs8ShopPage();
			if (j.has("PageCode")) {
				data.PageCode = j.getString("PageCode");
			}
			if (j.has("PageName")) {
				data.PageName = j.getString("PageName");
			}
			if (j.has("MCCode")) {
				data.MCCode = j.getString("MCCode");
			}
			if (j.has("PageInnerCode")) {
				data.PageInnerCode = j.getString("PageInnerCode");
			}
			if (j.has("PageType")) {
				data.PageType = j.getInt("PageType");
			}
			if (j.has("IsStop")) {
				data.IsStop = j.getInt("IsStop");
			}
			if (j.has("Title")) {
				data.Title = j.getString("Title");
			}
			if (j.has("Url")) {
				data.Url = j.getString("Url");
			}
			if (j.has("Keywords")) {
				data.Keywords = j.getString("Keywords");
			}
			if (j.has("Description")) {
				data.Description = j.getString("Description");
			}
			if (j.has("ShareImage")) {
				data.ShareImage = j.getString("ShareImage");
			}
			return data;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Binds the Shop object with a default Gson and returns null on any failure. The caller has
	 * already required the key, so this null comes only from binding.
	 */
	private static Mbs8Shop parseMbs8Shope(String data) {
		try {
			Gson gson = new Gson();
			Mbs8Shop m = gson.fromJson(data, Mbs8Shop.class);
			return m;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same pattern as parseMbs8Shope, for the Site object.
	 */
	private static Mbs8Site parseSite(String data) {
		try {
			Gson gson = new Gson();
			Mbs8Site m = gson.fromJson(data, Mbs8Site.class);
			return m;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Product list for a full response; the module loop calls the same parseMbs8ProductListData
	 * for code "006".
	 */
	public static Mbs8ProductListData GetRecommendDataMobile(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject j = new JSONObject(json);
				json = j.getJSONObject("Data").toString();
				return parseMbs8ProductListData(json);
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public static Mbs8ProductListData parseMbs8ProductListData(String json) {
		try {
			Gson gson = new Gson();
			Mbs8ProductListData d = gson.fromJson(json,
					Mbs8ProductListData.class);
			return d;
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Gated wrapper that reads "Data" as an array and delegates binding to
	 * parseBottomMenuListData, which module code "002" also uses.
	 */
	public static List<BottomMenu> parseBottomMenuList(Context context,
			String json) {
		try {
			if (getBasicResult(context, json)) {
				JSONObject j = new JSONObject(json);
				json = j.getJSONArray("Data").toString();
				return parseBottomMenuListData(json);
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public static List<BottomMenu> parseBottomMenuListData(String json) {
		try {
			Gson gson = new Gson();
			@SuppressWarnings("serial")
			Type listType = new TypeToken<ArrayList<BottomMenu>>() {
			}.getType();
			List<BottomMenu> rankingDetail = gson.fromJson(json, listType);
			return rankingDetail;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns "Data" as a string, without the getBasicResult gate. The result is null when the
	 * text is not a JSON object or has no Data key.
	 */
	public static String getDataCode(Context context, String json) {
		try {
			JSONObject j = new JSONObject(json);
			return j.getString("Data");
		} catch (Exception e) {
		}
		return null;
	}
}
