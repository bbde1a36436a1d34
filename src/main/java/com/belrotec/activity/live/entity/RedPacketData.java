package com.belrotec.activity.live.entity;

/**
 * 易集相关数据
 */
public class RedPacketData {
    /**
     * IsRedBag defaults to false when it is absent from the payload. Check it before using
     * RedBagCode.
     */
    public String RedBagCode; //   //红包code
    public boolean IsRedBag;  //   //true:有红包 false:无红包
    public String Collation; //   //主播码
    public String SearchWord;//   //问题清单
}
