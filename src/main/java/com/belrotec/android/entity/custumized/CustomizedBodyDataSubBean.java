/*
 * One measurement attribute of a body data entry: attribute id, name, text value, unit and sort
 * order.
 */
package com.belrotec.android.entity.custumized;

public class CustomizedBodyDataSubBean {


    public int AttrID;

    public String Name;

    public String Value;

    public int Sort;

    public int ID;

    public String Unit;
}
