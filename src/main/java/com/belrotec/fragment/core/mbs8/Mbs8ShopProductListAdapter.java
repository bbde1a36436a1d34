/*
 * Backs a product grid. Each cell is built from item_shop, with a ViewHolder reused through the
 * view's tag, and shows the product's image, name and sale price. setData replaces the list,
 * addData appends to it and clearData empties it, and each one refreshes the views. recordCount
 * and contentCode are only stored for callers. The static onGridItemClick opens the single-product
 * or suit screen for a product.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.android.entity.mbs8.shopdecoration.BaseProductDetail;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class Mbs8ShopProductListAdapter extends BaseAdapter
{
	/**
	 * Raw list; getItem casts each element to BaseProductDetail, so anything else fails when its
	 * cell is drawn.
	 */
	private List	data;
	private int		recordCount;							// 商品总数

	public Mbs8ShopProductListAdapter()
	{
	}

	public void clearData()
	{
		if (data != null)
		{
			// The list is emptied in place, so a list handed to setData is emptied for its caller
			// as well.
			data.clear();
		}
		notifyDataSetChanged();
	}

	public int getRecordCount()
	{
		return recordCount;
	}

	public void setRecordCount(int recordCount)
	{
		this.recordCount = recordCount;
	}

	private String	contentCode;

	public String getContentCode()
	{
		return contentCode;
	}

	public void setContentCode(String contentCode)
	{
		this.contentCode = contentCode;
	}

	public void setData(List data)
	{
		this.data = data;
		this.notifyDataSetChanged();
	}
 
	public void addData(List list)
	{
		// setData must have run first; while data is null this throws NullPointerException.
		data.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return data == null ? 0 : data.size();
	}

	@Override
	public BaseProductDetail getItem(int position)
	{
		return (BaseProductDetail) data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Context ctx = parent.getContext();
		ViewHolder mViewHolder = null;
		if (convertView == null)
		{
			int screenWidth = 0;
			// Cells are half the screen wide; the image height is that times 249/184, for example
			// 1080 px gives 540 px, and 540*249/184 truncates to 730. Multiplying before dividing
			// keeps precision.
			screenWidth = Tools.getScreenResolution(ctx).widthPixels / 2;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 249 / 184);
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_shop, parent, false);
			mViewHolder = new ViewHolder();
			mViewHolder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
			mViewHolder.productname = (TextView) convertView.findViewById(R.id.productname);
			mViewHolder.productname.setMaxLines(2);
			mViewHolder.productname.setEllipsize(TextUtils.TruncateAt.END);

			mViewHolder.price = (TextView) convertView.findViewById(R.id.price);

			mViewHolder.refprice = (TextView) convertView.findViewById(R.id.refprice);
			mViewHolder.productimg.setLayoutParams(lp);
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		BaseProductDetail detail = getItem(position);
		// PicUrl is preferred, then FullPath, then StylePicPath, which is used even when it is
		// empty.
		String imgurl = TextUtils.isEmpty(detail.PicUrl) ? (TextUtils.isEmpty(detail.FullPath) ? detail.StylePicPath : detail.FullPath) : detail.PicUrl;
		ImageLoaderHelper.setImageWithBg(mViewHolder.productimg, imgurl);
		mViewHolder.productname.setText(detail.StyleName);

		String SalePrice = String.valueOf(detail.SalePrice);
		mViewHolder.price.setText("￥" + SalePrice);
		// The reference price is hidden on every cell, recycled ones included.
		mViewHolder.refprice.setVisibility(View.GONE);

		return convertView;
	}

	private class ViewHolder
	{
		ImageView	productimg;
		TextView	productname;
		TextView	price;
		TextView	refprice;
	}

	public static void onGridItemClick(Context ctx, ProductStyleDetail detail)
	{
		// An IsKit of 0 opens the single-product screen and any other value opens the suit screen;
		// both pass StyleCode as "productcode".
		if (detail.IsKit == 0)
		{
			Intent intent = new Intent(ctx, NewProductDetailsActivity.class);
			intent.putExtra("productcode", detail.StyleCode);
			ctx.startActivity(intent);
		}
		else
		{
			Intent i = new Intent(ctx,NewSuitActivity.class);
			i.putExtra("productcode", detail.StyleCode);
			ctx.startActivity(i);
		}

	}

}
