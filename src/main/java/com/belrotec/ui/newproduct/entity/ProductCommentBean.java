/*
 * Holds one product comment as Gson fills it from JSON: each public field is bound to the key
 * named in its SerializedName annotation, and the three nested classes describe the elements of
 * the attribute-detail, image and reply arrays. A key missing from the JSON leaves its field at
 * the Java default, so strings and lists stay null and numbers stay zero.
 */
package com.belrotec.ui.newproduct.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductCommentBean {

    @SerializedName("WareCode")
    public String WareCode;
    @SerializedName("ColorName")
    public String ColorName;
    @SerializedName("SpecName")
    public String SpecName;
    @SerializedName("Content")
    public String Content;
    @SerializedName("CusCode")
    public String CusCode;
    @SerializedName("OrderCode")
    public String OrderCode;
    @SerializedName("Title")
    public String Title;
    /**
     * Declared as double, so a JSON integer such as 1024 arrives as 1024.0; CommentImage and Reply
     * use the same type for their CommentID.
     */
    @SerializedName("CommentID")
    public double CommentID;
    @SerializedName("CreateTime")
    public String CreateTime;
    @SerializedName("Ip")
    public String Ip;
    @SerializedName("Flag")
    public int Flag;
    @SerializedName("CusName")
    public String CusName;
    @SerializedName("HeadPicPath")
    public String HeadPicPath;
    @SerializedName("EmailEncrypt")
    public String EmailEncrypt;
    @SerializedName("ShortEmail")
    public String ShortEmail;
    @SerializedName("Email")
    public String Email;
    @SerializedName("CusGradeId")
    public int CusGradeId;
    @SerializedName("Province")
    public String Province;
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("Star")
    public int Star;
    @SerializedName("ProvinceCode")
    public String ProvinceCode;
    @SerializedName("ShareMoonDuType")
    public int ShareMoonDuType;
    @SerializedName("CommentFile")
    public String CommentFile;
    @SerializedName("Qty")
    public int Qty;
    @SerializedName("Status")
    public int Status;
    @SerializedName("CommentType")
    public int CommentType;
    @SerializedName("BrandCode")
    public String BrandCode;
    /**
     * Each of these lists is null rather than empty when its key is absent, so callers must check
     * for null before iterating.
     */
    @SerializedName("CmtDtlList")
    public List<CmtDtl> CmtDtlList;
    @SerializedName("CommentImages")
    public List<CommentImage> CommentImages;
    @SerializedName("Replys")
    public List<Reply> Replys;

    /**
     * One element of the CmtDtlList array, carrying an attribute name together with its value and
     * value name.
     */
    public static class CmtDtl {

        @SerializedName("AttrValue")
        public String AttrValue;
        @SerializedName("AttrValueName")
        public String AttrValueName;
        @SerializedName("AttrName")
        public String AttrName;
    }

    /**
     * One element of CommentImages; the two picture paths and UrlPrefix are kept as separate
     * strings, and nothing here joins them.
     */
    public static class CommentImage {

        @SerializedName("Id")
        public String Id;
        @SerializedName("CommentID")
        public double CommentID;
        @SerializedName("Remark")
        public String Remark;
        @SerializedName("BigPicturePath")
        public String BigPicturePath;
        @SerializedName("SmallPicturePath")
        public String SmallPicturePath;
        @SerializedName("UrlPrefix")
        public String UrlPrefix;
        @SerializedName("CreateTime")
        public String CreateTime;


    }

    public static class Reply {

        @SerializedName("CommentID")
        public double CommentID;
        @SerializedName("Content")
        public String Content;
        @SerializedName("CreateTime")
        public String CreateTime;
    }
}
