/*
 * Provides a popup of customer-service options: call a hotline, copy a contact id and open the
 * com.tencent.mm app, or start an in-app chat with the shop. The constructor shows each option
 * only when the "shop_service" preferences enable it. Online chat also needs shop data. onClick
 * opens a confirmation AlertDialog, kept in a field so its buttons can dismiss it, and then closes
 * the popup. A static helper places a popup at the right screen edge, above or below an anchor
 * view depending on the space below it.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.utils.Tools;

import java.io.File;

public class DialogService extends PopupWindow implements View.OnClickListener {
	private Context ct;
	private View contentView;
	private View parentView;
	private TextView tv_weixin, tv_phone_service, tv_ol_service;
	private ProductShop productShop;
	/**
	 * Holds the AlertDialog from the latest phone or WeChat click. The inner button listeners
	 * dismiss it through this field, which builder.show() sets before any of them can be tapped.
	 */
	private Dialog dialog;
	public DialogService(View parentView, Context ct, ProductShop productShop) {
		super();
		this.ct = ct;
		this.parentView = parentView;
		this.productShop = productShop;
		LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialogonbottmoforservice_layout, null);
		tv_ol_service = (TextView) contentView.findViewById(R.id.tv_ol_service);
		tv_phone_service = (TextView) contentView.findViewById(R.id.tv_phone_service);
		tv_weixin = (TextView) contentView.findViewById(R.id.tv_weixin);
		tv_ol_service.setOnClickListener(this);
		tv_phone_service.setOnClickListener(this);
		tv_weixin.setOnClickListener(this);

		// 获取屏幕的高、宽
		Activity parentActivity = (Activity) ct;
		int height = parentActivity.getWindowManager().getDefaultDisplay().getHeight();
		int width = parentActivity.getWindowManager().getDefaultDisplay().getWidth();
		// 设置contentView
		setContentView(contentView);
		// The popup is sized to its content. Focusable plus outside-touchable lets a tap outside
		// the popup or the back key close it.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		this.update();

		// A non-null background drawable is what lets PopupWindow react to outside touches and
		// back presses. A transparent one keeps the layout's own look.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		// Only the string "1" enables an option. A missing key falls back to "0", so that option
		// stays hidden.
		SharedPreferences customerServiceConfig = ct.getSharedPreferences("shop_service", Context.MODE_PRIVATE);
		if ("1".equals(customerServiceConfig.getString("Weixin", "0"))){
			tv_weixin.setVisibility(View.VISIBLE);
		}else{
			tv_weixin.setVisibility(View.GONE);
		}
		if ("1".equals(customerServiceConfig.getString("Phone", "0"))){
			tv_phone_service.setVisibility(View.VISIBLE);
		}else{
			tv_phone_service.setVisibility(View.GONE);
		}
		if ("1".equals(customerServiceConfig.getString("Online", "0"))){
			// The online option also needs productShop and its Data, because the click handler
			// reads productShop.Data without any check.
			if (productShop != null && productShop.Data != null){
				tv_ol_service.setVisibility(View.VISIBLE);
			}else{
				tv_ol_service.setVisibility(View.GONE);
			}
		}else{
			tv_ol_service.setVisibility(View.GONE);
		}
	}

	public static int dialogPositionOffset = 20;

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_phone_service:
			final AlertDialog.Builder builder = new AlertDialog.Builder(ct, R.style.Theme_Transparent);
			builder.create();
			View layout = LayoutInflater.from(ct).inflate(R.layout.new_alert_dialog, null);
			layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			((TextView) layout.findViewById(R.id.tv_title)).setText("拨打客服热线？");
			((TextView) layout.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialer, and
					// needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
					ct.startActivity(intent);
					dialog.dismiss();
				}
			});
			((TextView) layout.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			builder.setView(layout);
			// The alert stays on screen after the popup is dismissed, because it is a separate
			// window.
			dialog = builder.show();

			dismiss();

			break;
		case R.id.tv_weixin:
			ClipboardManager cmb = (ClipboardManager) ct.getSystemService(Context.CLIPBOARD_SERVICE);
			// The contact id from the weixin_kefu string resource is put on the clipboard before
			// the prompt appears, so it is already copied even if the user cancels.
			cmb.setPrimaryClip(ClipData.newPlainText("text", ct.getString(R.string.weixin_kefu)));
			final AlertDialog.Builder builder1 = new AlertDialog.Builder(ct, R.style.Theme_Transparent);
			builder1.create();
			View layout1 = LayoutInflater.from(ct).inflate(R.layout.open_wechat_dialog, null);
			layout1.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			layout1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			layout1.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The app counts as installed when its data directory exists. It is then
					// started at its launcher activity with NEW_TASK; otherwise a toast asks the
					// user to install it.
					File file = new File("/data/data/com.tencent.mm");
					if (file.exists()) {
						Intent intent = new Intent();
						ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
						intent.setAction(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cn);
						ct.startActivity(intent);
					} else {
						Toast.makeText(ct, "亲~请先安装微信哦", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();

				}
			});
			((TextView) layout1.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			builder1.setView(layout1);
			dialog = builder1.show();

			dismiss();
			break;
		case R.id.tv_ol_service:
			// Starts a chat through the ImUtils singleton, using the shop's skill group id and
			// name. The visibility check in the constructor keeps this branch from running without
			// shop data.
			ImUtils.getInstance().startConversation(ct, new ImBean(productShop.Data.SkillGroupID, productShop.Data.ShopName));
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * 计算出来的位置，y方向就在anchorView的上面和下面对齐显示，x方向就是与屏幕右边对齐显示。 如果anchorView的位置有变化，就可以适当自己额外加入偏移来修正
	 * 
	 * @param anchorView
	 *            呼出window的view
	 * @param contentView
	 *            window的内容布局
	 * @param isOnTop
	 *            true 在anchorView上方显示 false 在anchorView下方显示
	 * @return window的x、y坐标
	 */
	public static int[] calculatePopWindowPos(final View anchorView, final View contentView, boolean isOnTop) {
		final int windowPos[] = new int[2];
		final int anchorLoc[] = new int[2];
		// 获取锚点View在屏幕上的左上角坐标位置
		anchorView.getLocationOnScreen(anchorLoc);
		final int anchorHeight = anchorView.getHeight();
		// 获取屏幕的高宽
		final int screenHeight = Tools.getScreenHight1(anchorView.getContext());
		final int screenWidth = Tools.getScreenWidth1(anchorView.getContext());
		// measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
		// size before it is shown.
		contentView.measure(0, 0);
		// 计算contentView的高宽
		final int windowHeight = contentView.getMeasuredHeight();
		final int windowWidth = contentView.getMeasuredWidth();

		if (isOnTop) {
			// x always right-aligns the window with the screen: a screen 1080 px wide and a window
			// 300 px wide give x = 780.
			windowPos[0] = screenWidth - windowWidth;
			windowPos[1] = anchorLoc[1] - windowHeight;
		} else {
			// 下方空间不足时改为在anchorView上方显示
			boolean isNeedShowOnOfScreen = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
			if (isNeedShowOnOfScreen) {
				windowPos[0] = screenWidth - windowWidth;
				windowPos[1] = anchorLoc[1] - windowHeight;
			} else {
				windowPos[0] = screenWidth - windowWidth;
				windowPos[1] = anchorLoc[1] + anchorHeight;
			}
		}

		return windowPos;
	}
}
