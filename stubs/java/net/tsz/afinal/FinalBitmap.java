// Stand-in for afinal's FinalBitmap (not served by any registry): loads an image address into a
// view through Glide, then hands the bitmap to the configured SimpleDisplayer.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.SimpleDisplayer;

public class FinalBitmap {

    private final Context context;
    /**
     * The cache counts bitmaps, keeping the last 40 whatever their size, and lives in memory only;
     * afinal's FinalBitmap sizes its memory cache in bytes and also keeps a disk cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(40);
    private SimpleDisplayer displayer = new SimpleDisplayer();

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * afinal's create hands back one shared instance; here every call builds a new one with its
     * own cache.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configDisplayer(SimpleDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public void display(View view, String uri) {
        display(view, uri, 0, 0, null, null);
    }

    public void display(View view, String uri, Bitmap loadingBitmap) {
        display(view, uri, 0, 0, loadingBitmap, null);
    }

    public void display(View view, String uri, Bitmap loadingBitmap, Bitmap loadfailBitmap) {
        display(view, uri, 0, 0, loadingBitmap, loadfailBitmap);
    }

    public void display(View view, String uri, int width, int height) {
        display(view, uri, width, height, null, null);
    }

    public void display(View view, String uri, int width, int height, Bitmap loadingBitmap, Bitmap loadfailBitmap) {
        if (view == null) return;
        BitmapDisplayConfig config = new BitmapDisplayConfig(width, height, loadingBitmap, loadfailBitmap);
        final SimpleDisplayer shown = displayer;
        if (loadingBitmap != null) SimpleDisplayer.show(view, loadingBitmap);
        if (TextUtils.isEmpty(uri)) {
            shown.loadFailDisplay(view, loadfailBitmap);
            return;
        }
        Bitmap cached = cache.get(uri);
        if (cached != null) {
            shown.loadCompletedisplay(view, cached, config);
            return;
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(uri).asBitmap();
        if (width > 0 && height > 0) request = request.override(width, height);
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                cache.put(uri, bitmap);
                shown.loadCompletedisplay(view, bitmap, config);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                shown.loadFailDisplay(view, loadfailBitmap);
            }
        });
    }

    public Bitmap getBitmapFromCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public void clearCache() {
        cache.evictAll();
        Glide.get(context).clearMemory();
    }

    public void clearCache(String key) {
        if (key != null) cache.remove(key);
    }
}
