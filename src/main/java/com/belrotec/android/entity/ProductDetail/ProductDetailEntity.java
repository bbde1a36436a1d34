/*
 * Holds a product-detail response and fills it from JSON through parse, which reads the top-level
 * IsError flag, then Code and Message from Body, then the fields under Body.Data. From Data, parse
 * builds a StyleEntity, two Picture lists, the color-and-size list through setColorSizeList, and
 * the shipper values. It stores each of these in this object's fields, where the getters and
 * public fields expose them. Size and Color implement Parcelable, each writing and reading its
 * fields in one fixed order. The getFieldsN methods turn fixed key arrays into comma-joined
 * strings.
 */
package com.belrotec.android.entity.ProductDetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailEntity {

    /**
     * Read in its own try block, so a missing or non-boolean IsError only prints a stack trace and
     * parsing of Body still goes on; the flag then keeps its previous value, false on a fresh
     * instance.
     */
    public boolean IsError;
    public String Code;
    public String Message;

    private String ReturnMessage;
    private StyleEntity StyleEntity;

    /**
     * Filled from Data.shipper.FullAmt; stays 0 on a fresh instance when shipper is absent or its
     * read fails.
     */
    private long FullAmt;

    public String getShippner_name() {
        return shippner_name;
    }

    /**
     * Shipper name from Data.shipper.ShipperName; null until a parse finds it.
     */
    private String shippner_name;

    public long getFullAmt() {
        return FullAmt;
    }

    public String getReturnMessage() {
        return ReturnMessage;
    }

    public StyleEntity getStyleEntity() {
        return StyleEntity;
    }

    public ArrayList<Picture> getHighPiclist() {
        return highPiclist;
    }

    public ArrayList<Picture> getPiclist() {
        return Piclist;
    }

    /**
     * Each picture list is built only when its key is non-null in Data, so its getter returns null
     * otherwise; items keep the order of the JSON array.
     */
    private ArrayList<Picture> highPiclist;
    private ArrayList<Picture> Piclist;
    /**
     * Colors of the first ListColorSize entry, each with its sizes; replaced on each
     * setColorSizeList call and null if ListColorSize was never present.
     */
    public ArrayList<Color> ColorListForSize;

    private long countstar;
    private double commentPoint;
    private boolean isseckill;
    private String priceType;

    public long getCountstar() {
        return countstar;
    }

    public double getCommentPoint() {
        return commentPoint;
    }

    public boolean isIsseckill() {
        return isseckill;
    }

    public String getPriceType() {
        return priceType;
    }

    public boolean isIsError() {
        return IsError;
    }

    public ProductDetailEntity() {

    }

    /**
     * Expects a response shaped as {IsError, Body:{Code, Message, Data:{...}}}. Keys read with
     * getString, getLong, getDouble or getJSONObject are required: the first one that is missing
     * or mistyped throws a JSONException, which the outer catch prints, so every later step is
     * skipped and the remaining fields keep their earlier values. Keys guarded by isNull are
     * optional and are skipped or given a default.
     */
    public void parse(JSONObject json) {

        try {
            //判断是否报错
            IsError = json.getBoolean("IsError");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (!json.isNull("Body")) {

                // Code and Message are required once Body is present; if either is missing, the
                // parse ends here without reading Data.
                Code = json.getJSONObject("Body").getString("Code");
                Message = json.getJSONObject("Body").getString("Message");
                // isNull is true both for an absent key and for an explicit JSON null, so either
                // form skips all of Data.
                if (!json.isNull("Body") && !json.getJSONObject("Body").isNull("Data")) {

                    JSONObject Data = json.getJSONObject("Body").getJSONObject("Data");
                    // Countstar is required; without it none of the later Data fields are read.
                    countstar = Data.getLong("Countstar");
                    //商品评分
                    if (!Data.isNull("commentPoint")) {
                        commentPoint = Data.getDouble("commentPoint");
                    } else
                        commentPoint = 0;

                    if (!Data.isNull("isseckill"))
                        isseckill = Data.getBoolean("isseckill");
                    else
                        isseckill = false;

                    if (!Data.isNull("priceType"))
                        priceType = Data.getString("priceType");
                    else
                        priceType = "";
                    if (!Data.isNull("prmCode"))
                        prmCode = Data.getString("prmCode");
                    else
                        prmCode = "";
                    // ReturnMessage is required, and it is read before the style, pictures and kit
                    // codes.
                    ReturnMessage = Data.getString("ReturnMessage");
                    if (!Data.isNull("styleentity")) {
                        JSONObject entityObject = Data.getJSONObject("styleentity");
                        // Inside this block the simple name StyleEntity refers to the field, not
                        // the type, so each assignment writes to this new instance. The instance
                        // is stored before its fields are read, so a missing key below leaves a
                        // partly filled object reachable through getStyleEntity and skips the rest
                        // of the parse.
                        StyleEntity = new StyleEntity();

                        // Every style key is read with a strict getter, so all of them must be
                        // present and of the right type for the colors, shipper, pictures and kit
                        // codes to be read.
                        StyleEntity.StyleCode = entityObject.getString("StyleCode");
                        StyleEntity.BrandCode = entityObject.getLong("BrandCode");
                        StyleEntity.ProdLineCode = entityObject.getString("ProdLineCode");
                        StyleEntity.StyleInnerCode = entityObject.getLong("StyleInnerCode");
                        StyleEntity.StyleName = entityObject.getString("StyleName");
                        StyleEntity.StyleClassCode = entityObject.getString("StyleClassCode");
                        StyleEntity.Year = entityObject.getString("Year");
                        StyleEntity.Season = entityObject.getLong("Season");
                        StyleEntity.MarketStrategy = entityObject.getLong("MarketStrategy");
                        StyleEntity.SalePrice = entityObject.getDouble("SalePrice");
                        StyleEntity.MarketPrice = entityObject.getDouble("MarketPrice");
                        StyleEntity.InPrice = entityObject.getDouble("InPrice");
                        StyleEntity.HangCardPrice = entityObject.getDouble("HangCardPrice");
                        StyleEntity.UnitCode = entityObject.getString("UnitCode");
                        StyleEntity.GrossWeight = entityObject.getDouble("GrossWeight");
                        StyleEntity.IsDelete = entityObject.getLong("IsDelete");
                        StyleEntity.QualityPeriod = entityObject.getLong("QualityPeriod");
                        StyleEntity.WarningPeriod = entityObject.getLong("WarningPeriod");
                        StyleEntity.IsCheck = entityObject.getLong("IsCheck");
                        StyleEntity.DefaultWebSiteCode = entityObject.getLong("DefaultWebSiteCode");
                        StyleEntity.RegisterDate = entityObject.getString("RegisterDate");
                        StyleEntity.PicUrl = entityObject.getString("PicUrl");
                        StyleEntity.IsWebShow = entityObject.getLong("IsWebShow");
                        StyleEntity.IsWebSale = entityObject.getLong("IsWebSale");
                        StyleEntity.IsKit = entityObject.getLong("IsKit");
                        StyleEntity.IsGift = entityObject.getLong("IsGift");
                        StyleEntity.CanReturn = entityObject.getLong("CanReturn");
                        StyleEntity.BrandName = entityObject.getString("BrandName");
                        StyleEntity.WebSiteAddr = entityObject.getString("WebSiteAddr");
                        StyleEntity.AttrSaleSize = entityObject.getString("AttrSaleSize");
                        StyleEntity.OriginalPrice = entityObject.getDouble("OriginalPrice");
                        StyleEntity.CreateTime = entityObject.getString("CreateTime");
                        StyleEntity.AttrSaleColor = entityObject.getString("AttrSaleColor");
                        StyleEntity.KitType = entityObject.getLong("KitType");
                        StyleEntity.KitPrice = entityObject.getDouble("KitPrice");
                        StyleEntity.PromoPrice = entityObject.getDouble("PromoPrice");
                        StyleEntity.PromoTypes = entityObject.getString("PromoTypes");
                        StyleEntity.IsPromo = entityObject.getLong("IsPromo");
                        StyleEntity.PromoBeginTime = entityObject.getString("PromoBeginTime");
                        StyleEntity.StylePicPath = entityObject.getString("StylePicPath");
                        StyleEntity.FirstOnlineTime = entityObject.getString("FirstOnlineTime");
                        StyleEntity.SuffTitle = entityObject.getString("SuffTitle");
                        StyleEntity.PreTitle = entityObject.getString("PreTitle");
                        StyleEntity.ActPrice = entityObject.getDouble("ActPrice");
                        StyleEntity.Version = entityObject.getLong("Version");

                        StyleEntity.SalesType = entityObject.getString("SalesType");
                        StyleEntity.ShipperCode = entityObject.getString("ShipperCode");

                    }
                    // setColorSizeList catches its own JSONException, so a malformed color list
                    // does not stop the shipper, pictures or kit codes from being read.
                    if (!Data.isNull("ListColorSize")) {
                        setColorSizeList(Data);
                    }

                    // Any failure in the shipper block is swallowed. If ShipperName is read but
                    // FullAmt is not, the name is kept and FullAmt keeps its earlier value.
                    if (!Data.isNull("shipper")) {
                        try
                        {
                            JSONObject shipperObject = Data.getJSONObject("shipper");
                            shippner_name = shipperObject.getString("ShipperName");


                            FullAmt = Data.getJSONObject("shipper").getLong("FullAmt");

                        }catch(Exception e)
                        {

                        }

                    }

                    // A missing or mistyped key in any picture item throws out of the whole parse.
                    // Piclist then holds only the items added before that one, and highPiclist and
                    // the kit codes are skipped.
                    if (!Data.isNull("piclist")) {
                        JSONArray remarkArray = Data.getJSONArray("piclist");

                        Piclist = new ArrayList<Picture>();
                        for (int i = 0; i < remarkArray.length(); i++) {
                            Picture entity = new Picture();

                            entity.ID = remarkArray.getJSONObject(i).getLong("ID");
                            entity.PicType = remarkArray.getJSONObject(i).getString("PicType");
                            entity.SeqId = remarkArray.getJSONObject(i).getLong("SeqId");
                            entity.StyleCode = remarkArray.getJSONObject(i).getString("StyleCode");
                            entity.FileName = remarkArray.getJSONObject(i).getString("FileName");
                            entity.FullPath = remarkArray.getJSONObject(i).getString("FullPath");
                            entity.Description = remarkArray.getJSONObject(i).getString("Description");
                            entity.WareCode = remarkArray.getJSONObject(i).getString("WareCode");
                            entity.Title = remarkArray.getJSONObject(i).getString("Title");
                            entity.ColorCode = remarkArray.getJSONObject(i).getString("ColorCode");
                            entity.Version = remarkArray.getJSONObject(i).getLong("Version");
                            Piclist.add(entity);
                        }
                    }

                    // Same item layout and same failure behaviour as piclist, stored in a separate
                    // list.
                    if (!Data.isNull("highPiclist")) {
                        JSONArray remarkArray = Data.getJSONArray("highPiclist");

                        highPiclist = new ArrayList<Picture>();
                        for (int i = 0; i < remarkArray.length(); i++) {
                            Picture entity = new Picture();

                            entity.ID = remarkArray.getJSONObject(i).getLong("ID");
                            entity.PicType = remarkArray.getJSONObject(i).getString("PicType");
                            entity.SeqId = remarkArray.getJSONObject(i).getLong("SeqId");
                            entity.StyleCode = remarkArray.getJSONObject(i).getString("StyleCode");
                            entity.FileName = remarkArray.getJSONObject(i).getString("FileName");
                            entity.FullPath = remarkArray.getJSONObject(i).getString("FullPath");
                            entity.Description = remarkArray.getJSONObject(i).getString("Description");
                            entity.WareCode = remarkArray.getJSONObject(i).getString("WareCode");
                            entity.Title = remarkArray.getJSONObject(i).getString("Title");
                            entity.ColorCode = remarkArray.getJSONObject(i).getString("ColorCode");
                            entity.Version = remarkArray.getJSONObject(i).getLong("Version");
                            highPiclist.add(entity);
                        }
                    }

                    // Both kit codes are required and read last, so they are set only when every
                    // earlier required step succeeded.
                    KitCode = Data.getString("KitCode");
                    MatchKitPrmCode = Data.getString("MatchKitPrmCode");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Set only by parse: prmCode becomes an empty string when absent, while KitCode and
     * MatchKitPrmCode stay null if parse stops before its last step.
     */
    public String MatchKitPrmCode;
    public String prmCode;
    public String KitCode;

    /**
     * Reads ListColorSize[0].ColorArr into ColorListForSize and ignores any later ListColorSize
     * entries. Each color needs ColorCode, ColorName and ColorPic, which is stored in FullPath,
     * plus a SpecArr of sizes; StyleCode of each Color is not set here. On a JSONException the
     * list keeps the colors completed so far, and the color whose sizes failed is dropped because
     * it is added only after its size loop.
     */
    protected void setColorSizeList(JSONObject Data) {
        try {
            // A fresh list replaces the old one on each call, so earlier colors are discarded even
            // when the read below fails at once.
            ColorListForSize = new ArrayList<Color>();
            JSONArray delegateStack = Data.getJSONArray("ListColorSize").getJSONObject(0).getJSONArray("ColorArr");
            for (int i = 0; i < delegateStack.length(); i++) {
                Color entity = new Color();

                entity.ColorCode = delegateStack.getJSONObject(i).getString("ColorCode");
                entity.ColorName = delegateStack.getJSONObject(i).getString("ColorName");
                entity.FullPath = delegateStack.getJSONObject(i).getString("ColorPic");


                entity.SizeList = new ArrayList<Size>();
                // SpecArr is looked up again for each size; every spec needs Spec, WareCode,
                // ActiveQty and DiffInDays.
                for (int j = 0; j < delegateStack.getJSONObject(i).getJSONArray("SpecArr").length(); j++) {
                    JSONArray SpecArr = delegateStack.getJSONObject(i).getJSONArray("SpecArr");
                    Size sub = new Size();

                    sub.SpecName = SpecArr.getJSONObject(j).getString("Spec");
                    sub.WareCode = SpecArr.getJSONObject(j).getString("WareCode");
                    sub.ActiveQty = SpecArr.getJSONObject(j).getLong("ActiveQty");
                    sub.DiffInDays = SpecArr.getJSONObject(j).getLong("DiffInDays");
                    // WareDes is optional: optString yields an empty string when the key is
                    // absent.
                    sub.WareDes = SpecArr.getJSONObject(j).optString("WareDes");
                    entity.SizeList.add(sub);
                }
                ColorListForSize.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One entry of a color's SpecArr, with the JSON Spec value stored in SpecName.
     */
    public static class Size implements Parcelable {
        public String WareCode;
        public String SpecName;
        public long ActiveQty;
        public long DiffInDays;
        public String WareDes;


        public static final Creator<Size> CREATOR = new Creator<Size>() {
            @Override
            public Size createFromParcel(Parcel in) {
                return new Size(in);
            }

            @Override
            public Size[] newArray(int size) {
                return new Size[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor below reads the same five values in this same sequence (String,
         * String, long, long, String); changing one side without the other shifts every field read
         * back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(WareCode);
            dest.writeString(SpecName);
            dest.writeLong(ActiveQty);
            dest.writeLong(DiffInDays);
            dest.writeString(WareDes);
        }

        public Size() {
            super();
        }

        /**
         * Reads in the exact order of writeToParcel: WareCode, SpecName, ActiveQty, DiffInDays,
         * WareDes.
         */
        protected Size(Parcel in) {
            WareCode = in.readString();
            SpecName = in.readString();
            ActiveQty = in.readLong();
            DiffInDays = in.readLong();
            WareDes = in.readString();
        }
    }

    /**
     * One color with its sizes, built by setColorSizeList; FullPath holds the ColorPic value.
     */
    public static class Color implements Parcelable {
        public String StyleCode;
        public String ColorCode;
        public String ColorName;
        public String FullPath;
        public ArrayList<Size> SizeList;

        @Override
        public String toString() {
            return "Color [StyleCode=" + StyleCode + ", ColorCode=" + ColorCode
                    + ", ColorName=" + ColorName + ", FullPath=" + FullPath
                    + ", SizeList=" + SizeList + "]";
        }

        public String getStyleCode() {
            return StyleCode;
        }

        public void setStyleCode(String styleCode) {
            StyleCode = styleCode;
        }

        public String getColorCode() {
            return ColorCode;
        }

        public void setColorCode(String colorCode) {
            ColorCode = colorCode;
        }

        public String getColorName() {
            return ColorName;
        }

        public void setColorName(String colorName) {
            ColorName = colorName;
        }

        public String getFullPath() {
            return FullPath;
        }

        public void setFullPath(String fullPath) {
            FullPath = fullPath;
        }

        public ArrayList<Size> getSizeList() {
            return SizeList;
        }

        public void setSizeList(ArrayList<Size> sizeList) {
            SizeList = sizeList;
        }

        /**
         * Rebuilds a Color by reading the four strings and then the size list, in the order
         * writeToParcel writes them.
         */
        public static final Creator<Color> CREATOR = new Creator<Color>() {
            @Override
            public Color createFromParcel(Parcel source) {
                Color entity = new Color();
                entity.StyleCode = source.readString();
                entity.ColorCode = source.readString();
                entity.ColorName = source.readString();
                entity.FullPath = source.readString();
                // writeList stores each Size together with its class name, so readArrayList needs
                // a class loader that can load Size in order to find its CREATOR.
                entity.SizeList = source.readArrayList(Size.class.getClassLoader());
                return entity;
            }

            @Override
            public Color[] newArray(int size) {
                return null;
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(StyleCode);
            dest.writeString(ColorCode);
            dest.writeString(ColorName);
            dest.writeString(FullPath);
            // SizeList is written as a generic list, matching the readArrayList call in CREATOR.
            dest.writeList(SizeList);
        }
    }

    /**
     * Fixed key-name lists that parse does not use; they are only turned into comma-joined strings
     * by the getFieldsN methods.
     */
    private final String[] fields1 = new String[]{"StyleCode", "BrandCode", "ProdLineCode",
            "StyleInnerCode", "StyleName", "StyleClassCode", "Year",
            "Season", "MarketStrategy", "SalePrice", "MarketPrice",
            "InPrice", "HangCardPrice", "UnitCode", "GrossWeight",
            "IsDelete", "QualityPeriod", "WarningPeriod", "IsCheck",
            "DefaultWebSiteCode", "RegisterDate", "PicUrl", "IsWebShow",
            "IsWebSale", "IsKit", "IsGift", "CanReturn", "BrandName",
            "WebSiteAddr", "AttrSaleSize", "OriginalPrice", "CreateTime",
            "AttrSaleColor", "KitType", "PromoPrice", "PromoTypes", "IsPromo",
            "PromoBeginTime", "StylePicPath", "FirstOnlineTime",
            "SuffTitle", "PreTitle", "ActPrice", "Version", "SalesType", "shippercode"};
    private final String[] fields2 = new String[]{"WareCode", "ColorCode",
            "ColorName", "SpecName", "SpecCode", "FullPath",
            "StyleCode", "Sort", "PicType", "IsWebShow",
            "IsWebSale", "ActiveQty", "ActiveQtyInfo", "StyleCode",
            "NextArriveDate", "StylePicPath", "ShowSort"};
    private final String[] fields3 = new String[]{"ID", "PicType", "SeqId", "StyleCode",
            "FileName", "FullPath", "Description", "WareCode",
            "Title", "ColorCode", "Version"};
    private final String[] fields4 = new String[]{"PrmCode", "StyleCode", "IsStop"};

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
     * Joins the array in order with commas and then drops the trailing comma; duplicates are kept.
     * For {"PrmCode","StyleCode","IsStop"} the builder holds "PrmCode,StyleCode,IsStop," and the
     * result is "PrmCode,StyleCode,IsStop".
     */
    private String getfields(String[] fields1) {
        StringBuilder builder = new StringBuilder();
        for (String field : fields1) {
            builder.append(field).append(",");
        }
        // Guards the empty array: the builder stays empty, so the result is an empty string
        // instead of a failed delete.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
