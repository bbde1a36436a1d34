/*
 * Builds the home page's module views from Module data and appends each to the given LinearLayout
 * when one is passed: a scrolling text board, image carousels, stacked images, section blocks and
 * product grids. When the page data is anchored, each builder writes the module's start Y and, for
 * all but the text board, its end Y into the matching entry of data.mHomePageAnchorDataMap. That
 * map is the shared state the builders mutate. startY is an int parameter, so the advanced value
 * stays local and only reaches the anchor entry, and the caller must pass the running offset.
 * Clicks go either to HomePageActionUtil.onAtiong with the business and content codes or, for
 * products, to a detail or suit activity. Exceptions are caught inside each builder, which then
 * returns null or the view built so far.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.adapter.ShopAdapter;
import com.belrotec.adapter.VerticalProductAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.BaseSpecialData;
import com.belrotec.android.entity.homepage.CarouselDataImgData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.HomePageSectionLayoutManager;
import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.android.entity.homepage.ImgData;
import com.belrotec.android.entity.homepage.ImgSubListData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.android.entity.homepage.SpecialData;
import com.belrotec.ui.CustomBoardView;
import com.belrotec.ui.CustomViewSwitcher;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class HomePageLayoutCoreCenter
{
	/**
	 * Appends a scrolling text board built from the module's mGunDongGuangBoData. For its anchor
	 * it records only startY. Any exception is printed and the layout gets no board.
	 */
	public static void addBroadView(final Context ctx, final Module item, HomePageData data, int startY, LinearLayout layout)
	{
		try
		{
			//判断是否是锚点
			if ((data.IsAnchor) && (item.IsAnchor) && (null != data.mHomePageAnchorDataMap) && !data.mHomePageAnchorDataMap.isEmpty() && (null != data.mHomePageAnchorDataMap.get(item.ContentCode)))
			{
				//锚点赋值
				data.mHomePageAnchorDataMap.get(item.ContentCode).startY = startY;
			}

			if (true == data.IsAnchor)
			{
				// Half the configured height, with a floor of 40: Height 60 gives 40, Height 120
				// gives 60.
				float mh = item.mGunDongGuangBoData.Height / 2.0f > 40.0f ? item.mGunDongGuangBoData.Height / 2.0f : 40.0f;
				DensityUtil.dip2px(ctx, mh);
			}

			CustomBoardView mCustomBoardView = new CustomBoardView(ctx, layout);
			mCustomBoardView.setBoardTextData(ctx, item, new CustomViewSwitcher.OnItemClickListener()
			{
				@Override
				public void onItemClick(View v, int position)
				{
					// position indexes the board's Detail list, and the click uses the
					// two-argument onAtiong with no business or content code.
					HomePageActionUtil.onAtiong(ctx, item.mGunDongGuangBoData.Detail.get(position).Action);
				}
			});
			// Configured sizes are halved and truncated by the int cast: IconWidth 81 gives 40.
			mCustomBoardView.setImgSize(ctx, (int) (item.mGunDongGuangBoData.IconWidth / 2.0f), (int) (item.mGunDongGuangBoData.IconHeigth / 2.0f));
			mCustomBoardView.setWidgetHeigh(ctx, (int) (item.mGunDongGuangBoData.Height / 2.0f));
			mCustomBoardView.setBackGround(item.mGunDongGuangBoData.BackGroundImage, item.mGunDongGuangBoData.BackGroundColor);
			layout.addView(mCustomBoardView.getView());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds an image carousel from mCarouselData. Its anchor entry is keyed by the carousel's
	 * ContentCode, not the module's. If layout is null the banner is returned without being added.
	 * Returns null when Detail is null or anything throws.
	 */
	public static ConvenientBanner showBannerLayoutV2(final Module item, final Context ctx, LinearLayout layout, HomePageData data, int startY, final String code)
	{
		try
		{
			//锚点赋值
			if (data.IsAnchor && item.IsAnchor && (null != data.mHomePageAnchorDataMap) && !data.mHomePageAnchorDataMap.isEmpty() && (null != data.mHomePageAnchorDataMap.get(item.mCarouselData.ContentCode)))
			{
				data.mHomePageAnchorDataMap.get(item.mCarouselData.ContentCode).startY = startY;
			}

			// Kept final because the holder creator below captures it, so every page is sized to
			// this one height.
			final int mComponentHeight = HomePageConstants.countComponentHeight(item.mCarouselData.Height, item.mCarouselData.Width, HomeActivityV2.ScreenWidth);

			//锚点指示器赋值
			if (true == data.IsAnchor)
			{
				// Advanced before the banner is built, so the endY stored later is start plus
				// component height, e.g. 800 + 400 = 1200.
				startY += mComponentHeight;
			}

			ConvenientBanner banner = new ConvenientBanner(ctx);
			if (null != layout)
			{
				// A banner going into the layout gets plain ViewGroup params.
				ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mComponentHeight);
				banner.setLayoutParams(mLayoutParams);
			}
			else
			{
				// With no layout the banner is meant to be a list row, so it carries AbsListView
				// params of the same height.
				AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mComponentHeight);
				banner.setLayoutParams(mLayoutParams);
			}

			// Layout params are already set, but nothing is added and no endY is written.
			if (null == item.mCarouselData.Detail)
			{
				return null;
			}

			// Indicators appear only for two or more pages. PagingPosition "1", "2" and "3" map to
			// left, center and right; any other value keeps the library's default alignment.
			if (item.mCarouselData.Detail.size() > 1)
			{
				banner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
				if (null != item.mCarouselData.PagingPosition)
				{
					if ("1".equals(item.mCarouselData.PagingPosition))
						banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
					if ("2".equals(item.mCarouselData.PagingPosition))
						banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
					if ("3".equals(item.mCarouselData.PagingPosition))
						banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
				}
			}

			// StayTime is in seconds: 3 becomes 3000 ms, and zero or less falls back to 5000 ms.
			if (item.mCarouselData.StayTime > 0)
				banner.startTurning(item.mCarouselData.StayTime * 1000);
			else
				banner.startTurning(5000);

			// Only FocusPosType "2" loops. Any other value turns looping off and stops the
			// autoplay started just above, leaving a static banner.
			if ("2".equals(item.mCarouselData.FocusPosType))
				banner.setCanLoop(true);
			else
			{
				banner.setCanLoop(false);
				banner.stopTurning();
			}

			final String businessCode = code;
			banner.setPages
					(
							new CBViewHolderCreator<LocalImageHolderView>()
							{
								@Override
								public LocalImageHolderView createHolder()
								{
									return new LocalImageHolderView(mComponentHeight);
								}
							}, item.mCarouselData.Detail
					);

			banner.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(int position)
				{
					// The click passes the page's Action along with the business code and the
					// module's ContentCode.
					onBannerItemClick(ctx, item.mCarouselData.Detail.get(position).Action, businessCode, item.ContentCode);
				}
			});

			//锚点赋值
			if (data.IsAnchor && item.IsAnchor && (null != data.mHomePageAnchorDataMap.get(item.mCarouselData.ContentCode)))
			{
				// When anchored, endY is the start value plus mComponentHeight.
				data.mHomePageAnchorDataMap.get(item.mCarouselData.ContentCode).endY = startY;
			}

			if (null != layout)
			{
				layout.addView(banner);
			}

			return banner;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Forwards a carousel click to the four-argument onAtiong.
	 */
	private static void onBannerItemClick(Context context, Action action, String businessCode, String contentCode)
	{
		HomePageActionUtil.onAtiong(context, businessCode, contentCode, action);
	}

	/**
	 * Stacks each ImgData as a screen-wide ImageView, one under another. For the anchor, the
	 * per-image heights are summed: images of 300 and 200 from startY 1000 give endY 1500. Any
	 * exception returns null without printing a trace.
	 */
	public static View showImageList(final Context ctx, Module module, HomePageData data, LinearLayout layout, int startY, final String businessCode)
	{
		LinearLayout imgLinearLayout = null;

		try
		{
			//锚点赋值
			if ((data.IsAnchor) && (module.IsAnchor) && (null != data.mHomePageAnchorDataMap) && !data.mHomePageAnchorDataMap.isEmpty() && (null != data.mHomePageAnchorDataMap.get(module.ContentCode)))
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).startY = startY;
			}

			int size = module.mImgDataList.size();
			imgLinearLayout = new LinearLayout(ctx);
			ImageView mImageView = null;
			imgLinearLayout.setOrientation(LinearLayout.VERTICAL);

			for (int i = 0; i < size; i++)
			{
				ImgData item = module.mImgDataList.get(i);
				mImageView = new ImageView(ctx);
				// Each image gets its own height from its own Height and Width against the screen
				// width.
				int mComponentHeight = HomePageConstants.countComponentHeight(item.Height, item.Width, HomeActivityV2.ScreenWidth);
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, mComponentHeight);
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				mImageView.setLayoutParams(mParams);
				ImageLoaderHelper.setHomePageImageWithItemHeight(mComponentHeight, mImageView, item.Url);
				// The ImgData is kept on the view, so the listener reads the clicked item back
				// from the tag instead of capturing the loop variable.
				mImageView.setTag(item);
				mImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onImageItemOnclick((ImgData) v.getTag(), ctx, businessCode);
					}
				});

				// The offset grows only for anchored pages, one image height at a time.
				if (true == data.IsAnchor)
				{
					startY += mComponentHeight;
				}

				imgLinearLayout.addView(mImageView);
			}

			if (null != layout)
			{
				layout.addView(imgLinearLayout);
			}

			//锚点赋值
			if (data.IsAnchor && module.IsAnchor)
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).endY = startY;
			}
		}
		catch (Exception e)
		{
			return null;
		}
		return imgLinearLayout;
	}

	/**
	 * Images without an Action are not clickable in effect. The image's own ContentCode is sent,
	 * not the module's.
	 */
	private static void onImageItemOnclick(ImgData data, Context context, String businessCode)
	{
		if (null != data && null != data.Action)
		{
			HomePageActionUtil.onAtiong(context, businessCode, data.ContentCode, data.Action);
		}
	}

	/**
	 * Delegates drawing of mSpecialData to HomePageSectionLayoutManager. The anchor height is
	 * computed from the data's sub-image sizes rather than measured from the built view. On
	 * exception the result stays null.
	 */
	public static View showZhuanTiData(final Context context, Module module, HomePageData data, LinearLayout layout, int startY, final String businessCode)
	{
		View view = null;
		try
		{
			//锚点赋值
			if ((data.IsAnchor) && (module.IsAnchor) && (null != data.mHomePageAnchorDataMap) && !data.mHomePageAnchorDataMap.isEmpty() && (null != data.mHomePageAnchorDataMap.get(module.ContentCode)))
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).startY = startY;
			}

			//锚点指示器赋值
			if (true == data.IsAnchor)
			{
				// This offset is added before the layout exists, so endY does not depend on view
				// measurement.
				startY += countZhuanTiHeight(module.mSpecialData);
			}
			// The listener is bound to the business code and the module's ContentCode, so every
			// area click in this block reports those codes.
			OnAreaClickListener listener = new OnAreaClickListener(context, businessCode, module.ContentCode);
			HomePageSectionLayoutManager mHomePageSectionLayoutManager = new HomePageSectionLayoutManager(context, module.mSpecialData, listener);
			if (null != layout)
			{
				layout.addView(mHomePageSectionLayoutManager.getLayout());
			}
			//锚点赋值
			if (data.IsAnchor && module.IsAnchor)
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).endY = startY;
			}

			view = mHomePageSectionLayoutManager.getLayout();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Sums the scaled heights of all ImgSubList entries: 200, 150 and 150 give 500. Null data or
	 * an empty list gives 0.
	 */
	private static int countZhuanTiHeight(SpecialData data)
	{
		int height = 0;
		if ((null != data) && (null != data.ImgSubList) && (data.ImgSubList.size() > 0))
		{
			int size = data.ImgSubList.size();
			for (int i = 0; i < size; i++)
			{
				ImgSubListData item = data.ImgSubList.get(i);
				int mHeight = HomePageConstants.countComponentHeight(item.Height, item.Width, HomeActivityV2.ScreenWidth);
				height += mHeight;
			}
		}
		return height;
	}

	/**
	 * Inflates a grid and fills it only when ShowType is 0, using VerticalProductAdapter and an
	 * optional background color. Other show types leave the grid without an adapter, so its anchor
	 * height counts as 0. Exceptions are swallowed and the grid is still returned.
	 */
	public static GridView showProductList(final Context context, Module module, HomePageData data, int startY, LinearLayout layout)
	{
		GridView gridview = (MyGridView) View.inflate(context, R.layout.layout_homepage_gridview, null);
		try
		{
			//锚点赋值
			if (data.IsAnchor && module.IsAnchor && (null != data.mHomePageAnchorDataMap) && !data.mHomePageAnchorDataMap.isEmpty() && (null != data.mHomePageAnchorDataMap.get(module.ContentCode)))
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).startY = startY;
			}

			if (0 == module.mProductListData.ShowType)
			{
				VerticalProductAdapter mVerticalProductAdapter = new VerticalProductAdapter(module.mProductListData);
				mVerticalProductAdapter.setData(module.mProductListData.StyleDetail);
				gridview.setAdapter(mVerticalProductAdapter);

				if (!TextUtils.isEmpty(module.mProductListData.BackGroundColor))
				{
					gridview.setBackgroundColor(ColorUtil.parseBackgroundColor(module.mProductListData.BackGroundColor));
				}
			}

			if (data.IsAnchor)
			{
				// The height comes from rendering and measuring rows through the adapter, so it
				// depends on the adapter set above.
				startY += countGridViewHeight(gridview);
			}

			//锚点赋值
			if (data.IsAnchor && module.IsAnchor)
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).endY = startY;
			}

			if (null != layout)
			{
				layout.addView(gridview);
			}
		}
		catch (Exception e)
		{
		}
		return gridview;
	}

	/**
	 * Same flow as showProductList, but it always uses ShopAdapter, whatever ShowType is, and sets
	 * no background color.
	 */
	public static GridView showProductListV2(final Context context, Module module, HomePageData data, int startY, LinearLayout layout)
	{
		GridView gridview = (MyGridView) View.inflate(context, R.layout.layout_homepage_gridview, null);
		try
		{
			//锚点赋值
			if (data.IsAnchor && module.IsAnchor && (null != data.mHomePageAnchorDataMap) && !data.mHomePageAnchorDataMap.isEmpty() && (null != data.mHomePageAnchorDataMap.get(module.ContentCode)))
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).startY = startY;
			}

			ShopAdapter shopAdapter = new ShopAdapter();
			shopAdapter.setData(module.mProductListData.StyleDetail);
			gridview.setAdapter(shopAdapter);

			if (data.IsAnchor)
			{
				startY += countGridViewHeight(gridview);
			}

			//锚点赋值
			if (data.IsAnchor && module.IsAnchor)
			{
				data.mHomePageAnchorDataMap.get(module.ContentCode).endY = startY;
			}

			if (null != layout)
			{
				layout.addView(gridview);
			}
		}
		catch (Exception e)
		{
		}
		return gridview;
	}

	/**
	 * Estimates a two-column grid's height as the sum of one measured item per row. The row count
	 * is the item count divided by two, rounded up: 5 items give 3 rows, which measures positions
	 * 0, 1 and 2. No adapter or any exception gives 0.
	 */
	public static int countGridViewHeight(GridView gridview)
	{
		int height = 0;
		try
		{
			ListAdapter mAdapter = gridview.getAdapter();
			if (null == mAdapter)
			{
				return height;
			}

			// two items per row: measure one item per row
			int totalCount = mAdapter.getCount() % 2 > 0 ? mAdapter.getCount() / 2 + 1 : mAdapter.getCount() / 2;
			for (int i = 0; i < totalCount; i++)
			{
				View temp = mAdapter.getView(i, null, gridview);
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each view reports its
				// natural size.
				temp.measure(0, 0);
				height += temp.getMeasuredHeight();
			}
		}
		catch (Exception e)
		{
			return 0;
		}

		return height;
	}

	/**
	 * IsKit 0 opens the single-product detail screen, and any other value opens the suit screen.
	 * Both pass StyleCode under the "productcode" extra.
	 */
	public static void onGridItemClick(Context context, ProductStyleDetail item)
	{
		if (0 == item.IsKit)
		{
			Intent intent = new Intent(context, NewProductDetailsActivity.class);
			intent.putExtra("productcode", item.StyleCode);
			context.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(context, NewSuitActivity.class);
			intent.putExtra("productcode", item.StyleCode);
			context.startActivity(intent);
		}
	}

	/**
	 * Builds a carousel whose pages are section blocks, keyed for its anchor by the module's
	 * ContentCode. Paging, timing and looping follow the same rules as showBannerLayoutV2. It
	 * returns the banner, or null on a null Detail list or any exception.
	 */
	public static ConvenientBanner showLunBoZhuanTiListV2(final Context ctx, final Module item, HomePageData data, int startY, LinearLayout layout, final String code)
	{
		try
		{
			//锚点赋值
			if (data.IsAnchor && item.IsAnchor && (null != data.mHomePageAnchorDataMap) && !data.mHomePageAnchorDataMap.isEmpty() && (null != data.mHomePageAnchorDataMap.get(item.ContentCode)))
			{
				data.mHomePageAnchorDataMap.get(item.ContentCode).startY = startY;
			}

			int mComponentHeight = HomePageConstants.countComponentHeight(item.mLunBoZhuanTiData.Height, item.mLunBoZhuanTiData.Width, HomeActivityV2.ScreenWidth);
			//锚点指示器赋值
			if (true == data.IsAnchor)
			{
				startY += mComponentHeight;
			}

			item.mLunBoZhuanTiData.Detail.size();

			ConvenientBanner banner = new ConvenientBanner(ctx);
			if (null != layout)
			{
				ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mComponentHeight);
				banner.setLayoutParams(mLayoutParams);
			}
			else
			{
				AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mComponentHeight);
				banner.setLayoutParams(mLayoutParams);
			}

			// A null Detail list ends with null and nothing added to the layout.
			if (null == item.mLunBoZhuanTiData.Detail)
			{
				return null;
			}

			if (item.mLunBoZhuanTiData.Detail.size() > 1)
			{
				banner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
				if (null != item.mLunBoZhuanTiData.PagingPosition)
				{
					if ("1".equals(item.mLunBoZhuanTiData.PagingPosition))
						banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
					if ("2".equals(item.mLunBoZhuanTiData.PagingPosition))
						banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
					if ("3".equals(item.mLunBoZhuanTiData.PagingPosition))
						banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
				}
			}

			if (item.mLunBoZhuanTiData.StayTime > 0)
				banner.startTurning(item.mLunBoZhuanTiData.StayTime * 1000);
			else
				banner.startTurning(5000);

			banner.setPages(
					new CBViewHolderCreator<LunBoZhuhanTiHolderView>()
					{
						@Override
						public LunBoZhuhanTiHolderView createHolder()
						{
							// Each page holder gets its own OnAreaClickListener bound to the
							// business code and the module's ContentCode.
							return new LunBoZhuhanTiHolderView(ctx, code, item.ContentCode);
						}
					}, item.mLunBoZhuanTiData.Detail);

			if ("2".equals(item.mLunBoZhuanTiData.FocusPosType))
				banner.setCanLoop(true);
			else
			{
				banner.setCanLoop(false);
				banner.stopTurning();
			}


			if (null != layout)
			{
				layout.addView(banner);
			}

			//锚点赋值
			if (data.IsAnchor && item.IsAnchor)
			{
				data.mHomePageAnchorDataMap.get(item.ContentCode).endY = startY;
			}

			return banner;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Adapter for two-column product cells. The image is half the screen wide, with height width *
	 * 249 / 184: a 1080 px screen gives 540 by 730.
	 */
	static class ProductListGridViewAdapter extends BaseAdapter
	{
		/**
		 * Replaces the list reference and asks the grid to redraw.
		 */
		public void updateData(List<ProductStyleDetail> list)
		{
			this.list = list;
			notifyDataSetChanged();
		}

		private class ViewHolder
		{
			ImageView productimg;
			TextView productname;
			TextView price;
			TextView refprice;
		}

		Context ctx;
		List<ProductStyleDetail> list;
		private LinearLayout.LayoutParams params;

		public ProductListGridViewAdapter(Context context, List<ProductStyleDetail> mlist)
		{
			this.list = mlist;
			this.ctx = context;
			int width = Tools.getScreenResolution(context).widthPixels / 2;
			params = new LinearLayout.LayoutParams(width, (width * 249) / 184);
		}

		@Override
		public int getCount()
		{
			// A null list counts as 0 items, and any list is capped at 60 cells.
			return list == null ? 0 : (null != list && list.size() >= 60 ? 60 : list.size());
		}

		@Override
		public Object getItem(int position)
		{
			// A null list returns null for any position.
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder = null;
			// The holder pattern: views are looked up once at inflation and reused through the tag
			// afterwards.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(R.layout.homepage_productlist_item, null);
				holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
				holder.productname = (TextView) convertView.findViewById(R.id.productname);
				// Product names wrap to at most two lines and end with an ellipsis.
				holder.productname.setMaxLines(2);
				holder.productname.setEllipsize(TextUtils.TruncateAt.END);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// One LayoutParams instance, built in the constructor, is shared by every cell's
			// image.
			holder.productimg.setLayoutParams(params);
			int width = Tools.getScreenResolution(ctx).widthPixels / 2;
			// The image URL is StylePicPath joined directly with PicUrl.
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, list.get(position).StylePicPath + list.get(position).PicUrl, width, width * 249 / 184, false);

			// Under low memory the load above is cancelled and only the shared default bitmap is
			// shown.
			if (UILApplication.lowMomery)
			{
				Glide.clear(holder.productimg);
				holder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
			}
			else
			{
				ImageLoaderHelper.setImageWithBg(holder.productimg, list.get(position).StylePicPath + list.get(position).PicUrl);
			}

			holder.productname.setText(list.get(position).StyleName);
			holder.price.setText("￥" + list.get(position).SalePrice);
			// The listener is set on every bind, so a recycled view opens the product at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onGridItemClick(ctx, list.get(position));
				}
			});

			// The reference price is hidden when MarketPrice is 0 or exactly equals SalePrice.
			// Otherwise it is struck through: sale 99.0 with market 129.0 shows "￥129.0" crossed
			// out.
			if (0.0f == list.get(position).MarketPrice || (list.get(position).SalePrice == list.get(position).MarketPrice))
			{
				holder.refprice.setVisibility(View.GONE);
			}
			else
			{
				holder.refprice.setVisibility(View.VISIBLE);
				holder.refprice.setText("￥" + list.get(position).MarketPrice);
				holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}

			return convertView;
		}
	}

	/**
	 * Carousel page holder for one image. createView must run before UpdateUI, because UpdateUI
	 * loads into the ImageView made there.
	 */
	public static class LocalImageHolderView implements Holder<CarouselDataImgData>
	{
		private ImageView imageView;
		private int mComponentHeight;

		public LocalImageHolderView(int componentHeight)
		{
			this.mComponentHeight = componentHeight;
		}

		@Override
		public View createView(Context context)
		{
			ImageLoaderHelper.createFB(context);
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, final int position, CarouselDataImgData data)
		{
			// The image is requested at screen width by the height captured when the banner was
			// built.
			ImageLoaderHelper.setDefaultHomePageImage(imageView, data.ImgUrl, HomeActivityV2.ScreenWidth, mComponentHeight);
		}
	}

	/**
	 * Carousel page holder for a section block. createView builds an empty
	 * HomePageSectionLayoutManager from the stored context, not the one passed in, and UpdateUI
	 * fills it with the page's data and the shared click listener.
	 */
	public static class LunBoZhuhanTiHolderView implements Holder<BaseSpecialData>
	{
		HomePageSectionLayoutManager homePageSectionLayoutManager;
		OnAreaClickListener mOnAreaClickListener;
		Context ctx;

		public LunBoZhuhanTiHolderView(Context ctx, String businessCode, String contentCode)
		{
			this.ctx = ctx;
			mOnAreaClickListener = new OnAreaClickListener(ctx, businessCode, contentCode);
		}

		@Override
		public View createView(Context context)
		{
			ImageLoaderHelper.createFB(context);
			homePageSectionLayoutManager = new HomePageSectionLayoutManager(ctx);
			return homePageSectionLayoutManager.getLayout();
		}

		@Override
		public void UpdateUI(Context context, final int position, BaseSpecialData data)
		{
			homePageSectionLayoutManager.showData(data, mOnAreaClickListener);
		}
	}

	/**
	 * Adapts section area clicks to onAtiong, sending the stored business and content codes with
	 * the clicked block's Action.
	 */
	static class OnAreaClickListener implements HomePageSectionLayoutManager.OnAreaClickListener
	{
		Context ctx;
		String businessCode, ContentCode;

		public OnAreaClickListener(Context ctx, String businessCode, String s)
		{
			this.ctx = ctx;
			this.businessCode = businessCode;
			this.ContentCode = s;
		}

		@Override
		public void onclick(HotBlockListData data)
		{
			HomePageActionUtil.onAtiong(ctx, businessCode, ContentCode, data.Action);
		}
	}
}
