/*
 * Adds four public string fields to BaseRequest; each stays null until the caller sets it.
 */
package com.belrotec.activity.live.entity;

import com.belrotec.android.entity.request.BaseRequest;

public class OpenRedPacketRequest extends BaseRequest{

    public String BagCode;  // 红包code
    public String RecomCode;    // 主播code
    public String Version;  // app版本
    public String Platform; // app平台 android/ios
}
