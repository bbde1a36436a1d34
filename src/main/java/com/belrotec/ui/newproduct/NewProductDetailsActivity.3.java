package com.belrotec.ui.newproduct;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ProductDetailPresenter;
import com.belrotec.R;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.activity.customizedMgmt.activity.CustomizedStyleActivity;
import com.belrotec.activity.getcardcoupon.CardCouponStatus;
import com.belrotec.activity.getcardcoupon.GetCardCouponListActivity;
import com.belrotec.activity.groupPurchase.presenter.GPNewProductDetailsController;
import com.belrotec.activity.mbs8.Mbs8StoreMainActivity;
import com.belrotec.activity.order.PreSaleOrderSettlementActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.ui.CouponLayout;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.ui.newproduct.entity.ProductCommentListBean;
import com.belrotec.ui.newproduct.entity.ProductStyleCustomizedInfoBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener, SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener, ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener, ProductScrollView.OnScrollToBottomListener {

    private SwipeRefreshLayout mCommentRefreshLayout;
    private CommentTabAdapter mCommentTabAdapter;
    private TextView normalprice;
    private RelativeLayout groupPurchaseRL;
    private GPNewProductDetailsController mGPNewProductDetailsController;


    private TextView tvSizeHelper;
    private LinearLayout layoutSizeHelper;
    private ProductStyleCustomizedInfoBean.Body.Data mProductStyleCustomizedInfo;
    private LinearLayout mLayoutCustomerService;

    private RecommendProductView recommendView;

    private String cuscode;

    private TextView tv_zuji;
    private LinearLayout ll_join_discount;
    private View layout_common_product_desp;
    private LinearLayout ll_get_card_coupon;
    private StoreListBean mStoreListBean;

    private String EncryptCusCode;
    LinearLayout addShopCarLayout;
    LinearLayout buynowLayout;
    private DialogOnBottomForProductDeatilsSizeColor dialogProductDetail;
    int errorState;
    ImageView iv_collect;
    private Dialog mPreSaleDialog;
    private TextView mPriceRemind;
    NewProductDetailEntity mProductDetailEntity;
    private ProductDetailPresenter mProductDetailPresenter;
    private ProductShop mProductShop;
    private LinearLayout mStyleCustomizedLayout;
    private TextView mTvTitle;
    private TextView price;
    private String productcode;
    String showErrorMsg;
    private StyleSize styleSize;
    private ProductScrollView mViewProductTab = null;
    private int mCommentPageIndex = 1;
    private int mCommentPageCount = 1;
    private UnslidableViewPager mDescriptionPager = null;
    private ListView mPicListListView = null;
    boolean whertherbuynow = false;
    private int sizePosition = -1;
    int CurrentItemCount = 0;
    private BroadcastReceiver ShopCarChangeBroadCHangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_shopcar_num_change")) {
                updateShopCarNum();
            }
        }
    };
    private List<View> mDescViews = null;
    private boolean isPreSale = false;
    private boolean isStyleCostomized = false;
    public Handler handler = new Handler();


    @Override
    public void onGetOfflineShopInfo(StoreListBean storeListBean) {
        LogUtils.d("bean = " + storeListBean);
        // The shop row is shown only when at least one store exists, and only the first store is
        // displayed and opened.
        if(storeListBean!= null && storeListBean.Data != null && storeListBean.Data.size() > 0) {
            mStoreListBean = storeListBean;
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.id_ll_offline_shop);
            linearLayout.setVisibility(View.VISIBLE);
            TextView id_tv_offline_shop = (TextView) linearLayout.findViewById(R.id.id_tv_offline_shop);
            id_tv_offline_shop.setText(String.format(Locale.getDefault(), "线下门店：%s", storeListBean.Data.get(0).ShopShow));
            // The click reads the style code from mProductDetailEntity when tapped, so it relies
            // on the detail entity being loaded by then.
            linearLayout.setOnClickListener(view -> Mbs8StoreMainActivity.launch(NewProductDetailsActivity.this, mProductDetailEntity.getStyleEntity().StyleCode, mStoreListBean.Data.get(0)));
        }
    }

    @Override
    public void onGetLinkImgList(@Nullable List<String> list) {
        if(Tools.isNotNull(list)){
            PicIntroduceAdapter picIntroduceAdapter = new PicIntroduceAdapter();
            mPicListListView.setAdapter(picIntroduceAdapter);
            picIntroduceAdapter.addAll(list);
            picIntroduceAdapter.notifyDataSetChanged();
            // Slot 0 of the description pages holds the picture list, or the empty placeholder
            // when there are no pictures; the pager adapter must be notified to pick up the
            // replaced view.
            mDescViews.set(0, mPicListListView);
        }else{
            View view = getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
            mDescViews.set(0, view);
        }
        if (Tools.isNotNull(mDescriptionPager.getAdapter())) {
            mDescriptionPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCardCouponStatus(@Nullable List<CardCouponStatus> cardCouponList) {
        if(Tools.isNotNull(cardCouponList)){
            // The coupon row stays hidden for pre-sale or customized styles even when coupons
            // exist; their names are still added to the layout.
            if (isPreSale || isStyleCostomized) {
                ll_get_card_coupon.setVisibility(View.GONE);
            } else {
                ll_get_card_coupon.setVisibility(View.VISIBLE);
            }
            CouponLayout id_layout_coupon = (CouponLayout) ll_get_card_coupon.findViewById(R.id.id_layout_coupon);
            // addText appends, so a repeated callback adds the same coupon names again.
            for (int i = 0; i < cardCouponList.size(); i++) {
                id_layout_coupon.addText(cardCouponList.get(i).GiftName);
            }
            ll_get_card_coupon.setOnClickListener(view -> {
                if (mProductDetailEntity != null && mProductDetailEntity.getStyleEntity() != null) {
                    GetCardCouponListActivity.launch(NewProductDetailsActivity.this, mProductDetailEntity.getStyleEntity().StyleCode, mProductDetailEntity.getStyleEntity().BrandCode, 0);
                } else {
                    Toast.makeText(NewProductDetailsActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            ll_get_card_coupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetProductComment(@Nullable ProductCommentListBean.Body.Data data) {
        if(Tools.isNotNull(data)){
            if(Tools.isNotNull(data.Data)){
                mCommentPageIndex = data.PageIndex;
                // RecordCount / 10 assumes ten comments per page and rounds down: 25 records give
                // 2 pages, 5 records give 0 pages, so a partial last page is never counted and the
                // loaded page can skip past the count.
                mCommentPageCount = data.RecordCount > 0 ? data.RecordCount / 10 : 0;
                // Page 1 replaces the list (pull-to-refresh or first load); any later page appends
                // to it.
                if (mCommentPageIndex == 1) {
                    mCommentTabAdapter.setNewData(data.Data);
                } else {
                    mCommentTabAdapter.addData(data.Data);
                }
                // Loading ends only when the returned page index equals the computed count
                // exactly; if the count is 0, or rounds below the real last page, the comparison
                // never matches and load-more keeps being offered.
                if (mCommentPageIndex == mCommentPageCount) {
                    mCommentTabAdapter.loadMoreEnd();

                } else {
                    mCommentTabAdapter.loadMoreComplete();
                }
            }
        }
        // This runs on every response, including null or empty data, so the refresh spinner always
        // stops.
        mCommentRefreshLayout.setRefreshing(false);
        mCommentTabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPreSaleExplain(String explain) {
        // Any earlier explanation dialog is dismissed first, so only one is ever on screen.
        if (mPreSaleDialog != null) {
            mPreSaleDialog.dismiss();
            mPreSaleDialog = null;
        }
        mPreSaleDialog = new Dialog(NewProductDetailsActivity.this);
        mPreSaleDialog.setContentView(R.layout.dialog_presale_explain_layout);
        mPreSaleDialog.findViewById(R.id.ok).setOnClickListener(v-> mPreSaleDialog.dismiss());
        ((TextView) mPreSaleDialog.findViewById(R.id.tv_tips)).setText(Html.fromHtml(explain));
        try {
            // The title divider is looked up by name because its id is not public; on devices
            // without it the lookup fails and the exception is caught, leaving the dialog usable.
            int dividerID = getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mPreSaleDialog.findViewById(dividerID);
            divider.setBackgroundColor(0x00000000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Tools.isNotNull(mPreSaleDialog.getWindow())) {
            mPreSaleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mPreSaleDialog.setCanceledOnTouchOutside(false);
        mPreSaleDialog.show();
    }

    @Override
    public void onAddOrDelFav(boolean favStatus, boolean isSucess, String errMsg) {
        // The favourite button is re-enabled on both success and failure, so another tap is
        // possible once the request returns.
        iv_collect.setEnabled(true);
        if(isSucess){
            iv_collect.setSelected(favStatus);
            mProductDetailEntity.setIsFavorite(favStatus);
            showToast(favStatus ? "已加入收藏夹！" : "已将他移出收藏夹了哦");
            addOrCancelMsg();
        }else{
            errorState = 2;
            showErrorMsg = "服务器异常，请稍后再试";
            // Failures are routed through the handler with what 102 and errorState mean left to
            // the message handling; showErrorMsg must be set before posting.
            handler.sendMessage(handler.obtainMessage(102));
        }
    }

    @Override
    public void onGetStyleCustomizedInfo(ProductStyleCustomizedInfoBean.Body.Data data) {
        if(Tools.isNotNull(data)){
            // This flag is set before the Type check, so any non-null customized data hides the
            // coupon row in onGetCardCouponStatus, whichever callback arrives first.
            isStyleCostomized = true;
            mProductStyleCustomizedInfo = data;
            String show = String.format("%s(%s)", data.StyleName, data.StyleCode);
            // Reading ShipperCode assumes the detail entity and its style entity are already
            // loaded when this callback arrives.
            if (getString(R.string.ziyingcode).equals(mProductDetailEntity.getStyleEntity().ShipperCode)) {
                mTvTitle.setText(Tools.formatProductTitle(NewProductDetailsActivity.this, show));
            } else {
                mTvTitle.setText(show);
            }
            // Only Type 1 turns the page into the customized layout; for any other type the title
            // is still replaced, but purchase, coupon and size views stay as they are.
            if (data.Type == 1) {
                TextView desc = new TextView(NewProductDetailsActivity.this);
                desc.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                int padding = Tools.dp2px(NewProductDetailsActivity.this, 10);
                desc.setPadding(padding, padding, padding, padding);
                desc.setTextColor(getResources().getColor(R.color.c4));
                desc.setText(data.Remark);
                LinearLayout id_layout_style_customized = (LinearLayout)mViewProductTab.findViewById(R.id.id_layout_style_customized);
                id_layout_style_customized.setVisibility(View.VISIBLE);
                id_layout_style_customized.addView(desc);

                normalprice.setVisibility(View.GONE);

                Drawable customized = getResources().getDrawable(SkinPackageManager.hasSkin() ? R.drawable.shopping_dingzhi_qi_skin : R.drawable.shopping_dingzhi_qi);
                Rect rect = customized.getBounds();
                // The bounds are moved to start at the centre of the current rect, but
                // setCompoundDrawablesWithIntrinsicBounds below resets the bounds to the intrinsic
                // size, so the drawable keeps its full size.
                rect.set(rect.left + rect.width() / 2, rect.top + rect.height() / 2, rect.right, rect.bottom);
                price.setCompoundDrawablePadding(Tools.dp2px(NewProductDetailsActivity.this, 6));
                price.setCompoundDrawablesWithIntrinsicBounds(null, null, customized, null);

                price.setText(String.format(Locale.getDefault(), "￥%s", data.CustomizedPrice));

                findViewById(R.id.select_size_layout).setVisibility(View.GONE);
                addShopCarLayout.setVisibility(View.GONE);
                buynowLayout.setVisibility(View.GONE);
                mStyleCustomizedLayout.setVisibility(View.VISIBLE);

                ll_get_card_coupon.setVisibility(View.GONE);
                ll_join_discount.setVisibility(View.GONE);
                layout_common_product_desp.setVisibility(View.GONE);
                mPriceRemind.setVisibility(View.INVISIBLE);
                layoutSizeHelper.setVisibility(View.GONE);
                tv_zuji.setVisibility(View.GONE);
                mViewProductTab.findViewById(R.id.ll_share).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAddPromoteProduct(boolean isSuccess, String errMsg) {
        if(isSuccess){
            // Success on either cart path posts message 138; whertherbuynow is reset only on
            // failure, so the handler of 138 sees the buy-now choice.
            handler.sendMessage(handler.obtainMessage(138));
        }else{
            whertherbuynow = false;
            errorState = 3;
            showErrorMsg = Tools.getValue(errMsg, getString(R.string.errorContent));
            handler.sendMessage(handler.obtainMessage(102));
        }
    }

    @Override
    public void onAddToCartCallback(boolean isSuccess, String errMsg) {
        if(isSuccess){
            handler.sendMessage(handler.obtainMessage(138));
        }else{
            whertherbuynow = false;
            errorState = 3;
            showErrorMsg = Tools.getValue(errMsg, getString(R.string.errorContent));
            handler.sendMessage(handler.obtainMessage(102));
        }
    }

    @Override
    public void onAddPreSaleToCart(boolean isSuccess, String errMsg) {
        if(isSuccess){
            PreSaleOrderSettlementActivity.launche(NewProductDetailsActivity.this, CurrentItemCount, getWareCode(), getProductCode());
        }else{
            showToast(Tools.isNotNull(errMsg) ? errMsg : getString(R.string.errorContent));
        }
    }

    private void styleCustomized() {
        ProductInfoBean bean = new ProductInfoBean();
        if (Tools.isNotNull(mProductShop) && Tools.isNotNull(mProductShop.Data)) {
            bean.ShopCode = mProductShop.Data.ShopCode;
            bean.ShopName = mProductShop.Data.ShopName;
        }
        if (Tools.isNotNull(mProductStyleCustomizedInfo)) {
            bean.CSCode = mProductStyleCustomizedInfo.CSCode;
            bean.StyleName = mProductStyleCustomizedInfo.StyleName;
            bean.StyleCode = mProductStyleCustomizedInfo.StyleCode;
            bean.CustomizedPrice = mProductStyleCustomizedInfo.CustomizedPrice;
        }
        CustomizedStyleActivity.launch(NewProductDetailsActivity.this, bean);
    }

    private void LoadGroupPurchase() {
        if(mGPNewProductDetailsController == null){
           mGPNewProductDetailsController = new GPNewProductDetailsController();
        }
        mGPNewProductDetailsController.loadGroupProduct(groupPurchaseRL,productcode);
    }

    //是否显示联系客服按钮
    private void isShowServiceButton() {
        // Only the exact value "1" shows the customer-service button; a missing key defaults to
        // "0" and hides it.
        SharedPreferences shopService = getSharedPreferences("shop_service", Context.MODE_PRIVATE);
        String mIsAllCustomerService = shopService.getString("AllCustomerServiceV2", "0");
        mLayoutCustomerService.setVisibility("1".equals(mIsAllCustomerService) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Every cleanup step shares one try block, so if an earlier step throws, the later ones
        // are skipped, including unregistering the cart receiver.
        super.onDestroy();
        try{
            mDescriptionPager.removeOnPageChangeListener(this);
            mViewProductTab.getViewTreeObserver().removeOnScrollChangedListener(this);
            if(mGPNewProductDetailsController != null){
                mGPNewProductDetailsController.cancelTimer();
            }
            unregisterReceiver(ShopCarChangeBroadCHangeReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(recommendView != null){
            recommendView.onResume();
        }
        // The customer code is refreshed before the favourite status is requested, because
        // refreshFavStatus sends the cuscode field.
        refreshCusCode();
        if(mProductDetailEntity != null){
            refreshFavStatus();
        }
        // This repeats refreshCusCode and also reloads the encrypted code on every resume, so a
        // login made on another screen takes effect on return.
        SharedPreferences sharedPreferences = this.getSharedPreferences("user", 0);
        if (!"".equals(sharedPreferences.getString("u_cuscode", ""))) {
            cuscode = sharedPreferences.getString("u_cuscode", "");
        } else {
            // When logged out, a stored device id is used, falling back to one read from the
            // device.
            cuscode = sharedPreferences.getString("udid", Tools.getDeviceId(NewProductDetailsActivity.this));
        }
        EncryptCusCode = sharedPreferences.getString("u_cusdes", "");

        // The group-purchase section reloads on every resume; the controller is created once and
        // reused.
        LoadGroupPurchase();
    }

    private void getSizeHelper() {
        if(mProductDetailPresenter == null){
            mProductDetailPresenter = new ProductDetailPresenter(this);
        }
        mProductDetailPresenter.getSizeHelper(this, LoginUtil.getCusCode(this), productcode, new BaseAjaxCallBack<StyleSize>() {
            @Override
            public void onSuccess(StyleSize bean) {
                styleSize = bean;
                // Order matters: the empty-list case is checked first, because the next branch
                // reads element 0 of RecommendSizeList.
                if (bean.Data.IsHaveSizeHelper && bean.Data.IsHavePerSize && bean.Data.RecommendSizeList.size() == 0) {
                    tvSizeHelper.setText("找不到推荐尺码" );
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                } else if (bean.Data.IsHaveSizeHelper && bean.Data.IsHavePerSize) {
                    tvSizeHelper.setText(String.format(Locale.getDefault(),"为你推荐尺码：%s", bean.Data.RecommendSizeList.get(0).Size));
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                    if(Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.ColorListForSize)){
                        // Matching uses only the first colour's size list; if several sizes match,
                        // the last one wins, and sizePosition stays -1 when none match.
                        for (int i = 0; i < mProductDetailEntity.ColorListForSize.get(0).SizeList.size(); i++) {
                            if(mProductDetailEntity.ColorListForSize.get(0).SizeList.get(i).SpecName.equals(bean.Data.RecommendSizeList.get(0).Size)){
                                sizePosition = i;
                            }
                        }
                    }
                } else if (bean.Data.IsHaveSizeHelper && !bean.Data.IsHavePerSize) {
                    tvSizeHelper.setText("请完善个人尺码");
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                } else if (!bean.Data.IsHaveSizeHelper && bean.Data.IsHavePerSize) {
                    tvSizeHelper.setText("找不到推荐尺码");
                    layoutSizeHelper.setVisibility(View.GONE);
                } else if (!bean.Data.IsHaveSizeHelper && !bean.Data.IsHavePerSize) {
                    layoutSizeHelper.setVisibility(View.GONE);
                }

                try {
                    // The bottom size/colour dialog is rebuilt after every size-helper response so
                    // it gets the new StyleSize; a failure to build it is only logged.
                    dialogProductDetail = new DialogOnBottomForProductDeatilsSizeColor(NewProductDetailsActivity.this, mProductDetailEntity);
                    dialogProductDetail.setStyleSize(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 读取当前用户编码，未登录时使用设备编号
     */
    private void refreshCusCode() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("user", 0);
        if (!"".equals(sharedPreferences.getString("u_cuscode", ""))) {
            cuscode = sharedPreferences.getString("u_cuscode", "");
        } else {
            cuscode = sharedPreferences.getString("udid", Tools.getDeviceId(NewProductDetailsActivity.this));
        }
    }

    private void refreshFavStatus() {
        // Favourite status is only fetched for logged-in users, meaning a non-empty u_cuscode.
        if (!"".equals(this.getSharedPreferences("user", 0).getString("u_cuscode", ""))){
            if(Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getStyleEntity())){
                try {
                    JSONObject object = new JSONObject();
                    object.put("cuscode", cuscode);
                    object.put("EncryptCusCode", getSharedPreferences("user", MODE_PRIVATE).getString("u_cusdes", ""));
                    object.put("stylecode", mProductDetailEntity.getStyleEntity().StyleCode);
                    if(mProductDetailPresenter == null){
                        mProductDetailPresenter = new ProductDetailPresenter(this);
                    }
                    mProductDetailPresenter.refreshFavStatus(object.toString());
                } catch (Exception e) {
                    LogUtils.e("Exception_NewProductDetailsActivity_632", e.toString());
                }
            }
        }
    }

    public void onrefreshFavStatusSuccess(boolean status){
        // The result is posted to the handler as message 301 for true and 302 for false.
        handler.sendEmptyMessage(status ? 301 : 302);

    }
}
