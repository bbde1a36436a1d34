/*
 * Shows the micro-distribution home screen: shop banner and info, earnings, order-status badges,
 * team counts, and entries to related screens. Each time the activity resumes and the login check
 * passes, judgeIsJoin asks the server whether the user has joined. A yes runs toRequest; a no
 * opens the open-shop rules screen and finishes this one. toRequest also runs on a pull-down of
 * the scroll view, and on an automatic refresh 300 ms after start when a customer name was passed
 * in. Its callback stores the parsed IndexEntity in mIndexEntity, which the team entries read
 * later, and fills the views.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_My_Product;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_My_Shop;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_Shop_Decorate;
import com.belrotec.activity.MicroDistribution.Order.Activity_MicroDistribution_Order;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.microdistribution.IndexEntity;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MicroDistribution_Main extends BaseActivity implements View.OnClickListener {

	private ImageView iv_goback;
	private ImageView iv_more;
	private TextView tv_title;
	private ImageView shopImage;
	private ImageView shopIcon;
	private TextView shopName;
	private TextView shopDes;
	private TextView wait_earnings;
	private TextView can_withdraw_earnings;
	private RelativeLayout waitPay, waitSend, waitRece, finishTrade;
	private TextView allOrder;
	/**
	 * Scratch holder reused by the index callback for whichever badge it is resizing; it keeps no
	 * state from one badge to the next.
	 */
	private RelativeLayout.LayoutParams mBadgetLayout;
	private RelativeLayout my_earnings_layout;// 我的收益
	private LinearLayout wait_earnings_layout;// 待结算
	private LinearLayout can_withdraw_earnings_layout;// 可提现
	private TextView all_friend, first_firend, second_firend;
	private LinearLayout shopInfo_layout,shop_decorate_layout;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private NewBadgeView badge_waitpay;
	private NewBadgeView badge_waitsend;
	private NewBadgeView badge_waitrece;
	private NewBadgeView badge_finish;
	private LinearLayout all_friend_layout,my_shop_layout;// 全部好友
	private LinearLayout first_firend_layout;// 一级好友
	private LinearLayout second_firend_layout;// 二级好友
	private LinearLayout my_product_layout;// 我的店铺里的我的商品
	private RelativeLayout my_order_layout, my_shop_info_layout, my_team_layout,
			my_qrcode_layout;
	/**
	 * Last parsed index result. It stays null until a DistriIndex reply parses, and the team
	 * entries in onClick check it before use.
	 */
	private IndexEntity mIndexEntity;
	/**
	 * Both are replaced from launch extras in onCreate, and become null when the activity was
	 * started without those extras, since getStringExtra returns null for an absent key.
	 */
	private String headUrl = "";// 用户头像
	private String cusName = "";// 用户名称

	/**
	 * Passes the avatar URL and name as extras. A non-empty name makes initView start a refresh by
	 * itself, and both values are forwarded to the invite-code screen.
	 */
	public static void launche(Context context, String headUrl, String cusName) {
		Intent intent = new Intent();
		intent.setClass(context, Activity_MicroDistribution_Main.class);
		intent.putExtra("headUrl", headUrl);
		intent.putExtra("cusName", cusName);
		context.startActivity(intent);
	}

	/**
	 * Starts without extras, so cusName ends up null and no automatic refresh is scheduled; data
	 * then arrives only through the join check in onResume. The new-task flag lets a Context that
	 * is not an Activity start the screen.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent(context,
				Activity_MicroDistribution_Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_distribution_main);

		// Reads the customer code pair that toRequest sends; onResume reads it again so a login
		// finished in between is picked up.
		SharedPreferences sp = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		user_id = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");

		headUrl = this.getIntent().getStringExtra("headUrl");
		cusName = this.getIntent().getStringExtra("cusName");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The join check runs only after the login check passes, and it repeats on every resume,
		// so coming back from any child screen reloads the data.
		if (this.checkLogin(true)) {
			alreadyLoadData = true;
			SharedPreferences sp = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			user_id = sp.getString("u_cuscode", "");
			encryptCusCode = sp.getString("u_cusdes", "");
			judgeIsJoin(this);
		}
	}

	/**
	 * Sends the codes as returned by Tools rather than the user_id fields; the reply goes to
	 * mJudgeIsJoinCallBack, which decides between loading the index and leaving.
	 */
	private void judgeIsJoin(Context ctx) {
		com.alibaba.fastjson.JSONObject postjson = new com.alibaba.fastjson.JSONObject();
		postjson.put("cusCode", Tools.getCuscode(ctx));
		postjson.put("EncryptCusCode", Tools.getEnCuscode(ctx));
		MicroDistributionBusinessManager.IsDistribution(ctx,
				postjson.toJSONString(), new mJudgeIsJoinCallBack(ctx));
	}

	private void initView() {
		iv_goback = (ImageView) this.findViewById(R.id.iv_goback);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		iv_more = (ImageView) this.findViewById(R.id.iv_more);
		iv_goback.setOnClickListener(this);
		tv_title.setText(R.string.micro_distribution);
		// Only the back button in the title bar is wired; the more button is hidden.
		iv_more.setVisibility(View.GONE);
		
		shopInfo_layout = (LinearLayout) this.findViewById(R.id.shopInfo_layout);
		shopImage = (ImageView) this.findViewById(R.id.shopImage);
		shopIcon = (ImageView) this.findViewById(R.id.shopIcon);
		shopName = (TextView) this.findViewById(R.id.shopName);
		shopDes = (TextView) this.findViewById(R.id.shopDes);

		my_earnings_layout = (RelativeLayout) this
				.findViewById(R.id.my_earnings_layout);
		wait_earnings_layout = (LinearLayout) this
				.findViewById(R.id.wait_earnings_layout);
		wait_earnings = (TextView) this.findViewById(R.id.wait_earnings);
		can_withdraw_earnings_layout = (LinearLayout) this
				.findViewById(R.id.can_withdraw_earnings_layout);
		can_withdraw_earnings = (TextView) this
				.findViewById(R.id.can_withdraw_earnings);
		my_earnings_layout.setOnClickListener(this);
		wait_earnings_layout.setOnClickListener(this);
		can_withdraw_earnings_layout.setOnClickListener(this);

		my_qrcode_layout = (RelativeLayout) this
				.findViewById(R.id.my_qrcode_layout);
		my_qrcode_layout.setOnClickListener(this);

		my_order_layout = (RelativeLayout) this
				.findViewById(R.id.my_order_layout);
		allOrder = (TextView) this.findViewById(R.id.allOrder);
		waitPay = (RelativeLayout) this.findViewById(R.id.waitPay);
		waitSend = (RelativeLayout) this.findViewById(R.id.waitSend);
		waitRece = (RelativeLayout) this.findViewById(R.id.waitRece);
		finishTrade = (RelativeLayout) this.findViewById(R.id.finishTrade);
		badge_waitpay = (NewBadgeView) this.findViewById(R.id.badge_waitpay);
		badge_waitsend = (NewBadgeView) this.findViewById(R.id.badge_waitsend);
		badge_waitrece = (NewBadgeView) this.findViewById(R.id.badge_waitrece);
		badge_finish = (NewBadgeView) this.findViewById(R.id.badge_finish);
		my_order_layout.setOnClickListener(this);
		waitPay.setOnClickListener(this);
		waitSend.setOnClickListener(this);
		waitRece.setOnClickListener(this);
		finishTrade.setOnClickListener(this);

		my_team_layout = (RelativeLayout) this
				.findViewById(R.id.my_team_layout);
		all_friend = (TextView) this.findViewById(R.id.all_friend);
		first_firend = (TextView) this.findViewById(R.id.first_firend);
		second_firend = (TextView) this.findViewById(R.id.second_firend);
		all_friend_layout = (LinearLayout) this
				.findViewById(R.id.all_friend_layout);
		first_firend_layout = (LinearLayout) this
				.findViewById(R.id.first_firend_layout);
		second_firend_layout = (LinearLayout) this
				.findViewById(R.id.second_firend_layout);
		all_friend_layout.setOnClickListener(this);
		first_firend_layout.setOnClickListener(this);
		second_firend_layout.setOnClickListener(this);

		my_shop_info_layout = (RelativeLayout) this
				.findViewById(R.id.my_shop_info_layout);
		my_shop_layout = (LinearLayout) this.findViewById(R.id.my_shop_layout);
		shop_decorate_layout = (LinearLayout) this.findViewById(R.id.shop_decorate_layout);
		my_product_layout = (LinearLayout) this.findViewById(R.id.my_product_layout);
		my_shop_layout.setOnClickListener(this);
		shop_decorate_layout.setOnClickListener(this);
		my_product_layout.setOnClickListener(this);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// The proxy taken with (true, false) styles the header and the one taken with (false,
		// true) styles the footer; pull-down is the mode set here.
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setPullLabel(
						getString(R.string.xia_la_shua_xin));
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(getString(R.string.now_is_loadding));
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(getString(R.string.fang_kai_shua_xin));

		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setPullLabel(getString(R.string.pull_load_more));
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(getString(R.string.data_is_loading));
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getString(R.string.release_load_more));

		// With a name passed in, a refresh is started after 300 ms. setRefreshing makes the
		// library call the refresh listener, which is attached just below, so the listener is in
		// place when the delayed runnable fires and toRequest runs.
		if (!TextUtils.isEmpty(cusName)) {
			alreadyLoadData = true;
			// 刷新控件触发刷新效果
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullRefreshScrollView.setRefreshing();
				}
			}, 300);
		}

		// 下拉刷新
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						// Only a header pull sends the request, so a refresh that starts from the
						// footer does nothing.
						if (refreshView.isHeaderShown()) {
							toRequest();
						}
					}
				});
	}

	/**
	 * Builds the index request from the fields filled from preferences, with a fixed platform
	 * value; the reply goes to mDistriIndexCallBack.
	 */
	private void toRequest() {
		com.alibaba.fastjson.JSONObject postjson = new com.alibaba.fastjson.JSONObject();
		postjson.put("cusCode", user_id);
		postjson.put("EncryptCusCode", encryptCusCode);
		postjson.put("platform",11);
		MicroDistributionBusinessManager.DistriIndex(Activity_MicroDistribution_Main.this,
				postjson.toJSONString(), mDistriIndexCallBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			this.finish();
			break;

		// All three earnings entries open the same earnings screen with no extras.
		case R.id.my_earnings_layout:// 我的收益
			Intent intent = new Intent(Activity_MicroDistribution_Main.this,
					Activity_My_Earnings.class);
			startActivity(intent);
			break;
		case R.id.wait_earnings_layout:// 待结算
			Intent intent_wait = new Intent(Activity_MicroDistribution_Main.this,
					Activity_My_Earnings.class);
			startActivity(intent_wait);
			break;
		case R.id.can_withdraw_earnings_layout:// 可提现
			Intent intent_can = new Intent(Activity_MicroDistribution_Main.this,
					Activity_My_Earnings.class);
			startActivity(intent_can);
			break;
		case R.id.my_qrcode_layout:
			// 我的邀请码
			Activity_Extension_Code.launche(Activity_MicroDistribution_Main.this,
					headUrl, cusName);
			break;
		// Order entries pass a status index to the order screen: 0 for all orders, then 1 to 4 for
		// the four statuses, in the same order as the badges.
		case R.id.my_order_layout:// 全部订单
			Activity_MicroDistribution_Order.launch(Activity_MicroDistribution_Main.this, 0);

			break;
		case R.id.waitPay:// 待支付	
			Activity_MicroDistribution_Order.launch(Activity_MicroDistribution_Main.this, 1);
			break;
		case R.id.waitSend:// 待发货
			Activity_MicroDistribution_Order.launch(Activity_MicroDistribution_Main.this, 2);
			break;
		case R.id.waitRece:// 待收货
			Activity_MicroDistribution_Order.launch(Activity_MicroDistribution_Main.this, 3);
			break;
		case R.id.finishTrade:// 已完成
			Activity_MicroDistribution_Order.launch(Activity_MicroDistribution_Main.this, 4);
			break;
		// Team entries pass a tab index (0 for all, 1 for first level, 2 for second level) plus
		// the three counts from the last index result. Before any result has loaded, they only
		// show the error toast.
		case R.id.all_friend_layout:
			// 全部好友
			if (mIndexEntity != null) {
				Activity_My_Team.launch(Activity_MicroDistribution_Main.this, 0,
						mIndexEntity.TotalTeam, mIndexEntity.StairLevelTeam,
						mIndexEntity.SecondLevelTeam);
			} else {
				Toast.makeText(Activity_MicroDistribution_Main.this,
						R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.first_firend_layout:
			// 一级好友
			if (mIndexEntity != null) {
				Activity_My_Team.launch(Activity_MicroDistribution_Main.this, 1,
						mIndexEntity.TotalTeam, mIndexEntity.StairLevelTeam,
						mIndexEntity.SecondLevelTeam);
			} else {
				Toast.makeText(Activity_MicroDistribution_Main.this,
						R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.second_firend_layout:
			// 二级好友
			if (mIndexEntity != null) {
				Activity_My_Team.launch(Activity_MicroDistribution_Main.this, 2,
						mIndexEntity.TotalTeam, mIndexEntity.StairLevelTeam,
						mIndexEntity.SecondLevelTeam);
			} else {
				Toast.makeText(Activity_MicroDistribution_Main.this,
						R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_shop_layout:// 我的店铺
			Intent my_shop = new Intent(Activity_MicroDistribution_Main.this,
					Activity_My_Shop.class);
			startActivity(my_shop);
			break;
		case R.id.shop_decorate_layout:// 店铺装修
			Intent my_shop_decorate = new Intent(
					Activity_MicroDistribution_Main.this,
					Activity_Shop_Decorate.class);
			// Started for a result so that onActivityResult can follow a successful decoration
			// with the My Shop screen.
			startActivityForResult(my_shop_decorate,Request_Decorate);
			break;
		case R.id.my_product_layout:// 我的商品
			Intent my_product=new Intent(Activity_MicroDistribution_Main.this,
					Activity_My_Product.class);
			my_product.putExtra("isFromMyProduct", true);
			my_product.putExtra("AddProductFlag", false);
			startActivity(my_product);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Request code that pairs the decoration screen with its result in onActivityResult.
	 */
	public static final int Request_Decorate = 100;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a decoration that does not return RESULT_OK, is ignored.
		if(requestCode == Request_Decorate && resultCode == RESULT_OK){
			Intent my_shop = new Intent(Activity_MicroDistribution_Main.this,
					Activity_My_Shop.class);
			startActivity(my_shop);
		}
	}

	/**
	 * Handles the DistriIndex reply, whether the request came from a pull-down or from the join
	 * check.
	 */
	FinalAjaxCallBack mDistriIndexCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Ends the refresh spinner first, so a failed request does not leave it running.
			mPullRefreshScrollView.onRefreshComplete();
			Toast.makeText(Activity_MicroDistribution_Main.this,
					R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Refresh ends before parsing, so the spinner stops whether or not the body parses.
			mPullRefreshScrollView.onRefreshComplete();
			mIndexEntity = MicroDistributionParser.Index(Activity_MicroDistribution_Main.this, t);
			if (mIndexEntity != null) {
				// The banner shows only with a non-empty URL. Its height is the screen width
				// divided by the banner width, times the banner height. For example, a 1080-pixel
				// screen and a 540 by 200 banner give 1080 / 540 * 200 = 400 pixels at full width.
				if (mIndexEntity.ShopSignage != null
						&& !TextUtils.isEmpty(mIndexEntity.ShopSignage.Url)) {
					shopImage.setVisibility(View.VISIBLE);
					ImageLoaderHelper.setImageNoBg(shopImage, mIndexEntity.ShopSignage.Url);
					int height = (int) ((HomeActivityV2.ScreenWidth / mIndexEntity.ShopSignage.Width * mIndexEntity.ShopSignage.Height));
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							HomeActivityV2.ScreenWidth, height);
					shopImage.setLayoutParams(lp);
				} else {
					shopImage.setVisibility(View.GONE);
				}

				// Shop logo, name and description appear only when the shop data carries a logo;
				// otherwise the whole info block is hidden.
				if (mIndexEntity.ShopEntity != null
						&& !TextUtils.isEmpty(mIndexEntity.ShopEntity.Logo)) {
					shopInfo_layout.setVisibility(View.VISIBLE);
					ImageLoaderHelper.setImageNoBg(shopIcon, mIndexEntity.ShopEntity.Logo);
					shopName.setText(mIndexEntity.ShopEntity.ShopName);
					shopDes.setText(mIndexEntity.ShopEntity.Des);
				} else {
					shopInfo_layout.setVisibility(View.GONE);
				}
				// Both amounts are turned into strings, formatted by Tools.conversionDecimal, and
				// given a unit suffix.
				wait_earnings.setText(Tools
						.conversionDecimal(mIndexEntity.WaitRebateAmt + "")
						+ "M");
				can_withdraw_earnings.setText(Tools
						.conversionDecimal(mIndexEntity.CanExtractAmt + "")
						+ getString(R.string.yuan));
				all_friend.setText(mIndexEntity.TotalTeam
						+ getString(R.string.num_unit));
				first_firend.setText(mIndexEntity.StairLevelTeam
						+ getString(R.string.num_unit));
				second_firend.setText(mIndexEntity.SecondLevelTeam
						+ getString(R.string.num_unit));

				// The four badges share one rule: a zero count hides the badge, and any other
				// count sizes it to wrap its text and shows the number, so 3 pending payments
				// display as 3.
				if (mIndexEntity.WaitPay == 0) {
					badge_waitpay.setVisibility(View.GONE);
				} else {
					mBadgetLayout = (RelativeLayout.LayoutParams) badge_waitpay
							.getLayoutParams();
					mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					badge_waitpay.setVisibility(View.VISIBLE);
					badge_waitpay.setText(mIndexEntity.WaitPay + "");
				}
				if (mIndexEntity.WaitSend == 0) {
					badge_waitsend.setVisibility(View.GONE);
				} else {
					mBadgetLayout = (RelativeLayout.LayoutParams) badge_waitsend
							.getLayoutParams();
					mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					badge_waitsend.setVisibility(View.VISIBLE);
					badge_waitsend.setText(mIndexEntity.WaitSend + "");
				}
				if (mIndexEntity.WaitRece == 0) {
					badge_waitrece.setVisibility(View.GONE);
				} else {
					mBadgetLayout = (RelativeLayout.LayoutParams) badge_waitrece
							.getLayoutParams();
					mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					badge_waitrece.setVisibility(View.VISIBLE);
					badge_waitrece.setText(mIndexEntity.WaitRece + "");
				}
				if (mIndexEntity.OrderSuccess == 0) {
					badge_finish.setVisibility(View.GONE);
				} else {
					mBadgetLayout = (RelativeLayout.LayoutParams) badge_finish
							.getLayoutParams();
					mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					badge_finish.setVisibility(View.VISIBLE);
					badge_finish.setText(mIndexEntity.OrderSuccess + "");
				}
			} else {
				// A null parse result means the reply held no usable data, so the body's Message
				// is shown unless it is empty or the text null. A reply that is not JSON, or that
				// lacks Body or Message, only prints the stack trace.
				try {
					JSONObject json = new JSONObject(t);
					JSONObject objBody = json.getJSONObject("Body");
					String msg = objBody.getString("Message");
					if (!TextUtils.isEmpty(msg)&& !msg.equals("null")) {
						Toast.makeText(Activity_MicroDistribution_Main.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Customer code pair read from the user preferences in onCreate and onResume and sent by
	 * toRequest; an absent key gives an empty string.
	 */
	public String user_id, encryptCusCode;
	/**
	 * Latest answer of the join check, set by mJudgeIsJoinCallBack.
	 */
	public boolean isjoin=false;
	
	/**
	 * Callback for the join check. It keeps the Context given to judgeIsJoin, which is this
	 * activity, for launching the rules screen.
	 */
	class mJudgeIsJoinCallBack extends FinalAjaxCallBack{
		public Context ctx;
		public mJudgeIsJoinCallBack(Context ctx){
			this.ctx = ctx;
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// A true result loads the index. A false one opens the open-shop rules screen and
			// finishes this activity, which removes it from the back stack.
			isjoin=MicroDistributionParser.GetBooleanResultN(t);
			if(isjoin){
				toRequest();
			} else{
				Activity_Open_Shop_Rules.launche(ctx);
				Activity_MicroDistribution_Main.this.finish();
			}
		}
	}
}
