/*
 * Renders a module's carousel data as an auto-turning, clickable image banner built on
 * ConvenientBanner. createView inflates the carousel layout and adds a zero-height banner to its
 * container. setData sizes the banner from the configured Width and Height, and sets the
 * indicator, turning interval and looping. It then fills the pages with
 * HomePageLayoutCoreCenter.LocalImageHolderView holders of the computed height and routes each
 * page click to HomePageActionUtil.onAtiong with that page's Action.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.CarouselDataImgData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;

public class DecorateCarouselDataCBannerView extends AbstractCustomView {
    ConvenientBanner<CarouselDataImgData> banner;
    private LinearLayout contentLl;
    private float oldX = 0, newX = 0;
    private float oldY = 0, newY = 0;
    private int mTouchShop;
    private static final float sens = 5;
    /**
     * Horizontal inset per side. It stays 0 here, so the banner width equals the screen width.
     */
    private int padding = 0;

    public DecorateCarouselDataCBannerView(Context mContext, ViewGroup parentView) {
        super(mContext, parentView);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
        View view=inflater.inflate(R.layout.layout_carousel_banner,parentView,false);
        contentLl=(LinearLayout)view.findViewById(R.id.content_view);
        banner=new ConvenientBanner<>(context);
        // A height of zero keeps the banner collapsed until setData sets its real size.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        banner.setLayoutParams(layoutParams);
        contentLl.addView(banner);
        mTouchShop = ViewConfiguration.get(context).getScaledTouchSlop();
        return view;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
    }

    public void setData(final Context context, final com.belrotec.android.entity.homepage.Module item, final String code){
        try {
            int mScreenWidth = DensityUtil.getWidth(context);//获取屏幕宽度
            int width = mScreenWidth - padding * 2;//获取图片最终宽度，需减去padding值再进行适配
            // The final height comes from HomePageConstants.countComponentHeight using the
            // configured Height and Width and the on-screen width. The same value is handed to
            // each page holder below.
            final int mComponentHeight = HomePageConstants.countComponentHeight(item.mCarouselData.Height, item.mCarouselData.Width, width);//图片最终高度
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, mComponentHeight);
            banner.setLayoutParams(layoutParams);
            contentLl.setPadding(padding, 0, padding, 0);

            // A null Detail leaves the banner sized but empty, with no turning and no click
            // handling.
            if(item.mCarouselData.Detail==null)
                return;
            // Dots appear only for more than one page. PagingPosition "1" aligns them left, "2"
            // center and "3" right; any other value keeps the default alignment.
            if(item.mCarouselData.Detail.size()>1){
                banner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
                if(item.mCarouselData.PagingPosition!=null){
                    if("1".equals(item.mCarouselData.PagingPosition)){
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
                    }
                    if("2".equals(item.mCarouselData.PagingPosition)){
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                    if("3".equals(item.mCarouselData.PagingPosition)){
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }
                }
            }
            // StayTime seconds are converted to milliseconds, so 4 gives 4000 ms. Zero or less
            // uses 5000 ms.
            if (item.mCarouselData.StayTime > 0) {
                banner.startTurning(item.mCarouselData.StayTime * 1000);
            } else {
                banner.startTurning(5 * 1000);
            }
            // Any FocusPosType other than "2" turns looping off and stops the turning just
            // started, leaving the pages still.
            if ("2".equals(item.mCarouselData.FocusPosType)) {// 将ViewPager轮播方法，控制为轮播
                banner.setCanLoop(true);
            } else {
                banner.setCanLoop(false);
                banner.stopTurning();
            }
            banner.setPages(new CBViewHolderCreator<HomePageLayoutCoreCenter.LocalImageHolderView>() {
                @Override
                public HomePageLayoutCoreCenter.LocalImageHolderView createHolder() {
                    return new HomePageLayoutCoreCenter.LocalImageHolderView(mComponentHeight);
                }
            }, item.mCarouselData.Detail);
            // position indexes item.mCarouselData.Detail at the moment of the click, so each page
            // runs its own Action together with the given code and the module's ContentCode.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    HomePageActionUtil.onAtiong(context, code, item.ContentCode,item.mCarouselData.Detail.get(position).Action);
                }
            });
        }catch (Exception e){
            // Errors anywhere above, such as a null mCarouselData, are printed and ignored, and
            // the banner keeps whatever setup was reached.
            e.printStackTrace();
        }
    }
}
