/*
 * Turns a shop-decoration page response into a HomePageData model: parseHomePageData walks
 * Data/Page/LayoutList, picks one layout's ModuleList and dispatches each module on its ModuleCode
 * to a per-type helper. Most helpers hand the module's Data text to Gson and map it onto one
 * entity class, returning null instead of throwing when it does not fit; parseProductListData
 * instead reads fields one by one with org.json. Parsed modules are appended to mModuleList in
 * JSON order, a few codes fill single fields of HomePageData instead, and anchored modules are
 * also recorded in an anchor map and list. Two further entry points, for guess-you-like products
 * and paged product lists, unwrap a response's Data member. All methods are static and each call
 * builds its own Gson, so nothing is shared between calls.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.android.entity.LotteryData;
import com.belrotec.android.entity.homepage.CarouselData;
import com.belrotec.android.entity.homepage.GuessYouLikeData;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.GunDongGuangBoData;
import com.belrotec.android.entity.homepage.HomePageAnchorData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.HorizentalProductData;
import com.belrotec.android.entity.homepage.ImgData;
import com.belrotec.android.entity.homepage.LunBoZhuanTiData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.NavigationData;
import com.belrotec.android.entity.homepage.NewNineBoxData;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.android.entity.homepage.RankingData;
import com.belrotec.android.entity.homepage.RecommondData;
import com.belrotec.android.entity.homepage.SpecialData;
import com.belrotec.android.entity.homepage.TabData;
import com.belrotec.android.entity.homepage.VideoData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every parser here is static, so callers use the class directly; instances carry no fields of
 * their own.
 */
public class ShopDecorationParser extends BasePackageParser {

    public ShopDecorationParser() {
    }

    /**
     * Builds the page model from the raw response text. Reading Data, Page and LayoutList throws
     * if any is missing, and because homePageData is still null at that point the outer catch
     * makes the method return null. A failure after homePageData exists instead returns the object
     * filled so far, so a caller can receive a model whose lists are still null, for example when
     * the chosen layout has no ModuleList key.
     */
    public static HomePageData parseHomePageData(String jsonUserInfo) {
        HomePageData homePageData = null;
        try {
            JSONObject rootjObj = new JSONObject(jsonUserInfo);
            JSONObject data = rootjObj.getJSONObject("Data");
            JSONObject page = data.getJSONObject("Page");
            JSONArray LayoutList = page.getJSONArray("LayoutList");
            //根据Data/Page/LayoutList/ModuleList/ModuleCode判断模块
            homePageData = new HomePageData();
            // These use opt accessors, so a missing IsCollecting or BrandCodes gives false or an
            // empty string rather than aborting.
            homePageData.IsCollecting = rootjObj.optJSONObject("Data").optBoolean("IsCollecting");
            homePageData.BrandCodes = rootjObj.optJSONObject("Data").optString("BrandCodes");

            // optional page fields
            try
            {
                // Each get call throws on a missing or mistyped key, and the inner catch stops
                // silently there: fields before the bad key stay set, later ones keep their
                // defaults. If Url is absent, Title and IsAnchor are filled but Description and
                // ShareImage are not.
                JSONObject JSONObject_Page = rootjObj.getJSONObject("Data").getJSONObject("Page");
                homePageData.Title = JSONObject_Page.getString("Title");
                homePageData.IsAnchor = JSONObject_Page.getBoolean("IsAnchor");
                homePageData.Url = JSONObject_Page.getString("Url");
                homePageData.Description = JSONObject_Page.getString("Description");
                homePageData.ShareImage = JSONObject_Page.getString("ShareImage");
            } catch (Exception e)
            {
            }
            JSONObject jsonObjModuleList;
            JSONArray moduleListJSONArray;
            // An empty LayoutList returns null even though IsCollecting, BrandCodes and the page
            // fields were already read.
            if (LayoutList == null || LayoutList.length() <= 0) {
                return null;
            } else {
                // Only the first layout is normally used; the second is consulted only when the
                // first has an empty ModuleList, and later layouts are never read. With two
                // layouts whose first ModuleList is [], modules come from the second; with a
                // single such layout the method returns null.
                jsonObjModuleList = LayoutList.getJSONObject(0);
                moduleListJSONArray = jsonObjModuleList.getJSONArray("ModuleList");
                if (moduleListJSONArray == null || moduleListJSONArray.length() == 0) {
                    if (LayoutList.length() <= 1) {
                        return null;
                    }
                    jsonObjModuleList = LayoutList.getJSONObject(1);
                    // The fallback layout is taken as is: an empty ModuleList here gives a model
                    // with empty lists rather than null.
                    moduleListJSONArray = jsonObjModuleList.getJSONArray("ModuleList");
                }
            }

            // Created only after a layout is chosen, so an early return or an exception above
            // leaves these collections null.
            homePageData.mModuleList = new ArrayList<Module>();
            // Insertion-ordered map keyed by ContentCode: a repeated ContentCode replaces the
            // earlier entry but keeps its first slot, while the list below keeps every anchor.
            homePageData.mHomePageAnchorDataMap = new LinkedHashMap<String, HomePageAnchorData>();
            homePageData.mHomePageAnchorDataList = new ArrayList<HomePageAnchorData>();

            int length = moduleListJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject module = moduleListJSONArray.getJSONObject(i);
                // Missing keys default to empty or false, so a module without ModuleCode falls
                // into the default branch and is skipped; getBoolean can still throw on a
                // non-boolean IsAnchor, which ends the whole loop through the outer catch.
                String ModuleCode = module.has("ModuleCode") ? module.getString("ModuleCode") : "";
                String ContentCode = module.has("ContentCode") ? module.getString("ContentCode") : "";
                String AnchorName = module.has("AnchorName") ? module.getString("AnchorName") : "";
                boolean IsAnchor = module.has("IsAnchor") ? module.getBoolean("IsAnchor") : false;

                // 导航
                if (IsAnchor) {
                    try {
                        HomePageAnchorData homePageAnchorData = new HomePageAnchorData();
                        homePageAnchorData.IsAnchor = true;
                        homePageAnchorData.AnchorName = module.has("AnchorName") ? module.getString("AnchorName") : "";
                        homePageAnchorData.ContentCode = ContentCode;
                        homePageAnchorData.ModuleCode = ModuleCode;
                        homePageAnchorData.position = i;
                        homePageData.mHomePageAnchorDataMap.put(homePageAnchorData.ContentCode, homePageAnchorData);
                        homePageData.mHomePageAnchorDataList.add(homePageAnchorData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each case copies the four header values into its own Module and fills one
                // payload field; a break inside a try leaves the switch and skips the add.
                switch (ModuleCode) {
                    case "002":
                        try {
                            // Only the first 002 module whose helper returns a list is used; once
                            // mNavigationDataList is set later navigation modules are ignored, but
                            // a null result lets the next one try.
                            if (null == homePageData.mNavigationDataList) {
                                JSONArray navigationJSONArray = module.getJSONArray("Data");
                                if (navigationJSONArray == null || navigationJSONArray.length() == 0)
                                    break;
                                homePageData.mNavigationDataList = parseNavigationDataList(navigationJSONArray.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "003":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            // getJSONObject throws when Data is absent or not an object; the catch
                            // then drops only this module and the loop goes on.
                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mCarouselData = parseCarouselDataImgData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "004":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            // Here Data must be a non-empty array; an empty one skips the module
                            // without adding it.
                            JSONArray JSONImgData = module.getJSONArray("Data");
                            if (JSONImgData == null || JSONImgData.length() == 0) {
                                break;
                            }
                            module2.mImgDataList = parseImgDataList(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "001":// 聚焦店招
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;


                            // Module 001 is kept apart from mModuleList in moduleDianzhao; with
                            // several 001 modules the last one whose Data is an object wins, even
                            // if its payload parsed to null.
                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mSpecialData = parseSpecialDataImgData(JSONImgData.toString());
                            homePageData.moduleDianzhao = module2;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Codes 012 and 005 share the 001 payload parser but, unlike 001, are appended
                    // to mModuleList in order.
                    case "012":
                    case "005":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;


                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mSpecialData = parseSpecialDataImgData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "008":// 轮播   专题
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mLunBoZhuanTiData = parseLunBoZhuanTiData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Codes 006 and 017 go through the hand-written product list parser rather
                    // than straight Gson mapping.
                    case "006":
                    case "017":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mProductListData = parseProductListData(JSONImgData.toString());
                            // The module header's ContentCode replaces the one read from Data, so
                            // a product list carries the code of the module that holds it.
                            if (module2.mProductListData != null) {
                                module2.mProductListData.ContentCode = ContentCode;
                            }
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "009":
                        // errors here abort the whole parse
                        {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            // When this throws, modules parsed before it stay in mModuleList and
                            // the modules after it are never read.
                            JSONObject JSONObject = module.getJSONObject("Data");
                            if (JSONObject == null) {
                                break;
                            }
                            module2.mGunDongGuangBoData = parseGunDongGuangBoData(JSONObject.toString());
                            homePageData.mModuleList.add(module2);
                        }
                        break;
                    case "666":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mHorizentalProductData = parseHorizentalProductData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "777":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            // Same payload type as code 003, so both codes are read through
                            // parseCarouselDataImgData.
                            module2.mCarouselData = parseCarouselDataImgData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "010":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mLotteryData =  parseLotteryData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "015": // tab导航
                        try {
                            // As with navigation, only the first tab module with a non-null parse
                            // result fills mTabData.
                            if(null == homePageData.mTabData){
                                JSONArray tabDataJSONArray = module.getJSONArray("Data");
                                if (tabDataJSONArray == null || tabDataJSONArray.length() == 0)
                                    break;
                                homePageData.mTabData = parseTabData(tabDataJSONArray.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "011":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.mNewNineBoxData = parseNewNineBoxData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "013":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            // Codes 013, 014 and 016 expect Data as an array; for 013 and 014 an
                            // empty array is still accepted and yields an empty list on the
                            // module.
                            JSONArray JSONImgData = module.getJSONArray("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.guessYouLikeData = parseGuessYouLikeData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "014":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONArray JSONImgData = module.getJSONArray("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.rankingDatas = parseRankingData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "016":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONArray JSONImgData = module.getJSONArray("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.recommondDatas = parseRecommondData(JSONImgData.toString());
                            // Recommendation modules are kept only when the list has entries, and
                            // hadRecommendTop is then set true; it is never reset, so one
                            // non-empty 016 anywhere in the list sets it.
                            if(module2.recommondDatas != null && module2.recommondDatas.size() > 0){
                                homePageData.hadRecommendTop = true;
                                homePageData.mModuleList.add(module2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "018":
                        try {
                            Module module2 = new Module();
                            module2.ModuleCode = ModuleCode;
                            module2.ContentCode = ContentCode;
                            module2.IsAnchor = IsAnchor;
                            module2.AnchorName = AnchorName;

                            JSONObject JSONImgData = module.getJSONObject("Data");
                            if (JSONImgData == null) {
                                break;
                            }
                            module2.videoData = parseVideoData(JSONImgData.toString());
                            homePageData.mModuleList.add(module2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Unknown codes, including the empty default for a missing ModuleCode, add
                    // nothing, though an anchor entry may already have been stored for them.
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return homePageData;
    }

    /**
     * Maps the code 018 object directly with Gson; a malformed or mismatched payload returns null,
     * which the caller stores on the module without checking.
     */
    public static VideoData parseVideoData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            VideoData videoData = gson.fromJson(JSONImgData, VideoData.class);
            return videoData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds RecommondData items
     * rather than generic maps.
     */
    public static List<RecommondData> parseRecommondData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            List<RecommondData> recommondDatas = gson.fromJson(JSONImgData, new TypeToken<List<RecommondData>>() {
            }.getType());
            return recommondDatas;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns null on any parse error; the ranking case stores that null and still adds the
     * module.
     */
    public static List<RankingData> parseRankingData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            List<RankingData> rankingDatas = gson.fromJson(JSONImgData, new TypeToken<List<RankingData>>() {
            }.getType());
            return rankingDatas;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same list pattern for code 013; a null result is stored on the module, which is still added.
     */
    public static List<GuessYouLikeData> parseGuessYouLikeData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            List<GuessYouLikeData> guessYouLikeDatas = gson.fromJson(JSONImgData, new TypeToken<List<GuessYouLikeData>>() {
            }.getType());
            return guessYouLikeDatas;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Object payload for code 011; null when the text does not map onto NewNineBoxData.
     */
    public static NewNineBoxData parseNewNineBoxData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            NewNineBoxData newNineBoxData = gson.fromJson(JSONImgData, NewNineBoxData.class);
            return newNineBoxData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Object payload for code 666; null on a parse or type mismatch.
     */
    private static HorizentalProductData parseHorizentalProductData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            HorizentalProductData horizentalProductData = gson.fromJson(JSONImgData, HorizentalProductData.class);
            return horizentalProductData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Object payload for code 009; it returns null itself on a mismatch, so only errors in the
     * caller's own steps abort the page parse.
     */
    private static GunDongGuangBoData parseGunDongGuangBoData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            GunDongGuangBoData gunDongGuangBoData = gson.fromJson(JSONImgData, GunDongGuangBoData.class);
            return gunDongGuangBoData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Object payload for code 008; null on a parse or type mismatch.
     */
    public static LunBoZhuanTiData parseLunBoZhuanTiData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            LunBoZhuanTiData lunBoZhuanTiData = gson.fromJson(JSONImgData, LunBoZhuanTiData.class);
            return lunBoZhuanTiData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the product list by hand: StyleDetail is mandatory, and if it is missing or not an
     * array the result is null before any field is set.
     */
    private static ProductListData parseProductListData(String JSONImgData) {
        try {
            JSONObject ProductListData = new JSONObject(JSONImgData);
            JSONArray JSONStyleDetail = ProductListData.getJSONArray("StyleDetail");

            ProductListData mProductListData = new ProductListData();
            try {
                mProductListData.ContentCode = ProductListData.optString("ContentCode");
                mProductListData.Name = ProductListData.optString("Name");
                mProductListData.WareCategory = ProductListData.optString("WareCategory");
                mProductListData.ColumnCount = ProductListData.optInt("ColumnCount");
                mProductListData.RowCount = ProductListData.optInt("RowCount");
                mProductListData.Detail = ProductListData.optString("Detail");
                mProductListData.ClassName = ProductListData.optString("ClassName");
                mProductListData.RecordCount = ProductListData.optInt("RecordCount");
                mProductListData.ShowType = ProductListData.optInt("ShowType");
                mProductListData.StyleType = ProductListData.optInt("StyleType");
                // getDouble throws on a missing or non-numeric PriceFontSize, and the inner catch
                // then leaves ProductIconImage through PageSize at their defaults while the fields
                // above stay set; StyleDetail is still parsed below.
                mProductListData.PriceFontSize = (float) ProductListData.getDouble("PriceFontSize");
                mProductListData.ProductIconImage = ProductListData.optString("ProductIconImage");
                mProductListData.PositionIcon = ProductListData.optString("PositionIcon");
                mProductListData.DiscountBackGroundImage = ProductListData.optString("DiscountBackGroundImage");
                mProductListData.DiscountPosition = ProductListData.optString("DiscountPosition");
                mProductListData.ActivityIconImage = ProductListData.optString("ActivityIconImage");
                mProductListData.PurchaseIconImage = ProductListData.optString("PurchaseIconImage");
                mProductListData.PriceFontColor = ProductListData.optString("PriceFontColor");
                mProductListData.BackGroundColor = ProductListData.optString("BackGroundColor");
                mProductListData.PageIndex = ProductListData.optInt("PageIndex");
                mProductListData.PageSize = ProductListData.optInt("PageSize");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each StyleDetail entry must be a JSON object; one non-object entry makes
            // getJSONObject throw and the whole result null. An empty array gives an empty,
            // non-null StyleDetail list.
            int length = JSONStyleDetail.length();
            Gson gson = new Gson();
            mProductListData.StyleDetail = new ArrayList<ProductStyleDetail>();
            for (int i = 0; i < length; i++) {
                ProductStyleDetail mProductStyleDetail = gson.fromJson(JSONStyleDetail.getJSONObject(i).toString(), ProductStyleDetail.class);
                mProductListData.StyleDetail.add(mProductStyleDetail);
            }

            return mProductListData;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by codes 001, 005 and 012; null on a parse or type mismatch.
     */
    private static SpecialData parseSpecialDataImgData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            SpecialData mSpecialData = gson.fromJson(JSONImgData, SpecialData.class);
            return mSpecialData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Object payload for code 010; null on a parse or type mismatch.
     */
    private static LotteryData parseLotteryData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            LotteryData mLotteryData = gson.fromJson(JSONImgData, LotteryData.class);
            return mLotteryData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used for code 004, whose Data is an array of images; null on a parse or type mismatch.
     */
    private static List<ImgData> parseImgDataList(String JSONImgData) {
        try {
            Gson gson = new Gson();
            List<ImgData> mImgDataList = gson.fromJson(JSONImgData, new TypeToken<List<ImgData>>() {
            }.getType());
            return mImgDataList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by codes 003 and 777; null on a parse or type mismatch.
     */
    private static CarouselData parseCarouselDataImgData(String JSONImgData) {
        try {
            Gson gson = new Gson();
            CarouselData mCarouselData = gson.fromJson(JSONImgData, CarouselData.class);
            return mCarouselData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * List payload for code 015; a null result leaves mTabData unset so a later tab module can
     * fill it.
     */
    private static List<TabData> parseTabData(String tabDataJsonStr){
        try {
            Gson gson = new Gson();
            List<TabData> tabDataList = gson.fromJson(tabDataJsonStr, new TypeToken<List<TabData>>() {
            }.getType());
            return tabDataList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike most helpers it swallows errors without printing them, returning null so the next 002
     * module can be tried.
     */
    private static List<NavigationData> parseNavigationDataList(String navigationDataListJsonStr) {
        try {
            Gson gson = new Gson();
            List<NavigationData> mNavigationDataList = gson.fromJson(navigationDataListJsonStr, new TypeToken<List<NavigationData>>() {
            }.getType());
            return mNavigationDataList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Expects a root object whose Data member is an array; if Data is missing or not an array, or
     * an element does not map, the result is null.
     */
    public static List<GuessYouLikeProductData> parseGuessYouLikeProductDataList(String getGuessYouLikeProductDataResult) {
        try {
            Gson gson = new Gson();
            List<GuessYouLikeProductData> mGuessYouLikeProductDataList = gson.fromJson(
                    new JSONObject(getGuessYouLikeProductDataResult).getJSONArray("Data").toString(),
                    new TypeToken<List<GuessYouLikeProductData>>() {
                    }.getType());
            return mGuessYouLikeProductDataList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the Data object only when getBasicResult from BasePackageParser returns true for this
     * context and response; otherwise it returns null, as it does for any parse failure.
     */
    public static ProductListData parsePageProductDataList(Context context, String getPageProductDataResult) {
        try {

            Gson gson = new Gson();
            ProductListData mProductListData  = null;
            if(getBasicResult(context, getPageProductDataResult)) {
                mProductListData = gson.fromJson(
                        new JSONObject(getPageProductDataResult).getJSONObject("Data").toString(),
                        ProductListData.class);
            }
            return mProductListData;
        } catch (Exception e) {
            return null;
        }
    }


}
