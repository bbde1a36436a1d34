/*
 * Builds a full-width popup menu from a layout and keeps it, with the calling activity, in static
 * fields shared by all callers. getMenu reuses the cached popup while its content view belongs to
 * the caller; otherwise the private constructor inflates a new one and wires the shared listeners
 * to it. Each click dismisses the popup. It then returns to the main screen group with an action
 * naming a tab, opens a member page behind a login check, or sends an exit action and finishes the
 * current activity.
 */
package com.belrotec.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.member.BrowseRecordActivity;
import com.belrotec.android.activity.member.MoreMyCollectionActivity;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.member.WlInfoListActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.ui.BadgeView;
import com.belrotec.utils.IntentUtil;

/**
*
* 类说明：自定义Menu
*
*/
public class MenuBaseActivityWindow {
	/**
	 * The menu of the activity that last asked for it; getMenu builds a new one for another
	 * activity.
	 */
	public static PopupWindow menu;
	/**
	 * The activity the click listener uses to read preferences and start activities; getMenu sets
	 * it on every call, before deciding whether to rebuild.
	 */
	private static Activity mContext;
	private static boolean noNetwork;
	/**
	 * Points at the badge inside the most recently built menu; each rebuild replaces it, so a
	 * reference kept from an earlier call refers to a discarded view.
	 */
	public static BadgeView mShopCarNum;

	/**
	 * Only reached through getMenu when no menu exists yet or it was built for another activity; it
	 * fills the static fields and is itself discarded.
	 */
	private MenuBaseActivityWindow(Activity context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.menu_baseactivity, null);
		menu = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// PopupWindow reacts to outside touches and the back key only when it has a background, so
		// an empty drawable is set for setOutsideTouchable to take effect.
		menu.setBackgroundDrawable(new BitmapDrawable());
		menu.setOutsideTouchable(true);

		/* 让菜单响应其他区域, 点击其他区域menu会消失 */
		menu.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Consumes only touches outside the popup, closing it; returning false for the
				// rest lets them reach the menu entries.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					menu.dismiss();
					return true;
				}
				return false;
			}
		});

		mShopCarNum = (BadgeView) view.findViewById(R.id.shopcar_num);
		
		TextView menu_search = (TextView)view.findViewById(R.id.menu_search);
		TextView menu_myorders = (TextView)view.findViewById(R.id.menu_myorders);
		TextView menu_logistics = (TextView)view.findViewById(R.id.menu_logistics);
		TextView menu_viewhistory = (TextView)view.findViewById(R.id.menu_viewhistory);
		TextView menu_collection = (TextView)view.findViewById(R.id.menu_collection);
		TextView menu_quit = (TextView)view.findViewById(R.id.menu_quit);
		TextView menu_home = (TextView)view.findViewById(R.id.bottom_nav_home);
		TextView menu_bag = (TextView)view.findViewById(R.id.bottom_nav_category);
		TextView menu_shopcart = (TextView)view.findViewById(R.id.bottom_nav_shopcart);
		TextView menu_my = (TextView)view.findViewById(R.id.bottom_nav_usercenter);
		
		// One listener serves every entry and picks its action by view id, so a new entry needs
		// both a registration here and a case in the switch.
		OnClickListener clickListener = getMenuClickListener();
		menu_search.setOnClickListener(clickListener);
		menu_myorders.setOnClickListener(clickListener);
		menu_logistics.setOnClickListener(clickListener);
		menu_viewhistory.setOnClickListener(clickListener);
		menu_collection.setOnClickListener(clickListener);
		menu_quit.setOnClickListener(clickListener);
		menu_home.setOnClickListener(clickListener);
		menu_bag.setOnClickListener(clickListener);
		menu_shopcart.setOnClickListener(clickListener);
		menu_my.setOnClickListener(clickListener);
		
		// The touch listener returns false, so it consumes nothing and the click listener still
		// fires.
		OnTouchListener touchListener = getMenuTouchListener();
		menu_search.setOnTouchListener(touchListener);
		menu_myorders.setOnTouchListener(touchListener);
		menu_logistics.setOnTouchListener(touchListener);
		menu_viewhistory.setOnTouchListener(touchListener);
		menu_collection.setOnTouchListener(touchListener);
		menu_quit.setOnTouchListener(touchListener);
		menu_home.setOnTouchListener(touchListener);
		menu_bag.setOnTouchListener(touchListener);
		menu_shopcart.setOnTouchListener(touchListener);
		menu_my.setOnTouchListener(touchListener);
	}

	/**
	 * Rebuilds when there is no menu or its content view was inflated with another activity,
	 * compared by identity; e.g. A gets a menu, B's call builds a new one, and A's next call
	 * builds yet another.
	 */
	public static PopupWindow getMenu(Activity activity) {
		mContext = activity;
		if (menu == null || menu.getContentView().getContext() != activity) {
			new MenuBaseActivityWindow(activity);
		}
		return menu;
	}

	/**
	 * Stores the flag before delegating and returns the same popup as the one-argument form.
	 */
	public static PopupWindow getMenu(Activity activity, boolean noNetworks) {
		noNetwork = noNetworks;
		getMenu(activity);
		return menu;
	}

	private void exit() {
	}

	private void exitAction() {
	}
	
	private OnClickListener getMenuClickListener(){
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.dismiss();
				Intent intent = new Intent();
				// An empty u_cuscode, which is also the default when the key is missing, is what
				// the member entries treat as not logged in.
				SharedPreferences mUser=mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
				String ucd = mUser.getString("u_cuscode", "");
				switch (v.getId()){
				
				case R.id.bottom_nav_home:
					intent.setClass(mContext, MainActivityGroup.class);
					// CLEAR_TOP with SINGLE_TOP removes activities above an existing
					// MainActivityGroup and hands it this intent through onNewIntent instead of
					// creating another; the action string names the tab to show.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
				    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);         
					intent.setAction("NAVIGATOR_HOME");
					mContext.startActivity(intent);
					break;
				case R.id.bottom_nav_category:
					intent.setClass(mContext, MainActivityGroup.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
				    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);         
					intent.setAction("NAVIGATOR_CATEGORY");
					mContext.startActivity(intent);
					break;
				case R.id.bottom_nav_shopcart:
					intent.setClass(mContext, MainActivityGroup.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
				    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);         
					intent.setAction("NAVIGATOR_SHOPCART");
					mContext.startActivity(intent);
					break;
				case R.id.bottom_nav_usercenter:
					intent.setClass(mContext, MainActivityGroup.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
				    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);         
					intent.setAction("NAVIGATOR_USERCENTER");
					mContext.startActivity(intent);
					break;
				case R.id.menu_search:
					IntentUtil.callSearchEntranceActivity(mContext, false);
					break;
				case R.id.menu_myorders:
					// Without a customer code the login screen opens with request code 1;
					// otherwise the target page opens with request code 0. The logistics and
					// collection entries follow the same pattern.
					if ("".equals(ucd)) {
						intent.setClass(mContext, UserLoginActivity.class);
						mContext.startActivityForResult(intent, 1);
					} else {
						intent.setClass(mContext, MyOrderActivity.class);
						mContext.startActivityForResult(intent, 0);
					}
					
					break;
				case R.id.menu_logistics:
					if ("".equals(ucd)) {
						intent.setClass(mContext, UserLoginActivity.class);
						mContext.startActivityForResult(intent, 1);
					} else {
						intent.setClass(mContext, WlInfoListActivity.class);
						mContext.startActivityForResult(intent, 0);
					}

					break;
				case R.id.menu_viewhistory:
					// Browsing history needs no login and uses plain startActivity, so no result
					// comes back.
					intent.setClass(mContext, BrowseRecordActivity.class);
					mContext.startActivity(intent);
					break;
				case R.id.menu_collection:
					if ("".equals(ucd)) {
						intent.setClass(mContext, UserLoginActivity.class);
						mContext.startActivityForResult(intent, 1);
					} else {
						intent.setClass(mContext, MoreMyCollectionActivity.class);
						mContext.startActivityForResult(intent, 0);
					}

					break;
				case R.id.menu_quit:
					// Sends the exit action to the main screen group with the same flags as the
					// tab entries, then finishes the activity that opened the menu.
					intent.setClass(mContext, MainActivityGroup.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
				    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);         
					intent.setAction("action_main_exit");
					mContext.startActivity(intent);
					mContext.finish();
					break;
				}
			}
		};
	}
	
	private OnTouchListener getMenuTouchListener(){
		return new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				return false;
			}
		};
	}
}
