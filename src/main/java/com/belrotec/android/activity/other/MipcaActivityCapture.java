/*
 * Scans QR codes and CODE_128/CODE_39 barcodes from the camera preview or from an album picture,
 * then acts on the decoded text. Camera frames are decoded by a CaptureActivityHandler that calls
 * back into handleDecode, while album images are decoded on a worker thread by scanningImage and
 * recode. QR text is routed by qrAnalysis to login, search, product, suit, coupon, gift, cart or
 * browser screens, and barcodes are looked up on a server. Worker threads and network callbacks
 * report back through uiHandler, and many failure paths resume scanning five seconds later by
 * posting CONTINUEPREVIEW.
 */
package com.belrotec.android.activity.other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.search.SearchProductActivityV3;
import com.belrotec.android.activity.member.PCLoginActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.entity.ware.BarcodeData;
import com.belrotec.android.entity.ware.CartGroupBean;
import com.belrotec.android.entity.ware.GiftGain;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.AesHelper;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.GetGiftActivity;
import com.belrotec.utils.GetGiftNoActivity;
import com.belrotec.utils.GifView;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.Tools;
import com.belrotec.zxing.camera.CameraManager;
import com.belrotec.zxing.decoding.CaptureActivityHandler;
import com.belrotec.zxing.decoding.InactivityTimer;
import com.belrotec.zxing.decoding.RGBLuminanceSource;
import com.belrotec.zxing.decoding.Utils;
import com.belrotec.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 二维码界面
 * 
 * 
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {
	/**
	 * Created only by initCamera, and set back to null in onPause after quitSynchronously so that
	 * the next initCamera builds a fresh one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera at
	 * once or to wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null in onResume together with characterSet and passed as-is to
	 * CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	/**
	 * Built once by initBeepSound and kept for the activity's lifetime. Stays null when beeping is
	 * off or the sound resource cannot be prepared.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on every resume and false unless the ringer is in normal mode.
	 */
	private boolean playBeep;
	/**
	 * Relative gain from 0.0 to 1.0, applied to both channels of the beep.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Request code for the album chooser. onActivityResult handles only results that carry it.
	 */
	private static final int REQUEST_CODE = 1111;
	private static final int PRODUCTCODE_IS_NULL = 100; // 接口访问正常，但未能获取到商品编码
	private static final int SYSTEM_ERROR = 101; // 接口调用失败

	private static final int CONTINUEPREVIEW = 102; // 继续扫描
	private static final int GETGIFTSUCCESS = 103; // 扫码获取礼品成功
	private static final int GETGIFTFAILURE = 104; // 扫码获取礼品失败
	private static final int ISNOTNET = 999; // 是否链接到服务器
	private Dialog dialog;
	private CheckBox flashlight;
	/**
	 * Written on the main thread in onActivityResult and read by the decoding thread that
	 * onActivityResult starts right after.
	 */
	private String photo_path;
	private GifView gifview;
	private Dialog mDialog;

	/**
	 * Created while the activity is constructed on the main thread, so messages posted from worker
	 * threads and network callbacks are handled on the main thread.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every branch shows a toast, resumes scanning, or opens a result screen and closes
			// this one.
			switch (msg.what) {
				// The only message that closes the scanner on its own.
				case ISNOTNET:
					Toast.makeText(MipcaActivityCapture.this, "连接服务器失败，请检测网络", Toast.LENGTH_SHORT).show();
					MipcaActivityCapture.this.finish();
					break;
				case PRODUCTCODE_IS_NULL:
					Toast.makeText(MipcaActivityCapture.this, "未能成功识别商品编号", Toast.LENGTH_SHORT).show();
					break;
				case SYSTEM_ERROR:
					Toast.makeText(MipcaActivityCapture.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				case CONTINUEPREVIEW:// 继续扫描初始化
					continuePreview();
					break;
				// msg.obj must be a GiftGain. It is set by mFinalAjaxCallBack1, and its Message
				// text is forwarded to the result screen.
				case GETGIFTSUCCESS: {
					Intent intent = new Intent(MipcaActivityCapture.this, GetGiftActivity.class);
					intent.putExtra("message", ((GiftGain) msg.obj).Message);
					startActivity(intent);
					finish();
					// 跳转OK
					break;
				}

				case GETGIFTFAILURE: {
					Intent intent = new Intent(MipcaActivityCapture.this, GetGiftNoActivity.class);
					intent.putExtra("message", ((GiftGain) msg.obj).Message);
					startActivity(intent);
					finish();
					// 跳转Fail
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title request has to come before setContentView, or the window feature cannot be
		// applied.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		ImageButton button_back = (ImageButton) findViewById(R.id.button_back);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Opens an image chooser whose result comes back through onActivityResult with
		// REQUEST_CODE.
		ImageButton mIB = (ImageButton) findViewById(R.id.button_to_album);
		mIB.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				Intent innerIntent = new Intent();
				// Below KitKat a plain GET_CONTENT is used; from KitKat on, OPEN_DOCUMENT goes
				// through the document picker.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					innerIntent.setAction(Intent.ACTION_GET_CONTENT);
				} else {
					innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				}
				innerIntent.setType("image/*");
				Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
				startActivityForResult(wrapperIntent, REQUEST_CODE);

			}
		});
		// The torch follows the checkbox directly. initCamera also turns the light off each time
		// the camera opens.
		flashlight = (CheckBox) findViewById(R.id.flashlight);
		flashlight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					CameraManager.get().openLight();
				} else {
					CameraManager.get().offLight();
				}
			}
		});
		// The surface is not ready yet; surfaceCreated sets this flag, and onResume decides how to
		// open the camera from it.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}
	
	/**
	 * NEW_TASK lets callers start the scanner from a Context that is not an Activity.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent(context, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Routes decoded QR text by checking the branches in order: "login", "redbag", style code, kit
	 * code, the shop host, the meeting address, and finally the allowed-domain browser fallback.
	 * The first branch that matches wins.
	 */
	private void qrAnalysis(String resultString) {
		// Empty or blank text shows a toast and retries after five seconds.
		if (StringUtils.isNullOrBlank(resultString)) {
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
			uiHandler.sendMessageDelayed(uiHandler.obtainMessage(CONTINUEPREVIEW), 5000);
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			// The token is everything after the first "c=". If "c=" is absent, indexOf returns -1
			// and the substring starts at index 1, so the first character is dropped. The token is
			// AES-decrypted and handed to the PC login screen.
			if (resultString.contains("login")) { // 扫码登录

				String strToken = resultString.substring(resultString.indexOf("c=") + 2);
				String result = AesHelper.decrypt(strToken, "YOUR_AES_KEY");
				resultIntent.putExtra("token", result);
				resultIntent.setClass(MipcaActivityCapture.this, PCLoginActivity.class);
				startActivity(resultIntent);
				finish();

			} else if (resultString.contains("redbag")) {

					// Expects keyword first and sharecode second, as keyword=...&sharecode=...; a
					// code without the sharecode part searches the keyword without a share code.
					String result = resultString.substring(resultString.indexOf("keyword"), resultString.length());
					// Splits on every "&", so only the first two pieces are read. For example,
					// "keyword=shoes&sharecode=X1" gives keyword "shoes" and share code "X1".
					String[] params = result.split("&");
				SearchProductActivityV3.launch(this, params[0].substring("keyword=".length()), params.length > 1 ? params[1].substring("sharecode=".length()) : null);
					finish();
				} else if (!StringUtils.isNullOrBlank(StringUtils.getStyleCode(resultString))) {
					bundle.putString("from", "qr");
					bundle.putString("productcode", StringUtils.getStyleCode(resultString));
				resultIntent.putExtra("productcode", StringUtils.getStyleCodeKit(resultString));
					resultIntent.setClass(this, NewProductDetailsActivity.class);
					// putExtras copies the bundle after the putExtra call, so the bundle's
					// "productcode", taken from getStyleCode, replaces the kit value stored just
					// before under the same key.
					resultIntent.putExtras(bundle);
					startActivity(resultIntent);
				} else if (!StringUtils.isNullOrBlank(StringUtils.getStyleCodeKit(resultString))) {
					resultIntent.setClass(this, NewSuitActivity.class);
					bundle.putString("from", "qr");
					bundle.putString("productcode", StringUtils.getStyleCodeKit(resultString));
				resultIntent.putExtra("productcode", StringUtils.getStyleCodeKit(resultString));
					resultIntent.putExtras(bundle);
					startActivity(resultIntent);
				} else if (resultString.indexOf("qr.shop.example") >= 0) {
					try {
						URL url = new URL(resultString);
						if ("qr.shop.example".equals(url.getHost())) {
							// The path starts with "/", so the first element is empty and the
							// first segment sits at index 1. For example, "/agent/Recommend" gives
							// ["", "agent", "Recommend"].
							String[] urlparams = url.getPath().split("/");

						// 从优惠码使用页面进入时，只取出优惠码并返回
						if ("UseCouponDis".equals(getIntent().getStringExtra("from"))) {
							// && binds tighter than ||, so this accepts a "promoCode" path or an
							// "agent/Recommend" path.
							if ("promoCode".equals(urlparams[1]) || "agent".equals(urlparams[1]) && "Recommend".equals(urlparams[2])) {
									String result = url.getQuery();
									// Splits on either "prom=" or "fid=". For example, query
									// "prom=AB12" gives ["", "AB12"], so index 1 holds the code. A
									// missing key throws inside the try and ends up in the generic
									// catch below.
									String[] params = result.split("prom=|fid=");
									String couponCode = params[1];
									if (!StringUtils.isNullOrBlank(couponCode)) {

										resultIntent.putExtra("qr_result", couponCode);
										setResult(RESULT_OK, resultIntent);
										onBackPressed();
									} else {
										View view = android.view.View.inflate(MipcaActivityCapture.this, R.layout.qr_tips_layout, null);
										TextView tv_tips = (TextView) view.findViewById(R.id.url);
										TextView tv = (TextView) view.findViewById(R.id.qr_tips);
										tv.setText("未识别出优惠码");
										tv_tips.setVisibility(View.GONE);
										dialog = new Dialog(MipcaActivityCapture.this, R.style.dialog);
										dialog.setContentView(view);
										// 关闭Dialog时继续扫描
										dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface arg0) {
												uiHandler.sendMessage(uiHandler.obtainMessage(CONTINUEPREVIEW));
											}
										});
										dialog.show();
									}
								}

							} else {

								// Without the coupon caller, the first path segment picks the
								// action: agent opens a product, receive claims a gift, and
								// settlement copies a cart.
								if ("agent".equals(urlparams[1])) {
									String query = url.getQuery();
									if (!StringUtils.isNullOrBlank(query)) {
										if (query.contains("&cn=")) {
											String[] param = query.split("&");
											// For query "c=123-4&cn=x": the first piece "c=123-4"
											// is split on "c=" into ["", "123-4"], and the part
											// before "-" gives product code "123".
											String productCode = param[0].split("c=")[1].split("-")[0];

											resultIntent.setClass(this, NewProductDetailsActivity.class);
											bundle.putString("from", "qr");
											bundle.putString("productcode", productCode);
											resultIntent.putExtras(bundle);
											startActivity(resultIntent);
											finish();
										} else {
											String productCode = query.split("c=")[1].split("-")[0];

											resultIntent.setClass(this, NewProductDetailsActivity.class);
											bundle.putString("from", "qr");
											bundle.putString("productcode", productCode);
											resultIntent.putExtras(bundle);
											startActivity(resultIntent);
											finish();
										}
									}
								} else if ("receive".equals(urlparams[1])) {
									// The customer code is read before the login check, but it is
									// used only once isLogined returns true.
									SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
									String uCusCode = sp.getString("u_cuscode", "");

								// When not logged in, isLogined shows a login prompt and returns
								// false, so no gift request is made.
								if (isLogined("领取礼物")) {
										getGiftGain(new String[] { uCusCode, url.getQuery().split("gaincode=")[1] });
									}
								} else if ("settlement".equals(urlparams[1])) {
									// Sends the stored customer code, or the device id when none
									// is stored, plus the guid taken from the query.
									CopyCartGroup(new String[] { getCuscodeOrGuid(), url.getQuery().split("guid=")[1] });
								}
							}
						}
					} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(this, "二维码数据异常，请联系示例商城工作人员", Toast.LENGTH_SHORT).show();
						}
					} else if ("http://t.shop.example/2017_annual_meeting".equals(resultString)) {
						Intent intent = new Intent("GET_QR_RESULT");
						sendBroadcast(intent);
						finish();
					} else {
						// Opens the text in a browser only when its host falls under a domain
						// saved in preferences; otherwise nothing happens.
						otherRecode(resultString);
					}
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the album picker started with REQUEST_CODE are handled.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			// Asks the content provider for the file path column of the chosen image.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 根据索引值获取图片路径
				photo_path = cursor.getString(column_index);
				// When the provider gives no path, Utils.getPath derives one from the URI instead.
				if (photo_path != null) {
				} else {
					photo_path = Utils.getPath(this, data.getData());
				}
			}
			cursor.close();

			// Decoding a full image is slow, so it runs off the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Result mResult = scanningImage(photo_path);
					// Toast.makeText needs a Looper on the calling thread, so this worker thread
					// prepares one and then runs it with Looper.loop.
					Looper.prepare();
					if (mResult == null) {
						Toast.makeText(MipcaActivityCapture.this, "没有从照片中识别出二维码", Toast.LENGTH_LONG).show();
					} else {
						String resultString = mResult.toString();
						// 将识别到的信息重编码
						resultString = recode(resultString);
						qrAnalysis(resultString);
					}
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface already exists the camera can open now; otherwise surfaceCreated opens it
		// once the surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		decodeFormats = null;
		characterSet = null;

		// The beep is allowed only in normal ringer mode, so silent and vibrate modes suppress it.
		// Vibration is always turned on.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

	}

	@Override
	protected void onPause() {
		// The decode handler is stopped before the camera driver is closed. Clearing it makes
		// initCamera create a new one on resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		try {
			CameraManager mCameraManager = CameraManager.get();
			if (mCameraManager != null) {
				CameraManager.get().closeDriver();// 关闭相机
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer created in onCreate.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Resets the inactivity timer and gives audible and haptic feedback before the result is
		// routed.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String type = result.getBarcodeFormat().toString();
		String resultString = result.getText();
		// The result is routed by the name of its format. QR goes to qrAnalysis, the two linear
		// formats go to the server lookup, and any other format shows a toast and resumes after
		// five seconds.
		if (type.equals("QR_CODE")) {
			qrAnalysis(resultString);
		} else if (type.equals("CODE_128") || type.equals("CODE_39")) {
			// Without a network the barcode lookup is skipped: ISNOTNET shows a toast and finishes
			// the activity, while a delayed CONTINUEPREVIEW is also queued.
			if (!Tools.isAccessNetwork(this)) {
				uiHandler.sendMessage(handler.obtainMessage(ISNOTNET));
				uiHandler.sendMessageDelayed(uiHandler.obtainMessage(CONTINUEPREVIEW), 5000);
				return;
			}
			getBarcode(resultString);
		} else {
			Toast.makeText(this, "不能识别该码类型", Toast.LENGTH_SHORT).show();
			uiHandler.sendMessageDelayed(uiHandler.obtainMessage(CONTINUEPREVIEW), 5000);
		}

	}
	/**
	 * 
	 * 判断用户是否登录
	 * 
	 */
	private boolean isLogined(String info) {
		// Returns true only when both the stored customer code and the stored description are
		// non-blank.
		SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		String uCusCode = sp.getString("u_cuscode", "");
		String uCusDes = sp.getString("u_cusdes", "");
		if (!StringUtils.isNullOrBlank(uCusCode) && !StringUtils.isNullOrBlank(uCusDes))
			return true;

		// When not logged in, this dialog offers a login screen but still returns false to the
		// caller, so the caller's action never runs.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(info + "：请先登录");
		builder.setTitle("温馨提示");

		builder.setNegativeButton("算了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent(MipcaActivityCapture.this, UserLoginActivity.class);
				MipcaActivityCapture.this.startActivity(intent);
			}
		});
		builder.create().show();
		return false;
	}

	/**
	 * Prefers the stored customer code. Otherwise it uses the stored "udid", and when that is
	 * absent it falls back to the device id from Tools.
	 */
	private String getCuscodeOrGuid() {
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		String cuscode = sp.getString("u_cuscode", "");
		if (!"".equals(cuscode))
			return sp.getString("u_cuscode", "");
		return sp.getString("udid", Tools.getDeviceId(MipcaActivityCapture.this));
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// Initialises the camera manager and opens the driver on this surface. Any IO or
			// runtime error returns early, so no handler is created and nothing is decoded.
			CameraManager.init(getApplication());
			CameraManager.get().openDriver(surfaceHolder);
			CameraManager.get().offLight();
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is kept, so continuePreview can reopen the camera without rebuilding
		// it.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The flag guard makes the camera open and the layout of the tips and torch run once
			// per surface lifetime.
			if (!hasSurface) {
				hasSurface = true;
				initCamera(holder);
				// 添加提示文字
				Rect rect = CameraManager.get().getFramingRect();
				TextView tv = (TextView) findViewById(R.id.tvTips);
				// Places the tip text 20 dp above the framing rectangle, and the torch checkbox 35
				// dp below it.
				tv.setY(rect.top - DensityUtil.dip2px(MipcaActivityCapture.this, 20) - tv.getHeight());
				tv.setVisibility(View.VISIBLE);
				// 添加手电筒
				flashlight.setY(rect.bottom + DensityUtil.dip2px(MipcaActivityCapture.this, 35));
				flashlight.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Built once only. A failed prepare leaves mediaPlayer null, so playBeepSoundAndVibrate
		// skips the sound.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// Vibration depends only on the vibrate flag and does not check the ringer mode.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Rewinding lets the next start() play the whole beep again.
			mp.seekTo(0);
		}
	};

	/**
	 * Runs on its own thread. It posts the barcode to the product API with credentials from string
	 * resources, then closes the progress dialog opened by getBarcode.
	 */
	private class GetBarcodeTask implements Runnable {
		private String resultString;

		public GetBarcodeTask(String rs) {
			resultString = rs;
		}

		@Override
		public void run() {
			String keyname = "GetBarcode";
			Map<String, String> params = new HashMap<String, String>(); // 请求参数
			params.put("barcode", resultString); // Barcode
			JSONObject obj = AccessServer.postapi7(MipcaActivityCapture.this, "https://api.shop.example/service/invoke/", params, getString(R.string.spapiuser),
					getString(R.string.spapipwd), getString(R.string.APPproductapikey), keyname);
			Tools.ablishDialog();
			if (obj != null) {
				try {
					if (!obj.isNull("Body")) {
						JSONObject body = obj.getJSONObject("Body");
						String getcode = body.getString("Code");
						String data = body.getString("Data");
						// A product is found only when Code is "1" and Data is non-empty. For
						// example, Data "A123-01" opens product "A123".
						if (getcode.equals("1") && !data.equals("")) {
							// 跳转到商品详细页面
							Intent intentdata = new Intent(MipcaActivityCapture.this, NewProductDetailsActivity.class);
							Bundle bundleData = new Bundle();
							bundleData.putString("productcode", data.split("-")[0]);
							intentdata.putExtras(bundleData);
							startActivity(intentdata);
						} else {
							uiHandler.sendMessage(uiHandler.obtainMessage(PRODUCTCODE_IS_NULL));
						}
					} else {// 系统错误
						uiHandler.sendMessage(uiHandler.obtainMessage(SYSTEM_ERROR));
					}
					// Whatever the Body held, scanning is resumed five seconds later. A
					// JSONException skips this line, so no resume is scheduled.
					uiHandler.sendMessageDelayed(uiHandler.obtainMessage(CONTINUEPREVIEW), 5000);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// 系统错误
				uiHandler.sendMessage(uiHandler.obtainMessage(SYSTEM_ERROR));
				uiHandler.sendMessageDelayed(uiHandler.obtainMessage(CONTINUEPREVIEW), 5000);
			}
		}
	}

	// FinalAjaxCallBack 是对异步请求封装的类
	FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			// 接口获取数据失败显示
			uiHandler.sendMessage(uiHandler.obtainMessage(SYSTEM_ERROR));
			uiHandler.sendMessageDelayed(uiHandler.obtainMessage(CONTINUEPREVIEW), 5000);
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			Tools.ablishDialog();
			// Parses the response into BarcodeData and hands it to showActivity.
			BarcodeData bcd = WuHaoDataParser.parseBarcodeData(MipcaActivityCapture.this, strMsg);// 解析获取的数据
			showActivity(bcd);
		}
	};

	/**
	 * Opens the product detail screen when Code is "1" and Data is non-empty, using the part of
	 * Data before the first "-". Otherwise it reports that no product code was found.
	 */
	private void showActivity(BarcodeData bcd) {
		if (bcd != null) {
			String getcode = bcd.Code;
			String data = bcd.Data;
			if (getcode.equals("1") && !data.equals("")) {
				// 跳转到商品详细页面
				Intent intentdata = new Intent(MipcaActivityCapture.this, NewProductDetailsActivity.class);
				Bundle bundleData = new Bundle();
				bundleData.putString("productcode", data.split("-")[0]);
				intentdata.putExtras(bundleData);
				startActivity(intentdata);
			} else {
				uiHandler.sendMessage(uiHandler.obtainMessage(PRODUCTCODE_IS_NULL));
			}
		}
		uiHandler.sendMessage(uiHandler.obtainMessage(SYSTEM_ERROR));
	}

	/**
	 * 获取条码扫描到的编码
	 * 
	 * @param rs
	 */
	private void getBarcode(String rs) {
		// The progress dialog is shown first and is closed later by GetBarcodeTask.
		Tools.dialog(MipcaActivityCapture.this);
		// Callers that pass ExpressCodeTips=1 get the raw barcode back as the "ExpressCode"
		// result, and no server lookup is made.
		if (this.getIntent().getIntExtra("ExpressCodeTips", 0) == 1) {
			Intent intent = new Intent();
			intent.putExtra("ExpressCode", rs);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			try {
				Thread getBarcodeTask = new Thread(new GetBarcodeTask(rs));
				getBarcodeTask.start();
			} catch (Exception e) {

			}
		}
	}

	// FinalAjaxCallBack 是对异步请求封装的类

	FinalAjaxCallBack mFinalAjaxCallBack1 = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			Toast.makeText(MipcaActivityCapture.this, "网络或者服务器异常，请稍候再试", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			Tools.ablishDialog();
			// Code "1" leads to the success screen and any other code to the failure screen. Both
			// pass the GiftGain through uiHandler, and both finish the scanner.
			GiftGain giftGain = WuHaoDataParser.parseGiftGain(MipcaActivityCapture.this, strMsg);

			if (giftGain != null) {
				// A response lacking Code or Message stops here with an error toast, so the
				// handler never gets a GiftGain whose Message is null.
				if (giftGain.Code == null || giftGain.Message == null) {
					Toast.makeText(MipcaActivityCapture.this, "扫码获取礼品数据发生异常，请联系客服", Toast.LENGTH_LONG).show();
					return;
				}
				if (giftGain.Code.equals("1")) {

					Message msg = new Message();
					msg.what = GETGIFTSUCCESS;
					msg.obj = giftGain;
					uiHandler.sendMessage(msg);

				} else {
					Message msg = new Message();
					msg.what = GETGIFTFAILURE;
					msg.obj = giftGain;
					uiHandler.sendMessage(msg);

				}
			}
		}
	};

	public void getGiftGain(String[] id) {
		// Shows a progress dialog, which the callback closes on either success or failure.
		Tools.dialog(this);
		// 获取领用礼品
		WuHaoBusinessManager.GetGiftGain(this, getGiftGainParam(id), mFinalAjaxCallBack1);
	}

	/**
	 * Builds {"cuscode": id[0], "gaincode": id[1]}. It returns null when there is no network, and
	 * that null is passed to the request as-is.
	 */
	private String getGiftGainParam(String[] id) {
		// 网络监测
		if (!Tools.isAccessNetwork(this)) {
			return null;
		}
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
			params.put("cuscode", id[0]);
			params.put("gaincode", id[1]);
		return params.toJSONString();
	}

	// FinalAjaxCallBack 是对异步请求封装的类

	FinalAjaxCallBack mFinalAjaxCallBack2 = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			Toast.makeText(MipcaActivityCapture.this, "网络或者服务器异常，请稍候再试", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			Tools.ablishDialog();
			// On Code "1" it shows the cart in the main screen; CLEAR_TOP and SINGLE_TOP bring
			// back an existing instance instead of stacking a new one. Any other code shows the
			// server's Message.
			CartGroupBean ccg = WuHaoDataParser.parseCopyCartGroup(MipcaActivityCapture.this, strMsg);

			if (ccg != null) {
				if (ccg.Code.equals("1")) {
					Toast.makeText(MipcaActivityCapture.this, "成功加入购物车", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(MipcaActivityCapture.this, MainActivityGroup.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("NAVIGATOR_SHOPCART");
					startActivity(intent);
					finish();

				} else {
					Toast.makeText(MipcaActivityCapture.this, ccg.Message, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(MipcaActivityCapture.this, "网络或者服务器异常，请稍候再试", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * str[0] is the user id or device id and str[1] is the source cart guid. The progress dialog
	 * is closed in mFinalAjaxCallBack2.
	 */
	private void CopyCartGroup(String[] str) {
		Tools.dialog(this);
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
			params.put("userId", str[0]);
			params.put("sourceId", str[1]);
		params.put("cartType", "11");
		WuHaoBusinessManager.CopyCartGroupData(this, params.toJSONString(), mFinalAjaxCallBack2);
	}

	/**
	 * Reopens the camera on the current surface. initCamera keeps an existing handler, so only a
	 * live handler restarts preview and decoding here.
	 */
	private void continuePreview() {

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		initCamera(surfaceHolder);
		if (handler != null) {
			handler.restartPreviewAndDecode();
		}
	}

	/**
	 * scan the picture
	 */
	protected Result scanningImage(String path) {
		// An empty or null path returns null, and the caller treats that as no code found.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8");// 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, so the full bitmap is not allocated.
		options.inJustDecodeBounds = true; // 先获取原大小
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false; // 获取新的大小
		// Downsamples so the height comes out near 200 px. For example, a 1000 px tall image gives
		// 5, while images under 200 px give 0, which is raised to 1.
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);

		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		// Not-found, checksum and format errors are all logged and end in a null return.
		try {
			return reader.decode(bitmap1, hints);

		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * recode 将识别到的信息重编码
	 * 当识别的内容可用ISO-8859-1编码时，按GB2312重新解码.
	 */
	private String recode(String str) {
		// Text that fits ISO-8859-1 is turned back into its bytes and decoded as GB2312; other
		// text is kept. Pure ASCII comes out unchanged, since both charsets map it the same way.
		String formart = "";
		try {
			boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
			if (ISO) {
				formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
			} else {
				formart = str;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return formart;
	}

	private void otherRecode(String resultString) {
		try {
			// A malformed URL is only logged, so plain non-URL text does nothing here.
			URL url = new URL(resultString);
			SharedPreferences sp = getSharedPreferences("Domains", Context.MODE_PRIVATE);
			String domains = sp.getString("DOMAINS", "");
			if (domains != null && domains.length() >= 2) {
				// Expects a stored list such as ["example.com","a.org"]. The brackets and quotes
				// are removed, and splitting on commas gives example.com and a.org, with no spaces
				// trimmed.
				String[] strs = domains.substring(1, domains.length() - 1).replace("\"", "").split(",");
				String host = url.getHost();
				for (String domain : strs) {
					if (isHostInDomain(host, domain)) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(resultString);
						intent.setData(content_url);
						startActivity(intent);
						return;
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches a host that is a strict subdomain of the domain. "m.example.com" matches
	 * "example.com", but "badexample.com" fails on the "." check and "example.com" itself fails on
	 * length. A domain that starts with "." only needs a suffix match on a longer host.
	 */
	private static boolean isHostInDomain(String host, String domain) {
		if (host == null || domain == null || domain.length() == 0 || !host.endsWith(domain)) {
			return false;
		}
		if (host.length() <= domain.length()) {
			return false;
		}
		if (domain.startsWith(".")) {
			return true;
		}
		return host.charAt(host.length() - domain.length() - 1) == '.';
	}
}
