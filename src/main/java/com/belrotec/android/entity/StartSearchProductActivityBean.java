/*
 * Bundles the arguments for starting a product search (a result flag, a room ID, a keyword and
 * already-selected live shop items) into one Parcelable. That lets them be put in an Intent or
 * Bundle as a single object.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.activity.live.entity.LiveShopBean;

import java.util.List;

public class StartSearchProductActivityBean implements Parcelable {
    public boolean forResult;
    public String roomID;
    public String keyWord;
    public List<LiveShopBean.LiveShopList> selectList;

    public StartSearchProductActivityBean(boolean forResult, String roomID, String keyWord, List<LiveShopBean.LiveShopList> selectList) {
        this.forResult = forResult;
        this.roomID = roomID;
        this.keyWord = keyWord;
        this.selectList = selectList;
    }

    /**
     * Leaves forResult false and keyWord null, so the receiver sees no keyword and a non-result
     * start.
     */
    public StartSearchProductActivityBean(String roomID, List<LiveShopBean.LiveShopList> selectList) {
        this.roomID = roomID;
        this.selectList = selectList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0; the reading constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.forResult ? (byte) 1 : (byte) 0);
        dest.writeString(this.roomID);
        dest.writeString(this.keyWord);
        // A null list is written as a -1 count and comes back null from createTypedArrayList, so
        // null and empty lists stay distinct.
        dest.writeTypedList(this.selectList);
    }

    public StartSearchProductActivityBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; LiveShopList.CREATOR rebuilds
     * each list item.
     */
    protected StartSearchProductActivityBean(Parcel in) {
        this.forResult = in.readByte() != 0;
        this.roomID = in.readString();
        this.keyWord = in.readString();
        this.selectList = in.createTypedArrayList(LiveShopBean.LiveShopList.CREATOR);
    }

    public static final Parcelable.Creator<StartSearchProductActivityBean> CREATOR = new Parcelable.Creator<StartSearchProductActivityBean>() {
        @Override
        public StartSearchProductActivityBean createFromParcel(Parcel source) {
            return new StartSearchProductActivityBean(source);
        }

        @Override
        public StartSearchProductActivityBean[] newArray(int size) {
            return new StartSearchProductActivityBean[size];
        }
    };
}
