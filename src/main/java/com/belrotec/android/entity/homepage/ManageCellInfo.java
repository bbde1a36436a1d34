/*
 * Carries six string fields and implements Parcelable so the object can travel in an Android
 * Intent or Bundle. writeToParcel writes the fields in a fixed order and the protected Parcel
 * constructor reads them back in that same order; CREATOR calls that constructor and is what
 * Android looks up to rebuild instances. A new field must go at the same position in both methods,
 * or every later value shifts into the wrong field.
 */
package com.belrotec.android.entity.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class ManageCellInfo implements Parcelable {
    public ManageCellInfo() {
    }

    public String MCCode;
    public String Name;
    public String Logo;
    public String IsSelf;
    public String ThemeCode;
    public String ThemeName;

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MCCode);
        dest.writeString(this.Name);
        dest.writeString(this.Logo);
        dest.writeString(this.IsSelf);
        dest.writeString(this.ThemeCode);
        dest.writeString(this.ThemeName);
    }

    protected ManageCellInfo(Parcel in) {
        this.MCCode = in.readString();
        this.Name = in.readString();
        this.Logo = in.readString();
        this.IsSelf = in.readString();
        this.ThemeCode = in.readString();
        this.ThemeName = in.readString();
    }

    public static final Creator<ManageCellInfo> CREATOR = new Creator<ManageCellInfo>() {
        @Override
        public ManageCellInfo createFromParcel(Parcel source) {
            return new ManageCellInfo(source);
        }

        @Override
        public ManageCellInfo[] newArray(int size) {
            return new ManageCellInfo[size];
        }
    };
}
