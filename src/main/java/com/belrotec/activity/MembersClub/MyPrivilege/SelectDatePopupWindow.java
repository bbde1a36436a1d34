/*
 * Wraps a caller-inflated view in a full-width, content-height, focusable popup. The caller's
 * listener goes on `select_date_ok`, and a touch above the `top` view dismisses the popup.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.R;

public class SelectDatePopupWindow extends PopupWindow {

	public SelectDatePopupWindow(Context ctx, final View view, View.OnClickListener onClickListener) {
		
		TextView select_date_ok=(TextView)view.findViewById(R.id.select_date_ok);
		select_date_ok.setOnClickListener(onClickListener);
		
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);				
		
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Positions are in the root view's coordinates, so a touch at y 40 with `top` at
				// 120 dismisses. Returning `true` consumes every touch on the root.
				int top = view.findViewById(R.id.top).getTop();
				int y = (int) event.getY();
				if (y < top) {
					dismiss();
				}
				return true;
			}
		});
	}
}
