/*
 * One page of style items plus paging counters: page size, index, record count and page count.
 */
package com.belrotec.android.entity;

import java.util.List;

public class BrandCollectMoreDataEntity
{

    public int PageSize;
    public int PageIndex;
    public int RecordCount;
    public int PageCount;
    public List<BrandCollectStyleProductPicItemBean> Data;
}
