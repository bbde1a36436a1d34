/*
 * Builds the view for one section. Each ImgSubList image is added in order to layout_imgs at
 * screen width. Each HotBlockList entry becomes an ImageView with no image in layout_area, sized
 * and placed as fractions of the screen width and the summed image height. A tap on a hot block
 * passes its HotBlockListData, kept in the view tag, to the OnAreaClickListener. The
 * three-argument constructor inflates and fills at once; the one-argument constructor only
 * inflates, so showData must follow.
 */
package com.belrotec.android.entity.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

public class HomePageSectionLayoutManager {
    Context ctx;
    View main;
    LinearLayout layout_imgs;
    RelativeLayout layout_area;
    BaseSpecialData mSection;
    OnAreaClickListener mOnAreaClickListener;

    public HomePageSectionLayoutManager(Context context, BaseSpecialData mSection, OnAreaClickListener listener) {
        this.ctx = context;
        this.mSection = mSection;
        this.mOnAreaClickListener = listener;
        init();
    }
    public HomePageSectionLayoutManager(Context context) {
        this.ctx = context;
        main = View.inflate(context, R.layout.layout_homepage_section, null);
        layout_imgs = (LinearLayout) main.findViewById(R.id.layout_imgs);
        layout_area = (RelativeLayout) main.findViewById(R.id.layout_area);
    }

    /**
     * Does not remove views from an earlier fill, so a second call on the same instance adds
     * another set of images and hot blocks; updateSection is the path that clears both containers
     * first.
     */
    public void showData(BaseSpecialData mSection, OnAreaClickListener mOnAreaClickListener){
        this.mSection = mSection;
        this.mOnAreaClickListener = mOnAreaClickListener;
        initMainPage();
    }

    private void init() {
        main = View.inflate(ctx, R.layout.layout_homepage_section, null);
        layout_imgs = (LinearLayout) main.findViewById(R.id.layout_imgs);
        layout_area = (RelativeLayout) main.findViewById(R.id.layout_area);
        initMainPage();
    }

    private void initMainPage() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        main.setLayoutParams(params);
        // This is the sum of the computed image heights. Hot block heights and tops are fractions
        // of it, so the image loop must run before the hot block loop.
        int realHeight = 0;
        if (mSection != null && mSection.ImgSubList != null&&mSection.ImgSubList.size()>0) {
            int size = mSection.ImgSubList.size();
            for (int i=0;i<size;i++) {
                ImgSubListData  data= mSection.ImgSubList.get(i);
                ImageView imageView = new ImageView(ctx);
                float imgHeight = data.Height;
                float imgWidth = data.Width;
                int height = HomePageConstants.countComponentHeight(imgHeight, imgWidth, HomeActivityV2.ScreenWidth);
                realHeight += height;
                // FIT_XY stretches the image to exactly ScreenWidth by the computed height,
                // ignoring the image's own aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, height);
                imageView.setLayoutParams(params1);
                ImageLoaderHelper.setDefaultHomePageImage(imageView, mSection.ImgSubList.get(i).Url, HomeActivityV2.ScreenWidth, height);
                layout_imgs.addView(imageView);
            }
        }
        // 热区按图片总高度的百分比定位
        if(mSection!=null&&mSection.HotBlockList!=null&&mSection.HotBlockList.size()>0){
            int size = mSection.HotBlockList.size();
            for (int i=0;i<size;i++) {
                HotBlockListData data = mSection.HotBlockList.get(i);
                ImageView imageView = new ImageView(ctx);
                // The percent fields are fractions of 1. For example, with ScreenWidth 750 and
                // realHeight 1200, a block with WidthPercent 0.2, HeightPercent 0.1, LeftPercent
                // 0.5 and TopPercent 0.25 gets a 150×120 box at left 375, top 300.
                int width = calvalue(data.WidthPercent,HomeActivityV2.ScreenWidth);
                int height = calvalue(data.HeightPercent,realHeight);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
                params1.leftMargin = calvalue(data.LeftPercent,HomeActivityV2.ScreenWidth);
                params1.topMargin = calvalue(data.TopPercent,realHeight);
                imageView.setLayoutParams(params1);
                // The tag carries the block data to mOnClickListener, which casts it back to
                // HotBlockListData.
                imageView.setTag(data);
                imageView.setOnClickListener(mOnClickListener);
                layout_area.addView(imageView);
            }
        }
    }

    /**
     * The SpecialData argument is stored in the BaseSpecialData field. Both containers are cleared
     * before the rebuild, so views from the previous section do not pile up.
     */
    public void updateSection(SpecialData mSection) {
        this.mSection = mSection;
        layout_imgs.removeAllViews();
        layout_area.removeAllViews();
        initMainPage();
    }

    public View getLayout() {
        return main;
    }

    /**
     * The cast truncates toward zero, so 0.333 of 100 gives 33.
     */
    private int calvalue(float per,int base) {
        return (int) ((per) * base);
    }

    /**
     * Taps are ignored while no listener has been set.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HotBlockListData tag = (HotBlockListData) v.getTag();
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.onclick(tag);
            }
        }
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Receives the data of the tapped hot block.
     */
    public interface OnAreaClickListener {
        public void onclick(HotBlockListData clip);
    }

}
