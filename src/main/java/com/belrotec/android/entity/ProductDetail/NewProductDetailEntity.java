/*
 * Holds one product-detail response and fills itself from JSON through parse. parse walks Body,
 * then Body.Data, and copies values into its own fields, a fresh StyleEntity, the color and size
 * list, two picture lists and several comment, promotion and matching lists. parse hands
 * ListColorSize to setColorSizeList, which builds Color objects holding Size objects; both nested
 * classes can be written to and read from an Android Parcel. After parse runs, values are read
 * through the getters and the public fields. The four fieldsN arrays are fixed key-name lists that
 * getFields1 to getFields4 turn into comma-separated strings.
 */
package com.belrotec.android.entity.ProductDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.bll.PreSale;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.utils.JsonTool;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields keep Java defaults (null, 0, false) until parse reaches the key that sets them.
 * BrandStyleCount is the exception and starts as an empty string.
 */
public class NewProductDetailEntity {

    /**
     * Copied from Body.Code. It is required once Body exists, so a missing Code stops parse before
     * any Data value is read.
     */
    public String Code;
    public String Message;
    /**
     * Read from the top-level IsError key in its own try. If the key is missing or not a boolean,
     * the field keeps its previous value and parse still goes on to Body.
     */
    public boolean IsError;

    /**
     * Replaced by a new instance every time parse reaches Data, even when Data.StyleEntity is
     * null. In that case getStyleEntity returns an object whose fields are all at defaults, not
     * null.
     */
    private StyleEntity StyleEntity;// 全局属性
    /**
     * Filled from the Data key "PicList", with a capital L.
     */
    private ArrayList<Picture> Piclist; // 图文描述
    /**
     * Filled from the Data key "HighPiclist".
     */
    private ArrayList<Picture> highPiclist; // 高画质图文描述
    /**
     * Null unless Data.ListColorSize is present and non-null. It is then created empty and filled
     * by setColorSizeList.
     */
    public ArrayList<Color> ColorListForSize; // 所有颜色及其尺码
    private long countstar; // 评论总数
    /**
     * Set to 0.0 when CommentPoint is missing or JSON null.
     */
    private double commentPoint; // 评论平均分
    /**
     * False when IsSeckill is missing or null.
     */
    private boolean isseckill; // 是否为秒杀商品,true/false
    /**
     * Assigned only when Data.KitMain is non-null; otherwise it keeps whatever it held before
     * parse.
     */
    private KitMain kitMain;//搭配主件
    /**
     * Empty string, not null, when PriceType is missing or null.
     */
    private String priceType; // 商品价格类型
    /**
     * Read from the Data key "Vision", not "Version". It is 0 when that key is absent or cannot be
     * read as an int.
     */
    public int Version;//版本号
    public KitMain getKitMain() {
        return kitMain;
    }

    public void setKitMain(KitMain kitMain) {
        this.kitMain = kitMain;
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

    /**
     * Kept as the string from Data.CartItemCount. The key is required, and a missing key aborts
     * the rest of Data.
     */
    private String cartItemCount;
    /**
     * Empty string when StyleVideo is absent, null or unreadable.
     */
    public String StyleVideo;//商品视频地址
    /**
     * 0 when AppVideoAutoPlay is absent or not numeric.
     */
    public int AppVideoAutoPlay;//商品视频自动播放

    /**
     * Read from Data.Shipper.ShipperName. Together with FullAmt it is required once Shipper
     * exists.
     */
    private String shippner_name;
    private long FullAmt;

    /**
     * @brief 获取满多少元可以享受包邮优惠的金额
     */
    public long getFullAmt() {
        // Stays 0 when Data.Shipper is absent or parse stopped before reaching it.
        return FullAmt;
    }

    /**
     * @brief shipper_name
     */
    public String getShippner_name() {
        return shippner_name;
    }

    /**
     * Required key in Data, read after the optional seckill, price-type and promotion-code values.
     */
    private String ReturnMessage;

    public String getReturnMessage() {
        return ReturnMessage;
    }

    /**
     * @brief 获取商品全局参数
     */
    public StyleEntity getStyleEntity() {
        return StyleEntity;
    }

    /**
     * @brief 获取高画质商品详情图片
     */
    public ArrayList<Picture> getHighPiclist() {
        return highPiclist;
    }

    /**
     * @brief 获取商品详情图片
     */
    public ArrayList<Picture> getPiclist() {
        return Piclist;
    }



    /**
     * @brief 获取评论总数
     */
    public long getCountstar() {
        return countstar;
    }

    /**
     * @brief 获取评论平均分
     */
    public double getCommentPoint() {
        return commentPoint;
    }

    /**
     * 剩余时间
     */
    private int RemainSeconds;

    /**
     * Holds Data.RemainSeconds as sent. parse reads it with getInt without a null check, so the
     * key must exist.
     */
    public int getRemainSeconds() {
        return RemainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        RemainSeconds = remainSeconds;
    }

    /**
     * @brief 是否为秒杀商品,true/false
     */
    public boolean isIsseckill() {
        return isseckill;
    }

    /**
     * @brief 获取priceType
     */
    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    /**
     * @brief 是否获取到详情数据
     */
    public boolean isIsError() {
        return IsError;
    }

    /**
     * Read from Data.IsFavorite with getBoolean, so the key must exist and hold a boolean.
     */
    private boolean IsFavorite;// 收藏

    public boolean isIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        IsFavorite = isFavorite;
    }

    /**
     * Empty string when Data.PrmCode is missing or null.
     */
    public String prmCode; // 促销组合方式

    /**
     * Read together with MatchKitPrmCode inside a try of its own. If KitCode is missing,
     * MatchKitPrmCode is not read either, but parse carries on.
     */
    public String KitCode;

    public String MatchKitPrmCode;

    /**
     * Assigned only when Data.CanCod is non-null. There is no else branch, so it otherwise stays
     * null or keeps its earlier value.
     */
    private String CanCod;


    /**
     * SaleTotalQty and MonthSellQty use optInt, so a missing or non-numeric value becomes 0 and
     * never stops parsing.
     */
    public int SaleTotalQty;
    public int MonthSellQty;

    public boolean CanSubscribe;
    public String getCanCod() {
        return CanCod;
    }

    public void setCanCod(String canCod) {
        CanCod = canCod;
    }

    /**
     * Starts as an empty string, so the getter returns "" rather than null when BrandStyleCount
     * never appears.
     */
    private String BrandStyleCount = "";

    public String getBrandStyleCount() {
        return BrandStyleCount;
    }

    public void setBrandStyleCount(String brandStyleCount) {
        BrandStyleCount = brandStyleCount;
    }

    public ArrayList<AttrValueStores> getAttrValueStoresList() {
        return attrValueStoresList;
    }

    public void setAttrValueStoresList(ArrayList<AttrValueStores> attrValueStoresList) {
        this.attrValueStoresList = attrValueStoresList;
    }

    public ArrayList<MatchStyles> getMatchStylesList() {
        return matchStylesList;
    }

    public void setMatchStylesList(ArrayList<MatchStyles> matchStylesList) {
        this.matchStylesList = matchStylesList;
    }

    /**
     * Reset to an empty list before TopComment is checked, so after parse reaches that step it is
     * never null.
     */
    public ArrayList<TopComment> topCommentList;
    public ArrayList<MatchStyles> matchStylesList;
    public ArrayList<AttrValueStores> attrValueStoresList;
    /**
     * Has no getter; callers read the public field directly.
     */
    public ArrayList<Promotes> promotesList;

    /**
     * IsError is read in its own try. Every other read shares one outer try, so any getX that
     * finds a required key missing or of the wrong type throws JSONException and skips every later
     * step. Fields set before the failure keep their new values; later fields keep what they held.
     * Smaller tries (JumpLink, oversea values, KitCode, PreSale, video, Vision) keep their own
     * failures from stopping the whole parse.
     */
    public void parse(JSONObject json) {
        /** IsError */
        try {
            IsError = json.getBoolean("IsError");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            // isNull is true both for a missing key and for JSON null. With no Body, only IsError
            // gets set.
            if (!json.isNull("Body")) {
                //最外层
                Code = json.getJSONObject("Body").getString("Code");
                Message = json.getJSONObject("Body").getString("Message");

                // When Data is null, only IsError, Code and Message come out of this call.
                if (!json.isNull("Body") && !json.getJSONObject("Body").isNull("Data")) {

                    JSONObject json_out = json.getJSONObject("Body").getJSONObject("Data");


                    //外层
                    countstar = json_out.getLong("Countstar");
                    IsFavorite = json_out.getBoolean("IsFavorite");
                    RemainSeconds = json_out.getInt("RemainSeconds");
                    cartItemCount = json_out.getString("CartItemCount");
                    // Both a missing CommentPoint and an explicit null map to 0.0.
                    if (!json_out.isNull("CommentPoint")) {
                        commentPoint = json_out.getDouble("CommentPoint");
                    } else {
                        commentPoint = 0.0;
                    }

                    // optInt never throws. It returns the default 0 for a missing key, null or a
                    // non-numeric string.
                    SaleTotalQty = json_out.optInt("SaleTotalQty", 0);
                    MonthSellQty = json_out.optInt("MonthSellQty", 0);

                    if (!json_out.isNull("IsSeckill")) {
                        isseckill = json_out.getBoolean("IsSeckill");
                    } else {
                        isseckill = false;
                    }

                    if (!json_out.isNull("PriceType")) {
                        priceType = json_out.getString("PriceType");
                    } else {
                        priceType = "";
                    }

                    if (!json_out.isNull("PrmCode")) {
                        prmCode = json_out.getString("PrmCode");
                    } else {
                        prmCode = "";
                    }

                    ReturnMessage = json_out.getString("ReturnMessage");
                    CanSubscribe = JsonTool.getBoolean(json_out, "CanSubscribe");
                    // CanCod is optional, unlike ReturnMessage just above it.
                    if (!json_out.isNull("CanCod")) {
                        CanCod = json_out.getString("CanCod");
                    }

                    //Body.data.StyleEntity
                    StyleEntity = new StyleEntity();
                    if (!json_out.isNull("StyleEntity")) {
                        //Body.Data.StyleEntity
                        JSONObject json_In = json_out.getJSONObject("StyleEntity");
                        // Every key from StyleCode through ExpenseValue is required. One missing
                        // key jumps to the outer catch and leaves StyleEntity partly filled. It
                        // also skips KitMain, colors, shipper, comment, promotion and match lists,
                        // pictures and video.
                        StyleEntity.StyleCode = json_In.getString("StyleCode");
                        StyleEntity.BrandCode = json_In.getLong("BrandCode");
                        StyleEntity.ProdLineCode = json_In.getString("ProdLineCode");
                        StyleEntity.StyleInnerCode = json_In.getLong("StyleInnerCode");
                        StyleEntity.StyleName = json_In.getString("StyleName");
                        StyleEntity.StyleClassCode = json_In.getString("StyleClassCode");
                        StyleEntity.Year = json_In.getString("Year");
                        StyleEntity.Season = json_In.getLong("Season");
                        StyleEntity.MarketStrategy = json_In.getLong("MarketStrategy");
                        StyleEntity.SalePrice = json_In.getDouble("SalePrice");
                        StyleEntity.MarketPrice = json_In.getDouble("MarketPrice");
                        StyleEntity.InPrice = json_In.getDouble("InPrice");
                        StyleEntity.HangCardPrice = json_In.getDouble("HangCardPrice");
                        StyleEntity.UnitCode = json_In.getString("UnitCode");
                        StyleEntity.GrossWeight = json_In.getDouble("GrossWeight");
                        StyleEntity.IsDelete = json_In.getLong("IsDelete");
                        StyleEntity.QualityPeriod = json_In.getLong("QualityPeriod");
                        StyleEntity.WarningPeriod = json_In.getLong("WarningPeriod");
                        StyleEntity.IsCheck = json_In.getLong("IsCheck");
                        StyleEntity.DefaultWebSiteCode = json_In.getLong("DefaultWebSiteCode");
                        StyleEntity.RegisterDate = json_In.getString("RegisterDate");
                        StyleEntity.PicUrl = json_In.getString("PicUrl");
                        StyleEntity.IsWebShow = json_In.getLong("IsWebShow");
                        StyleEntity.IsWebSale = json_In.getLong("IsWebSale");
                        StyleEntity.IsKit = json_In.getLong("IsKit");
                        StyleEntity.IsGift = json_In.getLong("IsGift");
                        StyleEntity.CanReturn = json_In.getLong("CanReturn");
                        StyleEntity.BrandName = json_In.getString("BrandName");
                        StyleEntity.WebSiteAddr = json_In.getString("WebSiteAddr");
                        StyleEntity.AttrSaleSize = json_In.getString("AttrSaleSize");
                        StyleEntity.OriginalPrice = json_In.getDouble("OriginalPrice");
                        StyleEntity.CreateTime = json_In.getString("CreateTime");
                        StyleEntity.AttrSaleColor = json_In.getString("AttrSaleColor");
                        StyleEntity.KitType = json_In.getLong("KitType");
                        StyleEntity.KitPrice = json_In.getDouble("KitPrice");
                        StyleEntity.PromoPrice = json_In.getDouble("PromoPrice");
                        StyleEntity.PromoTypes = json_In.getString("PromoTypes");
                        StyleEntity.IsPromo = json_In.getLong("IsPromo");
                        StyleEntity.PromoBeginTime = json_In.getString("PromoBeginTime");
                        StyleEntity.StylePicPath = json_In.getString("StylePicPath");
                        StyleEntity.FirstOnlineTime = json_In.getString("FirstOnlineTime");
                        StyleEntity.SuffTitle = json_In.getString("SuffTitle");
                        StyleEntity.PreTitle = json_In.getString("PreTitle");
                        StyleEntity.JumpTitle = json_In.getString("JumpTitle");
                        StyleEntity.ActPrice = json_In.getDouble("ActPrice");
                        StyleEntity.Version = json_In.getLong("Version");
                        StyleEntity.SalesType = json_In.getString("SalesType");
                        StyleEntity.ShipperCode = json_In.getString("ShipperCode");
                        StyleEntity.ExpenseValue = json_In.getInt("ExpenseValue");
                        // JumpLink has its own try, so a malformed JumpLink only leaves
                        // JumpLinkAction unset and parsing continues with IsPreSale.
                        try {
                            if (!json_In.isNull("JumpLink")) {
                                Action action = new Action();
                                JSONObject json_action = json_In.getJSONObject("JumpLink");
                                // Each Action value is copied only when its key exists, so absent
                                // keys leave Action's defaults in place.
                                if (json_action.has("Url"))
                                    action.Url = json_action.getString("Url");
                                if (json_action.has("StyleCode"))
                                    action.StyleCode = json_action.getString("StyleCode");
                                if (json_action.has("IsKit"))
                                    action.IsKit = json_action.getInt("IsKit");
                                if (json_action.has("PageType"))
                                    action.PageType = json_action.getInt("PageType");
                                if (json_action.has("CN"))
                                    action.CN = json_action.getString("CN");
                                // The action is attached only after all present keys were read
                                // without error.
                                StyleEntity.JumpLinkAction = action;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // IsPreSale is optional; without it StyleEntity keeps its default.
                        if (!json_In.isNull("IsPreSale")) {
                            StyleEntity.IsPreSale = json_In.getInt("IsPreSale");
                        }
                    }

                    if (!json_out.isNull("KitMain")) {
                        // Skipped when KitMain is missing or null, leaving kitMain unchanged.
                        kitMain = KitMain.parseDate(json_out.getJSONObject("KitMain"));
                    }
                    //Data.ListColorSize
                    if (!json_out.isNull("ListColorSize")) {
                        // The list must exist before the call, because setColorSizeList appends to
                        // ColorListForSize and does not create it.
                        ColorListForSize = new ArrayList<>();
                        setColorSizeList(json_out); // 初始化所有颜色及尺码
                    }

                    if (!json_out.isNull("Shipper")) {
                        //Data.Shipper
                        shippner_name = json_out.getJSONObject("Shipper").getString("ShipperName");
                        FullAmt = json_out.getJSONObject("Shipper").getLong("FullAmt");//获取满多少可以减免的金额
                        // optInt makes IsShowMSales 0 when the key is absent.
                        IsShowMSales = json_out.getJSONObject("Shipper").optInt("IsShowMSales", 0);//获取是否显示月销量
                        // The three oversea values are read in order in a try that drops any
                        // failure silently. If OverseaType is missing, OverseaIcon and
                        // listOverseaDesc are not read and stay as before.
                        try {
                            OverseaType = json_out.getJSONObject("Shipper").getInt("OverseaType");//获取出口类型
                            OverseaIcon = json_out.getJSONObject("Shipper").getString("OverseaIcon");
                            // Gson parses the OverseaDesc array text into an ArrayList of
                            // OverseaDesc. The anonymous TypeToken subclass keeps the generic
                            // element type, which a plain class literal would lose.
                            listOverseaDesc = new Gson().fromJson(json_out.getJSONObject("Shipper").getJSONArray("OverseaDesc").toString(), new TypeToken<ArrayList<OverseaDesc>>() {
                            }.getType());
                        } catch (Exception e) {

                        }
                    }
                    // 热门评论
                    topCommentList = new ArrayList<TopComment>();
                    // The result of TopComment.parseData replaces the empty list only when
                    // TopComment is present.
                    if (!json_out.isNull("TopComment")) {
                        //Data.TopComment
                        JSONArray json_top_comment = json_out.getJSONArray("TopComment");
                        topCommentList = TopComment.parseData(json_top_comment);
                    }

                    // Items are collected in a temporary list that is assigned only after the loop
                    // ends. If element 1 of three is not an object, getJSONObject(1) throws and
                    // promotesList stays the empty list, not a one-item list.
                    promotesList = new ArrayList<Promotes>();
                    if (!json_out.isNull("Promotes")) {
                        //Data.Promotes
                        JSONArray jsonArrayPromotes = json_out.getJSONArray("Promotes");
                        ArrayList<Promotes> promotesList_temp = new ArrayList<Promotes>();
                        for (int i = 0; i < jsonArrayPromotes.length(); i++) {
                            JSONObject jsonPromotes = jsonArrayPromotes
                                    .getJSONObject(i);
                            Promotes promotes = Promotes.parseData(jsonPromotes);
                            promotesList_temp.add(promotes);
                        }
                        promotesList = promotesList_temp;
                    }


                    // Same pattern as Promotes: the field is the empty list or the full result,
                    // never a partial one.
                    matchStylesList = new ArrayList<MatchStyles>();
                    if (!json_out.isNull("MatchStyles")) {
                        //Data.MatchStyles
                        JSONArray jsonArrayMatchStyles = json_out.getJSONArray("MatchStyles");
                        ArrayList<MatchStyles> matchStylesList_temp = new ArrayList<MatchStyles>();
                        for (int i = 0; i < jsonArrayMatchStyles.length(); i++) {
                            JSONObject jsonMatchStyles = jsonArrayMatchStyles
                                    .getJSONObject(i);
                            MatchStyles matchStyles = MatchStyles.parseData(jsonMatchStyles);
                            matchStylesList_temp.add(matchStyles);
                        }
                        matchStylesList = matchStylesList_temp;
                    }

                    // Same pattern as Promotes and MatchStyles, built from Data.AttrValueStores.
                    attrValueStoresList = new ArrayList<AttrValueStores>();
                    if (!json_out.isNull("AttrValueStores")) {
                        //Data.AttrValueStores
                        JSONArray jsonArrayAttrValueStores = json_out.getJSONArray("AttrValueStores");
                        ArrayList<AttrValueStores> attrValueStoresList_temp = new ArrayList<AttrValueStores>();
                        for (int i = 0; i < jsonArrayAttrValueStores.length(); i++) {
                            JSONObject jsonAttrValueStores = jsonArrayAttrValueStores
                                    .getJSONObject(i);
                            AttrValueStores attrValueStores = AttrValueStores.parseData(jsonAttrValueStores);
                            attrValueStoresList_temp.add(attrValueStores);
                        }
                        attrValueStoresList = attrValueStoresList_temp;
                    }

                    // Optional; without it BrandStyleCount keeps its earlier value, "" on a fresh
                    // object.
                    if (!json_out.isNull("BrandStyleCount")) {
                        BrandStyleCount = json_out.getString("BrandStyleCount");
                    }

                    //Data.Piclist
                    Piclist = new ArrayList<Picture>();
                    // Unlike the lists above, pictures are added straight to Piclist. If element i
                    // lacks any of its eleven required keys, elements 0 to i-1 stay in the list
                    // and parse stops.
                    if (!json_out.isNull("PicList")) {
                        JSONArray jsonArrayPiclist = json_out.getJSONArray("PicList");
                        for (int i = 0; i < jsonArrayPiclist.length(); i++) {
                            Picture picture = new Picture();
                            picture.ID = jsonArrayPiclist.getJSONObject(i).getLong("ID");
                            picture.PicType = jsonArrayPiclist.getJSONObject(i).getString("PicType");
                            picture.SeqId = jsonArrayPiclist.getJSONObject(i).getLong("SeqId");
                            picture.StyleCode = jsonArrayPiclist.getJSONObject(i).getString("StyleCode");
                            picture.FileName = jsonArrayPiclist.getJSONObject(i).getString("FileName");
                            picture.FullPath = jsonArrayPiclist.getJSONObject(i).getString("FullPath");
                            picture.Description = jsonArrayPiclist.getJSONObject(i).getString("Description");
                            picture.WareCode = jsonArrayPiclist.getJSONObject(i).getString("WareCode");
                            picture.Title = jsonArrayPiclist.getJSONObject(i).getString("Title");
                            picture.ColorCode = jsonArrayPiclist.getJSONObject(i).getString("ColorCode");
                            picture.Version = jsonArrayPiclist.getJSONObject(i).getLong("Version");
                            Piclist.add(picture);
                        }
                    }

                    //Data.HighPiclist
                    highPiclist = new ArrayList<Picture>();
                    // Same eleven required keys as PicList, appended directly to highPiclist with
                    // the same partial-list behavior on failure.
                    if (!json_out.isNull("HighPiclist")) {
                        JSONArray jsonArrayPiclist = json_out.getJSONArray("HighPiclist");
                        for (int i = 0; i < jsonArrayPiclist.length(); i++) {
                            Picture picture = new Picture();
                            picture.ID = jsonArrayPiclist.getJSONObject(i).getLong("ID");
                            picture.PicType = jsonArrayPiclist.getJSONObject(i).getString("PicType");
                            picture.SeqId = jsonArrayPiclist.getJSONObject(i).getLong("SeqId");
                            picture.StyleCode = jsonArrayPiclist.getJSONObject(i).getString("StyleCode");
                            picture.FileName = jsonArrayPiclist.getJSONObject(i).getString("FileName");
                            picture.FullPath = jsonArrayPiclist.getJSONObject(i).getString("FullPath");
                            picture.Description = jsonArrayPiclist.getJSONObject(i).getString("Description");
                            picture.WareCode = jsonArrayPiclist.getJSONObject(i).getString("WareCode");
                            picture.Title = jsonArrayPiclist.getJSONObject(i).getString("Title");
                            picture.ColorCode = jsonArrayPiclist.getJSONObject(i).getString("ColorCode");
                            picture.Version = jsonArrayPiclist.getJSONObject(i).getLong("Version");
                            highPiclist.add(picture);
                        }
                    }

                    // KitCode is read before MatchKitPrmCode, so a missing KitCode leaves both
                    // unset. The failure is printed and not rethrown.
                    try {
                        KitCode = json_out.getString("KitCode");
                        MatchKitPrmCode = json_out.getString("MatchKitPrmCode");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // PreSale is rebuilt by Gson from the object's JSON text. Any failure is
                    // swallowed, leaving the field as it was.
                    if (!json_out.isNull("PreSale")) {
                        try {
                            PreSale = new Gson().fromJson(json_out.getJSONObject("PreSale").toString(), PreSale.class);
                        } catch (Exception e) {

                        }
                    }
                    if (!json_out.isNull("StyleVideo")) {
                        try {
                            // getString after a non-null check. The catch still resets StyleVideo
                            // to "" if the read fails.
                            StyleVideo = json_out.getString("StyleVideo");
                            LogUtils.d("StyleVideo = " + StyleVideo);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage(), e);
                            StyleVideo = "";
                        }
                    } else {
                        StyleVideo = "";
                    }
                    if (!json_out.isNull("AppVideoAutoPlay")) {
                        try {
                            // optInt itself does not throw, so a non-numeric value gives 0 through
                            // its default rather than through the catch.
                            AppVideoAutoPlay = json_out.optInt("AppVideoAutoPlay", 0);
                            LogUtils.d("AppVideoAutoPlay = " + AppVideoAutoPlay);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage(), e);
                            AppVideoAutoPlay = 0;
                        }
                    } else {
                        AppVideoAutoPlay = 0;
                    }
                    // The server key is "Vision"; its int value is stored in Version.
                    if (!json_out.isNull("Vision")) {
                        try {
                            Version = json_out.getInt("Vision");
                            LogUtils.d("Version = " + Version);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage(), e);
                            Version = 0;
                        }
                    } else {
                        Version = 0;
                    }
                    if (!json_out.isNull("PreSale")) {
                        BrandStyleCount = json_out.getString("BrandStyleCount");
                    }
                }
            }
        } catch (JSONException e) {
            // Every JSONException from the reads above lands here, so parse never throws to its
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * ColorListForSize must be non-null before this call; colors are appended, not replaced. Only
     * the first element of ListColorSize is used, through its ColorArr. For example,
     * [{ColorArr:[{ColorCode:"01",SpecArr:[{Spec:"M"},{Spec:"L"}]}]}] (other keys omitted) gives
     * one Color holding two Sizes.
     */
    protected void setColorSizeList(JSONObject json_data) {
        try {
            // Starts empty, so a missing or empty ListColorSize adds no colors and throws nothing.
            JSONArray jray = new JSONArray();
            if (!json_data.isNull("ListColorSize")) {
                if (json_data.getJSONArray("ListColorSize").length() > 0) {
                    jray = json_data.getJSONArray("ListColorSize").getJSONObject(0).getJSONArray("ColorArr");
                }
            }
            for (int i = 0; i < jray.length(); i++) {
                Color color = new Color();
                // ColorCode, ColorName and ColorPic are required. ColorPic is stored as FullPath,
                // and Color.StyleCode is not set here.
                color.ColorCode = jray.getJSONObject(i).getString("ColorCode");
                color.ColorName = jray.getJSONObject(i).getString("ColorName");
                color.FullPath = jray.getJSONObject(i).getString("ColorPic");
                color.SizeList = new ArrayList<Size>();
                // SpecArr is required for every color. Spec is stored as SpecName, and WareDes
                // uses optString, so it becomes "" when absent.
                for (int j = 0; j < jray.getJSONObject(i).getJSONArray("SpecArr").length(); j++) {
                    JSONArray sjray = jray.getJSONObject(i).getJSONArray("SpecArr");
                    Size size = new Size();
                    size.SpecName = sjray.getJSONObject(j).getString("Spec");
                    size.WareCode = sjray.getJSONObject(j).getString("WareCode");
                    size.ActiveQty = sjray.getJSONObject(j).getLong("ActiveQty");
                    size.DiffInDays = sjray.getJSONObject(j).getLong("DiffInDays");
                    size.WareDes = sjray.getJSONObject(j).optString("WareDes");
                    color.SizeList.add(size);
                }
                // A color is appended only after all its sizes are read. A failure inside a color
                // drops that color but keeps the colors added before it.
                ColorListForSize.add(color);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Key names for the style-level values; getFields1 joins them with commas in this exact order.
     */
    private final String[] fields1 = {"StyleCode", "BrandCode", // 品牌代码
            "ProdLineCode", "StyleInnerCode", "StyleName", "StyleClassCode",
            "Year", // 年份
            "Season", // 季节
            "MarketStrategy", // 策略
            "SalePrice",// 售价
            "MarketPrice", // 市场价
            "InPrice", // 扣率
            "HangCardPrice", // 吊牌价
            "UnitCode", "GrossWeight", "IsDelete", "QualityPeriod",// 有限期
            "WarningPeriod", // 警戒期
            "IsCheck", // 是否审核
            "DefaultWebSiteCode", // 默认网址代码
            "RegisterDate", // 注册日期
            "PicUrl", // 缩略图
            "IsWebShow", // 网店是否显示
            "IsWebSale", // 网店是否销售
            "IsKit", // 是否搭配
            "IsGift", // 是否赠品
            "CanReturn", // 是否可退货
            "BrandName", // 品牌名
            "WebSiteAddr", "AttrSaleSize",// 尺码属性
            "OriginalPrice", // 原价
            "CreateTime", // 创建时间
            "AttrSaleColor", // 颜色属性
            "KitType", // 套装类型
            "PromoPrice", // 促销价
            "PromoTypes", // 促销类型
            "IsPromo", // 是否促销
            "PromoBeginTime",// 促销开始时间
            "StylePicPath", // 商品缩略图json数组
            "FirstOnlineTime",// 上架时间
            "SuffTitle", // 后缀
            "PreTitle",//前缀
            "ActPrice",//活动价
            "Version",//版本
            "SalesType",
            "shippercode"};
    /**
     * "StyleCode" appears twice here, and getfields keeps duplicates, so it appears twice in
     * getFields2's output.
     */
    private final String[] fields2 = {"WareCode",
            "ColorCode", // 颜色代码
            "ColorName",// 颜色名称
            "SpecName", "SpecCode", "FullPath", "StyleCode",
            "Sort", "PicType", "IsWebShow", "IsWebSale", "ActiveQty",// 库存
            "ActiveQtyInfo", "StyleCode",// 样式代码
            "NextArriveDate",// 下一批到货日期
            "StylePicPath",// 商品缩略图json数组
            "ShowSort"};// 显示排序
    /**
     * The same key names parse reads for each picture, in the same order.
     */
    private final String[] fields3 = {"ID", "PicType", "SeqId", "StyleCode",
            "FileName", "FullPath", "Description", "WareCode", "Title",
            "ColorCode",//颜色代码
            "Version"};
    /**
     * Three key names joined by getFields4 into "PrmCode,StyleCode,IsStop".
     */
    private final String[] fields4 = {"PrmCode",// 促销代码
            "StyleCode",// 商品代码
            "IsStop"};


    //Data.OverseaType 出口类型
    private int OverseaType;

    /**
     * 0 unless Data.Shipper.OverseaType was read.
     */
    public int getOverseaType() {
        return OverseaType;
    }

    public void setOverseaType(int overseaType) {
        OverseaType = overseaType;
    }

    //Data.OverseaIcon 跨境商品的ICON
    private String OverseaIcon;

    /**
     * Null unless OverseaType and OverseaIcon were both read from Shipper.
     */
    public String getOverseaIcon() {
        return OverseaIcon;
    }

    public void setOverseaIcon(String overseaIcon) {
        OverseaIcon = overseaIcon;
    }


    //Data.OverseaDesc 跨境商品的描述
    private List<OverseaDesc> listOverseaDesc;

    /**
     * Null when Shipper, OverseaType, OverseaIcon or OverseaDesc is missing; otherwise the list
     * Gson built.
     */
    public List<OverseaDesc> getListOverseaDesc() {
        return listOverseaDesc;
    }

    public void setListOverseaDesc(List<OverseaDesc> listOverseaDesc) {
        this.listOverseaDesc = listOverseaDesc;
    }

    /**
     * Parcelable color with its sizes. writeToParcel and createFromParcel must use the same field
     * order, or the fields come back shifted.
     */
    public static class Color implements Parcelable {
        public static final Parcelable.Creator<Color> CREATOR = new Creator<Color>() {

            @Override
            public Color[] newArray(int size) {
                return new Color[size];
            }

            @Override
            public Color createFromParcel(Parcel in) {
                // Reads StyleCode, ColorCode, ColorName, FullPath, then SizeList, matching
                // writeToParcel.
                Color color = new Color();
                color.StyleCode = in.readString();
                color.ColorCode = in.readString();
                color.ColorName = in.readString();
                color.FullPath = in.readString();
                // The Size class loader lets readArrayList recreate each Size through
                // Size.CREATOR.
                color.SizeList = in.readArrayList(Size.class.getClassLoader());
                return color;
            }
        };
        /**
         * Not set by setColorSizeList, so colors built by parse have a null StyleCode.
         */
        public String StyleCode;
        /**
         * 颜色代码
         */
        public String ColorCode;
        /**
         * 颜色名称
         */
        public String ColorName;
        /**
         * 颜色图片地址
         */
        public String FullPath;
        /**
         * 相同颜色不同尺寸
         */
        public ArrayList<Size> SizeList;

        /**
         * SizeList prints through ArrayList.toString. Size has no toString override, so each size
         * shows as the default object text.
         */
        @Override
        public String toString() {
            return "Color [StyleCode=" + StyleCode + ", ColorCode=" + ColorCode
                    + ", ColorName=" + ColorName + ", FullPath=" + FullPath
                    + ", SizeList=" + SizeList + "]";
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(StyleCode);
            dest.writeString(ColorCode);
            dest.writeString(ColorName);
            dest.writeString(FullPath);
            // writeList writes each Size as a Parcelable, which createFromParcel reads back with
            // readArrayList.
            dest.writeList(SizeList);
        }

    }

    /**
     * Stock row for one size of one color. writeToParcel and Size(Parcel) share the order
     * WareCode, SpecName, ActiveQty, DiffInDays, WareDes.
     */
    public static class Size implements Parcelable {
        public String WareCode;
        /**
         * 尺码名称
         */
        public String SpecName;

        /**
         * Comes from SpecArr.ActiveQty, which setColorSizeList requires.
         */
        public long ActiveQty;

        public long DiffInDays;
        /**
         * "" when the JSON has no WareDes, because optString is used.
         */
        public String WareDes;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(WareCode);
            dest.writeString(SpecName);
            dest.writeLong(ActiveQty);
            dest.writeLong(DiffInDays);
            dest.writeString(WareDes);
        }

        public static final Parcelable.Creator<Size> CREATOR = new Creator<Size>() {

            @Override
            public Size[] newArray(int size) {
                return new Size[size];
            }

            @Override
            public Size createFromParcel(Parcel in) {
                // Delegates to the protected constructor so the read order lives in one place.
                return new Size(in);
            }
        };

        /**
         * Used by setColorSizeList, which sets the fields one by one.
         */
        public Size() {
        }

        protected Size(Parcel in) {
            WareCode = in.readString();
            SpecName = in.readString();
            ActiveQty = in.readLong();
            DiffInDays = in.readLong();
            WareDes = in.readString();
        }

    }

    /**
     * getFields1 to getFields4 each hand one fixed array to getfields.
     */
    public String getFields1() {
        return getfields(fields1);
    }

    public String getFields2() {
        return getfields(fields2);
    }

    public String getFields3() {
        return getfields(fields3);
    }

    public String getFields4() {
        return getfields(fields4);
    }

    /**
     * Appends each name plus a comma, then drops the final comma. {"ID","PicType"} becomes
     * "ID,PicType,", which is trimmed to "ID,PicType". An empty array leaves the builder empty,
     * and the length check skips the delete, so the result is "".
     */
    private String getfields(String[] fields) {
        StringBuilder sb = new StringBuilder();
        for (String s : fields) {
            sb.append(s).append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Omits RemainSeconds, the sale counts, the video values, Version, the oversea values,
     * IsShowMSales and PreSale. It adds the four key-name arrays.
     */
    @Override
    public String toString() {
        return "NewProductDetailEntity [Code=" + Code + ", Message=" + Message
                + ", StyleEntity=" + StyleEntity + ", Piclist=" + Piclist
                + ", highPiclist=" + highPiclist + ", countstar="
                + countstar + ", commentPoint=" + commentPoint
                + ", isseckill=" + isseckill + ", priceType=" + priceType
                + ", IsError=" + IsError + ", prmCode=" + prmCode
                + ", KitCode=" + KitCode + ", ColorListForSize="
                + ColorListForSize + ", shippner_name=" + shippner_name
                + ", FullAmt=" + FullAmt + ", ReturnMessage=" + ReturnMessage
                + ", MatchKitPrmCode=" + MatchKitPrmCode + ", CanSubscribe=" + CanSubscribe
                + ", cartItemCount=" + cartItemCount + ", topCommentList="
                + topCommentList + ", matchStylesList=" + matchStylesList
                + ", attrValueStoresList=" + attrValueStoresList
                + ", promotesList=" + promotesList + ", kitMain=" + kitMain
                + ", CanCod=" + CanCod + ", IsFavorite=" + IsFavorite
                + ", BrandStyleCount=" + BrandStyleCount + ", fields1="
                + Arrays.toString(fields1) + ", fields2="
                + Arrays.toString(fields2) + ", fields3="
                + Arrays.toString(fields3) + ", fields4="
                + Arrays.toString(fields4) + "]";
    }

    public int IsShowMSales;
    public PreSale PreSale;

}
