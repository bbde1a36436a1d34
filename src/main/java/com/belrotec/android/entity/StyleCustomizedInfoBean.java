/*
 * Plain data holder whose Sub list carries StyleCustomizedSubBean entries; it has no behavior.
 */
package com.belrotec.android.entity;

import java.util.List;

public class StyleCustomizedInfoBean {


    public double StOpCost;
    public int    StyleInfoType;
    public String ColorName;
    public List<StyleCustomizedSubBean> Sub;
    public String CSStyleInfoCode;
    public String TinyorderCode;



}
