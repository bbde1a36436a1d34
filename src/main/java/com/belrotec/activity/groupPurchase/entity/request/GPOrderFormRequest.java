/*
 * Body of a group-purchase order form: group code and type, order source, IP, payment account,
 * address and item lines.
 */
package com.belrotec.activity.groupPurchase.entity.request;

import com.belrotec.android.entity.ShoppingCart.Address;

import java.util.List;

public class GPOrderFormRequest {

    public String GbCode;
    public int GbType;
    public int OrderSource;
    public String IP;
    public AccountBean Account;
    public Address Address;
    public List<GPItemsBeanRequest> Items;
}
