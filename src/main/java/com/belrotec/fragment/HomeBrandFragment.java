/*
 * Shows a brand home page built from a CMS service: a swipeable focus-image gallery with position
 * dots, up to four hot brands that can be reshuffled, an ad grid, a keyword row and a product grid
 * for the chosen keyword. onCreateView wires the views and listeners, then calls loadData, which
 * runs downloadCmsTask. Its background step posts cmsid to the service and stores the parsed
 * HomeBrandAnalysis in cmsData, and onPostExecute fills every adapter from it. RandomHotBrand and
 * changeProductKey read cmsData again on later taps and return early while it is null. Failures
 * raise a Handler message that opens a dialog whose retry button calls loadData again.
 */
package com.belrotec.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.adapter.FirstFragmentFocusImgAdapter;
import com.belrotec.adapter.ImageNineGridTempleteAdapter;
import com.belrotec.adapter.ProductTempleteAdapter;
import com.belrotec.adapter.TextLineTempleteAdapter;
import com.belrotec.android.bll.HomeBrandAnalysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.ui.ViewPagerGallery;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.ImageHelper;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class HomeBrandFragment extends Fragment {
	
 private PullToRefreshScrollView pulltorefresh;	
 private ScrollView scro;	
	
  private ViewPagerGallery gallery;//焦点图
  private FirstFragmentFocusImgAdapter focusimgAdapter;//焦点图片适配器
  /**
   * Set from the focus list on each successful load; drawPoint is given this count and the dots
   * are drawn only when it is above 1.
   */
  private int focusimage=0;//焦点图数量，大于1时显示焦点图标识
  private GridView home_hotbrandlist;//热门品牌
  private ImageView home_brand_forchange;//换一批热门品牌
  private GridView home_brand_adlist;//分类广告
  private GridView home_brand_keywordlist;//关键字序列
  private GridView home_brand_productlist;//商品样例列表
  private ImageView topSelectorImage;  //焦点图标识
  private Context context;//全局context
  private HomeBrandAnalysis cmsData;//cms记录
  /**
   * Replaced by the first keyword of the first successful load (see isfirstload), then by each
   * keyword the user taps.
   */
  private String product_key_index="全部";//标记现在显示哪个关键字的商品列表
  /**
   * Stays true after the first load, so a later refresh keeps the keyword the user last picked
   * instead of jumping back to the first one.
   */
  private boolean isfirstload=false;
  public int cmsid;
  private ImageView btn_toTop,btn_toshare;

  private ImageNineGridTempleteAdapter hotImageadapter,adImageadapter;
  private TextLineTempleteAdapter keywordlistadapter;
  private ProductTempleteAdapter productadapter; 
  public ViewPager mpager;
  /**
   * cmsid and mpager are assigned straight to the new instance's fields rather than placed in the
   * arguments Bundle; the pager is later handed to the gallery.
   */
  public static HomeBrandFragment getInstance(int cmsid,ViewPager mpager){
	  HomeBrandFragment hbf=new HomeBrandFragment();
	  hbf.cmsid=cmsid;
	  hbf.mpager=mpager;
	  return hbf;
  }
  private GoToActivity go;
  @Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	  	
	  	if(inflater==null)
	  		inflater = LayoutInflater.from(this.getActivity());
	  	View view=null;
	  	// Inflated with a null root, and the lines below detach the view from any parent before it
	  	// is returned.
	  	view=inflater.inflate(R.layout.home_brand, null);
	  	if(view!=null){
	            ViewGroup parent = (ViewGroup) view.getParent();
	            if (parent != null) {
	                parent.removeView(view);
	            }
	    }
	  	
	  	if("".equals(this.cmsid)){
	  		return view;
	  	}
	  	
	  	
	  	// Fills the DisplayMetrics returned by Tools.getScreenResolution with the current
	  	// display's metrics, which the button widths below then read.
	  	getActivity().getWindowManager().getDefaultDisplay().getMetrics(Tools.getScreenResolution(view.getContext()));
	  	
		go=new GoToActivity(this.getActivity());
		
		btn_toTop=(ImageView)view.findViewById(R.id.btn_toTop);
		btn_toshare=(ImageView)view.findViewById(R.id.btn_toshare);
		// Each floating button is an eighth of the screen width, for example 1080 / 8 = 135
		// pixels.
		btn_toTop.getLayoutParams().width=Tools.getScreenResolution(view.getContext()).widthPixels/8;
		btn_toshare.getLayoutParams().width=Tools.getScreenResolution(view.getContext()).widthPixels/8;
		btn_toTop.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Scrolls back to the top and hides both floating buttons at once, since the touch
				// listener only re-shows them on the next touch past the threshold.
				scro.fullScroll(ScrollView.FOCUS_UP); 
				btn_toTop.setVisibility(View.INVISIBLE);
				btn_toshare.setVisibility(View.INVISIBLE);
			}
		});
		
		btn_toshare.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				String url=null;
				// Picks the share link by the CMS page id; an id not listed leaves url null, and
				// that value is still joined into the share title.
				switch (cmsid) {
					case 781:
						url = "http://t.shop.example/xiebao";
						break;
					case 727:
						url = "http://t.shop.example/nvzhuang";
						break;
					case 780:
						url = "http://t.shop.example/nanzhuang";
						break;
					case 782:
						url = "http://t.shop.example/meizhuang";
						break;
					case 768:
						url = "http://t.shop.example/neiyi";
						break;
					default:
						break;
					}
				String	title="分享：示例商城  "+url+"-手机示例商城";
				Tools.copyImage2DataAndShare(title, "index_welcome",
						Tools.createImagePath("logo.jpg"), getActivity(), "999");
			}
		});
		// Integer arithmetic gives 19125 / 100 = 191, about 75 percent opacity on the 0 to 255
		// scale.
		btn_toTop.setAlpha(75*255/100);
		btn_toshare.setAlpha(75*255/100);
		
		pulltorefresh= (PullToRefreshScrollView)view.findViewById(R.id.home_pull_scrollview);
		pulltorefresh.getLoadingLayoutProxy().setPullLabel("下拉刷新…");
		pulltorefresh.getLoadingLayoutProxy().setRefreshingLabel("正在载入…");
		pulltorefresh.getLoadingLayoutProxy().setReleaseLabel("放开以刷新…");
		pulltorefresh.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));
		
		// Only a pull from the top starts a refresh, and the refresh runs through the same
		// loadData call used on first display.
		pulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Set a listener to be invoked when the list should be refreshed.
		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// loadData only starts the task; the refresh indicator is closed in onPostExecute
				// when the data arrives.
					loadData();
					
				}
		});
	
		// The inner ScrollView is what actually scrolls, so the touch listener and the
		// scroll-to-top button act on it and not on the pull-to-refresh wrapper.
		scro=pulltorefresh.getRefreshableView();
		
		scro.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				// The buttons show once the scroll offset passes 1500: at 1600, 1600 - 200 = 1400
				// > 1300 shows them; at 1400, 1200 does not.
				int scrollY=v.getScrollY();
				if(scrollY-200>1300){
					btn_toTop.setVisibility(View.VISIBLE);
					btn_toshare.setVisibility(View.VISIBLE);
				}else{
					btn_toTop.setVisibility(View.INVISIBLE);
					btn_toshare.setVisibility(View.INVISIBLE);
				}
				
				// Returning false lets the ScrollView still handle the touch and scroll normally.
				return false;
			}
		});

		topSelectorImage=(ImageView)view.findViewById(R.id.selector_imageview);
		
		
		gallery=(ViewPagerGallery)view.findViewById(R.id.focusimggallery);
		// Created empty here and filled in onPostExecute, so a gallery tap is only meaningful once
		// data has loaded.
		focusimgAdapter = new FirstFragmentFocusImgAdapter(getActivity(),R.layout.home_brand);
		gallery.setmPager(mpager);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View v, int target,
					long index) {
				FirstFragmentFocusImgAdapter adapter = (FirstFragmentFocusImgAdapter) view
						.getAdapter();
				// Positions past the item count wrap back onto the list: with 3 focus items a
				// click at position 7 opens item 7 % 3 = 1.
				CMSEntity cms = adapter.getItem(target
						% adapter.getItemCount());
				go.goTo(cms.getGotoType(),
						cms.getGotoCode(), "");
			}
		});
		
		home_hotbrandlist=(GridView)view.findViewById(R.id.home_brand_hotlist);
		home_brand_forchange=(ImageView)view.findViewById(R.id.home_brand_forchange);
		home_brand_forchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RandomHotBrand();
			}
		});
		
		home_brand_adlist=(GridView)view.findViewById(R.id.home_brand_adlist);
		home_brand_keywordlist=(GridView)view.findViewById(R.id.home_brand_keywordlist);
		
		home_brand_keywordlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			   public void onItemClick(AdapterView<?> arg0, View view, int index,
						long id) {
				 // Updates the selected keyword before changeProductKey runs, because that method
				 // reads product_key_index to choose the product list.
				 product_key_index=(String) arg0.getItemAtPosition(index);
				 changeProductKey();
				 // Clears the underline on the keyword at the old index, then stores the new index
				 // and draws the underline there; the order matters because the same index field
				 // names both cells.
				 ImageView iv_index=(ImageView)arg0.getChildAt(keywordlistadapter.index).findViewById(R.id.text_ninegrid_templete_I);
				 iv_index.setImageDrawable(null);
				 
				 keywordlistadapter.index=index;
				 iv_index=(ImageView)arg0.getChildAt(keywordlistadapter.index).findViewById(R.id.text_ninegrid_templete_I);
				 iv_index.setImageResource(R.drawable.bold_line_00);
			 }
		});
			
		home_brand_productlist=(GridView)view.findViewById(R.id.home_brand_productlist);
		
		
		context=view.getContext();
		
		loadData();
	  	
	  	return view;
  	}
  
  /**
   * Builds a fresh hot-brand adapter from a random pick of cmsData's brand list; it does nothing
   * if cmsData or its brand list is null or empty.
   */
  private void RandomHotBrand(){
	  
	  if(cmsData==null)
		  return;
	  if(cmsData.getBrandlist()==null)
		  return;
	  if(cmsData.getBrandlist().size()==0)
		  return;
	  
	  ArrayList<CMSEntity> randomdatalist=new ArrayList<CMSEntity>();
		ArrayList<String> imagestring=new ArrayList<String>();
		ArrayList<String> allimages=new ArrayList<String>();
		// Collects each distinct image once so the loop below knows how many different brands it
		// can draw.
		for(CMSEntity b:cmsData.getBrandlist()){
			if(!allimages.contains(b.getImage())){
				allimages.add(b.getImage());
			}
		}
		// Picks up to four distinct brands, judged by image rather than object identity. With
		// fewer than four distinct images the loop stops once every distinct image is taken.
		while(true){
			if(randomdatalist.size()==4){
				break;
			}
			if(allimages.size()<4){
				if(allimages.size()==randomdatalist.size()){
					break;
				}
			}
			// Draws a random index over the whole brand list, duplicates included; a brand whose
			// image was already picked is skipped and the loop draws again. Example: ten brands
			// sharing three images stop at three picks.
			int rand=(int) (Math.random()*cmsData.getBrandlist().size());
			CMSEntity ent=cmsData.getBrandlist().get(rand);
			if(imagestring.contains(ent.getImage())){
				continue;
			}else{
				randomdatalist.add(ent);
				imagestring.add(ent.getImage());
			}
		}
		
		hotImageadapter = new ImageNineGridTempleteAdapter(getActivity(),R.id.home_brand_hotlist,randomdatalist);
		RelativeLayout.LayoutParams layout;
		layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			DensityUtil.heightrate2(getActivity(), 140, 140, 640));
		home_hotbrandlist.setLayoutParams(layout);
		
		// Setting the adapter through a posted Runnable runs it on a later pass of the main
		// message loop, after the new height has been applied.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				home_hotbrandlist.setAdapter(hotImageadapter);
			}
		});
	  
  }

  
  /**
   * Holds the last started task so loadData can tell whether a download is still running.
   */
  downloadCmsTask cmsTask;
  
  public void loadData(){

	  // Starts a new download only when none exists or the last one has finished; a pull during a
	  // running download waits for that task's onPostExecute to end the refresh.
	  if(null==cmsTask||cmsTask.getStatus()==AsyncTask.Status.FINISHED){

		  cmsTask=new downloadCmsTask();
		  cmsTask.execute();
	
	  }

  }
  
  /**
   * Message code shared by the background task and onPostExecute to request the no-network dialog.
   */
  private final int ISNOTNET = 9999;

  /**
   * Both the background task and onPostExecute use what ISNOTNET to show the no-network
   * dialog with a retry button.
   */
  @SuppressLint("HandlerLeak")
private Handler handler = new Handler(){
      // Created as a field, so it belongs to the thread that builds the fragment; messages sent
      // from doInBackground are therefore handled there, where showing a dialog is allowed.
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          if(msg.what==ISNOTNET){
          	alertDialog(getString(R.string.errorTitle), getString(R.string.nonetwork));
          }
      }
  };
  
  class downloadCmsTask extends AsyncTask<Void, HomeBrandAnalysis, HomeBrandAnalysis>
  {	
	  @Override
	  protected HomeBrandAnalysis doInBackground(Void... params) {
		  
		  // With no network it asks for the dialog and returns null, so onPostExecute takes its
		  // null branch.
		  if(!Tools.isAccessNetwork(getActivity())){
        	handler.sendMessage(handler.obtainMessage(ISNOTNET));
            return null ;
          }

          if (Tools.isAccessNetwork(getActivity())) { 
        	  
              Map<String, String> dataMap=new HashMap<String, String>();
              // Sends the page id as a string together with the fixed list of product fields the
              // service should return.
              dataMap.put("cmsid", ""+cmsid);
              dataMap.put("productfields", "StyleCode,StyleName,PicUrl,StylePicPath,MarketPrice,IsKit,StyleName,StyleCode,SalePrice");
              
              JSONObject result =AccessServer.postapi7(
	  					getActivity(), 
	  					"http://api7.shop.example/Service/Invoke/",
	  					dataMap,
	  					getActivity().getString(R.string.cmsapiuser),
	  					getActivity().getString(R.string.cmsapipwd),
	  					getActivity().getString(R.string.cmsapikey),
	  					"GetShortCmsData");
              if(result!=null){
            	  HomeBrandAnalysis analysis=new HomeBrandAnalysis();
            	  analysis.parse(result);
            	  // The parsed result is stored in cmsData and returned only when getResult() is
            	  // the string "false"; any other value requests the no-network dialog and the
            	  // method falls through to return null.
            	  if(analysis.getResult().equals("false")){
            		  cmsData=analysis;
            		  return analysis;
            	  }else{
            		  handler.sendMessage(handler.obtainMessage(ISNOTNET));
            	  }
              }
   
          }
 	return null ;
  }
	  
	  @Override
	  protected void onPostExecute(HomeBrandAnalysis cmsResultInfo) {
		  // Ends the pull-to-refresh animation before anything else, whether or not the load
		  // succeeded.
		  pulltorefresh.onRefreshComplete();
		  
		  if(cmsResultInfo!=null){
			  
				// Clears the old focus items and count first so a refresh replaces the gallery
				// instead of appending to it.
				focusimgAdapter.clear();
		        focusimage=0;
				
				if(cmsResultInfo.getFocuslist()!=null){
		  			for(CMSEntity ent:cmsResultInfo.getFocuslist()){
		  				focusimgAdapter.add(ent);
		  			}
		  			focusimage+=cmsResultInfo.getFocuslist().size();
		  		}
				
				try{
	              if(focusimage>1)
	              {
	                  // Draws the dot strip with the first dot marked, matching the gallery's
	                  // starting item; a NullPointerException here is caught and ignored.
	                  topSelectorImage.setImageBitmap(ImageHelper.drawPoint(focusimage, 0,getActivity()));

	              }
	            }catch (java.lang.NullPointerException e) {
	            }
				Handler handler = new Handler();
				handler.post(new Runnable() {
					public void run() {
						gallery.setAdapter(focusimgAdapter);
						if(focusimage>1){
				        	gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				  				
				  				@Override
				  				public void onItemSelected(AdapterView<?> view, View v, int index,
				  						long arg3) {
				  					
				  					try{
				  				      FirstFragmentFocusImgAdapter adapter=(FirstFragmentFocusImgAdapter)view.getAdapter();
				  				      int count=adapter.getItemCount();
				  				      if(count==0){
				  				          return;
				  				      }
				  				      // Marks the dot for the selected item, wrapping the position
				  				      // by the item count; an empty adapter returns before the
				  				      // modulo so no division by zero happens.
				  				      topSelectorImage.setImageBitmap(ImageHelper.drawPoint(focusimage, index%count,getActivity()));
				
				  				    }catch (java.lang.NullPointerException e) {
				  				    }
				  					
					  			}
				
					  			@Override
					  			public void onNothingSelected(AdapterView<?> arg0) {
					  				
					  			}
				  		    });
				        }
					}
				});

		  		// Runs after cmsData was set in doInBackground, so the hot brands are re-drawn
		  		// from the newly loaded list.
		  		RandomHotBrand();
		
		  		adImageadapter = new ImageNineGridTempleteAdapter(getActivity(),R.id.home_brand_adlist,cmsResultInfo.getAdlist());
		  		RelativeLayout.LayoutParams layout;
			  	layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.heightrate2(getActivity(), 295,297, 640)*2+50);
		
		  		home_brand_adlist.setLayoutParams(layout);
		
				Handler handler1 = new Handler();
				handler1.post(new Runnable() {
					public void run() {
						home_brand_adlist.setAdapter(adImageadapter);
					}
				});
				
				keywordlistadapter=new TextLineTempleteAdapter(getActivity(), 0);
				
				if(cmsResultInfo.getKeylist()!=null){
					for(String str:cmsResultInfo.getKeylist()){
						// Only the first keyword of the first successful load becomes the default
						// selection.
						if(!isfirstload){
							product_key_index=str;
							isfirstload=true;
						}
						keywordlistadapter.add(str);
					}
				}
				
				int height1 = 60;
				if(DensityUtil.getWidth(HomeBrandFragment.this.getActivity())==1080 ) {
					height1=DensityUtil.pxHeightRate(getActivity(), 65, 1280);
				} 

		        RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height1);
		        Handler handler2 = new Handler();
				handler2.post(new Runnable() {
					public void run() {
						home_brand_keywordlist.setAdapter(keywordlistadapter);
					}
				});
				
				// Fills the product grid for the current keyword from the cmsData just loaded.
				changeProductKey();
		  }else{
			  handler.sendMessage(handler.obtainMessage(ISNOTNET));
			  
		  }
		
	  }
  }
  
  
  /**
   * Replaces the product grid's adapter with the products stored under product_key_index; if
   * cmsData, its map or that key is missing, the grid keeps its current adapter.
   */
  private void changeProductKey(){
	  if(cmsData==null)
		  return;
	  if(cmsData.getK_productlist()==null)
		  return;
	  productadapter=new ProductTempleteAdapter(getActivity(), 0); 
	  int count=100;
	  if(cmsData.getK_productlist().containsKey(product_key_index)){
		  // Caps the grid at the first 100 products; shorter lists are added whole and count
		  // becomes their size.
		  if(cmsData.getK_productlist().get(product_key_index).size()>100){
			  for(int i=0;i<count;i++){
				  productadapter.add(cmsData.getK_productlist().get(product_key_index).get(i));
			  }
		  }else{
			  for(CMSEntity ent:cmsData.getK_productlist().get(product_key_index)){
				  productadapter.add(ent);
			  }
			  count= cmsData.getK_productlist().get(product_key_index).size();
		  }
		  // Rows needed for two columns, for example 7 products give 4 rows.
		  int count1=getMaxHeight(count, 2);
		  RelativeLayout.LayoutParams layout;
		  
		  layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			(int) ((count1+1.2F)*DensityUtil.heightrate2(getActivity(), 295,398, 640)));
		  layout.height+=1000;
		  
		  Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					home_brand_productlist.setAdapter(productadapter);
					// Runs after setAdapter in the same Runnable, because the height is measured
					// from the adapter just attached.
					setListViewHeightBasedOnChildren(home_brand_productlist);
					productadapter.notifyDataSetChanged();
				}
			});
	  }
  }
  
  /**
   * Sets a two-column grid's height from its first item: every second position adds one row of
   * that item's height, then 0.8 of a row is added. Example: 7 items of 300 pixels give rows at 0,
   * 2, 4 and 6, so 1200 + 240 = 1440.
   */
  public static void setListViewHeightBasedOnChildren(GridView listView) {
	    // 获取ListView对应的Adapter
	    ListAdapter listAdapter = listView.getAdapter();
	    // A grid with no adapter keeps its layout unchanged.
	    if (listAdapter == null) {
	        return;
	    }
	 
	    int totalHeight = 0;
	    int itemHeight=0;
	    for (int i = 0;i<listAdapter.getCount();i=i+2) { // listAdapter.getCount()返回数据项的数目
	        View listItem = listAdapter.getView(i, null, listView);
	        // Measuring with 0, 0 means unspecified in both directions, so the item reports its
	        // natural size.
	        listItem.measure(0,0);
	        if(i==0){
	        	itemHeight=listItem.getMeasuredHeight(); 
	        }
	        totalHeight+=itemHeight;// 每两项一行，按第一项高度累计总高度
	    }
	 
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height = (int) (totalHeight + itemHeight*0.8);
	    // params.height最后得到整个ListView完整显示需要的高度
	    
	    ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); 
	    listView.setLayoutParams(params);

	}
  
  private void alertDialog(String str, String msg) {
		
		// Uses the context saved in onCreateView, so this must not run before that method has set
		// it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(str);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setPositiveButton(getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int id) {
						
						// Retry simply calls loadData, which starts a new download unless one is
						// still running.
						loadData() ;//refresh
					}
				});
		
		alertDialogBuilder.setNeutralButton(getString(R.string.know),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int id) {
					}
				});
		alertDialogBuilder.show();
	
	  }
  
  //计算行数
public int getMaxHeight(int count,int columns){
	if(count%columns==0)
		return count/columns;
	else
		return count/columns+1;
}
  
@Override
public void onPause() {
	super.onPause();
}

@Override
public void onStop() {
	super.onStop();
}
  
  
}
