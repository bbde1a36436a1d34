/*
 * Holds a search response: the query echo, paging numbers and a list of product hits. Each hit can
 * be written to an Android Parcel and rebuilt from one, so hits can be handed between components.
 */
package com.belrotec.android.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.entity.BaseBody;

import java.util.List;

/**
 * 搜索实体类
 */
public class AppSearch extends BaseBody{

    /**
     * Holds the search payload; it stays null if the response has no Data.
     */
    public DataBean Data;

    /**
     * Echoes the search word and paging state alongside the hits of the current page.
     */
    public static class DataBean {
        public String Collation;
        public String SearchWord;
        public int TotalHits;
        public int PageSize;
        public int PageNo;
        public List<ResultBean> Result;

        /**
         * One product hit; its Parcel layout is fixed by the order of writes in writeToParcel and
         * reads in the Parcel constructor.
         */
        public static class ResultBean implements Parcelable {

            public int IsAdProduct;
            public int IsHotComment;
            public int IsPromotion;
            public int IsNewArrival;
            public String SaleColor;
            public int BrandId;
            public int OverseaType;
            public String OverseaIcon;
            public int SaleTotalQty;
            public int MonthSellQty;
            public String IsKit;
            public double MarketPrice;
            public String PicUrl;
            public double SalePrice;
            public double Score;
            public String StyleCode;
            public String StyleName;
            public String StylePicPath;
            public String WebAddr;
            public int RevCount;
            public double OriginalPrice;
            public String ShipperCode;

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Fields are written in declaration order, with the matching int, String or double
             * call; any field added here must be read at the same position in the Parcel
             * constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.IsAdProduct);
                dest.writeInt(this.IsHotComment);
                dest.writeInt(this.IsPromotion);
                dest.writeInt(this.IsNewArrival);
                dest.writeString(this.SaleColor);
                dest.writeInt(this.BrandId);
                dest.writeInt(this.OverseaType);
                dest.writeString(this.OverseaIcon);
                dest.writeInt(this.SaleTotalQty);
                dest.writeInt(this.MonthSellQty);
                dest.writeString(this.IsKit);
                dest.writeDouble(this.MarketPrice);
                dest.writeString(this.PicUrl);
                dest.writeDouble(this.SalePrice);
                dest.writeDouble(this.Score);
                dest.writeString(this.StyleCode);
                dest.writeString(this.StyleName);
                dest.writeString(this.StylePicPath);
                dest.writeString(this.WebAddr);
                dest.writeInt(this.RevCount);
                dest.writeDouble(this.OriginalPrice);
                dest.writeString(this.ShipperCode);
            }

            /**
             * Reads each field back in exactly the order writeToParcel wrote it; a mismatch shifts
             * every later value. For example, swapping the two opening int reads would swap
             * IsAdProduct and IsHotComment.
             */
            protected ResultBean(Parcel in) {
                this.IsAdProduct = in.readInt();
                this.IsHotComment = in.readInt();
                this.IsPromotion = in.readInt();
                this.IsNewArrival = in.readInt();
                this.SaleColor = in.readString();
                this.BrandId = in.readInt();
                this.OverseaType = in.readInt();
                this.OverseaIcon = in.readString();
                this.SaleTotalQty = in.readInt();
                this.MonthSellQty = in.readInt();
                this.IsKit = in.readString();
                this.MarketPrice = in.readDouble();
                this.PicUrl = in.readString();
                this.SalePrice = in.readDouble();
                this.Score = in.readDouble();
                this.StyleCode = in.readString();
                this.StyleName = in.readString();
                this.StylePicPath = in.readString();
                this.WebAddr = in.readString();
                this.RevCount = in.readInt();
                this.OriginalPrice = in.readDouble();
                this.ShipperCode = in.readString();
            }

            /**
             * Lets Android rebuild hits from a Parcel by calling the protected constructor.
             */
            public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
                @Override
                public ResultBean createFromParcel(Parcel source) {
                    return new ResultBean(source);
                }

                @Override
                public ResultBean[] newArray(int size) {
                    return new ResultBean[size];
                }
            };
        }
    }
}
