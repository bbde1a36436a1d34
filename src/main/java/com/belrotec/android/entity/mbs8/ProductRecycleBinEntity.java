/*
 * Wraps a list of ProductRecycleBinBean objects on top of BaseListBean and makes the pair
 * Parcelable. The base class's parcel content comes first on both sides: writeToParcel calls super
 * before writing the list, and the Parcel constructor calls super(in) before reading it.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.entity.BaseListBean;

import java.util.ArrayList;

public class ProductRecycleBinEntity extends BaseListBean implements Parcelable {
    private ArrayList<ProductRecycleBinBean> Data;

    public ArrayList<ProductRecycleBinBean> getData() {
        return Data;
    }

    public void setData(ArrayList<ProductRecycleBinBean> data) {
        Data = data;
    }

    public ProductRecycleBinEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList hands each element to ProductRecycleBinBean.writeToParcel, and
        // createTypedArrayList reads them back through that class's CREATOR.
        dest.writeTypedList(Data);
    }

    protected ProductRecycleBinEntity(Parcel in) {
        super(in);
        Data = in.createTypedArrayList(ProductRecycleBinBean.CREATOR);
    }

    public static final Creator<ProductRecycleBinEntity> CREATOR = new Creator<ProductRecycleBinEntity>() {
        @Override
        public ProductRecycleBinEntity createFromParcel(Parcel in) {
            return new ProductRecycleBinEntity(in);
        }

        @Override
        public ProductRecycleBinEntity[] newArray(int size) {
            return new ProductRecycleBinEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
