/*
 * Carries a Code, a Message and a list of season entries across Android Parcels, with both the
 * outer entity and each entry implementing Parcelable. The outer writeToParcel writes the two
 * strings and then hands the list to writeTypedList, which calls each entry's writeToParcel. The
 * constructor reads them back in that order and rebuilds the entries through
 * ProductYearSeasonBean.CREATOR.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishProductYearSeasonEntity implements Parcelable {

    public List<ProductYearSeasonBean> Data;
    public String Code;
    public String Message;

    /**
     * Code, Message and Data are read, in the order they are written.
     */
    protected PublishProductYearSeasonEntity(Parcel in) {
        Code = in.readString();
        Message = in.readString();
        Data = in.createTypedArrayList(ProductYearSeasonBean.CREATOR);
    }

    public static final Creator<PublishProductYearSeasonEntity> CREATOR = new Creator<PublishProductYearSeasonEntity>() {
        @Override
        public PublishProductYearSeasonEntity createFromParcel(Parcel in) {
            return new PublishProductYearSeasonEntity(in);
        }

        @Override
        public PublishProductYearSeasonEntity[] newArray(int size) {
            return new PublishProductYearSeasonEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeString(Message);
        // writeTypedList and createTypedArrayList are a matching pair, so a null Data list comes
        // back as null and null entries keep their place.
        dest.writeTypedList(Data);
    }

    public static class ProductYearSeasonBean implements Parcelable {
        public String SeasonCode;
        public String Season;

        protected ProductYearSeasonBean(Parcel in) {
            // SeasonCode is read before Season to match writeToParcel; both are Strings, so
            // swapping the order would not fail but would exchange the two values.
            SeasonCode = in.readString();
            Season = in.readString();
        }

        public static final Creator<ProductYearSeasonBean> CREATOR = new Creator<ProductYearSeasonBean>() {
            @Override
            public ProductYearSeasonBean createFromParcel(Parcel in) {
                return new ProductYearSeasonBean(in);
            }

            @Override
            public ProductYearSeasonBean[] newArray(int size) {
                return new ProductYearSeasonBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(SeasonCode);
            dest.writeString(Season);
        }
    }
}
