/*
 * Shows one image per CMSEntity in a list. On tap it hands the item's goto type and goto code to
 * GoToActivity, which picks the destination. Items come from the ArrayAdapter's own list.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.GoToActivity;

/**
 * 商品活动模版listview  适配器
 *
 */
public class PromotionThreeAdapter extends ArrayAdapter<CMSEntity>{
	 private LayoutInflater inflater;
	 private String TAG = "IndexItemAdapter";
	 private GoToActivity go;

	public PromotionThreeAdapter(Context context,ListView lview) {
		// The resource id 0 is never used, because getView inflates its own layout.
		super(context,0);
		go = new GoToActivity(context);
	    inflater = LayoutInflater.from(context);
	}
	
	public class ViewHolder { 
		protected ImageView imge;  
	}
	ViewHolder holder =null;
	 
	public View getView(int position, View convertView, ViewGroup parent) {
		final CMSEntity item = getItem(position);
        if (convertView == null) { 
        	holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.promotion_3_listview_item, null);
            holder.imge = (ImageView)convertView.findViewById(R.id.productImg);
            convertView.setTag(holder);//绑定ViewHolder对象  
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
		String type=item.getGotoType();
		String topicid=item.getGotoCode();
		// type and topicid are captured on each bind, so a recycled row navigates for the item it
		// currently shows.
		holder.imge.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) { 
				go.goTo(type, topicid,""); 
			}
			
		});
 
		String imgurl=item.getImage();
		
		// With a null or empty URL nothing is loaded, and the view keeps whatever image it had;
		// otherwise the URL is also stored as the view's tag.
		if( imgurl != null && imgurl.length() > 0 ){
			holder.imge.setTag(imgurl);
			UILApplication.mFinalBitmap.display(holder.imge, imgurl);
		}
		
        return convertView; 
	}
}
