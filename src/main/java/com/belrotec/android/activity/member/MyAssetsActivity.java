/*
 * Shows a signed-in member's cash balance, coupon total, gift-card count and points, and opens the
 * matching detail screen when a row is tapped. Values first come from launch extras and are drawn
 * by initData. They are replaced when the user-info request returns and is parsed into
 * NewUserInfo. onResume sends that request again each time the screen comes to the foreground and
 * the inherited login check passes, so the four fields always hold the latest values shown.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.GetUserInfoPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetsActivity extends BaseBlankActivity implements OnClickListener {

	private TextView tv_cash;
	private String cash, coupon, card, integral;
	private TextView tv_coupon, tv_card, tv_integral;
	private ImageView iv_more;

	/**
	 * Sets FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can start the screen. No extras are
	 * added, so all four values start null and the rows keep their layout text until the request
	 * fills them.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent(context, MyAssetsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_my_assets);

		// Extras let a caller show amounts at once, before the network reply. A missing extra is
		// null, and initData then leaves that row untouched.
		cash = getIntent().getStringExtra("cash");
		coupon = getIntent().getStringExtra("coupon");
		card = getIntent().getStringExtra("card");
		integral = getIntent().getStringExtra("integral");
		initView();
		if (isUserLogin()) {
			alreadyLoadData = true;
			// At this point userInfo is still null, so initData draws only the extras; the real
			// values arrive later through the request's callback.
			initData();
			loadUserInfoData();// 初始化我的资产数据
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("我的资产");
		// The five asset rows below share this activity as their listener and are told apart by
		// view id in onClick.
		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTopRightMorePop(MyAssetsActivity.this, iv_more);
			}
		});
		tv_cash = (TextView) findViewById(R.id.tv_cash);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_card = (TextView) findViewById(R.id.tv_card);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		((RelativeLayout) findViewById(R.id.rl_cash)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_coupon)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_card)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_integral)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_activation_card)).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeating the request on every resume lets values changed on a child screen appear when
		// the user comes back.
		if (checkLogin(true)) {
			alreadyLoadData = true;
			loadUserInfoData();// 初始化我的资产数据
		}
	}

	/**
	 * Stays null until the first successful parse; once set, initData takes its values over the
	 * launch extras.
	 */
	private NewUserInfo userInfo;

	/**
	 * 初始化我的资产数据
	 */
	private void loadUserInfoData() {
		GetUserInfoPresenter.appIndex(this, new FinalAjaxCallBack() {
			@Override
			public void onFailure(Throwable t, int strMsg, String errorNo) {
				// On failure only a toast is shown, and whatever values are already on screen
				// stay.
				super.onFailure(t, strMsg, errorNo);
				ToastUtil.alert(MyAssetsActivity.this, getString(R.string.errorContent));
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					userInfo = NewUserInfo.parseData(json);
					initData();
				} catch (JSONException e) {
					// A reply that is not valid JSON only prints the stack trace, and the screen
					// keeps its current values.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Copies from userInfo when present, then sets only the non-empty strings, so an empty field
	 * keeps the earlier text. For example, cash "12.50" shows "￥12.50", card "3" shows "3张" and
	 * integral "200" shows "200分".
	 */
	private void initData() {
		if (userInfo != null) {
			cash = userInfo.getAcctCash();
			coupon = userInfo.getAcctLq();
			card = userInfo.getFavorable();
			integral = userInfo.getIntegral();
		}
		if (!TextUtils.isEmpty(cash)) {
			tv_cash.setText("￥" + cash);
		}
		if (!TextUtils.isEmpty(coupon)) {
			tv_coupon.setText("￥" + coupon);
		}
		if (!TextUtils.isEmpty(card)) {
			tv_card.setText(card + "张");
		}
		if (!TextUtils.isEmpty(integral)) {
			tv_integral.setText(integral + "分");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Cash and points pass the value currently held as "variable". Coupons and gift cards open
		// the same screen and are told apart by the "type" extra.
		switch (v.getId()) {
			case R.id.rl_cash://账户余额
				intent = new Intent(MyAssetsActivity.this, CashBalanceActivity.class);
				intent.putExtra("variable", cash);
				startActivity(intent);
				break;
			case R.id.rl_coupon://优惠券
				intent = new Intent(MyAssetsActivity.this, CardCouponsActivity.class);
				intent.putExtra("type", "coupon");
				startActivity(intent);
				break;
			case R.id.rl_card://礼品卡
				intent = new Intent(MyAssetsActivity.this, CardCouponsActivity.class);
				intent.putExtra("type", "card");
				startActivity(intent);
				break;
			case R.id.rl_integral://积分
				intent = new Intent(MyAssetsActivity.this, MyIntegralActivity.class);
				intent.putExtra("variable", integral);
				startActivity(intent);
				break;
			case R.id.rl_activation_card://激活礼品卡
				startActivity(new Intent(MyAssetsActivity.this, ActivationCardActivity.class));
				break;
		}
	}
}
