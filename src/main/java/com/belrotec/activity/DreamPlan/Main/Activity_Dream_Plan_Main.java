/*
 * Shows a referral-plan dashboard: avatar and name, five summary figures that open detail screens,
 * and two columns of shareable recommended items paged by pull-to-refresh. onCreate reads the
 * customer code pair from the "user" preferences plus optional name and avatar extras, and
 * initView binds the views and, when a name arrived, requests the counts and page 1 at once.
 * onResume, when checkLogin(true) passes, rereads the codes and fetches user info; on success the
 * header is redrawn and a share-agreement check decides whether to load data, finish, or open the
 * agreement screen. requestIng, pageIndex and hasMoreData keep page requests from overlapping.
 */
package com.belrotec.activity.DreamPlan.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.DreamPlanManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.DreamPlanFansPresenter;
import com.welnetra.presenter.GetUserInfoPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.DreamPlan.Fans.Activity_Dream_Plan_Fans;
import com.belrotec.activity.DreamPlan.Other.DreamShareModel;
import com.belrotec.activity.DreamPlan.Other.RegisterShare;
import com.belrotec.activity.DreamPlan.Rebate.Activity_Dream_Plan_Rebate;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.CircleImageViewFileSyncUtil;
import com.belrotec.utils.ShowImageUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Dream_Plan_Main extends BaseBlankActivity implements OnClickListener {

	private static final String TAG = "Activity_Dream_Plan_Main";
	
	private ImageView iv_goback,iv_more,share_btn,login_btn,rebate_btn,funs_btn;
	private TextView tv_title;
	/**
	 * user_id and encryptCusCode default to "" when the preferences lack them, and are sent as
	 * cusCode and EncryptCusCode in every count and page request.
	 */
	public String user_id;// 用户登陆标记
	public String encryptCusCode;
	private LinearLayout dream_plan_layout,direct_fans_num_layout,indirect_fans_num_layout,no_rebate_num_layout,ranking_num_layout;
	
	private TextView back_amount_num,back_amount_text,direct_fans_num,indirect_fans_num,no_rebate_num,ranking_num;
	
	private NewUserInfo userInfo;
	private CircleImageView user_head;
    private  TextView name;
    private String fileTemp;
    private String headUrl = "";
    private String cusName = "";
    
    private LinearLayout recommendView1;
    private LinearLayout recommendView2;
    
    /**
     * Items alternate between these two lists by their position within each page; the lists keep
     * every page loaded since the last non-empty page 1.
     */
    private ArrayList<DreamPlanRecommendBean> mDreamPlanRecommendBeanList1;
    private ArrayList<DreamPlanRecommendBean> mDreamPlanRecommendBeanList2;
    
    private DreamPlanFansPresenter mDreamPlanPresenter;
    
    private PullToRefreshScrollView mPullRefreshScrollView;
    
    private boolean hasMoreData = true;
    
    /**
     * Next page to request, starting at 1; only onLoadSuccess advances it, and a pull-down resets
     * it.
     */
    private int pageIndex = 1;
    
    /**
     * Items per page; with 4, each full page adds two cards to each column.
     */
    private int pageSize = 4;
    
    /**
     * Set by toRequest and cleared by onLoadSuccess or onLoadFail; while true, pulls only show a
     * toast and the agreement callback skips its page request.
     */
    private boolean requestIng = false;
    
    /**
     * Passes avatar URL and name extras, so initView can request data at once without waiting for
     * the onResume chain.
     */
    public static void launche(Context ctx,String headUrl,String cusName){
    	Intent intent=new Intent();
        intent.setClass(ctx, Activity_Dream_Plan_Main.class);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("cusName", cusName);
        ctx.startActivity(intent);
    }
    
    /**
     * Passes no extras, so headUrl and cusName are null, the default icon shows, and data loads
     * only after the login and agreement checks. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start the screen.
     */
    public static void launche(Context ctx) {
    	Intent i = new Intent(ctx, Activity_Dream_Plan_Main.class);
    	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dream_plan_main);
		mDreamPlanPresenter = new DreamPlanFansPresenter(this);
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        // getStringExtra returns null when the extra is absent; initData and initView treat null
        // like empty through TextUtils.isEmpty.
        headUrl = getIntent().getStringExtra("headUrl");
        cusName = getIntent().getStringExtra("cusName");
        
        initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the codes on each resume where checkLogin(true) passes, so later requests use
		// the currently stored values.
		if (checkLogin(true)) {
			alreadyLoadData = true;
			SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
	        user_id = sp.getString("u_cuscode", "");
	        encryptCusCode = sp.getString("u_cusdes", "");
	        loadUserInfoData();
		}
	}
	
	/**
	 * A null result from NewUserInfo.parseData or a JSONException leaves the header unchanged and
	 * skips the agreement check; a network failure only shows the error toast.
	 */
	private void loadUserInfoData(){
		GetUserInfoPresenter.appIndex(this, new FinalAjaxCallBack(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.alert(Activity_Dream_Plan_Main.this, Activity_Dream_Plan_Main.this.getString(R.string.errorContent));
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					userInfo = NewUserInfo.parseData(jsonObject);
					if(userInfo != null){
						headUrl = userInfo.getCustomer().getHeadPicPath();
						cusName = userInfo.getCustomer().getCusName();
						initData();
						judgeIsAgreeMXJH(Activity_Dream_Plan_Main.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds the agreement query from Tools.getCuscode and Tools.getEnCuscode rather than the
	 * user_id fields; GetIsHaveAgreeShareCallBack handles the answer.
	 */
	private void judgeIsAgreeMXJH(Context ctx) {
		final com.alibaba.fastjson.JSONObject getAgreeJson = new com.alibaba.fastjson.JSONObject();
		getAgreeJson.put("cusCode", Tools.getCuscode(ctx));
		getAgreeJson.put("EncryptCusCode", Tools.getEnCuscode(ctx));
		DreamPlanManager.GetIsHaveAgreeShare(ctx, getAgreeJson.toJSONString(), new GetIsHaveAgreeShareCallBack(ctx));
	}
	
	private void initData() {
		if(!TextUtils.isEmpty(headUrl)){
			// The avatar file path is named after user_id; the file there is cleared before the
			// image is displayed from headUrl.
			fileTemp = Tools.createImagePath(user_id+"_head_img.png");
			CircleImageViewFileSyncUtil.clearLocalFileCache(fileTemp);
			CircleImageViewFileSyncUtil.displayImgFile(user_head, headUrl, fileTemp);
		}else {
			user_head.setImageResource(R.drawable.new_user_icon);
		}
		if(!TextUtils.isEmpty(cusName)){
			name.setText("HI   "+cusName);
		}
	}
	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("梦享计划");
		iv_goback.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		user_head = (CircleImageView) findViewById(R.id.user_head);
		name = (TextView) findViewById(R.id.name);
		// initData only touches user_head and name, so it must stay after those two lookups or it
		// would hit null views.
		initData();
		back_amount_text = (TextView) findViewById(R.id.back_amount_text);
		back_amount_num = (TextView) findViewById(R.id.back_amount_num);
		user_head.setOnClickListener(this);
		name.setOnClickListener(this);
		back_amount_text.setOnClickListener(this);
		back_amount_num.setOnClickListener(this);
		direct_fans_num = (TextView) findViewById(R.id.direct_fans_num);
		indirect_fans_num = (TextView) findViewById(R.id.indirect_fans_num);
		no_rebate_num = (TextView) findViewById(R.id.no_rebate_num);
		ranking_num = (TextView) findViewById(R.id.ranking_num);
		direct_fans_num_layout = (LinearLayout) findViewById(R.id.direct_fans_num_layout);
		indirect_fans_num_layout = (LinearLayout) findViewById(R.id.indirect_fans_num_layout);
		no_rebate_num_layout = (LinearLayout) findViewById(R.id.no_rebate_num_layout);
		ranking_num_layout = (LinearLayout) findViewById(R.id.ranking_num_layout);
		direct_fans_num_layout.setOnClickListener(this);
		indirect_fans_num_layout.setOnClickListener(this);
		no_rebate_num_layout.setOnClickListener(this);
		ranking_num_layout.setOnClickListener(this);
		share_btn = (ImageView) findViewById(R.id.share_btn);
		login_btn = (ImageView) findViewById(R.id.login_btn);
		rebate_btn = (ImageView) findViewById(R.id.rebate_btn);
		funs_btn = (ImageView) findViewById(R.id.funs_btn);
		share_btn.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		rebate_btn.setOnClickListener(this);
		funs_btn.setOnClickListener(this);
		
		dream_plan_layout = (LinearLayout)findViewById(R.id.dream_plan_layout);
		recommendView1 = (LinearLayout)findViewById(R.id.recommend_view_1);
		recommendView2 = (LinearLayout)findViewById(R.id.recommend_view_2);
		mDreamPlanRecommendBeanList1 = new ArrayList<DreamPlanRecommendBean>();
		mDreamPlanRecommendBeanList2 = new ArrayList<DreamPlanRecommendBean>();
		
		mPullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

		// Header pulls restart from page 1 and refresh the counts; footer pulls fetch the next
		// page.
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (refreshView.isHeaderShown()) {
					// 下拉刷新
					if(!requestIng){
						toRequestCount();
						// The columns are emptied before the reply arrives, while the backing
						// lists are cleared only when page 1 comes back non-empty, so an empty
						// reply leaves the columns blank.
						recommendView1.removeAllViews();
						recommendView2.removeAllViews();
						pageIndex =1;
						toRequest();
					}else {
						Toast.makeText(Activity_Dream_Plan_Main.this, R.string.loading_data, Toast.LENGTH_SHORT).show();
					}
				} else {
					// 上拉加载更多
					if (!requestIng) {
						if(hasMoreData){
							toRequest();
						}else{
							// With nothing left to load, the footer indicator is closed and a
							// toast shown after one second.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mPullRefreshScrollView.onRefreshComplete();
									Toast.makeText(Activity_Dream_Plan_Main.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
								}
							}, 1000);
						}
					} else {
						Toast.makeText(Activity_Dream_Plan_Main.this, "正在加载数据", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// When a name was passed in the intent, counts and page 1 load immediately; otherwise
		// loading waits for the onResume chain.
		if(!TextUtils.isEmpty(cusName)){
			alreadyLoadData = true;
			toRequestCount();
			toRequest();
		}
	}
	
	/**
	 * onLoadSuccessCount and onLoadFailCount apply the outcome of this request, and both close the
	 * refresh indicator.
	 */
	public void toRequestCount(){
		final com.alibaba.fastjson.JSONObject getCountJson = new com.alibaba.fastjson.JSONObject();
		getCountJson.put("cusCode", user_id);
		getCountJson.put("EncryptCusCode", encryptCusCode);
		mDreamPlanPresenter.getDreamPlanCount(this, getCountJson.toJSONString());
	}
	
	/**
	 * On failure every figure resets to zero, the rebate amount showing as "¥ 0".
	 */
	public void onLoadFailCount(){
		mPullRefreshScrollView.onRefreshComplete();
		back_amount_num.setText("¥ 0");
		direct_fans_num.setText("0");
		indirect_fans_num.setText("0");
		no_rebate_num.setText("0");
		ranking_num.setText("0");
	}
	
	public void onLoadSuccessCount(DreamPlanMainCountBean mDreamPlanMainCountBean){
		mPullRefreshScrollView.onRefreshComplete();
		// Amounts are Strings shown as received after "¥ "; counts and rank are ints turned into
		// text by concatenation.
		back_amount_num.setText("¥ " + mDreamPlanMainCountBean.getTotalRebateed());
		direct_fans_num.setText("" + mDreamPlanMainCountBean.getTotalFirstLevel());
		indirect_fans_num.setText("" + mDreamPlanMainCountBean.getTotalSecondLevel());
		no_rebate_num.setText("" + mDreamPlanMainCountBean.getTotalUnRebate());
		ranking_num.setText("" + mDreamPlanMainCountBean.getRecommendRank());
	}
	
	public void toRequest(){
		// Marked busy before sending, so a second pull or the agreement callback does not issue a
		// parallel page request.
		requestIng = true;
		// 获取推荐
		final com.alibaba.fastjson.JSONObject getRecommendJson = new com.alibaba.fastjson.JSONObject();
		getRecommendJson.put("cusCode", user_id);
		getRecommendJson.put("EncryptCusCode", encryptCusCode);
		getRecommendJson.put("platform", 11);
		// pageIndex and pageSize select the page; platform is sent as a fixed value.
		getRecommendJson.put("pageIndex", pageIndex);
		getRecommendJson.put("pageSize", pageSize);
		mDreamPlanPresenter.getDreamPlanRecommend(this, getRecommendJson.toJSONString());
	}
	
	/**
	 * Clears the busy flag without touching pageIndex, so the next pull asks for the same page
	 * again.
	 */
	public void onLoadFail(){
		mPullRefreshScrollView.onRefreshComplete();
		requestIng = false;
	}
	
	public void onLoadSuccess(ArrayList<DreamPlanRecommendBean> mDreamPlanRecommendBeans, int totalCount){
		mPullRefreshScrollView.onRefreshComplete();
		requestIng = false;
		// An empty page changes neither the paging state nor the views.
		if(mDreamPlanRecommendBeans.size() > 0){
			if(pageIndex == 1){
				mDreamPlanRecommendBeanList1.clear();
				mDreamPlanRecommendBeanList2.clear();
			}
			// With pageSize 4 and totalCount 10: page 1 gives 4 < 10, so pageIndex becomes 2; page
			// 2 gives 8 < 10, so it becomes 3; page 3 gives 12 < 10 false, so hasMoreData turns
			// false and pageIndex stays 3.
			if(pageIndex * pageSize < totalCount){
				pageIndex ++;
				hasMoreData = true;
			}else {
				hasMoreData = false;
			}
			dream_plan_layout.setVisibility(View.VISIBLE);
			for(int i = 0; i < mDreamPlanRecommendBeans.size(); i++){
				// Even positions go left, odd ones right: items 0 to 3 put 0 and 2 in column 1 and
				// 1 and 3 in column 2. The position restarts on each page, so a 3-item page adds
				// two cards left and one right.
				if(i%2 == 0){
					mDreamPlanRecommendBeanList1.add(mDreamPlanRecommendBeans.get(i));
				}else {
					mDreamPlanRecommendBeanList2.add(mDreamPlanRecommendBeans.get(i));
				}
			}
			// the lists hold every loaded page, so the columns are rebuilt from scratch
			recommendView1.removeAllViews();
			recommendView2.removeAllViews();
			for(int i = 0; i < mDreamPlanRecommendBeanList1.size(); i++){
				View mDreamPlanRecommendItem_old = View.inflate(Activity_Dream_Plan_Main.this, R.layout.item_dream_plan_recommend, null);
				mapItemInfo(mDreamPlanRecommendItem_old, i, mDreamPlanRecommendBeanList1.get(i));
				// A 20-pixel-high empty LinearLayout precedes each card as a gap.
				LinearLayout space = new LinearLayout(Activity_Dream_Plan_Main.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
				space.setLayoutParams(params);
				recommendView1.addView(space);
				recommendView1.addView(mDreamPlanRecommendItem_old);
			}
			for(int i = 0; i < mDreamPlanRecommendBeanList2.size(); i++){
				View mDreamPlanRecommendItem_old = View.inflate(Activity_Dream_Plan_Main.this, R.layout.item_dream_plan_recommend, null);
				mapItemInfo(mDreamPlanRecommendItem_old, i, mDreamPlanRecommendBeanList2.get(i));
				LinearLayout space = new LinearLayout(Activity_Dream_Plan_Main.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
				space.setLayoutParams(params);
				recommendView2.addView(space);
				recommendView2.addView(mDreamPlanRecommendItem_old);
			}
		}
	}
	
	private void mapItemInfo(View mDreamPlanRecommendItem, int i, final DreamPlanRecommendBean mDreamPlanRecommendBean){
		ImageView productImg = (ImageView) mDreamPlanRecommendItem.findViewById(R.id.productimg);
		TextView productname = (TextView)mDreamPlanRecommendItem.findViewById(R.id.productname);
		LinearLayout share_layout = (LinearLayout)mDreamPlanRecommendItem.findViewById(R.id.share_layout);
		TextView info = (TextView)mDreamPlanRecommendItem.findViewById(R.id.info);
		productname.setMaxLines(1);
		productname.setEllipsize(TruncateAt.END);
		info.setMaxLines(2);
		info.setEllipsize(TruncateAt.END);
		// The cache path comes from the item's Title, so items with equal titles share one file;
		// it is cleared before loading.
		String fileTemp = Tools.createImagePath(mDreamPlanRecommendBean.Title+".png");
		ShowImageUtils.clearLocalFileCache(fileTemp);
		DisplayMetrics outMetrics = Tools.getScreenResolution(UILApplication.application);
		// Half the screen width, one column's share, is passed as the image width.
		int width = outMetrics.widthPixels / 2;
		ShowImageUtils.displayImgFile(productImg, mDreamPlanRecommendBean.getImg(), fileTemp, width);
		productname.setText(mDreamPlanRecommendBean.getTitle());
		// Empty info hides the text view, leaving just image and title on the card.
		if(!TextUtils.isEmpty(mDreamPlanRecommendBean.getInfo())){
			info.setVisibility(View.VISIBLE);
			info.setText(""+mDreamPlanRecommendBean.getInfo());
		}
		else{
			info.setVisibility(View.GONE);
		}
		share_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.dialog(Activity_Dream_Plan_Main.this);
				String Img =  mDreamPlanRecommendBean.getImg();
				String link = mDreamPlanRecommendBean.getLink();
				String shareImgNameTemp;
				// The timestamp gives each share attempt its own image file.
				shareImgNameTemp = Tools.createImagePath("share_" + System.currentTimeMillis() + ".jpg");
				// Sharing needs both an image URL and a link, otherwise a toast reports a data
				// error; missing info is passed as an empty string.
				if(!TextUtils.isEmpty(Img) && !TextUtils.isEmpty(link)){
					if(!TextUtils.isEmpty(mDreamPlanRecommendBean.getInfo())){
						DreamPlanManager.downloadImageFile(Activity_Dream_Plan_Main.this, Img, link, shareImgNameTemp, mDreamPlanRecommendBean.getTitle(), mDreamPlanRecommendBean.getInfo());
					}else {
						DreamPlanManager.downloadImageFile(Activity_Dream_Plan_Main.this, Img, link, shareImgNameTemp, mDreamPlanRecommendBean.getTitle(), "");
					}
				}else {
					Toast.makeText(Activity_Dream_Plan_Main.this, "数据异常，分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Tapping the card body opens the item's link in BoutiqueActivity through the "url" extra.
		mDreamPlanRecommendItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent boutique = new Intent();
				boutique.setClass(Activity_Dream_Plan_Main.this, BoutiqueActivity.class);
				boutique.putExtra("url", mDreamPlanRecommendBean.getLink());
				startActivity(boutique);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The rebate screen opens with 1 from the amount views and rebate_btn and with 2 from the
		// pending tile; the fans screen opens with 2, 3 or 1 depending on the tile or button. Taps
		// on the avatar or name do nothing.
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.iv_more: 
			Tools.showTopRightMorePop(this, iv_more);
			break;
		case R.id.user_head:
		case R.id.name:
			break;
		case R.id.back_amount_text:
		case R.id.back_amount_num:
			Activity_Dream_Plan_Rebate.launch(this, 1);
			break;
		case R.id.direct_fans_num_layout: 
			Activity_Dream_Plan_Fans.launch(this, 2);
			break;
		case R.id.indirect_fans_num_layout: 
			Activity_Dream_Plan_Fans.launch(this, 3);
			break;
		case R.id.no_rebate_num_layout: 
			Activity_Dream_Plan_Rebate.launch(this, 2);
			break;
		case R.id.ranking_num_layout: 
			Toast.makeText(this, R.string.please_expect, Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_btn: 
			DreamShareModel.launch(this);
			break;
		case R.id.login_btn: 
			// fileTemp is null unless initData ran with a non-empty avatar URL.
			RegisterShare.launch(this,fileTemp);
			break;
		case R.id.rebate_btn: 
			Activity_Dream_Plan_Rebate.launch(this, 1);
			break;
		case R.id.funs_btn: 
			Activity_Dream_Plan_Fans.launch(this, 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Body.Code 1 with Data true loads the counts and, unless a page request is running, page 1;
	 * Data false finishes the screen; any other Code opens Activity_Dream_Agree with the header
	 * info and finishes.
	 */
	class GetIsHaveAgreeShareCallBack extends FinalAjaxCallBack{

		private Context ctx;

		public GetIsHaveAgreeShareCallBack(Context ctx) {
			super();
			this.ctx = ctx;
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject jsonObject = new JSONObject(t);
				int nResult = jsonObject.getJSONObject("Body").getInt("Code");
				if (nResult == 1) {
					boolean isAgree = jsonObject.getJSONObject("Body").getBoolean("Data");
					
					if (isAgree) {
						toRequestCount();
						if (!requestIng) {
							pageIndex = 1;
							toRequest();
						}
					}else {
						finish();
					}
				}else{
					Activity_Dream_Agree.launche(Activity_Dream_Plan_Main.this, headUrl, cusName, false);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * A network failure adds nothing to the base handling, so the screen stays open without
		 * loading.
		 */
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}
	}
}
