package com.belrotec.android.bll;

import java.util.List;

/**
 * Presale cart items plus freight and the shipper.
 */
public class PreSaleCart {
    public List<PreSaleCartItem> Items;
    public float FeeAmount;
    /// <summary>
    /// 配送商编码
    /// </summary>
    public String ShipperCode;
    /// <summary>
    /// 配送商名称
    /// </summary>
    public String ShipperName;
}
