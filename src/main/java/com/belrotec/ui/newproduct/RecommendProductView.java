/*
 * A paged product strip with two tabs, "recommended" and "top", each shown as a ViewPager of grid
 * pages with a row of dot indicators below. Loads go through a presenter built with this view, and
 * finished lists come in through setRecommendProductList and setTopProductList, which cut each
 * list into pages of ProductNum items. Both tabs share one ViewPager, one indicator row and the
 * currentIndex/viewPageIndex state, so tab clicks swap adapters and rebuild the dots. Tapping a
 * grid cell opens the product detail screen, and the "more" link opens a full list for whichever
 * tab is active. getTopProductList sends the presenter the styleCode set by
 * setTopProductStyleCode, so that setter should be called first.
 */
package com.belrotec.ui.newproduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnetra.presenter.RecommendProductListPresenter;
import com.belrotec.R;
import com.belrotec.adapter.ProductItemAdapter;
import com.belrotec.adapter.RecommendPageAdapter;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.activity.product.MoreTopProductActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.StyleEntity;
import com.belrotec.android.entity.ProductItem;
import com.belrotec.android.entity.TopProductItem;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * T is the item type of both lists: grid taps cast it to ProductItem on the recommend tab and
 * TopProductItem on the top tab, so callers must pass lists of those types.
 */
public class RecommendProductView<T> extends LinearLayout{

	/**
	 * Total item counts passed with each list; the "more" link is shown only when the active tab's
	 * count is above 30, which equals the default pageSize of 6 * 5.
	 */
	public int recommendProductCount, topProductCount;

	/**
	 * Filled by the style-code setters and the entity setters, and read only when the "more" link
	 * builds its Intent extras.
	 */
	private String productName, productPic, StyleClassCode, styleCode, recommendProductStyleCode;
    private StyleEntity styleEntity;
	private double productPrice;
	private RecommendProductListPresenter recommendPresenter;
	private NewProductDetailEntity mProductDetailEntity;

	private RelativeLayout recommendProduct, sortedProduct;

	private TextView tv_recommend_product, tv_sorted_product, moreProduct;
	/**
	 * ProductNum is items per pager page, Column is grid columns, and pageSize is how many items
	 * each presenter request asks for (5 pages' worth, 30 by default).
	 */
	private int ProductNum = 6;
	private int Column = 3;
	private int pageSize = ProductNum * 5;

	private View recommend_indicate;
	private View sorted_indicate;
	/**
	 * Grid rows per page, used only to size the pager height.
	 */
	private int Rows;
	/**
	 * Active tab: 1 is recommended, 2 is top. It starts at 1, so the recommend tab shows first.
	 */
	private int currentIndex = 1;
	/**
	 * Page shown in the ViewPager; kept by the page listener, reset to 0 on tab switch, and used
	 * to turn a grid position into a list index.
	 */
	private int viewPageIndex = 0;
	private Activity mActivity;

	/**
	 * True when the last list for that tab was empty, which tells createIndicator to draw no dots.
	 */
	private boolean isRecommendNull, isTopProductNull;

	/**
	 * Pager pages built for the recommend tab (mViews) and the top tab (mViews2); each set is
	 * replaced whenever a new list arrives.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();
	private ArrayList<View> mViews2 = new ArrayList<View>();

	private LinearLayout mIndicate;

	private ViewPager mViewPager;

	private Context mContext;

	private ProductItemAdapter mAdapter,mAdapter2;

	public RecommendProductView(Context context) {
		this(context, null);
	}

	/**
	 * initRows must run before initView, because initView sizes the pager from Rows.
	 */
	public RecommendProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initRows();
		initView();
	}

	/**
	 * Changes page size and request size, but Rows and the pager height were already fixed in the
	 * constructor.
	 */
	public void setProductNum(int productNum) {
		this.ProductNum = productNum;
		pageSize = productNum * 5;
	}

	public void setColumn(int column) {
		this.Column = column;
	}

	/**
	 * Rounds up: 6 items in 3 columns gives 2 rows, and 7 items would give 2 + 1 = 3.
	 */
	private void initRows() {
		Rows = ProductNum / Column;
		if (ProductNum % Column != 0) {
			Rows = Rows + 1;
		}
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Inflates the layout into this view, wires the pager and the three click targets, and sizes
	 * the pager; the recommend label text is set here because the recommend tab is the starting
	 * tab.
	 */
	private void initView() {
		recommendPresenter = new RecommendProductListPresenter<>(mContext,
				this);
		LayoutInflater.from(mContext).inflate(R.layout.recommend_product_view,
				this, true);

		moreProduct = (TextView) findViewById(R.id.tv_more_product);
		moreProduct.setText("查看更多推荐");
		recommendProduct = (RelativeLayout) findViewById(R.id.rl_recommend_product);
		sortedProduct = (RelativeLayout) findViewById(R.id.rl_sorted_product);

		tv_recommend_product = (TextView) findViewById(R.id.tv_recommend_product);
		tv_sorted_product = (TextView) findViewById(R.id.tv_sorted_product);
		recommend_indicate = findViewById(R.id.recommend_indicate);
		sorted_indicate = findViewById(R.id.sorted_indicate);

		mIndicate = (LinearLayout) findViewById(R.id.ll_indicate);

		mViewPager = (ViewPager) findViewById(R.id.vp_product_show);

		// Keeps viewPageIndex in step with the visible page so grid taps map to the right item,
		// and moves the lit dot.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				viewPageIndex = index;
				initIndicate(index);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		initViewPagerHeight();
		
		recommendProduct.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicking the tab that is already active does nothing, so the adapter and dots
				// are not rebuilt.
				if (currentIndex == 1) {
					return;
				}
				if(recommendProductCount > 30){
					moreProduct.setVisibility(View.VISIBLE);
				}else {
					moreProduct.setVisibility(View.GONE);
				}
				recommend_indicate.setVisibility(View.VISIBLE);
				sorted_indicate.setVisibility(View.GONE);
				tv_recommend_product.setTextColor(mContext.getResources()
						.getColor(R.color.c4));
				tv_sorted_product.setTextColor(mContext.getResources()
						.getColor(R.color.c5));
				// mAdapter is normally set already by setRecommendProductList; this covers a
				// switch made before any list arrived, when mViews is still empty.
				if(mAdapter == null){
					mAdapter = new ProductItemAdapter(mViews);
				}
				mViewPager.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				currentIndex = 1;
				moreProduct.setText("查看更多推荐");
				viewPageIndex = 0;
				// Dots are rebuilt for the recommend pages, and none are drawn if that list was
				// empty.
				createIndicator(mViews.size(), isRecommendNull);
			}
		});

		sortedProduct.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (currentIndex == 2) {
					return;
				}
				if(topProductCount > 30){
					moreProduct.setVisibility(View.VISIBLE);
				}else {
					moreProduct.setVisibility(View.GONE);
				}
				currentIndex = 2;
				moreProduct.setText("查看完整排行榜");
				recommend_indicate.setVisibility(View.GONE);
				sorted_indicate.setVisibility(View.VISIBLE);
				tv_recommend_product.setTextColor(mContext.getResources()
						.getColor(R.color.c5));
				tv_sorted_product.setTextColor(mContext.getResources()
						.getColor(R.color.c4));
				// Mirrors the recommend tab handler, but for mViews2, mAdapter2 and the top-list
				// label.
				createIndicator(mViews2.size(), isTopProductNull);
				viewPageIndex = 0;
				if(mAdapter2 == null){
					mAdapter2 = new ProductItemAdapter(mViews2);
				}
				mViewPager.setAdapter(mAdapter2);
				mAdapter2.notifyDataSetChanged();
			}
		});

		moreProduct.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The recommend screen gets the style code and the current product's picture, name
				// and price; the top screen gets both the style class code and the style code.
				if (currentIndex == 1) {
					Intent i = new Intent(mContext,
							MoreRecommendProductActivity.class);
					i.putExtra("StyleCode", recommendProductStyleCode);
					i.putExtra("productPic", productPic);
					i.putExtra("productName", productName);
					i.putExtra("productPrice", productPrice);
					mContext.startActivity(i);
				} else if (currentIndex == 2) {
					Intent i = new Intent(mContext,
							MoreTopProductActivity.class);
					i.putExtra("StyleClassCode", StyleClassCode);
					i.putExtra("styleCode", styleCode);
					mContext.startActivity(i);
				}
			}
		});
	}

	/**
	 * Reapplies the same more-than-30 rule for the active tab so the link is shown or hidden
	 * correctly after the host resumes.
	 */
	public void onResume() {
        if(currentIndex == 1){
        	if(recommendProductCount > 30){
        		moreProduct.setVisibility(View.VISIBLE);
        	}else {
        		moreProduct.setVisibility(View.GONE);
        	}
        }else if (currentIndex == 2) {
        	if(topProductCount > 30){
        		moreProduct.setVisibility(View.VISIBLE);
        	}else {
        		moreProduct.setVisibility(View.GONE);
        	}
		}
    }
	
	/**
	 * Lights only the dot at index; this assumes every child of mIndicate is an ImageView, as
	 * createIndicator builds them.
	 */
	private void initIndicate(int index) {
		int count = mIndicate.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i == index) {
				((ImageView) mIndicate.getChildAt(i))
						.setImageDrawable(mContext.getResources().getDrawable(
								R.drawable.shopping_point_on));
			} else {
				((ImageView) mIndicate.getChildAt(i))
						.setImageDrawable(mContext.getResources().getDrawable(
								R.drawable.shopping_point_off));
			}
		}
	}

	/**
	 * Replaces the recommend pages and shows them at once when the recommend tab is the one being
	 * shown.
	 */
	public void setRecommendProductList(ArrayList<T> list, int count) {
		// Pages and the adapter are always rebuilt, even on the top tab, so a later switch to
		// recommend shows this data.
		if (list.size() == 0) {
			isRecommendNull = true;
		} else {
			isRecommendNull = false;
		}
		mViews = createView(list, 1);
		mAdapter= new ProductItemAdapter(mViews);
		recommendProductCount = count;
		// On the top tab this stops here; the recommend tab click handler attaches mAdapter later.
		if (currentIndex != 1) {
			return;
		}
		createIndicator(mViews.size(), isRecommendNull);
		mViewPager.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		if(recommendProductCount > 30){
			moreProduct.setVisibility(View.VISIBLE);
		}else {
			moreProduct.setVisibility(View.GONE);
		}
	}

	private boolean refreshTopData;
	public void setTopProductList(ArrayList<T> list, int count) {
		if (list.size() == 0) {
			isTopProductNull = true;
		} else {
			isTopProductNull = false;
		}
		mViews2 = createView(list, 2);
		mAdapter2 = new ProductItemAdapter(mViews2);
		topProductCount = count;
		// The adapter is swapped in here only when the top tab is already showing; otherwise the
		// load just prepares mAdapter2 for the next tab switch.
		if(currentIndex == 2){
			createIndicator(mViews2.size(), isTopProductNull);
			mViewPager.setAdapter(mAdapter2);
			if(topProductCount > 30){
				moreProduct.setVisibility(View.VISIBLE);
			}else {
				moreProduct.setVisibility(View.GONE);
			}
			refreshTopData = false;
		}
	}

	/**
	 * The type value (1 recommend, 2 top) is passed through to the grid adapter and to the click
	 * handler's cast.
	 */
	private ArrayList<View> createView(ArrayList<T> list, int type) {
		return createGridView(list, type);
	}

	/**
	 * Clears the old dots first so switching tabs never leaves extra dots; then builds one 15dp
	 * dot per page with a 5dp right margin, the first one lit.
	 */
	private void createIndicator(int count, boolean isNull) {
		if (mIndicate.getChildCount() != 0) {
			mIndicate.removeAllViews();
		}
		// An empty list still gets one placeholder page, but this return leaves no dots under it.
		if (isNull) {
			return;
		}
		for (int i = 0; i < count; i++) {
			ImageView mImageView = new ImageView(mContext);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mParams.setMargins(0, 0, Tools.dp2px(mContext, 5), 0);
			mImageView.setLayoutParams(mParams);
			mImageView.getLayoutParams().width = Tools.dp2px(mContext, 15);
			mImageView.getLayoutParams().height = Tools.dp2px(mContext, 15);
			if (i == 0) {
				mImageView.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.shopping_point_on));
			} else {
				mImageView.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.shopping_point_off));
			}
			mIndicate.addView(mImageView);
		}
	}

	/**
	 * An empty list gives a single page showing the null-data layout with a refresh link;
	 * otherwise it gives one GridView page per ProductNum items.
	 */
	private ArrayList<View> createGridView(final ArrayList<T> list, final int type) {
		ArrayList<View> mList = new ArrayList<View>();
		int count = getGridViewPageCount(list);
		if (count == 0) {
			final View mView = LayoutInflater.from(mContext).inflate(
					R.layout.recommend_product_gridview, null);
			final LinearLayout mNullDataLayout = (LinearLayout) mView
					.findViewById(R.id.null_data_layout);
			final GridView mGridView = (GridView) mView
					.findViewById(R.id.gv_recommend_product);
			mGridView.setVisibility(View.GONE);
			mNullDataLayout.setVisibility(View.VISIBLE);

			TextView tv_refresh_data = (TextView) mView
					.findViewById(R.id.tv_refresh_data);
			tv_refresh_data.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The refresh reloads only the tab active at tap time, using the codes saved
					// by the last load.
					Tools.dialog(mContext);
					if (currentIndex == 1) {
						initRecommendData(recommendProductStyleCode);
					} else if (currentIndex == 2) {
						getTopProductList(StyleClassCode);
						refreshTopData = true;
					}
				}
			});
			mList.add(mView);
		} else {
			// Page i of the split list feeds the grid adapter for page i.
			HashMap<Integer, ArrayList<T>> map = splitListForGridView(list);
			for (int i = 0; i < count; i++) {
				final View mView = LayoutInflater.from(mContext).inflate(
						R.layout.recommend_product_gridview, null);
				final LinearLayout mNullDataLayout = (LinearLayout) mView
						.findViewById(R.id.null_data_layout);
				mNullDataLayout.setVisibility(View.GONE);
				final GridView mGridView = (GridView) mView
						.findViewById(R.id.gv_recommend_product);
				mGridView.setNumColumns(Column);
				mGridView.setVisibility(View.VISIBLE);
				RecommendPageAdapter<T> adapter = new RecommendPageAdapter<T>(
						mContext, map.get(i), type, i);
				adapter.setColumn(Column);
				mGridView.setAdapter(adapter);
				mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// pos counts within the page, so the list index is page * ProductNum +
						// pos; with 6 per page, the second cell on page 2 (pos 1, viewPageIndex 2)
						// is item 13.
						int position = viewPageIndex * ProductNum + pos;
	                    NewProductDetailsActivity.Builder builder = new NewProductDetailsActivity.Builder();
						// Both item types give the same four fields; if type is neither 1 nor 2,
						// the builder launches with none of them set.
						if (type == 1) {
							ProductItem item = (ProductItem) list.get(position);
							builder.setPrice(item.SalePrice).setProductName(item.StyleName).setStyleCode(item.StyleCode).setPicUrl(item.PicUrl);
						} else if (type == 2) {
							TopProductItem item = (TopProductItem) list.get(position);
							builder.setPrice(item.SalePrice).setProductName(item.StyleName).setStyleCode(item.StyleCode).setPicUrl(item.PicUrl);
						}
						builder.launch(mContext);
					}
				});
				mList.add(mView);
			}
		}
		return mList;
	}

	/**
	 * Ceiling division: 14 items at 6 per page gives 2 full pages plus 1 partial, so 3 pages; 0
	 * items gives 0 pages.
	 */
	private int getGridViewPageCount(ArrayList<T> list) {
		int size = list.size();
		int page;
		if (size == 0) {
			page = 0;
		} else {
			page = size / ProductNum;
			if (size % ProductNum != 0) {
				page = page + 1;
			}
		}
		return page;
	}

	/**
	 * This local pageSize is items per pager page, not the request size held in the field of the
	 * same name.
	 */
	private HashMap<Integer, ArrayList<T>> splitListForGridView(
			ArrayList<T> list) {
		int totalSize = list.size();
		int pageSize = this.ProductNum;
		int count = getGridViewPageCount(list);
		HashMap<Integer, ArrayList<T>> map = new HashMap<Integer, ArrayList<T>>();
		for (int i = 0; i < count; i++) {
			ArrayList<T> mList = new ArrayList<T>();
			for (int k = 0; k < pageSize; k++) {
				// With 14 items and 6 per page, page 2 takes indices 12 and 13, then stops at 14.
				int index = pageSize * i + k;
				if (totalSize > index) {
					mList.add(list.get(index));
				} else {
					break;
				}
			}
			map.put(i, mList);
		}
		return map;
	}

	/**
	 * Each cell width is the screen width minus 8dp per column, divided by the column count.
	 */
	private void initViewPagerHeight() {
		double width = (Tools.getScreenResolution(mContext).widthPixels
				- (Tools.dp2px(mContext, 8) * Column) + 1)
				/ Column;
		// The picture is treated as 1.35 times as tall as the cell is wide.
		width = width * 1.35;
		// To that are added the text and padding heights under each picture; the sum is multiplied
		// by Rows, and 10dp is added for the whole page.
		int itemHeight = (int) (width + Tools.dp2px(mContext, 5)
				+ Tools.sp2px(mContext, 10) + Tools.dp2px(mContext, 4)
				+ Tools.sp2px(mContext, 14) + Tools.dp2px(mContext, 8)
				+ Tools.dp2px(mContext, 8) + Tools
				.sp2px(mContext, 10)) * Rows + Tools.dp2px(mContext, 10);
		mViewPager.getLayoutParams().height = itemHeight;
	}

	/**
	 * The style code is saved so the "more" link and the empty-page refresh reuse it.
	 */
	public void initRecommendData(String styleCode) {
		recommendProductStyleCode = styleCode;
		 recommendPresenter.getRecommendProductList(styleCode, pageSize);
	}

	public void setTopProductStyleCode(String styleCode) {
		this.styleCode = styleCode;
	}

	/**
	 * Sends the presenter the styleCode from setTopProductStyleCode, so that should be called
	 * first; always asks for page 1 with pageSize items.
	 */
	public void getTopProductList(String styleClassCode) {
		StyleClassCode = styleClassCode;
		recommendPresenter.setStyleCode(styleCode);
		recommendPresenter.getTopProductList(styleClassCode, pageSize, 1);
	}

	/**
	 * The picture URL is the style's picture path joined to its PicUrl; a null entity leaves the
	 * earlier values in place.
	 */
	public void setProductDetailEntity(NewProductDetailEntity entity) {
		mProductDetailEntity = entity;
		if(mProductDetailEntity != null){
			productPic = mProductDetailEntity.getStyleEntity().StylePicPath
					+ mProductDetailEntity.getStyleEntity().PicUrl;
			productName = mProductDetailEntity.getStyleEntity().StyleName;
			productPrice = mProductDetailEntity.getStyleEntity().SalePrice;
		}
	}

    /**
     * Same fields as setProductDetailEntity but taken straight from a StyleEntity; whichever of
     * the two setters runs last decides the "more" extras.
     */
    public void setSuitProductEntity(StyleEntity entity) {
        styleEntity = entity;
        if(styleEntity != null){
            productPic = styleEntity.StylePicPath
                    + styleEntity.PicUrl;
            productName = styleEntity.StyleName;
            productPrice = styleEntity.SalePrice;
        }
    }
}
