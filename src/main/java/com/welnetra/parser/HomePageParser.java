/*
 * Converts the JSON of a decorated home or shop page into a HomePageData tree, and offers
 * standalone parsers for several of the page's blocks. parseHomePageData walks
 * Body.Data.Page.LayoutList and picks one ModuleList. It then dispatches each module on its
 * ModuleCode string to a helper that reads the module's Data with Gson or with hand-written
 * org.json reads. Most results land in mModuleList in server order, while navigation, tabs,
 * right-side anchor navigation and the bottom tab bar go to their own fields. Most helpers report
 * failure by returning null after printing the stack trace, so callers meet null fields rather
 * than exceptions.
 */
package com.welnetra.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.LotteryData;
import com.belrotec.android.entity.homepage.CarouselData;
import com.belrotec.android.entity.homepage.CountdownBean;
import com.belrotec.android.entity.homepage.GrowGrassData;
import com.belrotec.android.entity.homepage.GuessYouLikeData;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.GunDongGuangBoData;
import com.belrotec.android.entity.homepage.HomePageAnchorData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.HorizentalProductData;
import com.belrotec.android.entity.homepage.HorizontalSlipDataBean;
import com.belrotec.android.entity.homepage.ImgData;
import com.belrotec.android.entity.homepage.LunBoZhuanTiData;
import com.belrotec.android.entity.homepage.NavigationData;
import com.belrotec.android.entity.homepage.NewNineBoxData;
import com.belrotec.android.entity.homepage.ProductClassifyBean;
import com.belrotec.android.entity.homepage.ProductClassifyHeaderData;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.android.entity.homepage.RankingData;
import com.belrotec.android.entity.homepage.RecommondData;
import com.belrotec.android.entity.homepage.SpecialData;
import com.belrotec.android.entity.homepage.TabData;
import com.belrotec.android.entity.homepage.VideoData;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.android.entity.mbs8.HomeRightNavAnchor;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromotProductItem;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromoteData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;
import com.belrotec.ui.bottomTab.BottomTabBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; getBasicResult, which parsePageProductDataList calls,
 * comes from BasePackageParser.
 */
public class HomePageParser extends BasePackageParser {

    /**
     * Builds the page model from a full response string. isNew decides whether a "001" module
     * joins the ordered list or is kept apart as moduleDianzhao. Returns null when the body cannot
     * be reached or no usable ModuleList exists, and returns a partly filled object when a later
     * step throws.
     */
    public static HomePageData parseHomePageData(String strData, boolean isNew) {

        // Stays null until the LayoutList lookup succeeds, so a failure at that lookup makes the
        // final return yield null.
        HomePageData data = null;
        try {
            // Text that is not valid JSON throws here, and the outer catch then returns null.
            JSONObject json = new JSONObject(strData);

            // getJSONObject and getJSONArray throw on a missing key, so a response without Body,
            // Data, Page or LayoutList jumps to the outer catch before data is created.
            JSONArray layoutList = json.getJSONObject("Body").getJSONObject("Data").getJSONObject("Page").getJSONArray("LayoutList");
            // From here on an exception no longer yields null, because the final return hands back
            // this object in whatever state it reached.
            data = new HomePageData();
            //获取是否收藏
            data.IsCollecting = json.optJSONObject("Body").optJSONObject("Data").optBoolean("IsCollecting");
            //获取品牌代码
            data.BrandCodes = json.optJSONObject("Body").optJSONObject("Data").optString("BrandCodes");

            // Page header fields are read in a fixed order inside their own try, and the first
            // missing or mistyped key stops the rest. For example, with Description absent,
            // ShareImage through SearchBoxBackground keep their defaults while modules are still
            // parsed.
            try {
                JSONObject jsonObject = json.getJSONObject("Body").getJSONObject("Data").getJSONObject("Page");
                try {
                    data.Title = jsonObject.getString("Title");
                    data.IsAnchor = jsonObject.getBoolean("IsAnchor");
                    data.Url = jsonObject.getString("Url");
                    data.Description = jsonObject.getString("Description");
                    data.ShareImage = jsonObject.getString("ShareImage");
                    data.StrPublishTime = jsonObject.getString("StrPublishTime");
                    // org.json on Android returns a JSON null from getString as the text "null",
                    // and this turns that into an empty string. The same rule is applied to
                    // SearchBoxBackground and SkillGroupID.
                    data.TopLogo = jsonObject.getString("TopLogo") != null && !jsonObject.getString("TopLogo").equals("null")?jsonObject.getString("TopLogo"):"";
                    data.TopLogoHeight = jsonObject.getString("TopLogoHeight");
                    data.TopLogoWidth = jsonObject.getString("TopLogoWidth");
                    data.SearchBoxBackground = jsonObject.getString("SearchBoxBackground") != null && !jsonObject.getString("SearchBoxBackground").equals("null") ?jsonObject.getString("SearchBoxBackground"):"";
                } catch (Exception ex) {
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Read in its own try so that a missing SkillGroupID affects neither the page header
            // nor the shop parsing.
            try {
                JSONObject jsonObject = json.getJSONObject("Body").getJSONObject("Data");
                data.SkillGroupID = jsonObject.getString("SkillGroupID") != null && !jsonObject.getString("SkillGroupID").equals("null") ? jsonObject.getString("SkillGroupID") : "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // The Shop block is optional: without it the exception is logged and data.Shop
                // stays unset.
                JSONObject jsonObject = json.getJSONObject("Body").getJSONObject("Data").getJSONObject("Shop");
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole Shop object; a mapping error is swallowed without
                    // logging and leaves Shop unset.
                    data.Shop = gson.fromJson(jsonObject.toString(), Mbs8Shop.class);
                } catch (Exception ex) {
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // An empty LayoutList skips everything below and reaches the return null after this
            // block.
            if (layoutList != null && layoutList.length() > 0) {
                // Only the first layout is used unless its ModuleList is empty, in which case the
                // second layout is tried. A missing ModuleList key throws to the outer catch,
                // which returns the partly filled data with mModuleList still null.
                JSONArray moduleArray = layoutList.getJSONObject(0).getJSONArray("ModuleList");
                if (moduleArray == null || moduleArray.length() == 0) {
                    if (layoutList.length() <= 1) {
                        // Example: a single layout whose ModuleList is [] returns null, even
                        // though IsCollecting and the page header were already read.
                        return null;
                    }
                    moduleArray = layoutList.getJSONObject(1).getJSONArray("ModuleList");
                }
                // These three collections are created only once a ModuleList has been chosen, so
                // callers can find them null after an early return or exception.
                data.mModuleList = new ArrayList<>();
                // LinkedHashMap keeps anchors in the order they appear in moduleArray.
                data.mHomePageAnchorDataMap = new LinkedHashMap<String, HomePageAnchorData>();
                data.mHomePageAnchorDataList = new ArrayList<>();
                // Modules are visited in array order, so mModuleList keeps the server order minus
                // any skipped or failed module.
                for (int i = 0; i < moduleArray.length(); ++i) {
                    JSONObject jsonItem = moduleArray.getJSONObject(i);
                    // ModuleCode and ContentCode are required. A module without either throws out
                    // of the loop into the outer catch, which drops that module and every module
                    // after it.
                    String ModuleCode = jsonItem.getString("ModuleCode");
                    String ContentCode = jsonItem.getString("ContentCode");
                    // A missing IsAnchor means false, and a missing AnchorName means null.
                    boolean IsAnchor = jsonItem.has("IsAnchor") ? jsonItem.getBoolean("IsAnchor") : false;
                    String AnchorName = jsonItem.has("AnchorName") ? jsonItem.getString("AnchorName") : null;
                    // The anchor is recorded before the switch, so it exists even when the module
                    // itself is skipped, fails to parse or has an unknown code.
                    if (IsAnchor) {
                        try {
                            HomePageAnchorData homePageAnchorData = new HomePageAnchorData();
                            homePageAnchorData.IsAnchor = true;
                            homePageAnchorData.AnchorName = AnchorName;
                            homePageAnchorData.ContentCode = ContentCode;
                            homePageAnchorData.ModuleCode = ModuleCode;
                            // position is the index in moduleArray, not in mModuleList. For
                            // example, if module 0 is a "002" navigation block and module 1 an
                            // anchored carousel, position is 1 while the carousel sits at index 0
                            // of mModuleList.
                            homePageAnchorData.position = i;
                            // Keyed by ContentCode: a duplicate code replaces the earlier map
                            // value but keeps its original insertion slot, while the list keeps
                            // both entries.
                            data.mHomePageAnchorDataMap.put(homePageAnchorData.ContentCode, homePageAnchorData);
                            data.mHomePageAnchorDataList.add(homePageAnchorData);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Each case copies the common fields into a new Module, parses Data with the
                    // matching helper and appends the result. A break inside a case's inner block
                    // leaves the whole switch, which is how empty or absent Data skips a module.
                    switch (ModuleCode) {
                        // Template modules. A failure while reading Data drops the module
                        // silently, while a null result from parseMbs8TemplateData2 still adds a
                        // module with no template.
                        case "050":
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.mTemplateData = parseMbs8TemplateData2(jsonItem.getJSONObject("Data").toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                            }
                            break;
                        // Smart-promotion modules follow the same pattern, with
                        // parseIntelligencePromoteData returning null for malformed Data.
                        case "051":
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.mIntelligencePromoteData = parseIntelligencePromoteData(jsonItem.getJSONObject("Data").toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                            }
                            break;
                        // Navigation is not a list entry. Only the first "002" with a non-empty
                        // Data array is kept, because later ones find mNavigationDataList already
                        // set.
                        case "002": {//导航
                            try {
                                if (data.mNavigationDataList == null) {
                                    JSONArray jsonData = jsonItem.getJSONArray("Data");
                                    // Leaving the field null here lets a later "002" module still
                                    // supply the navigation.
                                    if (jsonData == null || jsonData.length() == 0) {
                                        break;
                                    }
                                    // The array is turned back into text because the helpers take
                                    // strings. A null result from the helper leaves the field
                                    // null, so a later "002" can still fill it.
                                    data.mNavigationDataList = parseNavigationDataList(jsonData.toString());
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Carousel module; "777" below is parsed the same way into the same
                        // mCarouselData field.
                        case "003": {//轮播图
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mCarouselData = parseCarouselDataImgData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Image list module; an empty Data array adds nothing.
                        case "004": {
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONArray jsonData = jsonItem.getJSONArray("Data");
                                if (jsonData == null || jsonData.length() == 0) {
                                    break;
                                }
                                module.mImgDataList = parseImgDataList(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // With isNew false, only the last "001" survives, since each one
                        // overwrites moduleDianzhao instead of joining the list.
                        case "001": {
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mSpecialData = parseSpecialDataImgData(jsonData.toString());
                                if (isNew) {
                                    data.mModuleList.add(module);
                                } else {
                                    data.moduleDianzhao = module;
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // "012" and "005" share one handler and one SpecialData parse.
                        case "012":
                        case "005": {
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mSpecialData = parseSpecialDataImgData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Rotating topic module, parsed by parseLunBoZhuanTiData.
                        case "008":
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mLunBoZhuanTiData = parseLunBoZhuanTiData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            break;
                        // Product-list modules; "017" and "006" share this path.
                        case "017":
                        case "006": {
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                // parseProductListData returns null when StyleDetail or
                                // ListBrandPictureDetail is absent, and the module is still added
                                // without product data.
                                module.mProductListData = parseProductListData(jsonData.toString());
                                if (module.mProductListData != null) {
                                    // The module-level ContentCode overwrites whatever
                                    // Data.ContentCode the helper read.
                                    module.mProductListData.ContentCode = ContentCode;
                                }
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Unlike the other cases, this one has no try. A missing Data object
                        // throws to the outer catch, which ends the loop and returns data holding
                        // only the modules gathered so far.
                        case "009": {//滚动广播
                            com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                            module.ModuleCode = ModuleCode;
                            module.ContentCode = ContentCode;
                            module.IsAnchor = IsAnchor;
                            module.AnchorName = AnchorName;
                            JSONObject jsonData = jsonItem.getJSONObject("Data");
                            if (jsonData == null) {
                                break;
                            }
                            module.mGunDongGuangBoData = parseGunDongGuangBoData(jsonData.toString());
                            data.mModuleList.add(module);
                        }
                        break;
                        // Horizontal product strip, parsed by parseHorizentalProductData.
                        case "666": {
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mHorizentalProductData = parseHorizentalProductData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        case "777": {//轮播图
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mCarouselData = parseCarouselDataImgData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Lottery module, parsed by parseLotteryData.
                        case "010": {//抽奖
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mLotteryData = parseLotteryData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Tab data follows the navigation rule: the first "015" with a non-empty
                        // array is kept, and later ones are ignored.
                        case "015": {
                            try {
                                if (data.mTabData == null) {
                                    JSONArray jsonData = jsonItem.getJSONArray("Data");
                                    if (jsonData == null || jsonData.length() == 0) {
                                        break;
                                    }
                                    data.mTabData = parseTabData(jsonData.toString());
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Nine-box module, parsed by parseNewNineBoxData.
                        case "011": {//新九宫格
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mNewNineBoxData = parseNewNineBoxData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // The three style strings are required here. A missing FontColor, FontSize
                        // or BackgroundColor throws, so this module is dropped while the loop
                        // continues.
                        case "013": {//猜你喜欢
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.FontColor = jsonItem.getString("FontColor");
                                module.FontSize = jsonItem.getString("FontSize");
                                module.BackgroundColor = jsonItem.getString("BackgroundColor");
                                // Unlike "004", an empty Data array still produces a module,
                                // holding an empty list.
                                JSONArray jsonData = jsonItem.getJSONArray("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.guessYouLikeData = parseGuessYouLikeData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Ranking module; as with "013", an empty array still adds it.
                        case "014": {
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONArray jsonData = jsonItem.getJSONArray("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.rankingDatas = parseRankingData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Recommendation entries are kept only when the parsed list is non-empty
                        // and this is the last module of moduleArray; hadRecommendTop is then set
                        // as well.
                        case "016": {//推荐入口
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONArray jsonData = jsonItem.getJSONArray("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                // parseRecommondData returns null on malformed data, which the
                                // size check below treats like an empty list.
                                module.recommondDatas = parseRecommondData(jsonData.toString());
                                if (module.recommondDatas != null && module.recommondDatas.size() > 0) {
                                    // For a moduleArray of length 5, a "016" at i = 4 is added
                                    // while one at i = 2 is dropped, although its anchor, if any,
                                    // was already recorded.
                                    if (i == (moduleArray.length() - 1)) {
                                        data.hadRecommendTop = true;
                                        data.mModuleList.add(module);

                                    }

                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Video module, parsed by parseVideoData.
                        case "018": {//视屏
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.videoData = parseVideoData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Anchor bar; it requires the three style strings like "013", and its
                        // entries come from parseAnchorData.
                        case "052": {//锚点
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.FontColor = jsonItem.getString("FontColor");
                                module.FontSize = jsonItem.getString("FontSize");
                                module.BackgroundColor = jsonItem.getString("BackgroundColor");
                                JSONArray jsonData = jsonItem.getJSONArray("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.homeAnchors = parseAnchorData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Right-side anchor navigation goes to its own field, not to mModuleList;
                        // with several "053" modules the last one wins.
                        case "053": {//锚点右侧导航
                            try {
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                data.homeRightNavAnchor = parseAnchorRightData(jsonData.toString());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Left-side category list. The Data array is read before the Module is
                        // built, so a missing Data key skips the module without creating it.
                        case "056": {//读取左侧分类
                            try {
                                JSONArray jsonData = jsonItem.getJSONArray("Data");
                                if (jsonData == null) {
                                    break;
                                }

                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.FontColor = jsonItem.getString("FontColor");
                                module.FontSize = jsonItem.getString("FontSize");
                                module.BackgroundColor = jsonItem.getString("BackgroundColor");
                                List<ProductClassifyBean> productClassifyBeans = parseProductClassifyRootData(jsonData.toString());
                                module.productClassifyBean = productClassifyBeans;
                                data.mModuleList.add(module);

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Countdown module; its style strings are required as in "013".
                        case "054": {//倒计时
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.FontColor = jsonItem.getString("FontColor");
                                module.FontSize = jsonItem.getString("FontSize");
                                module.BackgroundColor = jsonItem.getString("BackgroundColor");
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.countdownBean = parseCountdownData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // The bottom tab bar is stored in decorateBottomTab, never in mModuleList,
                        // and a later "057" replaces an earlier one.
                        case "057": {//底部标签
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ModuleCode = ModuleCode;
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.FontColor = jsonItem.getString("FontColor");
                                module.FontSize = jsonItem.getString("FontSize");
                                module.BackgroundColor = jsonItem.getString("BackgroundColor");
                                JSONArray jsonData = jsonItem.getJSONArray("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                // A null list from the helper still replaces any earlier bottom
                                // tab module, because the assignment below runs regardless.
                                List<BottomTabBean> bottomTabBeans = parseDecorateBottomTabBeans(jsonData.toString());
                                module.decorateBottomTabBeans = bottomTabBeans;
                                data.decorateBottomTab = module;
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // Horizontal scroll module, with required style strings.
                        case "055": {//横向滑动
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.ModuleCode = ModuleCode;
                                module.FontColor = jsonItem.getString("FontColor");
                                module.FontSize = jsonItem.getString("FontSize");
                                module.BackgroundColor = jsonItem.getString("BackgroundColor");
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.horizontalSlipData = parseHorizontalSlipData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;
                        // GrowGrass module. parseGrowGrassData swallows its own errors, so
                        // mGrowGrassData may be null on an added module.
                        case "060": {//种草
                            try {
                                com.belrotec.android.entity.homepage.Module module = new com.belrotec.android.entity.homepage.Module();
                                module.ContentCode = ContentCode;
                                module.IsAnchor = IsAnchor;
                                module.AnchorName = AnchorName;
                                module.ModuleCode = ModuleCode;
                                module.FontColor = jsonItem.getString("FontColor");
                                module.FontSize = jsonItem.getString("FontSize");
                                module.BackgroundColor = jsonItem.getString("BackgroundColor");
                                JSONObject jsonData = jsonItem.getJSONObject("Data");
                                if (jsonData == null) {
                                    break;
                                }
                                module.mGrowGrassData = parseGrowGrassData(jsonData.toString());
                                data.mModuleList.add(module);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        break;

                        // Unknown codes add nothing, though an anchor for them may already sit in
                        // the anchor map and list.
                        default: {

                        }
                        break;
                    }
                }
                // Reached after the loop whether or not any module was added, so an empty
                // mModuleList is a valid result.
                return data;
            }
            // Reached only when LayoutList is empty.
            return null;
        } catch (Exception exception) {
            // An exception before data was created leads to a null return; one after it returns
            // the partly filled data.
            exception.printStackTrace();
        }
        return data;
    }


    /**
     * 解析视频数据
     *
     * @param strData
     * @return
     */
    public static VideoData parseVideoData(String strData) {
        // Gson maps the Data object onto VideoData by field name; any parse error returns null.
        try {
            Gson gson = new Gson();
            VideoData data = gson.fromJson(strData, VideoData.class);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds HomeAnchor items
     * rather than generic maps; null on error.
     */
    public static List<HomeAnchor> parseAnchorData(String strData) {
        try {
            Gson gson = new Gson();

            List<HomeAnchor> data = gson.fromJson(strData,
                    new TypeToken<List<HomeAnchor>>() {
                    }.getType());

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Single-object parse for the right-side anchor navigation; null on error.
     */
    public static HomeRightNavAnchor parseAnchorRightData(String strData) {
        try {
            Gson gson = new Gson();
            HomeRightNavAnchor data = gson.fromJson(strData, HomeRightNavAnchor.class);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Category list used by the "056" module; null on error.
     */
    public static List<ProductClassifyBean> parseProductClassifyRootData(String strData) {
        try {
            Gson gson = new Gson();
            List<ProductClassifyBean> data = gson.fromJson(strData,
                    new TypeToken<List<ProductClassifyBean>>() {
                    }.getType());
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Countdown object for "054"; fields absent from the JSON keep their Java defaults.
     */
    public static CountdownBean parseCountdownData(String strData) {
        try {
            Gson gson = new Gson();
            CountdownBean data = gson.fromJson(strData, CountdownBean.class);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Bottom tab entries for module "057", read as a typed list through TypeToken.
     */
    public static List<BottomTabBean> parseDecorateBottomTabBeans(String strData) {
        try {
            Gson gson = new Gson();
            List<BottomTabBean> data = gson.fromJson(strData,
                    new TypeToken<List<BottomTabBean>>() {
                    }.getType());
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Horizontal scroll data for "055"; null on error.
     */
    public static HorizontalSlipDataBean parseHorizontalSlipData(String strData) {
        try {
            Gson gson = new Gson();
            HorizontalSlipDataBean data = gson.fromJson(strData, HorizontalSlipDataBean.class);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * 解析推荐数据
     *
     * @param strData
     * @return
     */
    public static List<RecommondData> parseRecommondData(String strData) {
        // Gson builds a list of RecommondData; any error is printed and null is returned.
        try {
            Gson gson = new Gson();

            List<RecommondData> data = gson.fromJson(strData,
                    new TypeToken<List<RecommondData>>() {
                    }.getType());

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**
     * Ranking list for "014"; null on failure.
     */
    public static List<RankingData> parseRankingData(String strData) {
        List<RankingData> dataList = null;
        try {
            Gson gson = new Gson();
            dataList = gson.fromJson(strData,
                    new TypeToken<List<RankingData>>() {
                    }.getType());
            return dataList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Guess-you-like entries for "013"; null on failure.
     */
    public static List<GuessYouLikeData> parseGuessYouLikeData(String strData) {
        List<GuessYouLikeData> dataList = null;
        try {
            Gson gson = new Gson();
            dataList = gson.fromJson(strData,
                    new TypeToken<List<GuessYouLikeData>>() {
                    }.getType());
            return dataList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Nine-box object for "011"; null on failure.
     */
    public static NewNineBoxData parseNewNineBoxData(String strData) {
        try {
            Gson gson = new Gson();
            NewNineBoxData data = gson.fromJson(strData, NewNineBoxData.class);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Private, and reached only through module "666".
     */
    private static HorizentalProductData parseHorizentalProductData(String strData) {
        try {
            Gson gson = new Gson();

            HorizentalProductData data = gson.fromJson(strData, HorizentalProductData.class);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 滚动广播
     *
     * @param strData
     * @return
     */
    private static GunDongGuangBoData parseGunDongGuangBoData(String strData) {
        // Used by "009". Errors inside this helper are caught here, unlike a missing Data key in
        // the caller.
        try {
            Gson gson = new Gson();

            GunDongGuangBoData data = gson.fromJson(strData, GunDongGuangBoData.class);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 轮播专题
     *
     * @param strData
     * @return
     */
    public static LunBoZhuanTiData parseLunBoZhuanTiData(String strData) {
        // Public, and used here by module "008"; null on failure.
        try {
            Gson gson = new Gson();

            LunBoZhuanTiData data = gson.fromJson(strData, LunBoZhuanTiData.class);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Hand-parses a product-list block so that style details can be paired with brand pictures by
     * index.
     */
    private static ProductListData parseProductListData(String strData) {
        try {
            // Both arrays are required: a missing StyleDetail or ListBrandPictureDetail throws,
            // and the method returns null.
            JSONObject jsonData = new JSONObject(strData);
            JSONArray jsonArray = jsonData.getJSONArray("StyleDetail");
            JSONArray jsonArray_ = jsonData.getJSONArray("ListBrandPictureDetail");
            ProductListData data = new ProductListData();
            // The opt reads default to 0 or an empty string, but PriceFontSize uses getDouble.
            // When it is absent, the assignments from ProductIconImage onward are skipped, while
            // the arrays below are still parsed.
            try {
                data.ContentCode = jsonData.optString("ContentCode");
                data.Name = jsonData.optString("Name");
                data.WareCategory = jsonData.optString("WareCategory");
                data.ColumnCount = jsonData.optInt("ColumnCount");
                data.RowCount = jsonData.optInt("RowCount");
                data.Detail = jsonData.optString("Detail");
                data.ClassName = jsonData.optString("ClassName");
                data.RecordCount = jsonData.optInt("RecordCount");
                data.ShowType = jsonData.optInt("ShowType");
                data.StyleType = jsonData.optInt("StyleType");
                data.PriceFontSize = (float) jsonData.getDouble("PriceFontSize");
                data.ProductIconImage = jsonData.optString("ProductIconImage");
                data.PositionIcon = jsonData.optString("PositionIcon");
                data.DiscountBackGroundImage = jsonData.optString("DiscountBackGroundImage");
                data.DiscountPosition = jsonData.optString("DiscountPosition");
                data.ActivityIconImage = jsonData.optString("ActivityIconImage");
                data.PurchaseIconImage = jsonData.optString("PurchaseIconImage");
                data.PriceFontColor = jsonData.optString("PriceFontColor");//价格颜色
                data.BackGroundColor = jsonData.optString("BackGroundColor");//背景颜色
                data.MerchandiseDiscountImage = jsonData.optString("MerchandiseDiscountImage");
                // optDouble gives NaN for a missing key, and the float cast keeps NaN.
                data.MerchandiseDiscount = (float) jsonData.optDouble("MerchandiseDiscount");
                data.IsFindSimilarity = jsonData.optInt("IsFindSimilarity");
                data.IsDisplayActivity = jsonData.optInt("IsDisplayActivity");
                data.PageIndex = jsonData.optInt("PageIndex");
                data.PageSize = jsonData.optInt("PageSize");

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            int length = jsonArray.length();
            int length_ = jsonArray_.length();
            Gson gson = new Gson();
            // The lists are created even when the arrays are empty, so callers get empty lists
            // rather than null.
            data.StyleDetail = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                // One Gson instance serves every item of both arrays.
                ProductStyleDetail productStyleDetail = gson.fromJson(jsonItem.toString(), ProductStyleDetail.class);
                data.StyleDetail.add(productStyleDetail);
            }
            data.ListBrandPictureDetail = new ArrayList<>();
            for (int i = 0; i < length_; ++i) {
                JSONObject jsonItem = jsonArray_.getJSONObject(i);
                ProductClassifyHeaderData productClassifyHeaderData = gson.fromJson(jsonItem.toString(), ProductClassifyHeaderData.class);
                data.ListBrandPictureDetail.add(productClassifyHeaderData);

                // Pairing is by index. With 3 style details and 2 pictures, details 0 and 1 get a
                // header and detail 2 gets none. With 2 details and 3 pictures, the third picture
                // appears only in ListBrandPictureDetail.
                if (i < data.StyleDetail.size()) {
                    data.StyleDetail.get(i).productClassifyHeaderData = productClassifyHeaderData;
                }
            }
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * SpecialData for modules "001", "005" and "012"; null on failure.
     */
    private static SpecialData parseSpecialDataImgData(String strData) {
        try {
            Gson gson = new Gson();

            SpecialData data = gson.fromJson(strData, SpecialData.class);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 解析抽奖模块
     * @param strData
     * @return
     */
    private static LotteryData parseLotteryData(String strData) {
        // Lottery block for "010"; null on failure.
        try {
            Gson gson = new Gson();
            LotteryData data = gson.fromJson(strData, LotteryData.class);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Image list for "004"; null on failure.
     */
    private static List<ImgData> parseImgDataList(String strData) {
        List<ImgData> dataList = null;
        try {
            Gson gson = new Gson();
            dataList = gson.fromJson(strData,
                    new TypeToken<List<ImgData>>() {
                    }.getType());
            return dataList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Carousel data shared by "003" and "777".
     */
    private static CarouselData parseCarouselDataImgData(String strData) {
        try {
            Gson gson = new Gson();
            CarouselData data = gson.fromJson(strData, CarouselData.class);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Tab list for "015"; null on failure.
     */
    private static List<TabData> parseTabData(String strData) {
        List<TabData> dataList;
        try {
            Gson gson = new Gson();
            dataList = gson.fromJson(strData,
                    new TypeToken<List<TabData>>() {
                    }.getType());
            return dataList;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Navigation list for "002"; unlike most helpers, it returns null without printing the
     * exception.
     */
    private static List<NavigationData> parseNavigationDataList(String strData) {
        List<NavigationData> resultList;
        try {
            Gson gson = new Gson();
            resultList = gson.fromJson(strData,
                    new TypeToken<List<NavigationData>>() {
                    }.getType());

            return resultList;
        } catch (Exception ex) {
        }

        return null;
    }


    /**
     * Takes a whole response rather than an inner Data block. It reads Body.Data as an array and
     * returns null, without logging, when either key is missing or malformed.
     */
    public static List<GuessYouLikeProductData> parseGuessYouLikeProductDataList(String strData) {
        List<GuessYouLikeProductData> resultList;
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(strData).getJSONObject("Body");
            resultList = gson.fromJson(jsonObject.getJSONArray("Data").toString(),
                    new TypeToken<List<GuessYouLikeProductData>>() {
                    }.getType());

            return resultList;
        } catch (Exception ex) {
        }

        return null;
    }
    /**
     * 解析种草
     */
    public static GrowGrassData parseGrowGrassData(String strData) {
        // Assigned only when fromJson succeeds, so both return statements give null on failure.
        GrowGrassData growGrassData = null;
        try {
            Gson gson = new Gson();
            growGrassData = gson.fromJson(strData, GrowGrassData.class);
        } catch (Exception ex) {
            return growGrassData;
        }
        return growGrassData;
    }

    /**
     * Needs a Context only to pass to getBasicResult. The body is parsed only when that call
     * returns true; otherwise the result is null.
     */
    public static ProductListData parsePageProductDataList(Context context, String strData) {
        try {
            Gson gson = new Gson();
            // 处理请求结果,
            boolean status = getBasicResult(context, strData);

            //转换请求数据
            if (status) {
                // Body must exist and hold a Data object; otherwise the exception is swallowed and
                // null is returned.
                JSONObject jsonObject = new JSONObject(strData).getJSONObject("Body");
                // A plain Gson mapping of Body.Data; no pairing step like the one in
                // parseProductListData runs here.
                ProductListData resultList = gson.fromJson(jsonObject.getJSONObject("Data").toString(),
                        ProductListData.class);
                return resultList;
            }
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Reads template fields one at a time and sets each only when its key is present, so absent
     * keys keep the object's defaults.
     */
    public static Mbs8TemplateData parseMbs8TemplateData2(String data) {

        Mbs8TemplateData f = null;
        try {
            // Invalid JSON returns null. So does a present but non-numeric Width, Height or
            // SortNo, because getInt throws to the outer catch and discards every field read so
            // far.
            JSONObject json = new JSONObject(data);
            f = new Mbs8TemplateData();
            if (json.has("PictureTemplateCode")) {
                // has() is true for a key holding JSON null, and getString then yields the text
                // "null".
                f.PictureTemplateCode = json.getString("PictureTemplateCode");
            }

            if (json.has("ImgUrl")) {
                f.ImgUrl = json.getString("ImgUrl");
            }

            if (json.has("Thumbnail")) {
                f.Thumbnail = json.getString("Thumbnail");
            }

            if (json.has("Width")) {
                f.Width = json.getInt("Width");
            }

            if (json.has("Height")) {
                f.Height = json.getInt("Height");
            }

            if (json.has("SortNo")) {
                f.SortNo = json.getInt("SortNo");
            }

            if (json.has("CreateTime")) {
                f.CreateTime = json.getString("CreateTime");
            }

            if (json.has("Creator")) {
                f.Creator = json.getString("Creator");
            }

            if (json.has("CreatorCode")) {
                f.CreatorCode = json.getString("CreatorCode");
            }

            if (json.has("Remark")) {
                f.Remark = json.getString("Remark");
            }

            try {
                // isNull is true for a missing key and for a JSON null, so Detailed stays unset in
                // either case; an empty array also leaves it unset.
                if (!json.isNull("Detailed")) {
                    JSONArray jsonArray = json.getJSONArray("Detailed");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Errors in the detail list are caught by the inner try, so the template
                        // is still returned without Detailed.
                        f.Detailed = getGson().fromJson(jsonArray.toString(),
                                new TypeToken<ArrayList<Mbs8TemplateDetail>>() {
                                }.getType());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached even when Detailed failed, so a non-null template may lack its detail list.
            return f;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Gson getGson() {
        // Builds a new Gson on every call. serializeNulls only changes how nulls are written, so
        // for the fromJson calls in this class it parses like a default Gson.
        return new GsonBuilder().serializeNulls().create();
    }


    /**
     * Hand-parses smart-promotion settings. Invalid JSON or an unreadable ProductTatal returns
     * null, while price and item failures are absorbed locally.
     */
    public static IntelligencePromoteData parseIntelligencePromoteData(String data) {

        IntelligencePromoteData f = null;
        try {
            JSONObject json = new JSONObject(data);
            f = new IntelligencePromoteData();
            // A present key holding JSON null makes getString return the text "null", which is
            // stored as is.
            if(json.has("WareCategory") && json.get("WareCategory")!= null){
                f.WareCategory = json.getString("WareCategory");
            }

            if(json.has("ProductTatal"))
            {
                // Not guarded by its own try, so a value getInt cannot read discards the whole
                // result.
                f.ProductTatal = json.getInt("ProductTatal");
            }

            try{
                if(json.has("StartSalePrice"))
                {
                    // The double is truncated toward zero, so 19.99 becomes 19; an absent key
                    // leaves the field at its default.
                    f.StartSalePrice = (int)json.getDouble("StartSalePrice");
                }
            }
            catch (Exception e){
                // -1 marks a price that was present but could not be read as a number, for example
                // a JSON null.
                f.StartSalePrice = -1;
                e.printStackTrace();
            }

            try{
                if(json.has("EndSalePrice"))
                {
                    // Same truncation as the start price, so 120.5 becomes 120.
                    f.EndSalePrice = (int)json.getDouble("EndSalePrice");
                }
            }
            catch (Exception e){
                f.EndSalePrice = -1;
                e.printStackTrace();
            }

            if(json.has("KeyWord")&& json.get("KeyWord")!= null){
                f.KeyWord = json.getString("KeyWord");
            }

            if(json.has("SortType")&& json.get("SortType")!= null){
                f.SortType = json.getString("SortType");
            }

            try {

                // A missing or non-array AutoRecommendItem is logged and leaves the field unset,
                // while the rest of the result is kept.
                String temp =  json.getJSONArray("AutoRecommendItem").toString();
                f.AutoRecommendItem =  getGson().fromJson(temp, new TypeToken<ArrayList<IntelligencePromotProductItem>>() {
                }.getType());

            } catch (Exception e) {
                e.printStackTrace();
            }


            return f;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


}
