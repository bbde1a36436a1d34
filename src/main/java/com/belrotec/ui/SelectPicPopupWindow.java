/*
 * Passes its arguments on to SelectSystemPicPopupWindow in that class's order (context, parent
 * view, fragment) and adds nothing else.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Camera/album chooser whose results go to the fragment (request codes 1111 camera, 2222 album).
 */
public class SelectPicPopupWindow extends SelectSystemPicPopupWindow {

	public SelectPicPopupWindow(Fragment fragment, Context context, View parentView) {
		super(context, parentView, fragment);
	}
}
