/*
 * Holds a picture template's code and thumbnail and lets it travel through an Android Parcel:
 * writeToParcel writes the two strings, the Parcel constructor reads them back in the same order,
 * and CREATOR rebuilds single objects or arrays from that stream.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8PicTemplate implements Parcelable {
    public String PictureTemplateCode;
    public String Thumbnail;

    public Mbs8PicTemplate() {
    }

    protected Mbs8PicTemplate(Parcel in) {
        PictureTemplateCode = in.readString();
        Thumbnail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, or the two fields come back swapped.
        dest.writeString(PictureTemplateCode);
        dest.writeString(Thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Mbs8PicTemplate> CREATOR = new Creator<Mbs8PicTemplate>() {
        @Override
        public Mbs8PicTemplate createFromParcel(Parcel in) {
            return new Mbs8PicTemplate(in);
        }

        @Override
        public Mbs8PicTemplate[] newArray(int size) {
            return new Mbs8PicTemplate[size];
        }
    };


}
