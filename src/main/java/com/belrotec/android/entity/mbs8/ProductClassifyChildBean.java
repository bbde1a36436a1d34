/*
 * Holds one child node of a product classification as a Parcelable, with channel, shop, hierarchy
 * and audit fields plus a local isSelectedChildItem flag. writeToParcel and the Parcel constructor
 * share one field order, and booleans travel as one byte each.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductClassifyChildBean implements Parcelable {

    public String WebChannelName;
    public int Sort;
    public int IsLeafNode;
    public String CreateTime;
    public String Creator;
    public String WebSiteCode;
    public String LanguageType;
    public String CreatorCode;
    public String WebChannelCode;
    public String CodeLevel;
    public String ParentCode;
    public String ModifyTime;
    public int ID;
    public boolean IsStop;
    public int ADID;
    public String ShopCode;
    public String ShopName;

    /**
     * Selection state outside the server fields. It starts false, is written last to the parcel,
     * and is restored from it.
     */
    public boolean isSelectedChildItem;

    public ProductClassifyChildBean() {
        isSelectedChildItem = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.WebChannelName);
        dest.writeInt(this.Sort);
        dest.writeInt(this.IsLeafNode);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Creator);
        dest.writeString(this.WebSiteCode);
        dest.writeString(this.LanguageType);
        dest.writeString(this.CreatorCode);
        dest.writeString(this.WebChannelCode);
        dest.writeString(this.CodeLevel);
        dest.writeString(this.ParentCode);
        dest.writeString(this.ModifyTime);
        dest.writeInt(this.ID);
        // IsStop is stored as a byte, 1 for true, and is read back with readByte() != 0 at the
        // same position.
        dest.writeByte(this.IsStop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ADID);
        dest.writeString(this.ShopCode);
        dest.writeString(this.ShopName);
        dest.writeByte(this.isSelectedChildItem ? (byte) 1 : (byte) 0);
    }

    public ProductClassifyChildBean(Parcel in) {
        // This false is overwritten by the last read below, so the parcelled value is the one that
        // remains.
        this.isSelectedChildItem = false;
        this.WebChannelName = in.readString();
        this.Sort = in.readInt();
        this.IsLeafNode = in.readInt();
        this.CreateTime = in.readString();
        this.Creator = in.readString();
        this.WebSiteCode = in.readString();
        this.LanguageType = in.readString();
        this.CreatorCode = in.readString();
        this.WebChannelCode = in.readString();
        this.CodeLevel = in.readString();
        this.ParentCode = in.readString();
        this.ModifyTime = in.readString();
        this.ID = in.readInt();
        this.IsStop = in.readByte() != 0;
        this.ADID = in.readInt();
        this.ShopCode = in.readString();
        this.ShopName = in.readString();
        this.isSelectedChildItem = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProductClassifyChildBean> CREATOR = new Parcelable.Creator<ProductClassifyChildBean>() {
        @Override
        public ProductClassifyChildBean createFromParcel(Parcel source) {
            return new ProductClassifyChildBean(source);
        }

        @Override
        public ProductClassifyChildBean[] newArray(int size) {
            return new ProductClassifyChildBean[size];
        }
    };
}
