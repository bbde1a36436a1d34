/*
 * Sends a server request as soon as it is constructed. When the response code is 1, it shows a tip
 * dialog whose text wraps the returned Data between two string resources. A request failure, a
 * parse error or another code shows a toast instead. That toast uses the server Message when it is
 * non-empty and not the text "null". The dialog exists only after such a success, so the setters
 * and dismiss do nothing when called earlier.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.belrotec.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowMTipsDialog {
	private Context ctx;
	private AlertDialog dialog;

	public ShowMTipsDialog(Context context) {
		this.ctx = context;
		// Field initializers run before the constructor body, so the callback is already assigned
		// when the request is sent.
		MicroDistributionBusinessManager.ExpenseToCash(this.ctx,"", mExpenseToCashCallBack);
	}

	FinalAjaxCallBack mExpenseToCashCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject jsonObject = new JSONObject(t);

				// The response must hold a Body object with Code, plus Data or Message. A missing
				// key throws JSONException, which is caught below and shown as the generic error
				// toast.
				int Code = jsonObject.getJSONObject("Body").getInt("Code");

				if (Code == 1) {
					String Data = jsonObject.getJSONObject("Body").getString("Data");
					dialog = new android.app.AlertDialog.Builder(ctx).create();
					// The dialog is shown before its window content is replaced, since an
					// AlertDialog installs its own layout when first shown.
					dialog.show();
					Window window = dialog.getWindow();
					window.setContentView(R.layout.soul_out_layout);
					TextView title = (TextView) window.findViewById(R.id.tv_tips);
					TextView tvIKnow = (TextView) window.findViewById(R.id.tv_i_know);
					// The tip text is the first string resource, then Data, then the second string
					// resource.
					title.setText(ctx.getString(R.string.m_value_tips_one)+""+Data+ctx.getString(R.string.m_value_tips_two));
					tvIKnow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
				} else {
					String Message = jsonObject.getJSONObject("Body").getString("Message");
					if (!TextUtils.isEmpty(Message) && !Message.equals("null"))
						Toast.makeText(ctx, Message, Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		};
	};

	/***
	 * 设置弹框是否可取消
	 * 
	 * @param cancelable
	 */
	public void setCancelable(boolean cancelable) {
		// The dialog is null until a successful response arrives, so this call is ignored before
		// then.
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	/*** 失掉弹框 */
	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * 设置弹框是否可点击弹框以疑的当地使弹框失掉
	 */
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		}
	}

}
