/*
 * Holds a shop lookup response that Gson parses into three levels. The outer level is an error
 * envelope (code, message, error flag). It wraps a body with its own code and message, and the
 * body holds a data object of shop fields such as name, logo, scores and product counts. All three
 * levels are Parcelable, so the whole tree can be passed between Android components. The outer
 * writeToParcel nests the body, the body nests the data, and each protected Parcel constructor
 * reads fields back in the same order its writer used. toString renders the object as JSON.
 */
package com.belrotec.activity.groupPurchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPShopBean implements Parcelable {

    /**
     * The SerializedName keys tie each field to its JSON key, so renaming a Java field does not
     * change how it is parsed.
     */
    @SerializedName("Body")
    public BodyBean Body;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("IsError")
    public boolean IsError;

    public GPShopBean() {
    }

    @Override
    public String toString() {
        // Builds a new Gson instance on each call and serializes the nested body and data as well;
        // by Gson's default settings, null fields are left out of the output.
        return new Gson().toJson(this);
    }

    /**
     * Middle level of the response: status code and message plus the shop data.
     */
    public static class BodyBean implements Parcelable {

        @SerializedName("Data")
        public DataBean Data;
        @SerializedName("Code")
        public String Code;
        @SerializedName("Message")
        public String Message;

        @Override
        public int describeContents() {
            // Zero because none of the parcelled fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Data is written first; the Parcel constructor below must read in this same order
            // (Data, Code, Message) or every later field shifts.
            dest.writeParcelable(this.Data, flags);
            dest.writeString(this.Code);
            dest.writeString(this.Message);
        }

        public BodyBean() {
        }

        protected BodyBean(Parcel in) {
            // Uses DataBean's class loader so the nested Parcelable can be rebuilt; a null Data
            // written by writeParcelable reads back as null.
            this.Data = in.readParcelable(DataBean.class.getClassLoader());
            this.Code = in.readString();
            this.Message = in.readString();
        }

        /**
         * Android finds this by the field name CREATOR when it rebuilds a BodyBean or an array of
         * them from a Parcel.
         */
        public static final Parcelable.Creator<BodyBean> CREATOR = new Parcelable.Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel source) {
                return new BodyBean(source);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        /**
         * Shop fields as they come in the JSON; Promotes is kept as a raw string, and Describe,
         * ServiceAttitude and Logistics are doubles.
         */
        public static class DataBean implements Parcelable {

            @SerializedName("ShopType")
            public int ShopType;
            @SerializedName("WebSiteCode")
            public int WebSiteCode;
            @SerializedName("ShopCode")
            public String ShopCode;
            @SerializedName("SalesType")
            public int SalesType;
            @SerializedName("NewProduct")
            public int NewProduct;
            @SerializedName("ProductTotalNum")
            public int ProductTotalNum;
            @SerializedName("ShopCusCode")
            public String ShopCusCode;
            @SerializedName("SiteId")
            public String SiteId;
            @SerializedName("ShopName")
            public String ShopName;
            @SerializedName("ShopIntro")
            public String ShopIntro;
            @SerializedName("ShortName")
            public String ShortName;
            @SerializedName("ShopLogo")
            public String ShopLogo;
            @SerializedName("Describe")
            public double Describe;
            @SerializedName("ServiceAttitude")
            public double ServiceAttitude;
            @SerializedName("Logistics")
            public double Logistics;
            @SerializedName("OverseaType")
            public int OverseaType;
            @SerializedName("IsShopDecorate")
            public boolean IsShopDecorate;
            @SerializedName("Brandcode")
            public int Brandcode;
            @SerializedName("Promotes")
            public String Promotes;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

                // The write order differs from the declaration order (ShopCode first, ShopCusCode
                // last); the Parcel constructor reads in exactly this order, so a new field must
                // go in the same position in both.
                dest.writeString(this.ShopCode);
                dest.writeInt(this.WebSiteCode);
                dest.writeInt(this.ShopType);
                dest.writeInt(this.SalesType);
                dest.writeInt(this.NewProduct);
                dest.writeInt(this.ProductTotalNum);
                dest.writeString(this.SiteId);
                dest.writeString(this.ShopName);
                dest.writeString(this.ShopIntro);
                dest.writeString(this.ShortName);
                dest.writeString(this.ShopLogo);
                dest.writeDouble(this.Describe);
                dest.writeDouble(this.ServiceAttitude);
                dest.writeDouble(this.Logistics);
                dest.writeInt(this.OverseaType);
                // The boolean is stored as a byte, 1 for true and 0 for false.
                dest.writeByte(this.IsShopDecorate ? (byte) 1 : (byte) 0);
                dest.writeInt(this.Brandcode);
                dest.writeString(this.Promotes);
                dest.writeString(this.ShopCusCode);

            }

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                // Mirrors writeToParcel step for step; reading an int where a string was written
                // would misalign every field after it.
                this.ShopCode = in.readString();
                this.WebSiteCode = in.readInt();
                this.ShopType = in.readInt();
                this.SalesType = in.readInt();
                this.NewProduct = in.readInt();
                this.ProductTotalNum = in.readInt();
                this.SiteId = in.readString();
                this.ShopName = in.readString();
                this.ShopIntro = in.readString();
                this.ShortName = in.readString();
                this.ShopLogo = in.readString();
                this.Describe = in.readDouble();
                this.ServiceAttitude = in.readDouble();
                this.Logistics = in.readDouble();
                this.OverseaType = in.readInt();
                // Any non-zero byte reads back as true.
                this.IsShopDecorate = in.readByte() != 0;
                this.Brandcode = in.readInt();
                this.Promotes = in.readString();
                this.ShopCusCode = in.readString();

            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the body's class name, so the constructor can rebuild it through
        // BodyBean's CREATOR.
        dest.writeParcelable(this.Body, flags);
        dest.writeString(this.ErrorCode);
        dest.writeString(this.ErrorMsg);
        dest.writeByte(this.IsError ? (byte) 1 : (byte) 0);
    }

    protected GPShopBean(Parcel in) {
        // The read order matches writeToParcel: body, error code, error message, then the error
        // flag byte.
        this.Body = in.readParcelable(BodyBean.class.getClassLoader());
        this.ErrorCode = in.readString();
        this.ErrorMsg = in.readString();
        this.IsError = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GPShopBean> CREATOR = new Parcelable.Creator<GPShopBean>() {
        @Override
        public GPShopBean createFromParcel(Parcel source) {
            return new GPShopBean(source);
        }

        @Override
        public GPShopBean[] newArray(int size) {
            return new GPShopBean[size];
        }
    };
}
