/*
 * Models a paged Gson response of page templates: paging counts, a result code and message, and a
 * Data list of template entries. Each @SerializedName repeats its field name, which pins the JSON
 * key so that renaming a Java field does not change which key is read or written. Both classes
 * implement Serializable and override toString to produce a readable dump of their fields.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PageTemplate implements Serializable {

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
    @SerializedName("Data")
    public List<DataBean> Data;

    @Override
    public String toString() {
        // Data is rendered through the list's own toString, which calls DataBean.toString for each
        // entry. A null list prints as null, and an unset string prints as 'null' inside the
        // quotes.
        return "PageTemplate{" +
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

    /**
     * One template entry. IsSystem and IsState are ints here, while PictureSpaceBean's category
     * keeps IsSystem as a boolean, so the two cannot be assigned across directly.
     */
    public static class DataBean implements Serializable {

        @SerializedName("PageTemplateCode")
        public String PageTemplateCode;
        @SerializedName("PageTemplateName")
        public String PageTemplateName;
        @SerializedName("PageTemplateImgUrl")
        public String PageTemplateImgUrl;
        @SerializedName("PageTemplateImgWidth")
        public int PageTemplateImgWidth;
        @SerializedName("PageTemplateImgHeight")
        public int PageTemplateImgHeight;
        @SerializedName("IsSystem")
        public int IsSystem;
        @SerializedName("IsState")
        public int IsState;
        @SerializedName("SalePrice")
        public int SalePrice;
        @SerializedName("MarketPrice")
        public int MarketPrice;
        @SerializedName("SortNo")
        public int SortNo;
        @SerializedName("PlatformCategory")
        public int PlatformCategory;
        @SerializedName("BusinessType")
        public int BusinessType;

        @Override
        public String toString() {
            // Prints the fields in declaration order; strings are quoted and numbers are not.
            return "DataBean{" +
                    "PageTemplateCode='" + PageTemplateCode + '\'' +
                    ", PageTemplateName='" + PageTemplateName + '\'' +
                    ", PageTemplateImgUrl='" + PageTemplateImgUrl + '\'' +
                    ", PageTemplateImgWidth=" + PageTemplateImgWidth +
                    ", PageTemplateImgHeight=" + PageTemplateImgHeight +
                    ", IsSystem=" + IsSystem +
                    ", IsState=" + IsState +
                    ", SalePrice=" + SalePrice +
                    ", MarketPrice=" + MarketPrice +
                    ", SortNo=" + SortNo +
                    ", PlatformCategory=" + PlatformCategory +
                    ", BusinessType=" + BusinessType +
                    '}';
        }
    }
}
