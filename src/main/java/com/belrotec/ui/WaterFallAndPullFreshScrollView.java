/*
 * A pull-to-refresh scroll view that lays products out as a two-column waterfall, placing each
 * item into whichever column is currently shorter. onLayout must run first to capture the column
 * views and width. setListItem then supplies the full list, and loadMoreImages appends the next
 * PAGE_SIZE items. When a touch ends, onTouch starts a 5 ms polling loop on MyHandler that reposts
 * until the scroll position stops changing. If scrolling has stopped at the bottom, the loop loads
 * the next page. Each image carries its column offsets as view tags, which checkVisibility
 * compares against the visible window.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.android.bll.FirstFragmentWaterFallAnalysis;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ImageLoaderHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 带有图片瀑布流的滚动显示视图
 */
public class WaterFallAndPullFreshScrollView extends PullToRefreshScrollView
		implements View.OnTouchListener {

	/**
	 * Static, so shared by all instances. Set in onLayout to the scroll content's first child,
	 * whose height MyHandler uses to detect the bottom.
	 */
	private static View scrollLayout;
	private LinearLayout firstColumn;
	private LinearLayout secondColumn;
	/**
	 * Running pixel heights of the two columns, each the sum of the heights findColumnToAdd was
	 * given for that column's items.
	 */
	private int firstColumnHeight;
	private int secondColumnHeight;
	/**
	 * Starts at -1 so the first poll never matches, since real scroll positions are non-negative.
	 */
	private static int lastScrollY = -1;
	private int columnWidth;
	/**
	 * Every product image added so far, in insertion order, each already carrying border and URL
	 * tags.
	 */
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	private Handler handler = new MyHandler(this);
	/**
	 * Ensures the column references and width are captured on the first changed layout only.
	 */
	private boolean LOADED = false;
	private List<FirstFragmentWaterFallAnalysis.FirstFragmentWaterEntity> entitis;
	/**
	 * Number of pages already appended. The next page starts at page * PAGE_SIZE.
	 */
	private int page;
	/**
	 * Limits the end-of-list toast to three showings per view.
	 */
	private int toastTime;
	public final static int PAGE_SIZE = 10;
	private Context context;

	public WaterFallAndPullFreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// isInEditMode is true in a layout-editor preview, where image-loader setup is skipped.
		if (isInEditMode() == false) {
			ImageLoaderHelper.createFB(context);

		}
	}

	/**
	 * page, column heights and existing items are not reset. A replacement list is therefore read
	 * from index page * PAGE_SIZE onward and appended below what is already shown.
	 */
	public void setListItem(List<FirstFragmentWaterFallAnalysis.FirstFragmentWaterEntity> list) {

		this.entitis = list;
		loadMoreImages();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns false so the scroll view still handles the touch. Polling starts on lift or
		// cancel because the view may keep scrolling after the finger leaves.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			Message message = new Message();
			message.obj = v;
			handler.sendMessageDelayed(message, 5);
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && !LOADED) {
			scrollLayout = getRefreshableView().getChildAt(0);
			firstColumn = (LinearLayout) findViewById(R.id.first_column);
			secondColumn = (LinearLayout) findViewById(R.id.second_column);
			// The first column's measured width is used for both columns.
			columnWidth = firstColumn.getWidth();
			LOADED = true;
		}
	}

	/**
	 * 向布局中加载更多的图片
	 */
	public void loadMoreImages() {
		try {

			// Example: with page 2, start is 20 and end is 30. For a list of 25 items, end is
			// clamped to 25, items 20 to 24 are added and page becomes 3. The next call has start
			// 30 ≥ 25 and takes the else branch.
			int start = page * PAGE_SIZE;
			int end = page * PAGE_SIZE + PAGE_SIZE;
			if (start < entitis.size()) {
				// The first page loads without a toast.
				if (page != 0) {
					Toast.makeText(getContext(),
							"\u6b63\u5728\u52a0\u8f7d...",
							Toast.LENGTH_SHORT).show();
				}
				if (end > entitis.size()) {
					end = entitis.size();
				}
				for (int i = start; i < end; i++) {
					addImage(null, entitis.get(i));
				}
				page++;
			} else {
				if (toastTime < 3) {
					Toast.makeText(getContext(),
							"\u5df2\u6ca1\u6709\u66f4\u591a\u5546\u54c1",
							Toast.LENGTH_SHORT).show();
					toastTime++;
				}
			}
		} catch (Exception e) {
			// A null list (before setListItem) raises an exception here and is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * 检查当前图片的可见性。如果图片在屏幕中可以看到，就对图片进行加载；如果图片已经不在屏幕中了，就将图片替换成一张空图。
	 */
	private void checkVisibility(View view) {
		for (int i = 0; i < imageViewList.size(); i++) {
			ImageView imageView = imageViewList.get(i);
			int borderTop = (Integer) imageView.getTag(R.string.border_top);
			int borderBottom = (Integer) imageView
					.getTag(R.string.border_bottom);
			// An image counts as visible when its span overlaps the window from scrollY to scrollY
			// + height. Example: borders 600 to 1000 with scrollY 500 and height 800 overlap,
			// because 1000 > 500 and 600 < 1300.
			scrollView: if (borderBottom > view.getScrollY()
					&& borderTop < view.getScrollY() + getHeight()) {
				String imageUrl = (String) imageView
						.getTag(R.string.image_url);
				// 只有布局中仍存在带此标签的view时才加载图片
				View valid = scrollLayout.findViewWithTag(imageUrl);
				if (valid == null) {
					break scrollView;
				}
				ImageLoaderHelper.setImageWithBg(imageView, imageUrl);

			} else {
				// Off-screen images are swapped for a fixed placeholder drawable.
				imageView.setImageResource(R.drawable.d90x122);
			}
		}
	}

	private void addImage(final View view, final FirstFragmentWaterFallAnalysis.FirstFragmentWaterEntity en) {
		// The image keeps a 184:249 width-to-height ratio. Example: width 360 gives 360 * 249 /
		// 184 = 487 with integer division.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(columnWidth, columnWidth * 249
				/ 184);

		// This branch only refreshes an existing item view. It neither places nor tracks the item,
		// and loadMoreImages always passes null.
		if (view != null) {

			ImageView productimg = (ImageView) view
					.findViewById(R.id.productimg);
			TextView productname = (TextView) view
					.findViewById(R.id.productname);

			TextView price = (TextView) view.findViewById(R.id.price);

			ImageLoaderHelper.setImageWithBg(productimg, en.imageUrl);
			productname.setText(en.StyleName);
			price.setText("\uffe5" + en.SalePrice);
		} else {
			// 加载条目布局
			View subview = LayoutInflater.from(getContext()).inflate(
					R.layout.firstfragment_waterfallitem, null);
			ImageView productimg = (ImageView) subview
					.findViewById(R.id.productimg);
			TextView productname = (TextView) subview
					.findViewById(R.id.productname);

			TextView price = (TextView) subview.findViewById(R.id.price);
			productimg.setLayoutParams(para);

			ImageLoaderHelper.setImageWithBg(productimg, en.imageUrl);
			productimg.setTag(R.string.image_url, en.imageUrl);
			productname.setText(en.StyleName);
			price.setText("\uffe5" + en.SalePrice);

			subview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context, NewProductDetailsActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("productcode", en.StyleCode);
					bundle.putString("picurl", en.imageUrl);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

			// 根据控件的可显示宽，可显示的字符数，来确定字符显示的全部行数
			try {
				// 行数
				int line = (int) (en.StyleName.length() / (columnWidth / productname
						.getTextSize()));
				// 不足一行按一行计
				int height = 0;
				if (en.StyleName.length()
						% (int) (columnWidth / productname.getTextSize()) == 0) {
					height = (int) (line * productname.getTextSize());
				} else {
					height = (int) ((line + 1) * productname.getTextSize());
				}
				// The height used for placement is only the image plus the estimated name text, so
				// other parts of the item layout are not counted.
				findColumnToAdd(productimg, height + para.height)
						.addView(subview);
				// Tracked only after placement, so the border tags already exist when
				// checkVisibility reads them.
				imageViewList.add(productimg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 找到此时应该添加图片的一列。原则就是对两列的高度进行判断，然后将图片添加到高度较小的一列。
	 * 
	 * @return 应该添加图片的一列
	 */
	private LinearLayout findColumnToAdd(ImageView imageView, int imageHeight) {

		// Ties go to the first column. Example: both at 500, an item of 577 makes the first 1077,
		// so the next item goes to the second.
		if (firstColumnHeight <= secondColumnHeight) {
			imageView.setTag(R.string.border_top, firstColumnHeight);
			firstColumnHeight += imageHeight;
			imageView.setTag(R.string.border_bottom, firstColumnHeight);
			return firstColumn;
		} else {
			imageView.setTag(R.string.border_top, secondColumnHeight);
			secondColumnHeight += imageHeight;
			imageView.setTag(R.string.border_bottom, secondColumnHeight);
			return secondColumn;
		}
	}

	/**
	 * Holds the scroll view weakly so that queued delayed messages do not keep it reachable.
	 */
	private static class MyHandler extends Handler {

		public WeakReference<WaterFallAndPullFreshScrollView> wr;

		public MyHandler(WaterFallAndPullFreshScrollView wrscrollView) {

			this.wr = new WeakReference<WaterFallAndPullFreshScrollView>(
					wrscrollView);
		}

		@Override
		public void handleMessage(Message msg) {
			View scrollView = (View) msg.obj;
			// msg.obj is the view whose touch started the loop, so positions are read from that
			// view.
			int scrollY = scrollView.getScrollY();

			// 如果当前的滚动位置和上次相同，表示已停止滚动
			if (scrollY == lastScrollY) {
				// 滚动到最底部时，加载更多
				if (wr.get().getHeight() + scrollY >= scrollLayout.getHeight()) {
					// No message is reposted after this point, so the polling loop ends here
					// whether or not more items load.
					wr.get().loadMoreImages();
				}
			} else {
				// Still moving: record the position and poll again in 5 ms, until two reads 5 ms
				// apart match.
				lastScrollY = scrollY;
				Message message = new Message();
				message.obj = scrollView;
				wr.get().handler.sendMessageDelayed(message, 5);
			}
		}

	}

}
