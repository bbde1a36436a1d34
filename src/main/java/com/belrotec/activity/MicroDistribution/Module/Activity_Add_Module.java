/*
 * Presents a three-page chooser of module layouts (advertisement, recommend, article) in a
 * ViewPager, with tappable tab labels and a sliding underline. Each page's preview blocks open the
 * matching edit activity, passing on the page and parent codes taken from the launch intent.
 * onCreate must run initView, initWidth and initViewPager in that order, because the pager setup
 * uses the tab views and the eachWidth value the earlier steps fill in. currIndex is shared by the
 * initial setup and the page-change listener, and drives both the tab colours and the underline
 * animation.
 */
package com.belrotec.activity.MicroDistribution.Module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

public class Activity_Add_Module extends BaseActivity implements OnClickListener {

	/**
	 * Read in onCreate from the "user" preferences under "u_cuscode" and "u_cusdes"; both become
	 * empty strings when the keys are absent.
	 */
	public String user_id, encryptCusCode;

	private ImageView ivBottomLine;

	private TextView tab01, tab02, tab03;
	private ImageView iv_goback, iv_more;
	private TextView tv_title;

	private ViewPager mPager;
	private ArrayList<View> viewList;
	/**
	 * Always 0, 1 or 2. onPageSelected reads it as the underline's start position before
	 * overwriting it.
	 */
	private int currIndex = 0;// 当前页卡编号

	/**
	 * Taken from the underline's layout params in pixels, so the layout must give it a fixed width
	 * for the offset arithmetic to hold.
	 */
	private int bottomLineWidth;// 底部游标宽度
	private int offset = 0;// 动画图片偏移量
	private int eachWidth;// 一个页卡的宽度

	/**
	 * The "" initialisers are overwritten in onCreate, and getStringExtra returns null for a
	 * missing extra, so these can be null.
	 */
	private String PageCode = "", ParentContentCode = "", ParentModuleCode = "";

    /**
     * Request codes that onActivityResult compares; RESULT_OK with any of them closes this screen.
     */
    public static final int REQUEST_AD = 100;
    public static final int REQUEST_ARTICLE = 101;
    public static final int REQUEST_RECOMMEND = 102;

	/**
	 * Stores the three codes under the same extra keys that onCreate reads back.
	 */
	public static void launch(Context from, String PageCode, String ParentContentCode, String ParentModuleCode) {
		Intent intent = new Intent(from, Activity_Add_Module.class);
		intent.putExtra("PageCode", PageCode);
		intent.putExtra("ParentContentCode", ParentContentCode);
		intent.putExtra("ParentModuleCode", ParentModuleCode);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_module);

		SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");
		PageCode = getIntent().getStringExtra("PageCode");
		ParentContentCode = getIntent().getStringExtra("ParentContentCode");
		ParentModuleCode = getIntent().getStringExtra("ParentModuleCode");

		// initWidth needs no views from initView, but initViewPager needs both the tab TextViews
		// and eachWidth, so it must come last.
		initView();
		initWidth();
		initViewPager();
	}

	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);

		iv_goback.setOnClickListener(this);
		tv_title.setText(R.string.add_module);
		iv_more.setVisibility(View.GONE);

		tab01 = (TextView) findViewById(R.id.advertisement);
		tab02 = (TextView) findViewById(R.id.recommend);
		tab03 = (TextView) findViewById(R.id.article);
	}

	private void initWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		// Example: a 1080 px screen gives eachWidth 360. With a 120 px underline, offset is (360 -
		// 120) / 2 = 120, centring the line under the first tab.
		eachWidth = (int) (screenW / 3.0);// 屏幕宽度 / 页卡总数
		offset = (eachWidth - bottomLineWidth) / 2; // 计算偏移量
		LayoutParams lp = (LayoutParams) ivBottomLine.getLayoutParams();
		// The margin only centres the line within a tab; movement between tabs comes from the
		// translate animations, which measure from this resting spot.
		lp.leftMargin = offset;
		lp.rightMargin = 0;
		ivBottomLine.setLayoutParams(lp);

	}

	private void initViewPager() {
		tab01.setOnClickListener(new MyOnClickListener(0));
		tab02.setOnClickListener(new MyOnClickListener(1));
		tab03.setOnClickListener(new MyOnClickListener(2));

		mPager = (ViewPager) findViewById(R.id.view_pager);

		viewList = new ArrayList<View>();
		View view1 = android.view.View.inflate(this, R.layout.layout_microdistribution_advertisement, null);
		View view2 = android.view.View.inflate(this, R.layout.layout_microdistribution_recommend, null);
		View view3 = android.view.View.inflate(this, R.layout.layout_microdistribution_article, null);

		mapView1(view1);
		mapView2(view2);
		mapView3(view3);

		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		mPager.setAdapter(new MyViewAdapter(viewList));
		mPager.setCurrentItem(currIndex);
		// With three pages, a limit of 2 keeps every page attached on either side of the current
		// one.
		mPager.setOffscreenPageLimit(2);// 预加载2个页卡
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Start and end x are equal, so this only places the underline at the initial tab (0 px
		// for index 0) without visible motion.
		Animation animation = new TranslateAnimation(currIndex * eachWidth, currIndex * eachWidth, 0, 0);

		switch (currIndex) {
		case 0:
			tab01.setTextColor(getResources().getColor(R.color.c3));
			tab02.setTextColor(getResources().getColor(R.color.c4));
			tab03.setTextColor(getResources().getColor(R.color.c4));
			break;
		case 1:
			tab02.setTextColor(getResources().getColor(R.color.c3));
			tab01.setTextColor(getResources().getColor(R.color.c4));
			tab03.setTextColor(getResources().getColor(R.color.c4));
			break;
		case 2:
			tab03.setTextColor(getResources().getColor(R.color.c3));
			tab01.setTextColor(getResources().getColor(R.color.c4));
			tab02.setTextColor(getResources().getColor(R.color.c4));
			break;
		}
		// fillAfter matters because the view's layout never moves: the next animation starts from
		// currIndex * eachWidth relative to the margin set in initWidth.
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(100);
		ivBottomLine.startAnimation(animation);

	}

	/**
	 * Sizes both previews with one shared LayoutParams: screen width minus 30 dp at a 918:484
	 * ratio. Each block launches the advertisement editor with a different first integer, 1 or 2.
	 */
	private void mapView1(View view) {
		LinearLayout bigImgLayout = (LinearLayout) view.findViewById(R.id.big_img_layout);
		LinearLayout bannerImgLayout = (LinearLayout) view.findViewById(R.id.banner_img_layout);

		ImageView iv_big_img = (ImageView) view.findViewById(R.id.iv_big_img);
		ImageView iv_banner_img = (ImageView) view.findViewById(R.id.iv_banner_img);

		DisplayMetrics dm = Tools.getScreenResolution(UILApplication.application);
		int screenW = dm.widthPixels;
		screenW = screenW - Tools.dp2px(this, 30);
		// The float divisor prevents integer division. Example: if dp2px returns 90 on a 1080 px
		// screen, the width is 990 and 990 / 918 * 484 = 521.96, truncated to 521.
		int imgH = (int) (screenW / 918.f * 484);
		LayoutParams bigParams = new LayoutParams(screenW, imgH);
		iv_big_img.setLayoutParams(bigParams);
		iv_banner_img.setLayoutParams(bigParams);

		bigImgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Edit_Module_Advertisement.launch(Activity_Add_Module.this, 1, true, PageCode, ParentContentCode, ParentModuleCode, null, null);
			}
		});

		bannerImgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Edit_Module_Advertisement.launch(Activity_Add_Module.this, 2, true, PageCode, ParentContentCode, ParentModuleCode, null, null);
			}
		});

	}

	/**
	 * Same scheme as mapView1, but at a 925:487 ratio for three previews. The blocks launch the
	 * recommend editor with 1, 2 or 3 and an empty string as the last argument.
	 */
	private void mapView2(View view) {
		LinearLayout doubleImgLayout = (LinearLayout) view.findViewById(R.id.double_img_layout);
		LinearLayout bigImgLayout = (LinearLayout) view.findViewById(R.id.big_img_layout);
		LinearLayout listImgLayout = (LinearLayout) view.findViewById(R.id.list_img_layout);

		ImageView iv_double_img = (ImageView) view.findViewById(R.id.iv_double_img);
		ImageView iv_big_img = (ImageView) view.findViewById(R.id.iv_big_img);
		ImageView iv_list_img = (ImageView) view.findViewById(R.id.iv_list_img);

		DisplayMetrics dm = Tools.getScreenResolution(UILApplication.application);
		int screenW = dm.widthPixels;
		screenW = screenW - Tools.dp2px(this, 30);
		int imgH = (int) (screenW / 925.f * 487);
		LayoutParams params = new LayoutParams(screenW, imgH);

		iv_double_img.setLayoutParams(params);
		iv_big_img.setLayoutParams(params);
		iv_list_img.setLayoutParams(params);

		doubleImgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Edit_Module_Recommend.launch(Activity_Add_Module.this, 1, true, PageCode, ParentContentCode, ParentModuleCode, null, "");
			}
		});

		bigImgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Edit_Module_Recommend.launch(Activity_Add_Module.this, 2, true, PageCode, ParentContentCode, ParentModuleCode, null, "");
			}
		});

		listImgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Edit_Module_Recommend.launch(Activity_Add_Module.this, 3, true, PageCode, ParentContentCode, ParentModuleCode, null, "");
			}
		});

	}

	/**
	 * A single preview with a wider 54 dp margin at the 918:484 ratio, opening the article editor.
	 */
	private void mapView3(View view) {
		LinearLayout bigImgLayout = (LinearLayout) view.findViewById(R.id.big_img_layout);

		ImageView iv_big_img = (ImageView) view.findViewById(R.id.iv_big_img);

		DisplayMetrics dm = Tools.getScreenResolution(UILApplication.application);
		int screenW = dm.widthPixels;
		screenW = screenW - Tools.dp2px(this, 54);
		int imgH = (int) (screenW / 918.f * 484);
		LayoutParams bigParams = new LayoutParams(screenW, imgH);
		iv_big_img.setLayoutParams(bigParams);

		bigImgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Edit_Module_Article.launch(Activity_Add_Module.this, true, PageCode, ParentContentCode, ParentModuleCode, null);
			}
		});

	}

	/**
	 * Builds a JSON body from ModuleType "30" and the three codes, then hands it to GetModuleList
	 * with mGetModuleListCallBack1. That callback's handlers only defer to FinalAjaxCallBack.
	 */
	private void getHttpData1() {
		JSONObject params = new JSONObject();
		params.put("ModuleType", "30");
		params.put("PageCode", PageCode);
		params.put("ParentContentCode", ParentContentCode);
		params.put("ParentModuleCode", ParentModuleCode);
		MicroDistributionBusinessManager.GetModuleList(this, params.toJSONString(), mGetModuleListCallBack1);
	}

	FinalAjaxCallBack mGetModuleListCallBack1 = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
		}
	};

	/**
	 * Same request as getHttpData1 except for ModuleType "20", with the response routed to
	 * mGetModuleListCallBack2.
	 */
	private void getHttpData2() {
		JSONObject params = new JSONObject();
		params.put("ModuleType", "20");
		params.put("PageCode", PageCode);
		params.put("ParentContentCode", ParentContentCode);
		params.put("ParentModuleCode", ParentModuleCode);
		MicroDistributionBusinessManager.GetModuleList(this, params.toJSONString(), mGetModuleListCallBack2);
	}

	private void getHttpData3() {
		JSONObject params = new JSONObject();
		params.put("ModuleType", "40");
		params.put("PageCode", PageCode);
		params.put("ParentContentCode", ParentContentCode);
		params.put("ParentModuleCode", ParentModuleCode);
		MicroDistributionBusinessManager.GetModuleList(this, params.toJSONString(), mGetModuleListCallBack2);
	}

	FinalAjaxCallBack mGetModuleListCallBack2 = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
		}
	};

	FinalAjaxCallBack mGetModuleListCallBack3 = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
		}
	};

	/**
	 * Any other request code, or a non-OK result, leaves the screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_AD && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_ARTICLE && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_RECOMMEND && resultCode == Activity.RESULT_OK) {
            finish();
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the tab colours and underline in step with the pager, whether the page changes by
	 * swipe or through a tab tap.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// The animation is built before currIndex is updated, so it runs from the old tab to
			// the new one. Example: going from 0 to 2 with eachWidth 360 slides from 0 to 720 px.
			Animation animation = new TranslateAnimation(currIndex * eachWidth, index * eachWidth, 0, 0);

			// The selected tab gets colour c3 and the other two get c4, matching the initial setup
			// in initViewPager.
			switch (index) {
			case 0:
				tab01.setTextColor(getResources().getColor(R.color.c3));
				tab02.setTextColor(getResources().getColor(R.color.c4));
				tab03.setTextColor(getResources().getColor(R.color.c4));
				break;
			case 1:
				tab02.setTextColor(getResources().getColor(R.color.c3));
				tab01.setTextColor(getResources().getColor(R.color.c4));
				tab03.setTextColor(getResources().getColor(R.color.c4));
				break;
			case 2:
				tab03.setTextColor(getResources().getColor(R.color.c3));
				tab01.setTextColor(getResources().getColor(R.color.c4));
				tab02.setTextColor(getResources().getColor(R.color.c4));
				break;
			}
			// Must follow the animation construction above, or the start and end positions would
			// be equal and the line would jump without sliding.
			currIndex = index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			ivBottomLine.startAnimation(animation);

		}

	}

	/**
	 * Changes only the pager's item; the colour and underline updates then come from
	 * MyOnPageChangeListener.onPageSelected.
	 */
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

}
