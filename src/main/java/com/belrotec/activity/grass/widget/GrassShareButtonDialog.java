/*
 * A dialog anchored at the bottom of the screen, inflated from dialog_grass_share and stretched to
 * the full window width. It sizes a picture area from the screen width and stores a click listener
 * that the caller supplies.
 */
package com.belrotec.activity.grass.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belrotec.R;
import com.belrotec.activity.live.widget.shopOneDialog;
import com.belrotec.ui.DialogOnBottom;
import com.belrotec.utils.DensityUtil;

public class GrassShareButtonDialog extends DialogOnBottom {

	private View mMenuView;
	
	private Context mContext;
	
	private shopOneDialog.OnClickListener mOnClickOKListener;
	
	private final FrameLayout.LayoutParams mPicParams;
	
	public GrassShareButtonDialog(Context context) {
		super(context, R.layout.dialog_grass_share);
		
		this.mContext = context;
		this.mMenuView = super.mMenuView;
		
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);

		int screenWidth = DensityUtil.getWidth(mContext);
		
		// Height is 1.35 times the screen width, truncated to int; a 1080-pixel-wide screen gives
		// 1080 by 1458.
		mPicParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 1.35));
	}
	
	public void setOnClickListener(shopOneDialog.OnClickListener onClickOKListener){
		this.mOnClickOKListener = onClickOKListener;
	}
	
	public interface OnClickListener{
		public void OnClickOK();
	}
}
