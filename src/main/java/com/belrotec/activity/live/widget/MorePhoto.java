/*
 * Holds a single photo address and can be passed between Android components as a Parcelable.
 */
package com.belrotec.activity.live.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class MorePhoto implements Parcelable {
    /**
     * Public, so it can also be set directly without the setter.
     */
    public String PhotoUrl;

    public MorePhoto() {

    }

    public MorePhoto(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }


    /**
     * Rebuilds an instance by reading the one string that writeToParcel writes; both must keep the
     * same fields in the same order.
     */
    public static final Creator<MorePhoto> CREATOR = new Creator<MorePhoto>() {
        @Override
        public MorePhoto createFromParcel(Parcel in) {
            MorePhoto morePhoto = new MorePhoto();
            morePhoto.setPhotoUrl(in.readString());
            return morePhoto;
        }

        @Override
        public MorePhoto[] newArray(int size) {
            return new MorePhoto[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PhotoUrl);
    }
}
