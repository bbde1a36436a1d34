/*
 * Builds a view for a template section from Mbs8TemplateData: a background image in layout_bg,
 * then each detail item as an image, a one-line text or a transparent clickable area, each kind in
 * its own RelativeLayout container. Item widths and left margins are fractions of the screen
 * width, and heights and top margins fractions of the computed section height, converted by
 * calvalue. The constructor inflates and builds once; showData clears the four containers and
 * builds again, while getLayout keeps returning the same root view. Taps on areas reach the
 * OnAreaClickListener as a new Action.
 */
package com.belrotec.android.entity.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 信息图片模块
 */
public class TextSectionLayoutManage {

    /**
     * Root view, inflated once in init and kept across showData calls.
     */
    View main;
    LinearLayout layout_bg;
    RelativeLayout layout_imgs;
    RelativeLayout layout_text;
    RelativeLayout layout_area;

    Context ctx;
    Mbs8TemplateData mSection;

    /**
     * Section height in pixels, set by initMainPage before any item is built.
     */
    int totalSectionHeight = 0;
    boolean showArea = false;//是否显示区域

    /**
     * @param ctx
     * @param tmplData
     * @param onAreaClickListener
     * @param showArea 是否显示区域
     */
    public TextSectionLayoutManage(Context ctx, Mbs8TemplateData tmplData, OnAreaClickListener onAreaClickListener, boolean showArea) {
        this.showArea=showArea;
        this.ctx = ctx;
        this.mSection = tmplData;
        // Set before init, since getArea reads the listener during the first build; assigned
        // later, that build would attach no click handlers.
        this.mOnAreaClickListener = onAreaClickListener;
        init();
    }

    /**
     * Swaps in new data and builds again. The views added before are removed first, so each call
     * starts from empty containers.
     */
    public void showData(Mbs8TemplateData tmplData) {
        this.mSection = tmplData;
        // A null tmplData still clears the old views; initMainPage then returns at once, leaving
        // the section empty.
        layout_bg.removeAllViews();
        layout_imgs.removeAllViews();
        layout_text.removeAllViews();
        layout_area.removeAllViews();
        initMainPage();
    }

    /**
     * Must run before showData, which calls removeAllViews on the containers found here.
     */
    private void init() {
        main = View.inflate(ctx, R.layout.mbs8_layout_text_section, null);
        layout_bg = (LinearLayout) main.findViewById(R.id.layout_bg);
        layout_imgs = (RelativeLayout) main.findViewById(R.id.layout_imgs);
        layout_text = (RelativeLayout) main.findViewById(R.id.layout_text);
        layout_area = (RelativeLayout) main.findViewById(R.id.layout_area);
        initMainPage();
    }

    /**
     * Public, but it adds views without clearing, so calling it twice duplicates every item;
     * showData clears first.
     */
    public void initMainPage() {
        if (mSection == null) return;
        // AbsListView params, so main is meant as a row of a ListView or GridView.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        main.setLayoutParams(params);
        // Computed before the loop because every item's height and top margin scale by it.
        totalSectionHeight = HomePageConstants.countComponentHeight(mSection.Height, mSection.Width, HomeActivityV2.ScreenWidth);
        setBackgroundImage();
        // With no details, only the background is shown.
        if (mSection.Detailed == null || mSection.Detailed.size() == 0) return;
        int s = mSection.Detailed.size();
        // 单个元素出错时跳过，继续处理其余元素
        for (int i = 0; i < s; i++) {
            // DetailedType 0, 1 and 2 select image, text and area; any other value is skipped.
            switch (mSection.Detailed.get(i).DetailedType) {
                case 0: // 图片
                    try {
                        layout_imgs.addView(getImageView(mSection.Detailed.get(i)));
                    } catch (Exception ex) {
                    }
                    break;
                case 1: // 文字
                    try {
                        layout_text.addView(getTextView(mSection.Detailed.get(i)));
                    } catch (Exception ex) {
                    }
                    break;
                case 2: // 点击区域
                    // When showArea is false, area items are dropped and no taps are reported.
                    if(showArea) {
                        try {
                            layout_area.addView(getArea(mSection.Detailed.get(i)));
                        } catch (Exception ex) {
                        }
                    }
                    break;

            }

        }
    }

    /**
     * Example: Width 0.5 and Left 0.25 at ScreenWidth 720 give width 360 and leftMargin 180;
     * Height 0.2 with totalSectionHeight 500 gives height 100.
     */
    public ImageView getArea(final Mbs8TemplateDetail mItem) {
        ImageView imageView=new ImageView(ctx);
        RelativeLayout.LayoutParams params;
        int w = calvalue(mItem.Width, HomeActivityV2.ScreenWidth);
        int h = calvalue(mItem.Height, totalSectionHeight);
        params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = calvalue(mItem.Left, HomeActivityV2.ScreenWidth);
        params.topMargin = calvalue(mItem.Top, totalSectionHeight);
        imageView.setLayoutParams(params);
        // The alpha byte is zero, so the area is transparent over the images.
        imageView.setBackgroundColor(0x00f16000);
        // With no listener, the area is added but ignores taps.
        if (mOnAreaClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItem.Action != null) {
                        // Only these five fields are copied into a fresh Action; any other field
                        // keeps its default.
                        Action action = new Action();
                        action.CN = mItem.Action.CN;
                        action.IsKit = mItem.Action.IsKit;
                        action.PageType = mItem.Action.PageType;
                        action.StyleCode = mItem.Action.StyleCode;
                        action.Url = mItem.Action.Url;
                        mOnAreaClickListener.onclick(action);
                    }
                }
            });
        }
        return imageView;
    }

    /**
     * Lays out single-line text that ends with an ellipsis when it overflows its box.
     */
    public TextView getTextView(Mbs8TemplateDetail mItem) {
        TextView txtView = new TextView(ctx);
        RelativeLayout.LayoutParams params;
        int w = calvalue(mItem.Width, HomeActivityV2.ScreenWidth);
        int h = calvalue(mItem.Height, totalSectionHeight);
        params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = calvalue(mItem.Left, HomeActivityV2.ScreenWidth);
        params.topMargin = calvalue(mItem.Top, totalSectionHeight);
        txtView.setLayoutParams(params);
        txtView.setText(mItem.Text);
        // Writes the '#' back into mItem, so a rebuild with the same data finds it prefixed and
        // adds none. A null TextColor throws here, and initMainPage's catch skips that text.
        if(!mItem.TextColor.startsWith("#"))
            mItem.TextColor="#"+mItem.TextColor;
        // Color.parseColor throws IllegalArgumentException on an unknown format, which also drops
        // this item.
        txtView.setTextColor(Color.parseColor(mItem.TextColor));
        // setTextSize(float) takes scaled pixels (sp).
        txtView.setTextSize(mItem.TextSize);
        txtView.setMaxLines(1);
        txtView.setSingleLine();
        txtView.setEllipsize(TextUtils.TruncateAt.END);
        // TextAlign "0", "1", "2" mean left, center, right; null or other values keep the default
        // gravity.
        if (mItem.TextAlign != null && mItem.TextAlign.equals("0"))
            txtView.setGravity(Gravity.LEFT);
        if (mItem.TextAlign != null && mItem.TextAlign.equals("1"))
            txtView.setGravity(Gravity.CENTER);
        if (mItem.TextAlign != null && mItem.TextAlign.equals("2"))
            txtView.setGravity(Gravity.RIGHT);
        return txtView;
    }

    /**
     * Same box math as getArea; ImageLoaderHelper fills the sized view.
     */
    private ImageView getImageView(Mbs8TemplateDetail mItem) {
        ImageView ivImg = new ImageView(ctx);
        RelativeLayout.LayoutParams params;
        int w = calvalue(mItem.Width, HomeActivityV2.ScreenWidth);
        int h = calvalue(mItem.Height, totalSectionHeight);
        params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = calvalue(mItem.Left, HomeActivityV2.ScreenWidth);
        params.topMargin = calvalue(mItem.Top, totalSectionHeight);
        ivImg.setLayoutParams(params);
        ImageLoaderHelper.setImageNoBg(ivImg, mItem.ImgUrl);
        return ivImg;
    }

    private void setBackgroundImage() {
        //显示背景图
        if (mSection == null || mSection.ImgUrl == null) return;
        ImageView imgBg = new ImageView(ctx);
        // Same value initMainPage stored in totalSectionHeight, so background and items share one
        // height.
        int h = HomePageConstants.countComponentHeight(mSection.Height, mSection.Width, HomeActivityV2.ScreenWidth);
        // FIT_XY stretches the image to the exact box, ignoring its aspect ratio.
        imgBg.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams lytParams = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, h);
        imgBg.setLayoutParams(lytParams);
        ImageLoaderHelper.setDefaultHomePageImage(imgBg, mSection.ImgUrl, HomeActivityV2.ScreenWidth, h);
        layout_bg.addView(imgBg);
    }

    public View getLayout() {
        return main;
    }

    //按照比例算出宽高
    private int calvalue(float nums, int screenWidth) {
        return (int) (nums * screenWidth);
    }

    private OnAreaClickListener mOnAreaClickListener;

    /**
     * Receives the Action of a tapped area from its click handler.
     */
    public interface OnAreaClickListener {
        void onclick(Action action);
    }
}
