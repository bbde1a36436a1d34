/*
 * Runs the settings screen: back and more buttons, logout, about page, cache clearing, an
 * original-image toggle, a push toggle and a manual update check. Nearly every setting lives in
 * the private "user" preferences file, which the logout and update flows also read and write.
 * Logout and update checks do their network call on a new thread and post the outcome to handler1
 * or handler2. Those handlers then touch views, preferences and other screens on the main thread.
 * Logout goes showAlertDialog, loginout, handler1; the update check goes updateVersion, handler2,
 * UpdateDialogActivity, onActivityResult.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.DownloadUpdate.UpdateDialogActivity;
import com.belrotec.activity.abouts.activity.AboutBelrotecActivity;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.live.liveroom.roomutil.im.IMMessageMgr;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.LoginOutAnalysis;
import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.belrotec.constant.Constant;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DataCleanManager;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.Tools;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseBlankActivity {

	private ImageView iv_more;
	/**
	 * What codes loginout's worker thread posts to handler1: success or any failure.
	 */
	private static final int LOGINOUTSUCCESS = 101;
	private static final int LOGINOUTERROR = 102;
	private TextView tv_logout;
	/**
	 * Logout confirmation dialog, assigned in showAlertDialog from show() so its own button
	 * listeners can dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Label refreshed by initCacheSize at startup and again after the cache is cleared.
	 */
	private TextView cachesize ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this must
		// stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("设置");
		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTopRightMorePop(SettingActivity.this, iv_more);
			}
		});
		
		// Logout is offered only when both the customer code and its encrypted form are stored;
		// either one empty hides the button.
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);		
        String uid = sp.getString("u_cuscode", "");
        String encryptCusCode = sp.getString("u_cusdes", "");
		tv_logout = (TextView) findViewById(R.id.tv_logout);
		if(!"".equals(uid) && !"".equals(encryptCusCode)){
			tv_logout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertDialog();
				}
			});
		}else{
			tv_logout.setVisibility(View.GONE);
		}
		
		((LinearLayout)findViewById(R.id.ll_about_us)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,AboutBelrotecActivity.class));
			}
		});
		
		// Nothing is deleted until the user confirms in the MyAlertDialog.
		findViewById(R.id.clearcache).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final MyAlertDialog dialog=new MyAlertDialog(SettingActivity.this);
				dialog.setMessage("是否确定清除所有缓存？");
				dialog.setPositiveButton("确定",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes four app folders under external storage, then app data through
						// DataCleanManager, and finally recomputes the shown size.
						Tools.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory()+"/belrotec/apk/"));
						Tools.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory()+"/belrotec/file/"));
						Tools.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory()+"/belrotec/image/"));
						Tools.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory()+"/belrotec/adv_photo/"));
						// Resetting ignore_update lets an optional update the user dismissed
						// earlier prompt again on the next check.
						getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("ignore_update", false).commit();
						DataCleanManager.cleanApplicationData(getApplicationContext());
						initCacheSize();
					}
				});
				dialog.show();
			}
		});
		
		cachesize = (TextView) findViewById(R.id.cachesize);
		initCacheSize();
		
		CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
		// Mirrors "showoriginalimage", default false; each toggle is written back at once with
		// commit.
		checkBox.setChecked(getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("showoriginalimage", false));
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("showoriginalimage", isChecked).commit();
			}
			
		});
		
		// Stored as an int defaulting to 1, so push shows as enabled on first run; any value other
		// than 1 shows as off.
		int receivepush = getSharedPreferences("user", Context.MODE_PRIVATE).getInt("receivepush", 1);
		checkBox = (CheckBox) findViewById(R.id.push_checkbox);
		if(receivepush==1){  
			checkBox.setChecked(true);  
		}else{  
			checkBox.setChecked(false);  
		} 
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if(isChecked){
					// Checking registers with Xiaomi push and stores 1; unchecking unregisters and
					// stores 0, without checking whether the registration call succeeded.
					MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY"); //注册小米推送
					getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("receivepush", 1).commit();
				}else{
					MiPushClient.unregisterPush(getApplicationContext()); //反注册小米推送
					getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("receivepush", 0).commit();
				}
			}
			
		});
		
		findViewById(R.id.ll_check_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When isRemindUpdate is false, the click only shows a toast saying a package is
				// already downloading. Otherwise ignore_update is cleared so handler2 will offer
				// an optional update, and the check starts.
				if (UILApplication.application.isRemindUpdate) {
					getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("ignore_update", false).commit();
                    Toast.makeText(SettingActivity.this,"正在检测是否有新版本",Toast.LENGTH_SHORT).show();
					updateVersion();
				}else {
					Toast.makeText(SettingActivity.this, "当前正在下载安装包", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Any exception from computing the size is printed and the label keeps its previous text.
	 */
	private void initCacheSize() {
		try {
			String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
			cachesize.setText(totalCacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the update dialog launched from handler2 uses this request code. RESULT_OK from it
		// closes this screen and broadcasts "exit_app"; any other result leaves the screen open.
		if (requestCode == toRequestUpdate) {
			if (resultCode == RESULT_OK) {
				finish();
				sendBroadcast(new Intent("exit_app"));
			}
		}
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views and show toasts.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGINOUTSUCCESS:
				// Success resets the login flags in UILApplication and the stored IM token, and
				// clears the live-stream and customer credentials. It then switches the personal
				// center to its login state, shuts down IM, removes third-party accounts and
				// closes this screen.
				UILApplication.startTime = 0;
				UILApplication.isLogin = false;
				UILApplication.ZBLogin = false;
				//清除融云UID并登出融云服务器
				SharePreferenceUtil.editString(SettingActivity.this, ImUtils.getInstance().getRongTokenKey(SettingActivity.this), "");
				Tools.ablishDialog();
				getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(
						"zb_uid", null).putString("zb_password", "").apply();
				getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("u_cuscode", null).putString("u_cusdes", "")
				.putString("cusgradeID", "0").apply();
				getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("u_cuscode", null).putString("u_cusdes", "")
				.putString("cusgradeID", "0").apply();
				NewPersonalCenterActivity.setToLogin();
				new IMMessageMgr(SettingActivity.this).unInitialize();
				ImUtils.getInstance().logout();
				Toast.makeText(SettingActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
				removeShareSDKAccount();
				finish();
				break;
			// Failure covers both a null response and a result other than "1". It still clears the
			// customer code and third-party accounts and flips the personal center to login, but
			// leaves the UILApplication flags, the live-stream credentials and IM untouched, and
			// keeps this screen open.
			case LOGINOUTERROR:
				Tools.ablishDialog();
				getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("u_cuscode", null).putString("u_cusdes", "")
				.putString("cusgradeID", "0").apply();
				removeShareSDKAccount();
				NewPersonalCenterActivity.setToLogin();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Removes the stored account for QQ, WeChat and Sina Weibo in turn through ShareSDK.
	 */
	private void removeShareSDKAccount() {
		String[] accounts = {QQ.NAME, Wechat.NAME, SinaWeibo.NAME};
		for (String name : accounts){
			Platform platform =ShareSDK.getPlatform(name);
			platform.removeAccount(true);
		}
	}

	/**
	 * Listeners read the dialog field only when clicked, which is after show() has assigned it at
	 * the end of this method.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.create(); 
		View layout = LayoutInflater.from(SettingActivity.this).inflate(R.layout.new_alert_dialog, null);
		layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((TextView) layout.findViewById(R.id.tv_title)).setText("退出当前账户吗？");
		((TextView) layout.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loginout returns as soon as its thread starts, so the dialog closes before the
				// request finishes.
				loginout();
				dialog.dismiss();
			}
		});
		((TextView) layout.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		alertDialog.setView(layout);
		dialog = alertDialog.show();
	}

	/**
	 * 退出登录
	 */
	private void loginout() {
		// Progress indicator that handler1 closes with Tools.ablishDialog on both outcomes.
		Tools.dialog(SettingActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				// Sent with an empty parameter map; a null result is treated as a failed logout.
				JSONObject result = AccessServer.get(SettingActivity.this,
						"http://app7.shop.example/AppLogin.json", map, "loginout");
				if (result != null) {
					LoginOutAnalysis bll = new LoginOutAnalysis();
					bll.parse(result);
					// Cookies are removed whenever the server answered, whatever the result code.
					Tools.removeCookie(SettingActivity.this);
					// Only a result of exactly "1" counts as success; the cached head image is
					// cleared before the message is posted.
					if ("1".equals(bll.getResult())) {
						getSharedPreferences("user", Context.MODE_PRIVATE).edit()
						.putString("user_head", "").commit();
						handler1.sendEmptyMessage(LOGINOUTSUCCESS);
					} else {
						handler1.sendEmptyMessage(LOGINOUTERROR);
					}
				} else {
					handler1.sendEmptyMessage(LOGINOUTERROR);
				}
			}
		}).start();
	}
	
	
	/**
	 * 检测版本跟新状态
	 **/
	public static final int REQUEST_UPDATE_CHECK = 101;
	/**
	 * Codes for handler2. REQUEST_UPDATE_CHECK shares the value 101 with LOGINOUTSUCCESS, which
	 * causes no clash because they go to different handlers.
	 */
	public static final int NOT_UPDATE_VERSION = 102;
	/**
	 * Request code passed to startActivityForResult for UpdateDialogActivity and matched in
	 * onActivityResult.
	 */
	public static int toRequestUpdate = 998;
	/**
	 * Written by the updateVersion worker thread and read by handler2 only after the message is
	 * posted.
	 */
	private VersionJSONSAnalysis versionBean;
	private VersionJSONSAnalysis.VersionMSG versionMSG;

	private final Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
           switch (msg.what) {
		        case NOT_UPDATE_VERSION:
                    Toast.makeText(SettingActivity.this, "当前已经是最新版了哦", Toast.LENGTH_SHORT).show();
		        	break;
		        case REQUEST_UPDATE_CHECK:               	 				
                    // UpdateMethod 2 with reminders on always opens the update dialog. Method 1
                    // opens it unless the user ignored updates and the stored update_content
                    // equals this VersionCode. Method 0 just toasts. Example: ignore_update true,
                    // stored "120", server "121" shows the dialog; server "120" shows nothing.
                    if (versionMSG.UpdateMethod == 2 && UILApplication.application.isRemindUpdate) { //强制更新标识: 0:不需要更新,1:根据需要可以更新,2:必须更新
                        Intent intentac = new Intent(getBaseContext(), UpdateDialogActivity.class);
                        intentac.putExtra("versionMSG", versionMSG);
                       startActivityForResult(intentac,toRequestUpdate);
                    } else if(versionMSG.UpdateMethod == 1 && UILApplication.application.isRemindUpdate){ //强制更新标识: 0:不需要更新,1:根据需要可以更新,2:必须更新
                        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                        boolean isIgnoreUpdate = sharedPreferences.getBoolean("ignore_update", false);
                        String updateContent = sharedPreferences.getString("update_content", "");
                        if (!isIgnoreUpdate) {
                            Intent intentac = new Intent(getBaseContext(), UpdateDialogActivity.class);
                            intentac.putExtra("versionMSG", versionMSG);
                           startActivityForResult(intentac,toRequestUpdate);
                        } else {
                            if(!versionMSG.VersionCode.equals(updateContent)) {
                                Intent intentac = new Intent(getBaseContext(), UpdateDialogActivity.class);
                                intentac.putExtra("versionMSG", versionMSG);
                               startActivityForResult(intentac,toRequestUpdate);
                            }
                        }
                    } else if(versionMSG.UpdateMethod == 0){
                        Toast.makeText(SettingActivity.this,"当前已经是最新版了哦",Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every REQUEST_UPDATE_CHECK, so the next method-1 check compares
                    // against this VersionCode.
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("update_content",versionMSG.VersionCode).commit();//记录更新的内容
                    break;
            }
        }
    };
    /**
     * Posts the platform and the client version code. A null response, a null parsed version or
     * any exception all end as NOT_UPDATE_VERSION, so a failed request also shows the "already
     * latest" toast.
     */
    private void updateVersion(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("platform","android");
                    params.put("clientVersion",Constant.APPVERSIONCODE+"");
                    JSONObject obj = AccessServer.postapi7(SettingActivity.this,"https://mobileapi.shop.example/service/invoke/",params ,getString(R.string.spapiuser),
                            getString(R.string.spapipwd),getString(R.string.APPproductapikey), "GetStartInfoV2");
                    if(obj!=null){
                        // Throws when Body is missing; the catch below turns that into
                        // NOT_UPDATE_VERSION.
                        JSONObject jobj2 = obj.getJSONObject("Body");
                        if(!jobj2.isNull("Data")){
                            JSONObject jObject3=jobj2.getJSONObject("Data");
                            // When present, the Domains array is cached as one JSON string under
                            // DOMAINS in the separate "Domains" preferences file.
                            if(!jObject3.isNull(("Domains"))) {
                                JSONArray domainArray = jObject3.getJSONArray("Domains");
                                getSharedPreferences("Domains",Context.MODE_PRIVATE).edit().putString("DOMAINS",domainArray.toString()).commit();
                            }
                        }
                        versionBean = new VersionJSONSAnalysis();
                        versionBean.parse(obj);
                        // Assigned before the message is posted so handler2 sees the parsed
                        // version.
                        versionMSG = versionBean.ver;
                        if (versionBean.ver!=null) {
                            handler2.sendMessage(handler2.obtainMessage(REQUEST_UPDATE_CHECK));
                        } else {
                            handler2.sendMessage(handler2.obtainMessage(NOT_UPDATE_VERSION));
                        }
                    }else{
                        handler2.sendMessage(handler2.obtainMessage(NOT_UPDATE_VERSION));
                    }
                } catch (Exception e) {
                    handler2.sendMessage(handler2.obtainMessage(NOT_UPDATE_VERSION));
                }
            }
        }).start();
    }
}
