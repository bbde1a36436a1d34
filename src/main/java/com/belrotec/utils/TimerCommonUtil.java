/*
 * A shared one-second counter in which a java.util.Timer task posts a message to a Handler every
 * 1,000 ms, and the handler decrements mMin and reports progress until it drops below zero.
 * timeStart and timeStop use message 1, and an explicit timeStop reports end. timerStart and
 * timeCancel use message 2, and cancelling never reports end. The Handler is created in the start
 * methods, so it belongs to the calling thread's Looper.
 */
package com.belrotec.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TimerCommonUtil {
	
	private TimerTask mTimeTask;
	private Handler mHandler;
	private Timer mTimer;
	
	private OnTimerListener onTimerListener;
	private int mMin = 61;						//计时器标记
	private int defaultTime = 61;               //需与mMin初始值一致
	private boolean initTimerLock = true;
	
	private static TimerCommonUtil timerCommonUtil;
	
	public static TimerCommonUtil getInstance(){
		if(timerCommonUtil == null){
			timerCommonUtil = new TimerCommonUtil();
		}
		return timerCommonUtil;
	}
	
	public interface OnTimerListener{
		void start();
		void progress(int what);
		void end(); 
	}
	
	public void setOnTimerListener(OnTimerListener onTimerListener) {
		this.onTimerListener = onTimerListener;
	}
	
	public void timeStart(int time) {
		// The lock makes the timeStop call just below skip end; that call then clears the lock so
		// a later explicit timeStop does report end, but only while a listener is set.
		initTimerLock = true;
		timeStop();
		mMin = time;
		if (onTimerListener != null) {
			onTimerListener.start();
		}
		mHandler = new TimeHandler();
		mTimeTask = new TimerTask() {

			@Override
			public void run() {
				// Reading mHandler once keeps a concurrent stop from nulling it between the check
				// and the send; once it is null, pending timer runs post nothing.
				Handler handler = mHandler;
				if (handler != null)
					handler.obtainMessage(1).sendToTarget();
			}
		};
		mTimer = new Timer();
		// With no initial delay, time 3 reports progress 2, 1, 0 and then end on the fourth tick,
		// when mMin reaches -1.
		mTimer.schedule(mTimeTask, 0, 1000);
	}

	public void timeStop() {
		mMin = defaultTime;
		if (mTimer != null)
			mTimer.cancel();
		if (mTimeTask != null)
			mTimeTask.cancel();
		if (onTimerListener != null){
			if(!initTimerLock)
				onTimerListener.end();
			initTimerLock = false;
		}
		mTimeTask = null;
		mHandler = null;
		mTimer = null;
	}

	public void timerStart(int time) {
		initTimerLock = true;
		timeCancel();
		mMin = time;
		if (onTimerListener != null)
			onTimerListener.start();
		mHandler = new TimeHandler();
		mTimeTask = new TimerTask() {
			@Override
			public void run() {
				Handler handler = mHandler;
				if (handler != null)
					handler.obtainMessage(2).sendToTarget();
			}
		};
		mTimer = new Timer();
		mTimer.schedule(mTimeTask, 0, 1000);

	}

	public void timeCancel() {
		mMin = defaultTime;
		if (mTimer != null)
			mTimer.cancel();
		if (mTimeTask != null)
			mTimeTask.cancel();
		mTimeTask = null;
		mHandler = null;
		mTimer = null;
	}

	private class TimeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				mMin--;
				if (mMin < 0) {
					// Setting the lock stops timeStop from calling end, so end fires exactly once,
					// just below.
					initTimerLock = true;
					timeStop();
					if(onTimerListener != null)
						onTimerListener.end();
				} else {
					if(onTimerListener != null)
						onTimerListener.progress(mMin);
				}
				break;
			case 2:
				mMin--;
				if (mMin < 0) {
					// timeCancel never calls end itself, so end is reported here when the count
					// runs out.
					timeCancel();
					if(onTimerListener != null)
						onTimerListener.end();
				} else {
					if(onTimerListener != null)
						onTimerListener.progress(mMin);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
