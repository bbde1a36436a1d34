/*
 * Builds a per-process cache of the device's pictures, grouped by album, from a single MediaStore
 * query. getInstance creates the one fetcher on the application context. getImagesBucketList fills
 * the shared buckets map on the first call, or whenever refresh is true, and then hands out a
 * fresh list of the cached buckets. Because the map keeps insertion order, albums come in the
 * order their newest picture appears in the date-sorted query.
 */
package com.belrotec.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belrotec.android.entity.mbs8.Mbs8ImageBucket;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's pictures from the media store, grouped into albums (buckets).
 */
public class Mbs8ImageFetcher {

    private static Mbs8ImageFetcher instance;
    private final Context context;
    private final Map<String, Mbs8ImageBucket> buckets = new LinkedHashMap<String, Mbs8ImageBucket>();
    private boolean loaded;

    private Mbs8ImageFetcher(Context context) {
        // The application context is kept rather than the caller's, because the single instance
        // outlives any activity that asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized Mbs8ImageFetcher getInstance(Context context) {
        if (instance == null) instance = new Mbs8ImageFetcher(context);
        return instance;
    }

    /** The albums, newest pictures first; refresh reads the media store again. */
    public List<Mbs8ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !loaded) {
            buckets.clear();
            String[] cols = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            Cursor c = null;
            try {
                c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                while (c != null && c.moveToNext()) {
                    String bucketId = c.getString(2);
                    Mbs8ImageBucket bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new Mbs8ImageBucket();
                        bucket.bucketName = c.getString(3);
                        bucket.imageList = new ArrayList<Mbs8ImageItem>();
                        buckets.put(bucketId, bucket);
                    }
                    Mbs8ImageItem item = new Mbs8ImageItem();
                    item.imageId = c.getString(0);
                    item.sourcePath = c.getString(1);
                    bucket.imageList.add(item);
                    // count is set to the list size after every add, e.g. 3 once the album's third
                    // picture has been added.
                    bucket.count = bucket.imageList.size();
                }
            } catch (Exception ignored) {
            } finally {
                if (c != null) c.close();
            }
            // loaded becomes true even when the query failed part-way, so rows read before the
            // error stay in the map and a call without refresh does not query again.
            loaded = true;
        }
        return new ArrayList<Mbs8ImageBucket>(buckets.values());
    }
}
