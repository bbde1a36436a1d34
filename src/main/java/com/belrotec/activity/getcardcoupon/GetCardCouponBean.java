/*
 * Public-field record of one card or coupon entry. Every field is a string except ScopeType, an
 * int whose values 0, 1 and 2 the list activity maps to backgrounds.
 */
package com.belrotec.activity.getcardcoupon;

public class GetCardCouponBean{
    public String Amt;
    public String GiftCode;
    public String Remark;
    public String Status;
    public String StartDate;
    public String EndDate;
    public String Units;
    public String FullAmt;
    public String FullDes;//自营购满xxx可用（采购区购满xxx可用）
    public String GiftName;
    public String BrandNames;
    public int ScopeType;//作适用范围区分：2-采购区卡券 1-自营卡券 0-所有卡券 
    public String CreateTime;
    public String CanUseBrands;//适用品牌
}
