package com.belrotec.android.bll;

import java.util.List;

/**
 * One page of presale orders with paging counts.
 */
public class PreSaleOrderListData {
    /// <summary>
    /// 当前页码
    /// </summary>
    public int PageIndex;

    /// <summary>
    /// 本次查询所需的分页数量
    /// </summary>
    public int PageSize;
    /// <summary>
    /// 总页数
    /// </summary>
    public int PageCount;

    /// <summary>
    /// 总纪录数
    /// </summary>
    public int RecordCount;
    public List<PreSaleOrderListItem> Data;

}
