package com.belrotec.ui.newproduct;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belrotec.R;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.android.activity.product.AssortmentActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.ui.BannerCBViewHolderCreator;
import com.belrotec.ui.CustomConvenientBanner;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import java.util.ArrayList;
import java.util.Locale;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity
        implements View.OnClickListener, SkinPackageManager.IUpdateTheme,
        NewProductDetailsContract.View, ViewPager.OnPageChangeListener,
        ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener,
        ProductScrollView.OnScrollToBottomListener {

    String action;
    private TextView after_price;
    private LinearLayout bottombuttonlinearlayout;
    ImageView cart_anim_icon;
    private TextView color_size_textview;
    private DialogOnBottomForProductDeatilsSizeColor dialogProductDetail;
    private DialogOnBottomForProductDeatilsAddOrBuy dialogSzieHelper;
    private TextView dikou_text;
    private TextView dinjin_flag_text;
    public DisplayMetrics dm;
    private int eachWidth;
    private ImageView flag_img;
    private ImageView floatimage;
    private TextView freight;
    private RelativeLayout groupPurchaseRL;
    private boolean hasVideo;
    private ArrayList<String> imgUrlList;
    private ImageView iv_new_back;
    private ImageView iv_new_more;
    private LinearLayout layoutSizeHelper;
    private RelativeLayout layoutTitle;
    private LinearLayout layout_activity_price_tips;
    private View layout_common_product_desp;
    private LinearLayout layout_over_product_desp;
    private LinearLayout layout_presale;
    private LinearLayout layout_presale_explain;
    private LinearLayout layout_price_mode_01;
    private LinearLayout layout_price_mode_02;
    private TextView liucheng;
    private LinearLayout ll_chooes_color_and_size;
    private LinearLayout ll_comment_list;
    private LinearLayout ll_get_card_coupon;
    private LinearLayout ll_join_discount;
    private LinearLayout ll_more_discount;
    private LinearLayout ll_record_tryon_layout;
    private View ll_record_tryon_layout_line;
    Animation mAnimation;
    private CustomConvenientBanner<String> mBanner;
    private BannerCBViewHolderCreator mBannerCBViewHolderCreator;
    private SwipeRefreshLayout mCommentRefreshLayout;
    private CommentTabAdapter mCommentTabAdapter;
    NewProductDetailsContract.Presenter mPresenter;
    private TextView mPriceRemind;
    NewProductDetailEntity mProductDetailEntity;
    private RatingBar mRbCommentTab;
    private TextView mSpanLink;
    private TextView mTvCommentTab;
    private TextView mTvMonthSales;
    private LinearLayout m_value_layout;
    private LinearLayout new_ll_comment;
    private TextView normal_price_01;
    private TextView normal_price_02;
    private TextView normalprice;
    private TextView presale_price_01;
    private TextView presale_price_02;
    private TextView presale_rule;
    private TextView price;
    private LinearLayout price_layout;
    private String productcode;
    private LinearLayout promotion_layout;
    private RecommendProductView recommendView;
    private TextView retainage_pay;
    private TextView service_support;
    private NewBadgeView shopcar_num;
    private TextView tVSizeHelperTips;
    private TextView[] tabviewList;
    private TextView textView_less_price;
    TextView textView_tips;
    private TextView tvSizeHelper;
    private TextView tv_fahuofang;
    private TextView tv_payment_method;
    private TextView tv_zuji;
    private View v_graphic_presentation;
    private ProductScrollView mViewProductTab = null;
    private UnslidableViewPager mDescriptionPager = null;
    private String picurl = "";
    int CartItemCount = 0;
    int CurrentItemCount = 0;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateTheme() {
        // Skin resources are optional; each drawable is applied only when the skin package
        // supplies it.
        Drawable themdrable = SkinPackageManager.getInstance(this).getDrawable("product_detail_price_bg");
        if (themdrable != null) {
            // setBackground needs API 16; older versions use the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16){
                /** 设置背景用以兼容这样写，低于api 16 使用下面的方法会弃用 **/
                price_layout.setBackground(themdrable);
            }else {
                price_layout.setBackgroundDrawable(themdrable);
            }
            // The price-remind and monthly-sales styling switches only when a skinned price
            // background exists, keeping text readable on it.
            mPriceRemind.setBackgroundResource(R.drawable.mbs8_bg_product_price_remind_write);
            mPriceRemind.setTextColor(getResources().getColor(R.color.c10));
            mTvMonthSales.setTextColor(getResources().getColor(R.color.c10));
        }
        themdrable = SkinPackageManager.getInstance(this).getDrawable("product_detail_float_image");
        if (themdrable != null) {
            floatimage.setVisibility(View.VISIBLE);
            floatimage.setImageDrawable(themdrable);
        }
        // Text colours are applied whether or not a matching drawable was found.
        price.setTextColor(SkinPackageManager.getInstance(this).getColor("product_detail_price_textcolor"));
        normalprice.setTextColor(SkinPackageManager.getInstance(this).getColor("product_detail_normalprice_textcolor"));
        dikou_text.setTextColor(SkinPackageManager.getInstance(this).getColor("dikou_text_color"));
        dinjin_flag_text.setTextColor(SkinPackageManager.getInstance(this).getColor("dinjin_flag_text_color"));
        themdrable = SkinPackageManager.getInstance(this).getDrawable("nav_top_bar");
        if (themdrable != null)
            layoutTitle.setBackgroundDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("new_back_arrow");
        if (themdrable != null)
            iv_new_back.setImageDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("nav_det_hist");
        if (themdrable != null)
            tv_zuji.setBackgroundDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("new_more");
        if (themdrable != null)
            iv_new_more.setBackgroundDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("dikou_bg_nol");
        if (themdrable != null)
            dikou_text.setBackground(themdrable);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from request 8888 reloads the style details through the presenter.
        if (requestCode == 8888) {
            if (resultCode == RESULT_OK) {
                mPresenter.getAppStyleDetails();
            }
        }
        // Any result code 10 closes both bottom dialogs and reloads the size helper, whatever the
        // request code was.
        if (resultCode == 10 || resultCode == 10) {
            if (dialogProductDetail != null) {
                dialogProductDetail.dismiss();
            }
            if (dialogSzieHelper != null) {
                dialogSzieHelper.dismiss();
            }
            getSizeHelper();
        }
    }

    /**
     * Centres the tab indicator under the first of three equal tabs. It needs dm and
     * v_graphic_presentation to be set first, so it must run after initDetailTab.
     */
    private void initWidth() {
        int width = this.v_graphic_presentation.getLayoutParams().width;
        /** 每个tabwidth*/
        this.eachWidth = (int) (dm.widthPixels / 3.0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.v_graphic_presentation.getLayoutParams();
        // A 360 px tab with a 120 px indicator gives a left margin of (360 - 120) / 2 = 120 px. An
        // indicator wider than the tab gives a negative margin.
        params.leftMargin = (eachWidth - width) / 2;
        params.rightMargin = 0;
        v_graphic_presentation.setLayoutParams(params);
    }

    /**
     * 初始化 商品描述tab
     */
    private View initProductTab() {

        // The product tab is inflated without a parent. It reports reaching the bottom through
        // setListener and scroll changes through onScrollChanged in this activity.
        mViewProductTab = (ProductScrollView) getLayoutInflater().inflate(R.layout.new_productdetail_layout, null);
        mViewProductTab.setListener(this);
        mViewProductTab.getViewTreeObserver().addOnScrollChangedListener(this);
        recommendView = (RecommendProductView) mViewProductTab.findViewById(R.id.recommend_product);
        recommendView.setActivity(this);
        // Recommendations are requested with the current productcode, so it must be set before
        // this tab is built.
        recommendView.initRecommendData(productcode);
        groupPurchaseRL = (RelativeLayout) mViewProductTab.findViewById(R.id.layout_product_detail_group_rl_root);
        layout_activity_price_tips = (LinearLayout) mViewProductTab.findViewById(R.id.layout_activity_price_tips);
        flag_img = (ImageView) mViewProductTab.findViewById(R.id.flag_img);
        textView_less_price = (TextView) mViewProductTab.findViewById(R.id.textView_less_price);
        textView_tips = (TextView) mViewProductTab.findViewById(R.id.textView_tips);
        /** m值Block*/
        m_value_layout = (LinearLayout) mViewProductTab.findViewById(R.id.m_value_layout);
        /** 超值猜npbanner*/
        layout_over_product_desp = (LinearLayout) mViewProductTab.findViewById(R.id.layout_over_product_desp);
        layout_common_product_desp = mViewProductTab.findViewById(R.id.layout_common_product_desp);
        mSpanLink = (TextView) mViewProductTab.findViewById(R.id.linkspan);
        mPriceRemind = (TextView) mViewProductTab.findViewById(R.id.id_tv_price_remind);
        mPriceRemind.setOnClickListener(this);

        layout_presale = (LinearLayout) mViewProductTab.findViewById(R.id.layout_presale);
        layout_price_mode_01 = (LinearLayout) mViewProductTab.findViewById(R.id.layout_price_mode_01);
        presale_price_01 = (TextView) mViewProductTab.findViewById(R.id.presale_price_01);
        normal_price_01 = (TextView) mViewProductTab.findViewById(R.id.normal_price_01);
        presale_rule = (TextView) mViewProductTab.findViewById(R.id.presale_rule);
        layout_price_mode_02 = (LinearLayout) mViewProductTab.findViewById(R.id.layout_price_mode_02);
        presale_price_02 = (TextView) mViewProductTab.findViewById(R.id.presale_price_02);
        after_price = (TextView) mViewProductTab.findViewById(R.id.after_price);
        normal_price_02 = (TextView) mViewProductTab.findViewById(R.id.normal_price_02);
        retainage_pay = (TextView) mViewProductTab.findViewById(R.id.retainage_pay);
        liucheng = (TextView) mViewProductTab.findViewById(R.id.liucheng);

        layoutSizeHelper = (LinearLayout) mViewProductTab.findViewById(R.id.layout_size_helper);
        layoutSizeHelper.setOnClickListener(this);
        tvSizeHelper = (TextView) mViewProductTab.findViewById(R.id.textView_size_helper);
        tVSizeHelperTips = (TextView) mViewProductTab.findViewById(R.id.textView_size_helper_tips);
        mTvMonthSales = (TextView) mViewProductTab.findViewById(R.id.id_tv_month_sales);

        /** 底部分享布局*/
        LinearLayout llShare = (LinearLayout) mViewProductTab.findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);

        /** 底部分享图标**/
        ImageView share = (ImageView) mViewProductTab.findViewById(R.id.share);
        share.setScaleType(ImageView.ScaleType.FIT_CENTER);

        promotion_layout = (LinearLayout) mViewProductTab.findViewById(R.id.new_promotion_layout);

        // The bottom button bar belongs to the activity layout, not to this tab, so it is looked
        // up on the activity.
        bottombuttonlinearlayout = (LinearLayout) findViewById(R.id.bottombuttonlinearlayout);
        /**试衣Block**/
        ll_record_tryon_layout = (LinearLayout) mViewProductTab.findViewById(R.id.ll_record_tryon_layout);
        ll_record_tryon_layout.setOnClickListener(this);
        ll_record_tryon_layout_line = (View) mViewProductTab.findViewById(R.id.ll_record_tryon_layout_line);

        freight = (TextView) mViewProductTab.findViewById(R.id.freight);
        service_support = (TextView) mViewProductTab.findViewById(R.id.service_support);
        price_layout = (LinearLayout) mViewProductTab.findViewById(R.id.price_layout);
        floatimage = (ImageView) mViewProductTab.findViewById(R.id.product_detail_float_image);
        dinjin_flag_text = (TextView) mViewProductTab.findViewById(R.id.dinjin_flag_text);
        price = (TextView) mViewProductTab.findViewById(R.id.price);
        normalprice = (TextView) mViewProductTab.findViewById(R.id.normalprice);
        dikou_text = (TextView) mViewProductTab.findViewById(R.id.dikou_text);

        /** 支付方式*/
        tv_payment_method = (TextView) mViewProductTab.findViewById(R.id.tv_payment_method);

        layout_presale_explain = (LinearLayout) mViewProductTab.findViewById(R.id.layout_presale_explain);
        // The pre-sale explanation is fetched through the presenter when tapped.
        layout_presale_explain.setOnClickListener(view -> mPresenter.getPreSaleExplain());
        setOnClickListener(mViewProductTab.findViewById(R.id.ll_chooes_color_and_size), this);

        /**尺码 Layout**/
        color_size_textview = (TextView) mViewProductTab.findViewById(R.id.color_size_textview);

        /**满减优惠**/
        ll_join_discount = (LinearLayout) mViewProductTab.findViewById(R.id.ll_join_discount);
        ll_more_discount = (LinearLayout) mViewProductTab.findViewById(R.id.ll_more_discount);
        ll_get_card_coupon = (LinearLayout) mViewProductTab.findViewById(R.id.ll_get_card_coupon);

        new_ll_comment = (LinearLayout) mViewProductTab.findViewById(R.id.new_ll_comment);
        new_ll_comment.setOnClickListener(this);
        ll_comment_list = (LinearLayout) mViewProductTab.findViewById(R.id.ll_comment_list);
        tv_fahuofang = (TextView) mViewProductTab.findViewById(R.id.tv_fahuofang);
        /** 创建并显示banner*/
        double bannerHeight = dm.widthPixels * 249 / 184;/** banner固定宽高比 184:249*/

        mBanner = (CustomConvenientBanner<String>) mViewProductTab.findViewById(R.id.id_cb_top_gallery);
        mBanner.getLayoutParams().height = (int) bannerHeight;
        mBanner.requestLayout();
        // 设置是否循环
        mBanner.setCanLoop(false);
        // 设置指示器图片
        mBanner.setPageIndicator(new int[]{R.drawable.shopping_detail_spot_out, R.drawable.shopping_detail_spot_on});

        // The banner starts with a single page holding picurl, empty by default, so it has content
        // before the detail data arrives. Looping is off, so that page does not wrap.
        imgUrlList = new ArrayList<>();
        imgUrlList.add(picurl);
        // The video flag is taken as it is at this moment. Changing hasVideo later does not affect
        // this creator.
        mBannerCBViewHolderCreator = new BannerCBViewHolderCreator(picurl, hasVideo, false);
        mBanner.setPages(mBannerCBViewHolderCreator, imgUrlList);

        // Name and prices passed in by the caller are shown at once, before the presenter loads
        // the full details.
        if (Tools.isNotNull(bundle.getString("product_name")))
            ((TextView) mViewProductTab.findViewById(R.id.name_1)).setText(bundle.getString("product_name"));

        double priceDouble = bundle.getDouble("product_price", 0);
        double normalpriceDouble = bundle.getDouble("origin_price", 0);
        // A missing or zero price leaves the price text untouched.
        if (priceDouble > 0) {
            // %s on a double prints its Java string form after the yuan sign, e.g. 99.0 gives
            // "￥99.0".
            price.setText(String.format(Locale.getDefault(), "\uffe5%s", priceDouble));
        }
        // The original price is shown only when it is strictly higher than the sale price. With
        // both missing, 0 > 0 is false and nothing is shown.
        if (normalpriceDouble > priceDouble) {
            normalprice.setText(String.format(Locale.getDefault(), "\uffe5%s", normalpriceDouble));
        }

        return mViewProductTab;
    }

    private View initDetailTab() {
        // 初始化Desription pager-->商品描述

        View viewDetailTab = getLayoutInflater().inflate(R.layout.layout_detail_bottom_half, null);
        // The click targets map to pager pages 0, 1 and 2 in the same order as tabviewList, which
        // the pager's page listener relies on to match tab and page.
        viewDetailTab.findViewById(R.id.ll_graphic_presentation).setOnClickListener(v -> mDescriptionPager.setCurrentItem(0));
        viewDetailTab.findViewById(R.id.ll_commodity_attribute).setOnClickListener(v -> mDescriptionPager.setCurrentItem(1));
        viewDetailTab.findViewById(R.id.ll_size).setOnClickListener(v -> mDescriptionPager.setCurrentItem(2));
        tabviewList = new TextView[]{
                (TextView) viewDetailTab.findViewById(R.id.tv_graphic_presentation),
                (TextView) viewDetailTab.findViewById(R.id.tv_commodity_attribute),
                (TextView) viewDetailTab.findViewById(R.id.tv_size)
        };
        v_graphic_presentation = viewDetailTab.findViewById(R.id.v_graphic_presentation);

        // The pager is assigned here before any click can reach the listeners above, which read
        // mDescriptionPager when clicked.
        mDescriptionPager = (UnslidableViewPager) viewDetailTab.findViewById(R.id.vp_description);
        DescPagerAdapter mDescPagerAdapter = new DescPagerAdapter();
        mDescriptionPager.setAdapter(mDescPagerAdapter);
        // The adapter also listens for page changes, so it can react when the page moves from code
        // rather than from a swipe.
        mDescriptionPager.addOnPageChangeListener(mDescPagerAdapter);

        return viewDetailTab;
    }

    private View initCommentTab() {
        // 初始化 Comment tab -->买家评论

        mCommentTabAdapter = new CommentTabAdapter();
        View viewCommentTab;

        // 初始化Header View
        View headerView = getLayoutInflater().inflate(R.layout.layout_product_comment_header, null);
        mRbCommentTab = (RatingBar) headerView.findViewById(R.id.id_rb_comment_tab);
        // The comment rating is always out of five stars.
        mRbCommentTab.setNumStars(5);
        mTvCommentTab = (TextView) headerView.findViewById(R.id.id_tv_comment_tab);
        mCommentTabAdapter.setHeaderView(headerView);

        viewCommentTab = getLayoutInflater().inflate(R.layout.layout_product_comment, null);
        RecyclerView mCommentRecy = (RecyclerView) viewCommentTab.findViewById(R.id.id_recycler_view);

        mCommentRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommentRecy.setAdapter(mCommentTabAdapter);
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        mCommentRecy.addItemDecoration(decoration);

        mCommentRefreshLayout = (SwipeRefreshLayout) viewCommentTab.findViewById(R.id.id_layout);

        // The adapter handles both pull-to-refresh and load-more for the comment list.
        mCommentRefreshLayout.setOnRefreshListener(mCommentTabAdapter);

        // Binding to the RecyclerView comes before setting the empty view and the load-more
        // listener, and that order is kept.
        mCommentTabAdapter.bindToRecyclerView(mCommentRecy);

        mCommentTabAdapter.setEmptyView(R.layout.layout_product_comment_empty);

        mCommentTabAdapter.setOnLoadMoreListener(mCommentTabAdapter, mCommentRecy);

        // Load-more is switched off when the first page does not fill the screen, so a short list
        // does not keep asking for more.
        mCommentTabAdapter.disableLoadMoreIfNotFullPage();

        return viewCommentTab;
    }

    /**
     * 跳转立即抢购页面
     */
    private void callAssortmentActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("StyleCode", productcode);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Only the MODIFYORDER action is forwarded, so the next screen knows it was opened from
        // order editing. Any other action is dropped.
        if ("MODIFYORDER".equals(action)) {
            intent.setAction(action);
        }
        intent.setClass(NewProductDetailsActivity.this, AssortmentActivity.class);
        // Overseas type 2 passes its code and a label. An icon text that is null or the literal
        // string "null" falls back to the default overseas text.
        if (mProductDetailEntity.getOverseaType() == 2) {
            intent.putExtra("overseaCode", mProductDetailEntity.getOverseaType());
            intent.putExtra("overSearDesp",
                    (mProductDetailEntity.getOverseaIcon() != null && !"null".equals(mProductDetailEntity.getOverseaIcon())) ?
                            mProductDetailEntity.getOverseaIcon() : getResources().getString(R.string.txt_oversea));
        }
        AssortmentActivity.launche(NewProductDetailsActivity.this, intent);
    }

    private void initAnim() {
        // 加入购物车动画
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            // When the add-to-cart animation finishes, the items just added are folded into the
            // running cart total. The badge is shown only while that total is above zero.
            public void onAnimationEnd(Animation animation) {
                cart_anim_icon.setVisibility(View.INVISIBLE);
                CartItemCount = CartItemCount + CurrentItemCount;

                // shopcar_num may not be set yet, so the count is still kept but no badge is
                // updated.
                if (shopcar_num != null) {
                    if (CartItemCount > 0) {
                        shopcar_num.setText(String.valueOf(CartItemCount));
                        shopcar_num.setVisibility(View.VISIBLE);
                    } else {
                        shopcar_num.setVisibility(View.GONE);
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
