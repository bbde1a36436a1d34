/*
 * Carries stores as StoreBean items in Data, beside the inherited BaseListBean fields.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.BaseListBean;

import java.util.List;

/**
 * 门店列表（Gson 填充）。
 */
public class StoreListBean extends BaseListBean {
    public List<StoreBean> Data;
}
