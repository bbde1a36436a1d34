/*
 * Models what the withdrawal screen loads: a Code plus a DataBean holding the bank list, the
 * province list and the cash balance that can be drawn. Only the bank and province items are
 * Parcelable, so they alone can travel to other screens, each writing and reading its code and
 * then its name in one fixed order.
 */
package com.belrotec.android.entity.microdistribution;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the withdrawal screen loads: the banks, the provinces and the balance that can be drawn
 * (Gson fills it from Body).
 */
public class DrawCashLoad {

    public String Code;
    /**
     * Null when the reply carries no Data, so callers check it before reading the lists or the
     * balance.
     */
    public DataBean Data;

    public static class DataBean {
        /**
         * The banks are kept under the name Bands, which must match the key in the reply for the
         * list to be filled.
         */
        public ArrayList<BanksBean> Bands;
        public ArrayList<ProvincesBean> Provinces;
        /**
         * Stays 0.0 when the reply omits it, because a primitive double cannot be null.
         */
        public double AcctCashBal;

        public static class BanksBean implements Parcelable {
            public String BankCode;
            public String BankName;

            /**
             * Reads in the same order writeToParcel writes, BankCode first; the province item
             * follows the same rule.
             */
            protected BanksBean(Parcel in) {
                BankCode = in.readString();
                BankName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(BankCode);
                dest.writeString(BankName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<BanksBean> CREATOR = new Creator<BanksBean>() {
                @Override
                public BanksBean createFromParcel(Parcel in) {
                    return new BanksBean(in);
                }

                @Override
                public BanksBean[] newArray(int size) {
                    return new BanksBean[size];
                }
            };
        }

        public static class ProvincesBean implements Parcelable {
            public String ProvinceCode;
            public String ProvinceName;

            protected ProvincesBean(Parcel in) {
                ProvinceCode = in.readString();
                ProvinceName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ProvinceCode);
                dest.writeString(ProvinceName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ProvincesBean> CREATOR = new Creator<ProvincesBean>() {
                @Override
                public ProvincesBean createFromParcel(Parcel in) {
                    return new ProvincesBean(in);
                }

                @Override
                public ProvincesBean[] newArray(int size) {
                    return new ProvincesBean[size];
                }
            };
        }
    }
}
