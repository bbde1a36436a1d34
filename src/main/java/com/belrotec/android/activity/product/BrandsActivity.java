/*
 * Fetches one CMS block in the background, splits its entries into pages of four by their order
 * value, and shows them in a ViewPager that wraps around without end, with a row of dots marking
 * the current page. onCreate starts downloadCmsTask. Its onProgressUpdate fills map on the main
 * thread, and onPostExecute then calls initPages, so the adapter only reads map once it is filled.
 * The page listener and drawPoint share map and the adapter's cached count to redraw the dots.
 */
package com.belrotec.android.activity.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.bll.BrandsCMSAnalysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.ui.ViewPagerItemView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BrandsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page index mapped to the entries on that page; keys run from 0 to getTotalbrand() minus one,
	 * and the same map object is handed to ViewPagerAdapter.
	 */
	private HashMap<Integer, ArrayList<CMSEntity>> map = new HashMap<Integer, ArrayList<CMSEntity>>();

	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private Context context;
	private BrandsCMSAnalysis cmsanalysis;
	private downloadCmsTask cmstask;
	public DisplayMetrics dm;

	private ImageView topSelectorImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.brands);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		topSelectorImage = (ImageView) findViewById(R.id.selector_imageview);
		context = this;
		// A new download starts when no task exists or the last one finished; otherwise the
		// running one is cancelled and a new one starts only if the cancel succeeded. The 45 is
		// sent as the cmsid request parameter.
		if (cmstask == null
				|| cmstask.getStatus() == AsyncTask.Status.FINISHED) {
			cmstask = new downloadCmsTask();
			cmstask.execute(45);
		} else {
			if (cmstask.cancel(true)) {
				Tools.dialog(this);
				cmstask = new downloadCmsTask();
				cmstask.execute(45);
			}
		}
		SaveAppLog.saveVisit(this, "BrandsActivity", "", "");
	}

	class downloadCmsTask extends
			AsyncTask<Integer, ArrayList<CMSEntity>, ArrayList<CMSEntity>> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected ArrayList<CMSEntity> doInBackground(Integer... params) {
			// With no network nothing is published, so map stays empty and initPages builds an
			// adapter with zero groups.
			if (Tools.isAccessNetwork(BrandsActivity.this.context)) {
				Map<String, String> mapParams = new HashMap<String, String>();
				mapParams.put("cmsid", params[0].toString());
				mapParams
						.put("productfields",
								"StyleCode,StyleName,BrandCode,SalePrice,IsKit,StylePicPath,PicUrl");
				JSONObject cmscontentjson = AccessServer.postapi7(
						BrandsActivity.this.context,
						"http://api7.store.example/Service/Invoke/",
						mapParams,
						BrandsActivity.this.context
								.getString(R.string.cmsapiuser),
						BrandsActivity.this.context
								.getString(R.string.cmsapipwd),
						BrandsActivity.this.context
								.getString(R.string.cmsapikey),
						"GetShortCmsData");
				if (cmscontentjson != null) {
					cmsanalysis = new BrandsCMSAnalysis();
					cmsanalysis.parse(cmscontentjson);
					// The list is published only when the parsed result is the string "false"; it
					// goes through publishProgress so the grouping runs on the main thread, and
					// the method returns null on every path.
					if (cmsanalysis.getResult().equals("false")) {
						publishProgress(cmsanalysis.getCmslist());
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(ArrayList<CMSEntity>... values) {

			if (values.length > 0) {
				if (values[0] != null) {
					// Groups entries into pages of four by their 1-based order: order 5 gives
					// (5-1)/4 = 1 and lands under key 1, while orders 1 to 4 land under key 0.
					// Every key gets a list, which is empty when no order falls in its range.
					for (int i = 1; i <= cmsanalysis.getTotalbrand(); i++) {
						ArrayList<CMSEntity> mlist = new ArrayList<CMSEntity>();
						for (CMSEntity mcms : values[0]) {
							if ((Integer.parseInt(mcms.getOrder())-1) / 4 == i-1) {
								mlist.add(mcms);
							}
						}
						map.put(i-1, mlist);
					}
				}
			}
		}

		@Override
		protected void onPostExecute(ArrayList<CMSEntity> result) {
			Tools.ablishDialog();
			super.onPostExecute(result);
			initPages();
		}

	}

	private void initPages() {

		mViewPager = ((ViewPager) findViewById(R.id.viewpager));

		mViewPagerAdapter = new ViewPagerAdapter(this, map, dm.density);
		mViewPager.setAdapter(mViewPagerAdapter);
		try {
			// Draws one dot per group with the first one red; a NullPointerException while drawing
			// is swallowed so the pager setup still finishes.
			topSelectorImage.setImageBitmap(drawPoint(map.size(), 0));
		} catch (NullPointerException e) {
		}
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				try {
					// Positions run up to Integer.MAX_VALUE, so they are reduced modulo the group
					// count; with zero groups the modulo throws ArithmeticException, which is
					// caught.
					topSelectorImage.setImageBitmap(drawPoint(map.size(), (position) % mViewPagerAdapter.getItemCount()));
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (ArithmeticException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Reports an effectively endless count and maps each position back onto the groups by modulo,
	 * so swiping keeps cycling through the same pages.
	 */
	private final class ViewPagerAdapter extends PagerAdapter {
		private Context mContext;
		private float density;
		/**
		 * Group count cached by getCount and read by instantiateItem and getItemCount; it stays 0
		 * until the pager first calls getCount.
		 */
		private int mCount;
		private HashMap<Integer, ViewPagerItemView> mHashMap;
		private HashMap<Integer, ArrayList<CMSEntity>> cmsmap;

		public ViewPagerAdapter(Context context,
				HashMap<Integer, ArrayList<CMSEntity>> map, float density) {
			mContext = context;
			mHashMap = new HashMap<Integer, ViewPagerItemView>();
			cmsmap = map;
			this.density = density;
		}

		@Override
		public void destroyItem(View v, int position, Object o) {
			final ViewPagerItemView layout = (ViewPagerItemView) o;
			layout.recycle();
			((ViewPager) v).removeView(layout);
		}

		public int getItemCount() {
			return mCount;
		}

		@Override
		public int getCount() {
			mCount = cmsmap.size();
			// Refreshes mCount from the shared map as a side effect, then returns
			// Integer.MAX_VALUE so the pager never reaches an end.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(View v, int position) {
			ViewPagerItemView item = new ViewPagerItemView(mContext, density);
			// Position 7 with 3 groups shows group 1. The view is added only when its group
			// exists, but it is returned either way.
			if (mCount > 0) {
				if (cmsmap.get(position % mCount) != null) {
					item.setData(cmsmap.get(position % mCount));
					((ViewPager) v).addView(item);
				}
			}
			return item;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return (v == o);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onStop() {
		System.gc();
		super.onStop();
	}
//
//	白色圆点表示其他页，红色圆点表示当前页
//
//	使用传递过来的position，循环着设置当前页的标识
//
	private Bitmap drawPoint(int MCount, int position) {
		Bitmap point = ((BitmapDrawable) this.context.getResources()
				.getDrawable(R.drawable.whitecircle)).getBitmap();
		Bitmap point2 = ((BitmapDrawable) this.context.getResources()
				.getDrawable(R.drawable.redcircle)).getBitmap();
		int MBitmapWidth = 0, MBitmapHeight = 0;
		if (MCount <= 0) {
			MBitmapWidth = 1;
		} else {
			// Each dot gets a slot 1.5 dot-widths wide and the strip is 1.2 dot-heights tall: with
			// a 20x20 dot and 3 groups the bitmap is 90x24, dots sit at x = 0, 30, 60 and y = 12 -
			// 10 = 2, which centres them vertically.
			MBitmapWidth = (int) (point.getWidth() * MCount * 1.5);
		}
		MBitmapHeight = (int) (point.getHeight() * 1.2);

		int x = 0, y = (int) (point.getHeight() * 0.6) - point.getHeight() / 2;
		Bitmap bmpRet = null;
		// With no groups the bitmap is one pixel wide and a single dot is drawn at x = 0, red only
		// when position is 0.
		if (MCount <= 0) {
			bmpRet = Bitmap.createBitmap(MBitmapWidth, MBitmapHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmpRet);

			for (int i = 0; i < 1; i++) {

				if (i == position) {
					canvas.drawBitmap(point2, x, y, null);
				} else {
					canvas.drawBitmap(point, x, y, null);
				}
				x += point.getWidth() * 1.5;
			}
		} else {
			bmpRet = Bitmap.createBitmap(MBitmapWidth, MBitmapHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmpRet);
			for (int i = 0; i < MCount; i++) {

				if (i == position) {
					canvas.drawBitmap(point2, x, y, null);
				} else {
					canvas.drawBitmap(point, x, y, null);
				}
				x += point.getWidth() * 1.5;
			}
		}

		return bmpRet;
	}

}
