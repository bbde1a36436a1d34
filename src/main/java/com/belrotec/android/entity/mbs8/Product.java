/*
 * Models a paged Gson list of products: the shared paging counts, code and message, and a Data
 * list of product entries. Each entry carries a code, name, price, monthly sales count, kit flag,
 * picture URL and selection flag. Both classes implement Serializable and override toString.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    @SerializedName("Count")
    public int Count;
    @SerializedName("PageCount")
    public int PageCount;
    @SerializedName("PageIndex")
    public int PageIndex;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("RecordCount")
    public int RecordCount;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    /**
     * The field Data and the nested class Data share one name. Java tells them apart by context:
     * List<Data> names the class, while Data in toString reads the field.
     */
    @SerializedName("Data")
    public List<Data> Data;

    @Override
    public String toString() {
        return "Product{" +
                "Count=" + Count +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", RecordCount=" + RecordCount +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    public static class Data implements Serializable {

        @SerializedName("StyleCode")
        public String StyleCode;
        @SerializedName("StyleName")
        public String StyleName;
        /**
         * SalePrice is a double here, whereas PageTemplate.DataBean keeps SalePrice as an int.
         */
        @SerializedName("SalePrice")
        public double SalePrice;
        @SerializedName("MonthSaleCount")
        public int MonthSaleCount;
        @SerializedName("IsKit")
        public boolean IsKit;
        @SerializedName("PicUrl")
        public String PicUrl;
        /**
         * Gson fills this field only from a key spelled exactly IsSeleted; changing the annotation
         * value changes which key is read.
         */
        @SerializedName("IsSeleted")
        public boolean IsSeleted;

        @Override
        public String toString() {
            return "Data{" +
                    "StyleCode='" + StyleCode + '\'' +
                    ", StyleName='" + StyleName + '\'' +
                    ", SalePrice=" + SalePrice +
                    ", MonthSaleCount=" + MonthSaleCount +
                    ", IsKit=" + IsKit +
                    ", PicUrl='" + PicUrl + '\'' +
                    ", IsSeleted=" + IsSeleted +
                    '}';
        }
    }
}
