/*
 * Parses a push message action string into a target screen and starts it; any exception from
 * malformed input is swallowed by the catch-all.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.Intent;

import com.belrotec.android.activity.member.CardCouponsActivity;
import com.belrotec.android.activity.member.MyOrderDetailActivity;
import com.belrotec.android.activity.member.ServiceDetailActivity;
import com.belrotec.android.activity.product.BoutiqueActivity;

public class PushMessageActionUtil {

	public static void responseAction(Context context, String responseAction) {
		try {
			// Segments are split on a literal "||". Text after the first '=' of segment one picks
			// the screen, and text after '=' of segment two is its argument. For
			// "type=order||code=A1" the action is "order", msgType is 1, and MyOrderDetailActivity
			// gets orderCode "A1".
			String[] responseMessage = responseAction.split("\\|\\|");
			if (responseMessage != null && responseMessage.length>0) {
				int msgType = -1;
				String actionMsg = responseMessage[0].substring(responseMessage[0].indexOf("=") + 1);
				Intent intent = new Intent();
				switch (actionMsg) {
					case "order":
						msgType = 1;
						break;
					case "rtnOrder":
						msgType = 0;
						break;
					case "acctCash":
						msgType = 2;
						break;
					case "acctGift":
						msgType = 3;
						break;
					case "webpage":
						msgType = 4;
						break;
				}
				// An unknown action keeps msgType at -1 and opens nothing. A missing second
				// segment throws into the catch, so nothing opens either.
				switch (msgType) {
					case 0:
						// The return-order argument holds two codes split at the first comma:
						// "c=R9,S3" gives ordercode "R9" and servicecode "S3". With no comma the
						// substring call throws and nothing opens.
						String ordercode=responseMessage[1].substring(responseMessage[1].indexOf("=")+1,responseMessage[1].indexOf(","));
						String servicecode=responseMessage[1].substring(responseMessage[1].indexOf(",")+1);
						intent.setClass(context, ServiceDetailActivity.class);
						intent.putExtra("ordercode",ordercode);
						intent.putExtra("servicecode",servicecode);
						context.startActivity(intent);
						break;
					case 1:
						String orderCode=responseMessage[1].substring(responseMessage[1].indexOf("=")+1);
						intent.putExtra("orderCode",orderCode);
						intent.setClass(context, MyOrderDetailActivity.class);
						context.startActivity(intent);
						break;
					case 2:
						String acctCash = responseMessage[1].substring(responseMessage[1].indexOf("=") + 1);
						Intent intent1 = new Intent(context, CardCouponsActivity.class);
						// Cash and gift actions open the same activity and differ only in the type
						// extra, "coupon" or "card".
						intent1.putExtra("type", "coupon");
						context.startActivity(intent1);
						break;
					case 3:
						String acctGift = responseMessage[1].substring(responseMessage[1].indexOf("=") + 1);
						Intent intent_ = new Intent(context, CardCouponsActivity.class);
						intent_.putExtra("type", "card");
						context.startActivity(intent_);
						break;
					case 4:
						String url = responseMessage[1].substring(responseMessage[1].indexOf("=") + 1);
						intent.putExtra("url", url);
						intent.setClass(context, BoutiqueActivity.class);
						context.startActivity(intent);
						break;
					default:
						break;
				}
			}


		} catch (Exception e) {

		}
	}
}
