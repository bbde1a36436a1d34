/*
 * Screen that lets the user choose a payment mode and then, below it, either a delivery mode or a
 * way to pay on delivery, and returns the choice to the caller. launche2 starts it for a result
 * with shop info, a prior PayType and support flags. onCreate reads those extras in init, binds
 * the views, restores the prior choice in setViewinit, and only then registers listeners. The
 * upper radio group switches between online ("ONLINE") and pay on delivery ("COD"). The lower
 * group's two buttons mean express or store pickup when paying online, and cash or POS when paying
 * on delivery, with SelectPayWayManager restyling them. The confirm button packs payWay,
 * deliveryWay and giveMoneyWay into a PayType stored under the "type" extra and returns it with
 * RESULT_OK.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.bll.ShopInfo;

/**
 * 选择基本界面实现思路：对应的左边radiobutton去控制右边对应的选项是否显示
 */
public class SelectPayWay extends BaseBlankActivity implements View.OnClickListener{

	/**
	 * launche2 passes this to startActivityForResult, so this screen's result reaches the caller
	 * with request code 12.
	 */
	public static final int RREQUEST_CODE=12;
	
	/**
	 * 左边带radioButton的组件，支付方式
	 */
	private RadioGroup mRadioGroup1;

	/**
	 * 右边带radioButton的组件,支持的方式
	 */
	private RadioGroup mRadioGroup2;

	/**
	 * 在线支付按钮
	 */
	private RadioButton online;

	/**
	 * 货到付款支付按钮
	 */
	private RadioButton delivery;

	/**
	 * 快递送货上门按钮
	 */
	private RadioButton express;

	/**
	 * 门店自取按钮
	 */
	private RadioButton shop;

	// 通用
	private Button sure;

	/**
	 * Shown in place of the pay-on-delivery button when isSupportPayOffline is 0.
	 */
	private RelativeLayout noSuppor;
	/**
	 * Shown instead of the POS option when POS is not offered on delivery.
	 */
	private LinearLayout noSupportPos;

	private TextView title_name;
	private ImageView back,more;

	private SelectPayWayManager manager;

	/**
	 * 该商品是否支持货到付款，0为不支持
	 */
	private int  isSupportPayOffline;

	/**
	 * 当前选择的是否是，选择的是否货到付款
	 * 为了传递值
	 */
	private boolean IsDelivery=false;
	
	/**
	 * 当前选择的付款方式
	 */
	private String  payWay="ONLINE";

	/**
	 * 货到付款时的收款方式（现金或POS）
	 */
	private String giveMoneyWay="";

	/**
	 * 支持的送货方式
	 */
	private String deliveryWay="1";
	
	/**
	 * 支付详情
	 */
	private TextView pay_detail;
	
	/**
	 * 发送方式
	 */
	private TextView sendway;

	/**门店信息相关*/
	private RelativeLayout goMap;
	private TextView shopName;
	private TextView shopAddr;
	private TextView shopPhone;

	private String storeName;		//门店名称
	private String storeAddress;	//门店地址
	private String phone;			//门店手机号
	/**
	 * Both coordinates stay 0.0 when the ShopInfo has none, and they are passed to the map screen
	 * as they are.
	 */
	private double longitude;		//经度
	private double latitude;		//纬度

	/**
	 * Launch intent, kept so that setViewinit can read the PayType extra after init has run.
	 */
	private Intent intent;

	/**
	 * mView and mLinearLayout together form the store address section, which is shown only when
	 * paying online with store pickup.
	 */
	private View mView;

	private LinearLayout mLinearLayout;

	/**
	 * Null when no ShopInfo extra was sent; store pickup then stays hidden in online mode.
	 */
	private ShopInfo mShopInfo;

	/**
	 * False hides the store pickup option in online mode, even when shop info is present.
	 */
	private boolean iscanSince;

	/**
	 * Read from the "isSupportPOS" extra and decides whether the POS option appears when paying on
	 * delivery.
	 */
	private int isPos=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_payway);

		manager=new SelectPayWayManager(this);

		// init must run before findViewById, because findViewById reads isSupportPayOffline and
		// the store fields that init fills.
		init();

		findViewById();

		// The prior choice is restored before setOnclik registers the group listeners, so the
		// setChecked calls made here do not run the listener logic.
		setViewinit();

		setOnclik();

	}

	/**
	 * 查找控件ID
	 */
	private void findViewById() {
		back=(ImageView) findViewById(R.id.iv_goback);
		more=(ImageView) findViewById(R.id.iv_more);
		more.setVisibility(View.GONE);

		title_name=(TextView) findViewById(R.id.tv_title);
		title_name.setText("选择支付方式");
		mRadioGroup1=(RadioGroup)findViewById(R.id.radioGroup1);
		mRadioGroup2=(RadioGroup)findViewById(R.id.radioGroup2);
		online=(RadioButton)findViewById(R.id.online);

		delivery=(RadioButton)findViewById(R.id.delivery);
		express=(RadioButton)findViewById(R.id.express);
		shop=(RadioButton)findViewById(R.id.shop);

		noSuppor = (RelativeLayout) findViewById(R.id.no_support_delivery);
		noSupportPos = (LinearLayout) findViewById(R.id.no_support_pos);

		// When the value is 0, which is also the default if the extra is missing, pay on delivery
		// cannot be picked at all.
		if(isSupportPayOffline == 0){
			delivery.setVisibility(View.GONE);
			noSuppor.setVisibility(View.VISIBLE);
		}

		sure=(Button) findViewById(R.id.bt_sure);
		
		pay_detail = (TextView) findViewById(R.id.pay_detail);
		sendway = (TextView) findViewById(R.id.sendway);


		shopName = (TextView) findViewById(R.id.shop_name);
		shopName.setText(storeName);
		shopAddr =(TextView) findViewById(R.id.shop_detail_addr);
		shopPhone = (TextView) findViewById(R.id.phone_num);

		shopName.setText(storeName);
		shopAddr.setText(storeAddress);
		shopPhone.setText(phone);

		mView=findViewById(R.id.mview);
		mLinearLayout=(LinearLayout)findViewById(R.id.shop_addr_layout);

		goMap = (RelativeLayout) findViewById(R.id.go_map);

	}

	private void init() {

		intent = getIntent();
		mShopInfo = (ShopInfo) intent.getSerializableExtra("ShopInfo");

		if(mShopInfo != null){
			storeName = mShopInfo.getShopName();
			storeAddress = mShopInfo.getAddress();
			phone = mShopInfo.getTelephone();

			if(mShopInfo.getLongitude() != null){
				longitude = Double.valueOf(mShopInfo.getLongitude());
			}

			if(mShopInfo.getLatitude() != null){
				latitude = Double.valueOf(mShopInfo.getLatitude());
			}
		}

		// Missing flags default to 0 or false, which hides pay on delivery, store pickup and POS
		// respectively.
		isSupportPayOffline = intent.getIntExtra("isSupportPayOffline", 0);
		iscanSince = intent.getBooleanExtra("iscanSince", false);
		isPos = intent.getIntExtra("isSupportPOS", 0);
	}

    /**
     * 设置view初始化时配送方式的控制
     * 如果传入了PayType，就按其恢复之前的选择
     * 没有，就默认选择
     */
    private void setViewinit() {
    	// Store pickup needs both the iscanSince flag and shop info; if either is missing, its
    	// button is hidden from the start.
    	if(!this.iscanSince || mShopInfo == null){
    		shop.setVisibility(View.GONE);
    	}
    	
    	// Without a prior PayType, the layout's own checked state and the field defaults (ONLINE,
    	// express "1") stand.
    	PayType type=(PayType)intent.getSerializableExtra("PayType");
    	
    	if(type!=null){
			String giveMoneyWay = type.getPaytype();
			String payWay = type.getPaytypename();
			String deliveryWay = type.getDeliveryWay();

			// A null or empty payWay leaves IsDelivery false, so the online branch below is used;
			// any value other than ONLINE counts as pay on delivery.
			if (payWay != null && !payWay.equals("")) {
				this.payWay = payWay;
				if (this.payWay.equals("ONLINE")) {
					IsDelivery = false;
					manager.setOnline(online, delivery);
				} else {
					this.IsDelivery = true;
					manager.setDelivery(online, delivery);
					pay_detail.setText("送货上门后再收款");
					sendway.setText("付款方式");
				}

			}

			if (!IsDelivery) {
				if (deliveryWay != null && !deliveryWay.equals("")) {
					this.deliveryWay = deliveryWay;
					// Only "1" means express; any other non-empty value, such as "0", restores
					// store pickup and shows its address section.
					if (this.deliveryWay.equals("1")) {
						manager.setExpress(express, shop);
					} else {
						manager.setShop(express, shop);
						manager.showView(mView, mLinearLayout);
					}
				}
			} else {
				// When paying on delivery the shop button is reused as the POS option, so here it
				// is visible only when isPos is exactly 1.
				if (isPos == 1) {
					shop.setVisibility(View.VISIBLE);
					noSupportPos.setVisibility(View.GONE);
				} else {
					shop.setVisibility(View.GONE);
					noSupportPos.setVisibility(View.VISIBLE);
				}
				if (giveMoneyWay != null && !giveMoneyWay.equals("")) {
					this.giveMoneyWay = giveMoneyWay;
					// Any non-empty value other than CASH, such as MOVEPOS, restores the POS
					// option.
					if (this.giveMoneyWay.equals("CASH")) {
						manager.setCash(express, shop);
					} else {
						manager.setPOS(express, shop);
					}
				}
			}
		}
    }

	private void setOnclik() {
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		sure.setOnClickListener(this);
		//选择支付方式（在线支付、货到支付）
		mRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(checkedId==online.getId()){
					// IsDelivery is set before the manager calls because their setChecked can fire
					// the lower group's listener, which reads it to decide what the buttons mean.
					IsDelivery=false;
					shop.setVisibility(View.VISIBLE);

                    if(!iscanSince || mShopInfo == null){
						shop.setVisibility(View.GONE);
					}
					noSupportPos.setVisibility(View.GONE);

					manager.setOnline(online,delivery);
					pay_detail.setText("即时到账，支持绝大多数银行借记卡及部分银行信用卡");
					sendway.setText("配送方式");
					payWay = "ONLINE";

					// Restores the last delivery mode kept in deliveryWay; for example, "0"
					// re-checks store pickup and shows the address.
					if(deliveryWay != null){
						if(deliveryWay.equals("1")){
							manager.setExpress(express, shop);
							manager.hideView(mView, mLinearLayout);
						}else {
							manager.setShop(express, shop);
							manager.showView(mView, mLinearLayout);
						}
					}
				}

				if(checkedId==delivery.getId()){
					IsDelivery=true;
					shop.setVisibility(View.VISIBLE);
					noSupportPos.setVisibility(View.GONE);
					// Here only 0 hides the POS option; any other value keeps it visible.
					if(isPos == 0) {
						shop.setVisibility(View.GONE);
						noSupportPos.setVisibility(View.VISIBLE);
					}

					manager.setDelivery(online,delivery);

					//隐藏门店地址
					manager.hideView(mView,mLinearLayout);

					pay_detail.setText("送货上门后再收款");
					sendway.setText("付款方式");
					payWay = "COD";

					// With no earlier collection choice, cash is picked and recorded as the
					// default.
					if(giveMoneyWay != null && !giveMoneyWay.equals("")){
						if(giveMoneyWay.equals("CASH")){
							manager.setCash(express,shop);
						}else {
							manager.setPOS(express,shop);
						}
					}else {
						giveMoneyWay = "CASH";
						manager.setCash(express, shop);
					}
				}
			}
		});

		//根据上面的radioButton的状态，来控制这个radioButton的显示状态
		mRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The same two buttons are read differently in each mode. When paying online,
				// express gives deliveryWay "1" and store pickup gives "0". When paying on
				// delivery, express means CASH and shop means MOVEPOS, both with deliveryWay "1".
				if(!IsDelivery){//在线支付
					if(checkedId==express.getId()){

						manager.setExpress(express, shop);
						//隐藏门店地址
						manager.hideView(mView, mLinearLayout);
						deliveryWay = "1";
						giveMoneyWay = "";
					}

					if(checkedId==shop.getId()){

						manager.setShop(express, shop);
						//显示门店地址
						manager.showView(mView, mLinearLayout);
						deliveryWay = "0";
						giveMoneyWay = "";
					}
				}else {//货到付款
					if(checkedId==express.getId()){
						manager.setCash(express, shop);

						//隐藏门店地址
						manager.hideView(mView, mLinearLayout);
						deliveryWay = "1";
						giveMoneyWay = "CASH";
					}

					if(checkedId==shop.getId()){
						manager.setPOS(express, shop);
						//隐藏门店地址
						manager.hideView(mView, mLinearLayout);
						deliveryWay = "1";
						giveMoneyWay = "MOVEPOS";
					}
				}

			}
		});
		goMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the map screen with the store's name, address, phone and coordinates.
				Intent intent = new Intent(SelectPayWay.this, MBSMapActivity.class);
				intent.putExtra("StoreName", storeName);
				intent.putExtra("StoreAddress", storeAddress);
				intent.putExtra("StorePhone", phone);
				intent.putExtra("Latitude", latitude);
				intent.putExtra("Longitude", longitude);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {


		switch (v.getId()) {
			case R.id.iv_goback:
				this.finish();
				break;
			case R.id.bt_sure:
				// The field that does not apply to the current mode is normalised: online clears
				// giveMoneyWay, and pay on delivery forces deliveryWay to "1". For example, COD
				// with MOVEPOS returns deliveryWay "1".
				if(!IsDelivery){
					this.giveMoneyWay = "";
				}else{
					this.deliveryWay = "1";
				}

				// Packs the three choices; a later launch can pass this PayType to launche2 to
				// restore them.
				PayType type=new PayType(giveMoneyWay,payWay,deliveryWay);
				Intent intent=new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("type", type);
				intent.putExtras(bundle);

				setResult(RESULT_OK, intent);
				finish();
				break;
			default:

				break;
		}

	}

	/**
	 * 启动该Activity的方法
	 * @param context
	 */
	public static void launche2(Context context,ShopInfo shopInfo,PayType paytype,int isSupportPayOffline,boolean iscanSince,int isSupportPOS){

		// context must be an Activity, since it is cast for startActivityForResult. The extra keys
		// set here are the ones that init and setViewinit read.
		Intent intent=new Intent(context,SelectPayWay.class);
		intent.putExtra("isSupportPayOffline", isSupportPayOffline);
		intent.putExtra("iscanSince", iscanSince);
		intent.putExtra("ShopInfo", shopInfo);
		intent.putExtra("PayType", paytype);
		intent.putExtra("isSupportPOS", isSupportPOS);
		((Activity)context).startActivityForResult(intent, RREQUEST_CODE);
	}
}
