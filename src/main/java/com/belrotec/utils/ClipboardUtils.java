/*
 * Wraps the system clipboard for reading the first item's text and for writing plain text,
 * catching every exception so that reading yields an empty string and writing yields false on
 * failure.
 */
package com.belrotec.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    /**
     * 读取剪贴板
     *
     * @param context
     * @return 剪贴板文本，读取失败时为空串
     */
    public static String getTextFromClipboard(Context context) {
        // Returns an empty string when the service, clip, description or data is missing, and also
        // when reading the first item throws, e.g. an item with no text.
        String text = "";
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return text;
            }
            if (!cm.hasPrimaryClip()) {
                return text;
            }
            ClipData cData = cm.getPrimaryClip();
            ClipDescription cDescription = cm.getPrimaryClipDescription();
            if (cDescription == null) {
                return text;
            }
            if (cData == null) {
                return text;
            }
            text = cData.getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 写入剪贴板
     *
     * @param text
     * @param context
     * @return 是否写入成功
     */
    public static boolean setTextToClipboard(String text, Context context) {
        boolean result = true;
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Any exception here, including a missing service, is reported as false.
            cm.setText(text);

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
