/*
 * Builds a page-indicator strip and decodes raw image resources. drawPoint draws one 28-pixel slot
 * per page, with the red circle at currentIndex and white circles in every other slot. Example:
 * pointNum 4 and currentIndex 1 give a 112 × 28 bitmap with the red circle at x 28.
 */
package com.belrotec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.belrotec.R;

import java.io.InputStream;

public class ImageHelper {

	/**
	 * 绘制点
	 */
	public static Bitmap drawPoint(int pointNum, int currentIndex, Context ctx) {
		Bitmap bitmap_white = ((BitmapDrawable) (ctx.getResources().getDrawable(R.drawable.whitecircle))).getBitmap();
		Bitmap bitmap_red = ((BitmapDrawable) (ctx.getResources().getDrawable(R.drawable.redcircle))).getBitmap();
		// With pointNum 0 or less the bitmap is 1 pixel wide, yet one circle is still drawn at x 0
		// and clipped by the canvas.
		Bitmap newBitmap = Bitmap.createBitmap(pointNum <= 0 ? 1 : pointNum * 28, 28, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		int i = 0;
		for (int nIndex = 0; nIndex < (pointNum > 0 ? pointNum : 1); nIndex++) {
			// A currentIndex outside 0 to pointNum-1 leaves every slot white.
			if (nIndex == currentIndex) {
				canvas.drawBitmap(bitmap_red, 0 + i, 0, null);
			} else {
				canvas.drawBitmap(bitmap_white, 0 + i, 0, null);
			}
			i += 28;
		}

		return newBitmap;
	}

	public static Bitmap readBitmap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inInputShareable = true;
		// inPurgeable and inInputShareable are ignored from Lollipop onward.
		opt.inPurgeable = true;
		InputStream is = context.getResources().openRawResource(id);
		return BitmapFactory.decodeStream(is, null, opt);
	}
}
