/*
 * Plain data holder for one size-customization record: option and spec codes, a cost, shop or
 * on-door address objects, a time string, three picture strings and a list of sub-entries.
 */
package com.belrotec.android.entity;

import java.util.List;

public class SizeCustomizedInfoBean {
    public String TinyorderCode;
    public int OptionCode;
    public String CSSizeInfoCode;
    public String SpecCode;
    public String SpecName;
    public double SiOpCost;
    public OfflineShopBean OfflineShop;
    public OnDoorAddressBean OnDoorAdress;
    public String AppTime;
    public String PositivePic;
    public String BackPic;
    public String SidePic;

    public List<SizeCustomizedSubBean> Sub;

}
