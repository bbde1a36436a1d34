/*
 * Shows the current user's shop QR code with agent name and code, and lets the user share it.
 * launche opens the screen with a head image URL and name as extras, and onCreate reads those
 * along with the stored customer codes. initView wires the views and asks for the QR data at once.
 * The callback keeps the parsed ShopQrCodeEntity in mShopQrCodeEntity and fills the views, or
 * shows a retry layout. The long-press on the image and the top-right button both build a share
 * text from that stored entity, and a tap on the retry layout sends the request again.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_My_Shop;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.ShopQrCodeEntity;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Extension_Code extends BaseActivity implements View.OnClickListener {

	private ShopQrCodeEntity mShopQrCodeEntity;
	private ImageView iv_goback, iv_more;
	private TextView tv_title,tv_name, tv_code,myshop;
	private CircleImageView userhead;
	private ImageView share_qrcode;
	private LinearLayout share_qrcode_layout,share_fail_layout;
	/**
	 * share_photo_path stays empty until a successful response derives it; headUrl and cusName are
	 * replaced in onCreate by the intent extras, which may be null if absent.
	 */
	private String headUrl = "", cusName = "", share_photo_path = "";

	public String user_id, encryptCusCode;

	/**
	 * The extra keys "headUrl" and "cusName" must match the ones read in onCreate.
	 */
	public static void launche(Context context, String headUrl, String cusName) {
		Intent intent = new Intent();
		intent.setClass(context, Activity_Extension_Code.class);
		intent.putExtra("headUrl", headUrl);
		intent.putExtra("cusName", cusName);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extension_code);
		SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");
		headUrl = getIntent().getStringExtra("headUrl");
		cusName = getIntent().getStringExtra("cusName");
		initView();

	}

	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_goback.setOnClickListener(this);
		tv_title.setText(R.string.extension_code);
		iv_more.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_share_sel));
		iv_more.setVisibility(View.VISIBLE);
		iv_more.setOnClickListener(this);
		userhead = (CircleImageView) findViewById(R.id.userhead);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_code = (TextView) findViewById(R.id.tv_code);
		// Skips loading when the URL is null, empty or the literal text "null".
		if (!TextUtils.isEmpty(headUrl) && !headUrl.equals("null")) {
			UILApplication.mFinalBitmap.display(userhead, headUrl);
		}
		share_qrcode = (ImageView) findViewById(R.id.share_qrcode);
		share_qrcode_layout = (LinearLayout) findViewById(R.id.share_qrcode_layout);
		share_fail_layout = (LinearLayout) findViewById(R.id.share_fail_layout);
		myshop = (TextView) findViewById(R.id.myshop);
		share_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mShopQrCodeEntity != null) {
					// When logged in, the customer's code is appended as a query: a ShareUrl "S"
					// and code "C" give "S?recomcode=C"; otherwise ShareUrl is used unchanged.
					String shareUrl = LoginUtil.isLogin(Activity_Extension_Code.this) ? mShopQrCodeEntity.ShareUrl+ "?recomcode="+ LoginUtil.getCusCode(Activity_Extension_Code.this) : mShopQrCodeEntity.ShareUrl;
					Tools.saveImagesAndShare( share_photo_path, mShopQrCodeEntity.QrCodeUrl, mShopQrCodeEntity.AgentName+ getString(R.string.deamiidian) + "："+ shareUrl, Activity_Extension_Code.this,"7");
				} else {
					Toast.makeText(Activity_Extension_Code.this,R.string.errorContent, Toast.LENGTH_SHORT).show();
				}
				// Returning false leaves the long press unconsumed, so the view's default handling
				// still runs.
				return false;
			}
		});
		share_fail_layout.setOnClickListener(this);
		myshop.setOnClickListener(this);
		toRequest();
	}
	
	/**
	 * 店铺绑定二维码查询
	 */
	private void toRequest() {
		// Fully qualified because org.json.JSONObject is imported for reading the error body in
		// the callback.
		com.alibaba.fastjson.JSONObject mJsonObject = new com.alibaba.fastjson.JSONObject();
		mJsonObject.put("cusCode", user_id);
		mJsonObject.put("EncryptCusCode", encryptCusCode);
		MicroDistributionBusinessManager.ShopQrCode(this, mJsonObject.toJSONString(), mShopQrCodeCallBack);
	}

	FinalAjaxCallBack mShopQrCodeCallBack = new FinalAjaxCallBack() {
		public void onSuccess(String t) {
			super.onSuccess(t);
			mShopQrCodeEntity = MicroDistributionParser.ShopQrCode(Activity_Extension_Code.this, t);
			// Success needs a non-empty QrCodeUrl; an entity without one falls to the error branch
			// but stays stored in mShopQrCodeEntity, so the share actions still act on it.
			if (mShopQrCodeEntity != null && mShopQrCodeEntity.QrCodeUrl != null && !TextUtils.isEmpty(mShopQrCodeEntity.QrCodeUrl)) {
				share_qrcode_layout.setVisibility(View.VISIBLE);
				share_fail_layout.setVisibility(View.GONE);
				UILApplication.mFinalBitmap.display(share_qrcode, mShopQrCodeEntity.QrCodeUrl);
				tv_name.setText(mShopQrCodeEntity.AgentName);
				tv_code.setText(getString(R.string.dream_user_number) + "："+ mShopQrCodeEntity.AgentCode);
				// The image path is derived from the agent code, e.g. code "A1" gives the name
				// "A1_shop_share.png".
				share_photo_path = Tools.createImagePath(mShopQrCodeEntity.AgentCode + "_shop_share.png");
			} else {
				share_qrcode_layout.setVisibility(View.GONE);
				share_fail_layout.setVisibility(View.VISIBLE);
				// Shows the server's Body.Message when present; an empty or literal "null" message
				// falls back to the generic error, and a malformed body is only logged, with no
				// toast.
				try {
					JSONObject jsonObject = new JSONObject(t);
					JSONObject body = jsonObject.getJSONObject("Body");
					String message = body.getString("Message");
					if (TextUtils.isEmpty(message) || message.equals("null")) {
						Toast.makeText(Activity_Extension_Code.this,R.string.errorContent, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Activity_Extension_Code.this, message,Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// On network failure the retry layout is shown; mShopQrCodeEntity keeps whatever an
		// earlier response stored.
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(Activity_Extension_Code.this,R.string.errorContent, Toast.LENGTH_SHORT).show();
			share_qrcode_layout.setVisibility(View.GONE);
			share_fail_layout.setVisibility(View.VISIBLE);
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		// Same share text and call as the long-press handler, so both paths behave alike.
		case R.id.iv_more:
			if (mShopQrCodeEntity != null) {
				String shareUrl = LoginUtil.isLogin(Activity_Extension_Code.this) ? mShopQrCodeEntity.ShareUrl+ "?recomcode="+ LoginUtil.getCusCode(Activity_Extension_Code.this) : mShopQrCodeEntity.ShareUrl;
				Tools.saveImagesAndShare( share_photo_path, mShopQrCodeEntity.QrCodeUrl, mShopQrCodeEntity.AgentName+ getString(R.string.deamiidian) + "："+ shareUrl, this,"7");
			} else {
				Toast.makeText(Activity_Extension_Code.this,R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_fail_layout: //点击重新请求二维码
			// The callback again decides which of the two layouts is visible.
			toRequest();
			break;
		case R.id.myshop: //我的店铺
			startActivity(new Intent(Activity_Extension_Code.this,Activity_My_Shop.class));
			break;
		default:
			break;
		}
	}

}
