/*
 * Extends BaseListBean with a Data field holding a list of GBuyingOrderBean order rows.
 */
package com.belrotec.activity.groupPurchase.entity;

import com.belrotec.android.entity.BaseListBean;

import java.util.List;

public class GBuyingOrderListBean extends BaseListBean {
    public List<GBuyingOrderBean> Data;
}
