/*
 * Wraps a product detail API response: an envelope with ErrorCode, ErrorMsg and IsError around
 * BodyBean, which holds Code, Message and the DataBean payload. DataBean gathers the return
 * policy, rating, style and shipper entities, group-buy info and rule, a video field and six lists
 * of pictures, color sizes, comments, attributes and style groups. Gson fills the tree from JSON,
 * and every level is Parcelable. Each writeToParcel passes its children to writeParcelable or
 * writeTypedList, so the whole response travels in one parcel.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPProductDetailBean implements Parcelable {

    @SerializedName("Body")
    public BodyBean Body;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("IsError")
    public boolean IsError;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Body, flags);
        dest.writeString(this.ErrorCode);
        dest.writeString(this.ErrorMsg);
        // The flag is stored as a single byte, 1 for true and 0 for false; the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.IsError ? (byte) 1 : (byte) 0);
    }

    public GPProductDetailBean() {
    }

    protected GPProductDetailBean(Parcel in) {
        // BodyBean's class loader resolves the class name that writeParcelable stored, and a null
        // Body comes back as null.
        this.Body = in.readParcelable(BodyBean.class.getClassLoader());
        this.ErrorCode = in.readString();
        this.ErrorMsg = in.readString();
        this.IsError = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GPProductDetailBean> CREATOR = new Parcelable.Creator<GPProductDetailBean>() {
        @Override
        public GPProductDetailBean createFromParcel(Parcel source) {
            return new GPProductDetailBean(source);
        }

        @Override
        public GPProductDetailBean[] newArray(int size) {
            return new GPProductDetailBean[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Middle layer of the envelope: it parcels its DataBean first and then the two strings, and
     * its constructor reads in that same order.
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
            return 0;
        }

        public BodyBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.Data, flags);
            dest.writeString(this.Code);
            dest.writeString(this.Message);
        }

        protected BodyBean(Parcel in) {
            this.Data = in.readParcelable(DataBean.class.getClassLoader());
            this.Code = in.readString();
            this.Message = in.readString();
        }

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

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        /**
         * Payload of the response. Its parcel order differs from the field declaration order, so
         * edits must follow the order inside writeToParcel, not the order of the fields above.
         */
        public static class DataBean implements Parcelable {
            @SerializedName("PriceType")
            public String PriceType;
            @SerializedName("ReturnDay")
            public int ReturnDay;
            @SerializedName("ReturnMessage")
            public String ReturnMessage;
            @SerializedName("CanCod")
            public int CanCod;
            @SerializedName("Countstar")
            public int Countstar;
            @SerializedName("CommentPoint")
            public double CommentPoint;
            @SerializedName("StyleEntity")
            public GPStyleEntityBean StyleEntity;
            @SerializedName("Shipper")
            public GPShipperBean Shipper;
            @SerializedName("BrandStyleCount")
            public int BrandStyleCount;
            /**
             * IsGroupBuying is an int flag rather than a boolean, so it parcels with writeInt and
             * Gson maps a numeric JSON value onto it.
             */
            @SerializedName("IsGroupBuying")
            public int IsGroupBuying;
            @SerializedName("GBuyingInfo")
            public GPGBuyingInfoBean GBuyingInfo;
            @SerializedName("GroupCusCount")
            public int GroupCusCount;
            @SerializedName("GroupRule")
            public GPGroupRuleBean GroupRule;
            @SerializedName("StyleVideo")
            public String StyleVideo;
            /**
             * The six list fields stay null when their keys are absent from the JSON.
             * writeTypedList records a null list as a length of -1, which createTypedArrayList
             * turns back into null, so null and empty lists stay distinct across the round trip.
             */
            @SerializedName("HighPiclist")
            public List<GPHighPicListBean> HighPiclist;
            @SerializedName("PicList")
            public List<GPPicListBean> PicList;
            @SerializedName("ListColorSize")
            public List<GPListColorSizeBean> ListColorSize;
            @SerializedName("TopComment")
            public List<GPTopCommentBean> TopComment;
            @SerializedName("AttrValueStores")
            public List<GPAttrValueStoresBean> AttrValueStores;
            @SerializedName("StyleGroup")
            public List<GPStyleGroupBean> StyleGroup;

            public DataBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the contract. Shipper is written before StyleEntity, CanCod,
                // CommentPoint and Countstar follow in that order unlike the declarations, and
                // StyleVideo goes last after the six lists.
                dest.writeString(this.PriceType);
                dest.writeInt(this.ReturnDay);
                dest.writeString(this.ReturnMessage);
                dest.writeParcelable(this.Shipper, flags);
                dest.writeParcelable(this.StyleEntity, flags);
                dest.writeInt(this.CanCod);
                dest.writeDouble(this.CommentPoint);
                dest.writeInt(this.Countstar);
                dest.writeInt(this.BrandStyleCount);
                dest.writeInt(this.IsGroupBuying);
                dest.writeParcelable(this.GBuyingInfo, flags);
                dest.writeInt(this.GroupCusCount);
                dest.writeParcelable(this.GroupRule, flags);
                // Each typed list is written as its size followed by each element's own
                // writeToParcel output. The element classes must therefore be Parcelable, with a
                // CREATOR that reads them back.
                dest.writeTypedList(this.HighPiclist);
                dest.writeTypedList(this.ListColorSize);
                dest.writeTypedList(this.PicList);
                dest.writeTypedList(this.TopComment);
                dest.writeTypedList(this.AttrValueStores);
                dest.writeTypedList(this.StyleGroup);
                dest.writeString(this.StyleVideo);
            }

            protected DataBean(Parcel in) {
                this.PriceType = in.readString();
                this.ReturnDay = in.readInt();
                this.ReturnMessage = in.readString();
                this.Shipper = in.readParcelable(GPShipperBean.class.getClassLoader());
                this.StyleEntity = in.readParcelable(GPStyleEntityBean.class.getClassLoader());
                this.CanCod = in.readInt();
                this.CommentPoint = in.readDouble();
                this.Countstar = in.readInt();
                this.BrandStyleCount = in.readInt();
                this.IsGroupBuying = in.readInt();
                this.GBuyingInfo = in.readParcelable(GPGBuyingInfoBean.class.getClassLoader());
                this.GroupCusCount = in.readInt();
                this.GroupRule = in.readParcelable(GPGroupRuleBean.class.getClassLoader());
                // Each list is rebuilt through its element class's CREATOR in the order the lists
                // were written: high pictures, color sizes, pictures, comments, attribute stores,
                // style groups.
                this.HighPiclist = in.createTypedArrayList(GPHighPicListBean.CREATOR);
                this.ListColorSize = in.createTypedArrayList(GPListColorSizeBean.CREATOR);
                this.PicList = in.createTypedArrayList(GPPicListBean.CREATOR);
                this.TopComment = in.createTypedArrayList(GPTopCommentBean.CREATOR);
                this.AttrValueStores = in.createTypedArrayList(GPAttrValueStoresBean.CREATOR);
                this.StyleGroup = in.createTypedArrayList(GPStyleGroupBean.CREATOR);
                this.StyleVideo = in.readString();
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

            /**
             * Serializes only the payload, with every nested entity and list, through a new Gson
             * instance on each call.
             */
            @Override
            public String toString() {
                return new Gson().toJson(this);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
