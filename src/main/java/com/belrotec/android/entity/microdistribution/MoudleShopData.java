/*
 * Serializable shop record with name, intro, logo, creator, creator code, create time, ID and
 * content code; ShopInfoEntity has the same fields.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class MoudleShopData implements Serializable {
    public String CreateTime;
    public String CreatorCode;
    public String ShopIntro;
    public String ShopLogo;
    public String Creator;
    public String ID;
    public String ContentCode;
    public String ShopName;
}
