/*
 * Renders a shop-decoration block. setData stacks one full-width image per ImgSubList entry in
 * layout_imgs and adds up their heights. It then places a clickable ImageView in layout_area for
 * every HotBlockList entry, sized and offset by fractions of the screen width and of that summed
 * height, and a tap hands the block's HotBlockListData to the OnAreaClickListener given to
 * setData. The shop logo, name and collect checkbox are filled through separate setters, and
 * setData must run after viewCreate has looked up the child views.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.BaseSpecialData;
import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.android.entity.homepage.ImgSubListData;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

public class DecorateDianzhaoView extends AbstractCustomView {
    private LinearLayout layout_imgs;
    private RelativeLayout layout_area;
    private ImageView iv_logo;
    private TextView tv_name;
    private CheckBox cbCollect;

    public DecorateDianzhaoView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.layout_dian_zhao, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        layout_imgs = view.findViewById(R.id.layout_imgs);
        layout_area = view.findViewById(R.id.layout_area);
        iv_logo = view.findViewById(R.id.layout_shop_decoration_iv_logo);
        tv_name = view.findViewById(R.id.layout_shop_decoration_tv_name);
        cbCollect = view.findViewById(R.id.cbCollect);
    }

    /**
     * Clears both containers first, so a repeated call replaces earlier images and hot blocks
     * instead of appending. A null baseSpecialData or empty lists leave the containers empty.
     */
    public void setData(Context context, BaseSpecialData baseSpecialData, OnAreaClickListener listener) {
        layout_area.removeAllViews();
        layout_imgs.removeAllViews();
        // AbsListView params are used because this view is placed as a list row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        getView().setLayoutParams(params);
        // Total pixel height of all stacked images. The hot-block pass measures vertical sizes and
        // offsets against it, so the image loop has to run first. With no images it stays 0, and
        // every hot block then gets zero height and zero top margin.
        int height = 0;
        if (baseSpecialData != null
                && baseSpecialData.ImgSubList != null
                && baseSpecialData.ImgSubList.size() > 0) {
            int size = baseSpecialData.ImgSubList.size();
            for (int i = 0; i < size; i++) {
                ImgSubListData imgSubListData = baseSpecialData.ImgSubList.get(i);
                ImageView imageView = new ImageView(context);
                // countComponentHeight scales the image's own Height and Width to screen width.
                // The same value feeds the layout params and the image loader, so the loaded
                // bitmap matches its slot.
                int calculHeight = HomePageConstants.countComponentHeight(imgSubListData.Height, imgSubListData.Width,
                        HomeActivityV2.ScreenWidth);
                height += calculHeight;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth,
                        calculHeight));
                ImageLoaderHelper.setDefaultHomePageImage(imageView, baseSpecialData.ImgSubList.get(i).Url,
                        HomeActivityV2.ScreenWidth, calculHeight);
                layout_imgs.addView(imageView);
            }
        }
        if (baseSpecialData != null
                && baseSpecialData.HotBlockList != null
                && baseSpecialData.HotBlockList.size() > 0) {
            int size = baseSpecialData.HotBlockList.size();
            for (int i = 0; i < size; i++) {
                HotBlockListData hotBlock = baseSpecialData.HotBlockList.get(i);
                ImageView imageView = new ImageView(context);
                // Horizontal values scale with screen width and vertical ones with the summed
                // image height. With ScreenWidth 1080, height 2000, WidthPercent 0.5 and
                // TopPercent 0.25, the block is 540 px wide and starts 500 px down.
                int width = calvalue(hotBlock.WidthPercent,HomeActivityV2.ScreenWidth);
                int heightP = calvalue(hotBlock.HeightPercent,height);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width,heightP);
                int leftP = calvalue(hotBlock.LeftPercent, HomeActivityV2.ScreenWidth);
                int topP = calvalue(hotBlock.TopPercent, height);
                params1.leftMargin = leftP;
                params1.topMargin = topP;
                imageView.setLayoutParams(params1);
                imageView.setTag(hotBlock);
                // The lambda captures this iteration's hotBlock and the listener passed to
                // setData; a null listener leaves the blocks inert.
                imageView.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onclick(hotBlock);
                            }
                        });
                layout_area.addView(imageView);
            }
        }
        // Each rebind turns off user toggling; callers re-enable it with setCollectEnable after
        // setData.
        cbCollect.setClickable(false);
    }

    public interface OnAreaClickListener {
        void onclick(HotBlockListData hotBlockListData);
    }

    public boolean getCbCheck() {
        return cbCollect.isChecked();
    }

    public void setIsCollect(boolean b) {
        cbCollect.setChecked(b);
    }

    public void setCollectEnable(boolean b) {
        cbCollect.setClickable(b);
    }

    public void setCollectVisibility(boolean b) {
        cbCollect.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setOnClickCollectListener(View.OnClickListener listener) {
        cbCollect.setOnClickListener(listener);
    }

    public void setShopInfo(String logo, String name) {
        ImageLoaderHelper.setShopLogoImageWithBg(iv_logo, logo);
        // A null or empty name is shown as empty text.
        tv_name.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    /**
     * Multiplies a fraction by a pixel size and truncates toward zero, so 0.333 × 1000 gives 333.
     */
    private int calvalue(float percent, int width) {
        return (int) (percent * width);
    }
}
