/*
 * Wraps BabyCategoryChoiceBean, a category entry that is Parcelable so it can travel in intents or
 * bundles. Fields go into the Parcel in the order code, name, selected flag, and the flag takes
 * one byte: 1 for true, 0 for false.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Categories offered when searching the shop's products (OptionalCategory); isMultiSelected marks
 * the ones the seller has ticked.
 */
public class BabyCategoryChoiceEntity {

    public static class BabyCategoryChoiceBean implements Parcelable {
        public String CategoryCode;
        public String CategoryName;
        public boolean isMultiSelected;

        public BabyCategoryChoiceBean() {
        }

        /**
         * Reads must follow the exact order writeToParcel writes; changing one side without the
         * other mixes up the fields.
         */
        protected BabyCategoryChoiceBean(Parcel in) {
            CategoryCode = in.readString();
            CategoryName = in.readString();
            // Any non-zero byte reads back as selected.
            isMultiSelected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(CategoryCode);
            dest.writeString(CategoryName);
            dest.writeByte((byte) (isMultiSelected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild beans from a Parcel; newArray supplies
         * typed arrays of them.
         */
        public static final Creator<BabyCategoryChoiceBean> CREATOR = new Creator<BabyCategoryChoiceBean>() {
            @Override
            public BabyCategoryChoiceBean createFromParcel(Parcel in) {
                return new BabyCategoryChoiceBean(in);
            }

            @Override
            public BabyCategoryChoiceBean[] newArray(int size) {
                return new BabyCategoryChoiceBean[size];
            }
        };
    }
}
