package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of recycle-bin products, with its paging counters.
 */
public class ProductRecycleBinBean implements Parcelable {

    public List<ProductRecycleDataBean> Data;
    public String Code;
    public int Count;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;

    /**
     * Fields must be read in the same order writeToParcel writes them: Code, then the five ints.
     * Data is not read here, so an instance built from a Parcel has Data null.
     */
    protected ProductRecycleBinBean(Parcel in) {
        Code = in.readString();
        Count = in.readInt();
        PageCount = in.readInt();
        PageIndex = in.readInt();
        PageSize = in.readInt();
        RecordCount = in.readInt();
    }

    public static final Creator<ProductRecycleBinBean> CREATOR = new Creator<ProductRecycleBinBean>() {
        @Override
        public ProductRecycleBinBean createFromParcel(Parcel in) {
            return new ProductRecycleBinBean(in);
        }

        @Override
        public ProductRecycleBinBean[] newArray(int size) {
            return new ProductRecycleBinBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this write order must be mirrored in the Parcel constructor, or every later
     * field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeInt(Count);
        dest.writeInt(PageCount);
        dest.writeInt(PageIndex);
        dest.writeInt(PageSize);
        dest.writeInt(RecordCount);
    }

    /**
     * One product row in the recycle bin. It is not Parcelable.
     */
    public static class ProductRecycleDataBean {
        public String PicUrl;
        public String StyleCode;
        public String SupplierStyleCode;
        public String StyleName;
        public long MonthSellQty;
        public int TotalStockQty;
        public String WareCategoryCode;
        public double SalePrice;
        public double OriginalPrice;
        public String FirstOnlineTime;
        public int ImageType;
        public String ShareLink;
        public int StyleType;
    }
}
