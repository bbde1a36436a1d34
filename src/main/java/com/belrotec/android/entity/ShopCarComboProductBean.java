/*
 * Serializable cart entry for a kit. It keeps identifiers, name, quantity, price, image and SKU as
 * strings, and its single products in list.
 */
package com.belrotec.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 套装单品实体
 */
public class ShopCarComboProductBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String kitcode;
    public String productcode;
    public String warecode;
    public String name;
    /**
     * Quantity starts as "1" and list starts as an empty ArrayList, so a newly constructed kit has
     * both set.
     */
    public String num = "1";
    public String price;
    public String image;
    public String sku;
    public String isgift;// 是否赠品
    public String promotionproduct;//活动赠品 标识 0非赠品  1正常商品  2赠品
    public ArrayList<ShopCarProductBean> list = new ArrayList<ShopCarProductBean>();// 套装单品列表
    public String message;//错误的时候提示
    public int IsSelect;
}
