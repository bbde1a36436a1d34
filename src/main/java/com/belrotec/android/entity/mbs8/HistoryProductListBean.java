/*
 * Carries viewed products as StoreProductBean items in Data, besides the inherited BaseListBean
 * fields.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.BaseListBean;

import java.util.List;

/**
 * 顾客在店铺的浏览记录（Gson 填充）。
 */
public class HistoryProductListBean extends BaseListBean {
    public List<StoreProductBean> Data;
}
