/*
 * Carries the shop's products as StoreProductBean items in Data, on top of the BaseListBean
 * fields.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.BaseListBean;

import java.util.List;

/**
 * 店铺商品列表（Gson 填充）。
 */
public class ProductListBean extends BaseListBean {
    public List<StoreProductBean> Data;
}
