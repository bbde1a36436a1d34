/*
 * Reads typed values from an org.json object with defaults: a missing key or a JSON null yields
 * "", 0, 0.0 or false instead of an exception.
 */
package com.belrotec.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {

    public static String getString(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key)) {
            return json.getString(key);
        }
        return "";
    }
    /**
     * A present value that cannot be read as a number, such as "abc", still throws JSONException.
     */
    public static int getInt(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key)) {
            return json.getInt(key);
        }
        return 0;
    }
    public static double getDouble(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key)) {
            return json.getDouble(key);
        }
        return 0;
    }
    public static boolean getBoolean(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key)) {
            return json.getBoolean(key);
        }
        return false;
    }

}
