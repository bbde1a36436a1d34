/*
 * Parcelable pair of logistics lists for an order: shipment records and route entries.
 * writeToParcel writes the two lists in order, and the Parcel constructor reads them back in that
 * same order into new ArrayLists. Swapping either side would load the data into the wrong list.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.bll.MyOrderDetailAnalysis;

import java.util.ArrayList;

public class MakeOrderLogisticsInfoBean implements Parcelable{
    public ArrayList<MakeOrderPsInfoBean> OrderPsInfos; //订单物流信息
    public ArrayList<MyOrderDetailAnalysis.OrderRoutes> OrderRoutes; //用于更新每一次物流信息显示


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.OrderPsInfos);
        dest.writeList(this.OrderRoutes);
    }

    public MakeOrderLogisticsInfoBean() {
    }

    protected MakeOrderLogisticsInfoBean(Parcel in) {
        // Each list is created before readList fills it, so a list that was null when written
        // comes back empty, not null.
        this.OrderPsInfos = new ArrayList<MakeOrderPsInfoBean>();
        in.readList(this.OrderPsInfos, MakeOrderPsInfoBean.class.getClassLoader());
        this.OrderRoutes = new ArrayList<MyOrderDetailAnalysis.OrderRoutes>();
        in.readList(this.OrderRoutes, MakeOrderRoutesBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MakeOrderLogisticsInfoBean> CREATOR = new Parcelable.Creator<MakeOrderLogisticsInfoBean>() {
        @Override
        public MakeOrderLogisticsInfoBean createFromParcel(Parcel source) {
            return new MakeOrderLogisticsInfoBean(source);
        }

        @Override
        public MakeOrderLogisticsInfoBean[] newArray(int size) {
            return new MakeOrderLogisticsInfoBean[size];
        }
    };
}
