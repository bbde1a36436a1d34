/*
 * Serializable holder of public fields with no behaviour: numeric ids, status and flag as int or
 * long, the rest, including times and a postal address, as strings.
 */
package com.belrotec.android.bll;

import java.io.Serializable;

public class InvInfo implements Serializable {

    public int ID;
    public String CusCode;
    public long CreatorID;
    public String Creator;
    public String CreateTime;
    public int	IsInv;
    public String Title;
    public String Invcontent;
    public String Accepter;
    public String Province;
    public String City;
    public String District;
    public String Address;
    public String PostCode;
    public int Status;
    public String OldCusCode;
    public String OrderCode;
    public String RioTitle;
}
