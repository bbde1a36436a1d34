/*
 * Static helpers that test text (empty, blank, e-mail, Chinese-only), turn it into an Integer or a
 * two-decimal amount, and pull query values out of scanned links. The two link getters share
 * queryValue, which searches the whole URL with a regex rather than parsing it.
 */
package com.belrotec.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks and conversions.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isNullOrBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The number in the text, or null when it is none. */
    public static Integer ToInt(String s) {
        try {
            // The text is trimmed first. Null input, non-numeric text or a value outside the int
            // range all end in null through the caught exception.
            return Integer.valueOf(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email)
                && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** True when the text is all Chinese characters. */
    public static boolean checkNameChinese(String name) {
        return !TextUtils.isEmpty(name) && name.matches("^[\\u4e00-\\u9fa5]+$");
    }

    /** An amount with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatFloat(String value) {
        try {
            // Text that is no number, null included, gives "0.00".
            return formatFloat(Double.parseDouble(value));
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    public static String formatFloat(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** The product's style code in a scanned link (stylecode= or mstylecode=), or "". */
    public static String getStyleCode(String url) {
        return queryValue(url, "m?stylecode");
    }

    /** The suit's code in a scanned link (kitcode=), or "". */
    public static String getStyleCodeKit(String url) {
        return queryValue(url, "kitcode");
    }

    private static String queryValue(String url, String name) {
        if (url == null) return "";
        // The name goes into the regex as given, so "m?stylecode" matches both stylecode and
        // mstylecode, in any case. The value ends at the next & or #, e.g.
        // "...?a=1&StyleCode=X12&b=2" gives "X12".
        Matcher m = Pattern.compile("[?&](?i:" + name + ")=([^&#]+)").matcher(url);
        return m.find() ? m.group(1) : "";
    }
}
