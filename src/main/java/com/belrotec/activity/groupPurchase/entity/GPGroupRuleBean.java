/*
 * Holds group-buying rule text as a title, a summary and a list of detail lines, mapped from JSON
 * and parcelable so GPJoinGroupDetailBean can carry it.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPGroupRuleBean implements Parcelable {
    /**
     * Summary : 1.支付金额以确认收货时为准；
     * Title : 拼团规则：
     * DetailRuleList : ["1.支付金额以确认收货时为准；","1.支付金额以确认收货时为准；","1.支付金额以确认收货时为准；","1.支付金额以确认收货时为准；"]
     */

    @SerializedName("Summary")
    public String Summary;
    @SerializedName("Title")
    public String Title;
    @SerializedName("DetailRuleList")
    public List<String> DetailRuleList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Summary);
        dest.writeString(this.Title);
        // writeStringList writes the count and then each string. A null list is written as -1,
        // which createStringArrayList in the constructor turns back into null, while an empty list
        // stays empty.
        dest.writeStringList(this.DetailRuleList);
    }

    public GPGroupRuleBean() {
    }

    @Override
    public String toString() {
        // Uses a new Gson instance on each call, so DetailRuleList is printed as a JSON array of
        // strings.
        return new Gson().toJson(this);
    }

    protected GPGroupRuleBean(Parcel in) {
        this.Summary = in.readString();
        this.Title = in.readString();
        this.DetailRuleList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<GPGroupRuleBean> CREATOR = new Parcelable.Creator<GPGroupRuleBean>() {
        @Override
        public GPGroupRuleBean createFromParcel(Parcel source) {
            return new GPGroupRuleBean(source);
        }

        @Override
        public GPGroupRuleBean[] newArray(int size) {
            return new GPGroupRuleBean[size];
        }
    };
}
