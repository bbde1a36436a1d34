/*
 * Holds twelve public String fields and no methods; AlreadyFreeTicketAdapter reads Status,
 * GiftName, FullDes, StartDate and EndDate from it.
 */
package com.belrotec.activity.MembersClub.FreeTicket;

public class FreeTicketBean {
    public String BrandNames;

    public String Amt;

    public String Remark;

    public String Status;

    public String FullAmt;

    public String GiftName;

    public String EndDate;

    public String FullDes;

    public String CreateTime;

    public String GiftCode;

    public String Units;

    public String StartDate;

}
