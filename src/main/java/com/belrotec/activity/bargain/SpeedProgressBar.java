/*
 * Horizontal progress bar that draws its own bar, a rounded outline, a price bubble and a marker
 * bitmap, apart from ProgressBar's built-in progress. Callers set mMax and mProgress as floats and
 * the bubble text through setTextString. The constructor fills defaults, overrides them from the
 * HorizontalProgressBarWithNumber attributes and prepares three paints and the hehe bitmap.
 * onMeasure takes the full given width, derives a height and stores the usable width in
 * mRealWidth, which onDraw uses to place everything along a baseline three quarters down the view.
 */
package com.belrotec.activity.bargain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.belrotec.R;

/**
 * @Description：水平横向SEEKBAR
 */

@SuppressLint("DrawAllocation")
public class SpeedProgressBar extends ProgressBar {
	//绘图工具
	protected Paint mPaint = new Paint();
	
	//能够绘制的宽度
	protected int mRealWidth;

	/**
	 * Value of the textVisible attribute that keeps text drawing on; any other value turns it off.
	 */
	protected static final int VISIBLE = 0;

	private static final int DEFAULT_TEXT_SIZE = 10;
	private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
	private static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFFD3D6DA;
	private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR = 2;
	private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR = 2;
	private static final int DEFAULT_SIZE_TEXT_OFFSET = 25;
	
	private float mProgress;
	private float mMax;
	// 文字的颜色，字体大小
	protected int mTextColor;
	protected int mTextSize;
	// 底下横线的高度
	protected int mReachedProgressBarHeight;
	// 底下横线和文字的距离
	protected int mTextOffset;
	// 底下已经上色的横线的颜色和没有颜色的横线的颜色
	protected int mReachedBarColor;
	protected int mUnReachedBarColor;
	// 底下没有上色的横线高度
	protected int mUnReachedProgressBarHeight;
	protected boolean mIfDrawText = true;

	private Paint mTextPaint;
	private Paint circlePaint;

	private String mTextString;
	/**
	 * Text length given with setTextString; below 3 the bubble extends a full text width on each
	 * side of the marker, otherwise three quarters of it.
	 */
	private int len;
	private Bitmap mBitmap;

	public SpeedProgressBar(Context context) {
		this(context, null);
	}
	
	public SpeedProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@SuppressWarnings("deprecation")
	public SpeedProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextColor = DEFAULT_TEXT_COLOR;
		mTextSize = sp2px(DEFAULT_TEXT_SIZE);
		mReachedProgressBarHeight = dp2px(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR);
		mTextOffset = dp2px(DEFAULT_SIZE_TEXT_OFFSET);
		mReachedBarColor = DEFAULT_TEXT_COLOR;
		mUnReachedBarColor = DEFAULT_COLOR_UNREACHED_COLOR;
		mUnReachedProgressBarHeight = dp2px(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR);
		// Runs after the defaults are set so each attribute falls back to them; the paints are
		// built afterwards so they pick up the styled text size and colour.
		obtainStyledAttributes(attrs);
		
		mPaint.setColor(mTextColor);
		mPaint.setAntiAlias(true);
		
		circlePaint = new Paint();
		circlePaint.setColor(mTextColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);
		
		mTextPaint = new Paint();
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setAntiAlias(true);
		
		// The hehe resource is cast to BitmapDrawable, and its bitmap is drawn as the marker under
		// the bubble.
		mBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.hehe)).getBitmap();
	}

	private void obtainStyledAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.HorizontalProgressBarWithNumber);

		mTextColor = ta.getColor(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_TextColor, DEFAULT_TEXT_COLOR);
		mTextSize = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_TextSize, mTextSize);

		// With no ReachedBarColor attribute the reached bar takes the text colour.
		mReachedBarColor = ta.getColor(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_ReachedBarColor, mTextColor);
		mUnReachedBarColor = ta.getColor(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_UnReachedBarColor, DEFAULT_COLOR_UNREACHED_COLOR);
		mReachedProgressBarHeight = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_ReachedBarHeight,
						mReachedProgressBarHeight);
		mUnReachedProgressBarHeight = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_UnReachedBarHeight,
						mUnReachedProgressBarHeight);
		mTextOffset = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_TextOffset, mTextOffset);

		int textVisible = ta.getInt(R.styleable.HorizontalProgressBarWithNumber_HorizontalProgressBarWithNumber_textVisible, VISIBLE);
		if (textVisible != VISIBLE) {
			mIfDrawText = false;
		}
		ta.recycle();
	}
	
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,	int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, measureHeight(heightMeasureSpec));
		// Padding is subtracted here and onDraw translates by the left padding, so bar coordinates
		// run from 0 to mRealWidth.
		mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Bottom padding is added to the text height and twice more below, so it counts three
			// times; with 10px padding, bars of 3 and 4px, text height 14 and offset 40 the result
			// is 10 + 20 + 4 + 24 + 40 = 98px, capped by the spec size under AT_MOST.
			float textHeight = (mTextPaint.descent() - mTextPaint.ascent())
					+ getPaddingBottom();
			result = (int) (getPaddingTop() + getPaddingBottom() * 2
					+ Math.max(mReachedProgressBarHeight,
							mUnReachedProgressBarHeight)
					+ Math.abs(textHeight))
					+ mTextOffset;

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			} 
		}
		return result;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        // The origin moves to the left padding and three quarters of the height, so the bar lies
        // on y = 0 and the bubble above it at negative y.
        canvas.translate(getPaddingLeft(), getHeight()*3/4);
        boolean noNeedBg = false;
        // For example, progress 30 of max 120 on a 400px bar gives radio 0.25 and progressPos 100;
        // the int cast drops fractions.
        float radio = getmProgress() / getmMax();
		float progressPos =(float) ((int) (mRealWidth * radio));
		// Without text the bubble shows ￥0; otherwise the yuan sign is prefixed to the text.
		String mProgressStr = "￥0";
		if(getTextString() != null){
			mProgressStr = "￥"+getTextString();
		}
		
		float textWidth = mTextPaint.measureText(mProgressStr);
		// Progress beyond max clamps the position to the bar's end and skips the unreached
		// segment.
		if (progressPos > mRealWidth) {
			progressPos = mRealWidth;
			noNeedBg = true;
		}

        // offscreen layer so the DST_IN round rect below clips the bar ends
        int sc = canvas.saveLayer(0,-mReachedProgressBarHeight , mRealWidth,mReachedProgressBarHeight, null, Canvas.MATRIX_SAVE_FLAG |Canvas.CLIP_SAVE_FLAG |Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |Canvas.FULL_COLOR_LAYER_SAVE_FLAG |Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        if (progressPos > 0 ) {
		mPaint.setColor(mReachedBarColor);
		mPaint.setStrokeWidth(mReachedProgressBarHeight);
		canvas.drawLine(0, 0, progressPos, 0, mPaint);
		}
        
		if (!noNeedBg) {
		mPaint.setColor(mUnReachedBarColor);
		mPaint.setStrokeWidth(mUnReachedProgressBarHeight);

			float start = progressPos;
			canvas.drawLine(start, 0, mRealWidth, 0, mPaint);
	   
		}
		RectF r1 = new RectF(0, -mReachedProgressBarHeight/2,   mRealWidth, mReachedProgressBarHeight/2);
        // The round rect's corner radius is half the reached bar height, which sets how much each
        // bar end is rounded off.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setColor(mReachedBarColor);
        mPaint.setStrokeWidth(3);
        canvas.drawRoundRect(r1, mReachedProgressBarHeight / 2,  mReachedProgressBarHeight / 2, mPaint);  
        
        // The xfermode is cleared before restoring so the later bitmap draw with mPaint composes
        // normally; restoreToCount merges the clipped layer onto the canvas.
        mPaint.setXfermode(null);
        canvas.restoreToCount(sc);
        // The outline starts at x = 1 and is stroked by circlePaint 2px wide over the bar.
        RectF r2 = new RectF(1, -mReachedProgressBarHeight/2,   mRealWidth, mReachedProgressBarHeight/2);
		circlePaint.setStrokeWidth(2);
		canvas.drawRoundRect(r2, mReachedProgressBarHeight / 2,  mReachedProgressBarHeight / 2, circlePaint);  
		
		mTextPaint.setColor(mReachedBarColor);
		// The bubble bottom sits mTextOffset above the bar, lowered by twice the text descent; its
		// top is a further ascent plus descent above mTextOffset.
		int bottom = (int)(-mTextOffset + 2*mTextPaint.descent());
		if(len < 3){
			// Example: text 40px wide at progressPos 100 gives a bubble from 60 to 140 when len is
			// below 3, or from 70 to 130 otherwise.
			RectF r = new RectF((int)(progressPos-textWidth),(int)(-(mTextOffset + Math.abs(mTextPaint.ascent()) + mTextPaint.descent())), (int)(textWidth+progressPos),bottom);
			canvas.drawRoundRect(r, r.height()/2, r.height()/2, mTextPaint);
		}else{
			RectF r = new RectF((int)(progressPos-3*textWidth/4),(int)(-(mTextOffset + Math.abs(mTextPaint.ascent()) + mTextPaint.descent())), (int)(3*textWidth/4+progressPos),bottom);
			canvas.drawRoundRect(r, r.height()/2, r.height()/2, mTextPaint);
		}
		// The marker is 20px wide, centred on progressPos, from 3px above the bubble bottom to
		// 10px below it.
		RectF r3 = new RectF(progressPos-10, bottom - 3, progressPos+10,
				bottom+10);
		canvas.drawBitmap(mBitmap, null, r3, mPaint);

		// draw text
        if (mIfDrawText) {
			mTextPaint.setColor(Color.WHITE); 
			// Text is centred on progressPos with its baseline mTextOffset above the bar, white
			// over the bubble filled in the reached colour.
			canvas.drawText(mProgressStr, progressPos-textWidth/2, -mTextOffset, mTextPaint);
		}
        
		canvas.restore();
	}

	
	public String getTextString() {
		return mTextString;
	}

	/**
	 * Does not invalidate; the new text shows on the next redraw, such as the one setmMax posts.
	 */
	public void setTextString(String text,int textLen) {
		this.mTextString = text;
		this.len = textLen;
	}

	protected int dp2px(int dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, getResources().getDisplayMetrics());
	}

	protected int sp2px(int spVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spVal, getResources().getDisplayMetrics());
	}

	public float getmProgress() {
		return mProgress;
	}

	/**
	 * Only setmMax calls postInvalidate, so when both change, set progress before max for the
	 * redraw to show it.
	 */
	public synchronized void setmProgress(float mProgress) {
		this.mProgress = mProgress;
	}

	public float getmMax() {
		return mMax;
	}

	public synchronized void setmMax(float mMax) {
		this.mMax = mMax;
		postInvalidate();
	}

}
