/*
 * Static checks of whether text is a signed integer, digits only, a plain or decimal number, or
 * JSON, plus the number of days in a month. Each text check gives false for null instead of
 * throwing.
 */
package com.belrotec.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Format checks of text.
 */
public class PatternUtil {

    /** Whole number, optionally signed. */
    public static boolean isInteger(String s) {
        return s != null && s.matches("^[-+]?\\d+$");
    }

    /** Digits only. */
    public static boolean isNumber(String s) {
        return s != null && s.matches("^\\d+$");
    }

    /** A plain or decimal number. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("^-?\\d+(\\.\\d+)?$");
    }

    /** True when the text is a JSON object or array. */
    public static boolean isJson(String s) {
        if (s == null) return false;
        String t = s.trim();
        try {
            // Only text that starts with { or [ after trimming is parsed; any parse error, or any
            // other first character, gives false.
            if (t.startsWith("{")) {
                new JSONObject(t);
                return true;
            }
            if (t.startsWith("[")) {
                new JSONArray(t);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /** Days in the month; month counts from 0 as in Calendar.MONTH. */
    public static int getDayCount(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so that only the year, the month and day 1 decide
        // the result; e.g. February of a leap year (month 1) gives 29.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
