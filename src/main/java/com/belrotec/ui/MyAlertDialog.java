package com.belrotec.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a close cross, a message and a cancel and a confirm button. The confirm
 * button calls its listener and leaves closing to it; cancel and the cross close the dialog.
 */
public class MyAlertDialog extends Dialog {
	private final ImageView closeImg;
	private final TextView messageTv, cancelBtn, okBtn;

	public MyAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * dp);
		root.setBackground(bg);
		root.setMinimumWidth((int) (270 * dp));
		closeImg = new ImageView(context);
		closeImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams((int) (30 * dp), (int) (30 * dp));
		closeLp.gravity = Gravity.END;
		root.addView(closeImg, closeLp);
		messageTv = new TextView(context);
		messageTv.setTextColor(Color.DKGRAY);
		messageTv.setTextSize(15);
		messageTv.setGravity(Gravity.CENTER);
		int pad = (int) (20 * dp);
		messageTv.setPadding(pad, pad / 2, pad, pad);
		root.addView(messageTv);
		LinearLayout buttons = new LinearLayout(context);
		cancelBtn = button(context, "取消", Color.GRAY);
		okBtn = button(context, "确定", Color.RED);
		buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, (int) (44 * dp), 1));
		buttons.addView(okBtn, new LinearLayout.LayoutParams(0, (int) (44 * dp), 1));
		root.addView(buttons);
		setContentView(root);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		closeImg.setOnClickListener(close);
		cancelBtn.setOnClickListener(close);
	}

	private static TextView button(Context context, String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	public void setMessage(CharSequence message) {
		messageTv.setText(message);
	}

	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		okBtn.setText(text);
		okBtn.setOnClickListener(listener);
	}

	public void setNegativeButton(CharSequence text, final View.OnClickListener listener) {
		cancelBtn.setText(text);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	public void hiddenCancel() {
		cancelBtn.setVisibility(View.GONE);
	}

	public void hiddenCloseImg() {
		closeImg.setVisibility(View.GONE);
	}

	/** The back key closes the dialog and finishes the activity that shows it. */
	public void setOnKeyFinishActivityListener() {
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					dismiss();
					if (getOwnerActivity() != null) {
						getOwnerActivity().finish();
					} else if (getContext() instanceof Activity) {
						((Activity) getContext()).finish();
					}
					return true;
				}
				return false;
			}
		});
	}
}
