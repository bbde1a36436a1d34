/*
 * List response that adds a Data list of PrmLimitStyleBean to the fields of BaseListBean.
 */
package com.belrotec.android.entity.ProductDetail;

import com.belrotec.android.entity.BaseListBean;

import java.util.List;

public class PrmLimitStyleListBean extends BaseListBean {

    public List<PrmLimitStyleBean> Data;

}
