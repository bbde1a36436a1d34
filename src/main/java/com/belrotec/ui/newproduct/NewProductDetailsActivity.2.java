package com.belrotec.ui.newproduct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.adapter.ViewPagerAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.businessadviser.utils.ToastUtils;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener,
		SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener,
		ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener,
		ProductScrollView.OnScrollToBottomListener {

	private FinalBitmap fb;
	NewProductDetailEntity mProductDetailEntity;

	private DelayProgressDialog mProgressDialog;
	private ProductShop mProductShop;
	/**
	 * The comment page index starts at 1.
	 */
	private int mCommentPageIndex = 1;

	private UnslidableViewPager mDescriptionPager = null;
	private ViewPagerAdapter<View> mAdapter;
	private ViewPager mViewPager;
	private int mCurTab;
	private TopNavBarView mTopNavBarView;
	private RecommendProductView recommendView;
	private List<View> mDescViews = null;

	// 收藏按钮对应图片
	ImageView iv_collect;
	private String fromcart;
	// 订单模式
	String action;

	private String picurl = "";

	private boolean isFromLive = false;

	/**
	 * The colour defaults to the first entry. A size of -1 means no size has been chosen yet.
	 */
	private int colorPosition = 0;
	private int sizePosition = -1;
	/**
	 * The quantity sent by getQty defaults to 1.
	 */
	private int select_number = 1;

	// 购物车数量角标
	private NewBadgeView shopcar_num;
	ImageView cart_anim_icon;
	int CartItemCount = 0;
	int CurrentItemCount = 0;

	/**
	 * Listens only for "action_shopcar_num_change" and re-reads the cart badge count. It is
	 * registered in onCreate before any early return, so it is registered even when the activity
	 * closes at once.
	 */
	private BroadcastReceiver ShopCarChangeBroadCHangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_shopcar_num_change")) {
				updateShopCarNum();
			}
		}
	};
	NewProductDetailsContract.Presenter mPresenter;

	/**
	 * Runs on the main thread. Message 102 hides the progress dialog and toasts showErrorMsg, so
	 * showErrorMsg must be set before 102 is sent. Message 70000 carries the new cart count in
	 * arg1. Any other code falls to default and does nothing.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 102:
					// 数据错误时提示
					hideProgress();
					showToast(showErrorMsg);
					break;
				case 70000:
					// 更新购物车数量角标
					CartItemCount = msg.arg1;
					if (shopcar_num != null) {
						// A zero or negative count hides the badge rather than showing "0".
						if (CartItemCount > 0) {
							shopcar_num.setText(String.valueOf(CartItemCount));
							shopcar_num.setVisibility(View.VISIBLE);
						} else {
							shopcar_num.setVisibility(View.GONE);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new NewProductDetailsContract.PresenterImpl(this);
		fb = UILApplication.mFinalBitmap;

		// 隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 清除默认背景
		getWindow().getDecorView().setBackground(null);

		setContentView(R.layout.new_product_main_activity);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 注册购物车数量改变广播事件
		IntentFilter ShopCarChangeFilter = new IntentFilter("action_shopcar_num_change");
		// Registered before the product-code check below, so it happens even when the activity
		// finishes straight away.
		registerReceiver(ShopCarChangeBroadCHangeReceiver, ShopCarChangeFilter);

		bundle = getIntent().getExtras();
		if (Tools.isNotNull(bundle)) {
			CN = bundle.getString("CN");
			productcode = bundle.getString("productcode");
			fromcart = bundle.getString("from");
			if (bundle.containsKey("picurl"))
				picurl = bundle.getString("picurl");
			if (bundle.containsKey("isZB"))
				isFromLive = bundle.getBoolean("isZB");

		}

		// The literal string "null" is rejected as well as a real null, and so is a missing
		// bundle. The dialog's only way out closes the activity. The return skips all view and
		// presenter setup, so later code must not assume those fields are set.
		if (Tools.isNull(bundle) || Tools.isNull(productcode) || productcode.equals("null")) {
			MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.setMessage(getString(R.string.errorContent));
			dialog.setPositiveButton("确定", v -> finish());
			dialog.hiddenCloseImg();// 隐藏右上角叉号
			dialog.hiddenCancel();
			dialog.setOnKeyFinishActivityListener();// 设置键盘返回键关闭activity
			dialog.show();
			return;
		}

		// The page order fixes the tab indexes: 0 is product, 1 is detail, 2 is comment. gotoTop
		// and onBackPressed depend on this order.
		mProductDetailEntity = new NewProductDetailEntity();
		mAdapter = new ViewPagerAdapter<>();
		mAdapter.add(initProductTab());
		mAdapter.add(initDetailTab());
		mAdapter.add(initCommentTab());
		mViewPager = (ViewPager) findViewById(R.id.id_vp_root);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.addOnPageChangeListener(this);

		// 加入购物车
		addShopCarLayout = (LinearLayout) findViewById(R.id.addShopCarLayout);
		addShopCarLayout.setOnClickListener(this);

		// 立即购买
		buynowLayout = (LinearLayout) findViewById(R.id.nowbuyLayout);
		buynowLayout.setOnClickListener(this);

		// 支付定金
		zhifuDinjinLayout = (LinearLayout) findViewById(R.id.zhifuDinjinLayout);
		zhifuDinjinLayout.setOnClickListener((view) -> zhifuDinjin());

		mStyleCustomizedLayout = (LinearLayout) findViewById(R.id.ll_style_customized);
		mStyleCustomizedLayout.setOnClickListener(this);

		zhifuDinjinText = (TextView) findViewById(R.id.zhifuDinjinText);
		overTimeText = (TextView) findViewById(R.id.overTimeText);

		ll_gift_offshelf = (LinearLayout) findViewById(R.id.ll_gift_offshelf);
		tv_gift_offshelf = (TextView) findViewById(R.id.tv_gift_offshelf);
		// 赠品左侧标签
		isgift = (TextView) findViewById(R.id.isgift);

		iv_new_more = (ImageView) findViewById(R.id.iv_new_more);
		iv_new_more.setOnClickListener(this);

		iv_new_back = (ImageView) findViewById(R.id.iv_new_back);
		iv_new_back.setOnClickListener((v) -> finish());

		tvShop = (TextView) findViewById(R.id.tvShop);
		layoutShop = (LinearLayout) findViewById(R.id.layoutShop);
		setOnClickListener(R.id.id_iv_collection, this);
		iv_collect = (ImageView) findViewById(R.id.id_iv_collection);

		mLayoutCustomerService = (LinearLayout) findViewById(R.id.ll_customer_service);
		mLayoutCustomerService.setOnClickListener(this);

		findViewById(R.id.iv_goto_top).setOnClickListener((view) -> gotoTop());

		// 点击历史 扔鞋子动画
		tv_zuji = (TextView) findViewById(R.id.tv_zuji);
		setOnClickListener(R.id.tv_zuji, this);
		initAnim();

		shopcar_num = (NewBadgeView) findViewById(R.id.shopcar_num);
		shopcar_num.setVisibility(View.GONE);

		cart_anim_icon = (ImageView) findViewById(R.id.cart_anim_icon);

		setOnClickListener(R.id.rl_shopbag, this);

		layoutTitle = (RelativeLayout) findViewById(R.id.layout_title);

		mTopNavBarView = (TopNavBarView) findViewById(R.id.id_top_nav_bar_view);
		mTopNavBarView.setOnTabClickListener(this);

		// A logged-in customer code wins. Otherwise the stored "udid" is used, falling back to the
		// device id.
		SharedPreferences User = getSharedPreferences("user", 0);
		if (!"".equals(User.getString("u_cuscode", ""))) {
			cuscode = User.getString("u_cuscode", "");
		} else {
			cuscode = User.getString("udid", Tools.getDeviceId(this));
		}
		EncryptCusCode = User.getString("u_cusdes", "");
		// With no network, setup stops after the views exist, so no product data is ever
		// requested.
		if (!Tools.isAccessNetwork(this)) {
			Tools.netError(this);
			return;
		}
		// Dimensions are measured before the detail request is sent.
		initWidth();
		mPresenter.getAppStyleDetails();
		SkinPackageManager.isUpdateSkin(this);
		SaveAppLog.saveCNVisit(this, "NewProductDetailsActivity", productcode, "", CN);
		isShowServiceButton();

		if (getIntent().getBooleanExtra("is_hide_bottom_view", false)) {
			bottombuttonlinearlayout.setVisibility(View.GONE);
		} else {
			bottombuttonlinearlayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * How to scroll to the top depends on the tab. Tab 0 scrolls its root view. Tab 1 scrolls
	 * sub-page 2 directly, and resets list sub-pages by selecting row 0. Tab 2 scrolls its
	 * RecyclerView.
	 */
	private void gotoTop() {
		View page = mAdapter.get(mCurTab);
		switch (mCurTab) {
			case 0:
				page.scrollTo(0, 0);
				break;
			case 1:
				if (mDescriptionPager.getCurrentItem() == 2) {
					mDescViews.get(mDescriptionPager.getCurrentItem()).scrollTo(0, 0);
				} else {
					if (mDescViews.get(mDescriptionPager.getCurrentItem()) instanceof ListView) {
						((ListView) mDescViews.get(mDescriptionPager.getCurrentItem())).setSelection(0);
					}
				}
				break;
			case 2:
				((RecyclerView) page.findViewById(R.id.id_recycler_view)).scrollToPosition(0);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		NewProductDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops every video. The saved position for this style's video is then cleared, so
		// playback starts from the beginning next time.
		JCVideoPlayer.releaseAllVideos();
		if (Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.StyleVideo)) {
			JCVideoPlayer.clearSavedProgress(this, mProductDetailEntity.StyleVideo);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first returns to tab 0. Only from tab 0 does it reach the video player or the
		// default back handling.
		if (mCurTab != 0) {
			switchTab(0);
		} else {
			// When the player reports that it handled back, the activity is finished directly.
			if (JCVideoPlayer.backPress()) {
				finish();
				return;
			}
			super.onBackPressed();
		}
	}

	@Override
	public void showProgress(long timeout) {
		// The dialog is created lazily on first use and then reused.
		if (mProgressDialog == null) {
			mProgressDialog = DelayProgressDialog.getInstance(this);
		}
		mProgressDialog.show(timeout);
	}

	@Override
	public void hideProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void showToast() {
		ToastUtils.show(this, R.string.errorContent);
	}

	@Override
	public void showToast(int resId) {
		ToastUtils.show(this, resId);
	}

	@Override
	public void showToast(Throwable error) {
		ToastUtils.show(this, error);
	}

	@Override
	public void showToast(String message) {
		ToastUtils.show(this, message);
	}

	@Override
	public String getProductCode() {
		return Tools.getValue(productcode, "");
	}

	@Override
	public String getBrandCode() {
		if (Tools.isNotNull(mProductDetailEntity)
				&& Tools.isNotNull(mProductDetailEntity.getStyleEntity())) {
			// The "" + prefix turns a null BrandCode into the text "null", not a null value.
			return Tools.getValue("" + mProductDetailEntity.getStyleEntity().BrandCode, "");
		}
		return "";
	}

	@Override
	public String getCuscode() {
		// Prefers the stored customer code and falls back to the device id for guests.
		return Tools.isNotNull(Tools.getCuscode(this)) ? Tools.getCuscode(this) : Tools.getDeviceId(this);
	}

	@Override
	public void startLoginActivity() {
		UserLoginActivity.launche(this);
	}

	@Override
	public String getEnCuscode() {
		return Tools.getEnCuscode(this);
	}

	@Override
	public String getLatitude() {
		return Double.toString(Tools.getLatitude(this));
	}

	@Override
	public String getLongitude() {
		return Double.toString(Tools.getLongitude(this));
	}

	@Override
	public String getIpAddress() {
		return Tools.getPublicIpAddress(this);
	}

	@Override
	public String getLinkImgListUrl() {
		// For example, the base URL, then "/", then the code, then "-detail?from=android", gives
		// "<base>/ABC123-detail?from=android".
		return Urls.getProductTSisteUrl() + File.separator + productcode + "-detail?from=android";
	}

	@Override
	public String getStyleFields() {
		return convertStrArr2String(mStyleFields);
	}

	@Override
	public String getWarePicPathFields() {
		return convertStrArr2String(mWarePicPathFields);
	}

	@Override
	public String getPromoteStyleFields() {
		return convertStrArr2String(mPromoteStyleFields);
	}

	@Override
	public String getResolution() {
		// dm is set in onCreate, so this branch only runs if it was never set.
		if (dm == null) {
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		// The format is width*height, for example "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	@Override
	public String getNetwork() {
		SharedPreferences pre = getSharedPreferences("user", 0);
		// When the user has chosen original images, the network is reported as "WiFi" whatever the
		// real connection is.
		boolean isOriginalImage = pre.getBoolean("showoriginalimage", false);
		if (isOriginalImage) {
			return "WiFi";
		}
		return Tools.getNetworkType(this);
	}

	@Override
	public String getCommentPageIndex() {
		return String.valueOf(mCommentPageIndex);
	}

	@Override
	public String getPrmCode() {
		return Tools.getValue(mProductDetailEntity.prmCode, "");
	}

	@Override
	public String getWareCode() {
		// sizePosition starts at -1, so this returns "" until a size is chosen. Every index is
		// range-checked first.
		if (Tools.isNotNull(mProductDetailEntity.ColorListForSize)
				&& Tools.isInRange(mProductDetailEntity.ColorListForSize, colorPosition)
				&& Tools.isNotNull(mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList)
				&& Tools.isInRange(mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList, sizePosition)) {
			return mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
		}
		return "";
	}

	@Override
	public String getQty() {
		return String.valueOf(select_number);
	}

	@Override
	public boolean isFromLive() {
		return isFromLive;
	}

	@Override
	public String getIp() {
		return Tools.getLocalIpAddress(this);
	}

	/**
	 * Parses the style-detail reply. Code "1" means success. A kit (IsKit == 1) is redirected to
	 * NewSuitActivity with the same product code and CN, and this activity finishes. Every failure
	 * path sets errorState to 1 and showErrorMsg, then sends message 102.
	 */
	@Override
	public void onGetAppStyleDetails(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			mProductDetailEntity.parse(obj);
			if ("1".equals(mProductDetailEntity.Code)) {
				// getStyleEntity() is dereferenced here before its null check on the next line.
				if (mProductDetailEntity.getStyleEntity().IsKit != 1) {
					if (!mProductDetailEntity.isIsError() && mProductDetailEntity.getStyleEntity() != null) {
						handler.sendEmptyMessage(100);
						// 显示推荐商品
						recommendView.setProductDetailEntity(mProductDetailEntity);
						recommendView.setTopProductStyleCode(mProductDetailEntity.getStyleEntity().StyleCode);
						recommendView.getTopProductList(mProductDetailEntity.getStyleEntity().StyleClassCode);
						mPresenter.getShopInfo();
						getSizeHelper();

						mPresenter.getStyleCustomizedInfo();
					} else {
						errorState = 1;
						showErrorMsg = "服务器异常，请稍后再试";
						this.handler.sendMessage(handler.obtainMessage(102));
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("productcode", getProductCode());
					bundle.putString("CN", CN);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(this, NewSuitActivity.class);
					// Only the "MODIFYORDER" action is passed on to the suit page.
					if ("MODIFYORDER".equals(action)) {
						intent.setAction(action);
					}
					intent.setClass(this, NewSuitActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				errorState = 1;
				showErrorMsg = mProductDetailEntity.Message;
				this.handler.sendMessage(handler.obtainMessage(102));
			}
		} catch (JSONException e) {
			errorState = 1;
			showErrorMsg = "服务器异常，请稍后再试";
			this.handler.sendMessage(handler.obtainMessage(102));
			e.printStackTrace();
		}
	}

	@Override
	public void onGetShopInfo(ProductShop shopInfo) {
		LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		if (Tools.isNotNull(shopInfo) && Tools.isNotNull(shopInfo.Data) && shopInfo.Data.IsShopDecorate) {
			//店铺下的商品
			mProductShop = shopInfo;
			ProductShopView layoutShop = new ProductShopView(this,
					"" + mProductDetailEntity.getStyleEntity().BrandCode,
					"" + mProductDetailEntity.getStyleEntity().ShipperCode,
					shopInfo.Data.SiteId);
			layoutShop.setData(shopInfo.Data);
			// The card's button passes shopCode, brandCode and site. The header entry below passes
			// only shopCode and site.
			layoutShop.go2Shop((view) -> {
				Intent intent = new Intent(view.getContext(), ShopV2Activity.class);

				intent.putExtra("shopCode", mProductShop.Data.ShopCode);
				intent.putExtra("brandCode", mProductShop.Data.Brandcode);
				intent.putExtra("site", mProductShop.Data.SiteId);
				view.getContext().startActivity(intent);
			});
			layoutContainer.addView(layoutShop.getView());
			layoutContainer.setVisibility(View.VISIBLE);
			NewProductDetailsActivity.this.layoutShop.setVisibility(View.VISIBLE);
			NewProductDetailsActivity.this.layoutShop.setOnClickListener((view) -> {
				Intent intent = new Intent(view.getContext(), ShopV2Activity.class);
				intent.putExtra("shopCode", mProductShop.Data.ShopCode);
				intent.putExtra("site", mProductShop.Data.SiteId);
				view.getContext().startActivity(intent);
			});

			// 加载动画
			mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim2);
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					cart_anim_icon.setVisibility(View.INVISIBLE);
					CartItemCount += CurrentItemCount;
					if (shopcar_num != null) {
						if (CartItemCount > 0) {
							shopcar_num.setText(String.valueOf(CartItemCount));
							shopcar_num.setVisibility(View.VISIBLE);
						} else {
							shopcar_num.setVisibility(View.GONE);
						}
					}
				}
			});
			mPresenter.getOfflineShopInfo();
		} else {
			// Inflating with a parent attaches the layout to layoutContainer and returns that
			// container, so the click listener is set on the whole container.
			View productBrand = View.inflate(this, R.layout.view_product_brand, layoutContainer);
			productBrand.setOnClickListener((view) -> {
				Intent intent = new Intent();
				if (mProductDetailEntity != null && mProductDetailEntity.getStyleEntity() != null) {
					intent.putExtra("brand", "" + mProductDetailEntity.getStyleEntity().BrandCode);
					IntentUtil.callSearchProductActivityV2(this, intent);
				}
			});
			TextView brandName = (TextView) productBrand.findViewById(R.id.tv_brandname);
			TextView brandCount = (TextView) productBrand.findViewById(R.id.tv_brandnum);
			brandName.setText(mProductDetailEntity.getStyleEntity().BrandName);
			// For example, a count of 12 shows "12款商品".
			brandCount.setText(String.format(Locale.getDefault(), "%s款商品", mProductDetailEntity.getBrandStyleCount()));
		}
	}

	private String CN;
	Animation mAnimation;
	// 商品编码
	private String productcode;
	// 支付定金
	private LinearLayout zhifuDinjinLayout;
	// 立即购买
	LinearLayout buynowLayout;
	//加入购物车
	LinearLayout addShopCarLayout;
	private LinearLayout mLayoutCustomerService;


	private ImageView iv_new_more;
	private ImageView iv_new_back;


	private LinearLayout mStyleCustomizedLayout;


	private LinearLayout layoutShop;
	private TextView tvShop;
	private String cuscode;
	// 加密的用户编码
	private String EncryptCusCode;
	private LinearLayout bottombuttonlinearlayout;
	private TextView zhifuDinjinText;
	private TextView overTimeText;

	LinearLayout ll_gift_offshelf;
	TextView tv_gift_offshelf;
	private TextView isgift;

	private RelativeLayout layoutTitle;


	//屏幕分辨率
	public DisplayMetrics dm;
	//1数据错误
	int errorState;
	String showErrorMsg;

	// 点击历史 扔鞋子动画
	private TextView tv_zuji;

	/**
	 * These field names are joined by convertStrArr2String to form the field list of the request.
	 */
	private final String[] mWarePicPathFields = {"ID", "PicType", "SeqId", "StyleCode", "FileName", "FullPath",
			"Description", "WareCode", "Title", "ColorCode", "Version"};
	private final String[] mPromoteStyleFields = {"PrmCode", "StyleCode", "IsStop"};
}
