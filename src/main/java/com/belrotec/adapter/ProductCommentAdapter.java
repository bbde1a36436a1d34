/*
 * Binds a list of CommentContentBean entries to product_comment_item rows, each showing a style
 * name, a creation time, the comment text, a row of five star icons and a product image. getView
 * reads the entry at the row's position from the list given to the constructor, fills a newly
 * inflated row, and passes the image URL to UILApplication.mFinalBitmap for display. The
 * constructor casts the context to Activity, so it must be given an Activity.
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
import com.belrotec.android.entity.CommentContentBean;

import java.util.ArrayList;

public class ProductCommentAdapter extends BaseAdapter{
	public int position = 0;
	private LayoutInflater inflater=null;		
	private ArrayList<CommentContentBean> list;
	private ListView lv;
	private Activity activity;
	

	/**
	 * The inflater is fetched once from LAYOUT_INFLATER_SERVICE and reused for every row. The list
	 * is kept by reference, so later changes to it appear once the owner calls
	 * notifyDataSetChanged.
	 */
	public ProductCommentAdapter(Context context,ListView lv,ArrayList<CommentContentBean> list) {		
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
		// Every call inflates a new row and a new holder without consulting convertView. Each view
		// set below therefore starts from the layout's defaults, and nothing carries over from an
		// earlier row.
		final Hodler hodler = new Hodler();
		View view=null;	
			view =  inflater.inflate(R.layout.product_comment_item, null);
			hodler.productName = (TextView) view.findViewById(R.id.productName);
			hodler.commentDate = (TextView) view.findViewById(R.id.commentDate);
			hodler.commentContent = (TextView) view.findViewById(R.id.commentContent);
			hodler.img = (ImageView) view.findViewById(R.id.img);
			hodler.xing1 = (ImageView) view.findViewById(R.id.xing1);
			hodler.xing2 = (ImageView) view.findViewById(R.id.xing2);
			hodler.xing3 = (ImageView) view.findViewById(R.id.xing3);
			hodler.xing4 = (ImageView) view.findViewById(R.id.xing4);
			hodler.xing5 = (ImageView) view.findViewById(R.id.xing5);
			hodler.productName.setText(list.get(position).getStyleName());
			hodler.commentDate.setText("评论日期："+list.get(position).getCreatTime());
			hodler.commentContent.setText(list.get(position).getContent());
			// The star count decides how many of the five icons, from left to right, get xx1; the
			// rest get xx2. For star 3, xing1 to xing3 get xx1 and xing4 and xing5 get xx2. Values
			// outside 0 to 5 match no case and leave the icons as inflated.
			switch(list.get(position).getStar()){
			case 0:
				hodler.xing1.setBackgroundResource(R.drawable.xx2);
				hodler.xing2.setBackgroundResource(R.drawable.xx2);
				hodler.xing3.setBackgroundResource(R.drawable.xx2);
				hodler.xing4.setBackgroundResource(R.drawable.xx2);
				hodler.xing5.setBackgroundResource(R.drawable.xx2);
				break;
			case 1:
				hodler.xing1.setBackgroundResource(R.drawable.xx1);
				hodler.xing2.setBackgroundResource(R.drawable.xx2);
				hodler.xing3.setBackgroundResource(R.drawable.xx2);
				hodler.xing4.setBackgroundResource(R.drawable.xx2);
				hodler.xing5.setBackgroundResource(R.drawable.xx2);
				break;
			case 2:
				hodler.xing1.setBackgroundResource(R.drawable.xx1);
				hodler.xing2.setBackgroundResource(R.drawable.xx1);
				hodler.xing3.setBackgroundResource(R.drawable.xx2);
				hodler.xing4.setBackgroundResource(R.drawable.xx2);
				hodler.xing5.setBackgroundResource(R.drawable.xx2);
				break;
			case 3:
				hodler.xing1.setBackgroundResource(R.drawable.xx1);
				hodler.xing2.setBackgroundResource(R.drawable.xx1);
				hodler.xing3.setBackgroundResource(R.drawable.xx1);
				hodler.xing4.setBackgroundResource(R.drawable.xx2);
				hodler.xing5.setBackgroundResource(R.drawable.xx2);
				break;
			case 4:
				hodler.xing1.setBackgroundResource(R.drawable.xx1);
				hodler.xing2.setBackgroundResource(R.drawable.xx1);
				hodler.xing3.setBackgroundResource(R.drawable.xx1);
				hodler.xing4.setBackgroundResource(R.drawable.xx1);
				hodler.xing5.setBackgroundResource(R.drawable.xx2);
				break;
			case 5:
				hodler.xing1.setBackgroundResource(R.drawable.xx1);
				hodler.xing2.setBackgroundResource(R.drawable.xx1);
				hodler.xing3.setBackgroundResource(R.drawable.xx1);
				hodler.xing4.setBackgroundResource(R.drawable.xx1);
				hodler.xing5.setBackgroundResource(R.drawable.xx1);
				break;
			}
			String imgUrl = list.get(position).getImgUrl();
			// The URL becomes the view's tag and the d90x122 placeholder is set first. An entry
			// with a null or empty URL therefore still shows the placeholder and never reaches
			// mFinalBitmap.
			hodler.img.setTag(imgUrl);
			hodler.img.setImageResource(R.drawable.d90x122);
			if (imgUrl != null && imgUrl.length() > 0) {
				UILApplication.mFinalBitmap.display(hodler.img,imgUrl);
			} 
		return view;
	}			
	
	/**
	 * Holds the row's child views. It is created on each getView call and is not attached to the
	 * view as a tag.
	 */
	private class Hodler{
		public TextView productName;
		public TextView commentDate;
		public TextView commentContent;
		public ImageView img;
		public ImageView xing1;	
		public ImageView xing2;
		public ImageView xing3;
		public ImageView xing4;
		public ImageView xing5;
	}


}
