/*
 * Wraps a list of GiftBean coupons in Data, on top of the fields inherited from BaseListBean.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.BaseListBean;

import java.util.List;

/**
 * 店铺优惠券列表（Gson 填充）。
 */
public class GiftListBean extends BaseListBean {
    public List<GiftBean> Data;
}
