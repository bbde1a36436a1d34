/*
 * Tracks paging state for cached data; pageIndex starts at 1.
 */
package com.belrotec.android.entity;

/**
 * 取缓存
 */
public class BrandCollectDataCacheEntity
{
    public int pageIndex = 1;
    public String cacheShopCode;
    public int cacheListSize;
}
