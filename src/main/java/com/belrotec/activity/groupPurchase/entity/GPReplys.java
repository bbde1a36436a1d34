/*
 * Holds one reply to a comment, with its comment ID, content and creation time. Gson parses it
 * from JSON, it is passed between components as a Parcelable, and toString turns it back into
 * JSON.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPReplys implements Parcelable {
    /*
    CommentID (string): 评论ID ,
    Content (string): 回复内容 ,
    CreateTime (string): 回复时间
     */
    @SerializedName("CommentID")
    public String CommentID;
    @SerializedName("Content")
    public String Content;
    @SerializedName("CreateTime")
    public String CreateTime;
    // 以上都是API返回的数据类型

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the three strings back in this same order. It is the only
        // constructor declared, so there is no no-argument constructor.
        dest.writeString(this.CommentID);
        dest.writeString(this.Content);
        dest.writeString(this.CreateTime);
    }

    protected GPReplys(Parcel in) {
        this.CommentID = in.readString();
        this.Content = in.readString();
        this.CreateTime = in.readString();
    }

    public static final Creator<GPReplys> CREATOR = new Creator<GPReplys>() {
        @Override
        public GPReplys createFromParcel(Parcel source) {
            return new GPReplys(source);
        }

        @Override
        public GPReplys[] newArray(int size) {
            return new GPReplys[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
