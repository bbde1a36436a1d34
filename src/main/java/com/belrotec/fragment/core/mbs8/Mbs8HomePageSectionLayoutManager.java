/*
 * Builds one home-page section view. It inflates a layout and adds an image that spans the screen
 * width, with its height derived from the section's image size. In preview mode it also lays tap
 * areas over that image, placed by percentages of the screen width and of the image height. The
 * constructor that takes a section renders at once. The preview constructor only inflates the
 * layout and waits for showData or updateSection. A tap on an area passes the block stored in that
 * view's tag to the OnAreaClickListener.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8SpecialData;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

public class Mbs8HomePageSectionLayoutManager
{
	Context ctx;

	View main;
	LinearLayout layout_imgs;
	RelativeLayout layout_area;

	Mbs8BaseSpecialData mSection;
	// 点击区域的点击事件
	OnAreaClickListener mOnAreaClickListener;
	private boolean isPreview;

	/**
	 * isPreview keeps its default of false here, so a manager built this way never adds tap areas.
	 */
	public Mbs8HomePageSectionLayoutManager(Context context, Mbs8BaseSpecialData section, OnAreaClickListener onAreaClickListener)
	{
		ctx = context;
		mSection = section;
		mOnAreaClickListener = onAreaClickListener;
		init();
	}

	public Mbs8HomePageSectionLayoutManager(Context context, boolean isPreview)
	{
		ctx = context;
		this.isPreview = isPreview;
		main = View.inflate(context, R.layout.layout_homepage_section, null);
		layout_imgs = (LinearLayout) main.findViewById(R.id.layout_imgs);
		layout_area = (RelativeLayout) main.findViewById(R.id.layout_area);
	}

	public void showData(Mbs8BaseSpecialData section, OnAreaClickListener onAreaClickListener)
	{
		mSection = section;
		mOnAreaClickListener = onAreaClickListener;
		initMainPage();
	}

	private void init()
	{

		main = View.inflate(ctx, R.layout.layout_homepage_section, null);
		layout_imgs = (LinearLayout) main.findViewById(R.id.layout_imgs);
		layout_area = (RelativeLayout) main.findViewById(R.id.layout_area);
		initMainPage();
	}

	private void initMainPage()
	{

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		main.setLayoutParams(params);

		// This stays 0 when the section has no image URL, so every area height and top margin
		// computed below also comes out as 0.
		int totalSectionHeight = 0;// 首页栏目的总高度
		if (mSection != null && mSection.ImgUrl != null)
		{
			// 生成ImageView
			ImageView imageView = new ImageView(ctx);
			// The height comes from HomePageConstants, given the section's image height, its width
			// and the screen width; the same value drives the area layout below.
			int imageViewHeight = HomePageConstants.countComponentHeight(mSection.ImgHeight, mSection.getImgWidth(), HomeActivityV2.ScreenWidth);
			totalSectionHeight += imageViewHeight;

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, imageViewHeight);

			imageView.setLayoutParams(lp);
			ImageLoaderHelper.setDefaultHomePageImage(imageView, mSection.ImgUrl, HomeActivityV2.ScreenWidth, imageViewHeight);
			layout_imgs.addView(imageView);
		}
		// 点击区域不为空
		if (isPreview && mSection != null && mSection.HotBlockList != null && mSection.HotBlockList.size() > 0)
		{
			int count = mSection.HotBlockList.size();
			// 设置点击区域
			for (int i = 0; i < count; i++)
			{
				Mbs8HotBlockListData blockResult = mSection.HotBlockList.get(i);
				ImageView imageView = new ImageView(ctx);
				// Width and left scale by screen width, height and top by section height; for
				// example, WidthPercent 0.5 on a 1080 px screen gives 540 px, and TopPercent 0.25
				// on a 400 px section gives a 100 px top margin.
				int imageViewWidth = calvalue(blockResult.WidthPercent, HomeActivityV2.ScreenWidth);
				int imageViewHeight = calvalue(blockResult.HeightPercent, totalSectionHeight);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);
				lp.leftMargin = calvalue(blockResult.LeftPercent, HomeActivityV2.ScreenWidth);
				lp.topMargin = calvalue(blockResult.TopPercent, totalSectionHeight);
				imageView.setLayoutParams(lp);
				// The tag carries the block so the single shared mOnClickListener can tell which
				// area was tapped.
				imageView.setTag(blockResult);
				imageView.setOnClickListener(mOnClickListener);
				layout_area.addView(imageView);

			}
		}
	}

	/**
	 * Only the section is replaced; the listener set earlier stays in place for the new render.
	 */
	public void updateSection(Mbs8SpecialData section)
	{
		mSection = section;
		initMainPage();
	}

	public View getLayout()
	{
		return main;
	}

	/**
	 * The cast truncates toward zero, so 0.333f of 1000 gives 333, not 333.0 rounded up.
	 */
	private int calvalue(float percent, int width)
	{

		int i = (int) (percent * width);

		return i;
	}

	public interface OnAreaClickListener
	{
		public void onclick(Mbs8HotBlockListData blockItemTopic2);
	}

	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}

	};

	/**
	 * All areas share this listener; it casts the tag back to Mbs8HotBlockListData and forwards it
	 * only when a listener was supplied.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Mbs8HotBlockListData item = (Mbs8HotBlockListData) v.getTag();
			if (mOnAreaClickListener != null)
				mOnAreaClickListener.onclick(item);

		}
	};

}
