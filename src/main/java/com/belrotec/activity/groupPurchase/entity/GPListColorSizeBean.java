/*
 * Groups the color options of one style, each with its own size specs, so a style's choices form a
 * three-level tree: this bean, its GPColorArrBean list, and their spec lists. Gson fills the tree
 * from JSON by key, and the bean parcels it level by level.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPListColorSizeBean implements Parcelable {

    /**
     * StyleCode : TM1432
     * ColorArr : [{"ColorCode":"50","ColorName":"奶油裸杏(50)","ColorPic":"TM1432/TM1432050.jpg","SpecArr":[{"SpecName":"160/S","WareCode":"TM1432050160"},{"SpecName":"165/M","WareCode":"TM1432050165"},{"SpecName":"170/L","WareCode":"TM1432050170"},{"SpecName":"175/XL","WareCode":"TM1432050175"},{"SpecName":"180/XXL","WareCode":"TM1432050180"},{"SpecName":"185/XXXL","WareCode":"TM1432050185"}]},{"ColorCode":"98","ColorName":"橙色(98)","ColorPic":"TM1432/TM1432098.jpg","SpecArr":[{"SpecName":"160/S","WareCode":"TM1432098160"},{"SpecName":"160/M","WareCode":"TM1432098165"},{"SpecName":"165/L","WareCode":"TM1432098170"},{"SpecName":"170/XL","WareCode":"TM1432098175"},{"SpecName":"175/3XL","WareCode":"TM1432098180"},{"SpecName":"180/4XL","WareCode":"TM1432098185"}]},{"ColorCode":"99","ColorName":"紫色(99)","ColorPic":"TM1432/TM1432099.jpg","SpecArr":[{"SpecName":"160/S","WareCode":"TM1432099160"},{"SpecName":"160/M","WareCode":"TM1432099165"},{"SpecName":"165/L","WareCode":"TM1432099170"},{"SpecName":"170/XL","WareCode":"TM1432099175"},{"SpecName":"175/3XL","WareCode":"TM1432099180"},{"SpecName":"180/4XL","WareCode":"TM1432099185"}]}]
     */

    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("ColorArr")
    public List<GPColorArrBean> ColorArr;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StyleCode);
        // writeTypedList calls each GPColorArrBean's own writeToParcel without writing class
        // names, so the constructor must read with GPColorArrBean.CREATOR. A null list comes back
        // as null, and each color's isSelected flag is lost on the way.
        dest.writeTypedList(this.ColorArr);
    }

    public GPListColorSizeBean() {
    }

    @Override
    public String toString() {
        // Uses a new Gson instance on each call, so the nested colors and specs appear as nested
        // JSON arrays.
        return new Gson().toJson(this);
    }

    protected GPListColorSizeBean(Parcel in) {
        this.StyleCode = in.readString();
        // Must stay after StyleCode to match the write order in writeToParcel.
        this.ColorArr = in.createTypedArrayList(GPColorArrBean.CREATOR);
    }

    /**
     * Also used by GPJoinGroupDetailBean to rebuild its ListColorSize list from a parcel.
     */
    public static final Creator<GPListColorSizeBean> CREATOR = new Creator<GPListColorSizeBean>() {
        @Override
        public GPListColorSizeBean createFromParcel(Parcel source) {
            return new GPListColorSizeBean(source);
        }

        @Override
        public GPListColorSizeBean[] newArray(int size) {
            return new GPListColorSizeBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
