/*
 * Plain holder for a pre-sale offer, with public fields and no behaviour. Amounts are float and
 * times are unparsed strings, so any date handling or arithmetic must be done by the code that
 * reads them.
 */
package com.belrotec.android.bll;

import java.util.List;

//预售
public class PreSale {
    /**
     * StyleCode and SaleCode identify the offer; PreSaleMode is kept as a bare int with no checks
     * here.
     */
    public String StyleCode;
    public String SaleCode;
    public int PreSaleMode;
    public float PreSaleAmt;
    public float RetainageAmt;
    public float TotalRetainageAmt;
    public float DepositAmt;
    public float TotalDepositAmt;
    public String RetainagePayStart;
    public String RetainagePayEnd;
    //预计配送时间（yyyy-MM-dd)
    public String PredictSendTime;
    //预计配送时间描述
    public String SendTimeDes;
    //运费险说明
    public String ReserveDes;
    //配送方式描述
    public String SaleModeDes;
    //配送方式详细
    public List<SaleModeDetail> SaleModeDetail;
    //预计配送类型
    public int PredictType;
    //预计配送天数
    public int PredictDays;
    //限购数
    public int LimitSaleCount;
    //单人限批购数量
    public int PerLimitSaleCount;
    //预售抵扣金额
    public float DeductAmt;

    //活动开始结束时间
    public String StartTime;
    public String EndTime;


}
