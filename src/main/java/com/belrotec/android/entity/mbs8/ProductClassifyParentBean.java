/*
 * Holds one parent node of a product classification, with the same seventeen fields as
 * ProductClassifyChildBean but private and reached through getters and setters. It is the parent
 * type that ProductClassifyEntity passes to BaseExpandableListEntity. writeToParcel and the
 * protected Parcel constructor share one fixed field order, so a new field must be written and
 * read at the same position in both.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductClassifyParentBean implements Parcelable {

    private String WebChannelName;
    private int Sort;
    private int IsLeafNode;
    private String CreateTime;
    private String Creator;
    private String WebSiteCode;
    private String LanguageType;
    private String CreatorCode;
    private String WebChannelCode;
    private String CodeLevel;
    private String ParentCode;
    private String ModifyTime;
    private int ID;
    private boolean IsStop;
    private int ADID;
    private String ShopCode;
    private String ShopName;

    /**
     * Builds a parent with only a name. Every other field keeps its default: null for strings, 0
     * for ints and false for IsStop.
     */
    public ProductClassifyParentBean(String webChannelName) {
        WebChannelName = webChannelName;
    }

    public ProductClassifyParentBean() {
    }

    public String getWebChannelName() {
        return WebChannelName;
    }

    public void setWebChannelName(String WebChannelName) {
        this.WebChannelName = WebChannelName;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getIsLeafNode() {
        return IsLeafNode;
    }

    public void setIsLeafNode(int IsLeafNode) {
        this.IsLeafNode = IsLeafNode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public String getWebSiteCode() {
        return WebSiteCode;
    }

    public void setWebSiteCode(String WebSiteCode) {
        this.WebSiteCode = WebSiteCode;
    }

    public String getLanguageType() {
        return LanguageType;
    }

    public void setLanguageType(String LanguageType) {
        this.LanguageType = LanguageType;
    }

    public String getCreatorCode() {
        return CreatorCode;
    }

    public void setCreatorCode(String CreatorCode) {
        this.CreatorCode = CreatorCode;
    }

    public String getWebChannelCode() {
        return WebChannelCode;
    }

    public void setWebChannelCode(String WebChannelCode) {
        this.WebChannelCode = WebChannelCode;
    }

    public String getCodeLevel() {
        return CodeLevel;
    }

    public void setCodeLevel(String CodeLevel) {
        this.CodeLevel = CodeLevel;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String ParentCode) {
        this.ParentCode = ParentCode;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean isIsStop() {
        return IsStop;
    }

    public void setIsStop(boolean IsStop) {
        this.IsStop = IsStop;
    }

    public int getADID() {
        return ADID;
    }

    public void setADID(int ADID) {
        this.ADID = ADID;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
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
        // The boolean travels as one byte, 1 for true. No selection flag follows ShopName, so this
        // layout is one byte shorter than the child bean's and the two cannot be read as each
        // other.
        dest.writeByte(this.IsStop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ADID);
        dest.writeString(this.ShopCode);
        dest.writeString(this.ShopName);
    }

    /**
     * Reads exactly the seventeen values written above, in the same order. Because it is
     * protected, code outside this package and its subclasses rebuilds instances through CREATOR.
     */
    protected ProductClassifyParentBean(Parcel in) {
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
    }

    /**
     * Used by readParcelable, typed-list reads and similar Parcel calls to rebuild the parent.
     */
    public static final Parcelable.Creator<ProductClassifyParentBean> CREATOR = new Parcelable.Creator<ProductClassifyParentBean>() {
        @Override
        public ProductClassifyParentBean createFromParcel(Parcel source) {
            return new ProductClassifyParentBean(source);
        }

        @Override
        public ProductClassifyParentBean[] newArray(int size) {
            return new ProductClassifyParentBean[size];
        }
    };
}
