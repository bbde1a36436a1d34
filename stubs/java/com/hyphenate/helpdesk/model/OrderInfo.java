// Stand-in for the customer-service chat SDK (a service not rebuilt here): order details sent along with a chat request; the app only passes it on.
package com.hyphenate.helpdesk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcelled OrderInfo comes back empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo();
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
