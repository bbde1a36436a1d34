/*
 * Carries one page of a product query: paging counts, status, and a list of product rows with
 * prices, stock and codes. Both the page and each row implement Parcelable, so a result can be put
 * into a Bundle or Intent and rebuilt. The outer writeTypedList and createTypedArrayList hand
 * every row to the row's own writeToParcel and CREATOR.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 查询商品
 */
public class StorageProductEntity implements Parcelable {

    /**
     * Code : 0
     * Count : 41527
     * PageCount : 664
     * PageIndex : 1
     * PageSize : 50
     * RecordCount : 0
     * Message :
     * Data : [{"MonthSellQty":0,"OriginalPrice":598,"SalePrice":0.01,"StyleCode":"DD01B18188","StyleName":"短袖牛仔T恤","SupplierStyleCode":"","TotalStockQty":44,"FirstOnlineTime":"/Date(1476700800000+0800)/"}]
     */

    public String Code;
    public int Count;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public String Message;
    public List<StorageProductBean> Data;


    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel keeps no field names,
     * so moving or adding a field on one side only shifts every later value into the wrong field.
     */
    protected StorageProductEntity(Parcel in) {
        Code = in.readString();
        Count = in.readInt();
        PageCount = in.readInt();
        PageIndex = in.readInt();
        PageSize = in.readInt();
        RecordCount = in.readInt();
        Message = in.readString();
        // createTypedArrayList rebuilds each row through StorageProductBean.CREATOR; a list
        // written as null comes back null rather than empty.
        Data = in.createTypedArrayList(StorageProductBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeInt(Count);
        dest.writeInt(PageCount);
        dest.writeInt(PageIndex);
        dest.writeInt(PageSize);
        dest.writeInt(RecordCount);
        dest.writeString(Message);
        // writeTypedList writes the row count and then each row; it sits last here, matching where
        // the constructor reads the list.
        dest.writeTypedList(Data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class StorageProductBean implements Parcelable {
        /**
         * MonthSellQty : 0
         * OriginalPrice : 598
         * SalePrice : 0.01
         * StyleCode : DD01B18188
         * StyleName : 短袖牛仔T恤
         * SupplierStyleCode :
         * TotalStockQty : 44
         * FirstOnlineTime : /Date(1476700800000+0800)/
         */

        public int MonthSellQty;
        /**
         * Prices are doubles: the sample has OriginalPrice 598 and SalePrice 0.01. PicUrl and
         * ImageType are parcelled too, though the sample row does not show them.
         */
        public double OriginalPrice;
        public String PicUrl;
        public double SalePrice;
        public String StyleCode;
        public String StyleName;
        public String SupplierStyleCode;
        public int TotalStockQty;
        /**
         * FirstOnlineTime keeps the server's date text as is, e.g. /Date(1476700800000+0800)/;
         * nothing here turns it into a date.
         */
        public String FirstOnlineTime;
        public int ImageType;

        /**
         * Mirrors writeToParcel field by field: two doubles and a mix of ints and strings, each
         * read with the matching typed call.
         */
        protected StorageProductBean(Parcel in) {
            MonthSellQty = in.readInt();
            OriginalPrice = in.readDouble();
            PicUrl = in.readString();
            SalePrice = in.readDouble();
            StyleCode = in.readString();
            StyleName = in.readString();
            SupplierStyleCode = in.readString();
            TotalStockQty = in.readInt();
            FirstOnlineTime = in.readString();
            ImageType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(MonthSellQty);
            dest.writeDouble(OriginalPrice);
            dest.writeString(PicUrl);
            dest.writeDouble(SalePrice);
            dest.writeString(StyleCode);
            dest.writeString(StyleName);
            dest.writeString(SupplierStyleCode);
            dest.writeInt(TotalStockQty);
            dest.writeString(FirstOnlineTime);
            dest.writeInt(ImageType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StorageProductBean> CREATOR = new Creator<StorageProductBean>() {
            @Override
            public StorageProductBean createFromParcel(Parcel in) {
                return new StorageProductBean(in);
            }

            @Override
            public StorageProductBean[] newArray(int size) {
                return new StorageProductBean[size];
            }
        };
    }

    public static final Creator<StorageProductEntity> CREATOR = new Creator<StorageProductEntity>() {
        @Override
        public StorageProductEntity createFromParcel(Parcel in) {
            return new StorageProductEntity(in);
        }

        @Override
        public StorageProductEntity[] newArray(int size) {
            return new StorageProductEntity[size];
        }
    };
}
