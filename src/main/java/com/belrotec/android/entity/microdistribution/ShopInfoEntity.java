/*
 * Serializable shop record with the same fields as MoudleShopData: name, intro, logo, creator,
 * creator code, create time, ID and content code.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class ShopInfoEntity implements Serializable {
    public String ShopIntro;
    public String ShopLogo;
    public String CreateTime;
    public String CreatorCode;
    public String ID;
    public String ContentCode;
    public String Creator;
    public String ShopName;
}
