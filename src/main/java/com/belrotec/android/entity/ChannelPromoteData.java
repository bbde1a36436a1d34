package com.belrotec.android.entity;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle; PrmAmt is an int.
 */
public class ChannelPromoteData implements Serializable{
    public String PackageCode;//主题码 或 活动码
    public int PrmAmt;//促销价
    public String PrmDesUrl;//促销描述
    public String PrmDesAdId;//促销描述广告ID
    public String PrmUrl;//图片地址
}
