/*
 * Converts dp and sp to whole pixels, rounding to the nearest pixel.
 */
package com.belrotec.activity.EggGame;

import android.content.Context;

/**
 * Unit conversion for the egg game's drawing.
 */
public class Util {

	public static int dp2px(Context context, float dp) {
		// For example, 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
