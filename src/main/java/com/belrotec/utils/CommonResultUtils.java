/*
 * Decides whether a server reply counts as a success: it must be non-null, not flagged as an
 * error, and carry a body whose Code is exactly "1".
 */
package com.belrotec.utils;

import com.belrotec.android.entity.CommonResult;

public class CommonResultUtils {
    public static boolean isRequestSuccess(CommonResult result) {
        return result!=null &&
                !result.IsError &&
                result.Body!= null &&
                result.Body.Code != null &&
                result.Body.Code.equals("1");
    }
}
