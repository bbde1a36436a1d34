/*
 * Shows a full-width popup with an exit and a cancel entry. The popup is built once, on the first
 * getMenu call, and reused for every later caller. mContext follows whichever activity called
 * last, and the exit entry finishes that activity. Exiting dismisses the popup, deletes the image
 * folder under external storage, requests garbage collection and finishes the activity. Cancelling
 * only dismisses.
 */
package com.belrotec.base;

import android.app.Activity;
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
import com.belrotec.utils.Tools;

import java.io.File;

public class MenuExitWindow {
	public static PopupWindow menu;
	private static Activity mContext;
	private static boolean noNetwork;

	private MenuExitWindow(Activity context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.menu_exit, null);
		menu = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		menu.setBackgroundDrawable(new BitmapDrawable());
		menu.setOutsideTouchable(true);

		/* 让菜单响应其他区域, 点击其他区域menu会消失 */
		menu.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Outside touches close the popup and are consumed; other touches pass on to the
				// entries.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					menu.dismiss();
					return true;
				}
				return false;
			}
		});

		TextView quit = (TextView)view.findViewById(R.id.menu_exit);
		TextView cancel = (TextView)view.findViewById(R.id.menu_cancel);
		
		OnClickListener clickListener = getMenuClickListener();
		quit.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		
		// The listener returns false, so clicks still reach the click listener.
		OnTouchListener touchListener = getMenuTouchListener();
		quit.setOnTouchListener(touchListener);
		cancel.setOnTouchListener(touchListener);
	}

	public static PopupWindow getMenu(Activity activity) {
		mContext = activity;
		// The content view's activity is not checked here: once built, the same popup is returned
		// to every activity.
		if (menu == null) {
			new MenuExitWindow(activity);
		}
		return menu;
	}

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
				switch (v.getId()){
				
				case R.id.menu_exit:
					MenuExitWindow.menu.dismiss();
					// The image folder under external storage is deleted recursively before
					// finishing; System.gc only requests a collection.
					String imagePath = Environment
					.getExternalStorageDirectory() + "/belrotec/image/";
					File imageFile = new File(imagePath);
					Tools.RecursionDeleteFile(imageFile);
					System.gc();
					mContext.finish();
					break;
				case R.id.menu_cancel:
					MenuExitWindow.menu.dismiss();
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
