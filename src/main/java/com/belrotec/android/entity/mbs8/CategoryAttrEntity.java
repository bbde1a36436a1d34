/*
 * Parcelable response holding a code and a list of category attributes, so the whole structure can
 * be passed between Android components. Each CategoryAttrDataList entry holds one attribute with
 * its own list of AttrValuesBean options. Every level writes itself in writeToParcel and reads
 * itself back through a protected Parcel constructor called by its static CREATOR. A Parcel stores
 * values by position, not by name, so at each level the read order must match the write order
 * exactly.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 产品类目属性实体类
 */

public class CategoryAttrEntity implements Parcelable{
    private String Code;
    private List<CategoryAttrDataList> Data;

    /**
     * Reads Code and then the list, matching writeToParcel; createTypedArrayList rebuilds each
     * element through CategoryAttrDataList.CREATOR.
     */
    protected CategoryAttrEntity(Parcel in) {
        Code = in.readString();
        Data = in.createTypedArrayList(CategoryAttrDataList.CREATOR);
    }

    /**
     * Android's Parcelable machinery uses this static CREATOR field to rebuild instances, and
     * newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<CategoryAttrEntity> CREATOR = new Creator<CategoryAttrEntity>() {
        @Override
        public CategoryAttrEntity createFromParcel(Parcel in) {
            return new CategoryAttrEntity(in);
        }

        @Override
        public CategoryAttrEntity[] newArray(int size) {
            return new CategoryAttrEntity[size];
        }
    };

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public List<CategoryAttrDataList> getData() {
        return Data;
    }

    public void setData(List<CategoryAttrDataList> data) {
        Data = data;
    }

    /**
     * One category attribute: name, integer type, integer required flag, a single value, a code
     * and a list of selectable values.
     */
    public static class CategoryAttrDataList implements Parcelable {

        private String AttrName;
        private int AttrType;
        private int IsRequired;
        private String AttrValue;
        private List<AttrValuesBean> AttrValues;
        private String AttrCode;

        public String getAttrCode() {
            return AttrCode;
        }

        public void setAttrCode(String attrCode) {
            AttrCode = attrCode;
        }

        public String getAttrName() {
            return AttrName;
        }

        public void setAttrName(String attrName) {
            AttrName = attrName;
        }

        public int getAttrType() {
            return AttrType;
        }

        public void setAttrType(int attrType) {
            AttrType = attrType;
        }

        public int getIsRequired() {
            return IsRequired;
        }

        public void setIsRequired(int isRequired) {
            IsRequired = isRequired;
        }

        public String getAttrValue() {
            return AttrValue;
        }

        public void setAttrValue(String attrValue) {
            AttrValue = attrValue;
        }

        public List<AttrValuesBean> getAttrValues() {
            return AttrValues;
        }

        public void setAttrValues(List<AttrValuesBean> attrValues) {
            AttrValues = attrValues;
        }

        /**
         * The read order is AttrCode, AttrName, AttrType, IsRequired, AttrValue, AttrValues. This
         * differs from the field declaration order but matches writeToParcel, so a new field must
         * be added at the same position on both sides.
         */
        protected CategoryAttrDataList(Parcel in) {
            AttrCode = in.readString();
            AttrName = in.readString();
            AttrType = in.readInt();
            IsRequired = in.readInt();
            AttrValue = in.readString();
            AttrValues = in.createTypedArrayList(AttrValuesBean.CREATOR);
        }

        public static final Creator<CategoryAttrDataList> CREATOR = new Creator<CategoryAttrDataList>() {
            @Override
            public CategoryAttrDataList createFromParcel(Parcel in) {
                return new CategoryAttrDataList(in);
            }

            @Override
            public CategoryAttrDataList[] newArray(int size) {
                return new CategoryAttrDataList[size];
            }
        };

        /**
         * One selectable value with its display text and its code, parcelled as two strings with
         * the value first.
         */
        public static class AttrValuesBean implements Parcelable {
            private String AttrValue;
            private String AttrValueCode;

            protected AttrValuesBean(Parcel in) {
                AttrValue = in.readString();
                AttrValueCode = in.readString();
            }

            public static final Creator<AttrValuesBean> CREATOR = new Creator<AttrValuesBean>() {
                @Override
                public AttrValuesBean createFromParcel(Parcel in) {
                    return new AttrValuesBean(in);
                }

                @Override
                public AttrValuesBean[] newArray(int size) {
                    return new AttrValuesBean[size];
                }
            };

            public String getAttrValue() {
                return AttrValue;
            }

            public void setAttrValue(String attrValue) {
                AttrValue = attrValue;
            }

            public String getAttrValueCode() {
                return AttrValueCode;
            }

            public void setAttrValueCode(String attrValueCode) {
                AttrValueCode = attrValueCode;
            }

            /**
             * Returns 0 because no file descriptors are written into the Parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(AttrValue);
                dest.writeString(AttrValueCode);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes AttrValues last with writeTypedList, which records the list size, or a null
         * marker, before the elements, so createTypedArrayList in the constructor restores an
         * empty or null list as it was.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(AttrCode);
            dest.writeString(AttrName);
            dest.writeInt(AttrType);
            dest.writeInt(IsRequired);
            dest.writeString(AttrValue);
            dest.writeTypedList(AttrValues);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Code goes first and the list second; the protected constructor reads them in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeTypedList(Data);
    }
}
