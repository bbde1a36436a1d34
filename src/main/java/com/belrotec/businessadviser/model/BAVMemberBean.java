/*
 * Carries one member's sales entry, with every value kept as a string; GetBAVMemberList builds a
 * list of these from the response's Data array.
 */
package com.belrotec.businessadviser.model;

/**
 * 会员销售额List
 *
 */
public class BAVMemberBean {
    /*
     * CUSCODE：会员代码,MUNBER：序号,TOTALTRANSACTIONVOLAMOUNT：累计交易额
     * ,PHONENUMBER：手机号,REGISTRATIONTIME：注册时间,TRADINGPASSENGERFLOW： 交易客流量
     * CUSNAME,RN,HEADPICPATH,CREATETIME,CUSGRADENAME,MOBILEPHONE
     */
    public String MUNBER;
    public String CUSCODE;
    public String SUMAMT;
    public String COUNTS;
    public String SHOPCODE;
    public String SHOPNAME;
    public String CUSNAME;
    public String RN;
    public String HEADPICPATH;
    public String CREATETIME;
    public String CUSGRADENAME;
    public String MOBILEPHONE;

    /**
     * Gson builds instances without running this constructor, because there is no no-argument one,
     * so parsed entries take SHOPCODE and SHOPNAME only from the JSON.
     */
    public BAVMemberBean(String shopCode, String shopName) {
        super();
        this.SHOPCODE = shopCode;
        this.SHOPNAME = shopName;
    }
}
