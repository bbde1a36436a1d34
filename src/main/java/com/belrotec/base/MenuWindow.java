/*
 * Builds a full-width popup menu with search, orders, logistics, history, collection and quit
 * entries. The popup and the calling activity are cached in static fields. getMenu reuses the
 * popup while its content view belongs to the caller; otherwise the private constructor inflates
 * and wires a new one. A click dismisses the popup and reads the stored customer code. Search and
 * history open directly, the other member entries go to the login screen when the code is empty,
 * and quit deletes the image folder and finishes the activity.
 */
package com.belrotec.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.member.MyCollectActivity;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.member.RecentlyBrowseActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.member.WlInfoListActivity;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.Tools;

import java.io.File;

/**
*
* 类说明：自定义Menu
*
*/
public class MenuWindow {
	/**
	 * The menu of the activity that last asked for it; getMenu builds a new one for another activity.
	 */
	public static PopupWindow menu;
	/**
	 * The activity the click listener uses for preferences, navigation and finish; getMenu sets it
	 * on every call.
	 */
	private static Activity mContext;
	private static boolean noNetwork;

	/**
	 * Only reached through getMenu when no menu exists yet or it was built for another activity; it
	 * fills the static fields and is itself discarded.
	 */
	private MenuWindow(Activity context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.menu, null);
		menu = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background is required for PopupWindow to honour outside touches and the back key, so
		// an empty drawable is set.
		menu.setBackgroundDrawable(new BitmapDrawable());
		menu.setOutsideTouchable(true);

		/* 让菜单响应其他区域, 点击其他区域menu会消失 */
		menu.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only outside touches are consumed, closing the popup; the rest reach the
				// entries.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					menu.dismiss();
					return true;
				}
				return false;
			}
		});


		TextView menu_search = (TextView)view.findViewById(R.id.menu_search);
		TextView menu_myorders = (TextView)view.findViewById(R.id.menu_myorders);
		TextView menu_logistics = (TextView)view.findViewById(R.id.menu_logistics);
		TextView menu_viewhistory = (TextView)view.findViewById(R.id.menu_viewhistory);
		TextView menu_collection = (TextView)view.findViewById(R.id.menu_collection);
		TextView menu_quit = (TextView)view.findViewById(R.id.menu_quit);
		
		// One listener serves all six entries and dispatches by view id, so a new entry needs a
		// registration here and a case in the switch.
		OnClickListener clickListener = getMenuClickListener();
		menu_search.setOnClickListener(clickListener);
		menu_myorders.setOnClickListener(clickListener);
		menu_logistics.setOnClickListener(clickListener);
		menu_viewhistory.setOnClickListener(clickListener);
		menu_collection.setOnClickListener(clickListener);
		menu_quit.setOnClickListener(clickListener);
		
		// Returns false, so touches are not consumed and clicks still fire.
		OnTouchListener touchListener = getMenuTouchListener();
		menu_search.setOnTouchListener(touchListener);
		menu_myorders.setOnTouchListener(touchListener);
		menu_logistics.setOnTouchListener(touchListener);
		menu_viewhistory.setOnTouchListener(touchListener);
		menu_collection.setOnTouchListener(touchListener);
		menu_quit.setOnTouchListener(touchListener);
	}

	/**
	 * Rebuilds when no menu exists or its content view was inflated with a different activity
	 * instance; e.g. A's menu is replaced when B calls, and again when A calls next.
	 */
	public static PopupWindow getMenu(Activity activity) {
		mContext = activity;
		if (menu == null || menu.getContentView().getContext() != activity) {
			new MenuWindow(activity);
		}
		return menu;
	}

	/**
	 * Stores the flag, then delegates and returns the same popup.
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
				SharedPreferences mUser=mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
				// An empty code, also the default for a missing key, counts as not logged in.
				String ucd = mUser.getString("u_cuscode", "");
				switch (v.getId()){
				
				case R.id.menu_search:
					IntentUtil.callSearchEntranceActivity(mContext, false);
					break;
				case R.id.menu_myorders:
					// Request code 1 opens login, 0 opens the target page; logistics and
					// collection use the same codes.
					if ("".equals(ucd)) {
						intent.setClass(mContext, UserLoginActivity.class);
						mContext.startActivityForResult(intent, 1);
					} else {
						intent.setClass(mContext, MyOrderActivity.class);
						intent.putExtra("initIndex", 0);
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
					// History needs no login and expects no result.
					intent.setClass(mContext, RecentlyBrowseActivity.class);
					mContext.startActivity(intent);
					break;
				case R.id.menu_collection:
					if ("".equals(ucd)) {
						intent.setClass(mContext, UserLoginActivity.class);
						mContext.startActivityForResult(intent, 1);
					} else {
						intent.setClass(mContext, MyCollectActivity.class);
						mContext.startActivityForResult(intent, 0);
					}

					break;
				case R.id.menu_quit:
					// Deletes the image folder under external storage, then finishes only the
					// activity that opened the menu.
					String imagePath = Environment
							.getExternalStorageDirectory() + "/belrotec/image/";
					File imageFile = new File(imagePath);
					Tools.RecursionDeleteFile(imageFile);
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
