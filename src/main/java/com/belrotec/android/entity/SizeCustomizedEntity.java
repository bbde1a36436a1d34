/*
 * Bundles a DefaultAddressBean, a SizeOptionBean, a StyleSpecListBean, an OffLineStoreBean, a
 * VolumeBodyEntity, a BookingTime string and a list of selected StyleShapeListBean into one
 * Parcelable. writeToParcel and the Parcel constructor must visit these in the same order, or
 * every later value is read from the wrong slot.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SizeCustomizedEntity implements Parcelable {
    public DefaultAddressBean DefaultAddressBean;
    public SizeOptionBean SizeOptionBean;
    public StyleSpecListBean StyleSpecListBean;
    public String BookingTime;
    public OffLineStoreBean OffLineStoreBean;
    public VolumeBodyEntity VolumeBodyEntity;
    public List<StyleShapeListBean> SelectStyleShapeList;

    public SizeCustomizedEntity() {
    }

    /**
     * Reads in write order: address, size option, booking time, store, style spec, shape list,
     * volume body. This differs from the declaration order, so follow writeToParcel, not the field
     * list.
     */
    protected SizeCustomizedEntity(Parcel in) {
        this.DefaultAddressBean = in.readParcelable(DefaultAddressBean.class.getClassLoader());
        this.SizeOptionBean = in.readParcelable(SizeOptionBean.class.getClassLoader());
        this.BookingTime = in.readString();
        this.OffLineStoreBean = in.readParcelable(OffLineStoreBean.class.getClassLoader());
        this.StyleSpecListBean = in.readParcelable(StyleSpecListBean.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and needs StyleShapeListBean.CREATOR. A
        // null list comes back null, and an empty list comes back empty.
        this.SelectStyleShapeList = in.createTypedArrayList(StyleShapeListBean.CREATOR);
        this.VolumeBodyEntity = in.readParcelable(VolumeBodyEntity.class.getClassLoader());

    }

    public static final Creator<SizeCustomizedEntity> CREATOR = new Creator<SizeCustomizedEntity>() {
        @Override
        public SizeCustomizedEntity createFromParcel(Parcel source) {
            return new SizeCustomizedEntity(source);
        }

        @Override
        public SizeCustomizedEntity[] newArray(int size) {
            return new SizeCustomizedEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(DefaultAddressBean, i);
        parcel.writeParcelable(SizeOptionBean, i);
        parcel.writeString(BookingTime);
        parcel.writeParcelable(OffLineStoreBean, i);
        parcel.writeParcelable(StyleSpecListBean, i);
        parcel.writeTypedList(SelectStyleShapeList);
        parcel.writeParcelable(VolumeBodyEntity, i);
    }
}
