/*
 * Fetches a store greeting in the background and shows it in a dialog for five seconds.
 * doInBackground reads the saved customer code and the current Wi-Fi SSID and posts both to the
 * server's GetShop operation. It returns null when the context is missing, no customer code is
 * saved, or no SSID is known. onPostExecute routes the reply to the handler by its Body.Code, and
 * only the SUCCESS case builds the dialog, splits GreetMsg and schedules the dismissal.
 */
package com.belrotec.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreWelcomeMess extends AsyncTask<Void, Void, JSONObject> {
	private Context context;
	public static final int ERROR = 777;
	public static final int FAILURE = 888;
	public static final int SUCCESS = 999;
	private TextView custom_name, store_name;
	private Dialog mDialog;

	public GetStoreWelcomeMess(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		if (context != null) {
			SharedPreferences shares = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			String cuscode = shares.getString("u_cuscode", "");
			// No request is sent for a user with no saved customer code.
			if ("".equals(cuscode)) {
				return null;
			}
			HashMap<String, String> getstoremap = new HashMap<String, String>();
			getstoremap.put("cuscode", cuscode);
			String ssid = Tools.getWifiSSID(context);
			// "<unknown ssid>" is the platform's placeholder when the SSID cannot be read, so that
			// case is treated like a null SSID.
			if (ssid == null || "<unknown ssid>".equals(ssid)) {
				return null;
			}
			getstoremap.put("ssid", ssid);
			String _url = "https://mobileapi.shop.example/service/invoke/";
			JSONObject new_result = AccessServer.postapi7(context, _url, getstoremap, context.getString(R.string.spapiuser),
					context.getString(R.string.spapipwd), context.getString(R.string.membermobileapikey), "GetShop");
			return new_result;
		}
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (result != null) {
			try {
				// Any Body.Code other than "1" goes to FAILURE; a missing Body or Code throws
				// JSONException and sends no message.
				if ("1".equals(result.getJSONObject("Body").getString("Code"))) {
					Message msg = new Message();
					msg.what = GetStoreWelcomeMess.SUCCESS;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = GetStoreWelcomeMess.FAILURE;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null result, from any early exit in doInBackground or a null server reply, sends
			// what 131, which the handler's switch passes to default and ignores.
			handler.sendEmptyMessage(131);
		}
	}

	/**
	 * Binds to the looper of the thread that constructs this task, and creating the task on a
	 * thread without a looper throws.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GetStoreWelcomeMess.FAILURE:

				break;
			case GetStoreWelcomeMess.SUCCESS:
				try {
					// Incremented once for each greeting dialog that is built.
					UILApplication.startTime++;
					mDialog = new Dialog(context, R.style.theme_dialog_alert);
					mDialog.setContentView(R.layout.welcome_to_store_layout);

					custom_name = (TextView) mDialog.findViewById(R.id.custom_name);
					store_name = (TextView) mDialog.findViewById(R.id.store_name);
					mDialog.show();
					JSONObject json = (JSONObject) msg.obj;
					JSONObject body = json.getJSONObject("Body");
					JSONObject data = body.getJSONObject("Data");

					// 以 | 分隔，第一段为顾客名，第二段为门店名
					String welcome_message = data.getString("GreetMsg");

					String[] welcome_mess = welcome_message.split("\\|");
					// Example: "A|B" puts A in the customer view and B in the store view; a
					// message with no | leaves both views with their layout text.
					if (welcome_mess.length >= 2) {
						custom_name.setText(welcome_mess[0]);
						store_name.setText(welcome_mess[1]);
					}
					timeHandler = new Handler();
					runnable = new Runnable() {
						@Override
						public void run() {
							if (mDialog.isShowing()) {
								mDialog.dismiss();
							}
						}
					};
					// Closes the dialog after 5000 ms if it is still showing.
					timeHandler.postDelayed(runnable, 5000);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
		}
	};
	private Handler timeHandler;
	private Runnable runnable;

}
