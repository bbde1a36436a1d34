/*
 * Shows a prize-wheel view above a WebView of rules and reports their combined height to a
 * listener once the rules page loads. setData sizes the wheel from the configured width and
 * height, places the wheel and pointer images from the first two hot-block entries, then loads the
 * rule HTML. The WebView progress callback adds its measured height to the wheel height. All
 * positions and heights scale with the activity's static screen width.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.LotteryData;
import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.utils.HomePageConstants;

public class LotteryLayout extends AbstractCustomView {


    private LotteryView lotteryView;
    private WebView webView;
    private int layoutHeight = 0; // 整个布局的高度
    /**
     * Last WebView height that was reported. It starts at 0, so the first completed load with a
     * nonzero height fires a set listener.
     */
    private int oldHeight;

    private OnGetLayoutHeightListener onGetLayoutHeightListener; // 调用者的回调接口

    public LotteryLayout(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void setOnGetLayoutHeightListener(OnGetLayoutHeightListener onGetLayoutHeightListener) {
        this.onGetLayoutHeightListener = onGetLayoutHeightListener;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.view_lottery_layout, parent, false);
    }

    @Override
    public void viewCreate(View convertView) {
        super.viewCreate(convertView);
        lotteryView = (LotteryView) convertView.findViewById(R.id.lotteryView);
        webView = (WebView) convertView.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // 使用宽视口
        settings.setUseWideViewPort(true);
        // 设置WebView加载页面至overview模式
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * data must be non-null. The height listener must be set before the page finishes loading, or
     * the completed load is not reported.
     */
    public void setData(LotteryData data) throws Exception {

        // 计算轮盘和指针的高度,控制整个布局的高度
        layoutHeight = HomePageConstants.countComponentHeight(data.Height, data.Width, HomeActivityV2.ScreenWidth);

        // 网络加载图片
        lotteryView.setData(data);
        lotteryView.setUrlData(data.BackGroundImage ,data.LotteryRaffleImage, data.LotteryRafflePointerImage);

        // 根据配置列表的关联状态，设置摇盘和指针的布局和位置
        if (data.HotBlockList != null && data.HotBlockList.size() > 0){
            // If the first entry's Relevance is "1" it positions the wheel, otherwise the pointer.
            // If the second entry's is "2" it positions the pointer, otherwise the wheel. When
            // both map to the same image, the second wins. With only one entry, get(1) throws and
            // is caught, so the first placement stays and the rest of setData still runs.
            try {
                HotBlockListData hotBlockListData = data.HotBlockList.get(0);
                if (hotBlockListData.Relevance.equals("1")){
                    // 根据配置文件，设置摇盘的布局大小和位置
                    FrameLayout.LayoutParams lParams = setLayoutPosition(data.Height, data.Width, hotBlockListData);
                    lotteryView.setImgLottery(lParams);
                }else{
                    // 根据配置文件，设置指针的布局大小和位置
                    FrameLayout.LayoutParams lParams = setLayoutPosition(data.Height, data.Width, hotBlockListData);
                    lotteryView.setImgLotteryPointer(lParams);
                }
                hotBlockListData = data.HotBlockList.get(1);
                if (hotBlockListData.Relevance.equals("2")){
                    FrameLayout.LayoutParams lParams = setLayoutPosition(data.Height, data.Width, hotBlockListData);
                    lotteryView.setImgLotteryPointer(lParams);
                }else{
                    FrameLayout.LayoutParams lParams = setLayoutPosition(data.Height, data.Width, hotBlockListData);
                    lotteryView.setImgLottery(lParams);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        setLotteryViewHigh(data.Height, data.Width);

        // 加载抽奖规则,将文字变大
        WebSettings webSetting = webView.getSettings();
        webSetting.setTextSize(WebSettings.TextSize.LARGEST);
        // The inline style fixes all rule text at 18px, on top of the LARGEST text size set above.
        webView.loadDataWithBaseURL(null, "<style>* {font-size:18px}</style>" + data.LotteryRaffleRule, "text/html", "utf-8", null);
        // The wheel height is copied now because the callback overwrites layoutHeight with the
        // sum. Reading the field again would add the WebView height once more on each change.
        final int lotteryHeight = layoutHeight;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                int height = webView.getMeasuredHeight();
                // 网页加载完成且高度有变化时回调
                if (newProgress == 100 && onGetLayoutHeightListener != null && oldHeight != height){
                    oldHeight = height;
                    layoutHeight = height + lotteryHeight;
                    onGetLayoutHeightListener.getLayoutHeight(layoutHeight);
                }
            }
        });
    }


    /**
     * 设置布局控件的位置
     * @param height  该布局静态最初的高度
     * @param width   该布局静态最初的宽度
     * @param hotBlockListData  动态图元数据
     */
    public FrameLayout.LayoutParams setLayoutPosition(int height, int width, HotBlockListData hotBlockListData) {
        // Horizontal values scale from screen width and vertical ones from the component height.
        // With ScreenWidth 1080, component height 800, WidthPercent 0.5 and TopPercent 0.1, the
        // width is 540 and the top margin is 80.
        int tempHeight = HomePageConstants.countComponentHeight(height, width, HomeActivityV2.ScreenWidth);
        int layoutwidth = calvalue(hotBlockListData.WidthPercent, HomeActivityV2.ScreenWidth);
        int layoutHeight = calvalue(hotBlockListData.HeightPercent, tempHeight);
        // 设置图片的区域大小
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(layoutwidth, layoutHeight);
        Integer left = calvalue(hotBlockListData.LeftPercent, HomeActivityV2.ScreenWidth);
        lParams.leftMargin = left;
        Integer top = calvalue(hotBlockListData.TopPercent, tempHeight);
        lParams.topMargin = top;

        return lParams;
    }

    /**
     * Truncates toward zero, so 0.333 of 100 gives 33.
     */
    private int calvalue(float percent, int relevance) {
        return (int) (percent * relevance);
    }

    /**
     * 设置抽奖转盘的高度
     * @param height
     * @param width
     */
    public void setLotteryViewHigh(int height, int width) {
        // Uses the same computed height as setLayoutPosition, so the placement percentages and the
        // wheel height share one base.
        int tempHeight = HomePageConstants.countComponentHeight(height, width, HomeActivityV2.ScreenWidth);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tempHeight);
        lotteryView.setLayoutParams(lParams);
    }


    /**
     * 回调接口，获取最终轮盘加载完成的布局高度
     */
    public interface OnGetLayoutHeightListener{
        void getLayoutHeight(int height);
    }

}
