/*
 * Shows a product's large images in a swipeable pager, where each page can be zoomed, tapped to
 * close or long-pressed to save the picture to the device. onCreate reads the launch extras and
 * binds the pager and dot view in initPages. Only when the network is reachable does it build one
 * ImageView per URL in the "bigImageList" extra and hand the finished list to ViewPagerAdapter.
 * Page changes redraw the dot strip through drawPoint, and the save dialog calls downloadImg with
 * the URL kept in the page's view tag.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.ProductBigimgAdapter;
import com.belrotec.android.entity.SuitCompagesBean;
import com.belrotec.ui.ViewPagerFixed;
import com.belrotec.utils.ImageTools;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ProductBigimgDisplayActivity extends BaseBlankActivity implements
		View.OnClickListener {

	private String from;

	/**
	 * Static, so every instance and any other class reading these sees the size from the most
	 * recent onCreate.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private DisplayMetrics dm = null;
	private ArrayList<String> list;
	private int position;
	public Activity currentActivity;
	private ProductBigimgAdapter bigimgAdapter;

	private boolean isExit = false;

	public String property = "";
	public String otherProperty = "";

	private ImageView selected_pic;
	private ViewPagerFixed pager;

	private ArrayList<SuitCompagesBean.Images> imageList2;

	@Override
	protected void onDestroy() {
		if (!isExit) {
			isExit = true;
		}
		System.gc();
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// / 去除标题栏
		setContentView(R.layout.activity_product_bigimg);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		setCurrentActivity();

		Bundle b = getIntent().getExtras();
		// Without extras the screen shows a toast and returns before any view is bound or the
		// visit is logged.
		if (b == null) {
			Toast.makeText(this, "无产品ID..", Toast.LENGTH_SHORT).show();
			return;
		}
		from = b.getString("from");
		position = b.getInt("position");
		b.getString("price");
		b.getString("productname");
		// Views are bound before the network check, so the early return below still leaves a
		// usable layout.
		initPages();

		// Without network the method returns here, so the pager gets no adapter and no visit is
		// logged.
		if (!Tools.isAccessNetwork(this)) {
			Tools.netError(this);
			return;
		}

		list = (ArrayList<String>) b.getSerializable("bigImageList");
		if (list != null && list.size() > 0) {
			ViewPagerAdapter adapter = new ViewPagerAdapter();
			List<ImageView> imageViews = new ArrayList<ImageView>();
			// All pages are created up front, one view per URL; the adapter only attaches and
			// detaches these same instances.
			for (int i = 0; i < list.size(); i++) {
				final ImageView imageView = new ImageView(this);
				ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
				params.width = Tools.getScreenWidth1(this);
				// Keeps a 184:249 width-to-height ratio with integer division; a width of 1080
				// pixels gives 1080 * 249 / 184 = 1461 pixels.
				params.height = params.width * 249 / 184;
				imageView.setLayoutParams(params);
				// The attacher adds pinch and double-tap zoom to the view and takes its tap and
				// long-press callbacks.
				final PhotoViewAttacher attacher = new PhotoViewAttacher(
						imageView);
				attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

					@Override
					public void onViewTap(View arg0, float arg1, float arg2) {
						finish();
					}
				});
				attacher.setOnDoubleTapListener(new SimpleDoubleTap(attacher));

				attacher.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						final AlertDialog dialog = new AlertDialog.Builder(
								ProductBigimgDisplayActivity.this).create();
						dialog.show();
						// The layout is set on the window after show(), so AlertDialog's own
						// content, installed when it is first shown, does not replace it.
						Window window = dialog.getWindow();
						window.setContentView(R.layout.save_image_dialog);
						window.setGravity(Gravity.BOTTOM);

						TextView confirm = (TextView) window
								.findViewById(R.id.tv_save_image_confirm);
						TextView cancel = (TextView) window
								.findViewById(R.id.tv_save_image_cancel);

						confirm.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
								// The tag holds the page's image URL, which is set below while the
								// page is built and so before any long press can happen.
								downloadImg(imageView.getTag().toString());
							}
						});

						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});

						return false;
					}
				});
				// Glide keeps the original downloaded data in its disk cache and shows the default
				// item image both while loading and on failure.
				Glide.with(this).load(list.get(i))
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.default_item_image)
						.error(R.drawable.default_item_image)
						.into(imageView);
				imageView.setTag(list.get(i));
				imageViews.add(imageView);
			}

			adapter.setData(imageViews);
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// The dot strip is rebuilt as a new bitmap on each page change.
					selected_pic.setImageBitmap(drawPoint(list.size(), arg0));
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
		property = b.getString("productcode");
		// Draws the starting dots here as well, so the indicator is set even without a list; a
		// null list gives count 0, which drawPoint turns into one dot.
		selected_pic.setImageBitmap(drawPoint(list == null ? 0 : list.size(), position));
		// position is 0 when the extra was absent.
		pager.setCurrentItem(position);
		SaveAppLog.saveVisit(this, "ProductBigimgDisplayActivity", property,
				otherProperty);
	}

	/**
	 * 将图片保存到本地文件夹
	 */
	public void downloadImg(String url) {
		// Downloads the URL to a file named by the current time in milliseconds, then registers it
		// with the media store and asks the media scanner to index it. A null or empty URL does
		// nothing.
		if (TextUtils.isEmpty(url))
			return;
		final String originalName = System.currentTimeMillis() + ".jpg";
		// The path returned here is the download target and is reused in the scan broadcast and
		// the confirmation toast.
		final String fileTemp = Tools.createFilePath(originalName);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.download(url, fileTemp, new AjaxCallBack<File>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Any download failure reports only the generic errorContent string.
				Toast.makeText(ProductBigimgDisplayActivity.this,
						R.string.errorContent, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				if (t != null) {
					if (t.exists()) {

						try {
							// Inserts a copy into the system image store, titled with the
							// timestamp name plus a further ".jpg"; if the file cannot be opened,
							// insertImage throws FileNotFoundException, which is only logged.
							MediaStore.Images.Media.insertImage(
									getContentResolver(), t.getAbsolutePath(),
									originalName + ".jpg", null);
							// The scan request uses a file URI built from the same path, so the
							// saved file is indexed where it sits.
							sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
											.parse("file://" + fileTemp)));
							Toast.makeText(
									ProductBigimgDisplayActivity.this,
									"当前图片已保存到文件夹：" + fileTemp,
									Toast.LENGTH_LONG).show();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Saves what the view currently shows by reading its drawing cache and writing it under the
	 * external storage's belrotec/file folder with a timestamp name; the toast appears only when a
	 * non-empty path comes back.
	 */
	private void saveImageToPhone(ImageView imageView) {
		imageView.setDrawingCacheEnabled(true);
		Bitmap bitmap = imageView.getDrawingCache();
		String fileName = String.valueOf(System.currentTimeMillis());
		String savePath = ImageTools.savePhotoToSDCard(bitmap, Environment
				.getExternalStorageDirectory() + "/belrotec/file", fileName,
				false);
		if (savePath.length() > 0) {
			Toast.makeText(ProductBigimgDisplayActivity.this,
					"当前图片已保存到文件夹：" + savePath, Toast.LENGTH_LONG).show();
		}

		if (bitmap != null) {
			// Recycling frees the captured pixels before caching is switched off again.
			bitmap.recycle();
		}

		imageView.setDrawingCacheEnabled(false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onClick(View v) {
	}

	private void initPages() {
		new AlertDialog.Builder(this);
		selected_pic = (ImageView) findViewById(R.id.activity_selector_imageview);
		pager = (ViewPagerFixed) findViewById(R.id.viewPager);
	}

	public Bitmap drawPoint(int count, int index) {
		int pointW = 35;
		int pointH = 35;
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

	/**
	 * Serves a fixed list of prebuilt image views; each page's key object is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	static class ViewPagerAdapter extends PagerAdapter {

		private List<ImageView> viewList;

		public void setData(List<ImageView> viewList) {
			this.viewList = viewList;
			// Notifies the pager so that getCount is read again after the list is replaced.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list, as before setData, reports no pages.
			return viewList == null ? 0 : viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view only from the container; it stays in the list and is added back
			// when the page is recreated.
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
