/*
 * Binds CommentProduct entries to product_no_comment_item rows showing a style name, an order
 * number, an order date and a product image. getView reuses recycled rows through a Hodler stored
 * as the view's tag and loads the image through UILApplication.mFinalBitmap.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CommentProduct;

import java.util.ArrayList;

public class ProductNoCommentAdapter extends BaseAdapter{
	public int position = 0;
	private LayoutInflater inflater=null;		
	private ArrayList<CommentProduct> list;
	private ListView lv;
	private Activity activity;
	

	public ProductNoCommentAdapter(Context context,ListView lv,ArrayList<CommentProduct> list) {		
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.lv = lv;
		this.activity = (Activity) context;

	}



	@Override
	public int getCount() {
		// The row count follows the list size, so an empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		View view=null;	
		// A new row is inflated once and its child views are cached. A recycled row takes the
		// cached holder, so every view below is rewritten on each bind.
		if(convertView == null){	
			hodler = new Hodler();
			view =  inflater.inflate(R.layout.product_no_comment_item, null);
			hodler.productName = (TextView) view.findViewById(R.id.productName);
			hodler.orderNum = (TextView) view.findViewById(R.id.orderNum);
			hodler.orderDate = (TextView) view.findViewById(R.id.orderDate);
			hodler.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(hodler);
		}		
		else{			
			
			hodler = (Hodler)convertView.getTag();
			view = convertView;	
		}
		hodler.productName.setText(list.get(position).getStyleName());
		hodler.orderNum.setText("订单号："+list.get(position).getOrderNum());
		// Only the first ten characters of the order date are shown. A date string shorter than
		// ten characters makes substring throw StringIndexOutOfBoundsException.
		hodler.orderDate.setText("订单日期："+list.get(position).getOrderDate().substring(0, 10));
		
		String imgUrl = list.get(position).getImgUrl();
		hodler.img.setTag(imgUrl);
		// Resetting to d90x122 before loading matters for recycled rows: otherwise an entry with a
		// null or empty URL would keep the previous entry's picture.
		hodler.img.setImageResource(R.drawable.d90x122);
		if (imgUrl != null && imgUrl.length() > 0) {
			UILApplication.mFinalBitmap.display(hodler.img,imgUrl);
		} 
		
		return view;
	}			
	
	private class Hodler{
		public TextView productName;
		public TextView orderNum;
		public TextView orderDate;
		public ImageView img;
	}


}
