/*
 * Holds an agent code and name, a head picture path, a QR code URL and a share URL.
 */
package com.belrotec.android.entity.microdistribution;

public class ShopQrCodeEntity {
    public String AgentCode;
    public String QrCodeUrl;
    public String AgentName;
    public String HeadPicPath;
    public String ShareUrl;
}
