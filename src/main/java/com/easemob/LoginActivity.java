/*
 * Sends the user into the customer-service chat screen, first making sure a chat SDK session
 * exists. onCreate saves the extras that will be forwarded. onResume reads the stored customer
 * code and takes one of three paths: it opens the app login screen, goes straight to chat when a
 * session already exists, or registers an account and then logs in. Registration, login and the
 * hand-off to chat run in that order through SDK callbacks, and all of them share one lazily built
 * progress dialog. Every successful or failed path ends by finishing this activity.
 */
package com.easemob;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.easemob.model.ShopIMUser;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.belrotec.R;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.utils.LogUtils;

public class LoginActivity extends DemoBaseActivity {
	private ProgressDialog progressDialog;
	/**
	 * Cleared when the user cancels the dialog. The login callbacks check it, so after a cancel
	 * they neither open chat nor show a failure toast.
	 */
	private boolean progressShow;
	private static final String TAG = "LoginActivity";
    private OrderInfo info;
	private ShopIMUser shopIMUser;
	
	private int selectedIndex = 0;
	/**
	 * This index only feeds the switch in toChatActivity, which has just a default branch, so
	 * every value leads to the same chat launch.
	 */
	private int messageToIndex = 0;
	private String toChatUsername;//跳转到商城IM
	private String username = "";
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		info = intent.getParcelableExtra("orderinfo");
		shopIMUser = (ShopIMUser) intent.getSerializableExtra("productShop");
		selectedIndex = intent.getIntExtra("img_selected", 0);
		messageToIndex = intent.getIntExtra("message_to", 0);
		toChatUsername = intent.getStringExtra("toChatUsername");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getIntent();
		
		SharedPreferences userspre = getSharedPreferences("user", Context.MODE_PRIVATE);
		username = userspre.getString("u_cuscode", "");
		// The chat password is built, not stored: a fixed prefix followed by the customer code, so
		// registration and every later login use the same pair.
		password = "belrotec" + username;
		
		// The empty default means no customer code has been saved.
		if("".equals(username)){//用户没登陆
			//先跳转去登陆(在登陆里传递返回标识)
			Intent intentUser = new Intent(LoginActivity.this, UserLoginActivity.class);
			// The from tag and the fixed values 1 and 2 tell the login screen where to send the
			// user afterwards. The order info travels in a bundle.
			intentUser.putExtra("from", "LoginActivityAndChatActivity");
			intentUser.putExtra("img_selected", 1);
			intentUser.putExtra("message_to", 2);
			Bundle bundle = new Bundle();
			bundle.putParcelable("orderinfo", info);
			intentUser.putExtras(bundle);
			startActivityForResult(intentUser, 1);
			finish();
			
		}else if(ChatClient.getInstance().isLoggedInBefore()){
            progressDialog = getProgressDialog();
            progressDialog
                    .setMessage(getResources().getString(R.string.is_contact_customer));
            progressDialog.show();
			toChatActivity();
		}else {
			createRandomAccountThenLoginChatServer();
		}
	}

	private void createRandomAccountThenLoginChatServer() {
		//创建环信客服账号
		progressDialog = getProgressDialog();
		progressDialog
				.setMessage(getString(R.string.system_is_regist));
		progressDialog.show();
		//注册
		ChatClient.getInstance().createAccount(username, password, new com.hyphenate.helpdesk.callback.Callback() {
			@Override
			public void onSuccess() {
				LogUtils.d(TAG, "demo register success");
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login(username, password);
                    }
                });
			}

			@Override
			public void onError(final int errorCode, String error) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // 2: 网络错误, 203: 用户已存在, 202: 无注册权限, 205: 用户名非法
                        if (errorCode == 2) {
                            Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 203) {
                            // An existing account counts as success: log in with the same derived
                            // credentials, and return so that the finish below is skipped.
                            login(username, password);
                            return;
                        } else if (errorCode == 202) {
                            Toast.makeText(getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 205) {
                            Toast.makeText(getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
                        }
						// Codes not listed above show no toast but still close the screen.
						finish();
                    }
                });
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}

    private ProgressDialog getProgressDialog(){
        // Built only once and then reused by registration, login and the chat hand-off. Its cancel
        // listener, which clears progressShow, is attached only here.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    progressShow = false;
                }
            });
        }
        return progressDialog;
    }

    private void login(final String uname, final String upwd){
        // Set again on each login, so a cancel from an earlier attempt does not block this one.
        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog
                .setMessage(getResources().getString(R.string.is_contact_customer));
        // Registration may already be showing the dialog, so show is only called when it is
        // hidden.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }

        ChatClient.getInstance().login(uname, upwd, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG,"demo login success!");

                if(progressShow){
                    // toChatActivity posts to the UI thread itself, so it can be called straight
                    // from this callback.
                    toChatActivity();
                }

            }

            @Override
            public void onError(int code, final String error) {
                LogUtils.e(TAG,"login fail,code:" + code + ",error:" + error);
                // After a cancel the failure is only logged, and the activity stays open.
                if(progressShow){
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.is_contact_customer_failure_seconed), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void toChatActivity(){
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dismiss is skipped once the activity is finishing.
                if (!isFinishing())
                    progressDialog.dismiss();
				Bundle bundle;
				Intent intent;
				switch (messageToIndex) {
					
					default:
						bundle = new Bundle();
						bundle.putInt("img_selected", selectedIndex);
						bundle.putParcelable("orderinfo", info);
						// The same bundle goes to IntentBuilder and is added again with putExtras
						// below, so the chat screen can also read these keys as plain extras.
						bundle.putSerializable("productShop", shopIMUser);
						// toChatUsername is null when the launching intent had no such extra.
						intent = new IntentBuilder(LoginActivity.this).setTargetClass(ChatActivity.class)
								.setServiceIMNumber(toChatUsername)
								.setShowUserNick(true)
								.setBundle(bundle).build();
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
						break;
				}


			}
        });
    }

}
