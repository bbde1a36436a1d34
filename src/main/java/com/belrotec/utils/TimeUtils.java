/*
 * Parses date text with SimpleDateFormat, turns a server timestamp into the relative label that
 * lists show, and builds a run of formatted dates starting now. formatDisplayTime relies on parse
 * returning null instead of throwing, so it can try a second pattern and finally fall back to the
 * raw text.
 */
package com.belrotec.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date parsing and display.
 */
public class TimeUtils {

    /** The date in the text, or null when it does not match the pattern. */
    public static Date parse(String text, String pattern) {
        if (text == null) return null;
        try {
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads. Parsing needs only a leading match, and text after the matched part is
            // ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as shown in lists: 刚刚, n分钟前, n小时前, 昨天 HH:mm, the
     * month and day this year, else the date.
     */
    public static String formatDisplayTime(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) date = parse(time, "yyyy/MM/dd HH:mm:ss");
        if (date == null) return time == null ? "" : time;
        long diff = System.currentTimeMillis() - date.getTime();
        // The checks run from the smallest span to the largest, and the relative ones need diff >=
        // 0, so a future time skips them. For example, 90 seconds ago gives "1分钟前", and 5 hours
        // ago today gives "5小时前".
        if (diff >= 0 && diff < 60000L) return "刚刚";
        if (diff >= 0 && diff < 3600000L) return diff / 60000L + "分钟前";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (diff >= 0 && isSameDay(now, then)) return diff / 3600000L + "小时前";
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is judged by calendar day, not by 24 hours: a time more than an hour old from
        // before last midnight shows as 昨天 HH:mm.
        if (isSameDay(yesterday, then)) return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR))
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * count entries from today on, one step of the Calendar field `field` apart; each is the
     * pattern filled with the date in format and in format2 (format2 shows the Calendar field
     * field2, e.g. the weekday).
     */
    public static List<String> getListDistanceFromNowDate(int field, String format, int field2, String format2,
                                                          int count, String pattern) {
        List<String> list = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f1 = new SimpleDateFormat(format, Locale.getDefault());
        SimpleDateFormat f2 = new SimpleDateFormat(format2, Locale.getDefault());
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.getDefault(), pattern, f1.format(c.getTime()), f2.format(c.getTime())));
            // The calendar moves only after each entry is added, so the first entry is the current
            // moment; e.g. field Calendar.DATE with count 3 gives today, tomorrow and the day
            // after.
            c.add(field, 1);
        }
        return list;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
