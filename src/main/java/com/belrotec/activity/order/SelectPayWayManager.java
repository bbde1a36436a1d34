/*
 * Applies the look of a two-button choice. The picked button gets the red shape, color c1 and a
 * "√" prefix on its label, and is checked; the other gets the gray shape, color c5 and its plain
 * label. showView and hideView toggle a view and a layout together, which SelectPayWay uses for
 * its store address section. Because each setter calls setChecked(true), it can fire the owning
 * RadioGroup's listener when the check changes.
 */
package com.belrotec.activity.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belrotec.R;

public class SelectPayWayManager {
	
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * The context is used only to look up colors through getResources().
	 */
	public SelectPayWayManager(Context mContext){
		this.mContext=mContext;
	}

	public void showView(View v,LinearLayout layout){
		v.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
	}

	public void hideView(View v,LinearLayout layout){
		v.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
	}
	/**
	 * 设置在线支付的界面
	 */
	public void setOnline(RadioButton online,RadioButton delivery){
		online.setBackgroundResource(R.drawable.button_shape_red);
		online.setTextColor(mContext.getResources().getColor(R.color.c1));
		online.setText("√在线支付");
		online.setChecked(true);
		//影响别人状态
		delivery.setBackgroundResource(R.drawable.button_shape_gray);
		delivery.setTextColor(mContext.getResources().getColor(R.color.c5));
		delivery.setText("货到付款");

	}

	//货到付款
	public void setDelivery(RadioButton notdeliveryPayWay,RadioButton deliveryPayWay){
		deliveryPayWay.setBackgroundResource(R.drawable.button_shape_red);
		deliveryPayWay.setTextColor(mContext.getResources().getColor(R.color.c1));
		deliveryPayWay.setText("√货到付款");
		deliveryPayWay.setChecked(true);
		//影响别人状态
		notdeliveryPayWay.setBackgroundResource(R.drawable.button_shape_gray);
		notdeliveryPayWay.setTextColor(mContext.getResources().getColor(R.color.c5));
		notdeliveryPayWay.setText("在线支付");
	}
	/**
	 * 门店自取
	 */
	public void setShop(RadioButton notSendToShop,RadioButton sendToShop){
		sendToShop.setBackgroundResource(R.drawable.button_shape_red);
		sendToShop.setTextColor(mContext.getResources().getColor(R.color.c1));
		sendToShop.setText("√门店自取");
		sendToShop.setChecked(true);
		
		notSendToShop.setBackgroundResource(R.drawable.button_shape_gray);
		notSendToShop.setTextColor(mContext.getResources().getColor(R.color.c5));
		notSendToShop.setText("快递送货上门");
		


	}
	/**
	 * 快递送货上门
	 */
	public void setExpress(RadioButton sendToShop,RadioButton notSendToShop){
		// The first parameter is the one styled as picked; SelectPayWay passes express first, so
		// express receives the check.
		sendToShop.setBackgroundResource(R.drawable.button_shape_red);
		sendToShop.setText("√快递送货上门");
		sendToShop.setTextColor(mContext.getResources().getColor(R.color.c1));
		sendToShop.setChecked(true);

		notSendToShop.setBackgroundResource(R.drawable.button_shape_gray);
		notSendToShop.setTextColor(mContext.getResources().getColor(R.color.c5));
		notSendToShop.setText("门店自取");
	}

	/**
	 * With SelectPayWay's (express, shop) arguments, express becomes the checked cash option and
	 * shop shows the POS label.
	 */
	public void setCash(RadioButton cash,RadioButton pos){
		cash.setBackgroundResource(R.drawable.button_shape_red);
		cash.setTextColor(mContext.getResources().getColor(R.color.c1));
		cash.setText("√现金支付");
		cash.setChecked(true);

		pos.setBackgroundResource(R.drawable.button_shape_gray);
		pos.setTextColor(mContext.getResources().getColor(R.color.c5));
		pos.setText("POS刷卡");
	}

	public void setPOS(RadioButton pos,RadioButton cash){
		// Unlike setCash, the second parameter is the one styled as the picked POS option, and the
		// first gets the cash label. Since SelectPayWay passes (express, shop), shop shows
		// "√POS刷卡".
		cash.setBackgroundResource(R.drawable.button_shape_red);
		cash.setTextColor(mContext.getResources().getColor(R.color.c1));
		cash.setText("√POS刷卡");
		cash.setChecked(true);

		pos.setBackgroundResource(R.drawable.button_shape_gray);
		pos.setTextColor(mContext.getResources().getColor(R.color.c5));
		pos.setText("现金支付");
	}
}
