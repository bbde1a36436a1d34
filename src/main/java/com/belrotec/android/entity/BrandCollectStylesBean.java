/*
 * One page of style items for a shop, with a Code and paging counters.
 */
package com.belrotec.android.entity;

import java.util.List;

public class BrandCollectStylesBean
{

    public String Code;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public int PageCount;
    public List<BrandCollectStyleProductPicItemBean> Data;
}
