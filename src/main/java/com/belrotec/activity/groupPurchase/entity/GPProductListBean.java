/*
 * Plain holder filled by Gson; the capitalised field names must match the JSON keys of the reply
 * exactly.
 */
package com.belrotec.activity.groupPurchase.entity;

import java.util.List;

/**
 * Body of the group-buy product list reply: one page of products and the paging figures.
 */
public class GPProductListBean {

    public int PageIndex;
    public int PageSize;
    public int PageCount;
    public int RecordCount;
    public List<GPProductBean> Data;
}
