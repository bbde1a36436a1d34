/*
 * Runs a catch-the-egg game on a transparent surface. The constructor loads the bitmaps, queues 32
 * eggs with 8 bombs mixed in, and registers the accelerometer, whose tilt moves the chicken's X.
 * startGame resets the lists and score and starts a thread. That thread's loop releases one queued
 * egg every ninth frame, then runs logic and draw at most every 40 ms. Eggs move from eggLists to
 * moveLists and leave once caught or below the view, with score, bomb and end reported through
 * GameListener. X, isRunning and the lists are touched from the sensor callback, the game thread
 * and the surface callbacks.
 */
package com.belrotec.activity.EggGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Pixels the chicken moves per unit of rounded tilt on each sensor event.
	 */
	private int SENSOR = 6;
	/** 每颗蛋的分数 */
	public int mSingleGrade = 5;
	private Context mContext;
	private SurfaceHolder mHolder;
	/** 用于绘图的Canvas **/
	private Canvas mCanvas;
	private Paint paint;
	// 游戏线程
	private Thread t;
	// 线程运行标志
	private boolean isRunning = false;
	private int mScreenWidth;
	private int mRawCount;
	private Chicken mChicken;
	// 背景的图片
	private Bitmap mBg;
	// 线条画笔
	private Paint mPaith;
	private RectF mGamePanelRect = new RectF();
	// 鸡
	private Bitmap mChickenBitmap, mChickenBitmapt;
	private int[] eggDrawable = { R.drawable.home_game_egg1,
			R.drawable.home_game_egg2, R.drawable.home_game_egg3,
			R.drawable.home_game_egg_black };
	// 鸡蛋资源图集合
	private List<Bitmap> eggBitmaps = new ArrayList<Bitmap>();
	/** 鸡蛋的集合 */
	private List<ChickenEgg> eggLists = new ArrayList<ChickenEgg>();
	/** 移动鸡蛋的集合 */
	private List<ChickenEgg> moveLists = new ArrayList<ChickenEgg>();
	/** 移出屏幕鸡蛋的集合 */
	private List<ChickenEgg> outsideLists = new ArrayList<ChickenEgg>();

	// ========================用于计数，布置鸡蛋=============================================
	private int mCount;
	// =====================鸡蛋资源图相关变量=====================
	private int mEggWidth;
	/** 接住的蛋的数目 */
	private int mGetCount;

	/** 分数 */
	public int grade;
	// =====================调用的接口=============================
	/** 游戏事件回调的接口 */
	public GameListener gameListener;
	private SensorManager manager;
	private Sensor sensor;
	private SensorEventListener listener;

	/**
	 * Chicken's left edge in pixels, written by the sensor listener and read by drawChiken each
	 * frame.
	 */
	private int X;

	public GameSurfaceView(Context context) {
		this(context, null);
	}

	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
		initBitmap();
		initSensor();
	}

	/**
	 * 开始游戏
	 */
	public void startGame() {
		// The constructor already filled eggLists, so clearing first keeps initBitmap from
		// doubling the queue to 80.
		eggLists.clear();
		moveLists.clear();
		outsideLists.clear();
		initBitmap();
		grade = 0;
		if (mChicken != null && mCanvas != null) {
			mChicken.setmBitmap(mChickenBitmap);
			mChicken.setGrade("+" + grade);
			drawChiken(mCanvas);
		}
		isRunning = true;
		// A new thread is made on each call; isRunning is set first so the loop's first check
		// passes.
		t = new Thread(this);
		t.start();
	}

	/**
	 * 结束游戏
	 */
	public void destroyGame() {
		// Once recycled, these bitmaps must not be drawn again, so this belongs at the end of the
		// view's life.
		if (eggBitmaps != null && eggBitmaps.size() > 0) {
			for (int i = 0; i < eggBitmaps.size(); i++) {
				eggBitmaps.get(i).recycle();
			}
			eggBitmaps.clear();
		}
		if (mBg != null)
			mBg.recycle();
		if (mChickenBitmap != null)
			mChickenBitmap.recycle();
		if (mChickenBitmapt != null)
			mChickenBitmapt.recycle();

	}

	/**
	 * 初始化
	 */
	private void init() {
		// 获取SurfaceHolder 对象并添加回调
		mHolder = getHolder();
		mHolder.addCallback(this);

		// 置于顶层并设置透明
		this.setZOrderOnTop(true);
		mHolder.setFormat(PixelFormat.TRANSLUCENT);

		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setKeepScreenOn(true);
		// 屏幕宽度
		mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

		// 设置红色画笔
		mPaith = new Paint();
		mPaith.setColor(0xffff0000);
		mPaith.setAntiAlias(true);
		paint = new Paint();

		// 加载背景与鸡的资源图
		mBg = loadImageByResId(R.drawable.home_game_bg);
		mChickenBitmap = loadImageByResId(R.drawable.home_game_chicken1);
		mChickenBitmapt = loadImageByResId(R.drawable.home_game_chicken2);
		// Starts the chicken centred, using the first chicken bitmap's width.
		X = mScreenWidth / 2 - mChickenBitmap.getWidth() / 2;

		// 初始化鸡蛋
		int length = eggDrawable.length;
		for (int i = 0; i < length; i++) {
			Bitmap bitmap = loadImageByResId(eggDrawable[i]);
			eggBitmaps.add(bitmap);
		}
		// Eggs start only at whole columns; if the egg width comes to 150 px on a 1080 px screen,
		// mRawCount is 7.
		mEggWidth = Util.dp2px(mContext, 50);
		// 计算多少列
		mRawCount = mScreenWidth / mEggWidth;
	}

	private void initSensor() {
		manager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		// 加速度传感器
		sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent event) {
				// Sensor events can arrive before onSizeChanged builds the chicken, so one is made
				// here with the size known so far (0 before layout).
				if (mChicken == null) {
					mChicken = new Chicken(getContext(), mChickenBitmap,
							mWidth, mHeight);

				}
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					// value取值从-10~10，其中正值代表方向朝左，负值代表方向朝右
					float value = event.values[0];
					// Tilt is negated and rounded up: value 2.3 gives ceil(-2.3) = -2, moving X 12
					// px left; value -2.3 gives 3, moving it 18 px right.
					int value1 = (int) Math.ceil(-value);
					int p = X + SENSOR * value1;

					// A move past either edge snaps X to that edge rather than being dropped.
					if (p >= 0
							&& p <= (HomeActivityV2.ScreenWidth - mChicken
									.getWidth())) {
						X = X + SENSOR * value1;
					} else {
						if (p < 0) {
							X = 0;
						} else if (p > (HomeActivityV2.ScreenWidth - mChicken
								.getWidth())) {
							X = (HomeActivityV2.ScreenWidth - mChicken
									.getWidth());
						}
					}
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		};
		manager.registerListener(listener, sensor,
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceDestroyed unregisters the listener, so it is registered again whenever the
		// surface returns.
		manager.registerListener(listener, sensor,
				SensorManager.SENSOR_DELAY_FASTEST);
		// Paints one frame so background and chicken show before startGame.
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isRunning = false;
		manager.unregisterListener(listener);
	}

	@Override
	public void run() {
		while (isRunning) {
			long start = System.currentTimeMillis();
			// 布置鸡蛋
			mCount++;

			// mCount goes 1 to 9 and resets on 9, so one egg is released every nine frames, at
			// least 360 ms apart.
			if (mCount > 8) {
				mCount = 0;
				initMoveList();
			}
			// 逻辑
			logic();
			// 绘制
			draw();

			// If a frame took 15 ms the thread sleeps 25 ms; frames of 40 ms or more run on
			// without sleeping.
			long end = System.currentTimeMillis();

			// 控制帧率
			if ((end - start) < 40) {
				try {
					Thread.sleep(40 - (end - start));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void draw() {
		try {
			// lockCanvas gives null while the surface is not ready; then nothing is drawn or
			// posted.
			mCanvas = mHolder.lockCanvas();
			if (mCanvas != null) {
				drawBg();
				drawChiken(mCanvas);
				drawEgg();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCanvas != null) {
				mHolder.unlockCanvasAndPost(mCanvas);
			}
		}
	}

	/**
	 * 初始化资源图片
	 */
	private void initBitmap() {
		// 在鸡蛋数组中添加32颗蛋
		for (int i = 0; i < 32; i++) {
			initEgg();
		}

		// 在随机位置上添加8颗炸弹
		for (int i = 0; i < 8; i++) {
			ChickenEgg bomb = initBomb();
			// The index is below the current size minus one, so a bomb never lands at the end. The
			// last released item is always an ordinary egg.
			int position = new Random().nextInt(31 + i);
			eggLists.add(position, bomb);
		}

	}

	private Bitmap loadImageByResId(int resId) {
		return BitmapFactory.decodeResource(getResources(), resId);
	}

	@Override
	protected void onSizeChanged(int w, int h, int odlw, int odlh) {
		// Only here is the real view size known, so the chicken and the background rect are
		// rebuilt from it.
		mWidth = w;
		mHeight = h;
		mChicken = new Chicken(getContext(), mChickenBitmap, this.mWidth,
				this.mHeight);
		mGamePanelRect.set(0, 0, w, h);
	}

	private int mWidth, mHeight;

	/**
	 * 绘制背景
	 */
	private void drawBg() {
		// CLEAR wipes the transparent surface each frame before the background is stretched over
		// the whole view.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mCanvas.drawPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		mCanvas.drawBitmap(mBg, null, mGamePanelRect, null);
	}

	/**
	 * 绘制小鸡
	 * 
	 * @param canvas
	 */
	private void drawChiken(Canvas canvas) {
		mChicken.draw(canvas, X);
	}

	/**
	 * 初始化鸡蛋
	 */
	private void initEgg() {
		Random random = new Random();
		// Only the first three images are picked; index 3 is the bomb image.
		int imageIndex = random.nextInt(3);
		// 随机产生鸡蛋下降速度40-49
		int speed = random.nextInt(10) + 40;
		// 随机产生鸡蛋位置
		int x = (random.nextInt(mRawCount) * mEggWidth);
		// x is a column index times the egg width, so eggs line up in columns.
		ChickenEgg e = new ChickenEgg(getContext(), eggBitmaps.get(imageIndex), x,
				speed, false);
		eggLists.add(e);
	}

	/**
	 * 设置炸弹（1个）
	 */
	private ChickenEgg initBomb() {
		Random random = new Random();
		// 随机产生炸弹速度40-49
		int speed = random.nextInt(10) + 40;
		// 随机产生炸弹位置
		int x = (random.nextInt(mRawCount) * mEggWidth);
		ChickenEgg e = new ChickenEgg(getContext(), eggBitmaps.get(3), x,
				speed, true);
		return e;
	}

	private void initMoveList() {
		if (eggLists.size() > 0) {
			// Takes the head of the queue, so items fall in the order initBitmap arranged.
			ChickenEgg egg = eggLists.get(0);
			moveLists.add(egg);
			eggLists.remove(egg);
		}
	}

	/**
	 * 绘制蛋
	 */
	private void drawEgg() {
		for (ChickenEgg egg : moveLists) {
			egg.draw(mCanvas);
		}
	}

	private void logic() {
		// 判断鸡蛋是否出屏幕 移除
		for (ChickenEgg egg : moveLists) {
			// An egg is removed once its top passes the view's bottom.
			if (egg.getY() > mHeight) {
				outsideLists.add(egg);
			}
		}
		moveLists.removeAll(outsideLists);
		outsideLists.clear();

		// 接到蛋、接到炸弹
		for (ChickenEgg egg : moveLists) {
			// A catch needs the egg fully within the chicken's width and its top at or below the
			// chicken's Y. With the chicken at 100, width 200 and egg width 150, x from 100 to 150
			// counts.
			if (egg.getX() >= mChicken.getxLocation()
					&& egg.getX() <= (mChicken.getxLocation()
							+ mChicken.getWidth() - egg.eggWidth)&&egg.getY()>=mChicken.getY()) {
				// A bomb stops the loop after this frame but stays in moveLists; later eggs in
				// this pass are still checked.
				if (egg.mIsBomb) {
					isRunning = false;
					if(gameListener!=null)
						gameListener.ReceiveBombCallback(grade);
				} else {
					grade += mSingleGrade;
					mChicken.setGrade("+" + grade);
					outsideLists.add(egg);
					mGetCount++;
					// The fifth catch switches the chicken to the second bitmap and restarts the
					// count.
					if(mGetCount > 4){
						mGetCount = 0;
						mChicken.setmBitmap(mChickenBitmapt);
					}
					if(gameListener!=null)
						gameListener.ReceiverEggCallback(grade);
				}
			}
		}

		// 移除接到的蛋
		moveLists.removeAll(outsideLists);
		outsideLists.clear();

		// 游戏结束
		if (moveLists.size() <= 0 && eggLists.size() <= 0) {
			LogUtils.d("GameSurfaceView", "GameOver");
			isRunning = false;
			if(gameListener!=null)
				gameListener.GameOverCallback(grade);
		}

	}

	public void setGameListener(GameListener gameListener) {
		this.gameListener = gameListener;
	}

	/**
	 * Each callback runs on the game thread and receives the current score.
	 */
	public interface GameListener {
		/**
		 * 炸弹的回调
		 */
		void ReceiveBombCallback(int grade);
		/**
		 * 接收到蛋的回调
		 */
		void ReceiverEggCallback(int grade);

		/**
		 * 游戏结束的回调
		 */
		void GameOverCallback(int grade);
	}
}
