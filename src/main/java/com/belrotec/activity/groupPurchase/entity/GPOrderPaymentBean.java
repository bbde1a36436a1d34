/*
 * Bundles a group-buy payment: customer code, cart type, totals, group price and the cart, plus
 * account cash and address objects. It is passed between components as a Parcelable. The write and
 * read methods handle the parcelled fields in the same order.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.android.entity.ShoppingCart.Address;

public class GPOrderPaymentBean implements Parcelable {
    
    public String CusCode;
    public int CartType;
    public float TotalAmount;
    public int TotalQty;
    public float GroupPrice;
    public AcctCashItemNew AcctCash;
    public Address Address;
    public GPCartBean Cart;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CusCode);
        dest.writeInt(this.CartType);
        dest.writeFloat(this.TotalAmount);
        dest.writeInt(this.TotalQty);
        dest.writeFloat(this.GroupPrice);
        // Writes the cart's class name and contents so the reader can rebuild it with GPCartBean's
        // class loader; a null Cart round-trips as null.
        dest.writeParcelable(this.Cart, flags);
    }

    public GPOrderPaymentBean() {
    }

    protected GPOrderPaymentBean(Parcel in) {
        this.CusCode = in.readString();
        this.CartType = in.readInt();
        this.TotalAmount = in.readFloat();
        this.TotalQty = in.readInt();
        this.GroupPrice = in.readFloat();
        this.Cart = in.readParcelable(GPCartBean.class.getClassLoader());
    }

    public static final Creator<GPOrderPaymentBean> CREATOR = new Creator<GPOrderPaymentBean>() {
        @Override
        public GPOrderPaymentBean createFromParcel(Parcel source) {
            return new GPOrderPaymentBean(source);
        }

        @Override
        public GPOrderPaymentBean[] newArray(int size) {
            return new GPOrderPaymentBean[size];
        }
    };
}
