/*
 * Models a product-list reply: Gson fills Code, Message and a Data list of LiveShopList items from
 * the JSON keys named in the @SerializedName annotations. Each LiveShopList is also Parcelable, so
 * one item can be flattened into a Parcel and rebuilt from it. writeToParcel writes every field in
 * a fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. isExplainProduct has no annotation and starts false, yet it is parcelled like every
 * other field.
 */
package com.belrotec.activity.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The wrapper itself is not Parcelable; only the list items can be written to a Parcel, so passing
 * a whole reply that way means passing its Data list.
 */
public class LiveShopBean {
    @SerializedName("Code")
    public String Code;
    /**
     * Stays null if the JSON has no Data key, because Gson leaves absent fields at their defaults;
     * check before iterating.
     */
    @SerializedName("Data")
    public List<LiveShopList> Data;
    @SerializedName("Message")
    public String Message;

    /**
     * Static nested, so both Gson and the static CREATOR can build items without an outer
     * LiveShopBean instance.
     */
    public static class LiveShopList implements Parcelable {

        /**
         * Reads values in exactly the order writeToParcel wrote them. Parcel values carry no
         * names, so one swapped, missing or mistyped read shifts every later field. Adding a field
         * means inserting a matching read here and write there at the same position.
         */
        protected LiveShopList(Parcel in) {
            // Booleans travel as one byte: true is written as 1, and any nonzero byte reads back
            // as true.
            isExplainProduct = in.readByte() != 0;
            ID = in.readInt();
            RoomID = in.readInt();
            IsSelect = in.readInt();
            isChoose = in.readByte() != 0;
            IsNew = in.readInt();
            FirstOnlineTime = in.readString();
            WeekQty = in.readInt();
            SaleTotalQty = in.readInt();
            SizeName = in.readString();
            StyleCode = in.readString();
            StyleName = in.readString();
            // SalePrice is the only price read as a String; a readInt here would misalign
            // everything after it.
            SalePrice = in.readString();
            // MarketPrice comes before OriginalPrice here and in writeToParcel, the reverse of
            // their declaration order below; only this read/write sequence matters, not where the
            // fields are declared.
            MarketPrice = in.readInt();
            OriginalPrice = in.readInt();
            ActPrice = in.readInt();
            IsKit = in.readInt();
            // A null written by writeString comes back as null, so absent string fields need no
            // special marker.
            PicUrl = in.readString();
            BrandName = in.readString();
            IsGift = in.readInt();
            IsDis = in.readInt();
            IsWebSale = in.readInt();
            IsWebShow = in.readInt();
            BrandCode = in.readInt();
            ChannelPath = in.readString();
            WebChannelCode = in.readString();
            WebChannelCode1 = in.readString();
            WebChannelCode2 = in.readString();
            WebChannelName = in.readString();
            WebChannelName1 = in.readString();
            WebChannelName2 = in.readString();
            IsForbidAirLift = in.readInt();
            CanReturn = in.readInt();
            DefaultWebSiteCode = in.readInt();
            WebSiteAddr = in.readString();
            CreateTime = in.readString();
            AttrSaleSize = in.readString();
            AttrSaleColor = in.readString();
            HangCardPrice = in.readInt();
            StylePicPath = in.readString();
            BeginTime = in.readString();
            EndTime = in.readString();
            PromoSalePrice = in.readInt();
            PromoPrice = in.readInt();
            StockQty = in.readInt();
            // ActiveQty is the only long, so it needs readLong; reading it as an int would consume
            // only part of its bytes and misalign every following field.
            ActiveQty = in.readLong();
            PageUrl = in.readString();
            FullPath = in.readString();
            ColorCount = in.readInt();
            KitType = in.readInt();
            KitWareQty = in.readInt();
            StyleClassCode = in.readString();
            WareTypeName = in.readString();
            PromoTypes = in.readString();
            IsPromo = in.readInt();
            WebSiteCode = in.readInt();
            PromoBeginTime = in.readString();
            About = in.readString();
            CusGradeID = in.readString();
            IsSecKill = in.readInt();
            PrmCode = in.readString();
            GroupPrmCode = in.readString();
            PreTitle = in.readString();
            SuffTitle = in.readString();
            ShipperCode = in.readString();
            WareType = in.readString();
            CountryCode = in.readString();
            ProdLineCode = in.readString();
            OverseaType = in.readInt();
            Season = in.readInt();
            OrderSource = in.readInt();
            JumpTitle = in.readString();
            JumpLink = in.readString();
            JumpLinkData = in.readString();
            ExpenseValue = in.readInt();
            IsPreSale = in.readInt();
            SalesType = in.readInt();
            // Last value read; it must stay in step with the final writeInt in writeToParcel.
            ImageType = in.readInt();
        }

        /**
         * Mirror of the Parcel constructor. flags is not consulted because every field is a
         * primitive or a String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // isExplainProduct leads the stream even though it is declared near the end of the
            // class, so it must also be the first value the constructor reads.
            dest.writeByte((byte) (isExplainProduct ? 1 : 0));
            dest.writeInt(ID);
            dest.writeInt(RoomID);
            dest.writeInt(IsSelect);
            dest.writeByte((byte) (isChoose ? 1 : 0));
            dest.writeInt(IsNew);
            dest.writeString(FirstOnlineTime);
            dest.writeInt(WeekQty);
            dest.writeInt(SaleTotalQty);
            dest.writeString(SizeName);
            dest.writeString(StyleCode);
            dest.writeString(StyleName);
            dest.writeString(SalePrice);
            dest.writeInt(MarketPrice);
            dest.writeInt(OriginalPrice);
            dest.writeInt(ActPrice);
            dest.writeInt(IsKit);
            dest.writeString(PicUrl);
            dest.writeString(BrandName);
            dest.writeInt(IsGift);
            dest.writeInt(IsDis);
            dest.writeInt(IsWebSale);
            dest.writeInt(IsWebShow);
            dest.writeInt(BrandCode);
            dest.writeString(ChannelPath);
            dest.writeString(WebChannelCode);
            dest.writeString(WebChannelCode1);
            dest.writeString(WebChannelCode2);
            dest.writeString(WebChannelName);
            dest.writeString(WebChannelName1);
            dest.writeString(WebChannelName2);
            dest.writeInt(IsForbidAirLift);
            dest.writeInt(CanReturn);
            dest.writeInt(DefaultWebSiteCode);
            dest.writeString(WebSiteAddr);
            dest.writeString(CreateTime);
            dest.writeString(AttrSaleSize);
            dest.writeString(AttrSaleColor);
            dest.writeInt(HangCardPrice);
            dest.writeString(StylePicPath);
            dest.writeString(BeginTime);
            dest.writeString(EndTime);
            dest.writeInt(PromoSalePrice);
            dest.writeInt(PromoPrice);
            dest.writeInt(StockQty);
            // Paired with readLong in the constructor; changing any field's type means changing
            // both the write and the read together.
            dest.writeLong(ActiveQty);
            dest.writeString(PageUrl);
            dest.writeString(FullPath);
            dest.writeInt(ColorCount);
            dest.writeInt(KitType);
            dest.writeInt(KitWareQty);
            dest.writeString(StyleClassCode);
            dest.writeString(WareTypeName);
            dest.writeString(PromoTypes);
            dest.writeInt(IsPromo);
            dest.writeInt(WebSiteCode);
            dest.writeString(PromoBeginTime);
            dest.writeString(About);
            dest.writeString(CusGradeID);
            dest.writeInt(IsSecKill);
            dest.writeString(PrmCode);
            dest.writeString(GroupPrmCode);
            dest.writeString(PreTitle);
            dest.writeString(SuffTitle);
            dest.writeString(ShipperCode);
            dest.writeString(WareType);
            dest.writeString(CountryCode);
            dest.writeString(ProdLineCode);
            dest.writeInt(OverseaType);
            dest.writeInt(Season);
            dest.writeInt(OrderSource);
            dest.writeString(JumpTitle);
            dest.writeString(JumpLink);
            dest.writeString(JumpLinkData);
            dest.writeInt(ExpenseValue);
            dest.writeInt(IsPreSale);
            dest.writeInt(SalesType);
            dest.writeInt(ImageType);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor, the only case this bit mask
            // reports.
            return 0;
        }

        /**
         * The Parcelable contract looks this object up by the name CREATOR; renaming it or making
         * it non-static breaks unparcelling, including for items inside lists and Bundles.
         */
        public static final Creator<LiveShopList> CREATOR = new Creator<LiveShopList>() {
            @Override
            public LiveShopList createFromParcel(Parcel in) {
                // Builds one item from the Parcel's current position and leaves the position just
                // after ImageType, ready for any value that follows.
                return new LiveShopList(in);
            }

            @Override
            public LiveShopList[] newArray(int size) {
                // Only allocates. For example, newArray(3) returns three null slots that the
                // framework then fills through createFromParcel.
                return new LiveShopList[size];
            }
        };

        /**
         * Each annotation gives the exact JSON key. The Java field can be renamed freely, but the
         * key text must stay as written.
         */
        @SerializedName("ID")
        public int ID;
        @SerializedName("RoomID")
        public int RoomID;
        @SerializedName("IsNew")
        public int IsNew;
        @SerializedName("FirstOnlineTime")
        public String FirstOnlineTime;
        @SerializedName("WeekQty")
        public int WeekQty;
        @SerializedName("SaleTotalQty")
        public int SaleTotalQty;
        @SerializedName("StyleCode")
        public String StyleCode;
        @SerializedName("StyleName")
        public String StyleName;
        @SerializedName("SalePrice")
        public String SalePrice;
        @SerializedName("OriginalPrice")
        public int OriginalPrice;
        @SerializedName("MarketPrice")
        public int MarketPrice;
        @SerializedName("PicUrl")
        public String PicUrl;
        @SerializedName("BrandName")
        public String BrandName;
        @SerializedName("BrandCode")
        public int BrandCode;
        @SerializedName("ChannelPath")
        public String ChannelPath;
        @SerializedName("WebChannelCode")
        public String WebChannelCode;
        @SerializedName("WebChannelCode1")
        public String WebChannelCode1;
        @SerializedName("WebChannelCode2")
        public String WebChannelCode2;
        @SerializedName("WebChannelName")
        public String WebChannelName;
        @SerializedName("WebChannelName1")
        public String WebChannelName1;
        @SerializedName("WebChannelName2")
        public String WebChannelName2;
        @SerializedName("IsForbidAirLift")
        public int IsForbidAirLift;
        @SerializedName("CanReturn")
        public int CanReturn;
        @SerializedName("DefaultWebSiteCode")
        public int DefaultWebSiteCode;
        @SerializedName("WebSiteAddr")
        public String WebSiteAddr;
        @SerializedName("CreateTime")
        public String CreateTime;
        @SerializedName("AttrSaleSize")
        public String AttrSaleSize;
        @SerializedName("AttrSaleColor")
        public String AttrSaleColor;
        @SerializedName("HangCardPrice")
        public int HangCardPrice;
        @SerializedName("StylePicPath")
        public String StylePicPath;
        @SerializedName("BeginTime")
        public String BeginTime;
        @SerializedName("EndTime")
        public String EndTime;
        @SerializedName("PromoSalePrice")
        public int PromoSalePrice;
        @SerializedName("PromoPrice")
        public int PromoPrice;
        @SerializedName("StockQty")
        public int StockQty;
        @SerializedName("ActiveQty")
        public long ActiveQty;
        @SerializedName("PageUrl")
        public String PageUrl;
        @SerializedName("FullPath")
        public String FullPath;
        @SerializedName("ColorCount")
        public int ColorCount;
        @SerializedName("KitType")
        public int KitType;
        @SerializedName("KitWareQty")
        public int KitWareQty;
        @SerializedName("StyleClassCode")
        public String StyleClassCode;
        @SerializedName("WareTypeName")
        public String WareTypeName;
        @SerializedName("PromoTypes")
        public String PromoTypes;
        @SerializedName("IsPromo")
        public int IsPromo;
        @SerializedName("WebSiteCode")
        public int WebSiteCode;
        @SerializedName("PromoBeginTime")
        public String PromoBeginTime;
        @SerializedName("About")
        public String About;
        @SerializedName("CusGradeID")
        public String CusGradeID;
        @SerializedName("IsSecKill")
        public int IsSecKill;
        @SerializedName("PrmCode")
        public String PrmCode;
        @SerializedName("GroupPrmCode")
        public String GroupPrmCode;
        @SerializedName("PreTitle")
        public String PreTitle;
        @SerializedName("SuffTitle")
        public String SuffTitle;
        @SerializedName("ShipperCode")
        public String ShipperCode;
        @SerializedName("SizeName")
        public String SizeName;
        /**
         * Unlike most keys this one starts lower-case, so the JSON must spell isChoose exactly
         * this way for Gson to fill it.
         */
        @SerializedName("isChoose")
        public boolean isChoose;
        @SerializedName("IsSelect")
        public int IsSelect;
        @SerializedName("IsGift")
        public int IsGift;
        @SerializedName("IsDis")
        public int IsDis;
        @SerializedName("IsWebSale")
        public int IsWebSale;
        @SerializedName("IsWebShow")
        public int IsWebShow;
        @SerializedName("WareType")
        public String WareType;
        @SerializedName("CountryCode")
        public String CountryCode;
        @SerializedName("ProdLineCode")
        public String ProdLineCode;
        @SerializedName("OverseaType")
        public int OverseaType;
        @SerializedName("Season")
        public int Season;
        @SerializedName("OrderSource")
        public int OrderSource;
        @SerializedName("IsKit")
        public int IsKit;
        @SerializedName("JumpTitle")
        public String JumpTitle;
        @SerializedName("JumpLink")
        public String JumpLink;
        @SerializedName("JumpLinkData")
        public String JumpLinkData;
        @SerializedName("ActPrice")
        public int ActPrice;
        @SerializedName("ExpenseValue")
        public int ExpenseValue;
        /**
         * With no annotation, Gson matches a JSON key spelled exactly isExplainProduct; when no
         * such key is present, the field keeps its false initializer.
         */
        public boolean isExplainProduct = false;//是否讲解中商品
        @SerializedName("IsPreSale")
        public int IsPreSale;     //预售标识 0:非预售;1预售
        @SerializedName("SalesType")
        public int SalesType;  //1-组合套装 2-包含套装
        @SerializedName("ImageType")
        public int ImageType; // 1-横图 2-竖图

        /**
         * Sets only four display fields. Every other int stays 0, every String null and both
         * booleans false, and those defaults are what writeToParcel will write.
         */
        public LiveShopList(String styleName, String styleCode, String salePrice, String picUrl) {
            StyleName = styleName;
            StyleCode = styleCode;
            SalePrice = salePrice;
            PicUrl = picUrl;
        }

        /**
         * Because this no-argument constructor exists, Gson creates items through it rather than
         * bypassing constructors, so field initializers run.
         */
        public LiveShopList() {
        }
    }
}
