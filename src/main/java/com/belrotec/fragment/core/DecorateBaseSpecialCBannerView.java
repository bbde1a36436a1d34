/*
 * Renders a configured module as an auto-turning image carousel built on ConvenientBanner.
 * createView inflates the carousel layout and adds a zero-height banner to its content container.
 * setData later sizes the banner from the module's configured width and height, and sets up the
 * page indicator, turning interval and looping. It also supplies pages whose holders are
 * HomePageLayoutCoreCenter.LunBoZhuhanTiHolderView instances built with the given code and the
 * module's ContentCode.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.BaseSpecialData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageConstants;

public class DecorateBaseSpecialCBannerView extends AbstractCustomView {
    ConvenientBanner<BaseSpecialData> bannerView;
    private LinearLayout contentLl;
    /**
     * Horizontal inset on each side of the banner. It stays 0 in this class, so the banner spans
     * the full screen width.
     */
    private int padding = 0;

    public DecorateBaseSpecialCBannerView(Context mContext, ViewGroup parentView) {
        super(mContext, parentView);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
        View mView=inflater.inflate(R.layout.layout_carousel_banner,parentView,false);
        contentLl=(LinearLayout)mView.findViewById(R.id.content_view);
        bannerView=new ConvenientBanner<>(context);
        // Height starts at 0, so the banner takes no space until setData gives it real dimensions.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        bannerView.setLayoutParams(layoutParams);
        contentLl.addView(bannerView);
        return mView;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
    }

    public void setData(final Context context, final com.belrotec.android.entity.homepage.Module item, final String code){
        try {
            int mScreenWidth = DensityUtil.getWidth(context);//获取屏幕宽度
            int width = mScreenWidth - padding * 2;//获取图片最终宽度，需减去padding值再进行适配
            // The height is computed by HomePageConstants.countComponentHeight from the configured
            // Height and Width and the on-screen width calculated above.
            final int mComponentHeight = HomePageConstants.countComponentHeight(item.mLunBoZhuanTiData.Height, item.mLunBoZhuanTiData.Width, width);//图片最终高度
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, mComponentHeight);
            bannerView.setLayoutParams(layoutParams);
            contentLl.setPadding(padding, 0, padding, 0);

            // With no Detail list, the banner is still sized but gets no indicator, no turning and
            // no pages.
            if(item.mLunBoZhuanTiData.Detail==null)
                return;
            // Indicator dots appear only for two or more pages. PagingPosition "1", "2" and "3"
            // align them left, center and right; any other value keeps the library's default
            // alignment.
            if(item.mLunBoZhuanTiData.Detail.size()>1){
                bannerView.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
                if(item.mLunBoZhuanTiData.PagingPosition!=null){
                    if("1".equals(item.mLunBoZhuanTiData.PagingPosition)){
                        bannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
                    }
                    if("2".equals(item.mLunBoZhuanTiData.PagingPosition)){
                        bannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                    if("3".equals(item.mLunBoZhuanTiData.PagingPosition)){
                        bannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }
                }
            }
            // StayTime is in seconds and is converted to milliseconds, so StayTime 3 gives 3000
            // ms. Zero or a negative value falls back to 5000 ms.
            if (item.mLunBoZhuanTiData.StayTime > 0) {
                bannerView.startTurning(item.mLunBoZhuanTiData.StayTime * 1000);
            } else {
                bannerView.startTurning(5 * 1000);
            }
            bannerView.setPages(new CBViewHolderCreator<HomePageLayoutCoreCenter.LunBoZhuhanTiHolderView>() {
                @Override
                public HomePageLayoutCoreCenter.LunBoZhuhanTiHolderView createHolder() {
                    return new HomePageLayoutCoreCenter.LunBoZhuhanTiHolderView(context,code,item.ContentCode);
                }
            }, item.mLunBoZhuanTiData.Detail);
            // Only FocusPosType "2" loops. Any other value disables looping and stops the turning
            // started above, so the pages stay still.
            if ("2".equals(item.mLunBoZhuanTiData.FocusPosType)) {// 将ViewPager轮播方法，控制为轮播
                bannerView.setCanLoop(true);
            } else {
                bannerView.setCanLoop(false);
                bannerView.stopTurning();
            }
        }catch (Exception e){
            // Any failure, such as a null mLunBoZhuanTiData, is printed and swallowed, and the
            // banner keeps whatever setup was reached before it.
            e.printStackTrace();
        }
    }
}
