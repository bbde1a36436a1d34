/*
 * Lets a logged-in customer change their display name. onCreate reads the customer code and its
 * encrypted form from the "user" preferences. If either is empty, it shows a login prompt whose
 * button finishes the screen, and no views are set up. Otherwise the name from the "user_name"
 * extra is filled in. Submit runs UpdateCusBaseInfoTask, which posts the new name in the
 * background. When the reply's Body.Code is 1, the task sets RESULT_OK and finishes the activity;
 * any other code shows the server's message, or a fallback text, in a dialog.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.JsonTool;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 *
 */
public class ModifyUserInfoActivity extends BaseBlankActivity implements
		View.OnClickListener {

	private EditText user_name;
	/**
	 * Both values are read once in onCreate and sent in the update request.
	 */
	private String cusCode, encryptCusCode;
	private String original_user_name;//从界面上传过来的用户名称值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_user_info);

        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		cusCode = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");
		// The early return skips view binding, so user_name stays null and no click listeners are
		// set. The dialog button is the way out.
		if (cusCode == null || "".equals(cusCode) || encryptCusCode==null || "".equals(encryptCusCode)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle("来自示例商城的消息");
			builder.setMessage("请先登录");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ModifyUserInfoActivity.this.finish();
						}
					});
			builder.show();
			return;
		}
		original_user_name = getIntent().getStringExtra("user_name");
		
		user_name = (EditText) findViewById(R.id.user_name);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.sumbit).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		// 展示用户名
		if(user_name != null && !TextUtils.isEmpty(original_user_name)) {
			user_name.setText(original_user_name);
			// Puts the cursor after the last character of the prefilled name.
			user_name.setSelection(original_user_name.length()); 
		}
        
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.cancel:
			// 清空输入框内容
			user_name.setText("");
			break;
		case R.id.sumbit:
			// Only an exact empty string is rejected, so a name made of spaces is still sent.
			if(user_name.getText().toString().equals("")) {
				showDialog("用户名不能为空");
				return;
			}
			// Each valid tap starts a new task.
			new UpdateCusBaseInfoTask(this).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改用户基本信息
	 */
	private static class UpdateCusBaseInfoTask extends
			AsyncTask<Void, Void, org.json.JSONObject> {
		/**
		 * A weak reference keeps the running task from holding a closed activity in memory.
		 */
		private WeakReference<ModifyUserInfoActivity> wr;
		public UpdateCusBaseInfoTask(ModifyUserInfoActivity a) {
			wr = new WeakReference<ModifyUserInfoActivity>(a);
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog opened here is closed by the Tools.ablishDialog call at the
			// start of onPostExecute.
			Tools.dialog(wr.get());
		}

		@Override
		protected org.json.JSONObject doInBackground(Void... params) {
			// With no network the task returns null, which onPostExecute shows as the generic
			// failure dialog.
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			// The request has top-level EncryptCusCode and CusCode fields, plus a customerEntity
			// object holding CusCode and the edited CusName.
			org.json.JSONObject jsonObject = new org.json.JSONObject();
			org.json.JSONObject CustomerEntity = new org.json.JSONObject();
			try {
				jsonObject.put("EncryptCusCode", wr.get().encryptCusCode);
				CustomerEntity.put("CusCode", wr.get().cusCode);
				CustomerEntity.put("CusName", wr.get().user_name.getText().toString());				
				jsonObject.put("customerEntity", CustomerEntity);
				jsonObject.put("CusCode", wr.get().cusCode);
				// Credentials and the API key come from string resources, and "UpdateCusBaseInfo"
				// names the operation. The returned object goes to onPostExecute.
				return AccessServer.postJsonAPI7(wr.get(),
						"https://mobileapi.shop.example/service/invoke/",
						jsonObject.toString(),
						wr.get().getString(R.string.spapiuser),
						wr.get().getString(R.string.spapipwd),
						wr.get().getString(R.string.membermobileapikey),
						"UpdateCusBaseInfo");
			} catch (JSONException e) {
				// A JSON building error also ends up as null, so the user sees the generic failure
				// dialog.
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(org.json.JSONObject result) {
			Tools.ablishDialog();
			if (result == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(wr.get(),
						AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("来自示例商城的消息");
				builder.setMessage(wr.get().getString(R.string.http_result_no_fail));
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();
			} else {
				// If Body or Code is missing, nothing is shown once the progress dialog closes.
				if (!result.isNull("Body")) {
					try {
						org.json.JSONObject Body = result
								.getJSONObject("Body");
						if (!Body.isNull("Code")) {
							if (Body.getInt("Code") == 1) {
								Toast.makeText(wr.get(), "修改成功", Toast.LENGTH_SHORT).show();
								
			            		// RESULT_OK tells the calling screen that the name changed.
			            		wr.get().setResult(RESULT_OK); // 修改用户名成功
			            		wr.get().finish();
							} else {
								String err = JsonTool.getString(Body,
										"Message");
								// An empty Message falls back to a fixed text saying an unknown
								// error stopped the update.
								if ("".equals(err)) {
									err="发生未知错误，修改用户信息失败";
								}
								AlertDialog.Builder builder = new AlertDialog.Builder(
										wr.get(), AlertDialog.THEME_HOLO_LIGHT);
								builder.setTitle("来自示例商城的消息");
								builder.setMessage(err);
								builder.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										});
								builder.show();
							}
						}
					} catch (JSONException e) {
						// A malformed Body is only logged, and no message reaches the user.
						e.printStackTrace();
					}
				}
			}
		}

	}
	
	// 操作提示框
	private void showDialog(String msg) {
		// Used for input validation. The empty listener on the button means tapping it only
		// dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("来自示例商城的消息");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}
}
