/*
 * Runs a full-screen egg-catching game: a game surface reports caught eggs, caught bombs and game
 * over, and this activity answers with sound effects, dialogs and a score submission. On first
 * launch an intro dialog leads to the start dialog; later launches go straight to the start
 * dialog. Tapping the start dialog requires a stored user code and then starts both the game and
 * the looping background music. A bomb plays two sounds, then shows a bomb dialog, then submits
 * the score. A plain game over submits directly. Either path ends in a result dialog that offers
 * close, share or play again.
 */
package com.belrotec.activity.EggGame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.EggGamePresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the three GameSurfaceView.GameListener callbacks; they are registered in onCreate
 * before any dialog can start the game.
 */
public class Activity_EggGame_Main extends BaseActivity implements GameSurfaceView.GameListener {
	/**
	 * Both values are reread from the "user" preferences on every onResume and are "" when the
	 * keys are absent.
	 */
	public String encryptCusCode;
	public String user_id;
	private GameSurfaceView mGameSurfaceView;
	private ImageView iv_main_close;
	private ImageView iv_main_voice;

	private SharedPreferences preferences;
	/**
	 * Mirrors the persisted "FirstEnterEggGame" flag read in onCreate.
	 */
	private boolean FirstEnter = true;//是否第一次进
	/**
	 * Mute flag shared by the background music, every sound effect and every voice icon; it starts
	 * true, so nothing sounds until playMusic first runs.
	 */
	private boolean toCloseMusic = true;
	/**
	 * Lets the first playMusic call force music on regardless of toCloseMusic.
	 */
	private boolean isFirstPlay = true;
	private MediaPlayer mBgPlayer;//背景音乐
	/**
	 * The sound-effect players are created lazily on first use, reused afterwards and released in
	 * onDestroy.
	 */
	private MediaPlayer mOverBombPlayer;//爆炸音乐
	private MediaPlayer mReceiveBombPlayer;//接收炸弹音乐
	private MediaPlayer mReceiveEggPlayer;//接收鸡蛋音乐

	/**
	 * Each field holds the dialog currently built for that screen; every show method dismisses the
	 * previous instance before building a new one.
	 */
	private Dialog showStartDialog;
	private Dialog showFirstEnterDialog;
	private Dialog showBombDialog;
	private Dialog showGameOverDialog;
	/**
	 * Set once the best-grade toast has shown and never reset, so the toast appears at most once
	 * per activity instance.
	 */
	private boolean showBestGradeTips = false;
	public static void launche(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, Activity_EggGame_Main.class);
		mContext.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The application-wide isEggGameIng flag is true only while this activity is in the
		// foreground; onPause clears it.
		UILApplication.application.isEggGameIng = true;
		// onPause pauses the music without touching toCloseMusic, so this restarts it only when
		// the user had not muted it.
		if (mBgPlayer != null && !mBgPlayer.isPlaying() && !toCloseMusic) {
			mBgPlayer.start();
			iv_main_voice.setImageResource(R.drawable.home_game_voice_on);
		}
		// Rereading here means that a login started from the start dialog is picked up when this
		// activity resumes. The next tap on that dialog then starts the game.
		SharedPreferences userPreferences = getSharedPreferences("user", MODE_PRIVATE);
		user_id = userPreferences.getString("u_cuscode", "");
		encryptCusCode = userPreferences.getString("u_cusdes","");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UILApplication.application.isEggGameIng = false;
		if (mBgPlayer != null && mBgPlayer.isPlaying()) {
			mBgPlayer.pause();
			iv_main_voice.setImageResource(R.drawable.home_game_voice_off);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The game surface is stopped first; each player is then released and nulled, so none of
		// them is used after release.
		mGameSurfaceView.destroyGame();
		if (mBgPlayer != null) {
			mBgPlayer.release();
			mBgPlayer = null;
		}
		if (mOverBombPlayer != null) {
			mOverBombPlayer.release();
			mOverBombPlayer = null;
		}
		if (mReceiveBombPlayer != null) {
			mReceiveBombPlayer.release();
			mReceiveBombPlayer = null;
		}
		if (mReceiveEggPlayer != null) {
			mReceiveEggPlayer.release();
			mReceiveEggPlayer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_egg_game_main);

		mGameSurfaceView = (GameSurfaceView) findViewById(R.id.mGameSurfaceView);
		mGameSurfaceView.setGameListener(this);

		iv_main_close = (ImageView) findViewById(R.id.iv_main_close);
		iv_main_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity_EggGame_Main.this.finish();
			}
		});
		iv_main_voice = (ImageView) findViewById(R.id.iv_main_voice);
		iv_main_voice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeVoiceOnOff(iv_main_voice);
			}

		});
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// The flag is committed as false right away, so every later launch shows the start dialog
		// even if the user closes the intro.
		FirstEnter = preferences.getBoolean("FirstEnterEggGame", true);
		if (FirstEnter) {
			showFirstEnterPopupDialog();
			preferences.edit().putBoolean("FirstEnterEggGame", false).commit();
		} else {
			showStartPopupDialog();
		}
		SaveAppLog.saveVisit(this, Activity_EggGame_Main.class.getSimpleName(), null, null);
	}
	
	@Override
	public void ReceiveBombCallback(int grade) {
		// The grade is capped before display and submission, so 150 becomes 100 and 37 stays 37.
		final int finalGrade = grade > 100 ? 100 : grade;
		// The listener may be called off the UI thread, so all dialog and sound work is posted to
		// it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 积分在爆炸弹框之后由 connectServer 提交一次
				playReceiveBombMusic();
				// This Handler is created on the UI thread, so its posts run there. The sequence
				// is: the catch sound at 0 ms, the explosion sound and bomb dialog at 500 ms, and
				// the submission 1000 ms after that.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						playOverBombMusic();
						showBombPopupDialog(finalGrade);
					}
				}, 500);
			}
		});
	}
	
	@Override
	public void ReceiverEggCallback(final int grade) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The grade is uncapped here. Any value of 100 or more shows the daily-maximum
				// toast once, and the catch sound still plays.
				if (grade >= 100 && !showBestGradeTips) {
					showBestGradeTips = true;
					Toast.makeText(Activity_EggGame_Main.this, "亲，恭喜您当天已获得最高积分奖励", Toast.LENGTH_LONG).show();
				}
				playReceiveEggMusic();
			}
		});
	}

	@Override
	public void GameOverCallback(int grade) {
		// A game over with no bomb skips the bomb dialog and submits the capped grade at once,
		// with hasBomb false.
		final int finalGrade = grade > 100 ? 100 : grade;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				connectServer(false, finalGrade);
			}
		});
	}

	/**
	 * 改变声音开关
	 */
	private void changeVoiceOnOff(ImageView ivVoice) {
		// The toggle follows the player's real state rather than toCloseMusic. A player that was
		// never created, or is paused, counts as off, so a tap turns music on.
		if (mBgPlayer != null && mBgPlayer.isPlaying()) {
			//打开的状态
			toCloseMusic = true;
			closeMusic(ivVoice);
		} else {
			//关闭的状态
			toCloseMusic = false;
			playMusic(ivVoice);
		}
	}
	
	/**
	 * 播放爆掉音乐
	 */
	private void playOverBombMusic() {
				// Each sound effect is silent while muted. Calling start again on a finished
				// non-looping player replays it from the beginning.
				if (!toCloseMusic) {
					if (mOverBombPlayer == null) {
						mOverBombPlayer = MediaPlayer.create(Activity_EggGame_Main.this, R.raw.egg_game_bomb_music);
					}
					mOverBombPlayer.setLooping(false);
					mOverBombPlayer.start();
				}
	}
	
	/**
	 * 播放接收炸弹音乐
	 */
	private void playReceiveBombMusic() {
				if (!toCloseMusic) {
					if (mReceiveBombPlayer == null) {
						mReceiveBombPlayer = MediaPlayer.create(Activity_EggGame_Main.this, R.raw.egg_game_rec_bomb_music);
					}
					mReceiveBombPlayer.setLooping(false);
					mReceiveBombPlayer.start();
				}
	}
	
	/**
	 * 播放接收鸡蛋音乐
	 */
	private void playReceiveEggMusic() {
				if (!toCloseMusic) {
					if (mReceiveEggPlayer == null) {
						mReceiveEggPlayer = MediaPlayer.create(Activity_EggGame_Main.this, R.raw.egg_game_rec_egg_music);
					}
					mReceiveEggPlayer.setLooping(false);
					mReceiveEggPlayer.start();
				}
	}

	/**
	 * 显示开始游戏的前景弹出框
	 */
	private void showStartPopupDialog() {
		if (showStartDialog != null) {
			showStartDialog.dismiss();
			showStartDialog = null;
		}
		// The dialog_fullscreen style and the dialog_bg color are applied to every dialog in this
		// activity.
		showStartDialog = new Dialog(this, R.style.dialog_fullscreen);
		showStartDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		View view = View.inflate(this, R.layout.dialog_egg_game_start, null);
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showStartDialog.dismiss();
				Activity_EggGame_Main.this.finish();
			}
		});
		final ImageView iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
		// The dialog's own voice icon starts in step with the current mute state.
		if (toCloseMusic) {
			iv_voice.setImageResource(R.drawable.home_game_voice_off);
		} else {
			iv_voice.setImageResource(R.drawable.home_game_voice_on);
		}
		iv_voice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeVoiceOnOff(iv_voice);
			}

		});
		LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
		ll_root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping anywhere on the dialog with no user code opens the login screen and
				// leaves this dialog up. With a user code, the tap dismisses the dialog and starts
				// play.
				if (TextUtils.isEmpty(user_id)) {
					Intent intent = new Intent(Activity_EggGame_Main.this, UserLoginActivity.class);
					startActivity(intent);
				} else {
					showStartDialog.dismiss();
					showStartDialog = null;
					//开始游戏
					mGameSurfaceView.startGame();
					// This is normally the first playMusic call, which forces music on and sets
					// toCloseMusic to false.
					playMusic(iv_voice);
				}
			}
		});
		
		// The image shifts 30 px left and back with overshoot, 600 ms per pass. Five repeats in
		// REVERSE mode give six passes, ending back at the start.
		TranslateAnimation tAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -30,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		OvershootInterpolator oi = new OvershootInterpolator();
		tAnimation.setInterpolator(oi);
		tAnimation.setDuration(600);// 动画执行时间
		tAnimation.setRepeatCount(5);// 动画重复执行的次数
		tAnimation.setRepeatMode(Animation.REVERSE);
		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
		iv_img.startAnimation(tAnimation);
		showStartDialog.setContentView(view);
		showStartDialog.setCanceledOnTouchOutside(false);
		showStartDialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back dismisses the dialog and finishes the activity. Returning false leaves the
				// key unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					showStartDialog.dismiss();
					showStartDialog = null;
					Activity_EggGame_Main.this.finish();
				}
				return false;
			}
		}); 
		// The dialog is not shown once the activity is finishing, for example after a close
		// handler has already called finish.
		if (showStartDialog != null && (!showStartDialog.isShowing()) && (!this.isFinishing())) {
			showStartDialog.show();
		}
	}

	/**
	 * 播放音乐
	 */
	private void playMusic(ImageView ivVoice) {
		// The background player is built once and loops, so later calls only start or pause it.
		if (mBgPlayer == null) {
			mBgPlayer = MediaPlayer.create(Activity_EggGame_Main.this, R.raw.egg_game_bg_music);
			mBgPlayer.setLooping(true);
		}
		// The first call always starts the music, marks it unmuted and sets both icons to on.
		if (isFirstPlay) {
			mBgPlayer.start();
			isFirstPlay = false;
			toCloseMusic = false;
			iv_main_voice.setImageResource(R.drawable.home_game_voice_on);
			if (ivVoice != null) {
				ivVoice.setImageResource(R.drawable.home_game_voice_on);
			}
		} else {
			// Later calls, such as play again, honour the mute state and only sync the icons.
			if (!toCloseMusic) {
				mBgPlayer.start();
				iv_main_voice.setImageResource(R.drawable.home_game_voice_on);
				if (ivVoice != null) {
					ivVoice.setImageResource(R.drawable.home_game_voice_on);
				}
			} else {
				mBgPlayer.pause();
				iv_main_voice.setImageResource(R.drawable.home_game_voice_off);
				ivVoice.setImageResource(R.drawable.home_game_voice_off);
			}
		}
	}
	
	/**
	 * 关闭音乐
	 */
	private void closeMusic(ImageView ivVoice) {
		if (mBgPlayer != null) {
			// The music is paused rather than stopped, so a later start call resumes the same
			// player.
			mBgPlayer.pause();
		}
		iv_main_voice.setImageResource(R.drawable.home_game_voice_off);
		ivVoice.setImageResource(R.drawable.home_game_voice_off);
	}

	/**
	 * 第一次进显示的前景弹出框
	 */
	private void showFirstEnterPopupDialog() {
		if (showFirstEnterDialog != null) {
			showFirstEnterDialog.dismiss();
			showFirstEnterDialog = null;
		}
		showFirstEnterDialog = new Dialog(this, R.style.dialog_fullscreen);
		showFirstEnterDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		View view = View.inflate(this, R.layout.dialog_egg_game_first_enter, null);
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFirstEnterDialog.dismiss();
				Activity_EggGame_Main.this.finish();
			}
		});
		ImageView ivGo = (ImageView) view.findViewById(R.id.iv_go);
		ivGo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intro's go button hands over to the start dialog. The intro has already
				// marked the first launch as done.
				showFirstEnterDialog.dismiss();
				showStartPopupDialog();
			}
		});
		showFirstEnterDialog.setContentView(view);
		showFirstEnterDialog.setCanceledOnTouchOutside(false);
		showFirstEnterDialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					showFirstEnterDialog.dismiss();
					Activity_EggGame_Main.this.finish();
				}
				return false;
			}
		});
		if (showFirstEnterDialog != null && (!showFirstEnterDialog.isShowing()) && (!this.isFinishing())) {
			showFirstEnterDialog.show();
		}
	}
	
	/**
	 * 爆炸的前景弹出框
	 */
	private void showBombPopupDialog(final int grade) {
		// The bomb dialog has no buttons or key handler; only the timer below dismisses it.
		if (showBombDialog != null) {
			showBombDialog.dismiss();
			showBombDialog = null;
		}
		showBombDialog = new Dialog(this, R.style.dialog_fullscreen);
		showBombDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		View view = View.inflate(this, R.layout.dialog_egg_game_bomb, null);
		showBombDialog.setContentView(view);
		if (showBombDialog != null && (!showBombDialog.isShowing()) && (!this.isFinishing())) {
			showBombDialog.show();
		}
		// 1000 ms after showing, the dialog is dismissed and the grade is submitted with hasBomb
		// true.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showBombDialog.dismiss();
				connectServer(true, grade);
			}
		}, 1000);
	}
	
	/**
	 * 连接服务器获取得赢得积分，打败率并且弹出游戏结束对话框
	 */
	private void connectServer(final boolean hasBomb, final int grade) {
		// Tools.dialog is opened before the request, and both callbacks call Tools.ablishDialog
		// first, before building the result dialog.
		Tools.dialog(this, true);
		EggGamePresenter.playPutIntegral(this, grade, new FinalAjaxCallBack() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Tools.ablishDialog();
				// A failed request passes -1.0 as the beat rate. Because that value is not above
				// zero, the result dialog hides the beat-rate row.
				showGameOverPopupDialog(hasBomb, grade, -1.0);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Tools.ablishDialog();
				try {
					// The response must look like {"Body":{"Data":number}}. A missing key or
					// malformed text falls back to -1.0, the same as a failed request.
					JSONObject jsonObject = new JSONObject(t);
					JSONObject body = jsonObject.getJSONObject("Body");
					Double beatRate = body.getDouble("Data");
					showGameOverPopupDialog(hasBomb, grade, beatRate);
				} catch (JSONException e) {
					e.printStackTrace();
					showGameOverPopupDialog(hasBomb, grade, -1.0);
				}
			}
		});
	}
	
	/**
	 * 显示游戏结束公共的弹出框
	 * @param beatRate 打败率
	 */
	private void showGameOverPopupDialog(final boolean hasBomb, final int grade, Double beatRate) {
		// The fraction becomes a percentage rounded half-up to two places. For example, 0.25 gives
		// 25.00, then the double 25.0, shown as "击败25.0%".
		final BigDecimal b = new BigDecimal(beatRate*100);
		final Double newBeatRate = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		if (showGameOverDialog != null) {
			showGameOverDialog.dismiss();
			showGameOverDialog = null;
		}
		showGameOverDialog = new Dialog(this, R.style.dialog_fullscreen);
		showGameOverDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		View view = View.inflate(this, R.layout.dialog_egg_game_over, null);
		FrameLayout bgLayout = (FrameLayout) view.findViewById(R.id.bg_layout);
		ImageView ivBeatRate = (ImageView) view.findViewById(R.id.iv_beat_rate);
		TextView tvBeatRate1 = (TextView) view.findViewById(R.id.tv_beat_rate_1);
		TextView tvBeatRate2 = (TextView) view.findViewById(R.id.tv_beat_rate_2);
		TextView tvResultType = (TextView) view.findViewById(R.id.tv_result_type);
		TextView tvGrade = (TextView) view.findViewById(R.id.tv_grade);
		final ImageView iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
		if (toCloseMusic) {
			iv_voice.setImageResource(R.drawable.home_game_voice_off);
		} else {
			iv_voice.setImageResource(R.drawable.home_game_voice_on);
		}
		iv_voice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeVoiceOnOff(iv_voice);
			}

		});
		// With a bomb, the first background is used for every grade. Without a bomb, the
		// background depends on the grade: the second for a positive grade, the third otherwise.
		if (hasBomb) {
			bgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_game_dialog_bg01));
			// A positive grade shows the congratulation text at 24 sp with 55 dp left padding, and
			// makes the grade visible.
			if (grade > 0) {
				tvResultType.setText("恭喜你\n获得积分：");
				tvResultType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				tvResultType.setPadding(Tools.dp2px(Activity_EggGame_Main.this, 55), 0, Tools.dp2px(Activity_EggGame_Main.this, 10), 0);
				tvGrade.setVisibility(View.VISIBLE);
				tvGrade.setText(grade+"");
				// The beat-rate image and texts appear only for a rate above zero. Otherwise they
				// are hidden and reset to the 0% text.
				if (beatRate > 0) {
					ivBeatRate.setVisibility(View.VISIBLE);
					tvBeatRate1.setVisibility(View.VISIBLE);
					tvBeatRate2.setVisibility(View.VISIBLE);
					tvBeatRate1.setText("击败"+newBeatRate+"%");
					tvBeatRate2.setText("玩家");
				} else {
					ivBeatRate.setVisibility(View.GONE);
					tvBeatRate1.setVisibility(View.GONE);
					tvBeatRate2.setVisibility(View.GONE);
					tvBeatRate1.setText("击败0%");
					tvBeatRate2.setText("玩家");
				}
			} else {
				// A grade of zero or less shows the no-points text at 20 sp with 40 dp left
				// padding, and hides both the grade and the beat-rate row.
				tvResultType.setText("很遗憾，本局没有赢到积分\n");
				tvResultType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				tvResultType.setPadding(Tools.dp2px(Activity_EggGame_Main.this, 40), 0, Tools.dp2px(Activity_EggGame_Main.this, 10), 0);
				tvGrade.setVisibility(View.GONE);
				ivBeatRate.setVisibility(View.GONE);
				tvBeatRate1.setVisibility(View.GONE);
				tvBeatRate2.setVisibility(View.GONE);
				tvBeatRate1.setText("击败0%");
				tvBeatRate2.setText("玩家");
			}
		} else {
			// This branch repeats the bomb case's text and visibility rules; only the background
			// choice differs.
			if (grade > 0) {
				bgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_game_dialog_bg02));
				tvResultType.setText("恭喜你\n获得积分：");
				tvResultType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				tvResultType.setPadding(Tools.dp2px(Activity_EggGame_Main.this, 55), 0, Tools.dp2px(Activity_EggGame_Main.this, 10), 0);
				tvGrade.setVisibility(View.VISIBLE);
				tvGrade.setText(grade+"");
				if (beatRate > 0) {
					ivBeatRate.setVisibility(View.VISIBLE);
					tvBeatRate1.setVisibility(View.VISIBLE);
					tvBeatRate2.setVisibility(View.VISIBLE);
					tvBeatRate1.setText("击败"+newBeatRate+"%");
					tvBeatRate2.setText("玩家");
				} else {
					ivBeatRate.setVisibility(View.GONE);
					tvBeatRate1.setVisibility(View.GONE);
					tvBeatRate2.setVisibility(View.GONE);
					tvBeatRate1.setText("击败0%");
					tvBeatRate2.setText("玩家");
				}
			} else {
				bgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_game_dialog_bg03));
				tvResultType.setText("很遗憾，本局没有赢到积分\n");
				tvResultType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				tvResultType.setPadding(Tools.dp2px(Activity_EggGame_Main.this, 40), 0, Tools.dp2px(Activity_EggGame_Main.this, 10), 0);
				tvGrade.setVisibility(View.GONE);
				ivBeatRate.setVisibility(View.GONE);
				tvBeatRate1.setVisibility(View.GONE);
				tvBeatRate2.setVisibility(View.GONE);
				tvBeatRate1.setText("击败0%");
				tvBeatRate2.setText("玩家");
			}
		}

		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close clears the field and finishes the activity.
				showGameOverDialog.dismiss();
				showGameOverDialog = null;
				Activity_EggGame_Main.this.finish();
			}
		});
		TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
		tvShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share link carries user_id as the recomcode parameter. The title embeds the
				// capped grade and the rounded rate.
				String shareUrl = "http://t.shop.example/zhuanti/405?recomcode="+user_id;
				String shareTitle = "我玩游戏赢了"+grade+"积分，击败"+String.valueOf(newBeatRate)+
						"%的玩家~你敢挑战吗！";
				String shareDescription = "积分可兑换无消费限制的礼券哦！打开示例商城手机版一起来玩吧~~";
				Tools.copyImage2DataAndShare(shareTitle, shareDescription+shareUrl, "home_game_share", 
						Tools.createImagePath("share_egg_game_default.jpg"), Activity_EggGame_Main.this, "11");
			}
		});
		TextView tvGo = (TextView) view.findViewById(R.id.tv_go);
		tvGo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Play again restarts the game on the same surface. Since isFirstPlay is now
				// false, playMusic follows the current mute state.
				showGameOverDialog.dismiss();
				showGameOverDialog = null;
				//开始游戏
				mGameSurfaceView.startGame();
				playMusic(iv_voice);
			}
		});

		showGameOverDialog.setContentView(view);
		showGameOverDialog.setCanceledOnTouchOutside(false);
		showGameOverDialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back leaves the result screen the same way as the close button.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					showGameOverDialog.dismiss();
					showGameOverDialog = null;
					Activity_EggGame_Main.this.finish();
				}
				return false;
			}
		});
		// The same guard as the other dialogs keeps the result dialog from showing on a finishing
		// activity.
		if (showGameOverDialog != null && (!showGameOverDialog.isShowing()) && (!this.isFinishing())) {
			showGameOverDialog.show();
		}
	}
}
