/*
 * Holds one falling egg or bomb with a fixed column X, a Y position and a per-frame speed. Each
 * draw call first advances Y by the speed and then paints the bitmap there, so drawing also moves
 * it.
 */
package com.belrotec.activity.EggGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 鸡蛋对象
 */
public class ChickenEgg {

	// Y轴位置
	private int Y;
	// 画笔对象
	private Paint mPaint;
	// 蛋的宽度
	public int eggWidth;
	private int eggHeight;
	// Bitmap 对象
	private Bitmap mBitmap;
	private int mSpeed;
	private Context mContext;
	private int X;
	public boolean mIsBomb=false;
	public ChickenEgg(Context context,Bitmap mBitmap,int x,int speed,boolean isBomb) {
		mContext=context;
		X=x;
		mSpeed=speed;
		mIsBomb=isBomb;
		eggWidth=Util.dp2px(context, 50);
		eggHeight=Util.dp2px(context, 50);
		this.mBitmap=mBitmap;
		// 设置鸡蛋画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}
	public void draw(Canvas mCanvas) {
		// Y starts at 0, so with speed 45 the first frame paints at 45, the next at 90.
		Y += mSpeed;
		mCanvas.drawBitmap(mBitmap, X, Y, mPaint);
	}
	public int getY() {
		return Y;
	}
	public void setY(int y) {
		Y = y;
	}
	public int getX() {
		return X;
	}
	public void setX(int x) {
		X = x;
	}
	public int getmSpeed() {
		return mSpeed;
	}
	public void setmSpeed(int mSpeed) {
		this.mSpeed = mSpeed;
	}
}
