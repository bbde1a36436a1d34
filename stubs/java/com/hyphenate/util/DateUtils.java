// Stand-in for the customer-service chat SDK (a service not rebuilt here): formats a message time: the time of day for today, else the date and time.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        boolean today = day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
