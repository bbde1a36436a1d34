/*
 * Loads an image from a URL string or a drawable resource id into a view through Glide, handing
 * the request to ImageLoaderOptions when options are given and otherwise loading straight into the
 * view cast to ImageView.
 */
package com.belrotec.imageloader;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class GlideHelper {

    public static void display(View view, String url, ImageLoaderOptions options) {
        DrawableTypeRequest<String> request = Glide.with(view.getContext()).load(url);
        if (options != null) {
            options.into(request, view);
        } else {
            // Without options the view is cast directly, so a view that is not an ImageView throws
            // ClassCastException here, while the options path loads nothing for such views.
            request.into(((ImageView)view));
        }
    }

    public static void display(View view, @DrawableRes int resId, ImageLoaderOptions options) {
        DrawableTypeRequest<Integer> request = Glide.with(view.getContext()).load(resId);
        if (options != null) {
            options.into(request, view);
        } else {
            request.into(((ImageView)view));
        }
    }
}
