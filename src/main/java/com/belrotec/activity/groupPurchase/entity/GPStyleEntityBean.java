/*
 * Holds one record of 54 fields filled by Gson from JSON and carries it across a Parcel.
 * writeToParcel writes every field in declaration order with the call that matches its Java type,
 * and the Parcel constructor, reached through CREATOR, reads them back in that exact sequence. No
 * field is derived or checked here: values stay as parsed, text stays text, and numbers stay ints
 * or doubles. toString turns the current state back into JSON under the same keys.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPStyleEntityBean implements Parcelable {
    @SerializedName("StyleCode")
    public String StyleCode;
    /**
     * BrandCode and StyleInnerCode are ints while StyleCode and ProdLineCode are Strings. The
     * Parcel calls follow each declared type, so changing a field's type means changing both its
     * write and its read.
     */
    @SerializedName("BrandCode")
    public int BrandCode;
    @SerializedName("ProdLineCode")
    public String ProdLineCode;
    @SerializedName("StyleInnerCode")
    public int StyleInnerCode;
    @SerializedName("WareTypeName")
    public String WareTypeName;
    @SerializedName("StyleName")
    public String StyleName;
    @SerializedName("StyleClassCode")
    public String StyleClassCode;
    /**
     * Year is text while Season is an int, so they travel through writeString and writeInt
     * respectively.
     */
    @SerializedName("Year")
    public String Year;
    @SerializedName("Season")
    public int Season;
    @SerializedName("MarketStrategy")
    public int MarketStrategy;
    /**
     * The six price fields from SalePrice to HangCardPrice are doubles written one after another.
     * Their order must be identical in writeToParcel and in the Parcel constructor, because
     * readDouble simply takes the next eight bytes.
     */
    @SerializedName("SalePrice")
    public double SalePrice;
    @SerializedName("MarketPrice")
    public double MarketPrice;
    @SerializedName("OriginalPrice")
    public double OriginalPrice;
    @SerializedName("ActPrice")
    public double ActPrice;
    @SerializedName("InPrice")
    public double InPrice;
    @SerializedName("HangCardPrice")
    public double HangCardPrice;
    @SerializedName("UnitCode")
    public String UnitCode;
    @SerializedName("GrossWeight")
    public double GrossWeight;
    /**
     * The Is- and Can- prefixed fields are declared int, not boolean, so Gson fills them from JSON
     * numbers and they cross the Parcel with writeInt.
     */
    @SerializedName("IsDelete")
    public int IsDelete;
    @SerializedName("QualityPeriod")
    public int QualityPeriod;
    @SerializedName("WarningPeriod")
    public int WarningPeriod;
    @SerializedName("IsCheck")
    public int IsCheck;
    @SerializedName("DefaultWebSiteCode")
    public int DefaultWebSiteCode;
    /**
     * RegisterDate, CreateTime, PromoBeginTime and FirstOnlineTime keep the JSON text as it is;
     * nothing in this class parses them into times.
     */
    @SerializedName("RegisterDate")
    public String RegisterDate;
    @SerializedName("PicUrl")
    public String PicUrl;
    @SerializedName("IsWebShow")
    public int IsWebShow;
    @SerializedName("IsWebSale")
    public int IsWebSale;
    @SerializedName("IsKit")
    public int IsKit;
    @SerializedName("IsGift")
    public int IsGift;
    @SerializedName("CanReturn")
    public int CanReturn;
    @SerializedName("BrandName")
    public String BrandName;
    @SerializedName("WebSiteAddr")
    public String WebSiteAddr;
    @SerializedName("AttrSaleSize")
    public String AttrSaleSize;
    @SerializedName("CreateTime")
    public String CreateTime;
    @SerializedName("AttrSaleColor")
    public String AttrSaleColor;
    @SerializedName("KitType")
    public int KitType;
    @SerializedName("KitPrice")
    public double KitPrice;
    @SerializedName("PromoPrice")
    public double PromoPrice;
    @SerializedName("PromoTypes")
    public String PromoTypes;
    @SerializedName("IsPromo")
    public int IsPromo;
    @SerializedName("PromoBeginTime")
    public String PromoBeginTime;
    @SerializedName("StylePicPath")
    public String StylePicPath;
    @SerializedName("FirstOnlineTime")
    public String FirstOnlineTime;
    @SerializedName("SuffTitle")
    public String SuffTitle;
    @SerializedName("PreTitle")
    public String PreTitle;
    @SerializedName("Version")
    public int Version;
    /**
     * SalesType is a String here, whereas GPShipperBean declares the same JSON key as an int, so a
     * value cannot be assigned from one bean to the other without conversion.
     */
    @SerializedName("SalesType")
    public String SalesType;
    @SerializedName("ShipperCode")
    public String ShipperCode;
    @SerializedName("CountryCode")
    public String CountryCode;
    @SerializedName("JumpTitle")
    public String JumpTitle;
    @SerializedName("JumpLink")
    public String JumpLink;
    @SerializedName("JumpLinkData")
    public String JumpLinkData;
    @SerializedName("ExpenseValue")
    public int ExpenseValue;
    @SerializedName("IsPreSale")
    public int IsPreSale;

    /**
     * Writes all 54 fields in declaration order. The Parcel stores only the values, so this
     * sequence is the whole format and must match the reads in the Parcel constructor one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StyleCode);
        dest.writeInt(this.BrandCode);
        dest.writeString(this.ProdLineCode);
        dest.writeInt(this.StyleInnerCode);
        dest.writeString(this.WareTypeName);
        dest.writeString(this.StyleName);
        dest.writeString(this.StyleClassCode);
        dest.writeString(this.Year);
        dest.writeInt(this.Season);
        dest.writeInt(this.MarketStrategy);
        dest.writeDouble(this.SalePrice);
        dest.writeDouble(this.MarketPrice);
        dest.writeDouble(this.OriginalPrice);
        dest.writeDouble(this.ActPrice);
        dest.writeDouble(this.InPrice);
        dest.writeDouble(this.HangCardPrice);
        dest.writeString(this.UnitCode);
        dest.writeDouble(this.GrossWeight);
        dest.writeInt(this.IsDelete);
        dest.writeInt(this.QualityPeriod);
        dest.writeInt(this.WarningPeriod);
        dest.writeInt(this.IsCheck);
        dest.writeInt(this.DefaultWebSiteCode);
        dest.writeString(this.RegisterDate);
        dest.writeString(this.PicUrl);
        dest.writeInt(this.IsWebShow);
        dest.writeInt(this.IsWebSale);
        dest.writeInt(this.IsKit);
        dest.writeInt(this.IsGift);
        dest.writeInt(this.CanReturn);
        dest.writeString(this.BrandName);
        dest.writeString(this.WebSiteAddr);
        dest.writeString(this.AttrSaleSize);
        dest.writeString(this.CreateTime);
        dest.writeString(this.AttrSaleColor);
        dest.writeInt(this.KitType);
        dest.writeDouble(this.KitPrice);
        dest.writeDouble(this.PromoPrice);
        dest.writeString(this.PromoTypes);
        dest.writeInt(this.IsPromo);
        dest.writeString(this.PromoBeginTime);
        dest.writeString(this.StylePicPath);
        dest.writeString(this.FirstOnlineTime);
        dest.writeString(this.SuffTitle);
        dest.writeString(this.PreTitle);
        dest.writeInt(this.Version);
        dest.writeString(this.SalesType);
        dest.writeString(this.ShipperCode);
        dest.writeString(this.CountryCode);
        dest.writeString(this.JumpTitle);
        dest.writeString(this.JumpLink);
        dest.writeString(this.JumpLinkData);
        dest.writeInt(this.ExpenseValue);
        dest.writeInt(this.IsPreSale);
    }

    /**
     * Gson creates instances through this empty constructor and then sets only the fields present
     * in the JSON. Absent ones keep null, 0 or 0.0.
     */
    public GPStyleEntityBean() {

    }

    /**
     * Reads the 54 values in exactly the order writeToParcel wrote them. If a field is added to
     * one method but not the other, or at a different position, every later read shifts. For
     * example, reading a double where an int was written takes that int's four bytes plus four
     * from the next value.
     */
    protected GPStyleEntityBean(Parcel in) {
        this.StyleCode = in.readString();
        this.BrandCode = in.readInt();
        this.ProdLineCode = in.readString();
        this.StyleInnerCode = in.readInt();
        this.WareTypeName = in.readString();
        this.StyleName = in.readString();
        this.StyleClassCode = in.readString();
        this.Year = in.readString();
        this.Season = in.readInt();
        this.MarketStrategy = in.readInt();
        this.SalePrice = in.readDouble();
        this.MarketPrice = in.readDouble();
        this.OriginalPrice = in.readDouble();
        this.ActPrice = in.readDouble();
        this.InPrice = in.readDouble();
        this.HangCardPrice = in.readDouble();
        this.UnitCode = in.readString();
        this.GrossWeight = in.readDouble();
        this.IsDelete = in.readInt();
        this.QualityPeriod = in.readInt();
        this.WarningPeriod = in.readInt();
        this.IsCheck = in.readInt();
        this.DefaultWebSiteCode = in.readInt();
        this.RegisterDate = in.readString();
        this.PicUrl = in.readString();
        this.IsWebShow = in.readInt();
        this.IsWebSale = in.readInt();
        this.IsKit = in.readInt();
        this.IsGift = in.readInt();
        this.CanReturn = in.readInt();
        this.BrandName = in.readString();
        this.WebSiteAddr = in.readString();
        this.AttrSaleSize = in.readString();
        this.CreateTime = in.readString();
        this.AttrSaleColor = in.readString();
        this.KitType = in.readInt();
        this.KitPrice = in.readDouble();
        this.PromoPrice = in.readDouble();
        this.PromoTypes = in.readString();
        this.IsPromo = in.readInt();
        this.PromoBeginTime = in.readString();
        this.StylePicPath = in.readString();
        this.FirstOnlineTime = in.readString();
        this.SuffTitle = in.readString();
        this.PreTitle = in.readString();
        this.Version = in.readInt();
        this.SalesType = in.readString();
        this.ShipperCode = in.readString();
        this.CountryCode = in.readString();
        this.JumpTitle = in.readString();
        this.JumpLink = in.readString();
        this.JumpLinkData = in.readString();
        this.ExpenseValue = in.readInt();
        this.IsPreSale = in.readInt();
    }

    /**
     * Android finds this public static field by its name to rebuild the bean. newArray returns a
     * typed array of the requested size with every slot null.
     */
    public static final Creator<GPStyleEntityBean> CREATOR = new Creator<GPStyleEntityBean>() {
        @Override
        public GPStyleEntityBean createFromParcel(Parcel source) {
            return new GPStyleEntityBean(source);
        }

        @Override
        public GPStyleEntityBean[] newArray(int size) {
            return new GPStyleEntityBean[size];
        }
    };

    @Override
    public String toString() {
        // Each call creates a new Gson and writes the non-null instance fields under their
        // SerializedName keys. CREATOR is static and so is left out.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flattened into the Parcel.
        return 0;
    }
}
