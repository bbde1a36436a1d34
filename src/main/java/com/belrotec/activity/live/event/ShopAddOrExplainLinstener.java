package com.belrotec.activity.live.event;

import com.belrotec.activity.live.entity.LiveShopBean;

/**
 * Click callbacks from a shop item row. The explain methods take the adapter position so the
 * handler can refresh that row.
 */
public interface ShopAddOrExplainLinstener {

    /**
     * 加入购物车
     * @param liveShopList
     */
    void OnClickAddCat(LiveShopBean.LiveShopList liveShopList);

    /**
     * 口播讲解
     * @param liveShopList
     * @param adapterPosition
     */
    void OnClickAnchorExplain(LiveShopBean.LiveShopList liveShopList, int adapterPosition);

    /**
     * 讲解商品
     * @param liveShopList
     * @param adapterPosition
     */
    void OnClickExplain(LiveShopBean.LiveShopList liveShopList, int adapterPosition);

    /**
     * 管理员讲解
     * @param liveShopList
     * @param adapterPosition
     */
    void OnClickAdminExplain(LiveShopBean.LiveShopList liveShopList, int adapterPosition);

}
