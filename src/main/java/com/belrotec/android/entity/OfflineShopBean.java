/*
 * Five string fields for an offline shop, with no parsing of its own.
 */
package com.belrotec.android.entity;

public class OfflineShopBean {
    public String ShopCode;
    public String ShopName;
    public String DistrictCode;
    public String TelePhone;
    public String Address;
}
