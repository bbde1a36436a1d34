/*
 * Hosts four tabbed fragments (privilege introduction, my privileges, growth value, privilege
 * comparison) in R.id.content, under a row of four tab labels and a sliding underline image.
 * onCreate reads the user code and encrypted code from the "user" preferences. initView then wires
 * the click listeners, places the underline under the second tab with InitWidth and adds the "my
 * privileges" fragment as the first page. Each tab click recolours the labels, slides the
 * underline from the current index to the new one and swaps fragments with switchFragment.
 * Fragments are created lazily and only hidden and shown, never replaced, so each keeps its view
 * once added.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.MembersClub.Main.MemberClubInfoBean;
import com.belrotec.utils.Tools;

public class Activity_MembersClub_MyPrivilege extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Both values come from the "user" preferences in onCreate and fall back to an empty string
	 * when nothing is stored under the key.
	 */
	public String user_id;// 用户ID
	public String encryptCusCode;// 用户密钥

	private ImageView iv_goback; // 返回键
	private ImageView iv_more;// 更多
	private TextView tv_title; // 标题

	// Fragment
	private FragmentManager mFragmentManager;

	/**
	 * The fragment now visible in R.id.content; switchFragment hides it before showing the next,
	 * so it must always refer to a fragment that has already been added.
	 */
	private Fragment currentFragment;

	// 特权介绍
	private Fragment_Privilege_Introduce mFragment_Privilege_Introduce;

	// 我的特权
	private Fragment_My_Privilege mFragment_My_Privilege;

	// 成长值
	private Fragment_Growth_Value mFragment_Growth_Value;

	// 特权对比
	private Fragment_Privilege_Compare mFragment_Privilege_Compare;

	// 选项卡
	private TextView privilege_introduce;
	private TextView my_privilege;
	private TextView growth_value;
	private TextView privilege_compare;

	// 下划线
	private ImageView ivBottomLine;
	// 选项卡下划线的宽度
	private int bottomLineWidth;

	/**
	 * Index of the tab the underline sits under, 0 to 3 from left to right; InitWidth sets it to
	 * 1, and onClick changes it only when a different tab is chosen.
	 */
	private int currIndex = 0;
	/**
	 * offset centres the underline inside one tab; position_one is one tab width in pixels, so tab
	 * i lies at position_one * i from the underline's laid-out position.
	 */
	private int offset = 0;
	private int position_one; // 下划线横移的距离

	/**
	 * Puts the head image URL, customer name and member bean into the intent under the keys
	 * "headUrl", "cusName" and "mMemberClubInfoBean", then starts this activity from the given
	 * context.
	 */
	public static void launche(Context context, String imgHead, String cusName,
			MemberClubInfoBean mMemberClubInfoBean) {
		Intent intent = new Intent();
		intent.setClass(context, Activity_MembersClub_MyPrivilege.class);
		intent.putExtra("headUrl", imgHead);
		intent.putExtra("cusName", cusName);
		intent.putExtra("mMemberClubInfoBean", mMemberClubInfoBean);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments are not restored here; addFirstFragment adds the first tab again.
		super.onCreate(null);
		setContentView(R.layout.activity_membersclub_myprivilege);

		SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");

		// This must be assigned before initView, because initView ends in addFirstFragment, which
		// begins a transaction on it.
		mFragmentManager = getSupportFragmentManager();

		initView();
	}

	private void initView() {
		// 标题,更多
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的特权");

		// 点击事件
		iv_goback.setOnClickListener(this);
		iv_more.setOnClickListener(this);

		// 选项卡
		privilege_introduce = (TextView) findViewById(R.id.privilege_introduce);
		my_privilege = (TextView) findViewById(R.id.my_privilege);
		growth_value = (TextView) findViewById(R.id.growth_value);
		privilege_compare = (TextView) findViewById(R.id.privilege_compare);

		privilege_introduce.setOnClickListener(this);
		my_privilege.setOnClickListener(this);
		growth_value.setOnClickListener(this);
		privilege_compare.setOnClickListener(this);

		InitWidth();

		addFirstFragment();
	}

	/**
	 * 初始化下划线
	 */
	private void InitWidth() {

		ivBottomLine = (ImageView) findViewById(R.id.privilege_cursor);

		// The layout must give the cursor a fixed pixel width; the wrap_content and match_parent
		// constants are negative and would make the offset below wrong.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double screenWidth = dm.widthPixels;

		// Each of the four tabs takes a quarter of the screen. For example, with a 1080 px screen
		// and a 60 px line: ci = 270, offset = (270 - 60) / 2 = 105, position_one = 270.
		double ci = screenWidth / 4;

		// 计算除2个边的位置
		offset = (int) ((ci - bottomLineWidth) / 2);

		position_one = (int) (ci);

		// 设置左边距，使下划线位于选项卡中间（一个offset）
		LinearLayout.LayoutParams para;
		// The cast works only if the cursor's parent is a LinearLayout.
		para = (LinearLayout.LayoutParams) ivBottomLine.getLayoutParams();

		para.leftMargin = offset;
		para.rightMargin = 0;
		ivBottomLine.setLayoutParams(para);
		// The zero-length animation from position_one to position_one, with fillAfter, snaps the
		// underline under tab 1 at once, which matches the fragment added by addFirstFragment.
		currIndex = 1;

		Animation animation = new TranslateAnimation(position_one * currIndex,
				position_one * 1, 0, 0);

		animation.setFillAfter(true);// True:设置图片停在动画结束位置
		animation.setDuration(0);
		ivBottomLine.startAnimation(animation);

		// The selected tab is drawn in c11 and the other three in c10; onClick repeats the same
		// pattern for whichever tab is chosen.
		privilege_introduce.setTextColor(getResources().getColor(R.color.c10));
		my_privilege.setTextColor(getResources().getColor(R.color.c11));
		growth_value.setTextColor(getResources().getColor(R.color.c10));
		privilege_compare.setTextColor(getResources().getColor(R.color.c10));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback: // 返回
			finish();
			break;
		case R.id.iv_more: // 更多
			Tools.showTopRightMorePop(this, iv_more);
			break;

		case R.id.privilege_introduce: // 特权介绍
			// The animation starts from the current tab's x (position_one * currIndex), so it must
			// be built before currIndex is overwritten below.
			Animation animation1 = new TranslateAnimation(position_one
					* currIndex, position_one * 0, 0, 0);

			privilege_introduce
					.setTextColor(getResources().getColor(R.color.c11));
			my_privilege.setTextColor(getResources().getColor(R.color.c10));
			growth_value.setTextColor(getResources().getColor(R.color.c10));
			privilege_compare
					.setTextColor(getResources().getColor(R.color.c10));
			// The underline moves only when the tab changes; the fragment switch below still runs
			// when the current tab is clicked again.
			if (currIndex != 0) {
				currIndex = 0;

				animation1.setFillAfter(true);
				animation1.setDuration(300);

				ivBottomLine.startAnimation(animation1);
			}

			setIntroduceFrag();
			break;
		case R.id.my_privilege: // 我的特权
			Animation animation2 = new TranslateAnimation(position_one
					* currIndex, position_one * 1, 0, 0);

			privilege_introduce
					.setTextColor(getResources().getColor(R.color.c10));
			my_privilege.setTextColor(getResources().getColor(R.color.c11));
			growth_value.setTextColor(getResources().getColor(R.color.c10));
			privilege_compare
					.setTextColor(getResources().getColor(R.color.c10));
			if (currIndex != 1) {
				currIndex = 1;

				animation2.setFillAfter(true);
				animation2.setDuration(300);

				ivBottomLine.startAnimation(animation2);
			}

			setMyFrag();
			break;
		case R.id.growth_value: // 成长值
			Animation animation3 = new TranslateAnimation(position_one
					* currIndex, position_one * 2, 0, 0);

			privilege_introduce
					.setTextColor(getResources().getColor(R.color.c10));
			my_privilege.setTextColor(getResources().getColor(R.color.c10));
			growth_value.setTextColor(getResources().getColor(R.color.c11));
			privilege_compare
					.setTextColor(getResources().getColor(R.color.c10));
			if (currIndex != 2) {
				currIndex = 2;

				animation3.setFillAfter(true);
				animation3.setDuration(300);

				ivBottomLine.startAnimation(animation3);
			}

			setGrowthFrag();
			break;
		case R.id.privilege_compare: // 特权对比
			Animation animation4 = new TranslateAnimation(position_one
					* currIndex, position_one * 3, 0, 0);

			privilege_introduce
					.setTextColor(getResources().getColor(R.color.c10));
			my_privilege.setTextColor(getResources().getColor(R.color.c10));
			growth_value.setTextColor(getResources().getColor(R.color.c10));
			privilege_compare
					.setTextColor(getResources().getColor(R.color.c11));
			if (currIndex != 3) {
				currIndex = 3;

				animation4.setFillAfter(true);
				animation4.setDuration(300);

				ivBottomLine.startAnimation(animation4);
			}

			setCompareFrag();
			break;
		}
	}

	/**
	 * 设置第一个页面,填充
	 */
	private void addFirstFragment() {
		// 填充
		if (mFragment_My_Privilege == null)
			mFragment_My_Privilege = new Fragment_My_Privilege(this);

		// The first page is "my privileges", in step with currIndex = 1 and the underline position
		// set in InitWidth.
		currentFragment = mFragment_My_Privilege;

		FragmentTransaction transaction = mFragmentManager
				.beginTransaction();

		// add rather than replace, so switchFragment can later hide this fragment and keep its
		// view.
		transaction.add(R.id.content, mFragment_My_Privilege);

		transaction.commit();
	}

	private void setIntroduceFrag() {
		// Each fragment is built on its first selection and reused afterwards; the activity is
		// passed to its constructor.
		if (mFragment_Privilege_Introduce == null) {
			mFragment_Privilege_Introduce = new Fragment_Privilege_Introduce(
					this);
		}

		switchFragment(currentFragment, mFragment_Privilege_Introduce);
	}

	private void setMyFrag() {
		if (mFragment_My_Privilege == null)
			mFragment_My_Privilege = new Fragment_My_Privilege(this);

		switchFragment(currentFragment, mFragment_My_Privilege);
	}

	private void setGrowthFrag() {
		if (mFragment_Growth_Value == null) {
			mFragment_Growth_Value = new Fragment_Growth_Value(this);
		}
		switchFragment(currentFragment, mFragment_Growth_Value);
	}

	private void setCompareFrag() {
		if (mFragment_Privilege_Compare == null) {
			mFragment_Privilege_Compare = new Fragment_Privilege_Compare(this);
		}
		switchFragment(currentFragment, mFragment_Privilege_Compare);
	}

	private void switchFragment(Fragment fromFragment, Fragment toFragment) {
		FragmentTransaction transaction = mFragmentManager
				.beginTransaction();
		// The first visit adds the fragment to the container; later visits only show it again. In
		// both cases the outgoing fragment is hidden, not removed.
		if (!toFragment.isAdded()) { // 先判断是否被add过
			transaction.hide(fromFragment).add(R.id.content, toFragment)
					.commit(); // 隐藏当前的fragment，add下一个到Activity中
		} else {
			transaction.hide(fromFragment).show(toFragment).commit(); // 隐藏当前的fragment，显示下一个
		}
		// Later switches hide this fragment, so it must be recorded even when fromFragment and
		// toFragment are the same.
		currentFragment = toFragment;
	}

}
