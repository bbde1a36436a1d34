/*
 * Names live in their own private preferences file, one entry per service id. ImUtils writes them
 * when a chat opens, and IMCustomerServiceAdapter reads them for each row.
 */
package com.belrotec.activity.im;

import android.content.Context;
import android.text.TextUtils;

/**
 * Remembers the shown name of each customer service that a chat was opened with, so the message
 * centre can name its conversations.
 */
public class SaveInfoHelper {
    private static final String FILE = "im_customer_service";

    public static void saveCustomerServiceName(Context context, String targetId, String name) {
        // Empty ids or names are not stored, so an unnamed service keeps falling back to its id.
        if (context == null || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(name))
            return;
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(targetId, name).apply();
    }

    /** The saved name, or the id itself when none was saved. */
    public static String getCustomerServiceName(Context context, String targetId) {
        if (context == null || TextUtils.isEmpty(targetId))
            return "";
        // The id itself is the default, so a service never saved still shows something readable.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(targetId, targetId);
    }
}
