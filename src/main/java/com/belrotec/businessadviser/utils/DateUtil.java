/*
 * Converts between Date and strings in four fixed patterns, and compares dates or day spans; a
 * parse failure turns into null instead of an exception.
 */
package com.belrotec.businessadviser.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH:mm:ss"), ALL_NOT_LINE("yyyyMMddHHmmss"), ONLY_DAY("yyyy-MM-dd"), ONLY_MONTH_DAY("MM-dd");

        private final String value;

        DatePattern(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static String getNowDate(DatePattern pattern) {
        return dateToString(new Date(), pattern);
    }

    public static String dateToString(Date date, DatePattern pattern) {
        if (date == null) return null;
        // A fresh formatter on each call, because SimpleDateFormat keeps state while formatting
        // and one instance shared by threads can mix up results.
        return new SimpleDateFormat(pattern.getValue()).format(date);
    }

    public static Date stringToDate(String date, DatePattern pattern) {
        try {
            return new SimpleDateFormat(pattern.getValue()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * True when first is the same day as second or later.
     */
    public static boolean compareDate(Date first, Date second) {
        // Compares exact instants, so equal dates give true; with yyyy-MM-dd values this amounts
        // to a day comparison.
        return !first.before(second);
    }

    /**
     * True when the two yyyy-MM-dd days are at most 31 days apart.
     */
    public static boolean BetweenTime(String start, String end) {
        Date s = stringToDate(start, DatePattern.ONLY_DAY);
        Date e = stringToDate(end, DatePattern.ONLY_DAY);
        if (s == null || e == null) return false;
        // Counts whole days by integer division: 31 days apart gives 31 and passes, 32 fails, and
        // a partial day rounds down.
        return Math.abs(e.getTime() - s.getTime()) / (24L * 3600 * 1000) <= 31;
    }
}
