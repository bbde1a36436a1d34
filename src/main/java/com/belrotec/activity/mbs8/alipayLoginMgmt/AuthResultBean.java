/*
 * Parses the semicolon-separated result string of an Alipay authorisation, shaped like the example
 * below, into status and memo plus the open id, auth code and result code carried inside the
 * result section. The two-argument constructor splits the string into sections and strips each
 * section's key and braces. It passes the result section to parseResultStr, which splits that
 * section on & into key=value pairs.
 */
package com.belrotec.activity.mbs8.alipayLoginMgmt;

public class AuthResultBean {
    /**
     * {"alipay_open_id":"<ALIPAY_OPEN_ID>","auth_code":"<AUTH_CODE>","result_code":"200"}
     * resultStatus={9000};result={alipay_open_id=<ALIPAY_OPEN_ID>&auth_code=<AUTH_CODE>&result_code=200};memo={}
     */

    public String resultStatus;
    public String result;
    public String memo;

    public String resultCode;
    public String authCode;
    public String alipayOpenId;

    public AuthResultBean() {
    }

    public AuthResultBean(String resultJson, Boolean flag) {
        String[] split = resultJson.split(";");
        for (String s : split) {
            if (s.startsWith("resultStatus")) {
                resultStatus = replaceString(s, "resultStatus={", "}");
            } else if (s.startsWith("result")) {
                String resultPairs = replaceString(s, "result={", "}");
                parseResultStr(resultPairs);
            } else if (s.startsWith("memo")) {
                memo = replaceString(s, "memo={", "}");
            }
        }
    }

    /**
     * Removes the prefix and every occurrence of searchEnd, not just the last one:
     * resultStatus={9000} becomes 9000.
     */
    private String replaceString(String split, String searchLast, String searchEnd) {
        return split.replace(searchLast, "").replace(searchEnd, "");
    }

    private void parseResultStr(String resultPairs) {
        String[] split = resultPairs.split("&");
        for (String s : split) {
            if (s.startsWith("alipay_open_id")) {
                alipayOpenId = getValue("alipay_open_id=", s);
            } else if (s.startsWith("auth_code")) {
                authCode = getValue("auth_code=", s);
            } else if (s.startsWith("result_code")) {
                resultCode = getValue("result_code=", s);
            }
        }
    }

    /**
     * Skips exactly the key's length: for key result_code= and pair result_code=200 this returns
     * 200.
     */
    private String getValue(String key, String s) {
        return s.substring(key.length(), s.length());
    }

    @Override
    public String toString() {
        return "AuthResultBean{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", authCode='" + authCode + '\'' +
                ", alipayOpenId='" + alipayOpenId + '\'' +
                '}';
    }
}
