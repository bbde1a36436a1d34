/*
 * Pairs a UserDefAttrListBean with a UserDefAttrSubListBean and passes both through a Parcel.
 * writeToParcel writes them in that order with writeParcelable. The Parcel constructor reads them
 * back in the same order, using each type's class loader so the nested classes can be resolved.
 * Either field may be null; writeParcelable and readParcelable carry null through.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectUserAttrListBean implements Parcelable {

    public UserDefAttrListBean UserDefAttrListBean;
    public UserDefAttrSubListBean UserDefAttrSubListBean;

    public SelectUserAttrListBean(UserDefAttrListBean userDefAttrListBean, UserDefAttrSubListBean userDefAttrSubListBean) {
        this.UserDefAttrListBean = userDefAttrListBean;
        this.UserDefAttrSubListBean = userDefAttrSubListBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(UserDefAttrListBean, i);
        parcel.writeParcelable(UserDefAttrSubListBean, i);
    }

    public SelectUserAttrListBean() {
    }

    protected SelectUserAttrListBean(Parcel in) {
        // Here UserDefAttrListBean.class names the type, not the field that has the same name.
        this.UserDefAttrListBean = in.readParcelable(UserDefAttrListBean.class.getClassLoader());
        this.UserDefAttrSubListBean = in.readParcelable(UserDefAttrSubListBean.class.getClassLoader());
    }

    public static final Creator<SelectUserAttrListBean> CREATOR = new Creator<SelectUserAttrListBean>() {
        @Override
        public SelectUserAttrListBean createFromParcel(Parcel source) {
            return new SelectUserAttrListBean(source);
        }

        @Override
        public SelectUserAttrListBean[] newArray(int size) {
            return new SelectUserAttrListBean[size];
        }
    };
}
