/*
 * Reads the channel name and ID from the app metadata through Tools. When fewer than two values
 * are present, it falls back to "官网" and "10000".
 */
package com.belrotec.utils;

import android.content.Context;

public class ChannelUtil {
    public static String getChannelName(Context context) {
        String[] metaData = Tools.readMetaDataForChanelInfo(context);
        // Both entries are required, so a single-value array also takes the fallback.
        if (metaData == null || metaData.length == 0 || metaData.length < 2) {
            return "官网";
        } else {
            return metaData[0];
        }
    }


    public static String getChannelID(Context context) {
        String[] metaData = Tools.readMetaDataForChanelInfo(context);
        if (metaData == null || metaData.length == 0 || metaData.length < 2) {
            return "10000";
        } else {
            return metaData[1];
        }

    }
}
