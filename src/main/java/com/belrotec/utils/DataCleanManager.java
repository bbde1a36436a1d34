/*
 * Measures and clears the app's internal cache folder and, when external storage is mounted, its
 * external one. Sizes are summed recursively and shown with two decimals in KB, MB or GB.
 */
package com.belrotec.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size for display and clearing it.
 */
public class DataCleanManager {

    /** Size of the internal and external cache folders, e.g. "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // External storage is counted only when it is mounted; getExternalCacheDir may still be
        // null, which folderSize takes as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /** Empties the internal and external cache folders. */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        // A file adds its length and a folder adds the sizes of its children; a folder whose
        // listFiles returns null counts as 0.
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File f : children) size += folderSize(f);
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // The folders themselves stay; only their contents are passed to
        // Tools.RecursionDeleteFile.
        if (children != null) for (File f : children) Tools.RecursionDeleteFile(f);
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Anything under 1024 bytes shows "0KB". For example, 1,310,720 bytes is 1280 KB, which is
        // 1.25 MB and prints "1.25MB"; values round half up at two decimals.
        if (kb < 1) return "0KB";
        if (kb < 1024) return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        double mb = kb / 1024;
        if (mb < 1024) return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        return new BigDecimal(mb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
