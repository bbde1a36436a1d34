package com.belrotec.ui.newproduct;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.android.activity.product.ProductBigimgDisplayActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.Picture;
import com.belrotec.ui.BannerCBViewHolderCreator;
import com.belrotec.ui.CustomConvenientBanner;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.utils.ListOverseaDescUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener,
        SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener,
        ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener,
        ProductScrollView.OnScrollToBottomListener {

    private TextView freight;
    private TextView service_support;
    private TextView tv_payment_method;
    private LinearLayout ll_chooes_color_and_size;
    private ImageView floatimage;
    private ArrayList<String> imgUrlList;
    private FinalBitmap fb;
    private TextView tv_fahuofang;
    private ImageView flag_img;
    private TextView textView_less_price;
    private LinearLayout layout_activity_price_tips;
    private NewBadgeView shopcar_num;
    private LinearLayout layout_over_product_desp;
    private ProductScrollView mViewProductTab = null;
    private String productcode;
    private TextView isgift;
    private LinearLayout ll_record_tryon_layout;
    private View ll_record_tryon_layout_line;

    private boolean hasVideo;

    NewProductDetailEntity mProductDetailEntity;
    TextView tv_gift_offshelf;
    TextView textView_tips;

    NewProductDetailsContract.Presenter mPresenter;

    LinearLayout addShopCarLayout;
    LinearLayout buynowLayout;
    private TextView mPriceRemind;

    private CustomConvenientBanner<String> mBanner;
    private BannerCBViewHolderCreator mBannerCBViewHolderCreator;
    private View layout_common_product_desp;

    private Timer timer;

    int time;
    LinearLayout ll_gift_offshelf;

    String weiboContent = null;
    private String picurl = "";
    int CartItemCount = 0;
    private boolean isPreSale = false;

    // Seckill countdown: 146 is a tick, 147 means the countdown has ended
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 146:
                    textView_tips.setText(convertTime(time));
                    break;
                case 147:
                    layout_activity_price_tips.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void initImageData() {
        // Returns without touching the banner when the entity or its picture list is absent.
        if (!Tools.isNotNull(mProductDetailEntity) || !Tools.isNotNull(mProductDetailEntity.getPiclist())) {
            return;
        }
        // The list is cleared first so a repeated call rebuilds the banner instead of appending
        // duplicates.
        imgUrlList.clear();
        for (int i = 0; i < mProductDetailEntity.getPiclist().size(); i++) {
            imgUrlList.add(mProductDetailEntity.getStyleEntity().StylePicPath + mProductDetailEntity.getPiclist().get(i).FullPath);
        }
        final ArrayList<String> bigImgList = new ArrayList<>();//大图List
        for (Picture picture : mProductDetailEntity.getHighPiclist()) {
            bigImgList.add(mProductDetailEntity.getStyleEntity().StylePicPath + picture.FullPath);
        }
        if (!TextUtils.isEmpty(mProductDetailEntity.StyleVideo)) {
            hasVideo = true;
            // The video URL is inserted at the front, after the image URLs are built. This shifts
            // every image one slot to the right in the banner.
            imgUrlList.add(0, mProductDetailEntity.StyleVideo);
        }else{
            hasVideo = false;
        }

        int videoAutoPlay = 0;
        if(mProductDetailEntity.AppVideoAutoPlay != 0){
            videoAutoPlay = mProductDetailEntity.AppVideoAutoPlay;
        }

        if (imgUrlList != null && imgUrlList.size() > 0) {

            String videoCover = "";
            if(Tools.isNotNull(this.picurl)){
                videoCover = this.picurl;
            }else{
                if (hasVideo) {
                    // When a video is present it sits at index 0, so index 1 is the first still
                    // image and serves as the video cover unless picurl was already set. The
                    // enclosing size check does not guarantee a second entry, so a video with an
                    // empty picture list would leave index 1 out of range.
                    videoCover = imgUrlList.get(1);
                }
            }
            mBannerCBViewHolderCreator.setParams(videoCover, hasVideo, videoAutoPlay != 0 ? true : false);
            mBanner.setPages(mBannerCBViewHolderCreator, imgUrlList);
            mBanner.notifyDataSetChanged();

            mBanner.setOnItemClickListener(position -> {
                // Slot 0 is the video when hasVideo is true; tapping it does not open the
                // big-image viewer.
                if(hasVideo && position == 0){
                    return;
                }

                Intent it = new Intent();
                Bundle variable = new Bundle();
                variable.putString("productcode", productcode);
                variable.putSerializable("bigImageList", bigImgList);
                variable.putString("productname", mProductDetailEntity.getStyleEntity().StyleName);
                variable.putString("price", mProductDetailEntity.getStyleEntity().SalePrice + "");
                // The big-image viewer only receives bigImgList, which has no video entry. The
                // banner position is shifted back by one when a video occupies slot 0, e.g. banner
                // position 2 becomes image index 1.
                variable.putInt("position", hasVideo ? position - 1 : position);
                variable.putString("from", "商品详情");
                it.putExtras(variable);
                it.setClass(NewProductDetailsActivity.this, ProductBigimgDisplayActivity.class);
                startActivityForResult(it, 0);
            });
        }
    }


    private void showProductDest() {
        // Overseas type 2 replaces the common shipping/service block with the overseas description
        // list. That list is bound only when it is non-empty.
        if (mProductDetailEntity.getOverseaType() == 2) {
            layout_over_product_desp.setVisibility(View.VISIBLE);
            layout_common_product_desp.setVisibility(View.GONE);
            if (mProductDetailEntity.getListOverseaDesc() != null && mProductDetailEntity.getListOverseaDesc().size() > 0) {
                ListOverseaDescUtil.bindData(mProductDetailEntity.getListOverseaDesc(), this, layout_over_product_desp);
            }
        } else {
            layout_over_product_desp.setVisibility(View.GONE);
            layout_common_product_desp.setVisibility(View.VISIBLE);
            // A free-shipping threshold of 0 prints the label with no amount in front of it.
            freight.setText(String.format(Locale.getDefault(), "%s包邮", mProductDetailEntity.getFullAmt() == 0 ? "" : mProductDetailEntity.getFullAmt() + "元"));
            if (mProductDetailEntity.getShippner_name() != null) {
                if ("梦芭莎".equals(mProductDetailEntity.getShippner_name())) {
                    tv_fahuofang.setText("示例商城发货");
                } else {
                    tv_fahuofang.setText("商家发货");
                }
            } else {
                tv_fahuofang.setText("缺少服务支持信息");
            }
            // The literal string "null" and the empty string are both treated as having no return
            // message.
            if (mProductDetailEntity.getReturnMessage() != null && !mProductDetailEntity.getReturnMessage().equals("null") && !mProductDetailEntity.getReturnMessage().equals("")) {
                service_support.setText(mProductDetailEntity.getReturnMessage());
            } else {
                service_support.setText("缺少服务支持信息");
            }

            if ("1".equals(mProductDetailEntity.getCanCod())) {
                tv_payment_method.setText("货到付款");
            } else {
                tv_payment_method.setText("不支持到付");
            }
        }
    }

    private void updateShopCarNum() {
        if (shopcar_num != null) {
            CartItemCount = getSharedPreferences("user", MODE_PRIVATE).getInt("shopcartnum", 0);

            if (shopcar_num != null) {
                if (CartItemCount > 0) {
                    shopcar_num.setText(String.format(Locale.getDefault(), "%s", CartItemCount));
                    shopcar_num.setVisibility(View.VISIBLE);
                } else {
                    shopcar_num.setVisibility(View.GONE);
                }
            }
        }
    }


    final void initDownloadData() {
        // The image cache is cleared only when the server's image version is newer than the stored
        // one. A version of 0 or less never triggers a clear.
        if (mProductDetailEntity.Version > 0) {
            if (Tools.getProductImageVersion(this) < mProductDetailEntity.Version) {

                try {
                    Tools.clearFinalBitmapCache(fb);
                    // This blocks the calling thread for half a second before recording the new
                    // version. Any failure is logged, and the stored version then stays old.
                    Thread.sleep(500);
                    Tools.putProductImageVersion(this,
                            mProductDetailEntity.Version);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }

        }

        // Integer.valueOf throws on a non-numeric cart count. That exception is outside the try
        // block below, so it aborts the rest of this method.
        CartItemCount = Integer.valueOf(mProductDetailEntity.getCartItemCount());
        if (shopcar_num != null) {
            if (CartItemCount > 0) {
                shopcar_num.setText(String.format(Locale.getDefault(), "%s", CartItemCount));
                shopcar_num.setVisibility(View.VISIBLE);
            } else {
                shopcar_num.setVisibility(View.GONE);
            }
        }

        if(mProductDetailEntity.getStyleEntity().IsGift == 1){
            isgift.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);
        }else{
            isgift.setVisibility(View.GONE);
            buynowLayout.setVisibility(View.VISIBLE);
            addShopCarLayout.setVisibility(View.VISIBLE);
        }

        // A failure in any of these steps skips the steps after it but is only printed. The
        // visibility and share setup that follows still runs.
        try {
            initImageData();
            initPageData();
            getCommentLayout();
            initPromotion();
            initFreeCollocation();
            refreshProductAttr();
            newGetPromotionLayout();
            IsExitFavorite();
            mPresenter.getCardCouponStatus();
            mPresenter.getLinkImgList();
            mPresenter.getProductComment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Subscribe/try-on is shown only when subscription is allowed and the item is not a
        // pre-sale.
        if(!mProductDetailEntity.CanSubscribe || isPreSale){
            ll_record_tryon_layout.setVisibility(View.GONE);
            ll_record_tryon_layout_line.setVisibility(View.GONE);
        }else{
            ll_record_tryon_layout.setVisibility(View.VISIBLE);
            ll_record_tryon_layout_line.setVisibility(View.VISIBLE);
        }

        if (LoginUtil.isLogin(this)) {//是否登陆
            weiboContent = "分享：示例商城-" + mProductDetailEntity.getStyleEntity().StyleName + "，赶快来抢!http://t.shop.example/" + mProductDetailEntity.getStyleEntity().StyleCode
                    + "?recomcode=" + LoginUtil.getCusCode(this) + "/手机示例商城";
        } else {
            weiboContent = "分享：示例商城-" + mProductDetailEntity.getStyleEntity().StyleName + "，赶快来抢!http://t.shop.example/" + mProductDetailEntity.getStyleEntity().StyleCode + "/手机示例商城";
        }
        // The share text is stored for the share screen. A logged-in user's customer code is added
        // as the recommendation parameter.
        getSharedPreferences("weibo", Context.MODE_PRIVATE).edit().putString("weibocontent", weiboContent).apply();




        //初始化页面的位置
        mViewProductTab.post(new Runnable() {
            @Override
            public void run() {
                mViewProductTab.scrollTo(0,0);
            }
        });



        // A product counts as off-shelf when it is not web-sale or has no colour/size
        // combinations. Purchase buttons are hidden and the colour/size picker is made
        // unclickable.
        if (0 == mProductDetailEntity.getStyleEntity().IsWebSale || mProductDetailEntity.ColorListForSize.size() == 0) {// 已下架
            ll_gift_offshelf.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);

            tv_gift_offshelf.setText("已下架");
            tv_gift_offshelf.setOnClickListener(view -> Toast.makeText(NewProductDetailsActivity.this,"该商品已下架，不能购买",Toast.LENGTH_SHORT).show());
            findViewById(com.belrotec.R.id.ll_chooes_color_and_size).setClickable(false);
            mPriceRemind.setVisibility(View.GONE);
        }
        // The gift check runs after the off-shelf check, so a product that is both shows the gift
        // label and toast.
        if (mProductDetailEntity.getStyleEntity().IsGift == 1) {// 礼品/赠品
            ll_gift_offshelf.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);

            tv_gift_offshelf.setText("礼品/赠品");
            tv_gift_offshelf.setOnClickListener(view -> Toast.makeText(NewProductDetailsActivity.this,"该商品是礼品/赠品，不能购买",Toast.LENGTH_SHORT).show());
            ll_chooes_color_and_size.setClickable(false);
        }
    }



    /**
     * 限时购
     */
    private void initSeckillData() {
        if (mProductDetailEntity.isIsseckill()) {
            layout_activity_price_tips.setVisibility(View.VISIBLE);
            double markPrice = mProductDetailEntity.getStyleEntity().MarketPrice;
            double price = mProductDetailEntity.getStyleEntity().ActPrice;
            String proce;// 显示在界面上的价格
            NumberFormat nf = NumberFormat.getNumberInstance();
            // 保留两位小数
            nf.setMaximumFractionDigits(2);
            // 如果不需要四舍五入，可以使用RoundingMode.DOWN
            nf.setMinimumFractionDigits(2);
            // The saving is the market price minus the activity price, formatted with exactly two
            // decimals. For example, 199 − 149.5 gives "49.50", with grouping separators from the
            // default locale.
            proce = nf.format(markPrice - price);
            flag_img.setBackground(getResources().getDrawable(com.belrotec.R.drawable.miaoshishang));
            textView_less_price.setText(String.format("比原价省%s元", proce));
            textView_tips.setText(convertTime(mProductDetailEntity.getRemainSeconds()));


            // The remaining seconds are copied into time, which the timer thread decrements once
            // per second. The Handler then turns that into UI updates on the main thread.
            time = mProductDetailEntity.getRemainSeconds();
            // Any earlier countdown is cancelled first so two timers never decrement time at once.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    time--;
                    // A countdown that starts at 1 or less ends on the first tick: the tips layout
                    // is hidden and the timer is cancelled.
                    if (time > 0) {
                        handler.sendEmptyMessage(146);
                    } else {
                        handler.sendEmptyMessage(147);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            };
            // The first tick runs immediately, so the displayed time drops by one second right
            // after setup.
            timer.schedule(task, 0, 1000);
        } else {
            layout_activity_price_tips.setVisibility(View.GONE);
        }
    }

    private void initSpecialPrice(){
        floatimage.setVisibility(View.VISIBLE);
        String url = "http://img.shop.example/img/shop/2016/mobile/shopping_special_price.png";
        // The cached copy is evicted before displaying, so the badge image is fetched again each
        // time.
        UILApplication.mFinalBitmap.clearCache(url);
        UILApplication.mFinalBitmap.display(floatimage, url);
    }

    /**
     *手机专享
     */
    private void initMobilePrivilegeData(){
        layout_activity_price_tips.setVisibility(View.VISIBLE);
        double basicPrice = mProductDetailEntity.getStyleEntity().SalePrice;
        double price = mProductDetailEntity.getStyleEntity().ActPrice;
        String proce;// 显示在界面上的价格
        NumberFormat nf = NumberFormat.getNumberInstance();
        // 保留两位小数
        nf.setMaximumFractionDigits(2);
        // 如果不需要四舍五入，可以使用RoundingMode.DOWN
        nf.setMinimumFractionDigits(2);
        // Here the saving is measured against SalePrice rather than MarketPrice, because this
        // label compares the price with the PC price.
        proce = nf.format(basicPrice - price);
        flag_img.setBackground(getResources().getDrawable(com.belrotec.R.drawable.tel_only));
        textView_less_price.setText(String.format("比PC端省%s元", proce));
        textView_tips.setText("");
    }

}
