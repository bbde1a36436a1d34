/*
 * Wraps one shop's profile in a nested DataBean under Data, on top of whatever BaseBody adds. Both
 * the outer class and DataBean implement Serializable, so the whole object can be stored or passed
 * as a Serializable extra.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductShop extends BaseBody implements Serializable {
    /**
     * Not created by this class except through the constructor, so it stays null unless a DataBean
     * is supplied.
     */
    public DataBean Data;

    public ProductShop(DataBean data) {
        Data = data;
    }

    /**
     * Each SerializedName value equals its field name, which pins the JSON key even if the Java
     * field is renamed. This type must stay Serializable, because Java serialization of
     * ProductShop also writes this object. The three rating fields are floats, while counts and
     * type codes are ints.
     */
    public static class DataBean implements Serializable {

        /**
         * 店铺名称
         */
        @SerializedName("ShopName")
        public String ShopName;

        /**
         * 店铺logo
         */
        @SerializedName("ShopLogo")
        public String ShopLogo;

        /**
         * 商品数量
         */
        @SerializedName("ProductTotalNum")
        public int ProductTotalNum;

        /**
         * 店铺编码
         */
        @SerializedName("ShopCode")
        public String ShopCode;

        /**
         * 新品数量
         */
        @SerializedName("NewProduct")
        public int NewProduct;

        /**
         * 店铺描写
         */
        @SerializedName("ShopIntro")
        public String ShopIntro;

        /**
         * 店铺短名
         */
        @SerializedName("ShortName")
        public String ShortName;

        /**
         * 店铺类型
         */
        @SerializedName("ShopType")
        public int ShopType;

        /**
         * 品牌编码
         */
        @SerializedName("Brandcode")
        public String Brandcode;

        /**
         * 描述评分
         */
        @SerializedName("Describe")
        public float Describe;

        /**
         * 物流评分
         */
        @SerializedName("Logistics")
        public float Logistics;

        /**
         * 卖家服务评分
         */
        @SerializedName("ServiceAttitude")
        public float ServiceAttitude;

        /**
         * PC站点编码
         */
        @SerializedName("WebSiteCode")
        public int WebSiteCode;

        /**
         * 店铺客户编码
         */
        @SerializedName("ShopCusCode")
        public String ShopCusCode;

        /**
         * 店铺微站域名前缀
         */
        @SerializedName("SiteId")
        public String SiteId;

        /**
         * 是否拥有装修
         */
        @SerializedName("IsShopDecorate")
        public boolean IsShopDecorate;

        /**
         * 环信组号ID
         */
        @SerializedName("SkillGroupID")
        public String SkillGroupID;

        /**
         * 销售类型
         */
        @SerializedName("SalesType")
        public int SalesType;
    }
}
