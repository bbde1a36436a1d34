/*
 * Serializable holder for one promotion's code, name, used flag and pncode, all kept as strings.
 */
package com.belrotec.android.entity;

import java.io.Serializable;

public class PromotionBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String promotioncode,name,isused,pncode;
}
