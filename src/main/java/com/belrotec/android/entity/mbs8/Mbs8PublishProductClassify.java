/*
 * Holds the code and name of a category picked for a product being published, and passes them
 * between screens through a Parcel.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布商品时选中的类目（Gson 填充）。
 */
public class Mbs8PublishProductClassify implements Parcelable {

    private String CategoryCode;
    private String CategoryName;

    public String getCategoryCode() {
        return CategoryCode;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other swaps code and name.
     */
    protected Mbs8PublishProductClassify(Parcel in) {
        CategoryCode = in.readString();
        CategoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CategoryCode);
        dest.writeString(CategoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this creator, which calls the Parcel
     * constructor above.
     */
    public static final Creator<Mbs8PublishProductClassify> CREATOR = new Creator<Mbs8PublishProductClassify>() {
        @Override
        public Mbs8PublishProductClassify createFromParcel(Parcel in) {
            return new Mbs8PublishProductClassify(in);
        }

        @Override
        public Mbs8PublishProductClassify[] newArray(int size) {
            return new Mbs8PublishProductClassify[size];
        }
    };
}
