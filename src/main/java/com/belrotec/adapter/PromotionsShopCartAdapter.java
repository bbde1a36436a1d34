/*
 * Lists shopping-cart promotions, labels each row by its operation code, and shows at most one
 * action button based on that code and on whether the promotion's condition is met. The pick
 * button passes the row position back to the PromotionNewActivity given to the constructor. The
 * change button stores the promotion code in the "user" preferences and closes the hosting
 * activity with result code 9. getView reuses recycled rows through the Hodler tag and binds both
 * listeners again on every call.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.PromotionNewActivity;
import com.belrotec.android.entity.ShopCartPromotionsBean;

import java.util.ArrayList;

public class PromotionsShopCartAdapter extends BaseAdapter
{
	private ArrayList<ShopCartPromotionsBean> list;
	private LayoutInflater inflater;
	private ListView lv;
	public int position = 0;
	private Activity activity;
	private PromotionNewActivity currentActivity;
	private TextView pick;
	
	/**
	 * ccontext must be an Activity, because it is cast so it can set a result and finish;
	 * currentActivity receives the pick callbacks and may be the same object.
	 */
	public PromotionsShopCartAdapter(Context ccontext, ListView llv, ArrayList<ShopCartPromotionsBean> list,PromotionNewActivity currentActivity) {
		super();
		this.inflater = (LayoutInflater) ccontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.lv = llv;
		activity = (Activity) ccontext;
		this.currentActivity = currentActivity;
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
			convertView = inflater.inflate(R.layout.promotions_shopcart_item, null);
			
			hodler.title1 = (TextView) convertView.findViewById(R.id.title1);
			hodler.title2 = (TextView) convertView.findViewById(R.id.title2);
			hodler.title3 = (TextView) convertView.findViewById(R.id.title3);
			hodler.img = (ImageView) convertView.findViewById(R.id.img);
			hodler.pick = (TextView) convertView.findViewById(R.id.pick);
			hodler.changeproduct = (TextView) convertView.findViewById(R.id.changeproduct);
			convertView.setTag(hodler);
		}
		else
		{
			hodler = (Hodler) convertView.getTag();
		}
		
		// Both listeners capture the final position of this bind, so after recycling a click
		// reports the row that is currently shown.
		hodler.pick.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				currentActivity.whertheraddpromotion(position);
			}
		});
		
		hodler.changeproduct.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// commit writes the two preference values synchronously, so they are stored before
				// the result is set and the activity finishes.
				activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("promotions", "canyuhuodong").putString("prmcode", list.get(position).Prmcode).commit();
				Intent intent3 = new Intent();
				// The result intent carries no extras; the promotion code travels only through the
				// preferences written above.
				activity.setResult(9,intent3);
				activity.finish();
			}
		});
		
		hodler.title2.setText(list.get(position).prmname);
		// Each branch sets a bracketed label in title1, then whetherUse decides whether a button
		// shows. Codes 001 and 002 show only the change button. Codes 003 and 004 show only the
		// pick button, each with its own text, and 005 shows the pick button with the text it
		// already had. Code 006 shows neither. A code outside these six leaves title1 and both
		// buttons as the reused view had them.
		if (list.get(position).opeartecode.equals("PrmOpt001"))
		{
			hodler.title1.setText("【减】");
			// When the condition is not met, both buttons are hidden, so a recycled row cannot
			// keep a button from an earlier binding.
			if(list.get(position).whetherUse){//已满足条件
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setText("参与活动");
				hodler.changeproduct.setVisibility(View.VISIBLE);
			}else{
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setVisibility(View.GONE);
			}
		}
		else if (list.get(position).opeartecode.equals("PrmOpt002"))
		{
			hodler.title1.setText("【折】");
			if(list.get(position).whetherUse){//已满足条件
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setText("参与活动");
				hodler.changeproduct.setVisibility(View.VISIBLE);
			}else{
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setVisibility(View.GONE);
			}
		}
		else if (list.get(position).opeartecode.equals("PrmOpt003"))
		{
			
			hodler.title1.setText("【赠】");
			if(list.get(position).whetherUse){//已满足条件
				hodler.pick.setText("立即领取");
				hodler.pick.setVisibility(View.VISIBLE);
				hodler.changeproduct.setVisibility(View.GONE);
			}else{
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setVisibility(View.GONE);
			}

		}
		else if (list.get(position).opeartecode.equals("PrmOpt004"))
		{
			hodler.title1.setText("【换】");
			if(list.get(position).whetherUse){//已满足条件
				hodler.pick.setText("立即换购");
				hodler.changeproduct.setVisibility(View.GONE);
				hodler.pick.setVisibility(View.VISIBLE);
			}else{
				hodler.changeproduct.setVisibility(View.GONE);
				hodler.pick.setVisibility(View.GONE);
			}

		}
		else if (list.get(position).opeartecode.equals("PrmOpt005"))
		{
			hodler.title1.setText("【特】");
			if(list.get(position).whetherUse){//已满足条件
				hodler.pick.setVisibility(View.VISIBLE);
				hodler.changeproduct.setVisibility(View.GONE);
			}else{
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setVisibility(View.GONE);
			}

		}
		else if (list.get(position).opeartecode.equals("PrmOpt006"))
		{
			hodler.title1.setText("【搭】");
			
			if(list.get(position).whetherUse){//已满足条件
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setVisibility(View.GONE);
			}else{
				hodler.pick.setVisibility(View.GONE);
				hodler.changeproduct.setVisibility(View.GONE);
			}

		}
		String imgurl = list.get(position).prmimgurl;
		// A null or empty prmimgurl skips loading and leaves the previous image in the view.
		if (imgurl != null && imgurl.length() > 0 )
		{
			hodler.img.setTag(imgurl);
			UILApplication.mFinalBitmap.display(hodler.img, imgurl);
		}
		return convertView;
	}

	private class Hodler
	{
		public TextView title1;
		public TextView title2;
		public TextView title3;
		public ImageView img;
		public TextView pick;
		public TextView changeproduct;
	}
}
