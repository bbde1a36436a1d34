/*
 * Displays a module's images as a vertical column built in code. createView makes the
 * LinearLayout. setData fills it with one full-width ImageView per ImgData, each sized from its
 * own width and height and wired to run its action on click. Each setData call clears the column
 * first, so rebinding replaces the images.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.ImgData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

public class DecorateTuPianView extends AbstractCustomView {
    private LinearLayout linearLayout;

    public DecorateTuPianView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        return linearLayout;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);

    }

    /**
     * mImgDataList is read without a null check, so item must carry a list; an empty list leaves
     * only the background color.
     */
    public void setData(final Context context, Module item, String businessCode) {
        linearLayout.removeAllViews();
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.c10));
        for (int i = 0; i < item.mImgDataList.size(); i++) {
            final ImgData imgData = item.mImgDataList.get(i);
            ImageView imgView = new ImageView(context);
            // The height keeps the image's proportions at screen width. The same size goes to the
            // loader so the bitmap fits its slot, and FIT_XY stretches it to exactly that box.
            int height = HomePageConstants.countComponentHeight(imgData.Height, imgData.Width, HomeActivityV2.ScreenWidth);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, height);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setLayoutParams(params);
            ImageLoaderHelper.setDefaultHomePageImage(imgView, imgData.Url, HomeActivityV2.ScreenWidth, height);
            imgView.setTag(imgData);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Images without an Action ignore taps. Otherwise the action runs with the
                    // businessCode given to setData and the image's ContentCode.
                    if (imgData == null || imgData.Action == null) {
                        return;
                    }
                    HomePageActionUtil.onAtiong(context, businessCode, imgData.ContentCode, imgData.Action);
                }
            });
            linearLayout.addView(imgView);
        }
    }
}
