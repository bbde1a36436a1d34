/*
 * Pairs one collected shop with a page of its styles.
 */
package com.belrotec.android.entity;

public class BrandCollectDataBean
{

    public BrandCollectShopBean Shop;
    public BrandCollectStylesBean Styles;
}
