/*
 * Holds placeholder, error, size and GIF settings for a Glide request and applies them to it.
 * Builder collects values, and build() copies only positive ones into a fresh instance, so unset
 * or non-positive values keep the -1 defaults. into() then attaches the placeholder and error
 * drawables and, when both dimensions are positive, a size override before loading into an
 * ImageView.
 */
package com.belrotec.imageloader;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;

public class ImageLoaderOptions {

    /**
     * -1 marks no placeholder; build() replaces it only with a positive resource id.
     */
    @DrawableRes
    private int mPlaceholderDrawable = -1;

    @DrawableRes
    private int mErrorDrawable = -1;

    /**
     * Width and height stay -1 unless build() received both as positive; into() overrides the size
     * only when both are positive.
     */
    private int mWidth = -1;

    private int mHeight = -1;

    private boolean mAsGif = false;

    private ImageLoaderOptions() {
    }

    /**
     * Only ImageView targets receive the request; for any other view nothing is loaded.
     */
    public void into(DrawableTypeRequest request, View view) {
        if (view instanceof ImageView) {
            DrawableRequestBuilder builder = request.placeholder(mPlaceholderDrawable).error(mErrorDrawable);
            // Example: resize(200, 0) leaves both at -1 after build(), so this check fails and no
            // override is applied.
            if (mWidth > 0 && mHeight > 0) {
                builder = builder.override(mWidth, mHeight);
            }
            builder.into(((ImageView)view));
        }
    }

    public int getPlaceholderDrawable() {
        return mPlaceholderDrawable;
    }

    public void setPlaceholderDrawable(int placeholderDrawable) {
        mPlaceholderDrawable = placeholderDrawable;
    }

    public int getErrorDrawable() {
        return mErrorDrawable;
    }

    public void setErrorDrawable(int errorDrawable) {
        mErrorDrawable = errorDrawable;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public boolean isAsGif() {
        return mAsGif;
    }

    public void setAsGif(boolean asGif) {
        mAsGif = asGif;
    }

    public static final class Builder {
        @DrawableRes
        private int mPlaceholderDrawable = -1;

        @DrawableRes
        private int mErrorDrawable = -1;

        private int mWidth = -1;

        private int mHeight = -1;

        private boolean mAsGif = false;

        public Builder placeholder(@DrawableRes int resId) {
            mPlaceholderDrawable = resId;
            return this;
        }

        public Builder error(@DrawableRes int resId) {
            mErrorDrawable = resId;
            return this;
        }

        /**
         * Both values are stored as given; build() drops the pair unless both are positive.
         */
        public Builder resize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder asGif() {
            mAsGif = true;
            return this;
        }

        public Builder asBitmap() {
            mAsGif = false;
            return this;
        }

        /**
         * Zero or negative ids are not copied, so the built options keep -1 for them.
         */
        public ImageLoaderOptions build() {
            ImageLoaderOptions options = new ImageLoaderOptions();
            if (mPlaceholderDrawable > 0) {
                options.setPlaceholderDrawable(mPlaceholderDrawable);
            }
            if (mErrorDrawable > 0) {
                options.setErrorDrawable(mErrorDrawable);
            }
            if (mWidth > 0 && mHeight > 0) {
                options.setWidth(mWidth);
                options.setHeight(mHeight);
            }
            options.setAsGif(mAsGif);
            return options;
        }
    }

}
