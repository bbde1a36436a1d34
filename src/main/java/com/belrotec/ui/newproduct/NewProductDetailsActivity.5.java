package com.belrotec.ui.newproduct;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.mbs8.Mbs8PriceReminderActivity;
import com.belrotec.activity.mbs8.Mbs8StoreListActivity;
import com.belrotec.adapter.CommodityAttrAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.android.entity.ProductDetail.MatchStyles;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.PicListEntity;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.ui.DialogOnBottomForFootPrint;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.MorePopupWindwo.MorePopupWindow;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.ShareUtils;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalBitmap;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener, SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener, ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener, ProductScrollView.OnScrollToBottomListener {

	String weiboContent = null;					// 分享微博内容
	NewProductDetailEntity mProductDetailEntity;

    /**
     * These flags are static, so they are shared by every instance of this screen rather than
     * belonging to one.
     */
    public static boolean isAddBuyDialogShowing = false;// 底部加入购物车弹出框是否打开
    public static boolean isColorSizeDialogShowing = false;	// 底部选择尺码弹出框是否打开

    public DisplayMetrics dm;
	boolean whertherbuynow = false;		// 判断详情页按钮   true 立即购买，false 加入购物车
	boolean isLoadDataSuccess = false;					// 获取数据是否成功
    private FinalBitmap fb;
    private ViewPager mViewPager;
    private StyleSize styleSize;
    String action;
    private boolean hasVideo;
    private ProductShop mProductShop;
    private PicListEntity mPicListEntity;
    private StoreListBean mStoreListBean;
    private List<String> mPicDataList;
    private ArrayList<String> imgUrlList;
    private boolean isSizeHelperRecommond = false;
    private DialogOnBottomForProductDeatilsAddOrBuy dialogSzieHelper;
    private ListView mSpecWebView = null;
    private List<View> mDescViews = null;
    private String productcode;
    private boolean isPreSale = false;

    private PreSaleRulePopupWindow mPreSaleRulePopupWindow;
    private DialogOnBottomForProductDeatilsSizeColor dialogProductDetail;

    private final class FreeCollocationAdapter extends BaseQuickAdapter<MatchStyles, BaseViewHolder> {

        private FreeCollocationAdapter() {
            super(R.layout.free_collocation_item, new ArrayList<MatchStyles>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MatchStyles item) {
            helper.setText(R.id.tv_name, item.getStyleName())
                    .setText(R.id.tv_price, String.format("￥%s", item.getPrice()));
            // The expense tag is shown only for positive values, but it is never hidden again, so
            // a recycled row can keep a tag from an earlier item.
            if (item.getExpenseValue() > 0) {
                TextView textView = (TextView) helper.getView(R.id.tv_expand_m_value);
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.format("%sM", item.getExpenseValue()));
            }
            ImageLoaderHelper.setImageWithBg((ImageView) helper.getView(R.id.imageview), item.getStylePicUrl());
        }
    }

    /**
     * The suit block is rebuilt from scratch each call, so calling it again does not stack
     * duplicate views.
     */
    private void initPromotion() {
        if (Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getKitMain())) {
            ViewGroup rl_suit_all = (ViewGroup) this.findViewById(R.id.ll_suit_all);
            rl_suit_all.removeAllViews();
            View suitAll = View.inflate(this, R.layout.layout_suit_all, rl_suit_all);
            setOnClickListener(R.id.ll_suit_all, this);
            ((TextView) suitAll.findViewById(R.id.tv_promotion_title)).setText(mProductDetailEntity.getKitMain().getStyleName());
            ((TextView) suitAll.findViewById(R.id.tv_promotion_price)).setText(mProductDetailEntity.getKitMain().getSalePrice());
            ((TextView) suitAll.findViewById(R.id.tv_promotion_discount)).setText(String.format(Locale.getDefault(), "立省：￥%s", mProductDetailEntity.getKitMain().getSparePrice()));
            ImageView imageView = (ImageView) suitAll.findViewById(R.id.iv_promotion);
            // The image URL is the kit's picture path and file name joined directly with no
            // separator added.
            fb.display(imageView, mProductDetailEntity.getKitMain().getStylePicPath() + mProductDetailEntity.getKitMain().getPicUrl(), UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        }
    }

    /**
     * The container is cleared and refilled each call; any tap on an item or the block opens the
     * same assortment screen.
     */
    private void initFreeCollocation() {
        if (Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getMatchStylesList())) {
            LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.ll_free_collocation);
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.VISIBLE);
            View freeCollocationView = View.inflate(this, R.layout.layout_free_collocation, linearLayout);
            setOnClickListener(R.id.ll_free_collocation, this);
            RecyclerView recyclerView = (RecyclerView) freeCollocationView.findViewById(R.id.id_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            FreeCollocationAdapter adapter = new FreeCollocationAdapter();
            adapter.setOnItemClickListener((adapter1, view, position) -> callAssortmentActivity());
            recyclerView.setAdapter(adapter);
            adapter.setNewData(mProductDetailEntity.getMatchStylesList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With pictures present the URLs are copied into a new list; otherwise slot 0 of mDescViews
     * gets an empty-state view, so mDescViews must already hold at least one entry.
     */
    private void refreshPicList() {
        if (mPicListEntity != null && mPicListEntity.Body != null && mPicListEntity.Body.Data != null && mPicListEntity.Body.Data.size() > 0) {
            mPicDataList = new ArrayList<String>();
            List<String> List_MDetailPic = mPicListEntity.Body.Data;
            mPicDataList.addAll(List_MDetailPic);
        } else {
            // No LongPic
            View empty_pic_view = getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
            mDescViews.set(0, empty_pic_view);
        }
    }

    /**
     * Slot 1 of mDescViews gets either the attribute list or an empty-state view, so the list must
     * already hold at least two entries.
     */
    private void refreshProductAttr() {
        if (Tools.isNotNull(mProductDetailEntity.getAttrValueStoresList())) {
            CommodityAttrAdapter adapter = new CommodityAttrAdapter(mProductDetailEntity.getAttrValueStoresList(), this);
            mSpecWebView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mDescViews.set(1, mSpecWebView);
        } else {
            View empty_view = getLayoutInflater().inflate(R.layout.commodity_attr_empty_layout, null);
            mDescViews.set(1, empty_view);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
		Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_share:
                // Sharing needs storage read permission; without it the generated dispatcher asks
                // for it first instead of sharing.
                if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    share();
                } else {
                    NewProductDetailsActivityPermissionsDispatcher.requestPermissionStorageWithPermissionCheck(this);
                }
                break;
            case R.id.id_tv_price_remind:
                if (Tools.isUserLogin(this)) {
                    Mbs8PriceReminderActivity.launch(this, productcode, Mbs8PriceReminderActivity.RemindType.Product, "2");
                } else {
                    UserLoginActivity.launche(this);
                }
                break;
            case R.id.iv_new_more:
                // The popup is offset by half the button's layout width and 5 pixels upward.
                MorePopupWindow.showDefault(this, v, v.getLayoutParams().width / 2, -5);
                break;
            case R.id.id_iv_collection:
                addFavorite();
                break;
            case R.id.tv_zuji:
                try {
                    DialogOnBottomForFootPrint footPrintDialog = new DialogOnBottomForFootPrint(this, dm);
                    footPrintDialog.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
                } catch (Exception e) {
                    Toast.makeText(this, "抱歉，小梦梦出问题了，现在去找程序猿哥哥", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.ll_customer_service:
                // 点击在线客服
                if (isLoadDataSuccess) {
                    // The chat opens only after data has loaded and the shop has a skill group ID;
                    // any missing piece makes the click silently do nothing.
                    if (Tools.isNotNull(mProductShop) && Tools.isNotNull(mProductShop.Data) && Tools.isNotNull(mProductShop.Data.SkillGroupID)) {
                        // The image index skips slot 0 when hasVideo is set, so with a video the
                        // second entry is used; this assumes imgUrlList holds at least one entry,
                        // or two when a video is present, otherwise get throws.
                        ImBean bean = new ImBean().setImgurl(imgUrlList.get(hasVideo ? 1 : 0))
                                .setStylecode(getProductCode())
                                .setPrice(String.valueOf(mProductDetailEntity.getStyleEntity().SalePrice))
                                .setCustomerServiceId(mProductShop.Data.SkillGroupID)
                                .setCustomerName(mProductShop.Data.ShopName)
                                .setStylename(mProductDetailEntity.getStyleEntity().StyleName);
                        ImUtils.getInstance().startConversation(NewProductDetailsActivity.this, bean);
                    }
                }
                break;
            case R.id.rl_shopbag:
                // 购物袋
                Intent intent1 = new Intent(this, ModifyOrderActivity.class);
                // The MODIFYORDER action is passed through so the cart screen stays in
                // order-editing mode; any other action opens it as a normal single page.
                if ("MODIFYORDER".equals(action)) {
                    intent1.setAction(action);
                } else {
                    intent1.setAction("SINGlEPAGE");
                }
                startActivity(intent1);
                break;
            case R.id.addShopCarLayout:
            	    // 如果是跨境单品，添加购物车前需要先登录
            		if(mProductDetailEntity.getOverseaType() == 2) {
            			boolean isLogin = CheckUserLoginUtil.checkUserLogin(this);
            			if(!isLogin) {
            				return;
            			}
            		}
            		
            		// The dialog is built on the top-most parent activity, so it still attaches
            		// when this screen is hosted inside an activity group.
            		Activity group = this;
                while (group.getParent() != null) {
                    group = group.getParent();
                }

                try {
                    dialogSzieHelper = new DialogOnBottomForProductDeatilsAddOrBuy(group, mProductDetailEntity, false, false);

                    if (styleSize != null) {
                        dialogSzieHelper.setStyleSize(styleSize);
                    }

                    dialogSzieHelper.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                    dialogSzieHelper.setOnAddToShopCarCallback(new PAddShopCarCallback());

                    // setStyleSize is applied both before and after the callbacks are set; the
                    // second call runs only when styleSize is non-null, same as the first.
                    if (styleSize != null) {
                        dialogSzieHelper.setStyleSize(styleSize);
                    }
                    dialogSzieHelper.showAtLocation(findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isColorSizeDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.nowbuyLayout:
                //立即购买的方法
            	// 如果是跨境单品，立即购买前需要先登录
            	if(mProductDetailEntity.getOverseaType() == 2) {
            		boolean isLogin = CheckUserLoginUtil.checkUserLogin(this);
            		if(!isLogin) {
            			return;
            		}
            	}
                // Stays true after this click; the flag is passed to the dialog so it acts as
                // buy-now rather than add-to-cart.
                whertherbuynow = true;
                group = this;
                while (group.getParent() != null) {
                    group = group.getParent();
                }

                try {
                    dialogSzieHelper = new DialogOnBottomForProductDeatilsAddOrBuy(group, mProductDetailEntity, whertherbuynow, false);

                    if (styleSize != null) {
                        dialogSzieHelper.setStyleSize(styleSize);
                    }

                    dialogSzieHelper.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                    dialogSzieHelper.setOnAddToShopCarCallback(new PAddShopCarCallback());
                    dialogSzieHelper.showAtLocation(findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isColorSizeDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.ll_style_customized:
                if (Tools.isUserLogin(this)) {
                    styleCustomized();
                } else {
                    UserLoginActivity.launche(NewProductDetailsActivity.this);
                }
                break;
            case R.id.ll_suit_all:
            	// If the kit has no style code the exception is swallowed and the suit page opens
            	// without a productcode extra.
            	try{
            		bundle.putString("productcode", mProductDetailEntity.getKitMain().getStyleCode());
            	}catch (Exception e) {
            		e.printStackTrace();
            	}
            	intent.putExtras(bundle);
            	if("MODIFYORDER".equals(action)){
            		intent.setAction(action);
            	}
            	intent.setClass(NewProductDetailsActivity.this, NewSuitActivity.class);
            	startActivity(intent);		// 跳转成套购买页面
                break;
            case R.id.ll_chooes_color_and_size:
                // 选择颜色和尺寸的方法
                if (null != mProductDetailEntity && null != mProductDetailEntity.getStyleEntity()) {
                    // Gift items cannot be chosen here; the click ends after the toast.
                    if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
                        Toast.makeText(this, "此商品是礼品", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Pre-sale items skip the size and color dialog and go straight to the deposit
                // flow.
                if (isPreSale) {
                    zhifuDinjin();
                    return;
                }

                group = this;
                while (group.getParent() != null) {
                    group = group.getParent();
                }

                try {
                    // This dialog is created once and reused, so it keeps the product entity from
                    // its first creation even if mProductDetailEntity is replaced later.
                    if (dialogProductDetail == null) {
                        dialogProductDetail = new DialogOnBottomForProductDeatilsSizeColor(this, mProductDetailEntity);
                    }
                    dialogProductDetail.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                    dialogProductDetail.setOnAddToShopCarCallback(new PAddShopCarCallback());
                    // A size chosen by the size helper is not pushed back into the dialog; only a
                    // size picked in the normal flow is restored.
                    if (null != styleSize && !isSizeHelperRecommond) {
                        dialogProductDetail.setStyleSize(styleSize);
                    }
                    dialogProductDetail.showAtLocation(findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isAddBuyDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.layout_size_helper:
                //尺码助手
                SharedPreferences sp = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = sp.getString("u_cuscode", "");
                if (!TextUtils.isEmpty(cuscode)) {
                    intent1 = new Intent(v.getContext(), Activity_Modify_CusSize.class);
                    intent1.putExtra("size_helper", 10);
                    startActivityForResult(intent1, 10);
                } else {
                    intent1 = new Intent(v.getContext(), UserLoginActivity.class);
                    intent1.putExtra("sizeHelperRequest", 10);
                    intent1.putExtra("from", "productdetail");
                    startActivityForResult(intent1, 10);
                }
                break;
            case R.id.ll_record_tryon_layout:
                if (Tools.isNotNull(mStoreListBean) && Tools.isNotNull(mStoreListBean.Data)) {
                    Mbs8StoreListActivity.launch(this, mProductDetailEntity.getStyleEntity().StyleCode, (ArrayList) mStoreListBean.Data);
                } else {
                    Toast.makeText(this, "抱歉！附近没有门店可以预约试穿！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_free_collocation:
                callAssortmentActivity();
                break;
            case R.id.new_ll_comment:
                // Page index 2 of the view pager is the comments page.
                mViewPager.setCurrentItem(2);
                break;
            case R.id.presale_rule:
                // Rules cannot be shown without the detail list; a missing pre-sale block gives a
                // generic error toast.
                if (mProductDetailEntity.PreSale == null || mProductDetailEntity.PreSale.SaleModeDetail == null) {
                    Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    return;
                }
                String presaleRules = "";
                // The literal text "null" is treated as empty, just like a real empty string.
                if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.SaleModeDes)
                        && !mProductDetailEntity.PreSale.SaleModeDes.equals("null")) {
                    presaleRules += mProductDetailEntity.PreSale.SaleModeDes + "\n";
                }
                for (int i = 0; i < mProductDetailEntity.PreSale.SaleModeDetail.size(); i++) {
                    presaleRules += mProductDetailEntity.PreSale.SaleModeDetail.get(i).AppointDes + "\n";
                }
                if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.ReserveDes)
                        && !mProductDetailEntity.PreSale.ReserveDes.equals("null")) {
                    presaleRules += "\n" + mProductDetailEntity.PreSale.ReserveDes + "\n";
                }
                // Any open rules popup is dismissed first so repeated taps never stack two
                // windows.
                if (mPreSaleRulePopupWindow != null) {
                    mPreSaleRulePopupWindow.dismiss();
                    mPreSaleRulePopupWindow = null;
                }
                mPreSaleRulePopupWindow = new PreSaleRulePopupWindow(this, presaleRules, this);
                mPreSaleRulePopupWindow.showAtLocation(findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }

    }

    private void share() {
        // Sharing proceeds only when the cover image is an http URL and the style has both a name
        // and a code; otherwise the click does nothing and shows no message.
        if (Tools.isNotNull(imgUrlList)
                && imgUrlList.get(hasVideo ? 1 : 0).contains("http")
                && Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getStyleEntity()) && Tools.isNotNull(mProductDetailEntity.getStyleEntity().StyleName) && Tools.isNotNull(mProductDetailEntity.getStyleEntity().StyleCode)) {
            String recomcode = "?recomcode=" + LoginUtil.getCusCode(this);
            // The share link is built from the style code plus the caller's customer code as
            // recomcode, for example style code 123 gives
            // t.belrotec.com/123?recomcode=<cuscode>/手机梦芭莎.
            String url = "http://t.belrotec.com/" + mProductDetailEntity.getStyleEntity().StyleCode + recomcode + "/手机梦芭莎";
            String title = weiboContent;
            String text = "分享：梦芭莎-" + mProductDetailEntity.getStyleEntity().StyleName + "，赶快来抢!";
            String httpImageUrl = imgUrlList.get(hasVideo ? 1 : 0);
            // This sets a static field on ShareUtils, so the mini-program path stays in place for
            // any later share until something overwrites it.
            ShareUtils.miniProgramSharePath = "pages/details/details?sharefrom=shareurl&stylecode=" + mProductDetailEntity.getStyleEntity().StyleCode + "&recommendcode=" + Tools.getCuscode(this);
            oneKeyShareWithImage(url, title, text, httpImageUrl, "3");
        }
    }

}
