/*
 * Shows a placeholder (an icon over a text line on a colored background) until a list of image
 * URLs is given, then turns into an auto-turning image banner. setDataAndCallBack stores the list
 * and downloads only the first URL to a file. Whether that download succeeds or fails, handleView
 * decodes the file to pick the banner height, creates or reuses the ConvenientBanner, hides the
 * placeholder, loads every URL as a page and passes the banner to the optional callback. The
 * fields urls, emptyLayout, view and onCallBack carry state between these steps. setUrls only
 * replaces the list and does not reload anything.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.belrotec.R;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.DownLoadAndSaveUtils;
import com.belrotec.utils.ImageLoaderHelper;

import java.io.File;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class Mbs8PicBanner extends LinearLayout {

    /**
     * Two uses: the first entry decides the banner height, and the whole list becomes the banner
     * pages. A null or empty list hides the banner and leaves the placeholder showing.
     */
    private List<String> urls;

    /**
     * Placeholder built in init, which every constructor calls, so it is the first child and is
     * normally non-null.
     */
    private LinearLayout emptyLayout;

    /**
     * Stays null until the first download result reaches handleView. Later results reuse the same
     * instance.
     */
    private ConvenientBanner<String> view;
    /**
     * Only the two-argument setDataAndCallBack assigns this, so the one-argument overload keeps
     * whatever callback was set before.
     */
    private OnCallBack onCallBack;

    public Mbs8PicBanner(Context context) {
        super(context);
        init();
    }

    public Mbs8PicBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Mbs8PicBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setDataAndCallBack(List<String> mData, OnCallBack callBack) {
        this.urls = mData;
        this.onCallBack = callBack;
        downloadImage();
    }

    /**
     * Keeps the previously stored callback and starts a new download.
     */
    public void setDataAndCallBack(List<String> mData) {
        this.urls = mData;
        downloadImage();
    }

    /**
     * The placeholder is a centered vertical LinearLayout, 190 dp high, holding the icon and a 12
     * sp text placed 14 dp below it.
     */
    private void init() {
        emptyLayout = new LinearLayout(getContext());
        emptyLayout.setGravity(Gravity.CENTER);
        emptyLayout.setOrientation(VERTICAL);
        emptyLayout.setLayoutParams(new LayoutParams(DensityUtil.getWidth(getContext()), DensityUtil.dip2px(getContext(), 190)));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.icon_renovation_none);
        emptyLayout.addView(imageView);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dip2px(getContext(), 14), 0, 0);
        TextView mTextView = new TextView(getContext());
        mTextView.setText(getContext().getString(R.string.edit_baby_content));
        mTextView.setTextColor(getResources().getColor(R.color.c6));
        mTextView.setTextSize(12);
        mTextView.setLayoutParams(params);
        emptyLayout.addView(mTextView);
        emptyLayout.setBackgroundColor(getContext().getResources().getColor(R.color.c7));
        this.addView(emptyLayout);
    }

    private void downloadImage() {
        if (emptyLayout == null) {
            init();
        }
        // The placeholder is shown again on every call. The banner keeps its current state until
        // handleView runs.
        emptyLayout.setVisibility(VISIBLE);
        if (urls != null && urls.size() > 0) {
            // Every call saves to the same file name, product_one.jpg, so each new download reuses
            // that name.
            DownLoadAndSaveUtils.downLoadAndSaveImage(urls.get(0), "product_one.jpg", new AjaxCallBack<File>() {

                @Override
                public void onSuccess(File t) {
                    // handleView runs before the superclass callback, so the banner is set up
                    // before any further handling in AjaxCallBack.
                    handleView(t);
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed download still builds the banner. With a null file no bitmap
                    // exists, so the banner takes the square size.
                    handleView(null);
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        } else {
            // view is null if no download has finished yet, so only an existing banner is hidden.
            if (view != null) view.setVisibility(GONE);
        }
    }

    /**
     * 显示轮播图，非正方形的首图按 1.35 倍高度显示
     *
     * @param t 下载的首图文件，失败时为 null
     */
    private void handleView(File t) {
        // Any exception in this setup is caught and printed, which can leave the banner only
        // partly configured.
        try {
            Bitmap mBitmap = null;
            if (t != null) {
                // decodeFile returns null when the file cannot be decoded, which also leads to the
                // square size.
                mBitmap = BitmapFactory.decodeFile(t.getAbsolutePath());

            }

            // The first result appends the banner after the placeholder. Later results make the
            // existing banner visible again.
            if (view == null) {
                Context context = getContext();
                view = new ConvenientBanner<String>(context);
                addView(view);
            } else {
                view.setVisibility(VISIBLE);
            }

            if (emptyLayout != null) {

                emptyLayout.setVisibility(GONE);
            }

            // Height comes from this view's current width. At 1080 px, a non-square first image
            // gives 1080 × 1.35 = 1458 px, and a square image or no bitmap gives 1080 px. Before
            // layout getWidth() is 0, so the banner gets no size.
            if (mBitmap != null && mBitmap.getWidth() != mBitmap.getHeight()) {
                view.setLayoutParams(new LayoutParams(this.getWidth(), (int) (this.getWidth() * 1.35d)));
            } else {
                view.setLayoutParams(new LayoutParams(this.getWidth(), this.getWidth()));
            }
            // Pages advance every 5000 ms.
            view.startTurning(5000);
            // Looping and the two-drawable page indicator are enabled only with two or more URLs.
            // A single image neither loops nor shows an indicator.
            if (urls.size() > 1) {
                view.setCanLoop(true);
                view.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
                view.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            } else {
                view.setCanLoop(false);
            }

            CBViewHolderCreator cb = new CBViewHolderCreator<MbsBannerImageView>() {
                @Override
                public MbsBannerImageView createHolder() {
                    return new MbsBannerImageView();
                }
            };

            // Each page's holder receives its own URL in UpdateUI.
            view.setPages(cb, urls);

            if (onCallBack != null) {
                onCallBack.onCallBack(view);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only stores the list. The next handleView run uses whatever list is stored at that moment.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Returns null before the first download result.
     */
    public View getView() {
        return view;
    }

    public interface OnCallBack {

        void onCallBack(View view);

    }

    /**
     * One holder per banner page. createView builds the ImageView, and UpdateUI fills it, so
     * createView must run first for each holder.
     */
    private class MbsBannerImageView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            ImageLoaderHelper.createFB(context);
            imageView = new ImageView(context);
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // CENTER_CROP fills the whole page and trims any overflow of the image.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final String data) {
            // Loads the page's URL into the ImageView created for this holder.
            ImageLoaderHelper.setImageWithBg(imageView, data);
        }
    }
}
