/*
 * Builds a full-screen dim overlay with a white card in its centre: the title, a QR code 220 dp
 * square and the description. encode draws the QR code into a bitmap. A tap on the overlay
 * dismisses the popup.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Popup with the QR code of a share address, under its title and description; a tap closes it.
 */
public class QRCodePopupWindow extends PopupWindow {

	public QRCodePopupWindow(Context context, String url, String des, String title) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// E.g. at density 2 this is 440 px, used for the image view, the bitmap and the matrix
		// alike, so no scaling happens.
		int size = (int) (220 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(0x99000000);
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.CENTER_HORIZONTAL);
		card.setBackgroundColor(Color.WHITE);
		// One tenth of the code's size on each side, 22 dp.
		card.setPadding(size / 10, size / 10, size / 10, size / 10);
		TextView titleTv = new TextView(context);
		titleTv.setText(title);
		titleTv.setTextColor(Color.BLACK);
		titleTv.setTextSize(16);
		card.addView(titleTv);
		ImageView qr = new ImageView(context);
		qr.setImageBitmap(encode(url, size));
		card.addView(qr, new LinearLayout.LayoutParams(size, size));
		TextView desTv = new TextView(context);
		desTv.setText(des);
		desTv.setTextColor(Color.GRAY);
		card.addView(desTv);
		root.addView(card);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
		// A focusable popup takes key events, so the back key closes it.
		setFocusable(true);
	}

	/**
	 * Always returns a size × size bitmap: white for a null or empty text, or when encoding throws
	 * WriterException; otherwise set dark modules black, one matrix cell per pixel.
	 */
	private static Bitmap encode(String text, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
		bitmap.eraseColor(Color.WHITE);
		if (text == null || text.length() == 0) {
			return bitmap;
		}
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			// Filled row by row (index y * size + x) and written in one setPixels call rather than
			// one call per pixel.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
