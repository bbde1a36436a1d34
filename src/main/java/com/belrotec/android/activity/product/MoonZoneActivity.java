/*
 * Hosts a three-page ViewPager (picture-show, activity and news fragments) under a header with
 * three tab labels, an underline view per tab, a back arrow and the user's avatar. Tapping a label
 * and swiping a page both go through setTextViewState and scrollBottomLine, which keep the pager
 * position, label colours and visible underline in step with currentIndex. onResume restores the
 * current tab, shows the avatar path cached in the "user" preferences, then starts a background
 * request whose head-picture path reaches the UI through the handler. Activity results and the
 * public forwarding methods pass data to the picture-show or activity fragment, chosen by result
 * code and currentIndex.
 */
package com.belrotec.android.activity.product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.activity.MyMZoneActivity;
import com.belrotec.activity.moonzone.fragment.MainFragmentAdapter;
import com.belrotec.activity.moonzone.fragment.MainHuoDongFragment;
import com.belrotec.activity.moonzone.fragment.MainNewsFragment;
import com.belrotec.activity.moonzone.fragment.MainPictureShowFragment;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoonZoneActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView iv_goback;
	/**
	 * Filled from the launching intent's "isShowArrow" extra in onCreate; initView shows the back
	 * arrow only when it is true.
	 */
	private boolean isShowArrow = false;
	private CircularImage iv_user_head;
	
	private TextView tv_picture_show;
	private TextView tv_activity;
	private TextView tv_news;
	private ImageView ivBottomLine;
	private ImageView ivBottomLine1;
	private ImageView ivBottomLine2;
	/**
	 * Holds the last index passed to setTextViewState.
	 */
	private int currIndex = 0;
	private int bottomLineWidth;
	private int offset = 0;
	/**
	 * Selected page, 0 to 2. onResume uses it to restore the tab, the skin callback uses it to
	 * pick the highlighted label, and onActivityResult uses it to choose which fragment gets the
	 * result.
	 */
	private int currentIndex = 0;
	private int eachWidth;
	
	private ViewPager mViewPager;
	private MainFragmentAdapter mFragmentAdapter;
	/**
	 * The order of this list sets the pager positions: 0 picture show, 1 activity, 2 news.
	 */
	private ArrayList<Fragment> mFragmentList;
	
	private NewUserInfo userInfo;
	/**
	 * Written on the worker thread in getUserInfo and read on the main thread once message 1
	 * arrives.
	 */
	private String user_head;
	private RelativeLayout index_head;
	
	/**
	 * The "user" preferences file, opened in onCreate before initView and read again in
	 * initHeaderImg on each resume.
	 */
	SharedPreferences preferences;
	
	
	/**
	 * The values match the positions of the fragments in mFragmentList.
	 */
	public static final int TYPE_PICTURE_SHOW = 0;
	public static final int TYPE_ACTIVITY = 1;
	public static final int TYPE_NEWS = 2;
	private MainPictureShowFragment pictureShowFragment;
	private MainHuoDongFragment activityFragment;
	private MainNewsFragment newsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moon_zone);
		
		preferences=getSharedPreferences("user", MODE_PRIVATE);
		// Must be read before initView, which decides the arrow's visibility from it.
		isShowArrow = getIntent().getBooleanExtra("isShowArrow", false);
		initView();
	}

	private void initView() {
		iv_goback = (ImageView)findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
		if(isShowArrow){
			iv_goback.setVisibility(View.VISIBLE);
		}else{
			iv_goback.setVisibility(View.GONE);
		}
		
		iv_user_head = (CircularImage)findViewById(R.id.iv_user_head);
		
		tv_picture_show = (TextView)findViewById(R.id.tv_picture_show);
		tv_activity = (TextView)findViewById(R.id.tv_activity);
		tv_news = (TextView)findViewById(R.id.tv_news);
		
		iv_user_head.setOnClickListener(this);
		tv_picture_show.setOnClickListener(this);
		tv_activity.setOnClickListener(this);
		tv_news.setOnClickListener(this);
		
		// Highlights the first label to match the pager's starting page 0.
		tv_picture_show.setTextColor(getResources().getColor(R.color.c1));
		
		ivBottomLine = (ImageView)findViewById(R.id.iv_bottom_line);
		ivBottomLine1 = (ImageView)findViewById(R.id.iv_bottom_line1);
		ivBottomLine2 = (ImageView)findViewById(R.id.iv_bottom_line2);
		
		mViewPager = (ViewPager)findViewById(R.id.mViewPager);
		index_head = (RelativeLayout)findViewById(R.id.index_head);
		
		/********************************* 皮肤切换 ***************************************************/
		SkinPackageManager.getInstance(UILApplication.application);
		// The callback sets the header background, all three label colours, the underline colours
		// and the back icon by name from the skin package. A null "nav_top_bar" drawable keeps the
		// layout's own background.
		SkinPackageManager.isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
			@Override
			public void updateTheme() {
				
				Drawable head = SkinPackageManager.getInstance(UILApplication.application).getDrawable("nav_top_bar");
				if (head != null){
					index_head.setBackgroundDrawable(head);
				}
				tv_picture_show.setTextColor(SkinPackageManager.getInstance(UILApplication.application).getColor("top_title_tc_nol"));
				tv_activity.setTextColor(SkinPackageManager.getInstance(UILApplication.application).getColor("top_title_tc_nol"));
				tv_news.setTextColor(SkinPackageManager.getInstance(UILApplication.application).getColor("top_title_tc_nol"));
				ivBottomLine.setBackgroundColor(SkinPackageManager.getInstance(UILApplication.application).getColor("moonzone_top_bottom_img"));
				ivBottomLine1.setBackgroundColor(SkinPackageManager.getInstance(UILApplication.application).getColor("moonzone_top_bottom_img"));
				ivBottomLine2.setBackgroundColor(SkinPackageManager.getInstance(UILApplication.application).getColor("moonzone_top_bottom_img"));
				iv_goback.setImageDrawable(SkinUtils.getDrawable("new_back_arrow"));
			}
		});
		
		// Runs last because the page listener and setTextViewState use the views found above.
		initViewPager();
	}

	private void initViewPager() {
		mFragmentList = new ArrayList<Fragment>();
		pictureShowFragment = new MainPictureShowFragment();
		activityFragment = new MainHuoDongFragment();
		newsFragment = new MainNewsFragment();
		mFragmentList.add(pictureShowFragment);
		mFragmentList.add(activityFragment);
		mFragmentList.add(newsFragment);
		
		// The adapter gets the list in the order above, so page index and fragment stay paired.
		mFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager());
		mFragmentAdapter.setData(mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		// A swipe records the new page in currentIndex before setTextViewState, so the skin
		// callback inside it highlights the page just selected.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				currentIndex = index;
				setTextViewState(index);
				scrollBottomLine(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.iv_user_head:
			// An empty "u_cuscode" means no stored login. The avatar then opens the login screen;
			// otherwise it opens MyMZoneActivity.
			SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
			String u_cuscode = sp.getString("u_cuscode", "");
			if (u_cuscode.equals("")) {
				Intent intent = new Intent();
				intent.setClass(this,UserLoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, MyMZoneActivity.class));
			}
			break;
		case R.id.tv_picture_show:
			// Each label moves the pager to its page through setTextViewState and records that
			// page as current.
			setTextViewState(0);
			currentIndex = 0;
			break;
		case R.id.tv_activity:
			setTextViewState(1);
			currentIndex = 1;
			break;
		case R.id.tv_news:
			setTextViewState(2);
			currentIndex = 2;
			break;
		default:
			break;
		}
	}
	
	/**
	 * First greys all three labels with c5, then colours the one at index with c1. For example,
	 * index 1 leaves tv_activity in c1 and the others in c5. An index outside 0 to 2 leaves every
	 * label grey.
	 */
	private void setTextViewState(int index){
		mViewPager.setCurrentItem(index);
		scrollBottomLine(index);
		currIndex = index;
		
		tv_picture_show.setTextColor(getResources().getColor(R.color.c5));
		tv_activity.setTextColor(getResources().getColor(R.color.c5));
		tv_news.setTextColor(getResources().getColor(R.color.c5));
		if (index == 0){
			tv_picture_show.setTextColor(getResources().getColor(R.color.c1));
		}else if (index == 1){
			tv_activity.setTextColor(getResources().getColor(R.color.c1));
		}else if (index == 2){
			tv_news.setTextColor(getResources().getColor(R.color.c1));
		}
		
		// The skin callback picks the highlighted label from currentIndex, not from the index
		// argument, so callers update currentIndex to keep the two in agreement.
		SkinPackageManager.isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
			
			@Override
			public void updateTheme() {
				SkinPackageManager skinManager = SkinPackageManager.getInstance(UILApplication.application);
				tv_picture_show.setTextColor(skinManager.getColor("top_title_tc_nol"));
				tv_activity.setTextColor(skinManager.getColor("top_title_tc_nol"));
				tv_news.setTextColor(skinManager.getColor("top_title_tc_nol"));
				if (currentIndex == 0){
					tv_picture_show.setTextColor(skinManager.getColor("top_title_tc_sel"));
				}else if (currentIndex == 1){
					tv_activity.setTextColor(skinManager.getColor("top_title_tc_sel"));
				}else if (currentIndex == 2){
					tv_news.setTextColor(skinManager.getColor("top_title_tc_sel"));
				}
			}
		});
	}
	
	/**
	 * Leaves exactly one of the three underline views visible for indexes 0 to 2. Any other index
	 * changes none of them.
	 */
	private void scrollBottomLine(int index) {
		if (index == 0) {
			ivBottomLine.setVisibility(View.VISIBLE);
			ivBottomLine1.setVisibility(View.INVISIBLE);
			ivBottomLine2.setVisibility(View.INVISIBLE);
		} else if (index == 1) {
			ivBottomLine.setVisibility(View.INVISIBLE);
			ivBottomLine1.setVisibility(View.VISIBLE);
			ivBottomLine2.setVisibility(View.INVISIBLE);
		} else if (index == 2) {
			ivBottomLine.setVisibility(View.INVISIBLE);
			ivBottomLine1.setVisibility(View.INVISIBLE);
			ivBottomLine2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reapplies the saved tab when the screen comes back, then shows the cached avatar before
		// the network refresh can replace it.
		setTextViewState(currentIndex);
		initHeaderImg();
		getUserInfo();
	}
	
	private void initHeaderImg() {
		// Null or empty shows the bundled default image. Otherwise the stored path goes to the
		// app's bitmap loader, with UserDefaultImageBg passed for both image arguments.
		if (preferences.getString("user_head", "")==null||preferences.getString("user_head", "").equals("")) {
			iv_user_head.setImageResource(R.drawable.default_image);
		}else{
			UILApplication.mFinalBitmap.display(iv_user_head,preferences.getString("user_head", ""),UILApplication.UserDefaultImageBg,UILApplication.UserDefaultImageBg);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Always forwarded to the picture-show fragment, whichever tab is showing.
	 */
	public void GoToComment(int type, long snsID){
		pictureShowFragment.GoToComment(type, snsID);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent is ignored. Result 1 always goes to the picture-show fragment.
		// Results 2 and 10 go to the picture-show fragment on tab 0 and the activity fragment on
		// tab 1; the news tab gets neither. For example, result 10 with currentIndex 1 calls
		// activityFragment.refreshFollowStatus.
		if (data != null){
			if (resultCode == 1){
				pictureShowFragment.refreshItemData(data);
			}else if (resultCode == 2){
				if (currentIndex == 0){
					pictureShowFragment.refreshItemForDetailHanlder(data);
				}else if (currentIndex == 1){
					activityFragment.refreshItemForDetailHanlder(data);
				}
			}else if (resultCode == 10){
				if (currentIndex == 0){
					pictureShowFragment.refreshFollowStatus(data);
				}else if (currentIndex == 1){
					activityFragment.refreshFollowStatus(data);
				}
			}
		}
	}
	
	public void dianZan(int position){
		pictureShowFragment.dianZan(position);
	}
	
	public void getFollowResult(int isFollow){
		pictureShowFragment.getFollowResult(isFollow);
	}
	
	/**
	 * Unlike the two forwarders above, this one reaches the activity fragment.
	 */
	public void getActiveFollowResult(String snsID, int isTask, int position){
		activityFragment.getFollowResult(snsID, isTask, position);
	}
	
	private void getUserInfo() {
			//获取资料
			Thread thread=new Thread(new Runnable() {
				@Override
				public void run() {
					
					JSONObject jsonobj = new JSONObject();
					// This local preferences object shadows the field of the same name.
					SharedPreferences preferences = MoonZoneActivity.this.getSharedPreferences("user", MODE_PRIVATE);
					String u_cuscode = preferences.getString("u_cuscode", "");
					String u_cusdes = preferences.getString("u_cusdes", "");
					// If a put fails, the trace is printed and the request is still sent with the
					// fields added so far.
					try {
						jsonobj.put("cuscode", u_cuscode);
						jsonobj.put("EncryptCusCode", u_cusdes);
						jsonobj.put("platForm", "11");
						jsonobj.put("versionCode", Tools.getVersionCode(MoonZoneActivity.this));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String jsonStr = jsonobj.toString();
					// The API user, password and key come from string resources. A null response
					// ends the run without changing the UI.
					JSONObject json = AccessServer.postJsonAPI7(MoonZoneActivity.this, "https://mobileapi.example/service/invoke/", jsonStr,
							MoonZoneActivity.this.getString(R.string.spapiuser), MoonZoneActivity.this.getString(R.string.spapipwd),
							MoonZoneActivity.this.getString(R.string.membermobileapikey), "AppIndex");
					if (json != null) {
						// Stays 0 if "Body" or "Code" is missing, so a parsed user with no code is
						// not used.
						int code = 0;
						try {
							code = json.getJSONObject("Body").getInt("Code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						userInfo = NewUserInfo.parseData(json);
						if (userInfo != null) {
							// Only a non-null parsed user together with Code 1 updates user_head
							// and signals the handler.
							if (1 == code) {
								user_head = userInfo.getCustomer().getHeadPicPath();
								handler.sendEmptyMessage(1);
							}
						}
					}
				}
			});
			thread.start();
	}
	
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread where iv_user_head can be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 shows the head picture fetched by getUserInfo. Other message codes are
			// ignored.
			switch (msg.what) {
			case 1:
				UILApplication.mFinalBitmap.display(iv_user_head, user_head, UILApplication.UserDefaultImageBg,UILApplication.UserDefaultImageBg);
				break;
			}
		}
	};
}
