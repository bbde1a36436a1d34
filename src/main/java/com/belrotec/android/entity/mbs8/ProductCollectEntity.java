/*
 * Maps a reply carrying a code and the counts of one shop's products on and off sale. No
 * @SerializedName is used, so the JSON keys must match the field names exactly.
 */
package com.belrotec.android.entity.mbs8;

public class ProductCollectEntity {

    /**
     * Code : 0
     * Data : {"InSaleCount":1,"OffSaleCount":1,"ShopCode":"0013"}
     */

    public String Code;
    public ProductCollectBean Data;

    public static class ProductCollectBean {
        /**
         * InSaleCount : 1
         * OffSaleCount : 1
         * ShopCode : 0013
         */

        public int InSaleCount;        //在架
        public int OffSaleCount;       //下架
        public String ShopCode;        //店铺编码
    }
}
