/*
 * Stateless static helpers for the live screens: trimming text, reading the signed-in member's
 * name and avatar from the "user" shared preferences, checking connectivity and requesting
 * recording permissions.
 */
package com.belrotec.activity.live.qcloud.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the live screens.
 */
public class TCUtils {

    /** The first max characters of s, with "..." when it was longer. */
    public static String getLimitString(String s, int max) {
        if (s == null)
            return "";
        // For max 3, "abcdef" gives "abc..." and "abc" stays as it is; the suffix makes the result
        // up to three characters longer than max.
        return s.length() <= max ? s : s.substring(0, max) + "...";
    }

    /** The member's nickname as saved at sign-in. */
    public static String getUserName(Context context) {
        // A missing key gives an empty string rather than null.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", "");
    }

    /** The member's avatar address as saved at sign-in. */
    public static String getUserHead(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_head", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether camera, microphone and storage may be used; asks for the missing ones (request code
     * 100, answered in onRequestPermissionsResult) and returns false meanwhile.
     */
    public static boolean checkRecordPermission(Activity activity) {
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String p : wanted) {
            // Only permissions not yet granted are requested, so granted ones do not reappear in
            // the system prompt.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED)
                missing.add(p);
        }
        if (missing.isEmpty())
            return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 100);
        // The caller must check again after the user answers; this method does not wait for the
        // grant result.
        return false;
    }
}
