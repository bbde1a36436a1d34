/*
 * Holds every ShopQrCodeEntity field plus GradeName and CreateTime.
 */
package com.belrotec.android.entity.microdistribution;

public class TeamMyInfo {
    public String QrCodeUrl;
    public String GradeName;
    public String CreateTime;
    public String AgentCode;
    public String AgentName;
    public String HeadPicPath;
    public String ShareUrl;
}
