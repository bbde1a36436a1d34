/*
 * Gson model for one order-detail response. The top level carries the payment tip, shop, remaining
 * pay time and payment state, and links to the address, the main product info and the shape, size
 * and style customization parts. Each field names its JSON key with @SerializedName. Because the
 * keys equal the field names, renaming a Java field keeps the wire format only while its
 * annotation is left unchanged. Keys missing from the JSON leave objects null and numbers 0, so
 * callers must null-check the nested parts.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @ClassName: MakeOrderDetailEntity
 * @Description: 整体实体类,就是里面返回的实体类格式
 */

public class MakeOrderDetailEntity {

    @SerializedName("PayRetainageAmtTip")
    public String PayRetainageAmtTip;
    @SerializedName("ShopCode")
    public String ShopCode;
    @SerializedName("RemainPaySecond")
    public int RemainPaySecond;
    @SerializedName("SkillGroupID")
    public String SkillGroupID;
    @SerializedName("PayType")
    public String PayType; //订单支付状态 0未支付1部分支付2全款支付注意叫PayType但却是支付状态
    @SerializedName("ShapeCustomizedInfo")
    public ShapeCustomizedInfoBean ShapeCustomizedInfo;
    /**
     * The key is spelled Adress on the wire as well, so changing only the annotation stops the
     * address from being filled.
     */
    @SerializedName("Adress")
    public MakeOrderDetailAddressBean Adress;
    /**
     * MainInfo reuses the list row type MakeOrderProductInfoBean rather than
     * MakeOrderDetailMainInfoBean.
     */
    @SerializedName("MainInfo")
    public MakeOrderProductInfoBean MainInfo;
    @SerializedName("CustomizedProcess")
    public List<String> CustomizedProcess;
    @SerializedName("SizeCustomizedInfo")
    public SizeCustomizedInfoBean SizeCustomizedInfo;
    @SerializedName("StyleCustomizedInfo")
    public StyleCustomizedInfoBean StyleCustomizedInfo;

    /**
     * This class is static nested, so it can be created without an outer MakeOrderDetailEntity
     * instance. ShAtCost and the sub costs are doubles, so fractional amounts parse.
     */
    public static class ShapeCustomizedInfoBean {
        /**
         * ShAtCost : 210
         * TinyorderCode : 3456010343
         * CSShapeInfoCode : 98ede86b-ca58-e711-810b-0050569138f8
         * Sub : [{"ShAtCost":155,"ShAtSubName":"帖袋(小)","CSShapeInfoCode":"98ede86b-ca58-e711-810b-0050569138f8","ShAtSubCode":"TD-S","ShAtSubCost":30,"CSShapeInfoSubCode":"","ShAtCode":"TD","ShAtName":"帖袋"},{"ShAtCost":155,"ShAtSubName":"帖纽","CSShapeInfoCode":"98ede86b-ca58-e711-810b-0050569138f8","ShAtSubCode":"TN","ShAtSubCost":90,"CSShapeInfoSubCode":"","ShAtCode":"TN","ShAtName":"帖纽"}]
         */

        @SerializedName("ShAtCost")
        public double ShAtCost; //总金额
        @SerializedName("TinyorderCode")
        public String TinyorderCode; //小订单号
        @SerializedName("CSShapeInfoCode")
        public String CSShapeInfoCode; //定型编码
        @SerializedName("Sub")
        public List<SubBean> Sub;

        /**
         * One entry per item of the Sub array. In the sample, each item repeats its parent's
         * CSShapeInfoCode.
         */
        public static class SubBean {
            /**
             * ShAtSubName : 帖袋(小)
             * CSShapeInfoCode : 98ede86b-ca58-e711-810b-0050569138f8
             * ShAtSubCode : TD-S
             * ShAtSubCost : 30
             * CSShapeInfoSubCode :
             * ShAtCode : TD
             * ShAtName : 帖袋
             */

            @SerializedName("ShAtSubName")
            public String ShAtSubName;
            @SerializedName("CSShapeInfoCode")
            public String CSShapeInfoCode;
            @SerializedName("ShAtSubCode")
            public String ShAtSubCode; //定型子编号
            @SerializedName("ShAtSubCost")
            public double ShAtSubCost;
            @SerializedName("CSShapeInfoSubCode")
            public String CSShapeInfoSubCode; //定型子编码
            @SerializedName("ShAtCode")
            public String ShAtCode; //定型编号
            @SerializedName("ShAtName")
            public String ShAtName; //定型名称
        }
    }
}
