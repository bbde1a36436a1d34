/*
 * Holds two cost values and an option code, and makes them Parcelable so they can be passed
 * between Android components. writeToParcel and the Parcel constructor form a matched pair.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SizeOptionBean implements Parcelable {
    public double SiOpCost;
    public int OptionCode;
    public double StandardCost;      //标准工费

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a double, then an int, then a double. The Parcel constructor reads them back in
        // exactly this order, so adding or moving a field means changing both places.
        dest.writeDouble(this.SiOpCost);
        dest.writeInt(this.OptionCode);
        dest.writeDouble(this.StandardCost);
    }

    public SizeOptionBean() {
    }

    /**
     * Rebuilds the bean from a Parcel positioned where writeToParcel began. CREATOR calls it.
     */
    protected SizeOptionBean(Parcel in) {
        this.SiOpCost = in.readDouble();
        this.OptionCode = in.readInt();
        this.StandardCost = in.readDouble();
    }

    public static final Parcelable.Creator<SizeOptionBean> CREATOR = new Parcelable.Creator<SizeOptionBean>() {
        @Override
        public SizeOptionBean createFromParcel(Parcel source) {
            return new SizeOptionBean(source);
        }

        @Override
        public SizeOptionBean[] newArray(int size) {
            return new SizeOptionBean[size];
        }
    };
}
