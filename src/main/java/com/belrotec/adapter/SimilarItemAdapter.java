/*
 * Feeds a RecyclerView with an optional header row describing one top product, followed by similar
 * products from mList. The constructor inflates a header, so by default position 0 is the header
 * and list entry i sits at position i + 1. getItemCount and getItemViewType follow this offset,
 * and onBindViewHolder reads entry position − 1. When the adapter is attached to a
 * GridLayoutManager, the header spans every column. The header shows whatever setHeaderData last
 * stored. Clicking the header or a product opens the product details screen with the style code
 * and picture URL.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.SimilarItem;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.List;

public class SimilarItemAdapter extends RecyclerView.Adapter<SimilarItemAdapter.ProductItemHolder> {
	/**
	 * Row types returned by getItemViewType: 0 for the header row, 1 for product rows.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_NORMAL = 1;
	private Context mContext;
	private List<SimilarItem.DataBean> mList;
	private View mHeaderView;
	private boolean isFindSimilar;
	/**
	 * Position of the most recently bound row. RecyclerView binds rows ahead while scrolling, so
	 * this may not be a visible row.
	 */
	private int curPosition = 1;

	/**
	 * 相似好货
	 * 商品上部分数据
	 **/

	private String styleCode;
	/**
	 * Header values, stored by setHeaderData and read each time the header is bound.
	 */
	private String topProductPicUrl;
	private String topProductName;
	private double topProductPrice;

	public SimilarItemAdapter(Context context, List<SimilarItem.DataBean> list) {
		mContext = context;
		mList = list;
		// Inflated without a parent. This single view instance is the only header, and it is
		// reused for every header bind.
		mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.more_recommend_top, null);

	}

	public void setHeaderView(View headerView) {
		View oldHeaderView = mHeaderView;
		mHeaderView = headerView;
		// Row 0 is inserted, removed or changed as the header comes, goes or is replaced.
		if (oldHeaderView == null && headerView != null) {
			notifyItemInserted(0);
		} else if (oldHeaderView != null && headerView == null) {
			notifyItemRemoved(0);
		} else if (oldHeaderView != headerView) {
			notifyItemChanged(0);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With no header, every position is a product row.
		if (mHeaderView == null) {
			return TYPE_NORMAL;
		}
		if (position == 0) {
			//第一个item应该加载Header
			return TYPE_HEADER;
		}
		return TYPE_NORMAL;
	}

	@Override
	public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {


		// The header holder wraps the one mHeaderView. ProductItemHolder recognises it by identity
		// and looks up the header views.
		if ((mHeaderView != null) && viewType == TYPE_HEADER) {
			ProductItemHolder holder  = new ProductItemHolder(mHeaderView);
			return holder;
		}
		View layout = LayoutInflater.from(mContext).inflate(R.layout.more_recommend_product_item, null);
		return new ProductItemHolder(layout);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// The header takes the whole row, and each product takes one column.
					return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
				}
			});
		}
	}

	public void setHeaderData(String styleCode, String topProductPicUrl, String topProductName, double topProductPrice) {
		this.styleCode = styleCode;
		this.topProductPicUrl = topProductPicUrl;
		this.topProductName = topProductName;
		this.topProductPrice = topProductPrice;
	}

	public void setFindSimilar() {
		this.isFindSimilar = true;
	}

	@Override
	public void onBindViewHolder(final ProductItemHolder holder, int position) {

		curPosition = position;
		if (getItemViewType(position) == TYPE_HEADER) {
			//设置更多好货顶部 曝光商品信息
			final int padding = (int) (Tools.getScreenWidth1(mContext) * 0.2);
			final int height = (int) (padding * 1.35);
			holder.topProductPic.getLayoutParams().width = padding;
			holder.topProductPic.getLayoutParams().height = height;
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.topProductPic, topProductPicUrl, padding, height, false);

			holder.topProductName.setText(topProductName);
			holder.topProductPrice.setText("￥" + formatPrice(topProductPrice));
			// mHeaderView is the holder's itemView, so the listener is set on the whole header
			// row.
			mHeaderView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//进入商品详情
					Intent intent = new Intent(mContext, NewProductDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("productcode", styleCode);
					bundle.putString("picurl", topProductPicUrl);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			holder.topTitle.setText("— 相似好货 精选推荐 —");
			holder.topProductScan.setVisibility(View.GONE);
		} else {
			// Shifts past the header: position 1 reads mList entry 0.
			final int index = position - 1;
			final SimilarItem.DataBean dataBean = mList.get(index);
			//左右分隔线处理
			if (position % 2 == 0) {
				holder.left_divider.setVisibility(View.VISIBLE);
				holder.right_divider.setVisibility(View.GONE);
			} else {
				holder.left_divider.setVisibility(View.GONE);
				holder.right_divider.setVisibility(View.VISIBLE);
			}

			// Each product image is half the screen width, with height 1.35 times that. For
			// example, 1080 px gives 540 × 729.
			int width = Tools.getScreenWidth1(mContext) / 2;
			int height2 = (int) (width * 1.35);
			holder.ivProductPic.getLayoutParams().width = width;
			holder.ivProductPic.getLayoutParams().height = height2;
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.ivProductPic,
					dataBean.StylePicPath + dataBean.FullPath,
					width, height2, false);


			//限定商品名称占据两行位置高度
			int height = Tools.sp2px(mContext, 15) * 2;
			holder.tvProductName.getLayoutParams().height = height;
			holder.tvProductName.setText(dataBean.StyleName);
			holder.tvProductPrice.setText("￥" + formatPrice(dataBean.SalePrice));
			// A monthly sales count of 0 hides the sales line.
			if (dataBean.MonthSellQty == 0) {
				holder.tvProductSaleCount.setVisibility(View.GONE);
			} else {
				holder.tvProductSaleCount.setVisibility(View.VISIBLE);
				holder.tvProductSaleCount.setText("月销量：" + dataBean.MonthSellQty);
			}

			// The click reads mList at click time, using the index captured when the row was
			// bound.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					//进入商品详情
					Intent intent = new Intent(mContext, NewProductDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("productcode", mList.get(index).StyleCode);
					bundle.putString("picurl", mList.get(index).StylePicPath + mList.get(index).FullPath);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
		}

	}


	@Override
	public int getItemCount() {
		// Adds one row for the header when there is one.
		return mHeaderView == null ? mList.size() : mList.size() + 1;
	}

	public int getCurrentPosition() {
		return curPosition;
	}

	/**
	 * 数字格式
	 */
	private String getNumberFormat(double number) {
		// Uses the default locale with exactly two decimals. For example, 12.5 gives "12.50", and
		// grouping separators appear for large values.
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);
		return format.format(number);
	}

	/**
	 * 价格去掉末尾的 .0 或 .00
	 */
	private String formatPrice(double price) {
		// Drops a zero fraction from Java's double text. For example, 99.0 gives "99", while 99.5
		// and 99.05 are returned unchanged.
		String[] split = String.valueOf(price).split("\\.");
		if (split.length == 1) {
			return split[0];
		}
		String subString = split[1];
		if (subString.length() == 1) {
			if (subString.equals("0")) {
				return split[0];
			} else {
				return String.valueOf(price);
			}
		} else if (subString.length() == 2) {
			if (subString.equals("00")) {
				return split[0];
			} else {
				return String.valueOf(price);
			}
		}
		return String.valueOf(price);
	}

	/**
	 * Only one set of fields is filled: the header fields for mHeaderView, the product fields for
	 * any other view. The other set stays null.
	 */
	public class ProductItemHolder extends RecyclerView.ViewHolder {

		TextView topTitle,topProductScan;
		//曝光商品
		ImageView topProductPic;
		TextView topProductName;
		TextView topProductPrice;

		//一般商品
		ImageView ivProductPic;
		TextView tvProductName;
		TextView tvProductPrice;
		TextView tvProductSaleCount;

		View right_divider;
		View left_divider;

		public ProductItemHolder(View itemView) {
			super(itemView);
			if (itemView == mHeaderView) {
				topTitle = ((TextView) itemView.findViewById(R.id.tv_top_title));
				topProductPic = ((ImageView) itemView.findViewById(R.id.iv_product_pic));
				topProductName = ((TextView) itemView.findViewById(R.id.tv_product_name));
				topProductPrice = ((TextView) itemView.findViewById(R.id.tv_product_price));
				topProductScan = ((TextView) itemView.findViewById(R.id.tv_top_scan));

			}else {

				ivProductPic = ((ImageView) itemView.findViewById(R.id.iv_product_pic));
				tvProductName = ((TextView) itemView.findViewById(R.id.tv_product_name));
				tvProductPrice = ((TextView) itemView.findViewById(R.id.tv_product_price));
				tvProductSaleCount = ((TextView) itemView.findViewById(R.id.tv_product_sale_count));
				right_divider = itemView.findViewById(R.id.right_divider);
				left_divider = itemView.findViewById(R.id.left_divider);

			}
		}
	}
}
