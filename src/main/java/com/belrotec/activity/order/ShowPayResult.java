/*
 * Shows the outcome of a payment and routes the user onward from it. init reads the success flag,
 * order code and group type from the launching intent, and the pre-sale and custom flags from the
 * "user" preferences. findViewById then fills the views from those values, so the order in
 * onCreate matters. On success it asks ShowPayResultPercenter whether the order can join a bargain
 * activity. The presenter calls back into showNetData, which may show a bargain banner and a
 * CustomDialog. Both lead to BargainActivity with the url that showNetData stored.
 */
package com.belrotec.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.bargain.BargainActivity;
import com.belrotec.activity.bargain.CustomDialog;
import com.belrotec.activity.groupPurchase.activity.GPJoinGroupActivity;
import com.belrotec.activity.groupPurchase.activity.GPOrderMainActivity;
import com.belrotec.android.activity.member.CustomOrderDetailActivity;
import com.belrotec.android.activity.member.MyOrderDetailActivity;
import com.belrotec.android.activity.member.PreSaleOrderDetailActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.skin.SkinUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果页面
 */
public class ShowPayResult extends BaseBlankActivity implements
		View.OnClickListener, CustomDialog.CustomDialogListener {
	private ImageView mImageView;
	private TextView mTextView;
	private Button mButton;
	private Button mOrder;
	private GifView mGifView;
	// 是否支付成功
	private boolean isSuccess = false;
	// 是否是预售单
	private boolean isPreSale = false;
	// 表示订单编号，就是多个订单总的编号 多个订单号，中间用逗号隔开，就取出一个来使用
	private String orderCode;
	// 网络请求返回的砍价活动地址
	private String url;

	// 传入的原始订单编号，可能包含多个以逗号隔开的订单号
	private String cutorderCode;

	private ShowPayResultPercenter percenter;

	private ImageView mKanDanImageView;

	/**
	 * 0 for a normal order and greater than 0 for a group-purchase order, as set by launch.
	 */
	private int mGroupType = 0;

	private boolean isCustom = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init already looks up views.
		setContentView(R.layout.pay_result);
		init();
		findViewById();
		setOnclik();
	}

	private void init() {
		SharedPreferences preferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		isPreSale = preferences.getBoolean("isPreSale", false);
		isCustom = preferences.getBoolean("isCustom", false);
		Intent mIntent = getIntent();
		isSuccess = mIntent.getBooleanExtra("isSuccess", false);
		cutorderCode = mIntent.getStringExtra("orderCode");
		mGroupType = mIntent.getIntExtra("groupType", 0);
		// 多个订单号时只取第一个
		if (cutorderCode != null && cutorderCode.contains(",")) {
			// Keeps only the text before the first comma, e.g. "A1,B2,C3" becomes "A1", so later
			// screens receive a single order code.
			orderCode = cutorderCode.substring(0, cutorderCode.indexOf(","));
		} else {
			orderCode = cutorderCode;
		}
		percenter = new ShowPayResultPercenter(this);
		// Looked up here rather than in findViewById, but only used later in showNetData.
		mKanDanImageView = (ImageView) findViewById(R.id.mKanDanImageView);

		// 团购订单且不是最后一个成团成员时，显示参团按钮
		if (mGroupType > 0
				&& !SharePreferenceUtil.getBoolean(this,
						"Gb_is_last_member_key", false)) {
			Button button = findById(R.id.pay_result_join_group);
			button.setOnClickListener(this);
			button.setVisibility(View.VISIBLE);
		}
	}

	private void findViewById() {
		mImageView = (ImageView) findViewById(R.id.pay_result_image);
		mTextView = (TextView) findViewById(R.id.pay_result_msg);
		mButton = (Button) findViewById(R.id.pay_result_todo);
		mOrder = (Button) findViewById(R.id.pay_result_order);
		mGifView = (GifView) findViewById(R.id.pay_result_gifview);
		// setNew runs only on success, so a failed payment never queries bargains and the gif is
		// hidden instead.
		if (isSuccess) {
			mImageView.setImageResource(R.drawable.pay_ok);
			if (isPreSale) {
				mTextView.setText("你已成功支付");
			} else {
				mTextView.setText("支付成功，请注意查收您的快件");
			}
			mButton.setText("首页逛逛");
			mOrder.setVisibility(View.VISIBLE);
			mOrder.setText("查看订单");
			setNew();
		} else {
			mImageView.setImageResource(R.drawable.pay_no);
			mTextView.setText("不好意思，支付不成功~");
			mButton.setText("请您重新支付");
			mOrder.setVisibility(View.GONE);
			mGifView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置监听
	 */
	private void setOnclik() {
		mButton.setOnClickListener(this);
		mOrder.setOnClickListener(this);
		mGifView.setOnClickListener(this);
	}

	/**
	 * 判断是否显示最新砍价
	 */
	private void setNew() {
		// The dialog opened here is closed by Tools.ablishDialog, either in showNetData or in the
		// presenter's failure and null-response paths.
		Tools.dialog(ShowPayResult.this);
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// 调用网络请求去判断是否加载
		String u_cuscode = sp.getString("u_cuscode", "");
		String u_cusdes = sp.getString("u_cusdes", "");
		// Sends the shortened orderCode, so with several orders only the first is checked.
		percenter.getMessage(orderCode, u_cuscode, u_cusdes);
	}

	/**
	 * Called by the presenter with the raw response text, whose Data, Code and Message sit inside
	 * a Body node. Body is read as text and parsed a second time. A missing key throws
	 * JSONException, which closes the dialog and leaves the page unchanged.
	 */
	public void showNetData(String content) {
		try {
			// 解析Body节点下的数据
			org.json.JSONObject json = new org.json.JSONObject(content);
			String bodyStr = json.getString("Body");
			org.json.JSONObject bodyJson = new org.json.JSONObject(bodyStr);
			// Kept in a field because every bargain entry point (gif, skin image, dialog callback)
			// launches BargainActivity with it.
			url = bodyJson.getString("Data");
			String Code = bodyJson.getString("Code");
			bodyJson.getString("Message");
			Tools.ablishDialog();
			if (url == null) {
				Toast.makeText(this, R.string.errorContent, Toast.LENGTH_LONG)
						.show();
			} else {
				// 如果Code为1的时候 就是支持砍价活动，就显示出去
				if (Code.equals("1")) {
					// When a skin package is loaded, a static image from the skin replaces the
					// animated gif.
					if (SkinUtils.hasSkinApk) {
						// 如果安装了皮肤包，就隐藏gif图片，显示皮肤包中的静态图片
						mGifView.setVisibility(View.GONE);
						mKanDanImageView.setVisibility(View.VISIBLE);
						mKanDanImageView.setBackgroundDrawable(SkinUtils.getDrawable("bargain_ad_png"));
						mKanDanImageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BargainActivity.launch(ShowPayResult.this,
										orderCode, url);
							}
						});
					}else {
						mGifView.setVisibility(View.VISIBLE);
						mKanDanImageView.setVisibility(View.GONE);

						mGifView.setGifImage(R.drawable.bargain_ad);
						WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
						// The gif is scaled to the full screen width and a fixed height of 256.
						int width = wm.getDefaultDisplay().getWidth();
						mGifView.setShowDimension(width, 256);
						mGifView.setGifImageType(GifView.GifImageType.COVER);
						mGifView.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								BargainActivity.launch(ShowPayResult.this,
										orderCode, url);
							}
						});
					}
					// The dialog is shown in both branches, and its share action comes back
					// through ShareBargain.
					CustomDialog dialog = CustomDialog
							.CreateCustomDialog(ShowPayResult.this);
					dialog.setCustomDialogListener(this);
					// 页面已结束时不再显示对话框
					if (!isFinishing()) {
						dialog.show();
					}
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Tools.ablishDialog();
		}
	}

	/**
	 * Defaults groupType to 0, so callers without a group get normal-order behaviour.
	 */
	public static void launch(Context context, boolean isSuccess,
			String orderCode) {
		launch(context, isSuccess, orderCode, 0);
	}

	public static void launch(Context context, boolean isSuccess,
			String orderCode, int groupType) {
		Intent intent = new Intent(context, ShowPayResult.class);
		intent.putExtra("isSuccess", isSuccess);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("groupType", groupType);// 0为普通订单，大于0为团购订单
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Clicks on the buttons, the gif and the join-group button all arrive here.
		switch (v.getId()) {
		case R.id.pay_result_todo:
			if (isSuccess) {
				Intent intent = new Intent(this, MainActivityGroup.class);
				// CLEAR_TOP together with SINGLE_TOP reuses the existing home instance and drops
				// the screens above it. The action tells it to show the home tab.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction("NAVIGATOR_HOME");
				startActivity(intent);
				finish();
			} else {
				// On failure the button reads "pay again", and finishing returns to the previous
				// screen to retry.
				finish();
			}
			break;
		case R.id.pay_result_order:
			// Group orders always go to the group order list, ahead of the custom and pre-sale
			// checks.
			if (mGroupType > 0) {
				GPOrderMainActivity.launch(this);
				finish();
				return;
			}

			// isCustom wins over isPreSale when both preference flags are set.
			if (isCustom) {
				CustomOrderDetailActivity.launch(this, orderCode);
			} else if (isPreSale) {
				PreSaleOrderDetailActivity.launche(this, orderCode);
			} else {
				Intent intent2 = new Intent();
				intent2.putExtra("orderCode", orderCode);
				intent2.setClass(this, MyOrderDetailActivity.class);
				startActivity(intent2);
			}
			finish();
			break;
		case R.id.pay_result_join_group:
			GPJoinGroupActivity.launch(this, orderCode);
			finish();
			return;
		case R.id.pay_result_gifview:
			BargainActivity.launch(this, orderCode, url);
			// The page is not finished, so the user can come back from the bargain screen.
			break;
		default:
			break;
		}
	}

	@Override
	public void ShareBargain() {
		BargainActivity.launch(this, orderCode, url);
	}

}
