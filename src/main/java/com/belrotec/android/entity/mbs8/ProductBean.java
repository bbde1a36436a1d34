/*
 * Holds one product as the server sends it in JSON: a main block with prices and style codes,
 * attributes with their allowed values, sales channels, colors that each carry their own wares,
 * and specs. Gson fills the public fields through their @SerializedName keys, and toString turns
 * the whole tree back into JSON. Every class is also Parcelable so the tree can move between
 * Android components. Each writeToParcel writes its fields in a fixed order that its Parcel
 * constructor reads back in the same order, and nested lists are rebuilt through the element
 * type's CREATOR. newInstance gives an empty product whose collections are ready to receive items.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The root type. Its Parcel layout is DesSortType, Main, the four typed lists, StyleType, Describe
 * and then DescribeImages, as written by writeToParcel near the end of the class.
 */
public class ProductBean implements Serializable, Parcelable {
    /**
     * DesSortType : 0
     * Main : {"HangCardPrice":0,"SalePrice":0,"SeasonCode":"string","StyleClassCode":"string","StyleCode":"string","StyleName":"string","SupplierStyleCode":"string"}
     * Attrs : [{"AttrName":"string","AttrType":0,"AttrValue":"string","AttrCode":"string","IsRequired":0,"AttrValues":[{"AttrValue":"string","AttrValueCode":"string"}]}]
     * Channels : [{"ChannelCode":"string","ChannelName":"string"}]
     * Colors : [{"ColorCode":"string","ColorName":"string","Sort":0,"ColorImages":["string"],"Wares":[{"BarCode":"string","SpecName":"string","StockCount":0,"TaxRate":0,"WareCode":"string"}]}]
     * Specs : [{"SpecCode":"string","SpecName":"string"}]
     * <p>
     * DescribeImages:["/g3/M01/32/54/CgYBV1mL_lSAEpDlAALL1On-w9E111.jpg"]
     * StyleType : 0
     * Describe : string
     */

    @SerializedName("DesSortType")
    public int DesSortType;
    @SerializedName("Main")
    public MainBean Main;
    @SerializedName("Attrs")
    public List<AttrsBean> Attrs;
    @SerializedName("Channels")
    public List<ChannelsBean> Channels;
    /**
     * Stock is held per color and then per ware: each ColorsBean carries its own Wares list, and
     * each ware has a SpecName and a StockCount.
     */
    @SerializedName("Colors")
    public List<ProductBean.ColorsBean> Colors;
    @SerializedName("Specs")
    public List<ProductBean.SpecsBean> Specs;
    @SerializedName("StyleType")
    public int StyleType;
    @SerializedName("Describe")
    public String Describe;
    /**
     * Image paths for the description, shaped like the sample above. They are kept as plain
     * strings and parcelled with writeStringList.
     */
    @SerializedName("DescribeImages")
    public List<String> DescribeImages;


    @Override
    public String toString() {
        // Builds a fresh Gson on each call and emits every non-null field under its serialized
        // name, nested beans included, so the output mirrors the JSON the fields are mapped from.
        return new Gson().toJson(this);
    }

    /**
     * Product header: the two prices are doubles, and the season, style class, style and supplier
     * codes are strings.
     */
    public static class MainBean implements Parcelable {
        /**
         * HangCardPrice : 0
         * SalePrice : 0
         * SeasonCode : string
         * StyleClassCode : string
         * StyleCode : string
         * StyleName : string
         * SupplierStyleCode : string
         */

        @SerializedName("HangCardPrice")
        public double HangCardPrice;
        @SerializedName("SalePrice")
        public double SalePrice;
        @SerializedName("SeasonCode")
        public String SeasonCode;
        @SerializedName("StyleClassCode")
        public String StyleClassCode;
        @SerializedName("StyleCode")
        public String StyleCode;
        @SerializedName("StyleName")
        public String StyleName;
        @SerializedName("SupplierStyleCode")
        public String SupplierStyleCode;


        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors; the same holds for every
            // describeContents in this file.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Parcel stores no field names, so these seven writes must keep the same order and
            // types as the reads in MainBean(Parcel). A new field has to be added at the same
            // position in both.
            dest.writeDouble(this.HangCardPrice);
            dest.writeDouble(this.SalePrice);
            dest.writeString(this.SeasonCode);
            dest.writeString(this.StyleClassCode);
            dest.writeString(this.StyleCode);
            dest.writeString(this.StyleName);
            dest.writeString(this.SupplierStyleCode);
        }

        public MainBean() {
        }

        /**
         * Reads back the writeToParcel layout: two doubles, then five strings, each null if it was
         * null when written.
         */
        public MainBean(Parcel in) {
            this.HangCardPrice = in.readDouble();
            this.SalePrice = in.readDouble();
            this.SeasonCode = in.readString();
            this.StyleClassCode = in.readString();
            this.StyleCode = in.readString();
            this.StyleName = in.readString();
            this.SupplierStyleCode = in.readString();
        }

        /**
         * Required by the Parcelable contract. readParcelable in ProductBean(Parcel) looks up this
         * field on the class named in the parcel.
         */
        public static final Parcelable.Creator<ProductBean.MainBean> CREATOR = new Parcelable.Creator<ProductBean.MainBean>() {
            @Override
            public ProductBean.MainBean createFromParcel(Parcel source) {
                return new ProductBean.MainBean(source);
            }

            @Override
            public ProductBean.MainBean[] newArray(int size) {
                return new ProductBean.MainBean[size];
            }
        };
    }

    /**
     * One product attribute: a name, an int type, a code, the chosen value, an int required flag,
     * and the list of values it may take.
     */
    public static class AttrsBean implements Parcelable {
        /**
         * AttrName : string
         * AttrType : 0
         * AttrValue : string
         * AttrValues : [{"AttrValue":"string","AttrValueCode":"string"}]
         * AttrCode : string
         * IsRequired : 0
         */

        @SerializedName("AttrName")
        public String AttrName;
        @SerializedName("AttrType")
        public int AttrType;
        @SerializedName("AttrValue")
        public String AttrValue;
        @SerializedName("AttrCode")
        public String AttrCode;
        @SerializedName("IsRequired")
        public int IsRequired;
        @SerializedName("AttrValues")
        public List<AttrValuesBean> AttrValues;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.AttrName);
            dest.writeInt(this.AttrType);
            dest.writeString(this.AttrValue);
            dest.writeString(this.AttrCode);
            dest.writeInt(this.IsRequired);
            // writeTypedList writes the element count and then each element's own writeToParcel. A
            // null list is written as -1 and comes back as null from createTypedArrayList, so null
            // and empty stay distinct after a round trip.
            dest.writeTypedList(this.AttrValues);
        }

        public AttrsBean() {
        }

        public AttrsBean(Parcel in) {
            this.AttrName = in.readString();
            this.AttrType = in.readInt();
            this.AttrValue = in.readString();
            this.AttrCode = in.readString();
            this.IsRequired = in.readInt();
            // Must use AttrValuesBean.CREATOR to match the element type written above; any other
            // creator would read the bytes with the wrong layout.
            this.AttrValues = in.createTypedArrayList(AttrValuesBean.CREATOR);
        }

        public static final Parcelable.Creator<ProductBean.AttrsBean> CREATOR = new Parcelable.Creator<ProductBean.AttrsBean>() {
            @Override
            public ProductBean.AttrsBean createFromParcel(Parcel source) {
                return new ProductBean.AttrsBean(source);
            }

            @Override
            public ProductBean.AttrsBean[] newArray(int size) {
                return new ProductBean.AttrsBean[size];
            }
        };

        /**
         * One allowed value of an attribute, held as its text and its code.
         */
        public static class AttrValuesBean implements Parcelable {
            /**
             * AttrValue : string
             * AttrValueCode : string
             */

            @SerializedName("AttrValue")
            public String AttrValue;
            @SerializedName("AttrValueCode")
            public String AttrValueCode;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two strings, read back in this order by AttrValuesBean(Parcel).
                dest.writeString(this.AttrValue);
                dest.writeString(this.AttrValueCode);
            }

            public AttrValuesBean() {
            }

            public AttrValuesBean(Parcel in) {
                this.AttrValue = in.readString();
                this.AttrValueCode = in.readString();
            }

            public static final Parcelable.Creator<ProductBean.AttrsBean.AttrValuesBean> CREATOR = new Parcelable.Creator<ProductBean.AttrsBean.AttrValuesBean>() {
                @Override
                public ProductBean.AttrsBean.AttrValuesBean createFromParcel(Parcel source) {
                    return new ProductBean.AttrsBean.AttrValuesBean(source);
                }

                @Override
                public ProductBean.AttrsBean.AttrValuesBean[] newArray(int size) {
                    return new ProductBean.AttrsBean.AttrValuesBean[size];
                }
            };
        }
    }

    /**
     * A sales channel, held as a code and a name.
     */
    public static class ChannelsBean implements Parcelable {
        /**
         * ChannelCode : string
         * ChannelName : string
         */

        @SerializedName("ChannelCode")
        public String ChannelCode;
        @SerializedName("ChannelName")
        public String ChannelName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ChannelCode);
            dest.writeString(this.ChannelName);
        }

        public ChannelsBean() {
        }

        /**
         * This constructor is protected while the other beans' Parcel constructors are public. The
         * CREATOR below sits inside the class, so it can still call it.
         */
        protected ChannelsBean(Parcel in) {
            this.ChannelCode = in.readString();
            this.ChannelName = in.readString();
        }

        public static final Parcelable.Creator<ProductBean.ChannelsBean> CREATOR = new Parcelable.Creator<ProductBean.ChannelsBean>() {
            @Override
            public ProductBean.ChannelsBean createFromParcel(Parcel source) {
                return new ProductBean.ChannelsBean(source);
            }

            @Override
            public ProductBean.ChannelsBean[] newArray(int size) {
                return new ProductBean.ChannelsBean[size];
            }
        };
    }

    /**
     * One color of the product, with its image list and the wares sold in that color. isSelected
     * and isPublished hold local state outside the JSON keys.
     */
    public static class ColorsBean implements Parcelable {
        /**
         * ColorCode : string
         * ColorName : string
         * Sort : 0
         * ColorImages : ["string"]
         * Wares : [{"BarCode":"string","SpecName":"string","StockCount":0,"TaxRate":0,"WareCode":"string"}]
         */

        @SerializedName("ColorCode")
        public String ColorCode;
        @SerializedName("ColorName")
        public String ColorName;
        @SerializedName("Sort")
        public int Sort;
        @SerializedName("ColorImages")
        public List<String> ColorImages;
        @SerializedName("Wares")
        public List<WaresBean> Wares;
        @Expose(serialize = false, deserialize = false)
        public boolean isSelected;
        @Expose(serialize = false, deserialize = false)
        public boolean isPublished;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ColorsBean that = (ColorsBean) o;
            // Colors are compared by ColorName alone, so two entries with the same name but
            // different codes, images or wares are equal. ColorName must be non-null on the
            // receiver because it is dereferenced here.
            return ColorName.equals(that.ColorName);
        }

        @Override
        public int hashCode() {
            // Hashes the same field that equals compares, which keeps the equals/hashCode contract
            // for HashSet or HashMap use. Like equals, it needs ColorName to be set.
            return ColorName.hashCode();
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public ColorsBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ColorCode);
            dest.writeString(this.ColorName);
            dest.writeInt(this.Sort);
            dest.writeStringList(this.ColorImages);
            dest.writeTypedList(this.Wares);
            // Each flag goes in as one byte, 1 for true and 0 for false, and is read back with
            // readByte() != 0. The selection and publish state therefore survive a Parcel round
            // trip.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isPublished ? (byte) 1 : (byte) 0);
        }


        public ColorsBean(Parcel in) {
            this.ColorCode = in.readString();
            this.ColorName = in.readString();
            this.Sort = in.readInt();
            this.ColorImages = in.createStringArrayList();
            // Wares are read with WaresBean.CREATOR to match writeTypedList above. ColorImages
            // uses the paired writeStringList and createStringArrayList.
            this.Wares = in.createTypedArrayList(WaresBean.CREATOR);
            this.isSelected = in.readByte() != 0;
            this.isPublished = in.readByte() != 0;
        }

        public static final Parcelable.Creator<ProductBean.ColorsBean> CREATOR = new Parcelable.Creator<ProductBean.ColorsBean>() {
            @Override
            public ProductBean.ColorsBean createFromParcel(Parcel source) {
                return new ProductBean.ColorsBean(source);
            }

            @Override
            public ProductBean.ColorsBean[] newArray(int size) {
                return new ProductBean.ColorsBean[size];
            }
        };

        /**
         * One ware of a color: bar code, spec name, stock count, tax rate and ware code, plus the
         * same two local flags as ColorsBean.
         */
        public static class WaresBean implements Parcelable {
            /**
             * BarCode : string
             * SpecName : string
             * StockCount : 0
             * TaxRate : 0
             * WareCode : string
             */

            @SerializedName("BarCode")
            public String BarCode;
            @SerializedName("SpecName")
            public String SpecName;
            @SerializedName("StockCount")
            public int StockCount;
            @SerializedName("TaxRate")
            public double TaxRate;
            @SerializedName("WareCode")
            public String WareCode;
            @Expose(serialize = false, deserialize = false)
            public boolean isSelected;
            @Expose(serialize = false, deserialize = false)
            public boolean isPublished;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                WaresBean wares = (WaresBean) o;
                // Wares are compared by SpecName only, so two wares with the same spec name are
                // equal whatever their bar code or stock. SpecName must be non-null on the
                // receiver.
                return SpecName.equals(wares.SpecName);
            }

            @Override
            public int hashCode() {
                return SpecName.hashCode();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.BarCode);
                dest.writeString(this.SpecName);
                dest.writeInt(this.StockCount);
                dest.writeDouble(this.TaxRate);
                dest.writeString(this.WareCode);
                // The full layout is BarCode, SpecName, StockCount, TaxRate, WareCode, then the
                // two flag bytes; WaresBean(Parcel) reads in exactly this order.
                dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isPublished ? (byte) 1 : (byte) 0);
            }

            public WaresBean() {
            }

            public WaresBean(Parcel in) {
                this.BarCode = in.readString();
                this.SpecName = in.readString();
                this.StockCount = in.readInt();
                this.TaxRate = in.readDouble();
                this.WareCode = in.readString();
                this.isSelected = in.readByte() != 0;
                this.isPublished = in.readByte() != 0;
            }

            public static final Parcelable.Creator<ProductBean.ColorsBean.WaresBean> CREATOR = new Parcelable.Creator<ProductBean.ColorsBean.WaresBean>() {
                @Override
                public ProductBean.ColorsBean.WaresBean createFromParcel(Parcel source) {
                    return new ProductBean.ColorsBean.WaresBean(source);
                }

                @Override
                public ProductBean.ColorsBean.WaresBean[] newArray(int size) {
                    return new ProductBean.ColorsBean.WaresBean[size];
                }
            };
        }
    }

    /**
     * A spec, held as a code and a name.
     */
    public static class SpecsBean implements Parcelable {
        /**
         * SpecCode : string
         * SpecName : string
         */

        @SerializedName("SpecCode")
        public String SpecCode;
        @SerializedName("SpecName")
        public String SpecName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Two strings, read back in the same order by SpecsBean(Parcel).
            dest.writeString(this.SpecCode);
            dest.writeString(this.SpecName);
        }

        public SpecsBean() {
        }

        public SpecsBean(Parcel in) {
            this.SpecCode = in.readString();
            this.SpecName = in.readString();
        }

        public static final Parcelable.Creator<ProductBean.SpecsBean> CREATOR = new Parcelable.Creator<ProductBean.SpecsBean>() {
            @Override
            public ProductBean.SpecsBean createFromParcel(Parcel source) {
                return new ProductBean.SpecsBean(source);
            }

            @Override
            public ProductBean.SpecsBean[] newArray(int size) {
                return new ProductBean.SpecsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.DesSortType);
        // writeParcelable records Main's class name before its fields. A null Main is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.Main, flags);
        // The four lists follow in this fixed order. ProductBean(Parcel) must read them in the
        // same order, using each element type's CREATOR.
        dest.writeTypedList(this.Attrs);
        dest.writeTypedList(this.Channels);
        dest.writeTypedList(this.Colors);
        dest.writeTypedList(this.Specs);
        dest.writeInt(this.StyleType);
        dest.writeString(this.Describe);
        dest.writeStringList(this.DescribeImages);
    }

    public ProductBean() {
    }

    public ProductBean(Parcel in) {
        this.DesSortType = in.readInt();
        // MainBean's class loader lets readParcelable load the class named in the parcel. The
        // result is a MainBean, or null if null was written.
        this.Main = in.readParcelable(MainBean.class.getClassLoader());
        this.Attrs = in.createTypedArrayList(AttrsBean.CREATOR);
        this.Channels = in.createTypedArrayList(ChannelsBean.CREATOR);
        this.Colors = in.createTypedArrayList(ColorsBean.CREATOR);
        this.Specs = in.createTypedArrayList(SpecsBean.CREATOR);
        this.StyleType = in.readInt();
        this.Describe = in.readString();
        this.DescribeImages = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };


    /**
     * Starts an empty product for local editing. Main and every list are non-null, so callers can
     * set fields and add items without null checks. Describe stays null and both int fields stay
     * 0.
     */
    public static ProductBean newInstance() {
        ProductBean productBean = new ProductBean();
        productBean.DesSortType = 0;
        productBean.Main = new MainBean();
        productBean.Attrs = new ArrayList<>();
        productBean.Channels = new ArrayList<>();
        productBean.Colors = new ArrayList<>();
        productBean.Specs = new ArrayList<>();
        productBean.DescribeImages = new ArrayList<>();
        return productBean;
    }
}
