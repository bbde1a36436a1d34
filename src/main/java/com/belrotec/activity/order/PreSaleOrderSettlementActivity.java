/*
 * Shows the confirmation screen for buying one pre-sale item and submits that order.
 * Pull-to-refresh, started once automatically, calls toRequest. Its callback parses the reply into
 * mPreSaleOderEntity, and initData then fills the address, product, deposit and money views from
 * it. The chosen address, the balance amount to use and the notification phone come back through
 * onActivityResult. They are kept in fields that survive later refreshes. Submitting goes from
 * onSubmit to a confirmation popup to toPay, whose callback either opens a result page when the
 * balance covers everything or opens the cashier for the remainder, then finishes.
 */
package com.belrotec.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.PreSaleBusinessManager;
import com.welnetra.parser.OrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.address.Activity_Select_Address;
import com.belrotec.android.activity.member.NewMoreAddressManagerActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.PreSaleCart;
import com.belrotec.android.bll.PreSaleCartItem;
import com.belrotec.android.bll.PreSaleOderEntity;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.ui.newproduct.PreSaleOrderConfirmPopupWindow;
import com.belrotec.utils.Tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSaleOrderSettlementActivity extends BaseBlankActivity implements View.OnClickListener{
	private String user_id;
	private String encryptCusCode;
	private PreSaleOderEntity mPreSaleOderEntity;
	private PreSaleOrderConfirmPopupWindow mPreSaleOrderConfirmPopupWindow;
	/**
	 * Blocks a second toPay while a submit is in flight. It is set before the request and cleared
	 * by the submit callback on failure, on a non-success code and on unparseable JSON.
	 */
	private boolean paySubmitIng = false;
	
	/**
	 * Quantity, ware code and style code come only from the launch intent, and Qty is 0 when the
	 * extra is absent. They feed both the payment query in toRequest and the single order item in
	 * toPay.
	 */
	private int Qty;
	private String Warecode;
	private String StyleCode;
	
	/**
	 * Puts the three values under the same extra keys that onCreate reads back, so renaming a key
	 * here needs the same change there.
	 */
	public static void launche(Context cxt,int Qty,String Warecode,String StyleCode){
		Intent intent=new Intent();
		intent.setClass(cxt, PreSaleOrderSettlementActivity.class);
		intent.putExtra("Qty", Qty);
		intent.putExtra("Warecode", Warecode);
		intent.putExtra("StyleCode",StyleCode);
		cxt.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presale_order_settlement);
		// The customer code and its encoded form from the "user" preferences go into every request
		// this screen sends; each falls back to an empty string when nothing is stored.
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = sp.getString("u_cuscode", "");
		encryptCusCode=sp.getString("u_cusdes","");
		
		Qty=getIntent().getIntExtra("Qty", 0);
		Warecode=getIntent().getStringExtra("Warecode");
		StyleCode=getIntent().getStringExtra("StyleCode");
		
		//标记当前为预售订单
		getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isPreSale", true).commit();						
		initView();
	}

	private ImageView iv_goback;
	private TextView tv_title;
	private ImageView iv_more;

	private LinearLayout layout_main;// 布局模块
	private LinearLayout layout_null;// 布局模块

	private View address_content; // 地址栏目
	private TextView btn_add_address; // 新增地址
	private RelativeLayout layout_null_address; // 新增地址布局
	private LinearLayout layout_product; // 商品模块
	private TextView txt_money_total;
	private TextView btn_submit;
	private TextView dinjin_value;
	private TextView weikuan_value;
	private TextView weikuan_tips;
	private View layout_pay_value; // 余额支付模块
	private RelativeLayout rl_phone;
	private TextView tv_phone;

	private TextView goods_count;
	private TextView value_money_type;
	private TextView value_money_total;

	private View layout_yizhifu; // 已支付模块
	private TextView txt_yizhifu_value; // 使用余额

	private TextView tv_balance_value; // 使用余额

	private PullToRefreshScrollView mPullRefreshScrollView;  //下拉刷新

	/**
	 * Binds views and sets most click targets. The address row and the add-address button get
	 * their listener later, when showAddressContent or showNullAddress makes them visible.
	 */
	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tv_title.setText("确认订单");
		iv_goback.setOnClickListener(this);
		iv_more.setVisibility(View.GONE);

		layout_main = (LinearLayout) findViewById(R.id.layout_main);
		layout_null = (LinearLayout) findViewById(R.id.layout_null);

		// 地址模块
		address_content = findViewById(R.id.address_content);
		btn_add_address = (TextView) findViewById(R.id.btn_add_address);
		layout_null_address = (RelativeLayout) findViewById(R.id.layout_null_address);

		layout_product = (LinearLayout) findViewById(R.id.layout_product);
		txt_money_total = (TextView) findViewById(R.id.txt_money_total);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		dinjin_value=(TextView) findViewById(R.id.dinjin_value);
		weikuan_value=(TextView) findViewById(R.id.weikuan_value);
		weikuan_tips=(TextView) findViewById(R.id.weikuan_tips);

		layout_pay_value = findViewById(R.id.layout_pay_value);
		layout_pay_value.setOnClickListener(this);
		tv_balance_value = (TextView) layout_pay_value
				.findViewById(R.id.tv_balance_value);

		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		rl_phone.setOnClickListener(this);

		goods_count = (TextView) findViewById(R.id.goods_count);
		value_money_type = (TextView) findViewById(R.id.value_money_type);
		value_money_total = (TextView) findViewById(R.id.value_money_total);

		layout_yizhifu = findViewById(R.id.layout_yizhifu);
		txt_yizhifu_value = (TextView) layout_yizhifu
				.findViewById(R.id.txt_yizhifu_value);
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview); 
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);  
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");   
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");   
		
		// After 300 ms the scroll view is put into refreshing state. The refresh listener
		// registered just below is in place by then, so the first payment query runs through
		// toRequest the same way as a manual pull.
		new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
        	  mPullRefreshScrollView.setRefreshing();
          }
        }, 300);  

		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Only a pull that shows the header reloads; the loading labels above are set for
				// the header side only.
				if (refreshView.isHeaderShown()) {
					toRequest();
				} 
			}
		});		
	}

	/**
	 * Both are case labels in onActivityResult, so they must differ from each other and from
	 * InputOrderUserMoneyActivity.REQ_CODE, or the switch will not compile.
	 */
	private static final int CHANGE_ADDRESS_FLAG = 0;
	private static final int CHANGE_PHONE_FLAG = ModifyPresaleNotiyPhoneActivity.REQ_CODE;

	/**
	 * Builds a nested query: queryArgs holds the customer, quantity, ware code and a fixed cart
	 * type, and it is wrapped with the customer code and its encoded form. The reply is handled by
	 * mPreSaleOrderPaymentCallBack.
	 */
	private void toRequest() {
		com.alibaba.fastjson.JSONObject jsOrderPayment = new com.alibaba.fastjson.JSONObject();
		jsOrderPayment.put("Cuscode",user_id);
		jsOrderPayment.put("Qty",Qty);
		jsOrderPayment.put("Warecode", Warecode);
		jsOrderPayment.put("Carttype", "11");
		

		com.alibaba.fastjson.JSONObject jsData = new com.alibaba.fastjson.JSONObject();
		jsData.put("cuscode", user_id);
		jsData.put("encryptCusCode", encryptCusCode);
		jsData.put("queryArgs", jsOrderPayment);
		
		PreSaleBusinessManager.GetPreSaleOrderPayment(this, jsData.toJSONString(),
				mPreSaleOrderPaymentCallBack);
	}

	/**
	 * Handles the payment query reply. Every path first ends the refresh animation. The main
	 * layout appears only when Body.Code is "1" and the parser returns an entity; every other
	 * outcome shows the empty layout.
	 */
	FinalAjaxCallBack mPreSaleOrderPaymentCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable arg0, int arg1, String arg2) {
			super.onFailure(arg0, arg1, arg2);
			mPullRefreshScrollView.onRefreshComplete();
			Toast.makeText(PreSaleOrderSettlementActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
			showNullLayout();
		}

		@Override
		public void onSuccess(String strJson) {
			super.onSuccess(strJson);
			mPullRefreshScrollView.onRefreshComplete();
			try {
				JSONObject mJson = new JSONObject(strJson);
				String messageInfo = mJson.getJSONObject("Body").getString("Message");
				String Code=mJson.getJSONObject("Body").getString("Code");
				if(!mJson.isNull("Body")&&!mJson.getJSONObject("Body").isNull("Code")&&"1".equals(Code)){
					// 服务器处理成功
					mPreSaleOderEntity = OrderParser.parsePreSaleOderEntity(PreSaleOrderSettlementActivity.this, strJson);
					if(mPreSaleOderEntity != null){
						// 初始化数据
						initData();
					}else{
						// 数据为空
						showNullLayout();
					}
				}else{
					// The server message is shown only when it is non-empty and not the literal
					// text "null"; otherwise the generic error string is used.
					if(!TextUtils.isEmpty(messageInfo) && !messageInfo.equals("null")){
						Toast.makeText(PreSaleOrderSettlementActivity.this, messageInfo, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(PreSaleOrderSettlementActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
					}
					showNullLayout();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(PreSaleOrderSettlementActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
				showNullLayout();
			}
		}
	};
	
	/**
	 * Takes the server's default address only when none is set yet, so an address the user picked
	 * survives a refresh. showMoneyStatics sets money_balance. showNeedPayMoney subtracts the
	 * money_userpay already chosen, so a refresh keeps the balance in use.
	 */
	private void initData() {
		if(mCurrentAddress == null){
			mCurrentAddress =	mPreSaleOderEntity.Address;
		}
		
		showDataLayout();
		showAddressLayout();
		showProductList();
		showStepTips();
		showMoneyStatics();
		showTotalCountMoney();
		showNeedPayMoney();

	}
	
	/**
	 * The address that is shown and submitted. When it is null, the add-address prompt is shown
	 * and onSubmit refuses to continue.
	 */
	private Address mCurrentAddress;

	private void showAddressLayout() {
		if (mCurrentAddress == null) {
			showNullAddress();
		} else {
			showAddressContent(mCurrentAddress);
		}
	}

	private void showAddressContent(Address address) {
		address_content.setVisibility(View.VISIBLE);
		layout_null_address.setVisibility(View.GONE);
		((TextView) (address_content.findViewById(R.id.add_name))).setText(address.getAccepterName());
		// Mobile is preferred over phone, and only a mobile also pre-fills the notification phone
		// in tv_phone. The literal text "null" counts as missing.
		if(address.getMobile() != null && !"null".equals(address.getMobile())){
			((TextView) (address_content.findViewById(R.id.add_phone)))
			.setText(address.getMobile());
			tv_phone.setText(address.getMobile());
		}else if (address.getPhone() != null && !"null".equals(address.getPhone())) {
			((TextView) (address_content.findViewById(R.id.add_phone)))
			.setText(address.getPhone());
		}
		((TextView) (address_content.findViewById(R.id.add_address)))
		.setText(address.getProvince() + address.getCity()+ address.getDistrict() + address.getAddress());
		address_content.setOnClickListener(this);
	}

	private void showNullAddress() {
		address_content.setVisibility(View.GONE);
		layout_null_address.setVisibility(View.VISIBLE);
		btn_add_address.setOnClickListener(this);
	}

	/**
	 * 切换地址
	 */
	private void switchAddress() {
		// Opens the address manager with the current address ID, or -1 when no address is set.
		NewMoreAddressManagerActivity.launch(this, mCurrentAddress == null ? -1 : mCurrentAddress.getID(), 0, false);
	}

	/**
	 * Last address returned under CHANGE_ADDRESS_FLAG. A null value there switches the view back
	 * to the add-address prompt.
	 */
	private Address updateAddress;

	/**
	 * 新增地址
	 */
	private void addAddress() {
		Intent intent = new Intent();
		intent.putExtra("getAddress", "getAddress");
		intent.setClass(this, Activity_Select_Address.class);
		// The result comes back under CHANGE_ADDRESS_FLAG, where the address is read as a
		// Serializable from the "bundle" extra.
		startActivityForResult(intent, CHANGE_ADDRESS_FLAG);
	}

	private void callInputUserMoneyActivity() {
		// Passes the balance that showMoneyStatics stored and the order total rounded to cents,
		// which are the two amounts the input screen works with.
		InputOrderUserMoneyActivity.launche(this, money_balance,countNeedInputMoney());
	}

	/********
	 * 更新使用账户余额
	 * 
	 * @param userMoney
	 */
	private void updateShiyongZhanghuyue(float userMoney) {
		// Replaces the balance text written by showMoneyStatics with the amount in use. The float
		// is concatenated unformatted, so 5 shows as "使用5.0元".
		tv_balance_value.setText("使用" + userMoney + "元");
	}

	/**
	 * 显示已使用的余额
	 */
	private void showMoneyYZF() {
		txt_yizhifu_value.setText("-￥" + money_userpay);
	}

	/**
	 * 修改手机号码
	 */
	private void changePhone() {
		Intent intent = new Intent();
		intent.putExtra("phone", tv_phone.getText().toString());
		intent.setClass(this, ModifyPresaleNotiyPhoneActivity.class);
		startActivityForResult(intent, CHANGE_PHONE_FLAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CHANGE_ADDRESS_FLAG:
			if (resultCode == RESULT_OK) {
				// Reads the chosen address from the bundle; a non-null result replaces
				// mCurrentAddress and is redrawn at once.
				updateAddress = (Address) data.getBundleExtra("bundle").getSerializable(Activity_Select_Address.RESULT_OBJ);
				if(updateAddress != null){
					mCurrentAddress = updateAddress;
					showAddressContent(mCurrentAddress);
				}else{
					showNullAddress();
				}
			}
			break;
		case InputOrderUserMoneyActivity.REQ_CODE: // 使用账户余额返回
			if (resultCode == RESULT_OK) {
				 // A missing extra gives 0, which means no balance is used. The three calls that
				 // follow redraw the used amount, the amount still due and the balance row.
				 money_userpay = data.getFloatExtra(InputOrderUserMoneyActivity.USED_USER_MONEY, 0);
				 showMoneyYZF();
				 showNeedPayMoney();
				 updateShiyongZhanghuyue(money_userpay);
			}
			break;
		case CHANGE_PHONE_FLAG:
			if(resultCode == RESULT_OK){
				String phone = data.getStringExtra("phone");
				tv_phone.setText(""+phone);
			}
			
			break;

		default:
			break;
		}
	}
	
	/***
	 * 加载商品列表
	 */
	private void showProductList() {
		// Clears old rows first so that a refresh does not stack duplicates. Each cart item gets
		// its own section, and the cart-level shipper name and delivery fee are repeated in every
		// section.
		layout_product.removeAllViews();
		PreSaleCart data = mPreSaleOderEntity.Cart;
		if (data != null && data.Items.size() > 0) {
			int length = data.Items.size();
			for (int i = 0; i < length; i++) {
				PreSaleCartItem singleEntity = data.Items.get(i);
				LinearLayout itemProduct = (LinearLayout) View.inflate(this,R.layout.layout_product_section_presale_order, null);
				
				((TextView) itemProduct.findViewById(R.id.txt_shipper))
				.setText("发货方:" + data.ShipperName);
				((TextView) itemProduct.findViewById(R.id.txt_postage))
				.setText("配送费：" + data.FeeAmount + " 元");
				
				LinearLayout layout_productlist = (LinearLayout) itemProduct
				.findViewById(R.id.layout_productlist);

				RelativeLayout productSingle = (RelativeLayout) View.inflate(
				this, R.layout.layout_product_item_presale_order, null);
				
				mapProductItem(productSingle, singleEntity);
				layout_productlist.addView(productSingle);
				layout_product.addView(itemProduct);
			}// end for
		}
	}
	
	/**
	 * 匹配商品数据
	 * 
	 * @param view
	 * @param singleEntity
	 */
	private void mapProductItem(RelativeLayout view, PreSaleCartItem singleEntity) {
		((TextView) view.findViewById(R.id.price))
				.setText("￥" + singleEntity.Price);
		((TextView) view.findViewById(R.id.desp)).setText("" + singleEntity.StyleName);
		((TextView) view.findViewById(R.id.txt_color)).setText("" + singleEntity.Color);
		((TextView) view.findViewById(R.id.size)).setText(singleEntity.Size);
		((TextView) view.findViewById(R.id.count)).setText("*" + singleEntity.Qty);
		// The image URL is StylePicPath followed directly by PicUrl, with the default background
		// used as both the loading image and the failure image.
		ImageView logoView = (ImageView) view.findViewById(R.id.logo);
		UILApplication.mFinalBitmap.display(logoView, singleEntity.StylePicPath+singleEntity.PicUrl,
				UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
	}
	
	//设置订单支付流程tips
	private void showStepTips() {
		// Without PreSale data, the deposit, balance-due and payment-start rows keep whatever text
		// the layout gives them.
		if(mPreSaleOderEntity.PreSale != null){
			dinjin_value.setText("￥"+mPreSaleOderEntity.PreSale.TotalDepositAmt);
			weikuan_value.setText("￥"+mPreSaleOderEntity.PreSale.TotalRetainageAmt);
			weikuan_tips.setText(mPreSaleOderEntity.PreSale.RetainagePayStart+"开始支付尾款");
		}
	}
	
	private void showTotalCountMoney() {
		goods_count.setText("共" + mPreSaleOderEntity.TotalQty + "件商品");
		float totalAmount = (mPreSaleOderEntity.TotalAmount);
		// Locale.US keeps a dot as the decimal separator, and the pattern has no grouping, so
		// 1234.5 becomes "1234.50". The submit callback parses this text back after stripping ￥,
		// so it has to stay in this form.
		DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
		String value_money_total_String = df.format(totalAmount);
		value_money_total.setText("￥" + value_money_total_String);
	}
	
	private float money_balance;
	private float money_userpay;
	private void showMoneyStatics() {
		// This format uses the device locale's symbols, unlike showTotalCountMoney. money_balance
		// is what the balance input screen receives as the available amount, and it is 0 when
		// there is no AcctCash.
		DecimalFormat df = new DecimalFormat("######0.00");
		if(mPreSaleOderEntity.AcctCash != null){
			money_balance = mPreSaleOderEntity.AcctCash.AcctCashBal;
			tv_balance_value.setText("您的账户余额："
					+ df.format(mPreSaleOderEntity.AcctCash.AcctCashBal));
		}else{
			money_balance = 0;
			tv_balance_value.setText("您的账户余额：0");
		}
	}

	private void showNeedPayMoney() {
		// Uses countNeedPayMoney, so the text changes whenever money_userpay changes in
		// onActivityResult.
		txt_money_total.setText("需要支付金额：￥" + countNeedPayMoney());
	}
	
	/**
	 * Returns the order total rounded half-up to two decimals, or 0 before any entity has loaded.
	 * Unlike countNeedPayMoney, it does not subtract money_userpay.
	 */
	public float countNeedInputMoney() {
		if(mPreSaleOderEntity==null){
			return 0f;
		}else{
			float money_total = (mPreSaleOderEntity.TotalAmount);
			money_total = new BigDecimal(money_total).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			return money_total;
		}
	}

	/**
	 * Returns the amount left after using the balance. For example, a total of 100.5 with 30 from
	 * the balance gives 70.5. new BigDecimal(float) takes the exact binary value of the float, and
	 * the rounding to cents works on that value.
	 */
	public float countNeedPayMoney() {
		if(mPreSaleOderEntity==null){
			return 0f;
		}
		float money_total = (mPreSaleOderEntity.TotalAmount);
		money_total -= money_userpay;
		money_total = new BigDecimal(money_total).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		return money_total;
	}
	
	private void showDataLayout() {
		layout_main.setVisibility(View.VISIBLE);
		layout_null.setVisibility(View.GONE);
	}

	private void showNullLayout() {
		layout_main.setVisibility(View.GONE);
		layout_null.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// This listener serves both the screen and the confirmation popup. The address row and the
		// add-address button both open the address manager. tv_confirm_pay comes from the popup
		// that onSubmit builds with this activity as its listener.
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.btn_submit:
			onSubmit();
			break;
		case R.id.address_content:
		case R.id.btn_add_address:
			switchAddress();
			break;
		case R.id.layout_pay_value:
			callInputUserMoneyActivity();
			break;
		case R.id.rl_phone:
			changePhone();
			break;
		case R.id.tv_confirm_pay:
			toPay();
			break;

		default:
			break;
		}
	}
	
	/**打包地址信息数据***/
	private com.alibaba.fastjson.JSONObject pkgAddressData(){
		// Returns null when there is no address, but onSubmit already stops before the popup in
		// that case. The keys are the field names the order form sends.
		if(mCurrentAddress==null)
			return null;
		com.alibaba.fastjson.JSONObject mOrderAddress=new com.alibaba.fastjson.JSONObject();
		mOrderAddress.put("ID", mCurrentAddress.getID());
		mOrderAddress.put("CusCode", mCurrentAddress.getCusCode());
		mOrderAddress.put("AccepterName", mCurrentAddress.getAccepterName());
		mOrderAddress.put("CtType", mCurrentAddress.getCtType());
		mOrderAddress.put("CountryCode", mCurrentAddress.getCountryCode());
		mOrderAddress.put("Country", mCurrentAddress.getCountry());
		
		mOrderAddress.put("ProvinceCode", mCurrentAddress.getProvinceCode());
		mOrderAddress.put("Province", mCurrentAddress.getProvince());
		mOrderAddress.put("CityCode", mCurrentAddress.getCityCode());
		mOrderAddress.put("City", mCurrentAddress.getCity());
		mOrderAddress.put("DistrictCode", mCurrentAddress.getDistrictCode());
		mOrderAddress.put("District", mCurrentAddress.getDistrict());
		mOrderAddress.put("Address", mCurrentAddress.getAddress());
		mOrderAddress.put("PostCode", mCurrentAddress.getPostCode());
		mOrderAddress.put("Phone", mCurrentAddress.getPhone());
		mOrderAddress.put("Mobile", mCurrentAddress.getMobile());
		
		return mOrderAddress;
	}
	
	/**
	 * Checks the address and the notification phone before showing the popup. The popup is built
	 * once, reused on later taps and anchored at the bottom of root_layout.
	 */
	private void onSubmit() {
		if(mCurrentAddress == null){
			Toast.makeText(this, "收货地址不能为空哦", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(tv_phone.getText().toString())){
			Toast.makeText(this, "尾款通知手机不能为空哦", Toast.LENGTH_SHORT).show();
			return;
		}
		if(mPreSaleOrderConfirmPopupWindow == null){
			mPreSaleOrderConfirmPopupWindow = new PreSaleOrderConfirmPopupWindow(this, this);
		}
		mPreSaleOrderConfirmPopupWindow.showAtLocation((View) PreSaleOrderSettlementActivity.this.findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示窗口
	}
	
	
	/**
	 * 打包提交数据
	 */
	private void toPay() {
		if(paySubmitIng){
			Toast.makeText(this, "订单正在提交中，请勿重复提交", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// Set before the progress dialog and the request, so taps that arrive while waiting hit
		// the guard above.
		paySubmitIng = true;
		Tools.dialog(PreSaleOrderSettlementActivity.this);
		
		//地址信息
		com.alibaba.fastjson.JSONObject mOrderAddress=pkgAddressData();
		
		//支付方式
		com.alibaba.fastjson.JSONObject mAccount=new com.alibaba.fastjson.JSONObject();
		mAccount.put("PayTypeCode", "ACC");
		// UseAmount is the balance chosen in the input screen, or 0 if none was chosen.
		mAccount.put("UseAmount", money_userpay);
		
		//单个
		com.alibaba.fastjson.JSONObject mOrderItem=new com.alibaba.fastjson.JSONObject();
		mOrderItem.put("WareCode", Warecode);
		mOrderItem.put("StyleCode", StyleCode);
		// The order holds a single item built from the launch values, not from the parsed cart.
		mOrderItem.put("Qty", Qty);
		JSONArray arrayItem=new JSONArray();
		arrayItem.add(mOrderItem);
	
		
		com.alibaba.fastjson.JSONObject mOrderForm=new com.alibaba.fastjson.JSONObject();//订单整体数据对象
		mOrderForm.put("Address", mOrderAddress);
		mOrderForm.put("Account", mAccount);
		mOrderForm.put("OrderSource", "11");
		mOrderForm.put("RetainageMobile",tv_phone.getText().toString());
		mOrderForm.put("Items",arrayItem);
		mOrderForm.put("IP", Tools.getPublicIpAddress(this));
		
		//POST整体数据
		com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
		jsonParam.put("cuscode",user_id);
		jsonParam.put("encryptCusCode", encryptCusCode);
		jsonParam.put("orderForm", mOrderForm);
		
		PreSaleBusinessManager.PreSaleOrderSubmit(PreSaleOrderSettlementActivity.this,
				jsonParam.toJSONString(), mPreSaleOrderSubmitCallBack);
	}
	
	//提交订单后返回
	FinalAjaxCallBack mPreSaleOrderSubmitCallBack = new FinalAjaxCallBack() {
		
		@Override
		public void onFailure(Throwable arg0, int arg1, String arg2) {
			//失败
			super.onFailure(arg0, arg1, arg2);
			// Dismisses the dialog and clears the guard, so the user can tap confirm again.
			Tools.ablishDialog();
			paySubmitIng = false;
			Toast.makeText(PreSaleOrderSettlementActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onSuccess(String strJson) {
			//成功
			super.onSuccess(strJson);
			Tools.ablishDialog();
			try {
				JSONObject mJson = new JSONObject(strJson);
				String messageInfo = mJson.getJSONObject("Body").getString("Message");
				String Code=mJson.getJSONObject("Body").getString("Code");
				final  String data=mJson.getJSONObject("Body").getString("Data");
				
				if(!mJson.isNull("Body")&&!mJson.getJSONObject("Body").isNull("Code")&&"1".equals(Code)){
					//提交成功
					if(!TextUtils.isEmpty(messageInfo) && !messageInfo.equals("null")){
						Toast.makeText(PreSaleOrderSettlementActivity.this, messageInfo,Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(PreSaleOrderSettlementActivity.this,"订单提交成功",Toast.LENGTH_SHORT).show();
					}
					
					if(!TextUtils.isEmpty(data) && !data.equals("null")){
						// Reads the total back from the text that showTotalCountMoney wrote and
						// rounds it to cents. This is the full order amount, before any balance is
						// taken off.
						float payMoney = Float.parseFloat(value_money_total.getText().toString().replace("￥", ""));
						payMoney = new BigDecimal(payMoney).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();	//需要支付
						
						// An exact float match means the balance pays everything. For example, a
						// total of 80.00 with 80.0 used stores the order code and the pre-sale
						// flag in preferences and opens the result page directly.
						if(money_userpay == payMoney){
							//无需第三方支付
							getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("orderCode", data).putBoolean("isPreSale", true).commit();
							ShowPayResult.launch(PreSaleOrderSettlementActivity.this, true, data);
						}else{
							// Only the rest goes to the cashier. For example, a total of 12.50
							// with 5.00 from balance sends 7.5. The difference is rounded to
							// cents before it is passed as text.
							payMoney = new BigDecimal(payMoney - money_userpay).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
							String show_name="预售商品";
							// The cashier title is the first item's style name, with " 等" added
							// when the cart has more than one item. The fixed text stays when cart
							// data is missing.
							if(mPreSaleOderEntity != null && mPreSaleOderEntity.Cart != null && mPreSaleOderEntity.Cart.Items != null){
								if(mPreSaleOderEntity.Cart.Items.size() == 1){
									show_name = mPreSaleOderEntity.Cart.Items.get(0).StyleName;
								}else{
									show_name = mPreSaleOderEntity.Cart.Items.get(0).StyleName + " 等";
								}
							}
							
							CashierActivity.launch(PreSaleOrderSettlementActivity.this, data, payMoney+"", "", "", "ALIPAYAPP", show_name, true,"1");
						}
						
						// The screen closes on both payment paths, but only when the server
						// returned order data.
						finish();
					}
				}else{
					//不成功
					paySubmitIng = false;
					if(!TextUtils.isEmpty(messageInfo) && !messageInfo.equals("null")){
						Toast.makeText(PreSaleOrderSettlementActivity.this, messageInfo, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(PreSaleOrderSettlementActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				paySubmitIng = false;
				Toast.makeText(PreSaleOrderSettlementActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
