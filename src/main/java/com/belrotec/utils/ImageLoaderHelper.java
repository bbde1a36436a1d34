/*
 * Loads remote images into Android views through two loaders: Glide, reached through the loadGlide
 * variants and the loadGlideImage overloads, and a FinalBitmap instance kept in the static field
 * fb. Each public setter first fills fb from UILApplication.mFinalBitmap if it is still null. It
 * then routes by URL: a string ending in ".gif" goes to a Glide call, and anything else, a null
 * URL included, goes to loadGlide, or to fb.display in the three setters that use FinalBitmap. The
 * setters differ mainly in the fallback drawable, the requested size and the scale type they leave
 * on the view.
 */
package com.belrotec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;

import net.tsz.afinal.FinalBitmap;

public class ImageLoaderHelper {

    /**
     * 自定义通用默认图片
     */
    public static final int DefaultImageId=R.drawable.d90x122;
    /**
     * Shared FinalBitmap, copied lazily from UILApplication.mFinalBitmap by createFB and by each
     * setter; only setImageWithIsHeaderImg, loadImgWithcBgDrawable and showAdvImage actually draw
     * through it.
     */
    public static FinalBitmap fb;

    /**
     * Assigns fb only while it is null, so once it is set, a later change to
     * UILApplication.mFinalBitmap is not picked up here.
     */
    public static void createFB( Context context){
        if(fb==null)
            fb=UILApplication.mFinalBitmap;
    }

    /**
     * A null URL fails the .gif test and reaches loadGlide, which shows homepagebg directly; any
     * other non-gif URL is stretched with FIT_XY, with homepagebg as placeholder and error image.
     * The test is case-sensitive, so "a.GIF" takes the non-gif path.
     */
    public static void setImageWithBg(ImageView image, String uri_division) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif"))
         ImageLoaderHelper.loadGlideImage(image, uri_division, -1, -1, R.drawable.homepagebg);
        else
            loadGlide(image, uri_division, -1, -1, R.drawable.homepagebg);
    }

    /**
     * A .gif URL ignores type and is centre-cropped; for other URLs a null type leaves the view's
     * current scale type unchanged.
     */
    public static void setImageWithBg(ImageView image, String uri_division, @Nullable ImageView.ScaleType type) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif"))
            ImageLoaderHelper.loadGlideImage(image, uri_division, -1 , -1, R.drawable.homepagebg);
        else
            loadGlide(image, type,uri_division, -1, -1, R.drawable.homepagebg);
    }

    /**
     * Passing null as the scale type keeps whatever scale type the view already has for non-gif
     * URLs, where drawables becomes both placeholder and error image.
     */
    public static void setImageWithBg(ImageView image, String uri_division, @DrawableRes int drawables) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif"))
            ImageLoaderHelper.loadGlideImage(image, uri_division,  -1, -1, drawables);
        else
            loadGlide(image, null, uri_division, -1, -1, drawables);
    }

    /**
     * Same routing as the two-argument setImageWithBg, with the store logo drawable as fallback.
     */
    public static void setLogoImageWithBg(ImageView image, String uri_division) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif"))
            ImageLoaderHelper.loadGlideImage(image, uri_division,  -1, -1, R.drawable.mbs8_store_default_logo);
        else
            loadGlide(image, uri_division, -1, -1, R.drawable.mbs8_store_default_logo);
    }

    /**
     * The gif branch goes to loadGlide with store_logo_default rather than to the gif loader, so
     * it is also stretched with FIT_XY; non-gif URLs fall back to mbs8_store_default_logo.
     */
    public static void setShopLogoImageWithBg(ImageView image, String uri_division) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif"))
            ImageLoaderHelper.loadGlide(image, uri_division, -1, -1, R.drawable.store_logo_default);
        else
            loadGlide(image, uri_division, -1, -1, R.drawable.mbs8_store_default_logo);
    }

    /**
     * isHead picks the fallback: new_user_icon for head images, otherwise d90x122. The size
     * becomes a Glide override only when both values are positive (non-gif) or neither is -1 or 0
     * (gif); for example, 0 x 200 loads at the view's own size.
     */
    public static void setImageWithBgWithWidthAndHeight(ImageView image, String uri_division, int width,int height,boolean isHead) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        int imageBrokenId = R.drawable.d90x122;
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division, width, height, isHead?R.drawable.new_user_icon:imageBrokenId);
            // Returning here keeps the gif request from being followed by a second loadGlide
            // request on the same view.
            return;
        }
        if(isHead){
            loadGlide(image, uri_division, width, height, R.drawable.new_user_icon);
        }else{
            loadGlide(image, uri_division, width, height, R.drawable.d90x122);
        }
    }

    /**
     * Unlike most setters, non-gif URLs, null included, go through FinalBitmap, with
     * UILApplication's user or general default image as both loading and failure image. fb must
     * therefore be non-null by this point.
     */
    public static void setImageWithIsHeaderImg(ImageView image, String uri_division, boolean isHead) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division, -1, -1, isHead?R.drawable.new_user_icon:R.drawable.d90x122);
        } else {
            if (isHead)
                fb.display(image, uri_division, UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);
            else
                fb.display(image, uri_division, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        }
    }

    /**
     * FIT_CENTER is set first but survives only for a null URL: with a URL, the gif loader
     * switches the view to CENTER_CROP and loadGlide switches it to FIT_XY.
     */
    public static void setDefaultHomePageImage(ImageView image, String uri_division, int adWidth, int adHeight) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }

        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (uri_division!=null && uri_division.endsWith(".gif"))
            ImageLoaderHelper.loadGlideImage(image, uri_division, adWidth, adHeight, R.drawable.homepagebg);
        else
            loadGlide(image, uri_division, adWidth, adHeight, R.drawable.homepagebg);
    }

    /**
     * For non-gif URLs the fallback is the white colour resource whatever isHead is; only the gif
     * path distinguishes, using new_user_icon or homepagebg.
     */
    public static void setImageWithBgWithWidthAndHeightNoBg(ImageView image, String uri_division, int width,int height,boolean isHead) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division, width, height, isHead?R.drawable.new_user_icon: R.drawable.homepagebg);
            return;
        }
        if(isHead){
            loadGlide(image, uri_division, width, height, R.color.white);
        }else{
            loadGlide(image, uri_division, width, height, R.color.white);
        }
    }

    /**
     * Like the other setters, fb is filled from UILApplication when it is still null. The bitmap
     * serves as both loading image and failure image.
     */
    public static void loadImgWithcBgDrawable(ImageView image, String uri_division, int width,int height,Bitmap bbb) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        // The gif branch ignores bbb and centre-crops over homepagebg; width and height go to
        // override without the size checks used by loadGlide.
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            Glide.with(image.getContext()).load(uri_division)
                 .centerCrop()
                 .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                 .override(width, height)
                 .placeholder(R.drawable.homepagebg)
                 .into(image);
            return;
        }
        // Non-gif URLs, null included, are decoded by FinalBitmap at width x height.
        fb.display(image, uri_division, width, height, bbb,bbb);
    }

    /**
     * Advert images: gif URLs are centre-cropped to adWidth x adHeight over homepagebg; all other
     * URLs, null included, go to FinalBitmap at that size with no default image.
     */
    public static void showAdvImage(ImageView image, String uri_division, int adWidth, int adHeight) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            Glide.with(image.getContext()).load(uri_division)
                    .centerCrop()
                    .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                    .override(adWidth, adHeight)
                    .placeholder(R.drawable.homepagebg)
                    .into(image);
        } else {
            fb.display(image, uri_division, adWidth, adHeight);
        }
    }

    /**
     * White fallback and no size: a gif is centre-cropped, while anything else is stretched with
     * FIT_XY.
     */
    public static void setImageNoBg(ImageView image, String uri_division) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division,  -1, -1, R.color.white);
        } else {
            loadGlide(image, uri_division, -1, -1, R.color.white);
        }
    }

    /**
     * Sized form of setImageNoBg; a size is applied only when both values qualify, so 300 x 0
     * loads unsized on either path.
     */
    public static void setImageNoBgWithWH(ImageView image, String uri_division, int width,int height) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division, width, height, R.color.white);
        } else {
            loadGlide(image, uri_division, width, height, R.color.white);
        }
    }

    /**
     * Non-gif URLs use the loadGlide overload without a placeholder, so a null URL only clears
     * Glide's request on the view and a failed load sets no error image. A gif uses homepagebg and
     * ignores type.
     */
    public static void setImageNoBg(ImageView image, String uri_division,ImageView.ScaleType type) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division,  -1, -1, R.drawable.homepagebg);
        } else {
            loadGlide(image, type, uri_division, -1, -1);
        }
    }

    /**
     * FIT_XY is set up front, but a gif URL is then switched to CENTER_CROP by the gif loader;
     * non-gif URLs keep FIT_XY.
     */
    public static void setImageNoBgFitXY(ImageView image, String uri_division) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division,  -1, -1, R.color.white);
        } else {
            loadGlide(image, uri_division, -1, -1, R.color.white);
        }
    }

    /**
     * Same routing and fallback as the two-argument setImageWithBg.
     */
    public static void setHomePageImageWithBg(ImageView image, String uri_division) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division!=null && uri_division.endsWith(".gif")) {
            ImageLoaderHelper.loadGlideImage(image, uri_division,  -1, -1, R.drawable.homepagebg);
        } else {
            loadGlide(image, uri_division, -1, -1, R.drawable.homepagebg);
        }
    }

    /**
     * Short items use the unsized white-fallback loader, and taller ones load at screen width. For
     * example, adHeight 200 goes to setImageNoBg, while 300 requests HomeActivityV2.ScreenWidth x
     * 300 with d90x122 as fallback; 260 itself counts as tall.
     */
    public static void setHomePageImageWithItemHeight(int adHeight, ImageView image, String uri_division) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (adHeight < 260)
            setImageNoBg(image, uri_division);
        else
            setImageWithBgWithWidthAndHeight(image, uri_division, HomeActivityV2.ScreenWidth, adHeight,false);
    }

    /**
     * A URL that is null, empty or the literal text "null" shows default_bbb at once without
     * starting any load; any other URL loads with homepagebg as fallback.
     */
    public static void setImageWithBgDrawable(ImageView image, String uri_division, Bitmap fail_bbbb, Bitmap default_bbb) {
        if(fb==null){
            fb= UILApplication.mFinalBitmap;
        }
        if (uri_division==null || "".equals(uri_division) || "null".equals(uri_division)) {
            image.setImageBitmap(default_bbb);
        } else {
            if (uri_division.endsWith(".gif")) {
                ImageLoaderHelper.loadGlideImage(image, uri_division,  -1, -1, R.drawable.homepagebg);
            } else {
                loadGlide(image, uri_division, -1, -1, R.drawable.homepagebg);
            }
        }
    }

    /**加载图片*/
    private static void loadGlideImage(ImageView imageView, String url, int inputWidth, int inputHeight, @DrawableRes int resId) {
        // A null view makes this a no-op.
        if (imageView == null)
            return;

        // With no URL, resId is shown as a plain resource; if setting it throws, the trace is
        // printed and Glide's request on the view is cleared instead.
        if (url == null) {
            try {
                imageView.setImageResource(resId);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.clear(imageView);
            }
            return;
        }

        // Centre-crop is applied for every non-null URL, replacing any scale type a caller set
        // just before.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The size is used only when neither value is -1 or 0. For example, 200 x 0 loads unsized,
        // while 200 x 150 requests override(200, 150). SOURCE keeps the original download in the
        // disk cache, and dontAnimate drops Glide's fade-in.
        if (inputWidth == -1 || inputWidth == 0 || inputHeight == -1 || inputHeight == 0) {

            // Both branches build the same request: for a non-null URL, resId sets no placeholder
            // or error image here.
            if (resId != -1) {

                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .dontAnimate()
                        .into(imageView);
            }
        } else {

            if (resId != -1) {
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .override(inputWidth, inputHeight)
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .override(inputWidth, inputHeight)
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }



    /**
     * 加载图片
     *
     * @param imageView   要显示的imageView
     * @param url         要显示的图片url
     * @param width       要显示的imageView宽度
     * @param height      要显示的imageView高度
     * @param placeHolder 占位图
     */
    public static void loadGlide(ImageView imageView, String url, int width, int height, @DrawableRes int placeHolder) {
        // Without a URL the placeholder is set as a static resource; if that throws, the trace is
        // printed and any pending Glide request for the view is cleared.
        if (url == null) {
            try {
                imageView.setImageResource(placeHolder);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.clear(imageView);
            }
            return;
        }

        //图片填充控件，无视大小比例的拉伸
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A non-positive width or height means no override, so Glide sizes to the view, and
        // placeholder -1 means no placeholder or error image. For example, (200, 150, homepagebg)
        // loads at 200 x 150 and shows homepagebg while loading and on error. Exceptions from
        // building the request are printed, not thrown.
        try {
            if (width <= 0 || height <= 0) {
                if (placeHolder != -1) {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(placeHolder)
                            .error(placeHolder).dontAnimate().into(imageView);
                } else {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate().into(imageView);
                }
            } else {
                if (placeHolder != -1) {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(placeHolder)
                            .error(placeHolder)
                            .override(width, height)
                            .dontAnimate().into(imageView);
                } else {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(width, height)
                            .dontAnimate().into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param imageView   要显示的imageView
     * @param url         要显示的图片url
     * @param width       要显示的imageView宽度
     * @param height      要显示的imageView高度
     * @param placeHolder 占位图
     */
    public static void loadGlide(ImageView imageView, ImageView.ScaleType type,
                                 String url, int width, int height,
                                 @DrawableRes int placeHolder) {
        // Null handling matches the FIT_XY overload: the placeholder is shown directly, or Glide's
        // request is cleared if that throws.
        if (url == null) {
            try {
                imageView.setImageResource(placeHolder);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.clear(imageView);
            }
            return;
        }
        //仅在传入缩放类型时设置
        if (type!=null)
            imageView.setScaleType(type);

        // The size and placeholder rules are the same as in the FIT_XY overload: override only
        // when both values are positive, and -1 disables placeholder and error image.
        try {
            if (width <= 0 || height <= 0) {
                if (placeHolder != -1) {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(placeHolder)
                            .error(placeHolder).dontAnimate().into(imageView);
                } else {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate().into(imageView);
                }
            } else {
                if (placeHolder != -1) {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(placeHolder).error(placeHolder)
                            .override(width, height)
                            .dontAnimate().into(imageView);
                } else {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(width, height)
                            .dontAnimate().into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param imageView   要显示的imageView
     * @param url         要显示的图片url
     * @param width       要显示的imageView宽度
     * @param height      要显示的imageView高度
     */
    public static void loadGlide(ImageView imageView, ImageView.ScaleType type,
                                 String url, int width, int height) {
        // With no URL this only clears Glide's request on the view, since this overload has no
        // fallback image.
        if (url == null) {
            Glide.clear(imageView);
            return;
        }
        //仅在传入缩放类型时设置
        if (type!=null)
            imageView.setScaleType(type);

        // No placeholder or error drawable is set; the size follows the same positive-only check
        // as the other loadGlide overloads.
        try {
            if (width <= 0 || height <= 0) {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate().into(imageView);
            } else {
                    Glide.with(imageView.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(width, height)
                            .dontAnimate().into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param imageView   要显示的imageView
     * @param url         要显示的图片url
     * @param width       要显示的imageView宽度
     * @param height      要显示的imageView高度
     * @param placeHolder 占位图
     */
    public static void loadGlide2(ImageView imageView, String url, int width, int height, @DrawableRes int placeHolder) {
        // Differs from loadGlide in several ways: a null URL clears the view's request instead of
        // showing the placeholder, the scale type is never touched, and dontAnimate is not called,
        // so Glide's default animation applies. Exceptions are not caught.
        if (url == null) {
            Glide.clear(imageView);
            return;
        }
        // The size is used only when neither value is -1 or 0, so 300 x 0 loads unsized.
        if (width!=-1 && width!=0 && height!=-1 && height!=0) {

            if (placeHolder != -1) {
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .placeholder(placeHolder).error(placeHolder)
                        .override(width, height)
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .override(width, height)
                        .into(imageView);
            }
        } else {
            if (placeHolder != -1) {
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .placeholder(placeHolder).error(placeHolder)
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                        .into(imageView);
            }
        }


    }

    /**加载图片，非ImageView时设为背景*/
    public static <V extends View, T> void loadGlideImage(final V view, T model, int inputWidth, int inputHeight, int placeHolder) {
        // Calls in this class that pass an ImageView and a String bind to the more specific
        // private overload, so this generic form serves other model types and callers outside the
        // class. Only a String ending in .gif gets SOURCE disk caching; other models keep Glide's
        // default strategy.
        DrawableRequestBuilder builder = Glide.with(view.getContext()).load(model);
        if (model instanceof String && ((String) model).endsWith(".gif"))
            builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // Both checks here need positive values: 0 or -1 for either size skips override, and 0 or
        // -1 as placeholder skips placeholder and error image.
        if (inputWidth > 0 && inputHeight > 0)
            builder = builder.override(inputWidth, inputHeight);
        if (placeHolder > 0)
            builder = builder.placeholder(placeHolder).error(placeHolder);

        if (view instanceof ImageView) {
            builder.into((ImageView)view);
        } else {
            // For a view that is not an ImageView, the loaded drawable becomes the view's
            // background once ready. Placeholder and error drawables are never shown there,
            // because only onResourceReady is overridden.
            builder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    view.setBackground(resource);
                }
            });
        }
    }

}
