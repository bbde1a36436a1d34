/*
 * Turns the URI of a picked picture into a file system path. File URIs give their path directly,
 * and document URIs are resolved by provider authority. Anything else is looked up in the media
 * DATA column through the content resolver. A null result means no path was found.
 */
package com.belrotec.zxing.decoding;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picture chosen from the album, for document, media and file addresses.
 */
public final class Utils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = id.split(":");
                // A document id such as "primary:DCIM/a.jpg" gives the external storage directory
                // plus "/DCIM/a.jpg"; the part before the colon is not used.
                return android.os.Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Numeric ids are looked up in the public downloads table; other ids fall back
                    // to querying the URI itself.
                    return query(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
                } catch (NumberFormatException e) {
                    return query(context, uri, null, null);
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = id.split(":");
                // An id such as "image:42" queries the images table for _id 42.
                return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        }
        return query(context, uri, null, null);
    }

    private static String query(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Reads only the DATA column of the first row. Failures are logged and give null, and
            // the cursor is closed in every case.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
