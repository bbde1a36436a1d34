package com.belrotec.android.entity;

/**
 * @ClassName: LotteryBean
 * @Description: 转盘抽奖
 */
public class LotteryBean {
    /**
     * Lottery record fields are all kept as strings, so times and codes reach callers unparsed.
     */
    public String id;//ID
    public String cuscode;//客户编码
    public String cusname;//客户姓名
    public String lotterytime;//抽奖时间
    public String lottery;//抽奖串号 21、22、24
    public String ordercode;
}
