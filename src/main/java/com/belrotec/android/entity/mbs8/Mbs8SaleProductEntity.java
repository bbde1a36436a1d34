/*
 * Holds one page of sale products with paging counters and a Code, and passes the whole page,
 * product list included, through a Parcel. writeToParcel writes the counters and then the list
 * with writeTypedList. The Parcel constructor reads them back in that order and rebuilds the list
 * through SaleDataBean.CREATOR, which reads each product's fields in the order
 * SaleDataBean.writeToParcel wrote them.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Mbs8SaleProductEntity implements Parcelable {

    public String Code;
    public int Count;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public List<SaleDataBean> Data;

    protected Mbs8SaleProductEntity(Parcel in) {
        Code = in.readString();
        Count = in.readInt();
        PageCount = in.readInt();
        PageIndex = in.readInt();
        PageSize = in.readInt();
        RecordCount = in.readInt();
        // Uses SaleDataBean.CREATOR for each element; a list written as null comes back as null,
        // not as an empty list.
        Data = in.createTypedArrayList(SaleDataBean.CREATOR);
    }

    public static final Creator<Mbs8SaleProductEntity> CREATOR = new Creator<Mbs8SaleProductEntity>() {
        @Override
        public Mbs8SaleProductEntity createFromParcel(Parcel in) {
            return new Mbs8SaleProductEntity(in);
        }

        @Override
        public Mbs8SaleProductEntity[] newArray(int size) {
            return new Mbs8SaleProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeInt(Count);
        dest.writeInt(PageCount);
        dest.writeInt(PageIndex);
        dest.writeInt(PageSize);
        dest.writeInt(RecordCount);
        // Must stay last and pair with createTypedArrayList on the read side, which expects the
        // list size followed by each element.
        dest.writeTypedList(Data);
    }

    /**
     * One product of the page; prices travel as doubles and quantities as ints.
     */
    public static class SaleDataBean implements Parcelable {

        public int MonthSellQty;
        public double OriginalPrice;
        public String PicUrl;
        public double SalePrice;
        public String StyleCode;
        public String StyleName;
        public String SupplierStyleCode;
        public int TotalStockQty;
        public String FirstOnlineTime;

        public int ImageType;

        protected SaleDataBean(Parcel in) {
            MonthSellQty = in.readInt();
            OriginalPrice = in.readDouble();
            PicUrl = in.readString();
            SalePrice = in.readDouble();
            StyleCode = in.readString();
            StyleName = in.readString();
            SupplierStyleCode = in.readString();
            TotalStockQty = in.readInt();
            FirstOnlineTime = in.readString();
            // ShareLink is read tenth, just as it is written tenth, even though its field is
            // declared after writeToParcel.
            ShareLink = in.readString();
            ImageType = in.readInt();
        }

        public static final Creator<SaleDataBean> CREATOR = new Creator<SaleDataBean>() {
            @Override
            public SaleDataBean createFromParcel(Parcel in) {
                return new SaleDataBean(in);
            }

            @Override
            public SaleDataBean[] newArray(int size) {
                return new SaleDataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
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
            dest.writeString(ShareLink);
            dest.writeInt(ImageType);
        }
        public String ShareLink;
    }
}
