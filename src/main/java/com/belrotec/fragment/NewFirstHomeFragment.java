/*
 * Builds a scrolling home screen inside a fragment. Pull-to-refresh and the retry button both call
 * loadData, which starts background tasks for the CMS content, a waterfall list, recommendations
 * and extra layouts. CMS content is drawn by a Handler that runs as a chain of numbered stages, 1
 * through 6; each stage posts its work to the main looper and then sends the next number, so the
 * carousel, activity and promotion slots, section titles, banners, picture grids and text grids
 * fill in that order, and stage 6 ends with Tools.ablishDialog. Every stage reads the shared
 * cmsanalysis object and sizes its views as fixed fractions of the screen width in dm, such as
 * widthPixels * 300 / 640. Click handlers keep either a CMSEntity or an index into a cmsanalysis
 * list and pass its goto type and code to GoToActivity. The top carousel pads its page list with a
 * wrap copy at each end and jumps across them when a swipe settles, so it appears to loop.
 */
package com.belrotec.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belrotec.R;
import com.belrotec.adapter.FashionInfoAdapter;
import com.belrotec.adapter.RecommendAdapter;
import com.belrotec.adapter.TextNineGridTempleteAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.FirstFragmentWaterFallAnalysis;
import com.belrotec.android.bll.FirstHomeLayout1Analysis;
import com.belrotec.android.bll.NewHomeAnalysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.android.entity.ProductDetail.RecommendEntity;
import com.belrotec.ui.FirstFragmentTopImagesIndicatorView;
import com.belrotec.ui.HorizontalListView;
import com.belrotec.ui.ImageViewPager;
import com.belrotec.ui.WaterFallAndPullFreshScrollView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.SimpleDisplayer;

import org.json.JSONObject;

/**
 * 首页
 */
@Deprecated
public class NewFirstHomeFragment extends Fragment{
	/**
	 * Outer pager that contains this fragment. It is set through getInstance before the view
	 * exists, and stage 1 later hands it to the carousel pager through setParentView.
	 */
	private ViewPager mPager;
	/**
	 * Root view inflated in onCreateView. Every handler stage looks up its containers through it
	 * and uses its context for new ImageViews, so it must be set before any stage runs.
	 */
	private View view;
	/**
	 * Pull-to-refresh wrapper around the page's ScrollView. Its refresh listener calls loadData,
	 * and downloadNewCmsTask calls onRefreshComplete on it to stop the indicator.
	 */
	private WaterFallAndPullFreshScrollView pulltorefresh;
	
	/**
	 * The four promotion slots filled by setPromoteView in stage 2. Each slot must hold an
	 * ImageView and a TextView as its first two children.
	 */
	private LinearLayout promote1,promote2,promote3,promote4;
	/**
	 * setActivities shows or hides layout1 and layout2 according to each entry's isShow flag.
	 * image1 to image3 hold the activity pictures.
	 */
	private LinearLayout layout1,layout2;
	private ImageView image1,image2,image3;
	
	private LinearLayout firsthome_layout1;
	
	private TextView fashion_info_title;//时尚资讯标题
	private HorizontalListView fashion_info_list;
	
	private TextView USShop_title;
	private ImageView USSHOP_picture1;//美国代购标题图片
	
	private TextView weekBigbrand_name;  //本周大牌名称
	private	TextView hotCategary_name;//当季热卖名称
	private TextView brandShop_name; //品牌街名称
	private TextView weekNew_name; //周上新名称
	
	private ImageView weekBigbrand_image; //本周大牌图片
	private ImageView brandShop_image; //品牌街图片
	private ImageView weekNew_image; //周上新图片
	
	private ImageView hotCategary_image1;//当季热卖图片1
	private ImageView hotCategary_image2;//当季热卖图片2
	private ImageView hotCategary_image3;//当季热卖图片3
	private ImageView hotCategary_image4;//当季热卖图片4
	private ImageView hotCategary_image5;//当季热卖图片5
	
	private TextView h_brand_title2;//品牌街图标题2
	private ImageView h_brand_picture2;//品牌街标题图片2
	
	private ImageView h_b_Linear_picture1;//品牌街图片列表
	private ImageView h_b_Linear_picture2;
	private ImageView h_b_Linear_picture3;
	
	private GridView h_brand_contextlist2;//品牌街文字列表2
	private TextNineGridTempleteAdapter textNineGridTempleteAdapter2;
	
	private TextView h_brand_title3;//品牌街图标题3
	private ImageView h_brand_picture3;//品牌街标题图片3
	private GridView h_brand_contextlist3;//品牌街文字列表3
	private TextNineGridTempleteAdapter textNineGridTempleteAdapter3;
	
	private TextView h_brand_title4;//品牌街图标题4
	private ImageView h_brand_picture4;//品牌街标题图片4
	private GridView h_brand_contextlist4;//品牌街文字列表4
	private TextNineGridTempleteAdapter textNineGridTempleteAdapter4;
	
	
	private TextView h_brand_title5;//品牌街图标题5
	private ImageView h_brand_picture5;//品牌街标题图片5
	
	private TextView h_brand_title6;//品牌街图标题6
	private ImageView h_brand_picture6;//品牌街标题图片6
	
	
	/**
	 * Holds the carousel pages. For n focus items it has n + 2 views: a copy of the last item at
	 * index 0, a copy of the first at index n + 1, and the real items in between. ViewPagerAdapter
	 * serves its pages straight from this list.
	 */
	private ArrayList<ImageView> top_image = new ArrayList<ImageView>(); //顶部轮播图片
	
	private FrameLayout top_imageLayout;
	private FirstFragmentTopImagesIndicatorView iv;
	private ImageViewPager mTopViewPager;
	/**
	 * Counts bitmaps finished by MySimpleDisplayer since stage 1 last reset it to 0. The third
	 * completed load starts the carousel's run.
	 */
	public int toploaded;
	/**
	 * Screen metrics, filled at the start of onCreateView. Almost every size below is a fraction
	 * of dm.widthPixels, so the metrics must be filled before any stage computes a layout.
	 */
	private DisplayMetrics dm;
	
	private ImageView btn_toTop,btn_toshare;
	private ScrollView scro;
	private GridView recommendView;
	
	/**
	 * Shared bitmap loader taken from UILApplication.mFinalBitmap. display(view, url) loads an
	 * image into a view; the four-argument form also passes UILApplication.DefaultImageBg for both
	 * extra arguments.
	 */
	private FinalBitmap fb;
	
	/**
	 * Parsed CMS content that every handler stage and the click classes read. It is created with
	 * the fragment, and no code here reassigns it.
	 */
	private NewHomeAnalysis cmsanalysis = new NewHomeAnalysis();
	/**
	 * Waterfall parse result, recreated for each non-null result of downloadWaterFallTask.
	 */
	private FirstFragmentWaterFallAnalysis ffwfa;
	
	/**
	 * Last CMS task started. loadData checks its status so that only one runs at a time.
	 */
	private downloadNewCmsTask cmsTask ;

	/**
	 * Stores the outer pager. This must be called before stage 1 builds the carousel, because
	 * stage 1 passes the value on.
	 */
	public void setParentView(ViewPager v){
		this.mPager = v;
	}

	/**
	 * Creates the fragment and records the outer pager in one step, so callers cannot skip
	 * setParentView.
	 */
	public static NewFirstHomeFragment getInstance(ViewPager v){
		NewFirstHomeFragment fragment = new NewFirstHomeFragment();
		fragment.setParentView(v);
		return fragment;
	}

	/**
	 * Inflates the page, finds every fixed view, wires the buttons, the scroll listener and
	 * pull-to-refresh, and ends by calling loadData. The view is inflated with a null root, and
	 * the check below detaches it from any parent it may have before it is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_first_home_fragment, null);
		if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
		} 
		 // Metrics are read first because the button widths just below and every later stage use
		 // dm.widthPixels.
		 dm = new DisplayMetrics(); 
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		 ImageLoaderHelper.createFB(getActivity());
		mTopViewPager = new ImageViewPager(view.getContext());
		
		promote1 = (LinearLayout)view.findViewById(R.id.promote1);
		promote2 = (LinearLayout)view.findViewById(R.id.promote2);
		promote3 = (LinearLayout)view.findViewById(R.id.promote3);
		promote4 = (LinearLayout)view.findViewById(R.id.promote4);
		
		layout1 = (LinearLayout)view.findViewById(R.id.layout1);
		layout2 = (LinearLayout)view.findViewById(R.id.layout2);
		image1 = (ImageView)view.findViewById(R.id.image1);
		image2 = (ImageView)view.findViewById(R.id.image2);
		image3 = (ImageView)view.findViewById(R.id.image3);
		
		firsthome_layout1 = (LinearLayout)view.findViewById(R.id.firsthome_layout1);

		btn_toTop = (ImageView)view.findViewById(R.id.btn_toTop);
		btn_toshare = (ImageView)view.findViewById(R.id.btn_toshare);
		
		// Each floating button gets an eighth of the screen width, for example 720 / 8 = 90 px on
		// a 720 px wide screen.
		btn_toTop.getLayoutParams().width = dm.widthPixels/8;
		btn_toshare.getLayoutParams().width = dm.widthPixels/8;
		
		btn_toTop.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Scrolls back to the top and hides both floating buttons, because the touch
				// listener only updates their visibility on the next touch.
				scro.fullScroll(View.FOCUS_UP);
				btn_toTop.setVisibility(View.INVISIBLE);
				btn_toshare.setVisibility(View.INVISIBLE);
			}
		});
		btn_toshare.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Passes a fixed share text, a tag, the path of logo.jpg from
				// Tools.createImagePath and the host activity to Tools.copyImage2DataAndShare.
				Tools.copyImage2DataAndShare("分享：示例商城 http://t.shop.example -手机示例商城", "index_welcome",  Tools.createImagePath("logo.jpg"), getActivity(), "999");
			}
		});
		// ImageView.setAlpha(int) takes 0 to 255, so 191 leaves both buttons about three quarters
		// opaque.
		btn_toTop.setAlpha(191);
		btn_toshare.setAlpha(191);
		//下拉刷新
		pulltorefresh = (WaterFallAndPullFreshScrollView)view.findViewById(R.id.home_pull_scrollview);
		pulltorefresh.getLoadingLayoutProxy().setPullLabel("下拉刷新…");
		pulltorefresh.getLoadingLayoutProxy().setRefreshingLabel("正在载入…");
		pulltorefresh.getLoadingLayoutProxy().setReleaseLabel("放开以刷新…");
		//初始化刷新箭头
		pulltorefresh.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));
		// Only a pull down from the top triggers a refresh, and the page can still scroll while
		// the refresh runs.
		pulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pulltorefresh.setScrollingWhileRefreshingEnabled(true);
		// A pull calls loadData, the same entry point used on create and by the retry button in
		// alertDialog.
		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();
			}
		});
		 scro = pulltorefresh.getRefreshableView();
		 // Touches on the inner ScrollView go to the wrapper first. Returning false leaves the
		 // event unconsumed, so the ScrollView still scrolls.
		 scro.setOnTouchListener(new View.OnTouchListener(){
			 @Override
			 public boolean onTouch(View v, MotionEvent event) {
				 pulltorefresh.onTouch(v, event);
				 // The buttons show only when scrolled past 1500 px, since scrollY - 200 > 1300
				 // means scrollY > 1500. At scrollY 1400 they are hidden and at 1600 they are
				 // shown. Visibility is checked again only on touch events.
				 if(v.getScrollY()-200>1300){
					 btn_toTop.setVisibility(View.VISIBLE);
					 btn_toshare.setVisibility(View.VISIBLE);
				 }
				 else{
					 btn_toTop.setVisibility(View.INVISIBLE);
					 btn_toshare.setVisibility(View.INVISIBLE);
				 }
				return false;
			}
		});
		
		fashion_info_title = (TextView)view.findViewById(R.id.fashion_info_title);//时尚资讯的标题
		fashion_info_list = (HorizontalListView)view.findViewById(R.id.fashion_info_list);//时尚资讯的列表
		
		USShop_title = (TextView)view.findViewById(R.id.USShop_title);//美国代购标题
		USSHOP_picture1 = (ImageView)view.findViewById(R.id.USSHOP_picture1);//美国代购标题图片
		
		weekBigbrand_name = (TextView)view.findViewById(R.id.weekBigbrand_name);
		hotCategary_name = (TextView)view.findViewById(R.id.hotCategary_name);
		brandShop_name = (TextView)view.findViewById(R.id.brandShop_name);
		weekNew_name = (TextView)view.findViewById(R.id.weekNew_name);
		
		weekBigbrand_image = (ImageView)view.findViewById(R.id.weekBigbrand_image);
		brandShop_image = (ImageView)view.findViewById(R.id.brandShop_image);
		weekNew_image = (ImageView)view.findViewById(R.id.weekNew_image);
		hotCategary_image1 = (ImageView)view.findViewById(R.id.hotCategary_image1);
		hotCategary_image2 = (ImageView)view.findViewById(R.id.hotCategary_image2);
		hotCategary_image3 = (ImageView)view.findViewById(R.id.hotCategary_image3);
		hotCategary_image4 = (ImageView)view.findViewById(R.id.hotCategary_image4);
		hotCategary_image5 = (ImageView)view.findViewById(R.id.hotCategary_image5);
		
		h_brand_title2 = (TextView)view.findViewById(R.id.h_brand_title2);
		h_brand_picture2 = (ImageView)view.findViewById(R.id.h_brand_picture2);
			
		h_b_Linear_picture1 = (ImageView)view.findViewById(R.id.h_b_Linear_picture1);
		h_b_Linear_picture2 = (ImageView)view.findViewById(R.id.h_b_Linear_picture2);
		h_b_Linear_picture3 = (ImageView)view.findViewById(R.id.h_b_Linear_picture3);
		
		h_brand_contextlist2 = (GridView)view.findViewById(R.id.h_brand_contextlist2);
		
		h_brand_title3 = (TextView)view.findViewById(R.id.h_brand_title3);
		h_brand_picture3 = (ImageView)view.findViewById(R.id.h_brand_picture3);
		h_brand_contextlist3 = (GridView)view.findViewById(R.id.h_brand_contextlist3);
		
		h_brand_title4 = (TextView)view.findViewById(R.id.h_brand_title4);
		h_brand_picture4 = (ImageView)view.findViewById(R.id.h_brand_picture4);
		h_brand_contextlist4 = (GridView)view.findViewById(R.id.h_brand_contextlist4);
		
		h_brand_title5 = (TextView)view.findViewById(R.id.h_brand_title5);
		h_brand_picture5 = (ImageView)view.findViewById(R.id.h_brand_picture5);
		h_brand_title6 = (TextView)view.findViewById(R.id.h_brand_title6);
		h_brand_picture6 = (ImageView)view.findViewById(R.id.h_brand_picture6);
		
		// fb is assigned before loadData, so the stage callbacks that display images find it set.
		fb = UILApplication.mFinalBitmap;
		loadData();
		return view;
	}
	
	/**
	 * Starts one load cycle. The CMS task and its loading dialog start only when no earlier task
	 * exists or the earlier one has finished, so repeated pulls do not overlap it. The waterfall,
	 * recommendation and layout tasks start a fresh instance on every call.
	 */
	public void loadData(){
		if(cmsTask == null || cmsTask.getStatus() == AsyncTask.Status.FINISHED){
			Tools.dialog(view.getContext());
			cmsTask = new downloadNewCmsTask();
			cmsTask.execute();
		}
		new downloadWaterFallTask().execute();
		new getRecommendTask().execute();
		new getFirstHomeLayoutTask().execute();
		
	}



	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	

	/**
	 * Waterfall list loader. In the background it checks network access; when offline it posts
	 * ISNOTNET through the handler, so the error dialog is shown on the handler's thread and not
	 * on the worker thread.
	 */
	private class downloadWaterFallTask extends AsyncTask<Void, Void, JSONObject>{
		@Override
		protected JSONObject doInBackground(Void... arg0) {
			if(!Tools.isAccessNetwork(getActivity())){
				handler.sendMessage(handler.obtainMessage(ISNOTNET));
				return null;
			}
			return null;
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			if(result != null ){
				ffwfa = new FirstFragmentWaterFallAnalysis();
				ffwfa.parse(result);
				if(ffwfa.entities != null){
					pulltorefresh.setListItem(ffwfa.entities);
				}else{
					handler.sendMessage(handler.obtainMessage(ISNOTNET));
				}
				
			}
			
		}
	}

	/**
	 * CMS loader started by loadData. Like downloadWaterFallTask, it reports a missing network
	 * through the handler's ISNOTNET message.
	 */
	private class downloadNewCmsTask extends AsyncTask<Void, NewHomeAnalysis, NewHomeAnalysis>{

		@Override
		protected NewHomeAnalysis doInBackground(Void... args) {
			if(!Tools.isAccessNetwork(getActivity())){
				handler.sendMessage(handler.obtainMessage(ISNOTNET));
				return null;
			}
			return null;
		}



		@Override
		protected void onProgressUpdate(NewHomeAnalysis... values) {
			super.onProgressUpdate(values);
		} 



		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			// A cancelled load still stops the pull-to-refresh indicator.
			pulltorefresh.onRefreshComplete();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(NewHomeAnalysis result) {
			// onRefreshComplete comes first so the indicator stops on every path. A null result
			// closes the dialog through Tools.ablishDialog and stops. A fragment that is no longer
			// attached (getActivity() is null) also stops before touching its views.
			pulltorefresh.onRefreshComplete();
			if(result == null){
				Tools.ablishDialog();
				return;
			}
			if(getActivity() == null )return;
			super.onPostExecute(result);
		}
	}

	/**
	 * Message code for the no-network dialog, kept apart from the stage codes 1 to 6 handled by
	 * the same handler.
	 */
	private final int ISNOTNET = 9999;
	/**
	 * Created with the fragment; with no looper argument it binds to the looper of the thread that
	 * constructed the fragment. Stages 1 to 6 each do part of the CMS layout inside a Runnable
	 * posted through a new Handler. The last step of each Runnable sends the next stage's code, so
	 * the stages run strictly in order through the message queue, and other queued work can run
	 * between them.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case ISNOTNET:
					// Shows the retry dialog; its retry button calls loadData again.
					alertDialog(getString(R.string.errorTitle), getString(R.string.nonetwork));
					break;
				case 1:
					// Resets the carousel before a rebuild: the page list is emptied, and
					// toploaded goes back to 0 so MySimpleDisplayer counts loads from scratch.
					top_image.clear();
					toploaded=0;
					mTopViewPager.removeCallback();
					
					//添加Top图片
					if(cmsanalysis.getFocuslist().size() != 0 ){
						// Builds n + 2 pages from n focus items. With n = 3, i runs from 0 to 4:
						// page 0 shows item 2, pages 1 to 3 show items 0 to 2, and page 4 shows
						// item 0. Only the real pages get click listeners; the two copies exist
						// for the wrap effect.
						for (int i = 0; i < cmsanalysis.getFocuslist().size() + 2; i++) {
							ImageView temp_top_imageView = new ImageView(view.getContext());
							// Leading copy of the last item.
							if(i==0){
								ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								fb.display(temp_top_imageView, cmsanalysis.getFocuslist().get(cmsanalysis.getFocuslist().size()-1).getImage(),
										UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
								temp_top_imageView.setLayoutParams(params);
								temp_top_imageView.setScaleType(ScaleType.FIT_XY); 
							}else if(i==cmsanalysis.getFocuslist().size()+1){
								ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								fb.display(temp_top_imageView, cmsanalysis.getFocuslist().get(0).getImage());
								temp_top_imageView.setLayoutParams(params);
								temp_top_imageView.setScaleType(ScaleType.FIT_XY);
							}else{
								// Real page i shows item i - 1. fb is then configured with
								// MySimpleDisplayer for the displays that follow, and its
								// completion count drives the carousel start.
								fb.display(temp_top_imageView, cmsanalysis.getFocuslist().get(i-1).getImage());
								fb.configDisplayer(new MySimpleDisplayer());
								temp_top_imageView.setOnClickListener(new ClickListener(cmsanalysis.getFocuslist().get(i-1)));
								temp_top_imageView.setScaleType(ScaleType.FIT_XY); 
							}
							top_image.add(temp_top_imageView);
						}
					}
					// The pager setup is posted, so it runs after this message returns. It ends by
					// sending stage 2.
					if(top_image != null )
					new Handler().post(new Runnable(){
					@Override
					public void run() {
						// Existing children of the top container are removed first, so a refresh
						// does not stack a second pager.
						top_imageLayout = (FrameLayout)view.findViewById(R.id.top_image);
						top_imageLayout.removeAllViews();
						mTopViewPager.setParentView(mPager);
						// The carousel height keeps a 312:640 ratio to the screen width, for
						// example 720 * 312 / 640 = 351 px on a 720 px screen.
						mTopViewPager.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels,dm.widthPixels * 312 / 640));
						mTopViewPager.setAdapter(new ViewPagerAdapter());
						// Starts on page 1, the first real item, without animation, so the leading
						// copy at page 0 is never the first thing shown.
						mTopViewPager.setCurrentItem(1,false);
						top_imageLayout.addView(mTopViewPager);
						
						//top底部增加小圆点
						
						iv = new FirstFragmentTopImagesIndicatorView(view.getContext());
						// The dot count leaves out the two wrap copies, so it equals the number of
						// focus items.
						iv.setTotalPage(top_image.size() - 2);
						iv.setCurrentPage(0);
						FrameLayout topImageIndicator = (FrameLayout)view.findViewById(R.id.top_image_indicator);
						topImageIndicator.addView(iv);
						//监听滑动
						mTopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				            private int pageIndex;
					            	@Override
					            	public void onPageSelected(int position) {
					            		if(position == 0){
					            			iv.setCurrentPage(top_image.size() - 3);
					            		}else if(position == top_image.size() - 1){
					            			iv.setCurrentPage(0);
					            		}else{
					            			iv.setCurrentPage(position - 1);
					            		}
					            		pageIndex = position;
				            	}
			            	@Override
			            	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			            	}
			            	@Override
			            	public void onPageScrollStateChanged(int state) {
			            		// Jumping only after the swipe settles, with smooth scroll off,
			            		// hides the wrap from the user.
			            		if(state == ViewPager.SCROLL_STATE_IDLE){
			            			// With five pages, settling on page 0 jumps to page 3 (the
			            			// real last item), and settling on page 4 jumps to page 1 (the
			            			// real first item). The inline assignment keeps pageIndex
			            			// equal to the new position.
			            			if(pageIndex == 0){
				            			mTopViewPager.setCurrentItem(pageIndex = top_image.size()-2,false);
			            			}else if(pageIndex == top_image.size() - 1){
				            			mTopViewPager.setCurrentItem(pageIndex = 1,false);
			            			}
			            		}
			            		
			            	}
			            });
						handler.sendEmptyMessage(2);
					   }
	             });
					break;
				case 2:
					// Stage 2 fills the activity banners and promotion slots, then the tips strip
					// and the fashion list, and finally sends stage 3.
					setActivities();
					setPromoteView();
					
					// The tips strip is added only when the CMS data has a tips image. Its height
					// is fixed before the image view is created.
					if(cmsanalysis.getImage_tips() != null ){
					    LinearLayout tips = (LinearLayout)view.findViewById(R.id.tips);
					    ViewGroup.LayoutParams params1 = tips.getLayoutParams();
					    // The tips strip height is 54/640 of the screen width, for example 720 *
					    // 54 / 640 = 60 px after integer division. The new image reuses the same
					    // params, so it fills the strip.
					    params1.height = dm.widthPixels*54/640;
					    tips.setLayoutParams(params1);
					    
					    ImageView n_tips_image = new ImageView(view.getContext());
					    n_tips_image.setScaleType(ScaleType.FIT_XY); 
					    n_tips_image.setLayoutParams(params1);
					    fb.display(n_tips_image, cmsanalysis.getImage_tips().getImage());
					    tips.addView(n_tips_image);
					}
					// The fashion list is bound in a posted Runnable. Stage 3 is sent from inside
					// it, so stage 3 starts only after the adapter is set.
					new Handler().post(new Runnable(){
						@Override
						public void run() {
							if(cmsanalysis.getFashionList() != null ){
								fashion_info_list.setAdapter(new FashionInfoAdapter(cmsanalysis.getFashionList(),fb,view.getContext()));//时尚资讯列表
								fashion_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
									@Override
									public void onItemClick(AdapterView<?> parent,View itemView, int position, long id) {
										// The entity is looked up by position when the item is
										// clicked, so the click follows whatever list cmsanalysis
										// holds at that moment.
										String gotoType = cmsanalysis.getFashionList().get(position).getGotoType();
										String gotoCode = cmsanalysis.getFashionList().get(position).getGotoCode();
										new GoToActivity(itemView.getContext()).goTo(gotoType,gotoCode,"");
									}
								});
							}
							handler.sendEmptyMessage(3);
						}
					});

					break;
				case 3:
					// Stage 3 sets the section titles, the shop grid and the four fixed feature
					// blocks, then sends stage 4.
					new Handler().post(new Runnable(){
						@Override
						public void run() {
					// The title id picks its slot. Ids 2 to 6 fill the matching h_brand_title
					// views and make them clickable, 7 sets the fashion title and 8 the shop
					// title; other ids are skipped.
					for (int i = 0; i < cmsanalysis.getTitlelist().size(); i++) {
						if(cmsanalysis.getTitlelist().get(i).getId().equals("2")){						
								h_brand_title2.setText(cmsanalysis.getTitlelist().get(i).getTitle());
								h_brand_title2.setOnClickListener(new ClickListener(cmsanalysis.getTitlelist().get(i)));//品牌街标题2
							}else if(cmsanalysis.getTitlelist().get(i).getId().equals("3")){
								h_brand_title3.setText(cmsanalysis.getTitlelist().get(i).getTitle());
								h_brand_title3.setOnClickListener(new ClickListener(cmsanalysis.getTitlelist().get(i)));//品牌街标题3
							}else if(cmsanalysis.getTitlelist().get(i).getId().equals("4")){
								h_brand_title4.setText(cmsanalysis.getTitlelist().get(i).getTitle());
								h_brand_title4.setOnClickListener(new ClickListener(cmsanalysis.getTitlelist().get(i)));//品牌街标题4
							}else if(cmsanalysis.getTitlelist().get(i).getId().equals("5")){
								h_brand_title5.setText(cmsanalysis.getTitlelist().get(i).getTitle());
								h_brand_title5.setOnClickListener(new ClickListener(cmsanalysis.getTitlelist().get(i)));//品牌街标题5
							}else if(cmsanalysis.getTitlelist().get(i).getId().equals("6")){
								h_brand_title6.setText(cmsanalysis.getTitlelist().get(i).getTitle());
								h_brand_title6.setOnClickListener(new ClickListener(cmsanalysis.getTitlelist().get(i)));//品牌街标题6
							}else if(cmsanalysis.getTitlelist().get(i).getId().equals("7")){
								fashion_info_title.setText(cmsanalysis.getTitlelist().get(i).getTitle());//时尚资讯的标题
							}else if(cmsanalysis.getTitlelist().get(i).getId().equals("8")){
								USShop_title.setText(cmsanalysis.getTitlelist().get(i).getTitle());//美国代购标题
							}
					}
					if(cmsanalysis.getUSShopList() != null ){
					    // Entry 0 fills the fixed header picture. Entries 1 to 4 become new 360 x
					    // 149 views (on a 720 px screen), laid out by margins as a two-by-two
					    // grid. Later entries get a view that is never added.
					    for (int item = 0; item < cmsanalysis.getUSShopList().size(); item++) {
					    	RelativeLayout USSHOP_List = (RelativeLayout)view.findViewById(R.id.USSHOP_list);//美国代购列表
					    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					    	ImageView USSHOP_picture2 = new ImageView(view.getContext());
					        switch(item){
					        case 0:
					        	//美国代购图片一
					        	ViewGroup.LayoutParams loparams = USSHOP_picture1.getLayoutParams();
					        	loparams.width= dm.widthPixels;
					        	loparams.height = loparams.width*270/640;
					        	USSHOP_picture1.setLayoutParams(loparams);
					        	fb.display(USSHOP_picture1,cmsanalysis.getUSShopList().get(item).getImage(),
					        			UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
					        	USSHOP_picture1.setOnClickListener(new ClickListener(cmsanalysis.getUSShopList().get(item)));
					                break;
					        case 1:
					                // Half width, 720 * 320 / 640 = 360 px, and height 360 * 133 /
					                // 320 = 149 px. This cell sits at the grid's top left.
					                params.width= dm.widthPixels * 320 / 640;
					                params.height = params.width * 133 / 320;
					                USSHOP_picture2.setLayoutParams(params);
					                USSHOP_picture2.setScaleType(ScaleType.FIT_XY);
					                fb.display(USSHOP_picture2, cmsanalysis.getUSShopList().get(item).getImage());
					                USSHOP_picture2.setOnClickListener(new ClickListener(cmsanalysis.getUSShopList().get(item)));
					                USSHOP_List.addView(USSHOP_picture2);     
					                break;
					        case 2:
					        	params.width= dm.widthPixels * 320 / 640;
					                params.height = params.width * 133 / 320;
					                // Top right: shifted right by half the screen width.
					                params.setMargins(dm.widthPixels * 320 / 640, 0, 0, 0);
					                USSHOP_picture2.setLayoutParams(params);
					                USSHOP_picture2.setScaleType(ScaleType.FIT_XY);
					                fb.display(USSHOP_picture2, cmsanalysis.getUSShopList().get(item).getImage());
					                USSHOP_picture2.setOnClickListener(new ClickListener(cmsanalysis.getUSShopList().get(item)));
					                USSHOP_List.addView(USSHOP_picture2);     
					                break;
					        case 3:
					        	params.width= dm.widthPixels * 320 / 640;
					                params.height = params.width * 133 / 320;
					                // Bottom left: pushed down by one cell height.
					                params.setMargins(0, params.height, 0, 0);
					                USSHOP_picture2.setLayoutParams(params);
					                USSHOP_picture2.setScaleType(ScaleType.FIT_XY);
					                fb.display(USSHOP_picture2, cmsanalysis.getUSShopList().get(item).getImage());
					                USSHOP_picture2.setOnClickListener(new ClickListener(cmsanalysis.getUSShopList().get(item)));
					                USSHOP_List.addView(USSHOP_picture2);     
					                break;
					        case 4:
					        	params.width= dm.widthPixels * 320 / 640;
					                params.height = params.width * 133 / 320;
					                // Bottom right: shifted by one cell in both directions.
					                params.setMargins(params.width, params.height, 0, 0);
					                USSHOP_picture2.setLayoutParams(params);
					                USSHOP_picture2.setScaleType(ScaleType.FIT_XY);
					                fb.display(USSHOP_picture2, cmsanalysis.getUSShopList().get(item).getImage());
					                USSHOP_picture2.setOnClickListener(new ClickListener(cmsanalysis.getUSShopList().get(item)));
					                USSHOP_List.addView(USSHOP_picture2);     
					                break;
					        }        
					    }   
					}
					if(cmsanalysis.getWeekBigbrand() != null ){
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							// On a 720 px screen: width 720 * 300 / 640 = 337, height 337 * 386 /
							// 300 = 433, left margin 720 * 16 / 640 = 18.
							params.width = dm.widthPixels * 300 /640; //本周大牌图片高度，宽度
	                        params.height = params.width * 386 /300;
	                        params.setMargins(dm.widthPixels * 16 /640, 0, 0, 0);
	                        weekBigbrand_image.setLayoutParams(params);	                			
	                        weekBigbrand_name.setText(cmsanalysis.getWeekBigbrand().getTitle());//本周大牌名
	                        fb.display(weekBigbrand_image, cmsanalysis.getWeekBigbrand().getImage());	                		
	                        weekBigbrand_image.setOnClickListener(new ClickListener(cmsanalysis.getWeekBigbrand()));
					}
					if(cmsanalysis.getHotCategary() != null ){
							// The section name comes from the first hot-category entry. Entries 0
							// to 4 then fill the five fixed images, and later entries are ignored.
							hotCategary_name.setText(cmsanalysis.getHotCategary().get(0).getTitle());
							for(int item = 0;item<cmsanalysis.getHotCategary().size();item++){
								// Fresh params for each entry, since each image gets its own size
								// and margins.
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				        	switch(item){
							    case 0:							    				
									// Entry 0 is the wide top tile: 337 x 137 at left margin 364
									// on a 720 px screen, the same column as weekNew_image.
									params.width = dm.widthPixels * 300 /640; //当季热卖图片一高度，宽度
							        params.height = params.width * 122 /300;
							        params.setMargins(dm.widthPixels * 324 /640, 0, 0, 0);
							        hotCategary_image1.setLayoutParams(params);
							        fb.display(hotCategary_image1, cmsanalysis.getHotCategary().get(item).getImage());
							        hotCategary_image1.setOnClickListener(new ClickListener(cmsanalysis.getHotCategary().get(item)));
							        break;
							    case 1:							    			        	
							    	    // The small tiles are 165 x 144 on a 720 px screen (720 *
							    	    // 147 / 640 = 165, 165 * 129 / 147 = 144). Entry 1 sits at
							    	    // left 364, top 141, below the wide tile.
							    	    params.width = dm.widthPixels * 147 /640; //当季热卖图片二高度，宽度
							            params.height = params.width * 129 /147;
									    params.setMargins(dm.widthPixels * 324 /640, dm.widthPixels * 126 /640, 0, 0);
									    hotCategary_image2.setLayoutParams(params);	
									    fb.display(hotCategary_image2, cmsanalysis.getHotCategary().get(item).getImage());
									    hotCategary_image2.setOnClickListener(new ClickListener(cmsanalysis.getHotCategary().get(item)));
								    break;
				        	case 2:
					    	        params.width = dm.widthPixels * 147 /640; //当季热卖图片三高度，宽度
							        params.height = params.width * 129 /147;
									// Entry 2 is in the same row, shifted to left 536.
									params.setMargins(dm.widthPixels * 477 /640, dm.widthPixels * 126 /640, 0, 0);
									hotCategary_image3.setLayoutParams(params);	
							        fb.display(hotCategary_image3, cmsanalysis.getHotCategary().get(item).getImage());	                		
							        hotCategary_image3.setOnClickListener(new ClickListener(cmsanalysis.getHotCategary().get(item)));
							        break;
				        	case 3:
				        		    params.width = dm.widthPixels * 147 /640; //当季热卖图片四高度，宽度
							        params.height = params.width * 129 /147;
							        // The top offset of the second row comes from the tile width:
							        // 165 * 259 / 147 = 290 px on a 720 px screen.
							        params.setMargins(dm.widthPixels * 324 /640, params.width*259 / 147, 0, 0);
							        hotCategary_image4.setLayoutParams(params);	
							        fb.display(hotCategary_image4, cmsanalysis.getHotCategary().get(item).getImage());	                		
							        hotCategary_image4.setOnClickListener(new ClickListener(cmsanalysis.getHotCategary().get(item)));
							        break;
				        	case 4:
				        		    params.width = dm.widthPixels * 147 /640; //当季热卖图片五高度，宽度
							        params.height = params.width * 129 /147;
							        params.setMargins(dm.widthPixels * 477 /640, params.width*259 / 147, 0, 0);
							        hotCategary_image5.setLayoutParams(params);	
							        fb.display(hotCategary_image5, cmsanalysis.getHotCategary().get(item).getImage());	                		
							        hotCategary_image5.setOnClickListener(new ClickListener(cmsanalysis.getHotCategary().get(item)));
							        break;
							}
			                		
			            } 
					}
					if(cmsanalysis.getBrandShop() != null ){
						    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							params.width = dm.widthPixels * 300 /640; //品牌街图片高度，宽度
	                        // Same 337 px width as the weekly brand, but with a 440:300 height,
	                        // 494 px on a 720 px screen. It sits in the left column at margin 18.
	                        params.height = params.width * 440 /300;
	                        params.setMargins(dm.widthPixels * 16 /640, 0, 0, 0);
	                        brandShop_image.setLayoutParams(params);
		                			
	                        brandShop_name.setText(cmsanalysis.getBrandShop().getTitle());//品牌名			
	                        fb.display(brandShop_image, cmsanalysis.getBrandShop().getImage());			                		
	                        brandShop_image.setOnClickListener(new ClickListener(cmsanalysis.getBrandShop()));
					}
					if(cmsanalysis.getWeekNew() != null ){
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.width = dm.widthPixels * 300 /640; //周上新图片高度，宽度
                        params.height = params.width * 440 /300;
                        // Right column: left margin 720 * 324 / 640 = 364 px on a 720 px screen.
                        params.setMargins(dm.widthPixels * 324 /640, 0, 0, 0);
                        weekNew_image.setLayoutParams(params);
		                			
	                    weekNew_name.setText(cmsanalysis.getWeekNew().getTitle());//周上新名
	                    fb.display(weekNew_image, cmsanalysis.getWeekNew().getImage());			                		
	                    weekNew_image.setOnClickListener(new ClickListener(cmsanalysis.getWeekNew()));
					}
					// Stage 4 is sent only after all of stage 3's views are filled.
					handler.sendEmptyMessage(4);
					
						}
					});
					break;	
				case 4:
					// Stage 4 places one banner under each brand title with id 2 to 6, then sends
					// stage 5. Ids that match no title are skipped.
					new Handler().post(new Runnable(){
						@Override
						public void run() {
					for (int i = 0;i < cmsanalysis.getBannerlist().size(); i++) {
						// Fresh params for each banner, so one banner's BELOW rule does not carry
						// over into the next.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						if(cmsanalysis.getBannerlist().get(i).getId().equals("2")){							
							// On a 720 px screen: width 686, height 686 * 356 / 720 = 339, left
							// margin 17. The BELOW rule ties the banner to its title inside the
							// RelativeLayout.
							params.width = dm.widthPixels * 686/720; //品牌街图片高度，宽度
                            params.height = params.width *356/720;
                            params.setMargins(dm.widthPixels * 17/720, 0, 0, 0);
                            params.addRule(RelativeLayout.BELOW, R.id.h_brand_title2);
                            h_brand_picture2.setLayoutParams(params);
                            fb.display(h_brand_picture2, cmsanalysis.getBannerlist().get(i).getImage(),
                            		UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                            h_brand_picture2.setOnClickListener(new ClickListener(cmsanalysis.getBannerlist().get(i)));
						}else if(cmsanalysis.getBannerlist().get(i).getId().equals("3")){							
							params.width = dm.widthPixels * 686/720; //品牌街图片高度，宽度
                            params.height = params.width *356/720;
                            params.setMargins(dm.widthPixels * 17/720, 0, 0, 0);
                            params.addRule(RelativeLayout.BELOW, R.id.h_brand_title3);
                            h_brand_picture3.setLayoutParams(params);
                            fb.display(h_brand_picture3, cmsanalysis.getBannerlist().get(i).getImage());
                            h_brand_picture3.setOnClickListener(new ClickListener(cmsanalysis.getBannerlist().get(i)));
						}else if(cmsanalysis.getBannerlist().get(i).getId().equals("4")){
							params.width = dm.widthPixels * 686/720; //品牌街图片高度，宽度
                            params.height = params.width *356/720;
                            params.setMargins(dm.widthPixels * 17/720, 0, 0, 0);
                            params.addRule(RelativeLayout.BELOW, R.id.h_brand_title4);
                            h_brand_picture4.setLayoutParams(params);
                            fb.display(h_brand_picture4, cmsanalysis.getBannerlist().get(i).getImage());
                            h_brand_picture4.setOnClickListener(new ClickListener(cmsanalysis.getBannerlist().get(i)));
						}else if(cmsanalysis.getBannerlist().get(i).getId().equals("5")){
							params.width = dm.widthPixels * 686/720; //品牌街图片高度，宽度
                            params.height = params.width *356/720;
                            params.setMargins(dm.widthPixels * 17/720, 0, 0, 0);
                            params.addRule(RelativeLayout.BELOW, R.id.h_brand_title5);
                            h_brand_picture5.setLayoutParams(params);
                            fb.display(h_brand_picture5, cmsanalysis.getBannerlist().get(i).getImage());
                            h_brand_picture5.setOnClickListener(new ClickListener(cmsanalysis.getBannerlist().get(i)));
						}else if(cmsanalysis.getBannerlist().get(i).getId().equals("6")){
							params.width = dm.widthPixels * 686/720; //品牌街图片高度，宽度
                            params.height = params.width *356/720;
                            params.setMargins(dm.widthPixels * 17/720, 0, 0, 0);
                            params.addRule(RelativeLayout.BELOW, R.id.h_brand_title6);
                            h_brand_picture6.setLayoutParams(params);
                            fb.display(h_brand_picture6, cmsanalysis.getBannerlist().get(i).getImage());
                            h_brand_picture6.setOnClickListener(new ClickListener(cmsanalysis.getBannerlist().get(i)));
						}
						
					}
					
					handler.sendEmptyMessage(5);
						}
					});
					break;	
				case 5:
					// Stage 5 fills the picture grid of each brand section by key, then sends
					// stage 6.
					new Handler().post(new Runnable(){
						@Override
						public void run() {
					
			          	   DensityUtil.heightrate2(view.getContext(), 347, 237, 720);
			          	   
					ArrayList<CMSEntity> str = new ArrayList<CMSEntity>();
					
					// Keys come from the map's key set and are matched as strings, so each key's
					// grid goes to its own container whatever order the set yields. Keys other
					// than 2 to 6 are skipped.
					for (int i = 0; i < cmsanalysis.getPicturelist().size(); i++) {
						if(cmsanalysis.getPicturelist().keySet().toArray()[i].equals("2")){
							for (int j = 0; j < cmsanalysis.getPicturelist().get("2").size(); j++) {
								ImageView h_b_Linear_picture = new ImageView(view.getContext());
						    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								// Section 2 uses three fixed views for entries 0 to 2 and new
								// views for entries 3 to 6. Entries beyond 6 get no view.
								switch (j){
									case 0:
								        fb.display(h_b_Linear_picture1, cmsanalysis.getPicturelist().get("2").get(j).getImage(),
								        		UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
						    	        // Tall left tile: 335 x 466 on a 720 px screen (335 * 483
						    	        // / 347 = 466), at margins 17, 17.
						    	        params.width= dm.widthPixels * 335/720;//品牌街图片h_b_Linear_picture1
                                        params.height = params.width*483 / 347;
							            params.setMargins(dm.widthPixels * 17 / 720, dm.widthPixels * 17 / 720, 0, 0);
							            h_b_Linear_picture1.setLayoutParams(params);
							            h_b_Linear_picture1.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("2").get(j)));
							            break;
									case 1:
								        fb.display(h_b_Linear_picture2, cmsanalysis.getPicturelist().get("2").get(j).getImage());
						    	        params.width= dm.widthPixels * 335/720;//品牌街图片h_b_Linear_picture2
                                        // Right column tile: height 335 * 233 / 347 = 224, left
                                        // margin 335 + 33 = 368, top 17.
                                        params.height = params.width*233 / 347;
                                        params.setMargins(dm.widthPixels * 335/720 + dm.widthPixels * 33/720, dm.widthPixels * 17 / 720, 0, 0);
                                        h_b_Linear_picture2.setLayoutParams(params);
							            h_b_Linear_picture2.setScaleType(ScaleType.FIT_XY);
							            h_b_Linear_picture2.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("2").get(j)));
							            break;
									case 2:
								        fb.display(h_b_Linear_picture3, cmsanalysis.getPicturelist().get("2").get(j).getImage());
						    	        params.width= dm.widthPixels * 335/720;//品牌街图片h_b_Linear_picture3
                                        params.height = params.width*233 / 347;
                                        // Stacks under the previous right tile: top = 224 + 2 * 17
                                        // = 258. The right column then ends at 482 px, level with
                                        // the left tile's bottom at 483 px.
                                        params.setMargins(dm.widthPixels * 335/720 + dm.widthPixels * 33/720, params.height + dm.widthPixels * 17 / 720*2, 0, 0);
                                        h_b_Linear_picture3.setLayoutParams(params);
							            h_b_Linear_picture3.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("2").get(j)));
							            break;
									default:
					            	    // Entries 3 to 6 form a two-by-two grid of new 335 x 228
					            	    // tiles in the second container.
					            	    RelativeLayout h_b_Linear_picturelist = (RelativeLayout)view.findViewById(R.id.h_brand_picturelist_ralative2);
					            	    switch(j){
					            	      case 3:
					  	                      	// Height 335 * 237 / 347 = 228 on a 720 px screen;
					  	                      	// this is the top-left tile, at 17, 16.
					  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
					  	                        params.height = params.width*237 / 347;
					  	                        params.setMargins(dm.widthPixels * 17 / 720, dm.widthPixels * 16 / 720, 0, 0);
					  	                        h_b_Linear_picture.setLayoutParams(params);
					  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
					  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("2").get(j)));
					  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("2").get(j).getImage()); 
					  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 4:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        params.setMargins(dm.widthPixels * 368 / 720, dm.widthPixels * 16 / 720, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("2").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("2").get(j).getImage()); 
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 5:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        // Second row: top = 228 + 16 * 2 = 260. By operator
				  	                        // order the expression is (widthPixels * 16 / 720) *
				  	                        // 2.
				  	                        params.setMargins(dm.widthPixels * 17 / 720, params.height + dm.widthPixels * 16 / 720*2, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("2").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("2").get(j).getImage());
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 6:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        params.setMargins(dm.widthPixels * 368 / 720, params.height + dm.widthPixels * 16 / 720*2, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("2").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("2").get(j).getImage());
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	    }
								     break;
								}			 
							}
				           
							
						}else if(cmsanalysis.getPicturelist().keySet().toArray()[i].equals("3")){
							// Section 3 lays out up to six entries as three rows of two 335 x 228
							// tiles, with the left column at 17 and the right at 368.
							RelativeLayout h_b_Linear_picturelist = (RelativeLayout)view.findViewById(R.id.h_brand_picturelist_ralative3);
							for (int j = 0; j < cmsanalysis.getPicturelist().get("3").size(); j++) {
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								ImageView h_b_Linear_picture = new ImageView(view.getContext());
								switch(j){
					            	      case 0:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        params.setMargins(dm.widthPixels * 17 / 720, dm.widthPixels * 16 / 720, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("3").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("3").get(j).getImage()); 
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 1:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        params.setMargins(dm.widthPixels * 368 / 720, dm.widthPixels * 16 / 720, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("3").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("3").get(j).getImage()); 
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 2:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        // Second row top: 228 + 16 + 16 = 260 on a 720 px
				  	                        // screen.
				  	                        params.setMargins(dm.widthPixels * 17 / 720, params.height + dm.widthPixels * 16 / 720+ dm.widthPixels * 16 / 720, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("3").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("3").get(j).getImage());
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 3:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        params.setMargins(dm.widthPixels * 368 / 720, params.height + dm.widthPixels * 16 / 720+ dm.widthPixels * 16 / 720, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("3").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("3").get(j).getImage());
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 4:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        // Third row top: (228 + 16) * 2 + 16 = 504.
				  	                        params.setMargins(dm.widthPixels * 17 / 720, (params.height + dm.widthPixels * 16 / 720)*2 + dm.widthPixels * 16 / 720, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("3").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("3").get(j).getImage());
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					            	      case 5:
				  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
				  	                        params.height = params.width*237 / 347;
				  	                        params.setMargins(dm.widthPixels * 368 / 720, (params.height + dm.widthPixels * 16 / 720)*2 + dm.widthPixels * 16 / 720, 0, 0);
				  	                        h_b_Linear_picture.setLayoutParams(params);
				  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
				  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("3").get(j)));
				  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("3").get(j).getImage());
				  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
				  	                      break;
					                   }
								}
								
						}else if(cmsanalysis.getPicturelist().keySet().toArray()[i].equals("4")){
								// Section 4 lays out up to four entries as two rows of two tiles.
								// Later entries get no view.
								for (int j = 0; j < cmsanalysis.getPicturelist().get("4").size(); j++) {
							    	RelativeLayout h_b_Linear_picturelist4 = (RelativeLayout)view.findViewById(R.id.h_brand_picturelist_ralative4);
							    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							    	ImageView h_b_Linear_picture = new ImageView(view.getContext());
							    	switch(j){
						            	      case 0:
					  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
					  	                        params.height = params.width*237 / 347;
					  	                        params.setMargins(dm.widthPixels * 17 / 720, dm.widthPixels * 16 / 720, 0, 0);
					  	                        h_b_Linear_picture.setLayoutParams(params);
					  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
					  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("4").get(j)));
					  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("4").get(j).getImage()); 
					  	                        h_b_Linear_picturelist4.addView(h_b_Linear_picture);    
					  	                      break;
						            	      case 1:
					  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
					  	                        params.height = params.width*237 / 347;
					  	                        params.setMargins(dm.widthPixels * 368 / 720, dm.widthPixels * 16 / 720, 0, 0);
					  	                        h_b_Linear_picture.setLayoutParams(params);
					  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
					  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("4").get(j)));
					  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("4").get(j).getImage()); 
					  	                        h_b_Linear_picturelist4.addView(h_b_Linear_picture);    
					  	                      break;
						            	      case 2:
					  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
					  	                        params.height = params.width*237 / 347;
					  	                        params.setMargins(dm.widthPixels * 17 / 720, params.height + dm.widthPixels * 16 / 720+ dm.widthPixels * 16 / 720, 0, 0);
					  	                        h_b_Linear_picture.setLayoutParams(params);
					  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
					  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("4").get(j)));
					  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("4").get(j).getImage());
					  	                        h_b_Linear_picturelist4.addView(h_b_Linear_picture);    
					  	                      break;
						            	      case 3:
					  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
					  	                        params.height = params.width*237 / 347;
					  	                        params.setMargins(dm.widthPixels * 368 / 720, params.height + dm.widthPixels * 16 / 720+ dm.widthPixels * 16 / 720, 0, 0);
					  	                        h_b_Linear_picture.setLayoutParams(params);
					  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
					  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("4").get(j)));
					  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("4").get(j).getImage());
					  	                        h_b_Linear_picturelist4.addView(h_b_Linear_picture);    	                    	 
					                   }
							    }
						}else if(cmsanalysis.getPicturelist().keySet().toArray()[i].equals("5")){
							// Section 5 uses the same two-by-two layout as section 4.
							for (int j = 0; j < cmsanalysis.getPicturelist().get("5").size(); j++) {
								RelativeLayout h_b_Linear_picturelist = (RelativeLayout)view.findViewById(R.id.h_brand_picturelist_ralative5);
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								ImageView h_b_Linear_picture = new ImageView(view.getContext());
								switch(j){
				            	      case 0:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 17 / 720,dm.widthPixels * 16 / 720, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("5").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("5").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
			  	                      break;
				            	      case 1:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 368 / 720,dm.widthPixels * 16 / 720, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("5").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("5").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
			  	                      break;
				            	      case 2:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 17 / 720,params.height + dm.widthPixels * 16 / 720*2, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("5").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("5").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
			  	                      break;
				            	      case 3:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 368 / 720,params.height + dm.widthPixels * 16 / 720*2, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("5").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("5").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
			  	                      break;
				                   }
								
							}
						}else if(cmsanalysis.getPicturelist().keySet().toArray()[i].equals("6")){
							// Section 6 uses the same two-by-two layout as sections 4 and 5.
							for (int j = 0; j < cmsanalysis.getPicturelist().get("6").size(); j++) {
								RelativeLayout h_b_Linear_picturelist = (RelativeLayout)view.findViewById(R.id.h_brand_picturelist_ralative6);
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								ImageView h_b_Linear_picture = new ImageView(view.getContext());
								switch(j){
				            	      case 0:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 17 / 720,dm.widthPixels * 16 / 720, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("6").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("6").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
			  	                      break;
				            	      case 1:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 368 / 720,dm.widthPixels * 16 / 720, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("6").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("6").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
			  	                      break;
				            	      case 2:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 17 / 720,params.height + dm.widthPixels * 16 / 720*2, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("6").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("6").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    	                    	 
			  	                      break;
				            	      case 3:
			  	                      	params.width= dm.widthPixels * 335/720;//品牌街图片
			  	                        params.height = params.width*237 / 347;
			  	                        params.setMargins(dm.widthPixels * 368 / 720,params.height + dm.widthPixels * 16 / 720*2, 0, 0);
			  	                        h_b_Linear_picture.setLayoutParams(params);
			  	                        h_b_Linear_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			  	                        h_b_Linear_picture.setOnClickListener(new ClickListener(cmsanalysis.getPicturelist().get("6").get(j)));
			  	                        fb.display(h_b_Linear_picture, cmsanalysis.getPicturelist().get("6").get(j).getImage()); 
			  	                        h_b_Linear_picturelist.addView(h_b_Linear_picture);    
			  	                      break;
				                   }
								
								
							}
						}
					}
					// Stage 6 is sent after every picture section is placed.
					handler.sendEmptyMessage(6);
			            }
					});
			            break;	
				case 6:
					// Stage 6 binds the three text grids by key and ends the chain with
					// Tools.ablishDialog, the same call downloadNewCmsTask makes on a null result.
					new Handler().post(new Runnable(){
						@Override
						public void run() {
							// hh is the per-row height that the grid height formula multiplies by
							// the row count.
							int hh = DensityUtil.heightrate2(view.getContext(), 241, 75, 720);
					          // Only keys 2, 3 and 4 have text grids; other keys are skipped.
					          for (int i = 0; i < cmsanalysis.getContextlist().size(); i++) { //品牌街文字列表
								if(cmsanalysis.getContextlist().keySet().toArray()[i].equals("2")){ 
									textNineGridTempleteAdapter2 = new TextNineGridTempleteAdapter(view.getContext(), R.id.h_brand_contextlist2, cmsanalysis.getContextlist().get("2"));
									// The height is set explicitly: rows times hh plus 1.5 px per
									// entry, with the rows from getMaxHeight at three per row.
									// With 7 entries and hh = 100, that is 3 * 100 + 10.5 = 310.5,
									// cast to 310 px.
									double maxHeight = getMaxHeight(cmsanalysis.getContextlist().get("2").size(), 3)*hh + (cmsanalysis.getContextlist().get("2").size())*1.5;
					        	    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)maxHeight);
					        	    h_brand_contextlist2.setAdapter(textNineGridTempleteAdapter2);                                                                                         
					        	    h_brand_contextlist2.setLayoutParams(params1);   
								}else if(cmsanalysis.getContextlist().keySet().toArray()[i].equals("3")){   
									textNineGridTempleteAdapter3 = new TextNineGridTempleteAdapter(view.getContext(), R.id.h_brand_contextlist3, cmsanalysis.getContextlist().get("3"));
									double maxHeight = getMaxHeight(cmsanalysis.getContextlist().get("3").size(), 3)*hh + (cmsanalysis.getContextlist().get("3").size())*1.5;
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)maxHeight);
					        	    h_brand_contextlist3.setAdapter(textNineGridTempleteAdapter3);                                                                                         
					        	    h_brand_contextlist3.setLayoutParams(params);                   
								}else if(cmsanalysis.getContextlist().keySet().toArray()[i].equals("4")){   
									textNineGridTempleteAdapter4 = new TextNineGridTempleteAdapter(view.getContext(), R.id.h_brand_contextlist4, cmsanalysis.getContextlist().get("4"));
									double maxHeight = getMaxHeight(cmsanalysis.getContextlist().get("4").size(), 3)*hh+ (cmsanalysis.getContextlist().get("4").size())*1.5;
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)maxHeight);
					        	    h_brand_contextlist4.setAdapter(textNineGridTempleteAdapter4);                                                                                         
					        	    h_brand_contextlist4.setLayoutParams(params);
								}
							}  
					          Tools.ablishDialog();
						}
					});
					break;	
			}
			
		}
		
	} ;
	
	/**
	 * Builds and shows the error dialog on the host activity. The positive button retries through
	 * loadData, and the neutral button only closes the dialog.
	 */
	private void alertDialog(String title,String msg){
		android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				loadData();
			}
		});
		dialog.setNeutralButton(getString(R.string.know), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Serves the prebuilt views in top_image, and its count includes the two wrap copies. Each
	 * view is its own page key, so isViewFromObject is an identity check.
	 */
	private class ViewPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return top_image.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added for this position, so the view can
			// be added again when the pager returns to that page.
			container.removeView(top_image.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(top_image.get(position));
			return top_image.get(position);
		}

		@Override
		public boolean isViewFromObject(View itemView, Object object) {
			return itemView == object;
		}
	}
	/**
	 * Click handler bound to one CMSEntity. The GoToActivity is created at construction with the
	 * root view's context, so view must already exist.
	 */
	class ClickListener implements View.OnClickListener{
		private CMSEntity cms;
		private GoToActivity go;
		public ClickListener(CMSEntity c){
			cms = c;
			go = new GoToActivity(view.getContext());
		}
		@Override
		public void onClick(View btn) {
			String gotoType = cms.getGotoType();
			String gotoCode = cms.getGotoCode();
			// Navigation uses the entity's goto type and code with an empty third argument, as the
			// other click handlers here do.
			go.goTo(gotoType,gotoCode,"");
		}
	}
	
	
	/**
	 * Extra layout loader. onPostExecute clears firsthome_layout1 on every run, with or without a
	 * result, so a refresh never stacks old layouts. A result with a layout list is then added
	 * entry by entry through FirstHomeLayoutManager.
	 */
	private class getFirstHomeLayoutTask extends AsyncTask<Void, Void, FirstHomeLayout1Analysis>{
		@Override
		protected FirstHomeLayout1Analysis doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(FirstHomeLayout1Analysis result) {
			firsthome_layout1.removeAllViews();
			if(result != null && result.layoutlist != null){
				FirstHomeLayoutManager flm = new FirstHomeLayoutManager(getActivity(),firsthome_layout1);
				for (FirstHomeLayout1Analysis.Layout1 l : result.layoutlist) {
					flm.AddLayout(l);
				}
			}
		}
	}
	
	/**
	 * Display callback installed on fb in stage 1. Each completed load increments toploaded. When
	 * the count reads 2 before the increment, which is the third completed load since the reset,
	 * it posts mTopViewPager.run() to the main looper.
	 */
	public class MySimpleDisplayer extends SimpleDisplayer{
		@Override
		public void loadCompletedisplay(View imageView, Bitmap bitmap,BitmapDisplayConfig config) {
			super.loadCompletedisplay(imageView, bitmap, config);
			if(toploaded == 2){
				new Handler().post(new Runnable(){
					@Override
					public void run() {
						mTopViewPager.run();
					}
				});
			}
			toploaded++;
		}

	}
	
	/**
	 * Click on an activity banner. The index is resolved against cmsanalysis.activityList at click
	 * time.
	 */
	private class OnActivityClick implements OnClickListener{
		private int index;
		public OnActivityClick(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			String goType = cmsanalysis.activityList.get(index).getGotoType();
			String goId = cmsanalysis.activityList.get(index).getGotoCode();
			new GoToActivity(view.getContext()).goTo(goType, goId,"");
		}
	}
	
	/**
	 * Click on a promotion slot. The null and size checks make the click do nothing if the current
	 * promoteList no longer has this index.
	 */
	private class OnPromoteClick implements OnClickListener{
		private int promoteIndex;
		public OnPromoteClick(int i){
			this.promoteIndex = i;
		}
		@Override
		public void onClick(View v) {
			if(cmsanalysis.promoteList != null && promoteIndex < cmsanalysis.promoteList.size()){
				String gotoType = cmsanalysis.promoteList.get(promoteIndex).getGotoType();
				String gotoCode = cmsanalysis.promoteList.get(promoteIndex).getGotoCode();
				new GoToActivity(view.getContext()).goTo(gotoType,gotoCode,"");
			}
		}
	}

	/**
	 * Recommendation loader. A non-null JSON result is parsed into a RecommendEntity, whose
	 * RecommendList feeds a RecommendAdapter on recommendView.
	 */
	private class getRecommendTask extends AsyncTask<Void, Void, JSONObject>{
		@Override
		protected JSONObject doInBackground(Void... arg0) {
			return null;
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			if(result != null){
				RecommendEntity re = new RecommendEntity();
				re.parse(result);
				recommendView.setAdapter(new RecommendAdapter(getContext(),re.RecommendList));
			}
		}
	}
	
	/**
	 * Ceiling division: the number of rows needed for size items at num per row. size 7, num 3
	 * gives 7 / 3 + 1 = 3; size 6 gives 2; size 0 gives 0. num must not be 0.
	 */
	public int getMaxHeight(int size,int num){
		int max = 0;
		if (size % num == 0) {
			max = size / num ;
		}else{
			max = size / num +1;
		}
		return max;
	}
	/**
	 * Fills up to three activity banners from activityList. A null list leaves the views
	 * untouched, and entries past index 2 are ignored.
	 */
	private void setActivities(){
		if(cmsanalysis.activityList == null) return;
		for(int i = 0;i < cmsanalysis.activityList.size();i++){
			CMSEntity c = cmsanalysis.activityList.get(i);
			switch(i){
			case 0:
				// A hidden entry collapses layout1 with GONE and skips the image setup.
				if(!c.isShow()){
					layout1.setVisibility(View.GONE);
					break;
				}
				layout1.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp = image1.getLayoutParams();
				lp.width = dm.widthPixels;
				// Full-width banner with a 180:640 height, for example 720 x 202 on a 720 px
				// screen.
				lp.height = lp.width * 180 / 640;
				image1.setLayoutParams(lp);
				ImageLoaderHelper.setImageWithBg(image1,c.getImage());
				image1.setOnClickListener(new OnActivityClick(i));
				break;
			case 1:
				if(!c.isShow()){
					layout2.setVisibility(View.GONE);
					break;
				} 
				layout2.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp2 = image2.getLayoutParams();
				// Half-width tile, 360 x 139 on a 720 px screen (360 * 124 / 320 = 139).
				lp2.width = dm.widthPixels / 2;
				lp2.height = lp2.width * 124 / 320;
				image2.setLayoutParams(lp2);
				ImageLoaderHelper.setImageWithBg(image2,c.getImage());
				image2.setOnClickListener(new OnActivityClick(i));
				break;
			case 2:
				// Entry 2 follows entry 1's isShow flag, not its own, so image3 is filled only
				// when layout2 has just been made visible.
				if(!cmsanalysis.activityList.get(1).isShow()) break;
				ViewGroup.LayoutParams lp3 = image3.getLayoutParams(); 
				lp3.width = dm.widthPixels / 2;
				lp3.height = lp3.width * 124 / 320;
				image3.setLayoutParams(lp3);
				ImageLoaderHelper.setImageWithBg(image3,c.getImage());
				image3.setOnClickListener(new OnActivityClick(i));
				break;
			}
		}
	}
	/**
	 * Maps promoteList entries 0 to 3 onto promote1 to promote4. A null list does nothing, and
	 * entries past 3 are ignored.
	 */
	private void setPromoteView(){
		if(cmsanalysis.promoteList == null) return;
		for(int i = 0;i < cmsanalysis.promoteList.size();i++){
			switch(i){
			case 0:
				setPromoteView(promote1,i);
				break;
			case 1:
				setPromoteView(promote2,i);
				break;
			case 2:
				setPromoteView(promote3,i);
				break;
			case 3:
				setPromoteView(promote4,i);
				break;
			}
		}
	}
	/**
	 * Expects the slot's first child to be an ImageView and its second a TextView. The icon is a
	 * square 16% of the screen width, 720 * 0.16 = 115 px after the cast.
	 */
	private void setPromoteView(ViewGroup v,int index){
		ImageView iv = (ImageView) v.getChildAt(0);
		TextView title = (TextView) v.getChildAt(1);
		CMSEntity p = cmsanalysis.promoteList.get(index);
		title.setText(p.getTitle());
		ImageLoaderHelper.setImageWithBg(iv,p.getImage());
		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		lp.width = (int)(dm.widthPixels * 0.16);
		lp.height = lp.width;
		iv.setLayoutParams(lp);
		v.setOnClickListener(new OnPromoteClick(index));
	}
}
