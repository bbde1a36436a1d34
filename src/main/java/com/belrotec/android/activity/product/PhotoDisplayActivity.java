/*
 * Shows a product's large images full screen in a gallery, with a row of dots marking the current
 * image. onCreate reads the launch extras and binds the views through initPages. Only when the
 * network is reachable does it fill the gallery from the "bigImageList" extra. Selecting an item
 * redraws the dot strip through drawPoint, and clicking an item closes the screen.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PhotoBigimgAdapter;
import com.belrotec.android.entity.SuitCompagesBean;
import com.belrotec.ui.NoScrollGallery;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

public class PhotoDisplayActivity extends BaseBlankActivity implements View.OnClickListener {

	private String from;

	/**
	 * Static, so the size written by the most recent onCreate is what every reader of the class
	 * sees, not just this instance.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private DisplayMetrics dm = null;
	private NoScrollGallery gallery;
	private ArrayList<String> list;
	private int position;
	public Activity currentActivity;
	private PhotoBigimgAdapter bigimgAdapter;

	private boolean isExit = false;

	public String property = "";
	public String otherProperty = "";

	private ImageView selected_pic;

	private ArrayList<SuitCompagesBean.Images> imageList2;

	protected void onDestroy() {
		if (!isExit) {
			isExit = true;
		}
		System.gc();
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_bigimg);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		setCurrentActivity();

		Bundle b = getIntent().getExtras();
		// With no extras the screen shows a toast and stays empty: no views are bound and no visit
		// is logged.
		if (b == null) {
			Toast.makeText(this, "无产品ID..", Toast.LENGTH_SHORT).show();
			return;
		}
		from = b.getString("from");
		position = b.getInt("position");
		b.getString("price");
		b.getString("productname");
		// initPages runs before the network check, so the gallery and dot view exist even when the
		// method returns early below.
		initPages();

		// Without network the method returns here, so the gallery stays empty and the visit is not
		// logged.
		if (!Tools.isAccessNetwork(this)) {
			Tools.netError(this);
			return;
		}

		list = (ArrayList<String>) b.getSerializable("bigImageList");
		// A missing or empty list leaves the gallery without an adapter, but the selection and
		// visit log below still run.
		if (list != null && list.size() > 0) {
			bigimgAdapter = new PhotoBigimgAdapter(this, list);
			gallery.setAdapter(bigimgAdapter);
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// The listener's own position parameter shadows the field, so the dot follows
					// the item actually selected.
					selected_pic.setImageBitmap(drawPoint(list.size(), position));
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					finish();
				}
			});
		}
		property = b.getString("productcode");
		// Scrolls to the index from the "position" extra, which Bundle.getInt gives as 0 when
		// absent; the selection listener then draws the matching dot.
		gallery.setSelection(position);
		SaveAppLog.saveVisit(this, "ProductBigimgDisplayActivity", property,
				otherProperty);
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStart() {
		super.onStart();
	}

	public void onClick(View v) {
	}

	private void initPages() {
		new AlertDialog.Builder(this);
		gallery = (NoScrollGallery) findViewById(R.id.gallery);
		selected_pic = (ImageView) findViewById(R.id.activity_selector_imageview);
	}

	/**
	 * Draws count dots of 35 by 35 pixels side by side in one bitmap, with the dot at index %
	 * count using the selected image. For count 4 and index 5 the bitmap is 140 pixels wide and
	 * the second dot is highlighted.
	 */
	public Bitmap drawPoint(int count, int index) {
		int pointW = 35;
		int pointH = 35;
		// A count of zero or less becomes 1, so the bitmap width is never zero, a width that
		// Bitmap.createBitmap rejects.
		if (count <= 0)
			count = 1;
		BitmapDrawable normalDrawable = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.product_point_normal);
		Bitmap normalBitmap = normalDrawable.getBitmap();

		BitmapDrawable selectedDrawable = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.product_point_selected);
		Bitmap selectedBitmap = selectedDrawable.getBitmap();

		Bitmap bitmap = Bitmap.createBitmap(count * pointW, pointH,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int left = 0;
		for (int i = 0; i < count; i++) {
			// Java's remainder keeps the sign, so a negative index matches no slot and every dot
			// is drawn normal.
			if (i == index % count) {
				canvas.drawBitmap(selectedBitmap, left, 0, null);
			} else {
				canvas.drawBitmap(normalBitmap, left, 0, null);
			}
			left += pointW;
		}
		return bitmap;
	}

	public void setCurrentActivity() {
		currentActivity = this;
	}
}
