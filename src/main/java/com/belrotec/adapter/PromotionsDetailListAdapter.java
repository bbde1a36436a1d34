/*
 * Lists promotion products in rows, each with a name, an optional image and a pick button that
 * opens the color and size screen for that product. getView reuses a recycled row through the
 * Hodler tag, binds a new click listener to the current position, and fills in the prices only
 * when the promotion flag is "huangou". The promotion code and flag given to the constructor apply
 * to every row, and the code is passed along with each pick.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.PromotionProductColorSizeActivity;
import com.belrotec.android.entity.PromotionInnerBean;

import java.util.ArrayList;

public class PromotionsDetailListAdapter extends BaseAdapter
{
	private ArrayList<PromotionInnerBean> list;
	private LayoutInflater inflater;
	private ListView lv;
	public int position = 0;
	private Activity activity;
	private TextView pick;
	private String prmcode;
	private String promotionflag;
	
	
	/**
	 * The context is cast to Activity, so it must be an Activity or construction fails with a
	 * ClassCastException; that activity later starts the next screen.
	 */
	public PromotionsDetailListAdapter(Context ccontext, ListView llv, ArrayList<PromotionInnerBean> list,String prmcode,String promotionflag) {
		super();
		this.inflater = (LayoutInflater) ccontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.lv = llv;
		this.activity = (Activity) ccontext;
		this.prmcode = prmcode;
		this.promotionflag = promotionflag;
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Hodler hodler;
		if (convertView == null)
		{
			hodler = new Hodler();
			convertView = inflater.inflate(R.layout.promotions_detail_item, null);
			
			hodler.productName = (TextView) convertView.findViewById(R.id.productName);
			hodler.title3 = (TextView) convertView.findViewById(R.id.title3);
			hodler.price = (TextView) convertView.findViewById(R.id.price);
			hodler.img = (ImageView) convertView.findViewById(R.id.img);
			hodler.pick = (TextView) convertView.findViewById(R.id.pick);
			convertView.setTag(hodler);
		}
		else
		{
			hodler = (Hodler) convertView.getTag();
		}
		// A new listener is attached on every bind, so a recycled row sends the extras of the row
		// it now shows, not those of the row it was created for.
		hodler.pick.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				intent.putExtra("stylecode", list.get(position).StyleCode);
				intent.putExtra("price", list.get(position).Price);
				intent.putExtra("stylename", list.get(position).StyleName);
				intent.putExtra("imgurl", list.get(position).ImgUrl);
				intent.putExtra("prmcode", prmcode);
				intent.setClass(activity, PromotionProductColorSizeActivity.class);
				activity.startActivity(intent);
			}
		});
		hodler.productName.setText(list.get(position).StyleName);
		// In this mode title3 shows the regular Price struck through and price shows PrmPrice.
		// setFlags replaces all paint flags with the strikethrough flag alone.
		if(promotionflag.equals("huangou")){
			hodler.title3.setText("￥"+list.get(position).Price);
			hodler.title3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);	
			hodler.title3.setVisibility(View.VISIBLE);
			hodler.price.setText("￥"+list.get(position).PrmPrice);
			hodler.price.setVisibility(View.VISIBLE);
		}
			
		String imgurl = list.get(position).ImgUrl;
		// A null or empty URL skips loading, so the view keeps whatever image it already had.
		if (imgurl != null && imgurl.length()>0)
		{
			hodler.img.setTag(imgurl);
			UILApplication.mFinalBitmap.display(hodler.img, imgurl);
		}
		return convertView;
	}

	private class Hodler
	{
		public TextView productName;
		public TextView title3;
		public TextView price;
		public ImageView img;
		public TextView pick;
	}
}
