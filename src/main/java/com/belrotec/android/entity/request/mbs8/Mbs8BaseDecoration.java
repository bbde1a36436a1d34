/*
 * Base decoration that carries a single contentCode, and it is Parcelable through the usual
 * CREATOR, constructor and writeToParcel trio. Only contentCode is written to and read from a
 * Parcel, and CREATOR always rebuilds the base type. Several request classes extend it to attach
 * their content code.
 */
package com.belrotec.android.entity.request.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8BaseDecoration implements Parcelable {
    private String contentCode;

    /**
     * Reads the one string that writeToParcel writes.
     */
    protected Mbs8BaseDecoration(Parcel in) {
        contentCode = in.readString();
    }

    public static final Creator<Mbs8BaseDecoration> CREATOR = new Creator<Mbs8BaseDecoration>() {
        @Override
        public Mbs8BaseDecoration createFromParcel(Parcel in) {
            return new Mbs8BaseDecoration(in);
        }

        @Override
        public Mbs8BaseDecoration[] newArray(int size) {
            return new Mbs8BaseDecoration[size];
        }
    };

    /**
     * Sets contentCode directly; the no-arg constructor leaves it null.
     */
    public Mbs8BaseDecoration(String contentCode) {
        this.contentCode = contentCode;
    }

    public Mbs8BaseDecoration() {
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes contentCode alone, so any field a subclass adds is not part of the parcel unless that
     * subclass writes it too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentCode);
    }
}
