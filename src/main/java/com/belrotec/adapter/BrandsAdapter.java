/*
 * Renders one content block per list item from a list of CMSEntity records, sorting them into four
 * groups by their numeric order modulo 4. The first entry of group 2 supplies the focus image.
 * Group 3 fills a product-image grid and group 0 fills a keyword grid. Each inflated row builds
 * its own two grid adapters and keeps them on its GridViews, so recycled rows reuse them.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;
import java.util.List;

public  class    BrandsAdapter extends ArrayAdapter<ArrayList<CMSEntity>> {

	/**
	 * Caches the inflated views of one row so a recycled row skips findViewById.
	 */
	class ViewHolder {
		protected TextView title;
		protected ImageView focusimg;  
		protected GridView stylegridView;   //九宫格
		protected GridView keywordgridView; //关键字
 
	}
	
	private Context context;   
	ViewHolder holder = null;  
	/**
	 * Rebuilt at the start of every getView, so they hold only the current item's groups;
	 * firstcmslist is filled but never read.
	 */
	private List<CMSEntity> firstcmslist;  
	private List<CMSEntity> secondcmslist;  
	private List<CMSEntity> thirdcmslist;  
	private List<CMSEntity> fourthcmslist;   
	private BrandsProductImageAdapter   productadapter; 
	private BrandsKeywordAdapter keywordadapter;
	
	public BrandsAdapter(Context context) { 
		super(context, 0);   
		this.context = context;  
	}
	
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
		List<CMSEntity> datas = getItem(position);  
		
		firstcmslist = new ArrayList<CMSEntity>();
		secondcmslist = new ArrayList<CMSEntity>();
		thirdcmslist = new ArrayList<CMSEntity>();
		fourthcmslist = new ArrayList<CMSEntity>();
		
		Integer order = 0;
		   
		for(CMSEntity cmsentity : datas)
		{    
			// The remainder picks the group: order "7" gives 3 (product grid) and "8" gives 0
			// (keyword grid). A negative order such as "-1" gives -1, matching no group, so it is
			// dropped; non-numeric text makes parseInt throw out of getView.
			order =  Integer.parseInt(cmsentity.getOrder()) % 4;
			if(order==1)
				firstcmslist.add(cmsentity);  
			else if(order==2)
				secondcmslist.add(cmsentity);  
			else if(order==3)
				thirdcmslist.add(cmsentity);   
			else if(order==0)
				fourthcmslist.add(cmsentity);    
			
		} 
		
		View rowView = null;   
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);     
		if (convertView == null) {   
			holder = new ViewHolder();  
			rowView = inflater.inflate(R.layout.brands_item, null); 
			holder.title = (TextView) rowView.findViewById(R.id.name); 
			holder.focusimg = (ImageView) rowView.findViewById(R.id.focusimg);  
			holder.focusimg.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View v) {   
	            }
	        }); 
			holder.stylegridView = (GridView) rowView.findViewById(R.id.stylegridView);  
			holder.keywordgridView = (GridView) rowView.findViewById(R.id.keywordgridView);
			
			// Each row keeps its own grid adapters; a recycled row takes them back from its grids.
			productadapter = new BrandsProductImageAdapter(context);
			holder.stylegridView.setAdapter(productadapter);    
			
			keywordadapter = new BrandsKeywordAdapter(context,"");
			holder.keywordgridView.setAdapter(keywordadapter);
			rowView.setTag(holder);   
		} else {   
			rowView = convertView; 
			holder = (ViewHolder) rowView.getTag();   
			// A recycled row carries its adapters on its own grids, so these fields are re-pointed
			// to that row's adapters before being filled.
			productadapter = (BrandsProductImageAdapter) holder.stylegridView.getAdapter();
			keywordadapter = (BrandsKeywordAdapter) holder.keywordgridView.getAdapter();
		}    
 
		// Only the first group-2 entry is used, and only when its image URL is non-empty; any
		// exception while loading is swallowed and the focus image keeps its old content.
		if(secondcmslist.size() > 0){ 
		 
			try{
				String imgurl = secondcmslist.get(0).getImage();
				if (imgurl != null && imgurl.length() > 0) 
				{ 
					UILApplication.mFinalBitmap.display(holder.focusimg, imgurl);
				} 
			}
			catch(Exception error){
				
			}
			 
		} 
		
		// The row's grids are emptied first, so they show only this item's entries.
		productadapter.clear();
		keywordadapter.clear();
		// Group 3 entries fill the image grid and group 0 entries fill the keyword grid, in the
		// order they appear in the item's list.
		for(CMSEntity cms : thirdcmslist)
		{  
			productadapter.add(cms);
		}	
		
		for(CMSEntity cms : fourthcmslist)
		{  
			keywordadapter.add(cms);
		}	
		 
		return rowView; 
	}
	 
	
}
