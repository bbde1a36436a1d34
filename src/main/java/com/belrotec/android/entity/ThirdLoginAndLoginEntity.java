/*
 * Carries a user id, source type, order source and a WZActionLogEntity log. The fields are public
 * and also have getters and setters, so both access paths reach the same values.
 */
package com.belrotec.android.entity;

/**
 * 类说明 :第三方登陆完成登陆通知MhtActivity执行第三方登录完成广播接收的实体
 */
public class ThirdLoginAndLoginEntity {
    public String userid;//	第三方返回用户的openId或者原内部登陆的usercode
    public String sourceType;//	SinaWeibo新浪微博、 TencentWeibo腾讯微博 、QQZone QQ空间 、内部登录 inside
    public String ordersource;//Type	四大平台的编号对应三端1-4Android：11101-11199iPhone：11201-11299iPad：11301-11399
    public WZActionLogEntity log;//WZActionLogEntity 日志信息对象


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOrdersource() {
        return ordersource;
    }

    public void setOrdersource(String ordersource) {
        this.ordersource = ordersource;
    }

    public WZActionLogEntity getLog() {
        return log;
    }

    public void setLog(WZActionLogEntity log) {
        this.log = log;
    }

    /**
     * Builds the text by string concatenation, so null fields print as null and log prints through
     * its own toString.
     */
    @Override
    public String toString() {
        return "ThirdLoginAndLoginEntity [userid=" + userid + ", sourceType="
                + sourceType + ", ordersource=" + ordersource + ", log=" + log
                + "]";
    }
}
