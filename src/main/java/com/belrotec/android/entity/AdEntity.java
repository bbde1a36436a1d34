package com.belrotec.android.entity;

public class AdEntity {
    
    public String PicPath;//首页大广告图
    public String PicAction;//首页大广告行为
    /**
     * Start and end times are kept as raw strings; nothing here parses or checks them.
     */
    public String StartTime;//开始时间
    public String EndTime;//结束时间
}
