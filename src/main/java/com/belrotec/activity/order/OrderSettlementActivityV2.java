/*
 * Runs the order checkout screen. It reads the signed-in customer's codes from preferences and
 * asks OrderSettlementPresenter for the settlement data. From the returned OrderSettlementAnalysis
 * it draws the address, the product groups, the pay and delivery choice, the invoice, coupons,
 * account money and the totals. Sub-screens for address, pay way, invoice, coupons and account
 * money report back through onActivityResult, which updates the shared money and choice fields and
 * redraws the affected rows. On submit, pkgOrderData checks the state and builds one JSON body for
 * the presenter, whose success and failure callbacks lead to a result screen, the cashier screen
 * or the order list.
 */
package com.belrotec.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.presenter.OrderSettlementPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.address.Activity_Select_Address;
import com.belrotec.activity.coupon.Activity_Coupons;
import com.belrotec.activity.coupon.Activity_Input_Coupon_Code;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.member.NewMoreAddressManagerActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.android.bll.OrderSettlementAnalysis;
import com.belrotec.android.bll.ShopInfo;
import com.belrotec.android.entity.OrderSettlement.AcctLqItemNew;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.android.entity.ShoppingCart.CartAction;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.PromoteItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;
import com.belrotec.ui.CustomScrollViewUi;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.ChannelUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the scroll listener so that onScrollChanged can toggle the pinned address bar as the
 * page moves.
 */
public class OrderSettlementActivityV2 extends BaseActivity implements CustomScrollViewUi.ScrollViewListener{

	/**
	 * Customer identity, read once in initUserInfo from the "user" preferences; cusCode and
	 * encryptCusCode are copied into every request body built here.
	 */
	String username;
	String cusGrade;
	String cusCode, encryptCusCode;
	/**
	 * Invoice content, title and recipient email as returned by EditBillActivity; they stay null
	 * until that screen first returns RESULT_OK, and they are passed back to it on the next
	 * launch.
	 */
	String invoiceProducttypename;
	String invoicetTitle;
	String invoicetEmail;
	TextView active_coupons;// 激活优惠券
	RelativeLayout layout_main;
	RelativeLayout layout_null;
	TextView txt_money_total;
	RelativeLayout layout_nulladdress;
	View address_content;
	
	LinearLayout layout_product;
	View layout_paymethod;// 配送方式支付
	View layout_discount;// 折扣优惠/优惠券
	View layout_invoice;// 电子发票信息
	View layout_ticket;// 礼卷
	View layout_payvalue;// 账户支付
	
	View layout_expense_total;// 商品总额
	View layout_expense_freight;// 配送费用
	View layout_expense_discount;// 折扣优惠
	View layout_expense_payment;// 已支付
	
	View layout_authenticate;	//实名认证
	
	TextView txt_money_yizhifu;
	
	ImageView orders_return;// 返回按钮

	TextView zhekou_kaquan;
	TextView value_ticket;
	TextView value_zhanghuyue;
	TextView value_money_total;
	TextView btn_add_address;
	TextView goods_count;
	TextView btn_authen;

	EditText user_idnum;

	/**
	 * Kept after initUserInfo so that onSubmitOrderSuccess can reset the stored "shopcartnum" to 0
	 * after an online-pay order.
	 */
	SharedPreferences pref;// 登陆的用户信息

	/**
	 * The address the order ships to. It comes from the loaded cart action or from the address
	 * picker, and it is read by the pinned bar, the real-name panel, the address sync and the
	 * order body; null means no address is chosen.
	 */
	Address mCurrentAddress;
	/**
	 * This field and isnew and isfirstorder below are filled only in onSubmitOrderSuccess, just
	 * before they are passed as extras to the cashier screen.
	 */
	private String storedFirstOrder;
	String isnew;
	String isfirstorder;
	/**
	 * One listener is shared by every clickable row and dispatches on the view id to one handler
	 * per row.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.orders_return: // 返回按钮处理
				finish();
				break; 

			case R.id.active_coupons: // 激活优惠券

				Activity_Input_Coupon_Code.launch(OrderSettlementActivityV2.this);
				break;
			case R.id.btn_submit: 		// 提交订单的按钮响应
				onSubmit();
				break;

			case R.id.address_content:
			case R.id.btn_add_address: // 添加收货地址编辑
				switchAddress();
				break;

			case R.id.layout_paymethod: // 配送方式与支付方式的点事响应
				callPayMethod();
				break;

			case R.id.layout_invoice:
				callInvoice();
				break;

			case R.id.layout_ticket:
				// 礼券的点击响应 没有就直接去激活
				callCouponActivity();
				break;

			case R.id.layout_payvalue:
				callInputUserMoneyActivity();
				break;
				
			case R.id.notice://跳出实名认证提示
				// The dialog text is read from the loaded cart group, so this case relies on an
				// order having been loaded.
				showAuthenDialog(mOrderSettlementAnalysis.getCartGroup().getIDCardVerifyDesc());
				break;
			case R.id.btn_authen:
				onAuthenUserIdCard();
				break;
			}

		}

	};

	
	/**
	 * Set when a submit starts and cleared on each exit: a null body, the presenter's success
	 * callback or its failure callback; while it is true, further taps on submit are ignored.
	 */
	boolean isProcessing = false;		//提交订单是否正在提交中
	
	String invoiceBillType = "0";		//发票信息，0为不开，1为个人，2为公司

	/**
	 * Coupons picked on the coupon screen, keyed by Integer. It stays null until that screen
	 * returns; after that, delCouponCheckBoxMap and pkgOrderData both iterate it.
	 */
	Map<Integer, AcctLqItemNew> mCouponCheckBoxMap;

	/**
	 * The first pickup shop, stored as a side effect of isCanSince and sent as OfflineShopCode
	 * when the delivery is not express.
	 */
	ShopInfo mShopInfo;

	/**
	 * The current pay and delivery choice; it starts as online pay with express delivery and is
	 * replaced by whatever PayType SelectPayWay returns.
	 */
	PayType mPayType;
	/**
	 * These amounts feed the count methods. showMoneyStatics fills the goods total, freight and
	 * discount from the loaded order, while money_userpay and money_liquan come from the
	 * account-money and coupon screens; each stays 0 until it is set.
	 */
	float money_shangpinzonge;// 商品总额
	float money_peisongfei;// 配送费用
	float money_zhekou;// 折扣优惠
	float money_userpay;// 使用的账户金额
	float money_liquan;// 使用的礼券金额
	float money_needpay;// 需要支付的金额
	Address updateAddress;
	/**
	 * Balance of the first cash account, or 0 when there is none; it is passed to the
	 * account-money screen together with the amount due.
	 */
	float money_zhanghuyue;
	/**
	 * False from showProgress(long) until hideProgress; ProgressRunnable reads it to decide
	 * whether to show the dialog or close it.
	 */
	private boolean isLoaded;
	/**
	 * The latest result from the presenter, null until the first onLoadOrderSuccess; the show
	 * helpers, isCanSince and the order body all read it.
	 */
	OrderSettlementAnalysis mOrderSettlementAnalysis;

	private CustomScrollViewUi mCustomScrollViewUi;
	private RelativeLayout mRlAddAddress;
	private ImageView mIvBottomSpace;
	private MyProgressDialog mProgressDialog;
	private TextView mTvAddAddress;
	OrderSettlementPresenter mOrderSettlementPresenter;
	/**
	 * Created with the activity, so the progress runnables it posts run on the thread that built
	 * the activity, where views may be touched.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Milliseconds a request may run before the progress dialog appears.
	 */
	public static final int DELAY_TIME = 2000;

	/**
	 * Starts the screen with no extras; everything it needs comes from preferences and the
	 * presenter.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, OrderSettlementActivityV2.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The presenter must exist before initUserInfo, because that method calls loadOrderInfo
		// straight away. mPayType must be set before init, because init ends with showPayMethod,
		// which reads it.
		super.onCreate(savedInstanceState);

		getWindow().getDecorView().setBackgroundColor(Color.parseColor("#f9f9f9"));

		setContentView(R.layout.activity_orderselltement);
		mOrderSettlementPresenter = new OrderSettlementPresenter(this);

		mPayType = new PayType(null, PAY_MEDTHOD_ZXZF, PEISONG_METHOD_KD);//设置默认支付配送方式

		OnlineConfigAgent.getInstance().updateOnlineConfig(this);

		initUserInfo();
		init();
		// The "isPreSale" flag in the "user" preferences is cleared every time this screen is
		// created.
		getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isPreSale", false).commit();
		// Records a visit to this screen in the app log.
		SaveAppLog.saveVisit(this, "OrderSettlementActivityV2", null, null);
	}

	/**
	 * Binds views and click handlers. The option rows reuse one row layout, so each value TextView
	 * is found inside its own row by the shared id txt_option_value.
	 */
	private void init() {
		layout_authenticate = findViewById(R.id.layout_authenticate);
		
		layout_nulladdress = (RelativeLayout) findViewById(R.id.layout_nulladdress);

		active_coupons = (TextView) findViewById(R.id.active_coupons);
		active_coupons.setOnClickListener(mOnClickListener);
		findViewById(R.id.btn_submit).setOnClickListener(mOnClickListener);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		layout_null = (RelativeLayout) findViewById(R.id.layout_null);
		txt_money_total = (TextView) findViewById(R.id.txt_money_total);

		goods_count = (TextView) findViewById(R.id.goods_count);
		value_money_total = (TextView) findViewById(R.id.value_money_total);

		address_content = findViewById(R.id.address_content);
		btn_add_address = (TextView) findViewById(R.id.btn_add_address);

		layout_product = (LinearLayout) findViewById(R.id.layout_product);

		layout_paymethod = findViewById(R.id.layout_paymethod);
		layout_paymethod.setOnClickListener(mOnClickListener);// 点击事件相应
		layout_discount = findViewById(R.id.layout_discount);
		layout_discount.setOnClickListener(mOnClickListener); 
		zhekou_kaquan = (TextView) layout_discount.findViewById(R.id.txt_option_value);
		layout_invoice = findViewById(R.id.layout_invoice);
		layout_invoice.setOnClickListener(mOnClickListener);
		layout_ticket = findViewById(R.id.layout_ticket);
		value_ticket = (TextView) layout_ticket.findViewById(R.id.txt_option_value);
		layout_ticket.setOnClickListener(mOnClickListener);
		layout_payvalue = findViewById(R.id.layout_payvalue);
		layout_payvalue.setOnClickListener(mOnClickListener);

		layout_expense_total = findViewById(R.id.layout_expense_total);
		layout_expense_freight = findViewById(R.id.layout_expense_freight);
		layout_expense_discount = findViewById(R.id.layout_expense_discount);
		layout_expense_payment = findViewById(R.id.layout_expense_payment);

		txt_money_yizhifu = (TextView) layout_expense_payment.findViewById(R.id.txt_option_value);

		orders_return = (ImageView) findViewById(R.id.orders_return);
		orders_return.setOnClickListener(mOnClickListener);// 绑定点击事件
		value_zhanghuyue = (TextView) layout_payvalue.findViewById(R.id.txt_option_value);
		mRlAddAddress = (RelativeLayout) findViewById(R.id.mba8_rl_add_address);
		mTvAddAddress = (TextView) findViewById(R.id.mba8_tv_add_address);
		mIvBottomSpace = (ImageView) findViewById(R.id.bottom_space);

		mCustomScrollViewUi = (CustomScrollViewUi) findViewById(R.id.custom_scrollView);

		mCustomScrollViewUi.setScrollViewListener(this);

		initOptionLayout();

		showPayMethod();

	}
	
	/**
	 * The pinned "送至" bar is shown, and the bottom spacer hidden, only when the previous scroll
	 * offset is past 85dp and the address has a province, a city and a district; otherwise the
	 * spacer shows instead.
	 */
	@Override
	public void onScrollChanged(CustomScrollViewUi scrollView, int x, int y, int oldx, int oldy) {
		if(oldy > DensityUtil.dip2px(OrderSettlementActivityV2.this,85) && mCurrentAddress != null && mCurrentAddress.getProvince() !=null && mCurrentAddress.getCity() != null && mCurrentAddress.getDistrict() != null){

			mRlAddAddress.setVisibility(View.VISIBLE);
			mIvBottomSpace.setVisibility(View.GONE);
		}

		else{
			mRlAddAddress.setVisibility(View.GONE);

			mIvBottomSpace.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets the fixed labels of the reused option rows and hides the ind view in the discount row.
	 */
	private void initOptionLayout(){
		((TextView)layout_paymethod.findViewById(R.id.txt_option)).setText("支付配送");
		((TextView)layout_discount.findViewById(R.id.txt_option)).setText("折扣/优惠卡");
		layout_discount.findViewById(R.id.ind).setVisibility(View.GONE);
		
		((TextView)layout_invoice.findViewById(R.id.txt_option)).setText("电子发票信息");
		
		((TextView)layout_ticket.findViewById(R.id.txt_option)).setText("礼券");
		((TextView)layout_payvalue.findViewById(R.id.txt_option)).setText("账户支付");
		
		((TextView)layout_expense_freight.findViewById(R.id.txt_option)).setText("配送费");
		((TextView)layout_expense_discount.findViewById(R.id.txt_option)).setText("折扣优惠");
		((TextView)layout_expense_payment.findViewById(R.id.txt_option)).setText("已支付");
	}

	/**
	 * Lists the display name of each default promotion across all cart groups, one per line; two
	 * defaults named A and B give "A\r\nB", after trim drops the final break. A group whose
	 * promotion data throws is skipped by the inner catch, so the other groups still add their
	 * names.
	 */
	private void showZhekouYouhui() {
		// 在这里 直接取出数据 并且 显示在折扣优惠上

		ArrayList<ShoppingCartInfo> cartInfoGroup = mOrderSettlementAnalysis
				.getCartGroup().getCartInfoGroup();
		if (cartInfoGroup == null || cartInfoGroup.size() == 0) {
			layout_discount.setVisibility(View.GONE);
		} else {
			String str = "";
			for (int i = 0; i < cartInfoGroup.size(); i++) {
				try {
					ArrayList<PromoteItem> promotelist = cartInfoGroup.get(i)
							.getFreePromote().getPromotelist();
					if (promotelist == null || promotelist.size() == 0)
						continue;
					else {
						for (int j = 0; j < promotelist.size(); j++) {

							if (promotelist.get(j).isDefault()) {

								str += promotelist.get(j).getDisName() + "\r\n";
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			zhekou_kaquan.setText(str.trim());
		}
	}

	private void showAddressLayout() {

		// The address is taken from the loaded cart group's action and overwrites mCurrentAddress.
		// A missing group, action or address shows the empty-address panel instead. This must run
		// before showProductList, because the real-name panel reads mCurrentAddress.
		if (mOrderSettlementAnalysis.getCartGroup() == null) {
			showNullAddress();
			return;
		}
		CartAction action = mOrderSettlementAnalysis.getCartGroup().getAction();
		if (action == null) {
			showNullAddress();
		} else {
			mCurrentAddress = action.getAddress();
			if (mCurrentAddress == null) {
				showNullAddress();
			} else {
				showAddressContent(mCurrentAddress);
			}
		}
	}

	private void showNullAddress() {
		address_content.setVisibility(View.GONE);
		layout_nulladdress.setVisibility(View.VISIBLE);

		// The add button is bound here, in the empty state, so that it opens the address manager
		// through switchAddress.
		btn_add_address.setOnClickListener(mOnClickListener);
	}

	/**
	 * The mobile number is preferred over the landline, and both treat null and the literal "null"
	 * as absent; if both are absent, the phone view keeps its previous text. The same composed
	 * address line also fills the pinned bar used by onScrollChanged.
	 */
	private void showAddressContent(Address address) {
		address_content.setVisibility(View.VISIBLE);
		layout_nulladdress.setVisibility(View.GONE);

		TextView addName = (TextView) address_content
				.findViewById(R.id.add_name);
		addName.setText(address.getAccepterName());
		// 优先显示手机号吗 当不存在时显示固定电话
		if (address.getMobile() != null
				&& !"null".equals(address.getMobile())) {
			TextView addPhone = (TextView) address_content
					.findViewById(R.id.add_phone);
			addPhone.setText(address.getMobile());
		} else if (address.getPhone() != null
				&& !"null".equals(address.getPhone())) {
			TextView addPhone = (TextView) address_content
					.findViewById(R.id.add_phone);
			addPhone.setText(address.getPhone());
		}
		// 地址显示
		TextView add_addr = (TextView) address_content
				.findViewById(R.id.add_address);
		// The district may be blank: province "A", city "B", no district and address "C" give
		// "ABC".
		add_addr.setText(address.getProvince() + address.getCity()
				+ getTextString(address.getDistrict()) + address.getAddress());

		address_content.setOnClickListener(mOnClickListener);
		mTvAddAddress.setText("送至:" + address.getProvince() + address.getCity()
				+ getTextString(address.getDistrict()) + address.getAddress());
	}

	/**
	 * Turns null, "" and the literal "null" into "" and returns any other text unchanged.
	 */
	private String getTextString(String text) {

		if (TextUtils.isEmpty(text) || text.equals("null")) {
			text = "";
		}
		return text;
	}

	private void showProductList() {
		/**
		 * 
		 * 先获取商品列表数据然后遍历分组 并显示，
		 */
		layout_product.removeAllViews();
		// Rebuilds the product area with one inflated section per cart group that has products or
		// gifts; each section holds the group's normal items and then its gift items. The empty
		// path still calls showAuthenticationLayout, so the panel's visibility is refreshed either
		// way.
		ArrayList<ShoppingCartInfo> cartInfoGroup = mOrderSettlementAnalysis
				.getCartGroup().getCartInfoGroup();
		if (cartInfoGroup == null || cartInfoGroup.size() <= 0) {
			showAuthenticationLayout();
			return;
		}

		int len = cartInfoGroup.size();
		for (int i = 0; i < len; i++) {

			ShoppingCartInfo shoppingCartInfo = cartInfoGroup.get(i);

			List<ProductCartItem> productCartItems = shoppingCartInfo .getProductCartItems();
			ArrayList<CartPromoteItemInfo> giftPromtoes = shoppingCartInfo .getGiftPromtoes();
			if ((productCartItems == null || productCartItems.size() == 0) && (giftPromtoes == null || giftPromtoes.size() == 0))
				continue;
			
			String oversea_icon = null;
			// A group with oversea type 2 sets isContainOverseaProduct, which the real-name panel,
			// showInvoice and pkgOrderData depend on. Its icon text is handed to every item row in
			// the group.
			if(shoppingCartInfo.getOverSeaType() == 2){// 全球购分组
				isContainOverseaProduct = true;
				oversea_icon = shoppingCartInfo.getOverseaIcon();
			}
			

			LinearLayout sectionInView = (LinearLayout) View.inflate( this, R.layout.layout_product_section, null);

			((TextView) sectionInView.findViewById(R.id.txt_shipper)).setText("发货方:" + shoppingCartInfo.getFreePromote().getShipperName()) ;
			((TextView) sectionInView.findViewById(R.id.txt_postage)).setText("配送费：" + shoppingCartInfo.getFreePromote().getFeeAmount() + " 元" );
			

			LinearLayout layout_productlist = (LinearLayout) sectionInView.findViewById(R.id.layout_productlist);

			/**
			 * 正常购物车的商品
			 */
			if (productCartItems != null && productCartItems.size() > 0) {
				int pro = productCartItems.size();
				
				for (int j = 0; j < pro; j++) {
					ProductCartItem productCartItem = productCartItems.get(j);
					// Only items whose cart item type is 0 get a row; the same filter applies to
					// gift items below.
					if (productCartItem.getCartItemType().intValue() != 0) {
						continue;
					}
					RelativeLayout productView = (RelativeLayout) View
							.inflate(this, R.layout.layout_product_item,
									null);
					mapProductItem(productView,productCartItem, oversea_icon,false);
					layout_productlist.addView(productView);
					// The divider under the last normal item is hidden only when no gift rows
					// follow; gift rows keep their dividers.
					if (j == pro - 1 && (giftPromtoes == null || giftPromtoes.size() == 0)) {// 最后一行
						productView.findViewById(R.id.pine_bottom).setVisibility(
								View.GONE);
					}

				}
			}

			/**
			 * 赠品区
			 */
			if (giftPromtoes != null && giftPromtoes.size() > 0) {
				int promoteInt = giftPromtoes.size();
				for (int promoteIndex = 0; promoteIndex < promoteInt; promoteIndex++) {

					CartPromoteItemInfo promote = giftPromtoes.get(promoteIndex);

					ArrayList<ProductCartItem> promoteCartItems = promote
							.getCartItems();
					// A gift promotion with no cart items adds nothing to the section.
					if (promoteCartItems == null || promoteCartItems.size() <= 0) {
						continue;
					}
					for (int promoteProInt = 0; promoteProInt < promoteCartItems.size(); promoteProInt++) {
						ProductCartItem productItem = promoteCartItems .get(promoteProInt);
						if (productItem.getCartItemType().intValue() != 0)
							continue;

						RelativeLayout productView = (RelativeLayout) View.inflate(
										this, R.layout.layout_product_item, null);
						mapProductItem(productView,productItem, oversea_icon, true);
						layout_productlist.addView(productView);
					}
				}
			}
			// Sections are added in cart-group order, and each carries its shipper name and
			// freight header.
			layout_product.addView(sectionInView);
		}
		
		//是否需要认证，如果是全球购并且有身份证信息就添加实名认证界面，否则隐藏
		showAuthenticationLayout();
		
	}
	
	private void showAuthenticationLayout(){
		// The ID-card panel is shown only for carts with oversea goods whose address has
		// IsRealNameAuth equal to 1. Each call clears the ID field and resets the button to its
		// disabled look before filling the accepter's name.
		if(isContainOverseaProduct && mCurrentAddress != null && mCurrentAddress.getIsRealNameAuth() == 1){
			layout_authenticate.setVisibility(View.VISIBLE);
			
			layout_authenticate.findViewById(R.id.notice).setOnClickListener(mOnClickListener);
			
			btn_authen = (TextView)layout_authenticate.findViewById(R.id.btn_authen);
			
			user_idnum = (EditText)layout_authenticate.findViewById(R.id.user_idnum);
			user_idnum.setText("");
			user_idnum.addTextChangedListener(mTextWatcher);
			
			btn_authen.setOnClickListener(mOnClickListener);
			updateAuthenBtnStatus("",false);

			if(mCurrentAddress.getAccepterName() != null){
				((TextView)layout_authenticate.findViewById(R.id.name)).setText(mCurrentAddress.getAccepterName());
			}
		}else{
			layout_authenticate.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Set by showProductList and read by the authentication panel, showInvoice and pkgOrderData.
	 */
	boolean isContainOverseaProduct;
	
	/**
	 * Re-evaluates the verify button after every edit of the ID field.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String idCardNum = s.toString();
			updateAuthenBtnStatus(idCardNum ,false);
		}
	};
	
	private void updateAuthenBtnStatus(String idCardNum,boolean isAuthened){
		// In the verified state the button reads "已验证", stops taking clicks and loses its
		// background.
		if(isAuthened){
			btn_authen.setClickable(false);
			btn_authen.setText("已验证");
			btn_authen.setTextColor(getResources().getColor(R.color.c1));
			btn_authen.setBackgroundDrawable(null);
			return;
		}
		
		// Otherwise the button takes clicks only when the trimmed input has at least 15
		// characters: a 14-character entry stays disabled and an 18-character one enables it.
		if(idCardNum == null || idCardNum.trim().equals("") || idCardNum.trim().length() < 15){
			btn_authen.setClickable(false);
			btn_authen.setText("验证");
			btn_authen.setTextColor(getResources().getColor(R.color.c10));
			btn_authen.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_authen_default));
		}else{

			btn_authen.setTextColor(getResources().getColor(R.color.c10));
			btn_authen.setText("验证");
			btn_authen.setClickable(true);
			btn_authen.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_authen_clickable));
		}
	}

	private void mapProductItem(RelativeLayout view,ProductCartItem productItem,String oversea_icon, boolean isGift) {
		((TextView) view.findViewById(R.id.price))
		.setText("￥" + productItem.getPrice());

		((TextView) view.findViewById(R.id.desp))
				.setText(""+productItem.getStyleName());
		// The SKU line joins color, size and quantity and skips null or "null" parts, so color
		// "Red", size "M" and quantity 2 give "Red\tM\t  *2".
		String info = "";
		if(productItem.getColor()!=null&&!"null".equals(productItem.getColor())){
			info+= productItem.getColor() + "\t";
		}
		if(productItem.getSize()!=null&&!"null".equals(productItem.getSize())){
			info+=productItem.getSize() + "\t";
		}
		if(productItem.getQty()!=null&&!"null".equals(productItem.getQty())){
			info+=("  *" + productItem.getQty());
		}
		((TextView) view.findViewById(R.id.tv_sku))
				.setText(info);

		ImageView logo = (ImageView) view.findViewById(R.id.logo);
		TextView txt_remark = (TextView) view.findViewById(R.id.txt_remark);
		TextView txt_oversea = (TextView) view.findViewById(R.id.txt_oversea);

		// The image address is the style picture path followed directly by the picture name, with
		// no separator added.
		UILApplication.mFinalBitmap.display(logo, productItem.getStylePicPath()
				+ productItem.getPicurl(), UILApplication.DefaultImageBg,
				UILApplication.DefaultImageBg);

		String remark = productItem.getRemarks();
		String line = "";
		
		// An oversea item shows the group's icon text, or a string resource when the group gave
		// none.
		if (2 == productItem.getOverseaType()) {// 全球购商品
			txt_oversea.setVisibility(View.VISIBLE);
			if(oversea_icon != null){
				txt_oversea.setText(oversea_icon);
			}else{
				txt_oversea.setText(getResources().getString(R.string.txt_oversea));
			}
		}else{
			txt_oversea.setVisibility(View.GONE);
		}

		// Kit items are always tagged "套装". A non-kit remark is shown only on gift rows, and only
		// when it is neither blank nor "null".
		if (productItem.getIsKit().intValue() == 1) {
			txt_remark.setVisibility(View.VISIBLE);
			txt_remark.setText("套装");
		} else if (isGift) {
			if (remark == null || remark.trim().equals("")
					|| remark.equals("null")) {
				txt_remark.setVisibility(View.GONE);
			} else {
				txt_remark.setVisibility(View.VISIBLE);
				txt_remark.setText(line + remark);
			}
		} else {
			txt_remark.setVisibility(View.GONE);
		}
	}

	/**
	 * 通过网络请求，更新订单的数据及重新显示
	 */
	private void syncOrderAddress() {
		// Posts the newly chosen address with the customer codes; the presenter answers through
		// onSyncOrderAddressSuccess or onSyncOrderAddressFail.
		try {

			JSONObject orderObject = new JSONObject();
			orderObject.put("address", pkgAddressData());
			orderObject.put("CusCode", cusCode);
			orderObject.put("EncryptCusCode", encryptCusCode);

			mOrderSettlementPresenter.syncOrderAddress(this,orderObject.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void onSyncOrderAddressSuccess(){
		// Redisplays the chosen address and then reloads the order, whose request body now carries
		// that address.
		showAddressContent(mCurrentAddress);
		loadOrderInfo();
	}

	public void onSyncOrderAddressFail(){
		// mCurrentAddress was already replaced by the picked address before the sync, so that
		// address is what gets redisplayed here.
		ToastUtil.alert(this, "无法更换发货地址..");
		if (mCurrentAddress != null) {
			showAddressContent(mCurrentAddress);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code belongs to one sub-screen. The cases act only on RESULT_OK, so a
		// cancelled sub-screen leaves the current choices as they were.
		switch (requestCode) {

		case 0:
			// Request code 0 comes from the address picker started in addAddress. A returned
			// address becomes current and is synced; a null one shows the empty-address panel.
			if (resultCode == RESULT_OK) {//确定或者取消选择地址

				Bundle bundle = data.getBundleExtra("bundle");
				updateAddress = (Address) bundle.getSerializable(Activity_Select_Address.RESULT_OBJ);

				if (updateAddress != null) {// 为空则没有选择新地址
					mCurrentAddress = updateAddress;

					syncOrderAddress();

				} else {
					showNullAddress();
				}

			}
			break;
		case 2: // 处理修改收货地址 删除了地址就更新订单数据
			if( resultCode == RESULT_OK ){		//销毁了地址 需重新加载数据
				// A reload also re-runs showAddressLayout, which takes the address again from the
				// fresh cart action.
				loadOrderInfo();
			}
			break;
		case InputOrderUserMoneyActivity.REQ_CODE://使用账户金额返回
			if(resultCode == RESULT_OK){
				// The returned account amount replaces any earlier one, and a missing extra gives
				// 0; the paid line, the amount due and the row text are then refreshed.
				money_userpay = data.getFloatExtra( InputOrderUserMoneyActivity.USED_USER_MONEY , 0 ) ;
				
				showMoneyYZF();
				showNeedPayMoney();
				
				updateShiyongZhanghuyue(money_userpay);
			}
			break;
		case EditBillActivity.REQ_CODE:
			if (resultCode == RESULT_OK) {// 代表更新的结果
				// The type string uses invoiceBillType's codes; the taxpayer number is sent only
				// for type "2".
				invoiceBillType = data.getStringExtra("billType");
				invoiceProducttypename = data.getStringExtra("producttypename");
				invoicetTitle = data.getStringExtra("title");//发票抬头
				mInvCompanyCodeContent = data.getStringExtra("companyCodeContent");//纳税人识别码
				
				invoicetEmail = data.getStringExtra(EditBillActivity.INTENT_DATA_EMAIL);
				
				showInvoice();
			}

			break;

		case SelectPayWay.RREQUEST_CODE:
			if (resultCode == RESULT_OK) {// 代表更新的结果
				// The pay-way screen returns a serialized PayType under the "type" extra.
				mPayType = (PayType)data.getSerializableExtra("type");
				if(mPayType == null)
					return;
				
				showPayMethod();

			}
			break;
		case Activity_Coupons.REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The whole selection is replaced; when it is non-null, its amounts are summed
				// into money_liquan.
				mCouponCheckBoxMap = (Map<Integer, AcctLqItemNew>) data
						.getSerializableExtra("mCouponCheckBoxMap");
				if( mCouponCheckBoxMap != null ){
					delCouponCheckBoxMap();
				}
			}
			break;

		default:
			break;
		}

	}
	
	private void updateShiyongZhanghuyue( float money ){
		// Float text as Java prints it: 20.5 shows "使用20.5元".
		value_zhanghuyue.setText("使用"+ money +"元");
	}
	
	/**
	 * Sums the useAmount of every selected coupon and rounds it to two decimals through
	 * DecimalFormat; 12.5 and 7.25 give 19.75, and an empty map gives 0. The paid line and the
	 * amount due are then refreshed.
	 */
	private void delCouponCheckBoxMap() {
		money_liquan = 0;

		for (Integer key : mCouponCheckBoxMap.keySet()) {
			AcctLqItemNew alin = mCouponCheckBoxMap.get(key);
			money_liquan += alin.getUseAmount();
		}
		DecimalFormat df = new DecimalFormat("0.00");

		money_liquan = Float.valueOf(df.format(money_liquan));

		updateLiquanStatus(money_liquan);

		showMoneyYZF();
		showNeedPayMoney();
	}
	
	private void updateLiquanStatus(float money){
		value_ticket.setText("您已使用"+ money +"元礼券");
		// Also switches the ticket row text to a fixed color to mark the coupons as applied.
		value_ticket.setTextColor(getResources().getColor( R.color.txt_54 ));
	}

	/**
	 * 会根据PayType 的opation 显示数据
	 */
	private void showPayMethod() {

		// Builds two lines, pay method first and delivery second. Paytypename COD with paytype
		// CASH and delivery "1" gives "货到付款+现金支付\r\n快递送货上门"; online pay adds no suffix.
		TextView txt_choose_value = (TextView) layout_paymethod.findViewById(R.id.txt_option_value);
		
		String okStr = null;//支付方式
		String oksongStr = null;//配送方式
			
		if (PAY_MEDTHOD_HDFK.equals(mPayType.getPaytypename())) {
			okStr = "货到付款";
			
			if (PAY_MEDHOD_XJ.equals(mPayType.getPaytype())) {
				okStr += "+现金支付";
			}
			if (PAY_MEDTHOD_SK.equals(mPayType.getPaytype())) {
				okStr += "+Pos刷卡";
			}
		}

		if (PAY_MEDTHOD_ZXZF.equals(mPayType.getPaytypename())) {
			okStr = "在线支付";
		}
		
		//配送方式
		if(PEISONG_METHOD_ZT.equals(mPayType.getDeliveryWay())){
			oksongStr = "门店提取";
		}
		if(PEISONG_METHOD_KD.equals(mPayType.getDeliveryWay())){
			oksongStr = "快递送货上门";
		}
		
		txt_choose_value.setText(okStr + "\r\n" + oksongStr);
	}

	private void showMoneyYZF() {
		// Adds account money to coupon money: 20 and 19.75 show "-￥39.75".
		txt_money_yizhifu.setText("-￥"+(money_userpay+money_liquan));
	}
	
	/**
	 * 显示身份认证信息
	 * @param content
	 */
	private void showAuthenDialog(String content){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.authen_dialog);
    	
    	View view = getLayoutInflater().inflate(R.layout.dlg_authenuserid, null);
    	
    	// Uses the server text unless it is null or the literal "null", in which case a fixed
    	// customs notice is shown; the confirm button only closes the dialog.
    	if(content == null || content.trim().equals("null")){
    		((TextView)view.findViewById(R.id.content)).setText("据《中华人民共和国海关法》规定，对入境商品需要审查收货人身份证信息，请保持收货人和身份证号码一致");
    	}else{
    		((TextView)view.findViewById(R.id.content)).setText(content);
    	}
    	
    	builder.setView(view);
    	
    	final AlertDialog dlg = builder.show();

    	view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			dlg.dismiss();
    		}
    	});
	}
	
	/**
	 * Blocks overlapping verify requests; both presenter callbacks clear it.
	 */
	boolean isAuthenIng;

	private void onAuthenUserIdCard(){

		if(isAuthenIng){
			return;
		}

		isAuthenIng = true;

		// The progress timer is armed before the ID number is checked. The request sends the
		// address's accepter name together with the typed number.
		showProgress(DELAY_TIME);

		String cardcode = user_idnum.getText().toString().trim();
		if (cardcode == null || cardcode.trim().equals("")) {
			ToastUtil.alert(this, "请输入身份证号码再提交.");
			return;
		}

		try {
			JSONObject object = new JSONObject();

			object.put("cuscode", cusCode);
			object.put("Name", mCurrentAddress.getAccepterName());
			object.put("IDCard", cardcode);
			object.put("EncryptCusCode", encryptCusCode);

			mOrderSettlementPresenter.authenUserIdcard(this,object.toString());

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

	public void onAuthenSuccess(){
		isAuthenIng = false;
		updateAuthenBtnStatus(null,true);
		hideProgress();
		// With IsRealNameAuth cleared, the next showAuthenticationLayout call hides the panel.
		mCurrentAddress.setIsRealNameAuth(0);
	}

	public void onAuthenFail(){
		// Leaves the button as it is, so a failed check can be retried.
		isAuthenIng = false;
		hideProgress();
	}

	/**
	 * 跳转礼券激活界面
	 */
	private void callCouponActivity() {
		// The coupon screen gets the total after discounts and account money but before coupons,
		// together with the current selection and the cart groups.
		float countMoneyWithoutLqAndUser = countMoneyWithoutLqAndUser();

		Activity_Coupons.launche(this, mOrderSettlementAnalysis.acctLqListNew,
				countMoneyWithoutLqAndUser, mCouponCheckBoxMap, mOrderSettlementAnalysis.getCartGroup()
				.getCartInfoGroup());
	}

	private void setOrderCusCodeInfo(JSONObject orderObject) {
		try {
			// Adds the customer code pair to the top level of the body, as the other requests do.
			orderObject.put("EncryptCusCode", encryptCusCode);
			orderObject.put("CusCode", cusCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setOrderUserInfo(JSONObject orderformbean){
		try {

			// cartType is always 11. invoice_k is "2" for either invoice type and "0" for none.
			// Company invoices add the title and the taxpayer number, and personal ones add the
			// title, or the user name when the title is null.
			orderformbean.put("cartType", Integer.parseInt("11"));
			orderformbean.put("cusCode", cusCode);
			orderformbean.put("cusName", username);
			orderformbean.put("iP", Tools.getLocalIpAddress(this));
			if(!"0".equals(invoiceBillType)){
				orderformbean.put("invoice_k","2");
			}else{
				orderformbean.put("invoice_k","0");
			}
			
			if("2".equals(invoiceBillType)){
				orderformbean.put("title", invoicetTitle);
				orderformbean.put("InvOrder", mInvCompanyCodeContent);//纳税人识别码
			}
			
			if("1".equals(invoiceBillType)){//如果是个人发票
				
				if (invoicetTitle != null) {
					orderformbean.put("title", invoicetTitle);
				} else {
					orderformbean.put("title", username);
				}
			}
			
			// Email, content and rioTitle are sent for every invoice type; org.json drops a key
			// whose value is null.
			orderformbean.put("Email", invoicetEmail);
			
			orderformbean.put("rioTitle", invoiceBillType);
			
			orderformbean.put("sectinvoicecontent", invoiceProducttypename);
			orderformbean.put("isAllowSplit", 0);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setOrderPaytypeInfo(JSONObject orderformbean){
		try {
			if(mPayType == null){
				ToastUtil.alert(this, "请先选择配送方式");
			}
			// Express delivery sends isOfflineSend "0". Any other delivery sends "1", plus the
			// shop code when isCanSince has stored a shop.
			if (PEISONG_METHOD_KD.equals(mPayType.getDeliveryWay())) {
				orderformbean.put("isOfflineSend", "0");

			} else {
				orderformbean.put("isOfflineSend", "1");
				if (mShopInfo != null) {
					orderformbean.put("OfflineShopCode",
							mShopInfo.getShopCode());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 配送信息: isOfflineSend=0及id;isOfflineSend=1和OfflineShopCode=门店编号
	 * 没有门店数据
	 * isOfflineSend=1且OfflineShopCode=null
	 */
	private String pkgOrderData() {
		try {
			// Returns the full submit body, or null after a toast for a missing address, a pending
			// real-name check, COD under 15, or a refused mix of shipper and country. The body
			// nests orderform and address, with the customer codes at the top level.
			if (mCurrentAddress == null) {
				ToastUtil.alert(this, "收货地址不能为空哦");
				return null;
			}
			// A cross-border order whose address still needs real-name verification is refused.
			// The verify success callback clears the address's IsRealNameAuth, so this check
			// passes once the ID card is verified.
			if(isContainOverseaProduct && mCurrentAddress.getIsRealNameAuth() == 1){
				ToastUtil.alert(this, "此订单包含全球购商品，需要先进行身份认证才能提交订单。");
				return null;
			}
			
			JSONObject data = new JSONObject();
			Gson gson = new Gson();
			JSONObject orderformbean = new JSONObject();

			setOrderUserInfo(orderformbean);
			setOrderPaytypeInfo(orderformbean);

			orderformbean.put("isQuestion", 0);
			orderformbean.put("mobilePhone", mCurrentAddress.getMobile());

			gson = new Gson();
			float countNeedPayMoney = countNeedPayMoney();

			// Pay types are sent only when something is left to pay; an order of 80 covered by 50
			// of account money and 30 of coupons sends none.
			if (countNeedPayMoney > 0) {// 需要支付才添加数据
				String paytypeCode = null;

				if (PAY_MEDTHOD_ZXZF.equals(mPayType.getPaytypename())) {
					paytypeCode = "ALIPAYAPP";
				}
				if (PAY_MEDTHOD_HDFK.equals(mPayType.getPaytypename())) {
					// 12.5 left to pay refuses cash on delivery, while 15 is accepted.
					if(countNeedPayMoney < 15){
						ToastUtil.alert(this, "您的订单支付金额小于15元，不支持货到付款哦..");
						return null;
					}
					//真钱 此处写死为COD
					if (PAY_MEDHOD_XJ.equals(mPayType.getPaytype())) {
						paytypeCode = "COD";
					}
					//刷卡
					if (PAY_MEDTHOD_SK.equals(mPayType.getPaytype())) {
						paytypeCode = "MOVEPOS";
					}
				}
				
				ArrayList<ShoppingCartInfo> cartInfoGroupNew = mOrderSettlementAnalysis.getCartGroup().getCartInfoGroup();
				
				/**
				 * 向服务器发送数据如果有非梦芭莎的商品且国外地址则不予发送
				 */
				boolean isOther = false;
				// Any group whose shipper code is not "000001" marks the order as mixed.
				for (ShoppingCartInfo shoppingCartInfo : cartInfoGroupNew) {
					
					if (!"000001".equals(shoppingCartInfo.getShipperCode())) {
						isOther = true;
						break;
					}
				}
				
				// A mixed order is refused when the address's country code is anything other than
				// "099".
				if (!"099".equals(mCurrentAddress.getCountryCode()) && isOther) {
					Toast.makeText(this, "订单中包含非梦芭莎发货的商品，不支持国外地址！", Toast.LENGTH_LONG).show();
					return null;
				}
				
				List<OrderPayType> payTypeList = new ArrayList<OrderPayType>();
				
				// One entry per cart group, each with the same pay code and its own group's
				// shipper code.
				for (ShoppingCartInfo shoppingCartInfo : cartInfoGroupNew) {
					OrderPayType orderPayType = new OrderPayType();
					
					orderPayType.payType = paytypeCode;
					orderPayType.shipperCode = shoppingCartInfo.getShipperCode();
					
					payTypeList.add(orderPayType);
				}
				
				orderformbean.put("payTypes", new JSONArray(gson.toJson(payTypeList, new TypeToken<ArrayList<OrderPayType>>(){}.getType())));
			}

			List<AccountsItem> accounts = new ArrayList<AccountsItem>();
			
			// Account money is charged to the first cash account, the same one whose balance
			// showMoneyStatics displays.
			if (money_userpay > 0) {
				AccountsItem accountsItem = new AccountsItem();
				accountsItem.acctID = mOrderSettlementAnalysis.acctCashListNew.get(0).ID;
				accountsItem.acctType = "Cash";
				accountsItem.payTypeCode = mOrderSettlementAnalysis.acctCashListNew.get(0).PayTypeCode;
				accountsItem.useAmount = money_userpay;	//使用对账户预账AcctCashBal金额 
				
				accounts.add(accountsItem);
			}
			if (mCouponCheckBoxMap != null) {
				
				// Each selected coupon becomes an "Lq" account line carrying its own amount and
				// pay type code.
				for (Integer key : mCouponCheckBoxMap.keySet()) {
					AcctLqItemNew value = mCouponCheckBoxMap.get(key);
					
					AccountsItem accountsItem = new AccountsItem();
					accountsItem.acctID = value.getID();
					accountsItem.acctType = "Lq";
					accountsItem.useAmount = value.getUseAmount();
					accountsItem.payTypeCode = value.getPayTypeCode();
					
					accounts.add(accountsItem);
				}
			}
			// The accounts array is left out when nothing is drawn from account money or coupons.
			if( accounts.size() > 0 ){
				orderformbean.put( "accounts" , new JSONArray(gson.toJson(accounts, new TypeToken<ArrayList<AccountsItem>>(){}.getType())));
			}
			orderformbean.put("AppChannel", ChannelUtil.getChannelID(this));
			data.put("orderform", orderformbean);
			data.put("address", pkgAddressData());
			setOrderCusCodeInfo(data);	//设置编码用户信息

			return data.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void onSubmit() {		//点击提交订单按钮

		if(isProcessing){	//提交订单中 按钮无效
			return;
		}
		isProcessing = true;

		String pkgOrderData = pkgOrderData();

		if( pkgOrderData == null ){
			isProcessing = false;
			return ;
		}

		// Progress is armed only after the body has been built, so the check toasts come before
		// any dialog.
		showProgress(DELAY_TIME);

		mOrderSettlementPresenter.submitOrder(this,pkgOrderData);
	}

	private void callSubmitResultActivity( boolean isSussess ,String orderid ){
		// Closes the cart screen first, then opens the result screen and finishes this one.
		sendCloseCarAction();

		ShowPayResult.launch( this , isSussess , orderid);

		finish();
	}

	private void sendCloseCarAction() {
		/**
		 * 发送关闭购物车Activtiy通知 并且显示
		 */
		ShoppingCarActivityV2.sendClostAction(this);
	}

	public void onSubmitOrderSuccess(String msg){
		hideProgress();
		isProcessing = false;

		// An order with nothing left to pay, or one paid on delivery, goes straight to the success
		// screen with msg as the order id. Otherwise msg must hold the order code for the cashier,
		// and a blank one sends the user to the order list instead.
		if( countNeedPayMoney() == 0 || PAY_MEDTHOD_HDFK.equals( mPayType.getPaytypename() ) ){//不需要从网络返回结果 就判断成功
			callSubmitResultActivity(true,msg);
		}else{
			if(msg == null || msg.trim().equals("")){
				ToastUtil.alert(this, "订单已提交，但未正常返回订单id，正前往订单列表，您可以再继续支付订单..");
				MyOrderActivity.launch(this,0);
				finish();
				return;
			}
			//	提交成功之后 直接跳转支付逻辑
			pref.edit().putInt( "shopcartnum" , 0 ).commit();

			Intent data = new Intent() ;

			SharedPreferences sp = getSharedPreferences("system", MODE_PRIVATE);
			// isnew is "1" when the stored "current_date" equals the date string from
			// Tools.getNowDate, and "0" otherwise, including when the stored value is the default
			// "0".
			String currentDate = sp.getString("current_date", "0");
			String nowDate= Tools.getNowDate();

			if (currentDate.equals(nowDate)) {
				isnew ="1";
			}else {
				isnew ="0";
				
			}
			storedFirstOrder= sp.getString("is_first_order", "0");
			
			// Only the exact stored value "notfirst" gives "0"; anything else, the default
			// included, gives "1".
			if ("notfirst".equals(storedFirstOrder)){
				isfirstorder = "0";
			}else {
				
				isfirstorder = "1";
			}
			data.putExtra("orderCode" ,msg);
			data.putExtra("price" ,countNeedPayMoney()+"");
			data.putExtra("isnew" ,isnew);
			data.putExtra("isfirstorder" ,isfirstorder);//0是第一次登录并且有过订单  1是第一次登录并且没有订单
			data.putExtra("paytypecode" ,"ALIPAYAPP");
			try {
				// Takes the style name of the first product in the first group; if either list is
				// empty or null, the catch leaves this extra unset.
				String productName = mOrderSettlementAnalysis.getCartGroup().getCartInfoGroup().get(0).getProductCartItems().get(0).getStyleName();
				data.putExtra("anyone_productname" ,productName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			data.setClass(this, CashierActivity.class) ;

			startActivityForResult( data , 0 ) ;
			// The purchase is logged and the cart closed after the cashier starts, and then this
			// screen finishes.
			PurchaseRecord();

			sendCloseCarAction();

			finish();

		}
	}

	public void onSubmitOrderFail(String msg){
		hideProgress();

		if (msg!=null) {
			ToastUtil.alert(this, msg);
		}

		// Releases the submit button so the user can try again.
		isProcessing = false;
	}

	protected void PurchaseRecord() {

		// Logs the purchase from the loaded analysis.
		SaveAppLog.orderPurchaseRecord(this, mOrderSettlementAnalysis);
	}

	/**
	 * 配送方式和支付方式跳转
	 */
	private void callPayMethod() {
		// Does nothing before the first load. Otherwise it passes the current choice and the COD,
		// POS and pickup permissions, with the pickup shop only when pickup is allowed.
		if(mOrderSettlementAnalysis == null)
			return;
		boolean isCanSince = isCanSince();
		
		int isCanCod = mOrderSettlementAnalysis.getIsCanCod();
		
		int isCanPos = mOrderSettlementAnalysis.getIsCanPos();
		
		if (!isCanSince) {
			 
			SelectPayWay.launche2(this, null, mPayType,isCanCod,isCanSince,isCanPos);
		}else {
			
			SelectPayWay.launche2(this, mShopInfo, mPayType,isCanCod,isCanSince,isCanPos);
		}
		

	}

	/**
	 * @return 是否所有的都是梦芭莎发货
	 */
	private boolean isCanSince() {
		
		// Pickup is allowed only when every submittable group ships under the shipper name literal
		// below and the order lists at least one shop; groups that cannot submit are ignored. When
		// it succeeds, it stores the first shop in mShopInfo.
		ArrayList<ShoppingCartInfo> cartInfoGroup = this.mOrderSettlementAnalysis.getCartGroup().getCartInfoGroup();
		
		if (cartInfoGroup == null || cartInfoGroup.size() <= 0)
			return false;
		
		for (int i = 0; i < cartInfoGroup.size(); i++) {
			
			if (cartInfoGroup.get(i).isCanSubmit() && !"梦芭莎".equals(cartInfoGroup.get(i).getFreePromote().getShipperName())) {
				return false;
			}
		}
		
		ArrayList<ShopInfo> shopList = mOrderSettlementAnalysis.getShopList();

		if (shopList == null || shopList.size() == 0) {
			return false;
		}
		
		mShopInfo = shopList.get(0);
		return true;
	}

	private void switchAddress() {
		// Opens the address manager with the current address's id, or -1 when there is no address.
		NewMoreAddressManagerActivity.launch(this, mCurrentAddress == null ? -1
				: mCurrentAddress.getID().longValue(), 0, false);// 跳转到地址管理界面
	}

	private void addAddress() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("getAddress", "getAddress");
		resultIntent.setClass(this, Activity_Select_Address.class);// 选择行政区域
		// Uses request code 0, whose result onActivityResult treats as a picked address.
		startActivityForResult(resultIntent, 0);

	}

	private void initUserInfo() {
		/**
		 * 从本地缓存获取用户信息
		 */
		getSharedPreferences("system", MODE_PRIVATE);
		pref = getSharedPreferences("user", Context.MODE_PRIVATE);

		// A blank grade becomes "0". A missing customer code sends the user to login and finishes
		// this screen without loading the order.
		username = pref.getString("username", "");
		cusGrade = pref.getString("cusgradeID", "0");
		cusCode = pref.getString("u_cuscode", "");
		encryptCusCode = pref.getString("u_cusdes", "");

		if (StringUtils.isNullOrBlank(cusGrade))// 用户级别为空 则置会员
			cusGrade = "0";
		
		if (cusCode == null || "".equals(cusCode)) {
			Intent intent = new Intent();
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		loadOrderInfo();
	}

	private void loadOrderInfo() {

		try {
			showProgress(DELAY_TIME);
			// The body holds a data object with the customer code, the grade and cart type "11",
			// repeats the customer codes at the top level, and adds the address only when one is
			// chosen. The presenter answers through onLoadOrderSuccess or onLoadOrderFaile.
			JSONObject dataObj = new JSONObject();
			JSONObject object = new JSONObject();
			dataObj.put("CusCode", cusCode);
			dataObj.put("CusGradeId", cusGrade);
			dataObj.put("CartType", "11");
			object.put("data", dataObj);
			object.put("CusCode", cusCode);
			object.put("EncryptCusCode", encryptCusCode);
			
			if(mCurrentAddress != null){
				object.put("address", pkgAddressData());
			}
			
			mOrderSettlementPresenter.loadOrderInfo(this,object.toString());

		} catch (Exception e) {

		}
	}

	private JSONObject pkgAddressData() {
		// Copies the address fields under the capitalised keys the requests use; it returns null
		// when there is no address or a put throws.
		if (mCurrentAddress == null) {
			return null;
		}
		JSONObject addressObj = new JSONObject();
		try {
			addressObj.put("AccepterName", mCurrentAddress.getAccepterName());
			addressObj.put("Address", mCurrentAddress.getAddress());
			addressObj.put("City", mCurrentAddress.getCity());
			addressObj.put("CityCode", mCurrentAddress.getCityCode());
			addressObj.put("Country", mCurrentAddress.getCountry());
			addressObj.put("CountryCode", mCurrentAddress.getCountryCode());
			addressObj.put("CtType", mCurrentAddress.getCtType());
			addressObj.put("CusCode", mCurrentAddress.getCusCode());
			addressObj.put("District", mCurrentAddress.getDistrict());
			addressObj.put("Email", mCurrentAddress.getEmail());
			addressObj.put("ID", mCurrentAddress.getID());
			addressObj.put("IsDefault", mCurrentAddress.getIsDefault());
			addressObj.put("Mobile", mCurrentAddress.getMobile());
			addressObj.put("PostCode", mCurrentAddress.getPostCode());
			addressObj.put("Province", mCurrentAddress.getProvince());
			addressObj.put("ProvinceCode", mCurrentAddress.getProvinceCode());
			addressObj.put("DistrictCode", mCurrentAddress.getDistrictCode());
			return addressObj;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void showOrder() {

		/**
		 * 初始化各种显示状态
		 */
		showAddressLayout();
		// Order matters here. The address is read first because the real-name panel inside the
		// product list needs it. The list sets the oversea flag before showInvoice reads it, and
		// showMoneyStatics fills the money fields before showMoneyYZF uses them.
		showProductList();
		showMoneyStatics();
		showTicketData();
		showInvoice();
		showMoneyYZF();
		showZhekouYouhui();
	}

	/**
	 * Taxpayer number from the invoice editor, sent and shown only for company invoices.
	 */
	private String mInvCompanyCodeContent;
	/**
	 * Grade "16" hides the invoice row. Oversea carts get fixed text in an unclickable row.
	 * Otherwise type "2" shows the email, company title, taxpayer number and content, and any
	 * other non-"0" type shows the personal form.
	 */
	private void showInvoice() {
		/**
		 * 先做基础显示 直接根据 cusGrade
		 */
		if( cusGrade.equals("16") ){
			layout_invoice.setVisibility( View.GONE ) ;
			return ;
		}
		
		TextView showInvoiceTv = ((TextView) layout_invoice.findViewById(R.id.txt_option_value));
		if(isContainOverseaProduct){
			showInvoiceTv.setText("全球购商品不提供发票");
			showInvoiceTv.setTextColor(getResources().getColor( R.color.c5 ));
			layout_invoice.setClickable(false);
			return;
		}
		if (invoiceBillType == null || invoiceBillType.equals("0")) {
			showInvoiceTv.setText("不开发票");
		} else{//有发票显示的格式不一样.
			
			if (invoiceBillType.equals("2")) {
				showInvoiceTv.setText("收件人邮箱-" + invoicetEmail + "\r\n" + "发票抬头-公司  " + invoicetTitle + "\r\n" +"纳税人识别号-" +mInvCompanyCodeContent + "\r\n" + "发票内容-" + invoiceProducttypename);
				
			} else {
				showInvoiceTv.setText("收件人邮箱-" + invoicetEmail + "\r\n" + "发票抬头-个人  " + invoicetTitle + "\r\n" + "发票内容-" + invoiceProducttypename);
			}
		}

	}

	private void callInvoice() {

		EditBillActivity.launche(this, invoiceProducttypename, invoiceBillType,
				invoicetTitle, invoicetEmail,mInvCompanyCodeContent);

	}

	private void callInputUserMoneyActivity() {

		// Passes the account balance and the amount due before account money is applied.
		InputOrderUserMoneyActivity.launche(this, money_zhanghuyue,
				countNeedInputMoney());

	}

	private void showMoneyStatics() {
		goods_count = (TextView) findViewById(R.id.goods_count);
		value_money_total = (TextView) findViewById(R.id.value_money_total);

		// The goods total is the group total minus product discounts, so 300 and 20 give
		// "￥280.00". The discount line sums the grade, promotion and coupon discounts. Freight is
		// printed without formatting, as in "+￥10.0".
		DecimalFormat df = new DecimalFormat("######0.00");
		
		if (mOrderSettlementAnalysis.acctCashListNew!= null && mOrderSettlementAnalysis.acctCashListNew.size() > 0) {
			
			String balanceText = df.format(mOrderSettlementAnalysis.acctCashListNew.get(0).AcctCashBal);
			money_zhanghuyue = mOrderSettlementAnalysis.acctCashListNew.get(0).AcctCashBal;
			value_zhanghuyue.setText("您的账户余额："+balanceText);
		} else {
			money_zhanghuyue = 0;
			value_zhanghuyue.setText("您的账户余额：0");
		}

		// 商品总数
		int groupCartCount = (int) mOrderSettlementAnalysis.getCartGroup()
				.getGroupCartCount();
		goods_count.setText("共" + groupCartCount + "件商品");
		
		money_shangpinzonge = (float) (mOrderSettlementAnalysis.getCartGroup()
				.getGroupTotalAmount() - mOrderSettlementAnalysis.getCartGroup()
				.getGroupProductDisAmount());
		
		// 获取商品总额
		String totalText = df.format(money_shangpinzonge);
		value_money_total.setText("￥" + totalText);

		// 配送费用

		money_peisongfei = (float) mOrderSettlementAnalysis.getCartGroup()
				.getGroupFeeAmount();

		((TextView) layout_expense_freight.findViewById(R.id.txt_option_value))
				.setText("+￥" + money_peisongfei);

		// 折扣优惠

		money_zhekou = (float) (mOrderSettlementAnalysis.getCartGroup()
				.getGroupGradeDisAmount()
				+ mOrderSettlementAnalysis.getCartGroup().getGroupPromotionDisAmount()
				+ mOrderSettlementAnalysis.getCartGroup().getGroupCouponDisAmount());
		((TextView) layout_expense_discount.findViewById(R.id.txt_option_value))
				.setText("-￥" + df.format(money_zhekou));

		showNeedPayMoney();

	}

	private void showNeedPayMoney() {

		/**
		 * 这个是显示的金额 需要前三个金额计算
		 */
		txt_money_total.setText("需要支付金额：￥"+countNeedPayMoney());
	}

	public float countNeedInputMoney() {

		// Amount due before account money: goods plus freight minus discount and coupons, rounded
		// half-up to cents, so 280 + 10 − 15 − 19.75 gives 255.25.
		float countTotal = (money_shangpinzonge + money_peisongfei
				- money_zhekou- money_liquan) ;

		return new BigDecimal(countTotal).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();

	}

	public float countNeedPayMoney() {

		// Amount left to pay, the same sum with account money also taken off: 280 + 10 − 15 − 50 −
		// 19.75 gives 205.25. BigDecimal keeps the float's exact binary value, and rounding to
		// cents removes noise such as 205.24998.
		float countTotal = (money_shangpinzonge + money_peisongfei
				- money_zhekou - money_userpay - money_liquan);

		return new BigDecimal(countTotal).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();

	}

	public float countMoneyWithoutLqAndUser() {
		// The same sum with account money taken off but coupons left in; it is handed to the
		// coupon screen.
		float countTotal = (money_shangpinzonge + money_peisongfei
				- money_zhekou - money_userpay);
		return new BigDecimal(countTotal).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
	}

	private void showTicketData() {
		// Shows how many coupons are available, or an activation prompt; the row stays clickable
		// in both cases.
		if (mOrderSettlementAnalysis.acctLqListNew != null
				&& mOrderSettlementAnalysis.acctLqListNew.size() > 0) {
			value_ticket.setText("您当前有"
					+ mOrderSettlementAnalysis.acctLqListNew.size() + "张礼券可使用");
		} else {
			value_ticket.setText("暂无礼券，去激活");
		}
		layout_ticket.setOnClickListener(mOnClickListener);
	}

	public void onLoadOrderSuccess(OrderSettlementAnalysis orderSettlement) {
		// The content layout is shown before the analysis is stored and drawn. hideProgress runs
		// last and sets isLoaded, so the pending ProgressRunnable closes the dialog or never shows
		// it.
		showDataLayout();
		this.mOrderSettlementAnalysis = orderSettlement;
		showOrder();
		hideProgress();
	}
	
	private void showDataLayout(){
		layout_main.setVisibility(View.VISIBLE);
		layout_null.setVisibility(View.GONE);
	}

	public void onLoadOrderFaile(){
		// A failed load swaps in the empty layout.
		showNull();
		hideProgress();
	}
	
	private void showNull(){
		layout_main.setVisibility(View.GONE);
		layout_null.setVisibility(View.VISIBLE);
	}

	public void showProgress(){
		// The dialog is created once and is not shown while the activity is finishing or, from API
		// 17 on, destroyed; the isDestroyed check is limited to those versions because the method
		// was added there.
		if(mProgressDialog == null){
			mProgressDialog = MyProgressDialog.getInstance(this);
			mProgressDialog.setCancelable(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isDestroyed() || isFinishing()) {
				return;
			}
		}else{
			if(isFinishing()){
				return;
			}
		}

		MyProgressDialog.show(mProgressDialog);
	}

	public void hideProgress(){
		// Marks loading as done before dismissing, so a runnable already posted will not show the
		// dialog again.
		isLoaded = true;

		MyProgressDialog.dismiss(mProgressDialog);
	}

	public void showProgress(long time){

		// Delays the dialog. With 2000 ms, a response after 1500 ms sets isLoaded first, so the
		// runnable finds it true and the dialog never appears; a slower response shows the dialog,
		// which is then rechecked every 500 ms until loading ends.
		isLoaded = false;

		mHandler.postDelayed(new ProgressRunnable(),time);
	}

	private final class ProgressRunnable implements Runnable {
		@Override
		public void run() {
			if(isLoaded){
				hideProgress();
			}else{
				showProgress();
				mHandler.postDelayed(this, 500);
			}
		}
	}

	/**
	 * Serialized by Gson into the "accounts" array, so these field names become the JSON keys in
	 * the request.
	 */
	class AccountsItem{
		
		public float useAmount;
		public String acctType;
		public String payTypeCode;
		public long acctID;
	}

	/**
	 * Serialized into the "payTypes" array, one entry per cart group.
	 */
	class OrderPayType{
		public String shipperCode;
		public String payType;
	}

	/**
	 * Codes compared with PayType's paytypename and paytype values.
	 */
	public static final String PAY_MEDHOD_XJ = "CASH";//现金支付
	public static final String PAY_MEDTHOD_HDFK = "COD";//货到付款
	public static final String PAY_MEDTHOD_SK = "MOVEPOS";// 刷卡
	public static final String PAY_MEDTHOD_ZXZF = "ONLINE";//在线支付
	
	/**
	 * Codes compared with PayType's delivery way.
	 */
	public static final String PEISONG_METHOD_ZT = "0";		//自提
	public static final String PEISONG_METHOD_KD = "1";		//快递

}
