/*
 * Fills one brand page from a list of CMS entries. setData sorts each entry into a bucket by its
 * order value modulo 4. Bucket 1 supplies the header image and site id, and bucket 2 supplies the
 * focus image and its tap target. Bucket 0 feeds the product grid, and bucket 3 feeds the keyword
 * grid. The keyword grid's height is then resized from its item count.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.BrandsKeywordAdapter;
import com.belrotec.adapter.BrandsProductImageAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.GoToActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerItemView extends FrameLayout {
	
	/**
	 * order holds only the bucket of the last entry that setData processed.
	 */
	private Integer order = 0;
	private HashMap<Integer, ArrayList<CMSEntity>> map = new HashMap<Integer, ArrayList<CMSEntity>>();
	private BrandsProductImageAdapter productadapter;
	private BrandsKeywordAdapter keywordadapter;
	protected ImageView focusimg,topimgtitle;
	protected TextView title;
	private Context context;
	protected MyGridView stylegridView;
	protected GridView keywordgridView;
	private float density;
	private GoToActivity go;
	
	private List<CMSEntity> firstcmslist;
	private List<CMSEntity> secondcmslist;
	private List<CMSEntity> thirdcmslist;
	private List<CMSEntity> fourthcmslist;
	
	public ViewPagerItemView(Context context,float density) {
		super(context);
		this.context = context;
		this.density = density;
		
		order = 0;
		firstcmslist = new ArrayList<CMSEntity>();
		secondcmslist = new ArrayList<CMSEntity>();
		thirdcmslist = new ArrayList<CMSEntity>();
		fourthcmslist = new ArrayList<CMSEntity>();
		go = new GoToActivity(context);

		setupViews();
	}
	
	/**
	 * This constructor leaves the four lists, go and context unset. setData therefore relies on
	 * the (Context, float) constructor.
	 */
	public ViewPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}
	
	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.brands_item, null);
		topimgtitle = (ImageView) view.findViewById(R.id.topimgtitle);
		focusimg = (ImageView) view.findViewById(R.id.focusimg);
		stylegridView = (MyGridView) view.findViewById(R.id.stylegridView);
		keywordgridView = (GridView) view.findViewById(R.id.keywordgridView);

		addView(view);
	}
	
	public void setData(ArrayList<CMSEntity> list){
		
		
		// The lists are never cleared, so a second setData call adds to the earlier entries.
		for(CMSEntity cmsentity : list){
			// parseInt throws on a non-numeric order. For example, order 7 gives 3 and goes to the
			// keyword list, while order 8 gives 0 and goes to the product list. A negative order
			// gives a negative remainder, and such an entry matches no branch.
			order = Integer.parseInt(cmsentity.getOrder()) % 4;
			if(order == 1){
				firstcmslist.add(cmsentity);
			}else if(order == 2){
				secondcmslist.add(cmsentity);
			}else if(order == 3){
				fourthcmslist.add(cmsentity);
			}else if(order == 0){
				thirdcmslist.add(cmsentity);
			}
		}
		
		String siteid = "";
		String image = null;
		// Only the first bucket-1 entry is used. siteid stays "" when that bucket is empty, and
		// that value is then passed to the keyword adapter.
		if (firstcmslist.size() > 0) {
			try {
				image = firstcmslist.get(0).getImage();
				if (image!= null && image.length() > 0) {
					UILApplication.mFinalBitmap.display(topimgtitle, image);
				} 
			} catch (Exception e) {
				
			}
			siteid = firstcmslist.get(0).getSiteid();
		}
		
		if (secondcmslist.size() > 0) {
			// These values are final so the click listener below can capture them. A tap on the
			// focus image navigates with the first bucket-2 entry's goto type and code.
			final String type = secondcmslist.get(0).getGotoType();
			final String code = secondcmslist.get(0).getGotoCode();
			focusimg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					go.goTo(type, code,"");
				}
			});
			
			// Any failure while loading the image is swallowed, leaving the image view as it was.
			try {
				image = secondcmslist.get(0).getImage();
				if (image != null && image.length() > 0) {
					UILApplication.mFinalBitmap.display(focusimg, image);
				} 
			} catch (Exception e) {
				
			}
		}
		
		// New adapters are built on every call and replace any previous ones on the grids.
		productadapter = new BrandsProductImageAdapter(context);
		keywordadapter = new BrandsKeywordAdapter(context,siteid);
		
		for(CMSEntity thirdcms : thirdcmslist){
			productadapter.add(thirdcms);
		}
		for(CMSEntity fourthcms : fourthcmslist){
			keywordadapter.add(fourthcms);
		}
		
		stylegridView.setAdapter(productadapter);
		keywordgridView.setAdapter(keywordadapter);
		
		// The cast requires the keyword grid's parent in brands_item to be a RelativeLayout. With
		// 4 or fewer keywords the layout height is kept. With 5 to 8 keywords the height becomes
		// 87*density; density 2.0 gives 174 px.
		if(fourthcmslist.size() > 4){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keywordgridView.getLayoutParams();
			params.height = (int)(87*density);// 设置当前控件布局的高度
			keywordgridView.setLayoutParams(params);// 将设置好的布局参数应用到控件中
		}
		
		if(fourthcmslist.size() > 4 && fourthcmslist.size() < 9){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keywordgridView.getLayoutParams();
			params.height = (int)(87*density);// 设置当前控件布局的高度
			keywordgridView.setLayoutParams(params);// 将设置好的布局参数应用到控件中
		}else if(fourthcmslist.size() > 8){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keywordgridView.getLayoutParams();
			params.height = (int)(129*density);
			keywordgridView.setLayoutParams(params);
		}
	}
	

	public void recycle() {

	}

	public void reload() {
		System.out.println("------------------------------------------");
		this.post(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
}
