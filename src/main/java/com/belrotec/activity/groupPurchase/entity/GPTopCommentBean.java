/*
 * Holds one record parsed from JSON, including two nested lists, and passes it through a Parcel.
 * writeToParcel writes scalar fields and lists in declaration order, each list element flattened
 * by its own type's writeToParcel. The Parcel constructor reads in the same order and rebuilds the
 * lists through the element types' CREATOR fields. toString renders the whole object, lists
 * included, as JSON.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPTopCommentBean implements Parcelable {
    /**
     * CommentID is a double, so it is written and read with writeDouble/readDouble as the very
     * first value. Every later read depends on that eight-byte slot.
     */
    @SerializedName("CommentID")
    public double CommentID;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Content")
    public String Content;
    @SerializedName("CusCode")
    public String CusCode;
    @SerializedName("ColorName")
    public String ColorName;
    @SerializedName("SpecName")
    public String SpecName;
    @SerializedName("CreateTime")
    public String CreateTime;
    @SerializedName("High")
    public String High;
    @SerializedName("Weight")
    public String Weight;
    @SerializedName("Size")
    public String Size;
    /**
     * Gson fills these Lists from JSON arrays; a missing array leaves the field null.
     */
    @SerializedName("CommentImages")
    public List<GPCommentImages> CommentImages;
    @SerializedName("CusName")
    public String CusName;
    @SerializedName("HeadPicPath")
    public String HeadPicPath;
    @SerializedName("CusGradeId")
    public int CusGradeId;
    @SerializedName("PicUrl")
    public String PicUrl;
    @SerializedName("CommentFile")
    public String CommentFile;
    @SerializedName("Replys")
    public List<GPReplys> Replys;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.CommentID);
        dest.writeString(this.Title);
        dest.writeString(this.Content);
        dest.writeString(this.CusCode);
        dest.writeString(this.ColorName);
        dest.writeString(this.SpecName);
        dest.writeString(this.CreateTime);
        dest.writeString(this.High);
        dest.writeString(this.Weight);
        dest.writeString(this.Size);
        // writeTypedList writes the list size and then each element. A null list is written as a
        // size of -1, which createTypedArrayList turns back into null, so an absent list stays
        // absent.
        dest.writeTypedList(this.CommentImages);
        dest.writeString(this.CusName);
        dest.writeString(this.HeadPicPath);
        dest.writeInt(this.CusGradeId);
        dest.writeString(this.PicUrl);
        dest.writeString(this.CommentFile);
        dest.writeTypedList(this.Replys);
    }

    public GPTopCommentBean() {

    }

    protected GPTopCommentBean(Parcel in) {
        this.CommentID = in.readDouble();
        this.Title = in.readString();
        this.Content = in.readString();
        this.CusCode = in.readString();
        this.ColorName = in.readString();
        this.SpecName = in.readString();
        this.CreateTime = in.readString();
        this.High = in.readString();
        this.Weight = in.readString();
        this.Size = in.readString();
        // createTypedArrayList uses the element type's CREATOR and yields an ArrayList, or null
        // for a list written as null. Each element's own write and read orders must match, or the
        // fields after the list will not line up.
        this.CommentImages = in.createTypedArrayList(GPCommentImages.CREATOR);
        this.CusName = in.readString();
        this.HeadPicPath = in.readString();
        this.CusGradeId = in.readInt();
        this.PicUrl = in.readString();
        this.CommentFile = in.readString();
        this.Replys = in.createTypedArrayList(GPReplys.CREATOR);
    }

    public static final Creator<GPTopCommentBean> CREATOR = new Creator<GPTopCommentBean>() {
        @Override
        public GPTopCommentBean createFromParcel(Parcel source) {
            return new GPTopCommentBean(source);
        }

        @Override
        public GPTopCommentBean[] newArray(int size) {
            return new GPTopCommentBean[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
