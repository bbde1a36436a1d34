/*
 * Binds an ArrayList of CMSEntity into cells with an image and two price labels, choosing which
 * prices to show from each item's data type. The list is held by reference, so changes the caller
 * makes show up after notifyDataSetChanged. Tapping the image opens NewSuitActivity for kits
 * (isKit "1") or NewProductDetailsActivity otherwise, passing the goto code as "productcode".
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import java.util.ArrayList;

public class Promotion_1_ProductAdapter  extends BaseAdapter{
	private Context context;
	private ArrayList<CMSEntity> cmslist;
	 
	ViewHolder holder =null;
	
	public Promotion_1_ProductAdapter(Context context,ArrayList<CMSEntity> cmslist) {
		super();
		this.context = context;
		this.cmslist = cmslist;
	}

	@Override
	public int getCount() {
		return cmslist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cmslist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	 
	public class ViewHolder {  
		protected TextView price;
		protected TextView mprice;

		protected ImageView focusimage;   
	} 
	
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);

		ViewHolder holder=null;
		
		if (convertView == null) {
			holder = new ViewHolder(); 
			convertView = inflater.inflate(R.layout.promotion_product_layout, null);
			  
			holder.focusimage = (ImageView)convertView.findViewById(R.id.item1);
			holder.mprice = (TextView)convertView.findViewById(R.id.mprice);
			holder.price = (TextView)convertView.findViewById(R.id.price);

			convertView.setTag(holder);// 为view设置标签
    
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出标签  
		}
		
		// With no data type, the mprice view shows the current price and the price view shows the
		// market price. The default case does the same for types other than 1–3.
		if(cmslist.get(position).getDataType() == null){
			holder.mprice.setText("￥ "+cmslist.get(position).getPrice());
			holder.price.setText("￥ "+cmslist.get(position).getMarketPrice());
		}else{
			int type = cmslist.get(position).getDataType();
			switch (type) {
			// Types 1, 2 and 3 all show the promotion price in the mprice view and the regular
			// price in the price view.
			case 1:  
				holder.mprice.setText("￥ "+cmslist.get(position).getPrmPrice());
				holder.price.setText("￥ "+cmslist.get(position).getPrice());
				break;
			case 2:
				holder.mprice.setText("￥ "+cmslist.get(position).getPrmPrice());
				holder.price.setText("￥ "+cmslist.get(position).getPrice());
				break;
			case 3: 
				holder.mprice.setText("￥ "+cmslist.get(position).getPrmPrice());
				holder.price.setText("￥ "+cmslist.get(position).getPrice());
				break;
			default: 
				holder.mprice.setText("￥ "+cmslist.get(position).getPrice());
				holder.price.setText("￥ "+cmslist.get(position).getMarketPrice());
				break;
			}
		}
		 
		
		
		
		// Copied into final locals so the click listener keeps this row's values even after the
		// cell is rebound.
		final String stylecode = cmslist.get(position).getGotoCode();
		final String iskit =cmslist.get(position).getIsKit();
		UILApplication.mFinalBitmap.display(holder.focusimage, cmslist.get(position).getImage());
		holder.focusimage.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) { 
				Intent intent = new Intent();
				intent.putExtra("productcode", stylecode);
				// Only the exact string "1" counts as a kit; null or any other value opens the
				// product details screen.
				if ("1".equals(iskit)) {
					intent.setClass(context, NewSuitActivity.class);
				} else {
					intent.setClass(context, NewProductDetailsActivity.class);
				}
				context.startActivity(intent);
			} 
		});
		
		return convertView;
	}
}
