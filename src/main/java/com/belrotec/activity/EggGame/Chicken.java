/*
 * Draws the player's catcher sprite on the bottom edge of the game area, with a score label above
 * it. draw clamps the requested x to the container and stores it, so getxLocation, getY, getWidth
 * and getHeight describe where the sprite was last drawn.
 */
package com.belrotec.activity.EggGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

public class Chicken {
	private int mWidth;
	private int mHeight;
	private int mDistance;
	
	private int X;
	private int y;
	private int xLocation;
	private String grade = "+0";
	
	private Bitmap mBitmap;
	private Paint mPaint;

	public Chicken(Context context, Bitmap mBitmap, int mContainerWidth, int mContainerHeight) {
		this.mBitmap = mBitmap;
		// X is the largest left edge that keeps the bitmap inside the container, and y aligns the
		// bitmap with the bottom edge.
		X = mContainerWidth - mBitmap.getWidth();
		y = mContainerHeight - mBitmap.getHeight();
		
		mWidth = mBitmap.getWidth();
		mHeight = mBitmap.getHeight();
		
		mDistance = Util.dp2px(context, 8);
		
		mPaint = new Paint();
		mPaint.setColor(Color.RED);
		mPaint.setTextSize(Util.sp2px(context, 18));
		mPaint.setAntiAlias(true);// 抗锯齿
	}
	
	
	public void draw(Canvas canvas, int x) {
		// Example: a 1080 px container and a 200 px bitmap give X = 880, so x = 950 is drawn at
		// 880 and x = -5 at 0.
		if(x < 0) {
			x = 0;
		}
		if(x > X) {
			x = X;
		}
		
		this.xLocation = x;
		int length = (int) mPaint.measureText(grade);
		// Centers the label over the bitmap, shifts it 15 px left, and puts its baseline mDistance
		// (8 dp) above the bitmap's top.
		canvas.drawText(grade, (mWidth-length)/2+x-15, y-mDistance, mPaint);
		canvas.drawBitmap(mBitmap, x, y, mPaint);
	}
	
	public int getY() {
		return y;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	public int getxLocation() {
		return xLocation;
	}
	
	public void setxLocation(int xLocation) {
		this.xLocation = xLocation;
	}
	
	public int getWidth() {
		return mWidth;
	}
	
	public int getHeight() {
		return mHeight;
	}
	
	public String getGrade() {
		return grade;
	}
	
	public void setGrade(String grade) {
		// "+130" is stored as "+100", and null or empty becomes "+0". Text that is not an integer
		// once "+" is removed makes parseInt throw NumberFormatException.
		if(!TextUtils.isEmpty(grade)) {
			int intValue = Integer.parseInt(grade.replace("+", ""));
			if (intValue > 100) {
				grade = "+100";
			}
		} else {
			grade = "+0";
		}
		this.grade = grade;
	}
	
	/**
	 * Width, height and the clamp bound X keep the size of the bitmap passed to the constructor.
	 */
	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	
	
	
}
