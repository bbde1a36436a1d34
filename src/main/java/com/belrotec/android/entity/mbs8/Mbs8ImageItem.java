/*
 * Describes one selectable image: its id, its source path, the chosen color and size names, and a
 * selection flag. It carries these between Android components as a Parcelable, and the Parcel
 * constructor reads the fields in the same order writeToParcel writes them.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8ImageItem implements Parcelable {

    private static final long serialVersionUID = -7188270558443739436L;
    public boolean isSelected = false;
    public String imageId;
    public String sourcePath;
    //颜色
    public String selectedColorName;
    //尺码
    public String selectedSizeName;

    public Mbs8ImageItem() {
    }

    public Mbs8ImageItem(Parcel in) {
        imageId = in.readString();
        sourcePath = in.readString();
        selectedColorName = in.readString();
        selectedSizeName = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<Mbs8ImageItem> CREATOR = new Creator<Mbs8ImageItem>() {
        @Override
        public Mbs8ImageItem createFromParcel(Parcel in) {
            return new Mbs8ImageItem(in);
        }

        @Override
        public Mbs8ImageItem[] newArray(int size) {
            return new Mbs8ImageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(sourcePath);
        dest.writeString(selectedColorName);
        dest.writeString(selectedSizeName);
        dest.writeByte((byte) (isSelected ? 1 : 0));

    }


}
