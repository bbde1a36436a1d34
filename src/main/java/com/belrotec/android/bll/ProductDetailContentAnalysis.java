/*
 * Reads a product-detail content response. IsError is read first. When Body holds a real value, it
 * is kept as HTML. When Body is JSON null or the text null, ErrorCode and ErrorMsg are read
 * instead. A JSONException is printed and leaves the fields set so far.
 */
package com.belrotec.android.bll;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailContentAnalysis extends DefaultJSONAnalysis {
    public boolean IsError;
    public String ErrorCode;
    private String ErrorMsg;
    private String StrHtml;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getStrHtml() {
        return StrHtml;
    }

    @Override
    public void parse(JSONObject obj) {
        try {
            IsError = obj.getBoolean("IsError");
            if (!obj.isNull("Body") && !obj.getString("Body").equals("null")){
                StrHtml = obj.getString("Body");
            }else {
                ErrorCode = obj.getString("ErrorCode");
                ErrorMsg = obj.getString("ErrorMsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
