/*
 * Opens the phone's map app at a point through a geo: URI, and shows a toast when no app can
 * handle it.
 */
package com.belrotec.android.activity.other;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a map app on the phone at a place, for the navigation button of the store map.
 */
public class MapUtil {

    /** Shows the place (longitude, latitude) named name at address in the phone's map app. */
    public static void openMap(Context context, double longitude, double latitude, String name, String address) {
        // Uses the address as the label when the name is null or empty; when both are missing, no
        // label is added.
        String label = name == null || name.isEmpty() ? address : name;
        // The URI puts latitude first. For example, openMap(ctx, 121.5, 31.2, "A", null) gives
        // geo:31.2,121.5?q=31.2,121.5(A).
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + (label == null ? "" : "(" + Uri.encode(label) + ")"));
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
