/*
 * Holds the images attached to one comment as four strings: a small and a big picture path, the
 * comment id and a URL prefix. They map from JSON by key and travel between Android components as
 * a Parcelable.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPCommentImages implements Parcelable {

    @SerializedName("SmallPicturePath")
    public String SmallPicturePath;
    @SerializedName("CommentID")
    public String CommentID;
    @SerializedName("BigPicturePath")
    public String BigPicturePath;
    @SerializedName("UrlPrefix")
    public String UrlPrefix;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SmallPicturePath);
        dest.writeString(this.CommentID);
        dest.writeString(this.BigPicturePath);
        dest.writeString(this.UrlPrefix);
    }

    public GPCommentImages() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    protected GPCommentImages(Parcel in) {
        this.SmallPicturePath = in.readString();
        this.CommentID = in.readString();
        this.BigPicturePath = in.readString();
        this.UrlPrefix = in.readString();
    }

    public static final Parcelable.Creator<GPCommentImages> CREATOR = new Parcelable.Creator<GPCommentImages>() {
        @Override
        public GPCommentImages createFromParcel(Parcel source) {
            return new GPCommentImages(source);
        }

        @Override
        public GPCommentImages[] newArray(int size) {
            return new GPCommentImages[size];
        }
    };
}
