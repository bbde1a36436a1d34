/*
 * Describes a Gson-mapped object: a Code, a Message and a list of Data entries, each holding a
 * list of Detail entries that repeat the code and name fields and add a text Detail. Every
 * @SerializedName matches its field name, so renaming a Java field keeps its JSON key. The
 * toString methods nest, because concatenating a list calls each element's toString.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductType {
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<Data> Data;

    @Override
    public String toString() {
        // Null values print as the word null, inside the quotes for strings: a fresh instance
        // gives ProductType{Code='null', Message='null', Data=null}.
        return "ProductType{" +
                "Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    public static class Data {
        @SerializedName("BrandCode")
        public int BrandCode;
        @SerializedName("WareTypeCode")
        public String WareTypeCode;
        @SerializedName("WareCategoryCode")
        public String WareCategoryCode;
        @SerializedName("StyleClassCode")
        public String StyleClassCode;
        @SerializedName("StyleClassName")
        public String StyleClassName;
        @SerializedName("Detail")
        public List<Detail> Detail;

        @Override
        public String toString() {
            return "Data{" +
                    "BrandCode=" + BrandCode +
                    ", WareTypeCode='" + WareTypeCode + '\'' +
                    ", WareCategoryCode='" + WareCategoryCode + '\'' +
                    ", StyleClassCode='" + StyleClassCode + '\'' +
                    ", StyleClassName='" + StyleClassName + '\'' +
                    ", Detail=" + Detail +
                    '}';
        }

        public static class Detail {
            @SerializedName("BrandCode")
            public int BrandCode;
            @SerializedName("WareTypeCode")
            public String WareTypeCode;
            @SerializedName("WareCategoryCode")
            public String WareCategoryCode;
            @SerializedName("StyleClassCode")
            public String StyleClassCode;
            @SerializedName("StyleClassName")
            public String StyleClassName;
            @SerializedName("Detail")
            public String Detail;

            @Override
            public String toString() {
                return "Detail{" +
                        "BrandCode=" + BrandCode +
                        ", WareTypeCode='" + WareTypeCode + '\'' +
                        ", WareCategoryCode='" + WareCategoryCode + '\'' +
                        ", StyleClassCode='" + StyleClassCode + '\'' +
                        ", StyleClassName='" + StyleClassName + '\'' +
                        ", Detail='" + Detail + '\'' +
                        '}';
            }
        }
    }
}
