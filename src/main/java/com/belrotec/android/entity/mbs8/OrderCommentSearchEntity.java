/*
 * Holds one page of order reviews, with its paging counters and a list of OrderCommentBean
 * entries.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class OrderCommentSearchEntity {
    public int Count;
    public int PageCount;
    public int RecordCount;
    public int PageSize;
    public int PageIndex;
    public List<OrderCommentBean> Data;
}
