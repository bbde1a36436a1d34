/*
 * Runs a points-betting card-flip game: a bet request opens a round and returns a Guid, the player
 * turns three of six shuffled cards, and a match in any two decides win or loss, which is reported
 * with that Guid to settle the points. The flow is playOnceBet, then initImageView, then taps
 * through start and openResult. Once the third card opens, getShopByBrand fetches a brand, and
 * after a two-second delay playFlopGameResult settles the round and resultPopupDialog shows it.
 * The fields Guid, GameResult, openNum and the filpTagNum counters carry a round's state between
 * these callbacks. Separately, getFlopGameInfo pages through game records on a timer into a
 * CustomBoardView.
 */
package com.belrotec.activity.FlipGame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.FlipGamePresenter;
import com.welnetra.presenter.GetUserInfoPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.ui.CustomBoardView;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_FlipGame_Main extends BaseActivity implements
		OnClickListener {

	public static final int secondChange = 3;

	private ImageView title_return;
	private TextView title;

	/**
	 * Starts this activity from any Context with an explicit intent and no extras, so the screen
	 * always begins with empty round state.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, Activity_FlipGame_Main.class);
		context.startActivity(intent);

	}

	/**
	 * Both are read from the "user" preferences in onCreate and read again in onResume after a
	 * successful checkLogin. user_id is also appended to the share link built in the result
	 * dialog.
	 */
	public String user_id,encryptCusCode;
	private SharedPreferences preferences;

	private LinearLayout game_info_layout;
	private CustomBoardView mCustomBoardView;
	private ImageView iv_voice;
	private ImageView iv_board_01,iv_board_02,iv_board_03,iv_board_04,iv_board_05,iv_board_06, iv_head;
	private TextView tv_name, tv_integral,tv_already_use_integral,tv_win_integral;
	private NewUserInfo userInfo;
	private Dialog showRuleDialog, connectFailDialog1,connectFailDialog2,connectFailDialog3,connectFailDialog4, resultDialog, againStartDialog,exitDialog,messageDialog;
	private CountDownTimer timer;
	private MediaPlayer mediaPlayer; // 背景音乐
	private int alreadyUseIntegral = 0; // 已投积分
	private int winIntegral = 0; // 总赢积分

	/**
	 * Counts cards opened in the current round: openResult and openOtherResult each add one. start
	 * refuses taps once it exceeds 2, so after the full reveal, when it reaches 6, the board stays
	 * locked until initImageView sets it back to 0.
	 */
	private int openNum = 0;
	/**
	 * Holds the six unshuffled tag values of the current layout, filled by initImageView before
	 * they are copied into a list and shuffled onto the cards.
	 */
	private int[] flipTag = new int[6];
	/**
	 * filpTagNum_01 to _06 count how many player-tapped cards carried tag 1 to 6 in this round. A
	 * value of 2 in any of them means the player found a pair, which decides GameResult and
	 * brandFlag.
	 */
	private int filpTagNum_01 = 0;
	private int filpTagNum_02 = 0;
	private int filpTagNum_03 = 0;
	private int filpTagNum_04 = 0;
	private int filpTagNum_05 = 0;
	private int filpTagNum_06 = 0;
    /**
     * Filled only when a brand reply carries data, so it keeps the previous round's brand when a
     * later reply has none. resultPopupDialog shows shop details only when it is non-null.
     */
    private BrandBean mBrandBean;
	/**
	 * Sent to getShopByBrand; start sets it from the tag of the matched pair once three cards are
	 * open.
	 */
	private String brandFlag = "1";
	/**
	 * Non-empty from a successful bet until a successful settlement. While it is set, back and the
	 * title return button ask for confirmation, and onResume restarts the music.
	 */
	private String Guid = "";
	/**
	 * "1" for a found pair and "0" otherwise. playFlopGameResult sends nothing while it or Guid is
	 * empty, and it is cleared after a successful settlement.
	 */
	private String GameResult = "";
	/**
	 * Set only by the voice button, so a user's mute survives onResume and a new bet, both of
	 * which check it before starting playback.
	 */
	private boolean toCloseMusic = false;
	/**
	 * Marks playback that onPause stopped, so onResume can restart the music even when no round is
	 * open.
	 */
	private boolean pausedMusic = false;
	/**
	 * Next record page to request. It starts at 1 and increases after each non-empty page, so each
	 * timed fetch moves forward rather than reloading the same page.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/* 当前页记录数 */
	public int currentOnePageSize = 20;

	/**
	 * Music restarts only if a round is open or onPause had paused it, a player exists and is
	 * idle, and the user has not muted it. pausedMusic is then cleared either way. User info is
	 * reloaded on every resume when checkLogin(true) passes, so point totals follow changes made
	 * elsewhere.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		/* 播放音乐 */
		if ((!TextUtils.isEmpty(Guid) || pausedMusic) && (mediaPlayer != null)
				&& !mediaPlayer.isPlaying() && (!toCloseMusic)) {
			mediaPlayer.start();
			iv_voice.setImageResource(R.drawable.mine_integral_game_voice_on);
		}
		pausedMusic = false;

		if (checkLogin(true)) {
			alreadyLoadData = true;
			SharedPreferences preferences = getSharedPreferences("user",
					MODE_PRIVATE);
			user_id = preferences.getString("u_cuscode", "");
			encryptCusCode = preferences.getString("u_cusdes", "");
			loadUserInfoData();
		}
	}

	@Override
	protected void onPause() {
		// Pausing rather than stopping keeps the playback position for onResume. The icon is
		// switched to "off" so it matches the real state.
		super.onPause();
		/* 暂停音乐，保存当前播放进度 */
		if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			pausedMusic = true;
			iv_voice.setImageResource(R.drawable.mine_integral_game_voice_off);
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled so a pending page fetch cannot fire after the activity is gone.
		// The player is stopped and released, and the field is set to null, so the null checks
		// elsewhere skip it.
		super.onDestroy();
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flipgame_main);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");
		

		title_return = (ImageView) findViewById(R.id.title_return);
		title = (TextView) findViewById(R.id.title);
		title.setText("翻牌赢积分");
		title_return.setOnClickListener(this);

		game_info_layout = (LinearLayout) findViewById(R.id.game_info_layout);
		mCustomBoardView = new CustomBoardView(this);

		/* 音乐 */
		iv_voice = (ImageView) findViewById(R.id.iv_voice);
		iv_voice.setOnClickListener(this);

		/* 六张牌 */
		iv_board_01 = (ImageView) findViewById(R.id.iv_board_01);
		iv_board_02 = (ImageView) findViewById(R.id.iv_board_02);
		iv_board_03 = (ImageView) findViewById(R.id.iv_board_03);
		iv_board_04 = (ImageView) findViewById(R.id.iv_board_04);
		iv_board_05 = (ImageView) findViewById(R.id.iv_board_05);
		iv_board_06 = (ImageView) findViewById(R.id.iv_board_06);

		// Cards get a fixed size: the height is three elevenths of the screen height, and the
		// width is a third of the screen width less 48 dp. For example, 1920 px gives 1920 / 11 ×
		// 3 ≈ 523 px. A 1080 px width with 144 px of margin gives (1080 − 144) / 3 = 312 px.
		float height =  Tools.getScreenResolution(this).heightPixels/ 11f * 3;
		float width = (Tools.getScreenResolution(this).widthPixels - Tools.dp2px(this, 48)) / 3f;


		/* 设置牌的宽高 */
		iv_board_01.setLayoutParams(new LinearLayout.LayoutParams((int) width,
				(int) height));
		iv_board_02.setLayoutParams(new LinearLayout.LayoutParams((int) width,
				(int) height));
		iv_board_03.setLayoutParams(new LinearLayout.LayoutParams((int) width,
				(int) height));
		iv_board_04.setLayoutParams(new LinearLayout.LayoutParams((int) width,
				(int) height));
		iv_board_05.setLayoutParams(new LinearLayout.LayoutParams((int) width,
				(int) height));
		iv_board_06.setLayoutParams(new LinearLayout.LayoutParams((int) width,
				(int) height));


		/* 给对应的牌设置编号 */
		iv_board_01.setTag(1);
		iv_board_02.setTag(1);
		iv_board_03.setTag(2);
		iv_board_04.setTag(2);
		iv_board_05.setTag(3);
		iv_board_06.setTag(4);

		// The tags set above make the cards playable before the first bet; initImageView replaces
		// them with a shuffled layout at every successful bet.
		iv_board_01.setOnClickListener(this);
		iv_board_02.setOnClickListener(this);
		iv_board_03.setOnClickListener(this);
		iv_board_04.setOnClickListener(this);
		iv_board_05.setOnClickListener(this);
		iv_board_06.setOnClickListener(this);

		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_already_use_integral = (TextView) findViewById(R.id.tv_already_use_integral);
		tv_win_integral = (TextView) findViewById(R.id.tv_win_integral);

		/* 规则弹出对话框 */
		showRulePopupDialog();

		// The player loops, so the background track plays until paused or released. It is created
		// only once per instance.
		if (null == mediaPlayer) {
			mediaPlayer = MediaPlayer.create(this, R.raw.flipgame_music);
			if (mediaPlayer != null) mediaPlayer.setLooping(true); // create() gives null when the sound cannot be opened
		}
		// Starts the record feed at page 1; each full page schedules the next fetch through
		// startGetFlopGame.
		getFlopGameInfo();

		SaveAppLog.saveVisit(this, Activity_FlipGame_Main.class.getSimpleName(),
				null, null);
	}

	/* 加载用户信息 */
	private void loadUserInfoData() {
		// 框架请求数据
		GetUserInfoPresenter.appIndex(this, new FinalAjaxCallBack() {

			// Any failure, an unparsable reply, or a null parse result shows connect-fail dialog
			// 1. That dialog's refresh button calls this method again.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Tools.ablishDialog();
				/* 显示连接失败对话窗 */
				showConnectFailPopupDialog1();
			}

			// On success the total points are shown. The head picture and name are set only when
			// the customer has a non-empty head picture path, so a user without one keeps whatever
			// the layout shows for the name.
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Tools.ablishDialog();

				/* 隐藏连接失败对话窗 */
				if (null != connectFailDialog1) {
					connectFailDialog1.dismiss();
				}

				try {
					JSONObject json = new JSONObject(t);
					userInfo = NewUserInfo.parseData(json);
					if (userInfo != null) {
						/* 累计积分 */
						tv_integral
								.setText("总积分：" + userInfo.getIntegral());
						/* 有头像时加载头像和昵称 */
						if (userInfo != null
								&& userInfo.getCustomer() != null
								&& !TextUtils.isEmpty(userInfo.getCustomer()
										.getHeadPicPath())) {
							UILApplication.mFinalBitmap.display(iv_head,userInfo
                                    .getCustomer().getHeadPicPath().trim());
							tv_name.setText(userInfo.getCustomer().getCusName());
						}

					} else {
						/* 显示连接失败对话窗 */
						showConnectFailPopupDialog1();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					/* 显示连接失败对话窗 */
					showConnectFailPopupDialog1();
				}
			}

		});
	}

	/* 倒计时开始 */
	private void startGetFlopGame(long time) {
		// Any earlier timer is cancelled first, so at most one pending page fetch exists however
		// often this is called.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		// Ticks are ignored and only completion matters. onFinish clears the field before
		// fetching, so the fetch can schedule a fresh timer.
		timer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if (null != timer) {
					timer.cancel();
					timer = null;
				}
				getFlopGameInfo();
			}
		};
		if (null != timer) {
			timer.start();
		}
	}

	/* 获取翻牌记录信息 */
	private void getFlopGameInfo() {
		// Requests page pageIndex of pageSize records. Network failures are ignored, so the feed
		// simply stops polling until it is restarted.
		FlipGamePresenter.getFlopGameInfo(this, pageIndex + "", pageSize + "",
				new FinalAjaxCallBack() {

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// A reply that arrives after finish() is dropped, so views of a closing
						// activity are not touched.
						if (isFinishing()) {
							return;
						}
						try {
							JSONObject json = new JSONObject(t);
							// The Message value is read but discarded. A reply without Body,
							// Message, Code or Data throws here or just below, and the catch then
							// hides the record panel.
							json.getJSONObject("Body").getString("Message");
							String Code = json.getJSONObject("Body")
									.getString("Code");
							String Data = json.getJSONObject("Body")
									.getString("Data");

							// Only Code "1" with Data that is neither empty nor the text "null" is
							// parsed as a JSON array of strings. Every other case hides the panel.
							if (!json.isNull("Body")
									&& !json.getJSONObject("Body").isNull(
											"Code")
									&& "1".equals(Code)) {
								if (!(TextUtils.isEmpty(Data) || Data
										.equals("null"))) {

									Gson gson = new Gson();
									List<String> list = gson.fromJson(
											Data,
											new TypeToken<ArrayList<String>>() {
											}.getType());

									// The page size is stored so the check below can tell a full
									// page from a partial one.
									currentOnePageSize = list.size();

									mCustomBoardView.setBoardTextDataString(
											Activity_FlipGame_Main.this,
											pageIndex, list, null);
									mCustomBoardView.setImgGONE();
									game_info_layout.setVisibility(View.VISIBLE);
									game_info_layout.removeAllViews();
									game_info_layout.addView(mCustomBoardView
											.getView());

									// A full page waits (size − 4) × 3 s before the next fetch:
									// with 20 records that is 16 × 3000 = 48000 ms. A partial page
									// schedules nothing, so polling ends there.
									if (currentOnePageSize >= pageSize) {
										/* 该页满了，更新下一页 */
										startGetFlopGame((currentOnePageSize - 4) * 3 * 1000);
									}
									// The counter advances after every non-empty page, even a
									// partial one.
									pageIndex++;
								} else {
									game_info_layout.setVisibility(View.GONE);
								}

							} else {
								game_info_layout.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							game_info_layout.setVisibility(View.GONE);
						}
					}
				});
	}

	/* 玩游戏 */
	private void playOnceBet() {
		// The loading dialog shown here is closed in both callbacks. A failure shows connect-fail
		// dialog 2, whose refresh button calls this again.
		Tools.dialog(this);
		FlipGamePresenter.playOnceBet(this, new FinalAjaxCallBack() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Tools.ablishDialog();
				/* 显示连接失败对话窗 */
				showConnectFailPopupDialog2();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Tools.ablishDialog();
				/* 隐藏连接失败对话窗 */
				if (null != connectFailDialog2) {
					connectFailDialog2.dismiss();
				}
				if (null != connectFailDialog3) {
					connectFailDialog3.dismiss();
				}
				if (null != connectFailDialog4) {
					connectFailDialog4.dismiss();
				}

				try {
					// Empty or "null" Data means no round was opened. The Message is shown, and
					// Code 103 also reveals the extra info line in the message dialog.
					JSONObject json = new JSONObject(t);
					/* Data为null，代表没有描述信息 */
					if (TextUtils.isEmpty(json.getJSONObject("Body")
							.getString("Data"))
							|| json.getJSONObject("Body").getString("Data")
									.equals("null")) {
						String Code = json.getJSONObject("Body").getString(
								"Code");
						/* 103 时显示额外提示 */
						if (Code.equals("103")) {
							String Message = json.getJSONObject("Body")
									.getString("Message");
							messagePopupDialog(Message, true);

						} else {
							String Message = json.getJSONObject("Body")
									.getString("Message");
							messagePopupDialog(Message, false);
						}

					} else {
						// Only Code "1" with Data opens a round. The start, result and again
						// dialogs are closed, points are refreshed, music resumes unless muted,
						// and the board is reset.
						if (json.getJSONObject("Body").getString("Code")
								.equals("1")) {

							/*
							 * 隐藏了前面三个对话框，初始化了原图片，保存Guid码，玩游戏获取到的积分数，再更新个人信息即可。
							 */
							if (null != showRuleDialog) {
								showRuleDialog.dismiss();
							}
							if (null != resultDialog) {
								resultDialog.dismiss();
							}
							if (null != againStartDialog) {
								againStartDialog.dismiss();
							}

							/* 更新个人信息 */
							loadUserInfoData();

							/* 播放音乐 */
							if ((null != mediaPlayer)
									&& !mediaPlayer.isPlaying() && !toCloseMusic) {
								mediaPlayer.start();
								iv_voice.setImageResource(R.drawable.mine_integral_game_voice_on);
							}

							/* 保存Guid和本次投入的积分 */
							Guid = json.getJSONObject("Body")
									.getJSONObject("Data").getString("Guid");
							// Guid, stored just above, marks the open round until settlement.
							// BettingIntegral adds to this screen's running stake: a first bet of
							// 10 followed by another of 10 shows 20.
							int BettingIntegral = json.getJSONObject("Body")
									.getJSONObject("Data")
									.getInt("BettingIntegral");
							alreadyUseIntegral = alreadyUseIntegral
									+ BettingIntegral;

							/* 已投积分 */
							tv_already_use_integral.setText("已投积分："
									+ alreadyUseIntegral);

							/* 初始化翻牌数据 */
							initImageView();

						} else if (json.getJSONObject("Body")
								.getString("Code").equals("103")) {
							String Message = json.getJSONObject("Body")
									.getString("Message");
							messagePopupDialog(Message, true);
						} else {
							/* 显示对话框 */
							String Message = json.getJSONObject("Body")
									.getString("Message");
							messagePopupDialog(Message, false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Activity_FlipGame_Main.this,
							R.string.errorContent, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/* 获取推荐品牌的信息 */
	private void getShopByBrand() {
		// Runs after the third card opens. Whether or not brand data arrives, a successful reply
		// always leads to settlement two seconds later, while a failure or bad JSON shows
		// connect-fail dialog 3 instead.
		Tools.dialog(this);
		FlipGamePresenter.getShopByBrand(this, brandFlag,
				new FinalAjaxCallBack() {

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						/* 显示连接失败对话窗 */
						showConnectFailPopupDialog3();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject json = new JSONObject(t);
							/* Data为null，代表没有描述信息 */
							if (!(TextUtils.isEmpty(json.getJSONObject("Body")
									.getString("Data"))
									|| json.getJSONObject("Body")
											.getString("Data").equals("null"))
									&& json.getJSONObject("Body")
											.getString("Code").equals("1")) {
								if (null != connectFailDialog3) {
									connectFailDialog3.dismiss();
								}

								Gson gson = new Gson();
								// Data is decoded as a BrandBean only when it is non-empty, not
								// "null", and Code is "1"; otherwise the field keeps its previous
								// value.
								mBrandBean = gson
										.fromJson(
												json.getJSONObject("Body")
														.getString("Data"),
												new TypeToken<BrandBean>() {
												}.getType());
							}

							/* 2秒后获取积分 */
							new Handler().postDelayed(new Runnable() {

								// GameResult is "1" when any tag value was tapped twice, meaning a
								// pair was found among the three picks, and "0" otherwise. It is
								// then sent with Guid for settlement.
								@Override
								public void run() {
									if (filpTagNum_01 == 2) {
										GameResult = "1";
									} else if (filpTagNum_02 == 2) {
										GameResult = "1";
									} else if (filpTagNum_03 == 2) {
										GameResult = "1";
									} else if (filpTagNum_04 == 2) {
										GameResult = "1";
									} else if (filpTagNum_05 == 2) {
										GameResult = "1";
									} else if (filpTagNum_06 == 2) {
										GameResult = "1";
									} else {
										GameResult = "0";
									}

									/* 玩完游戏，请求结果返回积分数。 */
									playFlopGameResult();
								}
							}, 2000);

						} catch (JSONException e) {
							e.printStackTrace();
							/* 显示连接失败对话窗 */
							showConnectFailPopupDialog3();
						}
					}
				});
	}

	/* 返回游戏结果和获取的积分 */
	private void playFlopGameResult() {
		// Settlement needs both an open round (Guid) and a decided GameResult; without them it
		// only shows an error toast.
		if ((!TextUtils.isEmpty(GameResult)) && (!TextUtils.isEmpty(Guid))) {
			Tools.dialog(this);
			FlipGamePresenter.playFlopGameResult(this, Guid, GameResult,
					new FinalAjaxCallBack() {

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// The exit paths call this right before finish(), so these checks make
							// their replies skip all UI work, including the result dialog.
							if(isFinishing()){
								return;
							}
							Tools.ablishDialog();
							/* 显示连接失败对话窗 */
							showConnectFailPopupDialog4();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							if(isFinishing()){
								return;
							}
							Tools.ablishDialog();
							/* 隐藏连接失败对话窗 */
							if (null != connectFailDialog4) {
								connectFailDialog4.dismiss();
							}
							try {
								JSONObject json = new JSONObject(t);
								// On Code "1" the round is closed: Guid and GameResult are
								// cleared, so back no longer asks for confirmation. Data is read
								// as the integer points won this round, and any other code shows
								// the server message through showMessage.
								if (json.getJSONObject("Body")
										.getString("Code").equals("1")) {

									/* 更新个人积分信息 */
									loadUserInfoData();

									/* 赚取积分成功，将Guid和游戏结果都置空 */
									GameResult = "";
									// Clearing Guid also stops a later call from resending this
									// round, since the guard at the top needs it.
									Guid = "";

									/* 赢取积分 */
									int onceWinIntegral = json.getJSONObject("Body")
											.getInt("Data");
									// Winnings add up per screen instance. A round that wins 0
									// leaves the total unchanged, and the result dialog then uses
									// its fail artwork.
									winIntegral = winIntegral + onceWinIntegral;

									tv_win_integral.setText("总赢积分："
											+ winIntegral);

									/* 显示结果对话框 */
									resultPopupDialog(onceWinIntegral);

								} else {
									showMessage(json);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(Activity_FlipGame_Main.this,
										R.string.errorContent,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else {
			// The guard above failed, so a retry from dialog 4 cannot succeed; that dialog is
			// closed before the error toast.
			if(null != connectFailDialog4){
				connectFailDialog4.dismiss();
			}
			Toast.makeText(Activity_FlipGame_Main.this, R.string.errorContent,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Shows Body.Message as a toast when it is present and non-empty, otherwise the generic error
	 * text. A reply without Body or Message also falls back to the generic text.
	 */
	private void showMessage(JSONObject json) {
		try {
			if (!TextUtils.isEmpty(json.getJSONObject("Body").getString(
					"Message"))) {
				Toast.makeText(this,
						json.getJSONObject("Body").getString("Message"),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Returning with an open round asks for confirmation, because leaving must still report
		// the round.
		switch (v.getId()) {
		/* 返回 */
		case R.id.title_return:
			if (!TextUtils.isEmpty(Guid)) {
				exitPopupDialog();
			} else {
				finish();
			}
			break;
		/* 静音播放 */
		case R.id.iv_voice:
			// Play and pause toggle the same player. toCloseMusic records the choice so automatic
			// restarts respect a mute.
			if (null != mediaPlayer) {
				if (mediaPlayer.isPlaying()) {
					toCloseMusic = true;
					mediaPlayer.pause();
					iv_voice.setImageResource(R.drawable.mine_integral_game_voice_off);
				} else {
					toCloseMusic = false;
					mediaPlayer.start();
					iv_voice.setImageResource(R.drawable.mine_integral_game_voice_on);
				}
			}
			break;
		// Each card routes to start with its own view; start reads the card's tag to decide
		// whether it can still be turned.
		case R.id.iv_board_01:
			start(iv_board_01);
			break;
		case R.id.iv_board_02:
			start(iv_board_02);
			break;
		case R.id.iv_board_03:
			start(iv_board_03);
			break;
		case R.id.iv_board_04:
			start(iv_board_04);
			break;
		case R.id.iv_board_05:
			start(iv_board_05);
			break;
		case R.id.iv_board_06:
			start(iv_board_06);
			break;
		}
	}

	/* 初始化6张牌 */
	public void initImageView() {
		// Resets the round state: openNum and every pair counter return to 0 before new tags are
		// assigned.
		openNum = 0;
		filpTagNum_01 = 0;
		filpTagNum_02 = 0;
		filpTagNum_03 = 0;
		filpTagNum_04 = 0;
		filpTagNum_05 = 0;
		filpTagNum_06 = 0;
		/* 随机生成0~2中的数 */
		Random rad = new Random();
		// nextInt(3) yields 0, 1 or 2, and each chosen layout holds two pairs and two single
		// values. For example, type 0 is 1,1,2,2,3,4, so any three picks can include at most one
		// pair.
		int type = rad.nextInt(3);
		if (type == 0) {
			for (int i = 0; i < 6; i++) {
				/* 第1，2编号为1 */
				if (i == 0) {
					flipTag[i] = 1;
				}
				if (i == 1) {
					flipTag[i] = 1;
				}
				/* 第3，4编号为2 */
				if (i == 2) {
					flipTag[i] = 2;
				}
				if (i == 3) {
					flipTag[i] = 2;
				}
				/* 第5编号为3 */
				if (i == 4) {
					flipTag[i] = 3;
				}
				/* 第6编号为4 */
				if (i == 5) {
					flipTag[i] = 4;
				}
			}
		} else if (type == 1) {
			for (int i = 0; i < 6; i++) {
				/* 第1编号为1 */
				if (i == 0) {
					flipTag[i] = 1;
				}
				/* 第2编号为2 */
				if (i == 1) {
					flipTag[i] = 2;
				}
				/* 第3，4编号为3 */
				if (i == 2) {
					flipTag[i] = 3;
				}
				if (i == 3) {
					flipTag[i] = 3;
				}
				/* 第5，6编号为4 */
				if (i == 4) {
					flipTag[i] = 4;
				}
				if (i == 5) {
					flipTag[i] = 4;
				}
			}
		} else if (type == 2) {
			for (int i = 0; i < 6; i++) {
				/* 第1编号为1 */
				if (i == 0) {
					flipTag[i] = 1;
				}
				/* 第2编号为2 */
				if (i == 1) {
					flipTag[i] = 2;
				}
				/* 第3，4编号为4 */
				if (i == 2) {
					flipTag[i] = 4;
				}
				if (i == 3) {
					flipTag[i] = 4;
				}
				/* 第5，6编号为5 */
				if (i == 4) {
					flipTag[i] = 5;
				}
				if (i == 5) {
					flipTag[i] = 5;
				}
			}
		} else if (type == 3) {
			for (int i = 0; i < 6; i++) {
				/* 第1编号为1 */
				if (i == 0) {
					flipTag[i] = 1;
				}
				/* 第2编号为2 */
				if (i == 1) {
					flipTag[i] = 2;
				}
				/* 第3，4编号为5 */
				if (i == 2) {
					flipTag[i] = 5;
				}
				if (i == 3) {
					flipTag[i] = 5;
				}
				/* 第5，6编号为6 */
				if (i == 4) {
					flipTag[i] = 6;
				}
				if (i == 5) {
					flipTag[i] = 6;
				}
			}
		}

		/* 随机排列数组 */
		List<Integer> list = new ArrayList<Integer>();
		// The layout is shuffled through a list so the pairs land on random cards each round.
		for (int i = 0; i < 6; i++) {
			list.add(flipTag[i]);
		}
		Collections.shuffle(list);

		/* 给对应的牌设置编号 */
		iv_board_01.setTag(list.get(0));
		// A tag is the hidden value of a card. openResult and openOtherResult later set it to 0,
		// which marks the card as opened.
		iv_board_02.setTag(list.get(1));
		iv_board_03.setTag(list.get(2));
		iv_board_04.setTag(list.get(3));
		iv_board_05.setTag(list.get(4));
		iv_board_06.setTag(list.get(5));

		// Every card shows the face-down artwork again; without this, the colours of the last
		// round would stay visible.
		iv_board_01.setBackgroundResource(R.drawable.mine_integral_game_pokergray);
		iv_board_02.setBackgroundResource(R.drawable.mine_integral_game_pokergray);
		iv_board_03.setBackgroundResource(R.drawable.mine_integral_game_pokergray);
		iv_board_04.setBackgroundResource(R.drawable.mine_integral_game_pokergray);
		iv_board_05.setBackgroundResource(R.drawable.mine_integral_game_pokergray);
		iv_board_06.setBackgroundResource(R.drawable.mine_integral_game_pokergray);
	}

	/* 点击的时候开始动画 */
	public void start(final ImageView view) {
		/* 防止空指针异常 */
		if (view != null) {
			/* 已翻开的牌编号为0，不再处理 */
			if (((Integer) view.getTag()) != 0) {
				// Cards with tag 0 are already open and ignore taps. The openNum check limits a
				// round to three picks.
				if (openNum > 2) {
					return;
				}
				// The back-scale animation plays first; only when it ends is the card revealed, so
				// counters change after the animation, not on the tap.
				Animation anim = AnimationUtils.loadAnimation(this,R.anim.flip_game_back_scale);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// openResult raises openNum, so reaching 3 here means this was the third
						// pick.
						openResult(view);
						// All unpicked cards are revealed in grey, and the tag of the first found
						// pair picks brandFlag before the brand request starts the settlement
						// chain.
						if (openNum == 3) {
							if (((Integer) iv_board_01.getTag()) != 0) {
								openOtherResult(iv_board_01);
							}
							if (((Integer) iv_board_02.getTag()) != 0) {
								openOtherResult(iv_board_02);
							}
							if (((Integer) iv_board_03.getTag()) != 0) {
								openOtherResult(iv_board_03);
							}
							if (((Integer) iv_board_04.getTag()) != 0) {
								openOtherResult(iv_board_04);
							}
							if (((Integer) iv_board_05.getTag()) != 0) {
								openOtherResult(iv_board_05);
							}
							if (((Integer) iv_board_06.getTag()) != 0) {
								openOtherResult(iv_board_06);
							}

							if (filpTagNum_01 == 2) {
								brandFlag = "3";
							} else if (filpTagNum_02 == 2) {
								brandFlag = "20";
							} else if (filpTagNum_03 == 2) {
								brandFlag = "8";
							} else if (filpTagNum_04 == 2) {
								brandFlag = "9";
							} else if (filpTagNum_05 == 2) {
								brandFlag = "10";
							} else if (filpTagNum_06 == 2) {
								brandFlag = "1";
							} else {
								/* 随机搞一个 */
								if (((Integer) iv_board_01.getTag()) == 1) {
									brandFlag = "3";
								} else if (((Integer) iv_board_01.getTag()) == 2) {
									brandFlag = "20";
								} else if (((Integer) iv_board_01.getTag()) == 3) {
									brandFlag = "8";
								} else if (((Integer) iv_board_01.getTag()) == 4) {
									brandFlag = "9";
								} else if (((Integer) iv_board_01.getTag()) == 5) {
									brandFlag = "10";
								} else if (((Integer) iv_board_01.getTag()) == 6) {
									brandFlag = "1";
								}
							}

							/* 获取推荐品牌 */
							getShopByBrand();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				view.startAnimation(anim);
			}
		}
	}

	/* 打开卡片,给一个ImageView */
	private void openResult(final ImageView view) {
		// Raises the pair counter for the card's tag, shows that tag's colour, then sets the tag
		// to 0 so the card cannot be counted twice.
		openNum++;
		if (((Integer) view.getTag()) == 1) {
			filpTagNum_01++;
			view.setBackgroundResource(R.drawable.mine_integral_game_blue);
		} else if (((Integer) view.getTag()) == 2) {
			filpTagNum_02++;
			view.setBackgroundResource(R.drawable.mine_integral_game_green);
		} else if (((Integer) view.getTag()) == 3) {
			filpTagNum_03++;
			view.setBackgroundResource(R.drawable.mine_integral_game_orange);
		} else if (((Integer) view.getTag()) == 4) {
			filpTagNum_04++;
			view.setBackgroundResource(R.drawable.mine_integral_game_violet);
		} else if (((Integer) view.getTag()) == 5) {
			filpTagNum_05++;
			view.setBackgroundResource(R.drawable.mine_integral_game_red);
		} else if (((Integer) view.getTag()) == 6) {
			filpTagNum_06++;
			view.setBackgroundResource(R.drawable.mine_integral_game_pink);
		}
		view.setTag(0);
		view.startAnimation(AnimationUtils.loadAnimation(this,R.anim.flip_game_front_scale));
	}

	/* 给一个ImageView.打开非点击卡片 */
	private void openOtherResult(final ImageView view) {
		// Reveals a card the player did not pick, using the grey variant of its colour. It leaves
		// the pair counters alone, so these cards never affect GameResult.
		openNum++;
		if (((Integer) view.getTag()) == 1) {
			view.setBackgroundResource(R.drawable.mine_integral_game_bluegray);
		} else if (((Integer) view.getTag()) == 2) {
			view.setBackgroundResource(R.drawable.mine_integral_game_greengray);
		} else if (((Integer) view.getTag()) == 3) {
			view.setBackgroundResource(R.drawable.mine_integral_game_orangegray);
		} else if (((Integer) view.getTag()) == 4) {
			view.setBackgroundResource(R.drawable.mine_integral_game_violetgray);
		} else if (((Integer) view.getTag()) == 5) {
			view.setBackgroundResource(R.drawable.mine_integral_game_redgray);
		} else if (((Integer) view.getTag()) == 6) {
			view.setBackgroundResource(R.drawable.mine_integral_game_pinkgray);
		}
		view.setTag(0);
		view.startAnimation(AnimationUtils.loadAnimation(this,R.anim.flip_game_front_scale));
	}

	/* 显示连接失败对话窗 */
	private void showConnectFailPopupDialog1() {
		// Each show method dismisses and rebuilds its dialog, so at most one copy of each is on
		// screen. This one covers user-info failures.
		if (null != connectFailDialog1) {
			connectFailDialog1.dismiss();
			connectFailDialog1 = null;
		}
		connectFailDialog1 = new Dialog(this, R.style.dialog_fullscreen);
		connectFailDialog1.getWindow().setBackgroundDrawableResource(
				R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_connect_fail,
				null);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_tips.setText("前方道路拥挤，我们给系统君加加油！");

		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);

		/* 退出对话窗 */
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				connectFailDialog1.dismiss();
				finish();
			}
		});
		/* 刷新 */
		tv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying shows the loading dialog again; loadUserInfoData closes it and
				// dismisses this dialog on success.
				Tools.dialog(Activity_FlipGame_Main.this);
				loadUserInfoData();
			}
		});

		connectFailDialog1.setContentView(view);
		connectFailDialog1.setCanceledOnTouchOutside(false);
		connectFailDialog1.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back in any of these dialogs dismisses it and finishes the activity. Returning
				// false lets the key event continue as well.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					connectFailDialog1.dismiss();
					finish();
				}
				return false;
			}
		});
		// Showing is skipped while the activity is finishing, so the dialog is never attached to a
		// closing window.
		if ((null != connectFailDialog1) && (!connectFailDialog1.isShowing())
				&& (!isFinishing())) {
			connectFailDialog1.show();
		}
	}

	/* 显示连接失败对话窗 */
	private void showConnectFailPopupDialog2() {
		if (null != connectFailDialog2) {
			connectFailDialog2.dismiss();
			connectFailDialog2 = null;
		}
		connectFailDialog2 = new Dialog(this, R.style.dialog_fullscreen);
		connectFailDialog2.getWindow().setBackgroundDrawableResource(
				R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_connect_fail,
				null);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_tips.setText("前方道路拥挤，我们给系统君加加油！");

		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);

		/* 退出对话窗 */
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				connectFailDialog2.dismiss();
				finish();
			}
		});
		/* 刷新 */
		tv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries the bet; on success playOnceBet dismisses dialogs 2, 3 and 4.
				playOnceBet();
			}
		});

		connectFailDialog2.setContentView(view);
		connectFailDialog2.setCanceledOnTouchOutside(false);
		connectFailDialog2.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					connectFailDialog2.dismiss();
					finish();
				}
				return false;
			}
		});
		if ((null != connectFailDialog2) && (!connectFailDialog2.isShowing())
				&& (!isFinishing())) {
			connectFailDialog2.show();
		}
	}

	/* 显示连接失败对话窗 */
	private void showConnectFailPopupDialog3() {
		if (null != connectFailDialog3) {
			connectFailDialog3.dismiss();
			connectFailDialog3 = null;
		}
		connectFailDialog3 = new Dialog(this, R.style.dialog_fullscreen);
		connectFailDialog3.getWindow().setBackgroundDrawableResource(
				R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_connect_fail,
				null);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_tips.setText("前方道路拥挤，我们给系统君加加油！");

		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);

		/* 退出对话窗 */
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				connectFailDialog3.dismiss();
				// Leaving here reports the open round as a loss before finishing. The result reply
				// is then ignored by the isFinishing() checks in playFlopGameResult.
				GameResult = "0";
				playFlopGameResult();
				finish();
			}
		});
		/* 刷新 */
		tv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry makes sense only while a round is open; otherwise the dialog just
				// closes.
				if ((!TextUtils.isEmpty(Guid))) {
					getShopByBrand();
				} else {
					connectFailDialog3.dismiss();
				}
			}
		});

		connectFailDialog3.setContentView(view);
		connectFailDialog3.setCanceledOnTouchOutside(false);
		connectFailDialog3.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					connectFailDialog3.dismiss();
					finish();
				}
				return false;
			}
		});
		if ((null != connectFailDialog3) && (!connectFailDialog3.isShowing())
				&& (!isFinishing())) {
			connectFailDialog3.show();
		}
	}

	/* 显示连接失败对话窗 */
	private void showConnectFailPopupDialog4() {
		if (null != connectFailDialog4) {
			connectFailDialog4.dismiss();
			connectFailDialog4 = null;
		}
		connectFailDialog4 = new Dialog(this, R.style.dialog_fullscreen);
		connectFailDialog4.getWindow().setBackgroundDrawableResource(
				R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_connect_fail,
				null);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_tips.setText("前方道路拥挤，我们给系统君加加油！");

		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);

		/* 退出对话窗 */
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				connectFailDialog4.dismiss();
				GameResult = "0";
				playFlopGameResult();
				finish();
			}
		});
		/* 刷新 */
		tv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries settlement with the Guid and GameResult kept from the failed attempt.
				playFlopGameResult();
			}
		});

		connectFailDialog4.setContentView(view);
		connectFailDialog4.setCanceledOnTouchOutside(false);
		connectFailDialog4.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					connectFailDialog4.dismiss();
					finish();
				}
				return false;
			}
		});
		if ((null != connectFailDialog4) && (!connectFailDialog4.isShowing())
				&& (!isFinishing())) {
			connectFailDialog4.show();
		}
	}

	/* 显示规则对话窗 */
	private void showRulePopupDialog() {

		if (null != showRuleDialog) {
			showRuleDialog.dismiss();
			showRuleDialog = null;
		}
		showRuleDialog = new Dialog(this, R.style.dialog_fullscreen);
		showRuleDialog.getWindow().setBackgroundDrawableResource(
				R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_rule, null);
		ImageView iv_rule = (ImageView) view.findViewById(R.id.iv_rule);
		ImageView iv_start = (ImageView) view.findViewById(R.id.iv_start);

		Calendar cal = Calendar.getInstance();
		// Month and day are zero-padded, so 7 March gives "03" and "07", and the date always has
		// the form yyyy-MM-dd.
		String month = Integer.toString((cal.get(Calendar.MONTH) + 1));
		if ((cal.get(Calendar.MONTH) + 1) < 10) {
			month = "0" + month;
		}
		String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
		if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
			day = "0" + day;
		}
		String date = Integer.toString(cal.get(Calendar.YEAR)) + "-" + month
				+ "-" + day;

		// Removing the dashes turns the date into eight digits, such as 20240307, which is added
		// as a parameter to the rule image address. The requested address therefore differs each
		// calendar day.
		UILApplication.mFinalBitmap.display(
				iv_rule,
				"http://i1.cdn.example/img/shop/2016/mobile/applyimg/mine_integral_game_rule.png?t="
						+ date.replace("-", ""),
				UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);

		/* 开始游戏 */
		iv_start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting from the rule dialog places the first bet; that dialog stays open until
				// a successful bet dismisses it.
				playOnceBet();
			}
		});

		showRuleDialog.setContentView(view);
		showRuleDialog.setCanceledOnTouchOutside(false);
		showRuleDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					showRuleDialog.dismiss();
					finish();
				}
				return false;
			}
		});
		if ((null != showRuleDialog) && (!showRuleDialog.isShowing())
				&& (!isFinishing())) {
			showRuleDialog.show();
		}
	}

	/* 显示再次开始对话窗 */
	private void showAgainStartPopupDialog() {
		if (null != againStartDialog) {
			againStartDialog.dismiss();
			againStartDialog = null;
		}
		againStartDialog = new Dialog(this, R.style.dialog_fullscreen);
		againStartDialog.getWindow().setBackgroundDrawableResource(
				R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_again_start,
				null);
		ImageView iv_start = (ImageView) view.findViewById(R.id.iv_start);
		/* 开始 */
		iv_start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Places a new bet; the board has already been reset by the result dialog's again
				// button.
				playOnceBet();
			}
		});

		againStartDialog.setContentView(view);
		againStartDialog.setCanceledOnTouchOutside(false);
		againStartDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					againStartDialog.dismiss();
					finish();
				}
				return false;
			}
		});
		if ((null != againStartDialog) && (!againStartDialog.isShowing())
				&& (!isFinishing())) {
			againStartDialog.show();
		}
	}

	/* 显示结果对话 */
	private void resultPopupDialog(int onceWinIntegral) {
		if (null != resultDialog) {
			resultDialog.dismiss();
			resultDialog = null;
		}
		resultDialog = new Dialog(this, R.style.dialog_fullscreen);
		resultDialog.getWindow().setBackgroundDrawableResource(
				R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_result, null);
		FrameLayout bg_layout = (FrameLayout) view.findViewById(R.id.bg_layout);
		TextView tv_once_win_integral = (TextView) view
				.findViewById(R.id.tv_once_win_integral);

		// A positive win selects the win background and shows the amount. Zero or less selects the
		// fail background and hides the amount.
		if (onceWinIntegral > 0) {
			bg_layout
					.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.mine_integral_game_result_win));
			tv_once_win_integral.setVisibility(View.VISIBLE);
			tv_once_win_integral.setText(onceWinIntegral + "");
		} else {
			bg_layout
					.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.mine_integral_game_result_fail));
			tv_once_win_integral.setVisibility(View.GONE);
		}

		TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
		/* 分享 */
		tv_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share link carries user_id as its recomcode parameter and is sent with a
				// local image path and two lines of text.
				String shareUrl = "http://t.shop.example/zhuanti/405"
						+ "?recomcode=" + user_id;
				String content1 = "欢购翻牌游戏，轻松赢取积分，乐享不断。";
				String content2 = "告诉你哟，用积分换券无最低消费，豪礼享不停。";
				String filePath = Tools.createImagePath("share_flip_game_default.jpg");

				Tools.copyImage2DataAndShare(content1, content2 + shareUrl,
						"mine_game_share", filePath,
						Activity_FlipGame_Main.this, "10");
			}
		});

		TextView tv_again = (TextView) view.findViewById(R.id.tv_again);
		/* 再来一次 */
		tv_again.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The board is reset before the again dialog, so old cards are face down while the
				// next bet is placed.
				resultDialog.dismiss();
				/* 初始化翻牌数据 */
				initImageView();
				showAgainStartPopupDialog();
			}
		});

		LinearLayout adv_info_layout = (LinearLayout) view
				.findViewById(R.id.adv_info_layout);
		TextView tv_ad_title = (TextView) view.findViewById(R.id.tv_ad_title);
		TextView tv_ad_text = (TextView) view.findViewById(R.id.tv_ad_text);
		TextView tv_go = (TextView) view.findViewById(R.id.tv_go);
		// With a brand, its name and promotions are shown, and the panel opens that shop's
		// ShopV2Activity. Without one, a fixed message for a win or a loss is shown instead.
		if (null != mBrandBean) {
			/* 如果有对应的品牌，就进入店铺界面 */
			tv_ad_title.setText(mBrandBean.ShopName);
			tv_ad_text.setText(mBrandBean.Promotes);
			tv_go.setVisibility(View.VISIBLE);
			adv_info_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShopV2Activity.launche(Activity_FlipGame_Main.this, mBrandBean.ShopCode);
				}
			});
		} else {
			if (onceWinIntegral > 0) {
				tv_ad_title.setText("哇塞，好给力呦");
				tv_ad_text.setText("赢了一把，心情杠杠的~");
			} else {
				tv_ad_title.setText("亲，不要灰心哦");
				tv_ad_text.setText("坚持就一定有收获的~");
			}
			tv_go.setVisibility(View.GONE);
		}

		resultDialog.setContentView(view);
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					resultDialog.dismiss();
					finish();
				}
				return false;
			}
		});
		if ((null != resultDialog) && (!resultDialog.isShowing())
				&& (!isFinishing())) {
			resultDialog.show();
		}
	}

	/* 显示退出对话窗 */
	private void exitPopupDialog() {
		if (null != exitDialog) {
			exitDialog.dismiss();
			exitDialog = null;
		}
		exitDialog = new Dialog(this, R.style.dialog_fullscreen);
		exitDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_exit, null);
		TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
		TextView tv_go = (TextView) view.findViewById(R.id.tv_go);

		/* 退出 */
		tv_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				// Confirming exit settles the open round as a loss, then closes the screen at
				// once.
				GameResult = "0";
				playFlopGameResult();
				finish();
			}
		});
		/* 继续游戏 */
		tv_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});

		exitDialog.setContentView(view);
		exitDialog.setCanceledOnTouchOutside(false);
		// This dialog cannot be cancelled, so back does nothing while it is shown; the user must
		// pick exit or continue.
		exitDialog.setCancelable(false);
		if ((null != exitDialog) && (!exitDialog.isShowing())
				&& (!isFinishing())) {
			exitDialog.show();
		}
	}

	/* 显示对话框 */
	private void messagePopupDialog(String Message, boolean isCode) {
		if (null != messageDialog) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		messageDialog = new Dialog(this, R.style.dialog_fullscreen);
		messageDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);

		View view = View.inflate(this, R.layout.dialog_flip_game_message, null);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		// Empty text or the literal "null" from the server is replaced by the generic error
		// string.
		if ((!TextUtils.isEmpty(Message)) && (!Message.equals("null"))) {
			tv_tips.setText(Message);
		} else {
			tv_tips.setText(R.string.errorContent);
		}

		TextView tv_other_info = (TextView) view
				.findViewById(R.id.tv_other_info);
		// isCode is true only for Code 103 replies from playOnceBet, and it reveals the extra info
		// line.
		if (isCode) {
			tv_other_info.setVisibility(View.VISIBLE);
		} else {
			tv_other_info.setVisibility(View.GONE);
		}

		/* 确定 */
		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
			}
		});

		messageDialog.setContentView(view);
		messageDialog.setCanceledOnTouchOutside(false);
		if ((null != messageDialog) && (!messageDialog.isShowing())
				&& (!isFinishing())) {
			messageDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a round is open, back shows the exit confirmation and consumes the key. Without an
		// open round the default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (!TextUtils.isEmpty(Guid))) {
			exitPopupDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
