package com.belrotec.android.entity.homepage;

import java.util.List;

/**
 * Shared layout settings come from the superclass; Detail holds the slides.
 */
public class HorizontalSlipDataBean extends HorizontalSlipDefineData{


    /**
     * PicUrl :
     * Price : 200.0
     * PriceColor : #f23030
     * ActionButton : 促销活动
     * IsKit : 1
     * ActionType : 1
     * ActionTypeName : 关联商品
     * Description : 商品标题
     */

    public List<HorizontalSlipDetailBean> Detail;
}
