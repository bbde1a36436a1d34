/*
 * Carries order and product details, all as strings, for a customer-service dialog.
 */
package com.belrotec.android.entity;

import com.google.gson.Gson;

public class CustomerServiceDialogBean {

    public String orderCode;//下单编号
    public String orderTime;//下单时间
    public String orderStatus;//订单状态
    public String productUrl;//商品图片的ImageUrl
    public String productPrice;//商品价格
    public String productName;//商品Name

    /**
     * Serializes the six fields to JSON with a new Gson on each call; Gson leaves null fields out.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
