/*
 * Reads a yes/no answer from Body. Its Code string goes into result and its boolean Data goes into
 * isdoor. The array overload does nothing. errorcode and message change only through their
 * setters, and getTitle returns errorcode.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtnIsDoorAnalysis extends DefaultJSONAnalysis{
    private String errorcode;
    private boolean isdoor;
    private String result;
    private String message;

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getErrorcode() {
        return errorcode;
    }
    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public boolean isIsdoor() {
        return isdoor;
    }
    public void setIsdoor(boolean isdoor) {
        this.isdoor = isdoor;
    }

    @Override
    public void parse(JSONObject json) {
        try {
            // Body, Code and Data are all required. If only Data is missing, result is already
            // updated while isdoor keeps its earlier value.
            JSONObject o = json.getJSONObject("Body");
            setResult(o.getString("Code"));
            isdoor = o.getBoolean("Data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getResult() {
        return result;
    }

    @Override
    public void parse(JSONArray json) {
    }

    /**
     * Returns errorcode; this class has no separate title field.
     */
    public String getTitle() {
        return errorcode;
    }

}
