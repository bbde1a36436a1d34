/*
 * Builds a focusable full-width popup from `popwindow_modify_info` with two choice buttons and a
 * cancel button. Both choices go to the caller's listener; cancel dismisses. A touch above the
 * `top` view also dismisses.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belrotec.R;

public class SelectSexPopupWindow extends PopupWindow {

	Button select_0;
	Button select_1;	
	Button cancel;
	View menuView;

	public SelectSexPopupWindow(Context ctx, View.OnClickListener onClickListener) {

		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.popwindow_modify_info, null);
		
		select_0 = (Button)menuView.findViewById(R.id.select_0);
		// One listener serves both choices, so the caller must tell them apart by view id;
		// choosing does not dismiss the popup here.
		select_0.setOnClickListener(onClickListener);					
		
		select_1 = (Button)menuView.findViewById(R.id.select_1);
		select_1.setOnClickListener(onClickListener);	
		
		cancel = (Button) menuView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(menuView);	
		
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);					
				
		// Touches with y above the `top` view's top edge dismiss the popup; every touch on the
		// root is consumed either way.
		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = menuView.findViewById(R.id.top).getTop();
				int y = (int) event.getY();
				if (y < top) {
					dismiss();
				}
				return true;
			}
		});
		
		
	}

}
