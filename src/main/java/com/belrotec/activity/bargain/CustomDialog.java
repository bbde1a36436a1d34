/*
 * Builds a centered dialog from the custom_dialog layout whose image plays a frame animation once
 * the window gains focus, with a close icon that dismisses it and a go button that forwards to a
 * registered listener. CreateCustomDialog stores the new instance in a static field that
 * onWindowFocusChanged and onClick read, so only the most recently created dialog is tracked, and
 * closing clears that field.
 */
package com.belrotec.activity.bargain;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.SkinPackageManager;

public class CustomDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Shared by every instance: CreateCustomDialog overwrites it and the close branch sets it to
	 * null, after which onWindowFocusChanged returns at once.
	 */
	private static CustomDialog mCustomDialog;

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomDialog CreateCustomDialog(Context context) {
		mCustomDialog = new CustomDialog(context, R.style.CustomDialog);
		mCustomDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		mCustomDialog.setCanceledOnTouchOutside(false);
		mCustomDialog.setContentView(R.layout.custom_dialog);

		// When the skin manager calls back, a bargain_anim drawable it supplies replaces the image
		// background; if it has none, the layout's own background stays.
		SkinPackageManager.getInstance(UILApplication.application)
				.isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
					@Override
					public void updateTheme() {
						ImageView mImageView = (ImageView) mCustomDialog
								.findViewById(R.id.cd_image);
						Drawable drawable = SkinPackageManager.getInstance(
								UILApplication.application).getDrawable(
								"bargain_anim");
						if (drawable != null) {
							mImageView.setBackground(drawable);
						}
					}
				});

		return mCustomDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
			if (null == mCustomDialog)
				return;
			ImageView mImageView = (ImageView) mCustomDialog
					.findViewById(R.id.cd_image);
			// The background is cast to AnimationDrawable and started, and the click listeners are
			// attached here on focus rather than at creation.
			AnimationDrawable mAnimationDrawable = (AnimationDrawable) mImageView
					.getBackground();
			mAnimationDrawable.start();
			((ImageView) mCustomDialog.findViewById(R.id.closedialog))
					.setOnClickListener(this);
			((Button) mCustomDialog.findViewById(R.id.cd_go))
					.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closedialog:
			if (mCustomDialog != null) {
				mCustomDialog.dismiss();
			}
			mCustomDialog = null;
			break;
		case R.id.cd_go:
			// The go button does nothing until setCustomDialogListener has been called.
			if (listener != null) {
				
				listener.ShareBargain();
			}
			break;

		}
	}

	public interface CustomDialogListener {
		void ShareBargain();
	}

	private CustomDialogListener listener;

	public void setCustomDialogListener(CustomDialogListener listener) {
		this.listener = listener;
	}

}
