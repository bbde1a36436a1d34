/*
 * Draws a wheel bitmap, centered across the given screen width and rotated by Angel, and spins it
 * from a background thread. The constructor scales the bitmap and starts that thread, which adds
 * 10 degrees to Angel every 13 ms while stopRoter is false and redraws through postInvalidate.
 * stopRoter starts true, so the wheel stays still until setStopRoter(false) is called.
 * setStopPlace or setNeverStop set maxAngel first. Once Angel reaches maxAngel, the thread stops
 * the wheel and sends a message to the handler, which calls showDialog on the activity on the
 * handler's thread.
 */
package com.belrotec.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.activity.product.LotteryActivity;
import com.belrotec.utils.DensityUtil;

public class Circleview extends ImageView implements Runnable{

	
	private static final int DOWNLOAD_SUCCESS = 100;
	private Bitmap mHourBitmap;
	private boolean bInitComplete = false;//初始化
	private boolean stopRoter = true;
	private long sudu = 15;
	float Angel = 0;
	/**
	 * Shared by every onDraw call and reset at the start of each one, so rotations never build up
	 * across frames.
	 */
	Matrix matx = new Matrix();
	float maxAngel = 0;

	int screnWidth = 0;
	
	private LotteryActivity context;
	private Thread spinThread;
	public Circleview(LotteryActivity lotteryActivity, int screenWidth) {
		super(lotteryActivity);
		this.context = lotteryActivity;
		this.screnWidth = screenWidth;
		init();
		// The thread loops until interrupted, which happens when the view leaves its window.
		spinThread = new Thread(this);
		spinThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		spinThread.interrupt();
	}

	public void init() {
		Bitmap Bit = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.share_lottery);
		// Both factors divide by the bitmap height, so the height becomes 325dp and the aspect
		// ratio is kept.
		float scale_x = (float) DensityUtil.dip2px(getContext(), 325) / (float) Bit.getHeight();// 与sdk版本无关的dpi转换函数
		float scale_y = (float) DensityUtil.dip2px(getContext(), 325) / (float) Bit.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scale_x, scale_y);
		mHourBitmap = Bitmap.createBitmap(Bit, 0, 0, Bit.getWidth(), Bit.getHeight(), matrix, true);
		bInitComplete = true;
		
	}

	public void setRotate_degree(float f) {
		this.Angel = f;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matx.reset();
		canvas.drawColor(Color.TRANSPARENT);
		if (!bInitComplete) {
			return;
		}
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		matx.setTranslate(screnWidth/2 - mHourBitmap.getWidth()/2, 0);
		// preRotate applies the rotation before the translation, so the bitmap spins about its own
		// center and then moves into place.
		matx.preRotate(Angel, mHourBitmap.getWidth()/2.0f, mHourBitmap.getHeight()/2.0f);
		canvas.drawBitmap(mHourBitmap, matx, mPaint);
	}
	
	@Override
	public void run() {
		try {
			// The loop only ends when Thread.sleep throws InterruptedException after
			// onDetachedFromWindow interrupts the thread.
			while (true) {
				if(!isStopRoter()){
					// Angel only grows in steps of 10, so the wheel stops on the first step at or
					// past maxAngel.
					if(maxAngel != 0 && Angel >= maxAngel){
						setStopRoter(true);
						maxAngel = 0;
						handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
					}else{
						if((maxAngel - Angel) < 360) {
							setRotate_degree(Angel+=10);
						}else{
							setRotate_degree(Angel+=10);
						}
						postInvalidate();
						Thread.sleep(13);
					}
				}else{
					Thread.sleep(13);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created without a Looper, so it uses the constructing thread's looper, and showDialog runs
	 * there rather than on the spin thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==DOWNLOAD_SUCCESS) {
				context.showDialog();
			}
		};
	};
	
	public void setStopPlace(int stopPlace) {
		getRoterByPlace(stopPlace);
	}
	
	
	public void setNeverStop(){
		getRoterBeforeResult();
	}
	
	/**
	 * 根据停止位置计算转盘需要转到的最大角度
	 */
	void getRoterByPlace(int place){
		float roteCenter = getRoteCenter(place);
		float currentRoter = getCurrentRoter() - roteCenter;
		// Adds six full turns plus the gap to the target angle. For example, Angel 400 and place 2
		// give current 40 - 175 = -135, so maxAngel = 400 + 2160 + 135 = 2695, which is 175 mod
		// 360; the wheel halts at 2700.
		maxAngel = Angel + ((5*360) + 360) - currentRoter;
		
	}
	
	void getRoterBeforeResult(){
		float roteCenter = 0;
		float currentRoter = getCurrentRoter() - roteCenter;
		// With no target angle, this adds 101 turns and lands on a multiple of 360.
		maxAngel = Angel + ((100*360) + 360) - currentRoter;
	}
	
	float getCurrentRoter(){
		
		// Gives Angel modulo 360 for non-negative angles. For example, 725 gives current 2 and a
		// result of 5; below 360, Angel is returned unchanged.
		int current = (int) (Angel / 360);
		if(current == 0) return Angel;
		
		return Angel - (360 * current) ;
	}

	public boolean isStopRoter() {
		return stopRoter;
	}

	public void setStopRoter(boolean stopRoter) {
		this.stopRoter = stopRoter;
	}

	float getRoteCenter(int place){
		float rotate = 0; 
		// Places 1 to 5 map to angles 72 degrees apart; any other place falls through to 0.
		switch (place) {
		case 1:
			rotate = 103;
			break;
		case 2:
			rotate = 175;
			break;
		case 3:
			rotate = 247;
			break;
		case 4:
			rotate = 319;
			break;
		case 5:
			rotate = 31;
			break;
		}
		
		return rotate;
	}
}
