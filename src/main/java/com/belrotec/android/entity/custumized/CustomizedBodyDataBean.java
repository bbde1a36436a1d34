/*
 * Public-field record of one customer's body data entry: name, age, creation time, three photo
 * paths and a Sub list of measurement items.
 */
package com.belrotec.android.entity.custumized;

import java.util.List;

public class CustomizedBodyDataBean {

    public String Name;

    public String Age;

    public String CusCode;

    public int ID;

    public String CreateTime;

    public String BackPic;

    public String SidePic;

    public String PositivePic;

    public List<CustomizedBodyDataSubBean> Sub;
}
