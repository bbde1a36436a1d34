/*
 * Parcelable holder for extra fields of a customized order: item count, remarks, payment way code
 * and total. writeToParcel and the Parcel constructor handle the four fields in the same order
 * (int, String, int, double), and CREATOR rebuilds instances through that constructor.
 */
package com.belrotec.android.entity.custumized;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomizedOthersBean implements Parcelable {


    public int productQty;// 定制商品件数
    public String remarks ;//备注
    public int payWays ;//支付方式
    public double customizedTotal ;// 定制商品总额

    public CustomizedOthersBean() {
    }

    /**
     * Reads must match writeToParcel's order exactly; a new field has to be added at the same
     * position in both, or every later value is read from the wrong slot.
     */
    protected CustomizedOthersBean(Parcel in) {
        productQty = in.readInt();
        remarks = in.readString();
        payWays = in.readInt();
        customizedTotal = in.readDouble();
    }

    public static final Creator<CustomizedOthersBean> CREATOR = new Creator<CustomizedOthersBean>() {
        @Override
        public CustomizedOthersBean createFromParcel(Parcel in) {
            return new CustomizedOthersBean(in);
        }

        @Override
        public CustomizedOthersBean[] newArray(int size) {
            return new CustomizedOthersBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(productQty);
        parcel.writeString(remarks);
        parcel.writeInt(payWays);
        parcel.writeDouble(customizedTotal);
    }
}
