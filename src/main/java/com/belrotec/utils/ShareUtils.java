/*
 * Adds share wrappers with the shop pages' argument orders on top of Tools. It also reads and
 * deletes the live-share word kept under live_share_word in the "share" preferences file.
 * getLiveShareWord gives "" when nothing is stored, and deleteLiveShareWord removes the key in the
 * background with apply.
 */
package com.belrotec.utils;

import android.content.Context;

/**
 * Sharing helpers of the shop pages, and the live-share word that the app itself put on the
 * clipboard (so the clipboard check does not look it up again). Its miniProgramSharePath is
 * Tools' one field, which Tools' shares read.
 */
public class ShareUtils extends Tools {

    private static final String PREFS = "share";
    private static final String KEY_LIVE_SHARE_WORD = "live_share_word";

    public static String getLiveShareWord(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LIVE_SHARE_WORD, "");
    }

    public static void deleteLiveShareWord(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_LIVE_SHARE_WORD).apply();
    }

    /** Shares title, text and link; imagePath (may be null) is a local image to add. */
    public static void oneKeyShare(String url, String text, String title, String imagePath, Context context,
                                   String shareType) {
        // Tools takes title before text, so the arguments are reordered here. The call goes
        // straight to the system share with no download, so imagePath counts only if the file
        // already exists.
        Tools.oneKeyShareWithLocalImage(context, url, title, text, imagePath, shareType);
    }

    /** Shares the text (which carries the link) with the app's drawable copied to imagePath. */
    public static void copyImage2DataAndShare(String url, String text, String title, String drawableName,
                                              String imagePath, Context context, String shareType) {
        // url is not passed on, so the link reaches the share only when it is already inside text.
        Tools.copyImage2DataAndShare(title, text, drawableName, imagePath, context, shareType);
    }
}
