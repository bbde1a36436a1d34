/*
 * Draws a random four-character check code into a 160 by 60 bitmap and keeps its text, so a caller
 * can compare what the user types with getCode. getInstance hands out one shared instance, so
 * getCode always gives the code from the latest getBitmap call made anywhere, and the empty string
 * if none has been made.
 */
package com.belrotec.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The picture check code: getBitmap draws a new random 4-character code, getCode returns the code
 * last drawn.
 */
public class VerificationCode {

    /**
     * The 55 characters hold no 0, 1, I, O, i, l or o.
     */
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int WIDTH = 160, HEIGHT = 60, LENGTH = 4;
    private static VerificationCode instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized VerificationCode getInstance() {
        if (instance == null) instance = new VerificationCode();
        return instance;
    }

    public Bitmap getBitmap() {
        StringBuilder sb = new StringBuilder();
        // Each character is picked independently from the 55, giving 55^4 possible codes.
        for (int i = 0; i < LENGTH; i++) sb.append(CHARS[random.nextInt(CHARS.length)]);
        // The code is stored before drawing, so getCode matches the bitmap this call returns.
        code = sb.toString();
        Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            // Channels stay below 150, which keeps every glyph dark against the light grey
            // background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // The x positions 15, 50, 85 and 120 give each character a 35 px slot inside the 160
            // px width, and the baseline jitters between 42 and 51.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 35, 42 + random.nextInt(10), paint);
        }
        // Three lines with random ends are drawn over the text.
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bmp;
    }

    public String getCode() {
        return code;
    }
}
