/*
 * A countdown that reports the remaining days, hours, minutes and seconds to registered listeners
 * once per interval. start records a stop time on the elapsed-realtime clock and posts the first
 * message. CountDownHandler then recomputes the time left on each message, calls onTick, and
 * reschedules itself, correcting for time spent in the tick. Finishing or cancelling notifies the
 * listeners and then clears them, so listeners must be added again before each run and before
 * start to receive onStart.
 */
package com.belrotec.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class TimeCountHelper {

	public interface CountDownListener {
		public void onStart();
		public void onUpdate(long mDay, long mHour, long mMinute, long mSecond);
		public void onFinish();
		public void onCancel();
	}
	
	/** Millisecond. */
	private static final int MILLISECONDE = 1000;	
	/** Second. */
	private static final int SECOND = 60;
	/** Minute. */
	private static final int MINUTE = 60;
	/** Hour. */
	private static final int HOUR = 24;	
	/** Day. */
	private static final int DAY = 99;
	
	/** Handler message code. */
	private static final int MSG = 1;


	/** The interval in millis that the user receives callbacks. */
	private final long mCountdownInterval;
	/** Elapsed realtime in millis when the countdown should stop. */
	private long mStopTimeInFuture;
	/** The number of millis in the future from the call to {@link #start()}. */
	private final long mMillisInFuture;
	/** Canceled tag. */
	private boolean mCancelled = false; 
	/** A {@link Handler} uses to counting down time. */
	private Handler mHandler;
	/** {@link CountDownListener} collection. */
	private List<CountDownListener> mListeners;
	

	/**
	 * Creates a new instance of Countdown.
	 * 
	 * @param countdown the countdown time unit second.
	 * @return a new instance of {@link TimeCountHelper}.
	 */
	public static TimeCountHelper newInstance(final long countdown){
		// Seconds become milliseconds with a fixed one-second interval; 90 gives 90,000 ms.
		return new TimeCountHelper(countdown * MILLISECONDE, MILLISECONDE);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param millisInFuture
	 *            The number of millis in the future from the call to {@link #start()}
	 *            until the countdown is done and {@link #onFinish()}
	 *            is called.
	 * @param countdownInterval
	 *            The interval along the way to receive
	 *            {@link #onTick(long)} callbacks.
	 */
	private TimeCountHelper(final long millisInFuture, final long countdownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countdownInterval;
		mListeners = new ArrayList<TimeCountHelper.CountDownListener>();
		// The no-argument Handler binds to the constructing thread's Looper, so this must be built
		// on a Looper thread, and every tick and finish runs there.
		mHandler = new CountDownHandler(this);
	}

	/**
	 * Cancel the countdown.
	 */
	public synchronized final void cancel() {
		// The flag is set under the same lock the handler takes, so a message already being
		// dispatched returns without ticking.
		mCancelled = true;
		mHandler.removeMessages(MSG);
		for(CountDownListener l : mListeners){
			l.onCancel();
		}
		mListeners.clear();
		
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final TimeCountHelper start() {
		mCancelled = false;
		// Zero or negative duration finishes at once, without onStart and without any message.
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;	
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		// The first message is sent with no delay, so the first tick reports almost the full
		// duration.
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		for(CountDownListener l : mListeners){
			l.onStart();
		}
		return this;
	}

	/**
	 * Callback fired on regular interval.
	 * 
	 * @param millisUntilFinished
	 *            The amount of time until finished.
	 */
	public void onTick(final long millisUntilFinished) {
		// Integer division truncates; 89,999 ms left is reported as 89 seconds.
		convertTime1(millisUntilFinished / MILLISECONDE);
	}

	/**
	 * Callback fired when the time is up.
	 */
	public void onFinish() {
		for(CountDownListener l : mListeners){
			l.onFinish();
		}
		mListeners.clear();
	}

	long getCountdownInterval() {
		return mCountdownInterval;
	}

	long getStopTimeInFuture() {
		return mStopTimeInFuture;
	}

	boolean isCancelled() {
		return mCancelled;
	}
	
	/**
	 * Returns the live list, so changes made through it affect who is notified.
	 */
	public List<CountDownListener> getListeners() {
		return mListeners;
	}

	public void addListeners(CountDownListener observer) {
		mListeners.add(observer);
	}
	public void removeListeners(){
		mListeners.clear();
	}

	private static final class CountDownHandler extends Handler {

		private final TimeCountHelper mHelper;

		CountDownHandler(final TimeCountHelper helper) {
			mHelper = helper;
		}

		@Override
		public void handleMessage(final Message msg) {

			synchronized (mHelper) {
				if (mHelper.isCancelled()) {
					return;
				}

				final long millisLeft = mHelper.getStopTimeInFuture()
						- SystemClock.elapsedRealtime();

				// Under one interval left, no tick is sent; the last reported value stays at one
				// second until this final delayed message finishes.
				if (millisLeft <= 0) {
					mHelper.onFinish();
				} else if (millisLeft < mHelper.getCountdownInterval()) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					final long lastTickStart = SystemClock.elapsedRealtime();
					mHelper.onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart
							+ mHelper.getCountdownInterval()
							- SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0)
						delay += mHelper.getCountdownInterval();

					// If onTick took 1,300 ms with a 1,000 ms interval, the delay starts at -300
					// and the loop raises it to 700, so ticks stay on the interval grid.
					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	}
	
	/**
	 * 转换时间
	 */
	/**
	 * API调用
	 * @param countTime
	 */
	private void convertTime1(long countTime) {
		// Example 90,061 s: second 1, minute 1,501, min 1, hour 25, hou 1, day 1. The conditions
		// only yield 0 below 60 or 24, the same as the division would. Days wrap modulo 99, so 99
		// days show as 0.
		long second = countTime % SECOND;
		long minute = countTime > (MINUTE - 1) ? (countTime - second) / MINUTE : 0;
		long min = minute % MINUTE;
		long hour = minute > (MINUTE - 1) ? (minute - min) / MINUTE : 0;
		long hou = hour % HOUR;
		long day = hour > (HOUR - 1) ? (hour - hou) / HOUR : 0;
		day %= DAY;
		for(CountDownListener l : mListeners){
			l.onUpdate(day, hou, min, second);
		}
	}
	
	/**
	 * 自己算法
	 * @param total
	 */
	private void convertTime2(long total) {
        int day = (int) (total/(24*3600));
        long temp = total%(24*3600);
        int hour = (int) (temp/3600);
        temp = temp%3600;
        int minute = (int) (temp/60);
        temp = temp%60;
        int second = (int) (temp);
		for(CountDownListener l : mListeners){
			l.onUpdate(day, hour, minute, second);
		}

	}

	
}
