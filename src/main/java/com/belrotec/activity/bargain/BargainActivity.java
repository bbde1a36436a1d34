/*
 * Shows a bargain order: the amount cut so far against the order total, a progress bar, a
 * remaining-time countdown, the user's avatar and two fragment tabs switched by selectContent.
 * onCreate reads the customer codes from the "user" preferences and the order code and share URL
 * from the intent. It then builds a BargainPersent, which fetches the order on start and on
 * pull-to-refresh and calls back into Success. Success fills the views, restarts the
 * CountDownTimer and broadcasts the helper list under FriendsHelp.MYACTION. Sharing is disabled
 * when time runs out; until then it shares the URL tagged with the signed-in user's code.
 */
package com.belrotec.activity.bargain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.CircleImageViewFileSyncUtil;
import com.belrotec.utils.ImageTools;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BargainActivity extends FragmentActivity implements View.OnClickListener {
	private TextView friend,live,title;
	private Button share;
	/**
	 * NetAmt stays null until the first Success call, so sharing before data arrives passes null
	 * as the amount.
	 */
	private String cusCode,UserName,NetAmt,orderCode,encryptCusCode;
	private TextView name;
	private TextView price,time,all_price;
	private CircularImage userImg;
	private SpeedProgressBar mProgressBar;
	/**
	 * Countdown length in milliseconds, set from seconds in Success; it keeps its previous value,
	 * zero at first, when the server sends no remaining time.
	 */
	private long mytime;
	private TextView money;
	private View view1,view2;
	private FragmentManager fragmentManager;
	private FriendsHelp mFriendsHelp;
	private LivingDetail mLivingDetail;
	private Handler handler = new Handler();
	private CountDownTimer mCountDownTimer;
	/**
	 * Remaining seconds from the server; null when the response omits it.
	 */
	private Double seconds;
	private String path,url,sharePath;
	private ImageView back ,more,bargain_bang;
	private RelativeLayout rl_top_bg, rl_header_bg;
	/**
	 * PullToRefreshScrollView
	 */
	private PullToRefreshScrollView mRefreshScrollView;
	/**
	 * 用户信息
	 */
	private List<BargainRecode> mDatas = new ArrayList<BargainRecode>();
	
	/**倒计时*/
    Runnable runnable = new Runnable() {   
        @Override   
        public void run() {   
        	// 将分钟数-1  
        	seconds = seconds-60;
        	// Each run removes one minute; while time remains it redraws the text and reposts
        	// itself a minute later, otherwise it disables sharing and stops reposting.
        	if(seconds > 0){
        		String String_time=BargainPersent.formatSecond(seconds);
        		time.setText(Html.fromHtml(String_time));
        		handler.postDelayed(this, 60000);// 每分钟刷新一下
        	}else{
        		share.setBackgroundResource(R.drawable.bargain_onshare);
        		share.setEnabled(false);
        	}
        }   
    };
	/**
	 * init reads both extras back: code becomes orderCode for the request, and url is the link
	 * that gets shared.
	 */
	public static void launch(Context context,String code,String url){
		Intent in = new Intent(context, BargainActivity.class);
		in.putExtra("orderCode", code);
		in.putExtra("url", url);
		context.startActivity(in);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bargain);
		// init must run first, because findViewById displays UserName and starts the request with
		// the orderCode and customer codes that init loads.
		init();
		findViewById();
		setOnclik();
		// Opens on the first tab, which creates FriendsHelp.
		selectContent(0);
	}

	private void init(){
		fragmentManager = getSupportFragmentManager();
		// Missing preference keys fall back to empty codes and a placeholder name, and those are
		// sent to the server unchanged.
		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		cusCode = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");
		UserName = preferences.getString("username", "用户名");
		orderCode = getIntent().getStringExtra("orderCode");
		url = getIntent().getStringExtra("url");
		// Paired with Tools.ablishDialog, which BargainPersent calls when the request succeeds or
		// fails.
		Tools.dialog(BargainActivity.this);
	}
	
	@SuppressWarnings("deprecation")
	private void findViewById(){
		friend = (TextView)findViewById(R.id.bargain_text_one);
		live = (TextView)findViewById(R.id.bargain_text_two);
		name = (TextView)findViewById(R.id.tv_user_name);
		name.setText(UserName);
		price = (TextView)findViewById(R.id.bargain_price);
		userImg = (CircularImage)findViewById(R.id.default_image);
		time = (TextView)findViewById(R.id.bargain_time);
		share = (Button)findViewById(R.id.bargain_share);
		money = (TextView)findViewById(R.id.bargain_already_money);
		back = (ImageView)findViewById(R.id.iv_goback);
		title = (TextView)findViewById(R.id.tv_title);
		title.setText("全民砍价");
		more = (ImageView)findViewById(R.id.iv_more);
		more.setVisibility(View.GONE);
		
		view1 = findViewById(R.id.bargain_view_one);
		view2 = findViewById(R.id.bargain_view_two);
		mProgressBar = (SpeedProgressBar)findViewById(R.id.bargain_progress);
		all_price = (TextView)findViewById(R.id.bargain_all_money);
		
		mRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.bargain_Scrollview);
		// The presenter needs the scroll view because its callbacks end the refresh animation; the
		// refresh listener is registered before the first request is sent.
		mBargainPersent = new BargainPersent(BargainActivity.this,mRefreshScrollView);
		mBargainPersent.setOnRefresh(orderCode,cusCode,encryptCusCode);
		// The result arrives later in Success; on failure the presenter shows only a toast.
		mBargainPersent.getMessage(BargainActivity.this, orderCode,cusCode,encryptCusCode);
		
		rl_top_bg = (RelativeLayout) findViewById(R.id.rl_top_bg);
        SkinPackageManager.getInstance(UILApplication.application);
        // The skin drawables for the top bar, back arrow and more icon replace the defaults only
        // when the skin supplies them; the header, timer, banner and share backgrounds are set
        // from SkinUtils without that check.
        SkinPackageManager.isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
            @Override
            public void updateTheme() {
            	Drawable top = SkinPackageManager.getInstance(UILApplication.application).getDrawable("nav_top_bar");
				if(top != null){
					rl_top_bg.setBackgroundDrawable(top);
				}
            	title.setTextColor(SkinPackageManager.getInstance(UILApplication.application).getColor("top_title_tc_nol"));
            	Drawable drawable = SkinPackageManager.getInstance(UILApplication.application).getDrawable("new_back_arrow");
				if(drawable !=null){
					back.setImageDrawable(drawable);
				}
				Drawable drawable2 = SkinPackageManager.getInstance(UILApplication.application).getDrawable("new_more");
				if(drawable2 !=null){
					more.setImageDrawable(drawable2);
				}
				rl_header_bg = (RelativeLayout) findViewById(R.id.rl_header_bg);
				rl_header_bg.setBackground(SkinUtils.getDrawable("bargainone"));
				time.setBackground(SkinUtils.getDrawable("bargain_two"));
				bargain_bang = (ImageView)findViewById(R.id.bar);
				bargain_bang.setImageDrawable(SkinUtils.getDrawable("bargain_three"));
				share.setBackground(SkinUtils.getDrawable("bargain_four"));
            }
        });
	}
	
	private void setOnclik(){
		friend.setOnClickListener(this);
		live.setOnClickListener(this);
		share.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.bargain_share:
			// Nothing is shared when the intent carried no url.
			if(url!=null){
				// For a signed-in user, recomcode is appended with the right separator: for code
				// C, "page" becomes "page?recomcode=C" and "page?id=1" becomes
				// "page?id=1&recomcode=C".
				String shareUrl = LoginUtil.isLogin(BargainActivity.this) ? url + (url.contains("?") ? "&" : "?") + "recomcode=" + LoginUtil.getCusCode(BargainActivity.this) : url;
				LogUtils.v("bargain_share", "bargain_share");
				// The bundled share picture is saved to this local path first, so ToShare receives
				// the path of the image just written.
				sharePath = Tools.createImagePath("share_bargain.jpg");
				ImageTools.saveBitmap(ImageTools.getBitmapById(BargainActivity.this, R.drawable.cut_price_share_pic), sharePath);
				// The static mini-program path is set just before ToShare is called and carries
				// this user's codes and the order code.
				Tools.miniProgramSharePath = "pages/cut-order/cut-order?sharefrom=shareurl"+
	                    "&shareCuscode="+Tools.getCuscode(BargainActivity.this)+
	                    "&shareEncryptCusCode="+Tools.getEnCuscode(BargainActivity.this)+
	                    "&ordercode="+orderCode;

				Tools.ToShare(shareUrl, "ic_launcher", sharePath, BargainActivity.this,UserName,NetAmt,"4");
			}
			break;
		case R.id.bargain_text_one:
			selectContent(0);
			break;
		case R.id.bargain_text_two:
			selectContent(1);
			break;
		default:
			break;
		}
	}
	/**
	 * Hides every fragment created so far, then shows or lazily adds only the chosen one, so each
	 * tab's fragment is created once and keeps its state; any index other than 0 or 1 leaves both
	 * tabs hidden.
	 */
	public void selectContent(int i){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragment(transaction);
		switch (i) {
		case 0:
			// The coloured underline marks the active tab, and the other tab's underline turns
			// grey.
			view1.setBackgroundColor(getResources().getColor(R.color.c1));
			view2.setBackgroundColor(Color.parseColor("#eeeeee"));
			if(mFriendsHelp == null){
				mFriendsHelp = new FriendsHelp();
				transaction.add(R.id.comtainer, mFriendsHelp);
			}else{
				transaction.show(mFriendsHelp);
			}
			break;
		case 1:
			view2.setBackgroundColor(getResources().getColor(R.color.c1));
			view1.setBackgroundColor(Color.parseColor("#eeeeee"));
			if(mLivingDetail == null){
				mLivingDetail = new LivingDetail();
				transaction.add(R.id.comtainer, mLivingDetail);
				// The dialog appears only the first time the second tab opens.
				Tools.dialog(BargainActivity.this);
			}else{
				transaction.show(mLivingDetail);
			}
			break;
		default:
			break;
		}
		// The hide, add and show steps all take effect together on commit.
		transaction.commit();
	}
	private void hideFragment(FragmentTransaction transaction) {
		if(mFriendsHelp != null){
			transaction.hide(mFriendsHelp);
		}
		if(mLivingDetail != null){
			transaction.hide(mLivingDetail);
		}
	}
	/**
	 * 网络链接成功
	 */
	@SuppressLint("UseValueOf")
	public void Success(BargainBean.BargainCode data){
		// Does nothing when the body carries no data.
		BargainData bargainData = data.getData();
		if(bargainData != null){
			NetAmt = bargainData.getNetAmt();
			String CutedAmt = bargainData.getCutedAmt();
			String html = "<font size =\"16\" color =\"white\">订单总额为 </font><font size =\"16\" color ="+Color.parseColor("#ffd117")+">"
					+NetAmt+"元</font><font size =\"16\" color =\"white\"> 赶紧找人帮“砍价”吧！ </font>";
			all_price.setText(NetAmt);
			price.setText(Html.fromHtml(html));
			money.setText(CutedAmt+"元");
			// Both amounts go through Float.valueOf, so a null or non-numeric string from the
			// server throws here; a cut of 12.5 on a total of 100 sets progress 12.5 with a
			// maximum of 100.
			mProgressBar.setmProgress(Float.valueOf(CutedAmt));//设置当前进度
			mProgressBar.setmMax(Float.valueOf(NetAmt));//设置最大进度
			mProgressBar.setTextString(CutedAmt, CutedAmt.length());
			seconds = bargainData.getRemainTimeSeconds();
			if(seconds != null){
				// A remaining time of zero or less disables sharing at once, but the time text is
				// still drawn.
				if(seconds<=0){
					share.setBackgroundResource(R.drawable.bargain_onshare);
					share.setEnabled(false);
				}
				String String_time=BargainPersent.formatSecond(seconds);
				time.setText(Html.fromHtml(String_time));
				// Fractional seconds are dropped before scaling: 3725.9 becomes 3725, then 3725000
				// ms.
				mytime = new Double(seconds).longValue()*1000;
			}
			// Counts down in one-minute ticks and disables sharing when it finishes; each
			// successful load, including pull-to-refresh, replaces any running timer.
			if(mCountDownTimer != null){
				mCountDownTimer.cancel();
			}
			mCountDownTimer = new CountDownTimer(mytime, 60000) {  
			      
		        public void onTick(long millisUntilFinished) {  
		        	String String_time=BargainPersent.formatSecond(new Long(millisUntilFinished).doubleValue()/1000);
	        		time.setText(Html.fromHtml(String_time));
		        }  
		  
		        public void onFinish() {  
		               share.setBackgroundResource(R.drawable.bargain_onshare);
		               share.setEnabled(false);
		        }  
		    }.start();  
			path = Tools.createImagePath("xiao_belrotec.jpg");
			// The same file path is reused on every load, and its local cache is cleared before
			// the head picture is displayed.
			CircleImageViewFileSyncUtil.clearLocalFileCache(path);
			CircleImageViewFileSyncUtil.displayImgFile(userImg,bargainData.getHeadPicPath(), path);
			if(mDatas != null){
				mDatas.clear();
			}
			// The field now points to the list from the response; that list is null when the
			// response has no results, and the broadcast then carries null.
			mDatas = bargainData.getCutOrderResults();
			Intent intent = new Intent();
			intent.setAction(FriendsHelp.MYACTION);
			intent.putExtra("date",(Serializable) mDatas);
			// Any receiver registered for FriendsHelp.MYACTION reads the list from the "date"
			// extra.
			sendBroadcast(intent);
			
		}
			
	}
	/**
	 * Created in findViewById; it owns the request and the pull-to-refresh listener.
	 */
	private BargainPersent mBargainPersent;

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from touching views after the activity is
		// gone.
		if(mCountDownTimer != null){
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}

}
