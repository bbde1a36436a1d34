/*
 * Models a paged Gson response for pictures: the usual paging counts, code and message, then a
 * Data list whose entries each hold two lists, one of picture records and one of picture
 * categories. Every class in the tree implements Serializable and overrides toString. Nested lists
 * print through their elements' own toString. The @SerializedName values equal the field names,
 * keeping the JSON keys fixed if a field is renamed.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PictureSpaceBean implements Serializable {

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
     * Because Data is a list of DataBean, a response can carry several groups, each with its own
     * picture and category lists.
     */
    @SerializedName("Data")
    public List<DataBean> Data;

    @Override
    public String toString() {
        return "PictureSpaceBean{" +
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
     * Pairs picture records with category records. The two lists are filled independently, and a
     * PicManagementBean shares only the CategoryCode and CategoryName strings with the categories.
     */
    public static class DataBean implements Serializable {
        @SerializedName("PicManagement")
        public List<PicManagementBean> PicManagement;
        @SerializedName("PicCategory")
        public List<PicCategoryBean> PicCategory;

        /**
         * Prints PicCategory before PicManagement, the reverse of the declarations; this order
         * affects only the text produced.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "PicCategory=" + PicCategory +
                    ", PicManagement=" + PicManagement +
                    '}';
        }

        /**
         * One picture record: Width, Height and Size as ints, a SmallUrl and a SourceUrl, plus
         * category and style codes and names.
         */
        public static class PicManagementBean implements Serializable {

            @SerializedName("Width")
            public int Width;
            @SerializedName("Size")
            public int Size;
            @SerializedName("Height")
            public int Height;
            @SerializedName("CreateTime")
            public String CreateTime;
            @SerializedName("CategoryCode")
            public String CategoryCode;
            /**
             * BusinessType is a String here but an int in PicCategoryBean, so comparing values
             * between the two needs a conversion.
             */
            @SerializedName("BusinessType")
            public String BusinessType;
            @SerializedName("BusinessCode")
            public String BusinessCode;
            @SerializedName("Creator")
            public String Creator;
            @SerializedName("SmallUrl")
            public String SmallUrl;
            @SerializedName("SourceUrl")
            public String SourceUrl;
            @SerializedName("CategoryName")
            public String CategoryName;
            @SerializedName("StyleCode")
            public String StyleCode;
            @SerializedName("StyleName")
            public String StyleName;
            @SerializedName("PicCode")
            public String PicCode;
            @SerializedName("PicName")
            public String PicName;
            @SerializedName("PicType")
            public int PicType;

            @Override
            public String toString() {
                // The printed field order does not follow the declarations. The output is only
                // text, so nothing should parse it back by position.
                return "PicManagementBean{" +
                        "PicName='" + PicName + '\'' +
                        ", Creator='" + Creator + '\'' +
                        ", Height=" + Height +
                        ", CategoryName='" + CategoryName + '\'' +
                        ", StyleName='" + StyleName + '\'' +
                        ", PicCode='" + PicCode + '\'' +
                        ", SourceUrl='" + SourceUrl + '\'' +
                        ", CategoryCode='" + CategoryCode + '\'' +
                        ", StyleCode='" + StyleCode + '\'' +
                        ", SmallUrl='" + SmallUrl + '\'' +
                        ", CreateTime='" + CreateTime + '\'' +
                        ", Width=" + Width +
                        ", PicType=" + PicType +
                        ", Size=" + Size +
                        ", BusinessCode='" + BusinessCode + '\'' +
                        ", BusinessType='" + BusinessType + '\'' +
                        '}';
            }
        }

        /**
         * One picture category with a sort position, creator and business codes, a ParentCode and
         * two flags. Unlike the int flags in PageTemplate, IsSystem and IsDelete are read by Gson
         * as booleans.
         */
        public static class PicCategoryBean implements Serializable {

            @SerializedName("SortNo")
            public int SortNo;
            @SerializedName("Remark")
            public String Remark;
            @SerializedName("CategoryCode")
            public String CategoryCode;
            @SerializedName("Creator")
            public String Creator;
            @SerializedName("CreatorCode")
            public String CreatorCode;
            @SerializedName("CreateTime")
            public String CreateTime;
            @SerializedName("PlatformCategory")
            public int PlatformCategory;
            @SerializedName("BusinessType")
            public int BusinessType;
            @SerializedName("BusinessCode")
            public String BusinessCode;
            @SerializedName("CategoryName")
            public String CategoryName;
            @SerializedName("ParentCode")
            public String ParentCode;
            @SerializedName("IsSystem")
            public boolean IsSystem;
            @SerializedName("PicType")
            public int PicType;
            @SerializedName("IsDelete")
            public boolean IsDelete;

            @Override
            public String toString() {
                return "PicCategoryBean{" +
                        "CreatorCode='" + CreatorCode + '\'' +
                        ", IsSystem=" + IsSystem +
                        ", Remark='" + Remark + '\'' +
                        ", CreateTime='" + CreateTime + '\'' +
                        ", BusinessCode='" + BusinessCode + '\'' +
                        ", PicType=" + PicType +
                        ", CategoryCode='" + CategoryCode + '\'' +
                        ", BusinessType=" + BusinessType +
                        ", Creator='" + Creator + '\'' +
                        ", ParentCode='" + ParentCode + '\'' +
                        ", SortNo=" + SortNo +
                        ", PlatformCategory=" + PlatformCategory +
                        ", CategoryName='" + CategoryName + '\'' +
                        ", IsDelete=" + IsDelete +
                        '}';
            }
        }
    }
}
