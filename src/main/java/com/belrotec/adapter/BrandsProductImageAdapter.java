/*
 * Renders one grid cell per CMSEntity: a product image with a yen-prefixed price. Tapping the
 * image opens a product screen, choosing the suit screen when IsKit is "1" and the product-details
 * screen otherwise. Views are inflated once and reused through the ViewHolder tag.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

public  class    BrandsProductImageAdapter  extends ArrayAdapter<CMSEntity> {

	public class ViewHolder {
		protected ImageView imge;
		protected TextView price;  
	}  
	private Context context;  
	ViewHolder holder = null;   
 
	public BrandsProductImageAdapter(Context context) {    
		super(context, 0);   
		this.context = context;
	} 

	@Override
	public View getView(int position, final View convertView, ViewGroup parent) {
		CMSEntity cmsentity = getItem(position);
		View rowView = null; 
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);    
		if (convertView == null) { 
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.brands_ninegrid, null);
			holder.price = (TextView)rowView.findViewById(R.id.price);
			holder.imge = (ImageView) rowView.findViewById(R.id.productImg);
			rowView.setTag(holder);   
		} else {   
			rowView = convertView;   
			holder = (ViewHolder) rowView.getTag();
		}    
		// Copied into finals so the click listener built for this bind keeps this entity's code
		// and kit flag, even after the view is recycled.
		final  String stylecode = cmsentity.getGotoCode();
		final String iskit =cmsentity.getIsKit();

		holder.imge.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The chosen activity receives the GotoCode under the "productcode" extra.
				Intent intent=new Intent();
				intent.putExtra("productcode", stylecode);
				//防止是套装
				if(iskit.equals("1")){
					intent.setClass(context, NewSuitActivity.class);  
				}else{
					intent.setClass(context, NewProductDetailsActivity.class);  
				}
				context.startActivity(intent);  
			}
		}); 
		
		// Any exception while setting the price or image is swallowed, and the row is still
		// returned.
		try{
			String imgurl = cmsentity.getImage();
			// The price is set before the image URL is checked, so a cell with no image still
			// shows its price.
			holder.price.setText("￥" + cmsentity.getPrice()); 
	
			if (imgurl != null && imgurl.length() > 0) 
			{
				UILApplication.mFinalBitmap.display(holder.imge, imgurl);
			} 
		
		}
		catch(Exception error){
			
		}
		 
		
		return rowView; 
	}

}
