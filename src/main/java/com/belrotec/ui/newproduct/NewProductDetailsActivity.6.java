package com.belrotec.ui.newproduct;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.JsonObject;
import com.welnetra.net.RiSenBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.activity.MicroDistribution.MyShop.ShowMTipsDialog;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import permissions.dispatcher.RuntimePermissions;

/**
 * Product details screen. It fills price, pre-sale and promotion views from one
 * NewProductDetailEntity and starts add-to-cart, buy-now, favorite and deposit actions.
 */
@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener,
		SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener,
		ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener, ProductScrollView.OnScrollToBottomListener {

	/**
	 * Index into ColorListForSize. It starts at the first colour.
	 */
	private int colorPosition = 0;

	/**
	 * Index into the chosen colour's SizeList. -1 means no size is chosen yet, and the cart paths
	 * return before reading SizeList while it is -1.
	 */
	private int sizePosition = -1;
	/**
	 * Static, so the value is shared by every instance of this screen, not kept per page.
	 */
	public static boolean isColorSizeDialogShowing = false;
	LinearLayout buynowLayout, addShopCarLayout;
	
	/**
	 * Purchase quantity. The cart paths accept only 1 to 20.
	 */
	int CurrentItemCount = 0;
	private StyleSize styleSize;

	NewProductDetailsContract.Presenter mPresenter;
	private TextView normalprice,price;
	private TextView mTvTitle;
	private LinearLayout m_value_layout; // M值
	private TextView mSpanLink;
	private TextView mTvMonthSales;// 月销数量
	private TextView presale_price_01,normal_price_01;
	private TextView presale_price_02,dikou_text;
	private TextView normal_price_02,after_price;
	private TextView retainage_pay;
	private TextView overTimeText;
	private LinearLayout layout_presale;
	private LinearLayout layout_presale_explain;
	private LinearLayout layout_price_mode_01,layout_price_mode_02;
	private LinearLayout ll_join_discount;//参与活动
	private LinearLayout ll_get_card_coupon;//领取优惠券
	private View layout_common_product_desp;//常规预售文案
	private LinearLayout promotion_layout;
	private LinearLayout zhifuDinjinLayout;
	private TextView zhifuDinjinText,liucheng;
	private TextView dinjin_flag_text;
	private TextView presale_rule;
	private ImageView tejialogo;//特价标签显示
	private String fromcart, cartcolor, cartsize;
	private ClipboardManager cmb;
	private String cuscode;

	private ProductScrollView mViewProductTab = null;
	boolean whertherbuynow = false;

	NewProductDetailEntity mProductDetailEntity;
	ImageView iv_collect;// 收藏
	private String skuSelected;
	private boolean isPreSale = false;
	private boolean isStyleCostomized = false;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private void zhifuDinjin() {
		// Overseas products (type 2) need a logged-in user before the dialog opens. A failed check
		// returns without showing anything.
		if(mProductDetailEntity.getOverseaType()==2){
			if (!CheckUserLoginUtil.checkUserLogin(NewProductDetailsActivity.this)) {
				return;
			}
		}
		whertherbuynow = true;
		Activity parent = NewProductDetailsActivity.this;
		// Walks up to the outermost Activity so the bottom dialog is built on the top-level window
		// when this screen is embedded in a parent.
		while (Tools.isNotNull(parent.getParent())) {
			parent = parent.getParent();
		}
		// Building or showing the dialog can throw on malformed product data. The user then sees a
		// toast instead of a crash.
		try {
			dialogSzieHelper = new DialogOnBottomForProductDeatilsAddOrBuy(parent,
					mProductDetailEntity, whertherbuynow, true);
			if (Tools.isNotNull(styleSize))
				dialogSzieHelper.setStyleSize(styleSize);
			dialogSzieHelper.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
			dialogSzieHelper.setOnAddToShopCarCallback(new PAddShopCarCallback());
			dialogSzieHelper.showAtLocation(findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			isColorSizeDialogShowing = true;
		} catch (Exception e) {
			Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Bottom Dialog for Size and Color
	 */
	private DialogOnBottomForProductDeatilsAddOrBuy dialogSzieHelper;

	final void addFavorite() {
		View togglebutton = findViewById(R.id.id_iv_collection);
		// The button is disabled while a request is pending, so repeated taps are ignored. Each
		// early return re-enables it, but after the presenter call it stays disabled here.
		if (!togglebutton.isEnabled())
			return;
		togglebutton.setEnabled(false);

		// 未联网
		if (!Tools.isAccessNetwork(NewProductDetailsActivity.this)) {
			Tools.netError(NewProductDetailsActivity.this);
			togglebutton.setEnabled(true);
			return;
		}
		// 未登录
		if ("".equals(Tools.getCuscode(NewProductDetailsActivity.this))) {
			UserLoginActivity.launch(this, "addfavorite");
			togglebutton.setEnabled(true);
			return;
		}

		mPresenter.addOrDeleteFavorite(mProductDetailEntity.isIsFavorite());
	}
	final void newAddShopCar() {
		if(mProductDetailEntity.getOverseaType()==2){
			if (!CheckUserLoginUtil.checkUserLogin(NewProductDetailsActivity.this)) {
				return;
			}
		}
		// The product is off sale when IsWebSale is not 1 or it has no colours. This check also
		// keeps the later ColorListForSize.get(colorPosition) from running on an empty list.
		if (Tools.isNotNull(mProductDetailEntity.getStyleEntity())
				&& (mProductDetailEntity.getStyleEntity().IsWebSale != 1 || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize
						.size() == 0)) {
			alertDialog(this, "提示信息", "该商品已经下架，不能购买");
			whertherbuynow = false;
			return;
		}

		if (CurrentItemCount == 0) {
			alertDialog(this, "提示信息", "您输入的数量有误！");
			whertherbuynow = false;
			return;
		}
		if (CurrentItemCount > 20) {
			alertDialog(this, "提示信息", "最多输入20件商品！");
			whertherbuynow = false;
			return;
		}

		showProgress(3000L);
		// The progress indicator is already showing when this returns for a missing size. It
		// relies on its 3000 ms limit to go away.
		if (sizePosition == -1)
			return;
		skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
		if ("".equals(skuSelected) || skuSelected == null) {
			handler.sendMessage(handler.obtainMessage(109));
		} else {
			// 添加到购物车
			if ("null".equals(mProductDetailEntity.prmCode) || mProductDetailEntity.prmCode == null
					|| "".equals(mProductDetailEntity.prmCode)) {
				mPresenter.addToCartProduct();
			} else {
				mPresenter.addPromoteProduct();
			}
		}

		super.onResume();
	}

	final void addPromotions() {

		if (!Tools.isAccessNetwork(NewProductDetailsActivity.this)) {
			alertDialog(NewProductDetailsActivity.this,
					getString(R.string.errorTitle), getString(R.string.nonetwork));
			return;
		}
		if(mProductDetailEntity.getOverseaType()==2){
			if (!CheckUserLoginUtil.checkUserLogin(NewProductDetailsActivity.this)) {
				return;
			}
		}

		// Same off-sale rule as newAddShopCar, checked after the network and overseas-login
		// checks.
		if (mProductDetailEntity.getStyleEntity() != null
				&& (mProductDetailEntity.getStyleEntity().IsWebSale != 1 || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize
						.size() == 0)) {
			
			alertDialog(this, "提示信息", "该商品已经下架，不能购买");
			whertherbuynow = false;
			return;
		}

		if (CurrentItemCount == 0) {

			alertDialog(this, "提示信息", "您输入的数量有误！");
			whertherbuynow = false;
			return;
		}
		if (CurrentItemCount > 20) {
			alertDialog(this, "提示信息", "最多输入20件商品！");
			whertherbuynow = false;
			return;
		}

		showProgress(3000L);
		if (sizePosition == -1)
			return;
		skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
		
		RiSenBusinessManager.getAddPromote(this, getAddPromoteJson(mProductDetailEntity.prmCode), mAddPromoteOtherCallBack);
	}

	private String getAddPromoteJson(String prmcode) {
		SharedPreferences pref = getSharedPreferences("user", Activity.MODE_PRIVATE);
		String userCode = pref.getString("u_cuscode", "");
		// Guests are identified by the stored "udid", falling back to the device id, instead of a
		// customer code.
		if ("".equals(userCode))
			cuscode = pref.getString("udid", Tools.getDeviceId(this));
		else
			cuscode = userCode;
		JsonObject obj = new JsonObject();
		obj.addProperty("cuscode", cuscode);
		obj.addProperty("cartType", "11");
		obj.addProperty("prmcode", prmcode);
		obj.addProperty("warecode", skuSelected);
		obj.addProperty("qty", "1");
		obj.addProperty("ip", Tools.getLocalIpAddress(this));

		return obj.toString();
	}

	private void IsExitFavorite() {
		if (Tools.isNotNull(mProductDetailEntity)) {
			iv_collect.setSelected(mProductDetailEntity.isIsFavorite());
		}
	}

	/**
	 * 初始化页面数据
	 */
	private void initPageData() {
		// Prices always show exactly two decimals, for example 12.5 becomes "12.50".
		final NumberFormat fmt = NumberFormat.getNumberInstance();
		fmt.setMaximumFractionDigits(2);
		fmt.setMinimumFractionDigits(2);
		NewProductDetailsActivity activity = this;
		mTvTitle = (TextView) mViewProductTab.findViewById(R.id.name_1);

		String title = mProductDetailEntity.getStyleEntity().StyleName + "(" + mProductDetailEntity.getStyleEntity().StyleCode
				+ ")";
		// Only titles whose ShipperCode matches the self-operated code get the extra title
		// formatting.
		if (getString(R.string.ziyingcode).equals(mProductDetailEntity.getStyleEntity().ShipperCode))
			mTvTitle.setText(Tools.formatProductTitle(this, title));
		else
			mTvTitle.setText(title);

		mTvTitle.setOnLongClickListener(view -> {
			// Long press copies the title. An empty title copies nothing, but the press is still
			// consumed.
			if (!TextUtils.isEmpty(mTvTitle.getText().toString())) {
				if (cmb == null)
					cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (cmb != null) {
					cmb.setText(mTvTitle.getText());
					Toast.makeText(activity, "复制内容成功！", Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		});

		int expenseValue = mProductDetailEntity.getStyleEntity().ExpenseValue; // 消费者M值
		// The consumer M value row stays in its default state when the value is 0.
		if (expenseValue != 0) {
			m_value_layout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_expand_m_value)).setText(String.format(
					Locale.getDefault(),
					"%s%sM",
					getString(R.string.expense_m_value),
					expenseValue));

			findViewById(R.id.tv_m_value_tips)
					.setOnClickListener(view -> new ShowMTipsDialog(activity));
		}

		String suffTitle = mProductDetailEntity.getStyleEntity().SuffTitle;
		String jumpTitle = mProductDetailEntity.getStyleEntity().JumpTitle;
		String preTitle = mProductDetailEntity.getStyleEntity().PreTitle;

		Tools.setSpanLink(this,
				mSpanLink,
				preTitle,
				suffTitle,
				jumpTitle,
				mProductDetailEntity.getStyleEntity().JumpLinkAction);

		TextView oversea = (TextView) mViewProductTab.findViewById(R.id.txt_oversea);
		if (2 == mProductDetailEntity.getOverseaType()) {
			oversea.setVisibility(View.VISIBLE);
			// The overseas icon text may be the literal string "null". In that case the default
			// resource text is used.
			if(mProductDetailEntity.getOverseaIcon() != null && !mProductDetailEntity.getOverseaIcon().equals("null")){
				oversea.setText(mProductDetailEntity.getOverseaIcon());
			}else{
				oversea.setText(getResources().getString(R.string.txt_oversea));
			}

		} else {
			oversea.setVisibility(View.GONE);
		}

		showProductDest();

		tejialogo = (ImageView) findViewById(R.id.tejialogo);
		tejialogo.setVisibility(View.GONE);

		try {
			double StyleOrgPrice = mProductDetailEntity.getStyleEntity().SalePrice;// 售价
			double MarketPrice = mProductDetailEntity.getStyleEntity().MarketPrice;// 市场价
			double ActPrice = mProductDetailEntity.getStyleEntity().ActPrice;// 活动价格
			// The pre-sale layout is used only when PreSale data exists and the style is flagged
			// IsPreSale == 1. Otherwise the normal price branch runs.
			if (mProductDetailEntity.PreSale != null && mProductDetailEntity.getStyleEntity() != null && mProductDetailEntity.getStyleEntity().IsPreSale == 1) {

				double DepositAmt = mProductDetailEntity.PreSale.DepositAmt;// 定金
				double PreSaleAmt = mProductDetailEntity.PreSale.PreSaleAmt;// 当前售价
				double DeductAmt = mProductDetailEntity.PreSale.DeductAmt;// 抵扣价

				// RetainageAmt is a float while the other amounts are double.
				float RetainageAmt = mProductDetailEntity.PreSale.RetainageAmt;// 预售商品总价-定金=尾款(注意)
				// Deposit plus balance. It is shown through %s without fmt, so 30.0 + 70.5
				// displays as "￥100.5" rather than "100.50".
				double handprice = DepositAmt + RetainageAmt;

				isPreSale = true;
				layout_presale.setVisibility(View.VISIBLE);
				layout_presale_explain.setVisibility(View.VISIBLE);
				layout_common_product_desp.setVisibility(View.GONE);//常规预售需要去掉原有的产品描述
				promotion_layout.setVisibility(View.GONE);
				ll_join_discount.setVisibility(View.GONE);
				ll_get_card_coupon.setVisibility(View.GONE);
				zhifuDinjinLayout.setVisibility(View.VISIBLE);
				

				if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.RetainagePayEnd)) {
					zhifuDinjinText.setText("支付定金");
					overTimeText.setVisibility(View.VISIBLE);
					overTimeText.setText(String.format(Locale.getDefault(),
							"%s结束", mProductDetailEntity.PreSale.EndTime));
				} else {
					zhifuDinjinText.setText("支付定金");
					overTimeText.setVisibility(View.GONE);
				}
				// Pre-sale items replace add-to-cart and buy-now with the deposit button.
				addShopCarLayout.setVisibility(View.GONE);
				buynowLayout.setVisibility(View.GONE);

				// 预售分定金，尾款
				String dimianPriceStr = "￥" + Tools.concactPrice(fmt.format(DepositAmt));
				// The "￥" sign (character 0) is drawn at 14sp and the digits at 20sp. For
				// "￥12.00", the span covers 0 to 1 and then 1 to 6.
				Spannable aa = new SpannableString(dimianPriceStr);
				aa.setSpan(new AbsoluteSizeSpan(14, true),// 设置字体大小
						0,// 起始字符
						1,// 结束字符
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
				aa.setSpan(new AbsoluteSizeSpan(20, true),// 设置字体大小
						1,// 起始字符
						dimianPriceStr.length(),// 结束字符
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
				price.setText(aa);

				dinjin_flag_text.setVisibility(View.VISIBLE);

				normalprice.setVisibility(View.GONE);
				// 预售模式
				if (mProductDetailEntity.PreSale.PreSaleMode == 4) {
					layout_price_mode_01.setVisibility(View.GONE);
					layout_price_mode_02.setVisibility(View.VISIBLE);

					// 抵价多少元
					dikou_text.setVisibility(View.VISIBLE);
					BigDecimal bigDecimalTopPrice3 = new BigDecimal(DeductAmt);
					// Rounds half-up to two places, for example 5.678 becomes 5.68. The result is
					// then printed as a double, so 5 shows as "抵扣5.0元".
					DeductAmt = bigDecimalTopPrice3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//精确到小数点后两位小数
					dikou_text.setText(String.format("抵扣%s元", DeductAmt));

					presale_price_02.setText("￥" + Tools.concactPrice(fmt.format(PreSaleAmt)));
					after_price.setText("￥" + Tools.concactPrice(fmt.format(RetainageAmt)));
					normal_price_02.setText("￥" + Tools.concactPrice(fmt.format(StyleOrgPrice)));
					normal_price_02.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					TextView hand_price = (TextView) findViewById(R.id.hand_price);
					hand_price.setText(String.format(Locale.getDefault(), "￥%s", handprice));

				} else if (mProductDetailEntity.PreSale.PreSaleMode > 0 && mProductDetailEntity.PreSale.PreSaleMode < 4) {
					layout_price_mode_01.setVisibility(View.VISIBLE);
					layout_price_mode_02.setVisibility(View.GONE);

					presale_price_01.setText("￥" + Tools.concactPrice(fmt.format(PreSaleAmt)));

					normal_price_01.setText("￥" + Tools.concactPrice(fmt.format(StyleOrgPrice)));
					normal_price_01.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

					// Only mode 1 hides the rule link. Modes 2 and 3 make it clickable.
					if (mProductDetailEntity.PreSale.PreSaleMode == 1) {
						presale_rule.setVisibility(View.GONE); // 隐藏规则
					}else{
						presale_rule.setVisibility(View.VISIBLE); //显示规则
						presale_rule.setOnClickListener(this);
					}

					TextView hand_price = (TextView) findViewById(R.id.hand_price);
					hand_price.setText(String.format(Locale.getDefault(), "￥%s", handprice));
				}
				retainage_pay.setText(String.format("%s - %s",
						mProductDetailEntity.PreSale.RetainagePayStart, mProductDetailEntity.PreSale.RetainagePayEnd));
				if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.SendTimeDes))
					liucheng.setText(String.format("1.付定金 - 2.付尾款 - 3.%s",
							mProductDetailEntity.PreSale.SendTimeDes));
			} else {
				isPreSale = false;
				layout_presale.setVisibility(View.GONE);
				layout_presale_explain.setVisibility(View.GONE);
				// Customized styles keep the promotion, discount and coupon rows hidden.
				if (!isStyleCostomized) {
					promotion_layout.setVisibility(View.VISIBLE);
					ll_join_discount.setVisibility(View.VISIBLE);
					ll_get_card_coupon.setVisibility(View.VISIBLE);
				}

				zhifuDinjinLayout.setVisibility(View.GONE);
				

				addShopCarLayout.setVisibility(View.VISIBLE);
				buynowLayout.setVisibility(View.VISIBLE);

				dinjin_flag_text.setVisibility(View.GONE);

				normalprice.setVisibility(View.GONE);

				// Price types 6 to 9 show the activity price. The other types show the sale price.
				if ("6".equals(mProductDetailEntity.getPriceType())
						|| "7".equals(mProductDetailEntity.getPriceType())
						|| "8".equals(mProductDetailEntity.getPriceType())
						|| "9".equals(mProductDetailEntity.getPriceType())) {
					// The struck-through market price appears only when the shown price is
					// strictly below it. The doubles are compared exactly.
					if(ActPrice == MarketPrice || ActPrice > MarketPrice){
						normalprice.setVisibility(View.GONE);
					}else{
						normalprice.setVisibility(View.VISIBLE);
					}
					price.setText("￥" + Tools.concactPrice(fmt.format(ActPrice)));
				} else {

					if(StyleOrgPrice == MarketPrice || StyleOrgPrice > MarketPrice){
						normalprice.setVisibility(View.GONE);
					}else{
						normalprice.setVisibility(View.VISIBLE);
					}
					price.setText("￥" + Tools.concactPrice(fmt.format(StyleOrgPrice)));
				}
				normalprice.setText(String.format("￥%s", Tools.concactPrice(fmt.format(MarketPrice))));
				// 划线
				normalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// Monthly sales show only when IsShowMSales is 1 and the count is above 0.
				if (mProductDetailEntity.IsShowMSales == 1 && mProductDetailEntity.MonthSellQty > 0) {
					mTvMonthSales.setVisibility(View.VISIBLE);
					mTvMonthSales.setText(String.format(
							Locale.getDefault(),
							"月销 %s件",
							mProductDetailEntity.MonthSellQty));
				}
			}
			// 判断是否是秒杀
			if ("7".equals(mProductDetailEntity.getPriceType())) {
				initSeckillData();
			}
			// 判断是否是手机专享商品
			if ("8".equals(mProductDetailEntity.getPriceType())) {
				initMobilePrivilegeData();
			}
			//特价商品 9-特价商品
			if("9".equals(mProductDetailEntity.getPriceType())){
				initSpecialPrice();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Coming from the cart, this finds the indexes of the cart's colour name and size spec
		// name. Each index stays -1 when no entry matches.
		if (mProductDetailEntity.ColorListForSize != null && mProductDetailEntity.ColorListForSize.size() > 0 && fromcart != null
				&& fromcart.equals("购物车")) {
			int i1 = -1;
			int i2 = -1;
			for (int i = 0; i < mProductDetailEntity.ColorListForSize.size(); i++) {
				if (cartcolor.equals(mProductDetailEntity.ColorListForSize.get(i).ColorName)) {
					i1 = i;
					for (int j = 0; j < mProductDetailEntity.ColorListForSize.get(i1).SizeList.size(); j++) {
						if (cartsize.equals(mProductDetailEntity.ColorListForSize.get(i1).SizeList.get(j).SpecName)) {
							i2 = j;
							break;
						}
					}
					break;
				}
			}
		}
	}
}
