/*
 * Body-measurement data (name, age, three picture strings and a list of named value-and-unit
 * details) that can pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and the nested DetailBean follows the same
 * pattern for each detail.
 */
package com.belrotec.android.entity.request.customized;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BodyDataBean implements Parcelable {

    /**
     * Reads the five strings in exactly the order writeToParcel writes them, then the detail list;
     * changing either side without the other shifts every later field.
     */
    protected BodyDataBean(Parcel in) {
        Name = in.readString();
        Age = in.readString();
        PositivePic = in.readString();
        BackPic = in.readString();
        SidePic = in.readString();
        // readList adds into a list it is given, so Detail must be a live list before the call.
        Detail = new ArrayList<>();
        in.readList(Detail, DetailBean.class.getClassLoader());
    }

    public static final Creator<BodyDataBean> CREATOR = new Creator<BodyDataBean>() {
        @Override
        public BodyDataBean createFromParcel(Parcel in) {
            return new BodyDataBean(in);
        }

        @Override
        public BodyDataBean[] newArray(int size) {
            return new BodyDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String Name;
    public String Age;
    public String PositivePic;
    public String BackPic;
    public String SidePic;
    public List<DetailBean> Detail;

    /**
     * Leaves Detail null; newInstance is the factory that starts with an empty detail list ready
     * to add to.
     */
    public BodyDataBean() {
    }

    public static BodyDataBean newInstance() {
        BodyDataBean dataBean = new BodyDataBean();
        dataBean.Detail = new ArrayList<>();
        return dataBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Age);
        dest.writeString(PositivePic);
        dest.writeString(BackPic);
        dest.writeString(SidePic);
        // writeList writes each element through the parcel, so every DetailBean in Detail is
        // itself written with its own writeToParcel.
        dest.writeList(Detail);
    }

    /**
     * One measured item: a name, its value and its unit, all kept as strings, so numeric values
     * are never parsed here.
     */
    public static class DetailBean implements Parcelable {

        /**
         * Order Name, Value, Unit must match writeToParcel below.
         */
        protected DetailBean(Parcel in) {
            Name = in.readString();
            Value = in.readString();
            Unit = in.readString();
        }

        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String Name;
        public String Value;
        public String Unit;

        public DetailBean() {
        }

        public DetailBean(String name, String value, String unit) {
            Name = name;
            Value = value;
            Unit = unit;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Name);
            dest.writeString(Value);
            dest.writeString(Unit);
        }
    }
}
