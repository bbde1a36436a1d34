/*
 * Picture module. createView builds an empty vertical LinearLayout with background color c10.
 * setData refills it with at most one screen-width image from the module's mMbs8Image, with its
 * height computed from that image's Height and Width. When isPreview is true, tapping the image
 * copies its Action into a new Action and passes it, with the business code and the image's
 * ContentCode, to HomePageActionUtil.onAtiong.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 图片模块
 */
public class Mbs8DecorateTuPianView extends AbstractCustomView {
    /**
     * Created in createView; setData uses it, so setData must run after createView.
     */
    private LinearLayout linearLayout;

    public Mbs8DecorateTuPianView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(final Context context, LayoutInflater inflater, ViewGroup parent) {
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.c10));
        return linearLayout;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
    }

    public void setData(final Context context, final Mbs8ShopModule itemModule, final String businessCode, boolean isPreview) {
        // Removing old children first keeps each setData call down to a single image.
        linearLayout.removeAllViews();
        // itemModule itself must be non-null; a module without an image leaves the layout empty.
        if (itemModule.mMbs8Image != null) {
            ImageView iv_img = new ImageView(context);

            int height = HomePageConstants.countComponentHeight(itemModule.mMbs8Image.Height,
                    itemModule.mMbs8Image.Width, HomeActivityV2.ScreenWidth);

            // Width is the full screen width and height is the value computed above.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, height);

            iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_img.setLayoutParams(params);
            ImageLoaderHelper.setDefaultHomePageImage(iv_img, itemModule.mMbs8Image.Url, HomeActivityV2.ScreenWidth,
                    height);

            // Keeps the image data on the view as its tag.
            iv_img.setTag(itemModule.mMbs8Image);

            // The click handler is attached only when isPreview is true; otherwise the image does
            // not react to taps.
            if(isPreview) {
                // 点击事件
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on an image without an Action do nothing.
                        if (itemModule.mMbs8Image == null || itemModule.mMbs8Image.Action == null)
                            return;
                        // Only Url, StyleCode, PageType, IsKit and CN are copied into the new
                        // Action for navigation.
                        Action action = new Action();
                        action.Url = itemModule.mMbs8Image.Action.Url;
                        action.StyleCode = itemModule.mMbs8Image.Action.StyleCode;
                        action.PageType = itemModule.mMbs8Image.Action.PageType;
                        action.IsKit = itemModule.mMbs8Image.Action.IsKit;
                        action.CN = itemModule.mMbs8Image.Action.CN;
                        HomePageActionUtil.onAtiong(context, businessCode, itemModule.mMbs8Image.ContentCode , action);
                    }
                });
            }
            linearLayout.addView(iv_img);
        }
    }

}
