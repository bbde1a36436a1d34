/*
 * Carries a list of rows with a Code and five int counters, and moves them between Android
 * components as a Parcel. writeToParcel lays out Code, the five ints, a row count and then each
 * row, and the Parcel constructor reads the same sequence back. The rows are not Parcelable
 * themselves, so writeItem and readItem flatten each ProductRecycleDataBean field by field and
 * must name the same fields in the same order and with the same types.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductRecycleBinBean implements Parcelable {

    public List<ProductRecycleDataBean> Data;
    public String Code;
    public int Count;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;

    /**
     * Fields must be read in the same order writeToParcel writes them: Code, then the five ints,
     * then the Data rows. Data is null here only if it was null when written.
     */
    protected ProductRecycleBinBean(Parcel in) {
        Code = in.readString();
        Count = in.readInt();
        PageCount = in.readInt();
        PageIndex = in.readInt();
        PageSize = in.readInt();
        RecordCount = in.readInt();
        // The count is -1 for a null list, while an empty list writes 0, so a size of 0 yields an
        // empty ArrayList rather than null.
        int size = in.readInt();
        if (size >= 0) {
            Data = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Each row is preceded by a presence flag: 0 means a null entry, and anything else
                // means a full row follows. For Data = [row, null] the stream holds 2, 1, the
                // row's fields, then 0, and reading it rebuilds [row, null].
                Data.add(in.readInt() == 0 ? null : readItem(in));
            }
        }
    }

    private static void writeItem(Parcel dest, ProductRecycleDataBean d) {
        dest.writeString(d.PicUrl);
        dest.writeString(d.StyleCode);
        dest.writeString(d.SupplierStyleCode);
        dest.writeString(d.StyleName);
        // MonthSellQty goes out as a long and is read back with readLong; reading it with readInt
        // would shift every later field of this row and of all following rows.
        dest.writeLong(d.MonthSellQty);
        dest.writeInt(d.TotalStockQty);
        dest.writeString(d.WareCategoryCode);
        dest.writeDouble(d.SalePrice);
        dest.writeDouble(d.OriginalPrice);
        dest.writeString(d.FirstOnlineTime);
        dest.writeInt(d.ImageType);
        dest.writeString(d.ShareLink);
        dest.writeInt(d.StyleType);
    }

    private static ProductRecycleDataBean readItem(Parcel in) {
        ProductRecycleDataBean d = new ProductRecycleDataBean();
        d.PicUrl = in.readString();
        d.StyleCode = in.readString();
        d.SupplierStyleCode = in.readString();
        d.StyleName = in.readString();
        d.MonthSellQty = in.readLong();
        d.TotalStockQty = in.readInt();
        d.WareCategoryCode = in.readString();
        d.SalePrice = in.readDouble();
        d.OriginalPrice = in.readDouble();
        d.FirstOnlineTime = in.readString();
        d.ImageType = in.readInt();
        d.ShareLink = in.readString();
        d.StyleType = in.readInt();
        return d;
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and newArray returns an array of
     * nulls of the given size.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeInt(Count);
        dest.writeInt(PageCount);
        dest.writeInt(PageIndex);
        dest.writeInt(PageSize);
        dest.writeInt(RecordCount);
        dest.writeInt(Data == null ? -1 : Data.size());
        if (Data != null) {
            for (ProductRecycleDataBean d : Data) {
                dest.writeInt(d == null ? 0 : 1);
                if (d != null) {
                    writeItem(dest, d);
                }
            }
        }
    }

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
