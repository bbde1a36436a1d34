/*
 * Builds a HorizontalScrollView holding one LinearLayout. viewCreate keeps that layout as
 * container, so setData relies on viewCreate having run first. setData rebuilds the row, one
 * ImageView per entry, each with its image loaded through ImageLoaderHelper and a click handler
 * that passes the entry's Action to HomePageActionUtil.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.RecommondData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

/**
 * Decoration block of pictures in a row that scrolls sideways; a tap runs the picture's action.
 */
public class RecommondTopView extends AbstractCustomView {

	private LinearLayout container;

	public RecommondTopView(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.addView(new LinearLayout(context));
		return scrollView;
	}

	@Override
	public void viewCreate(View view) {
		super.viewCreate(view);
		container = (LinearLayout) ((ViewGroup) view).getChildAt(0);
	}

	/** Each picture keeps its own width and height ratio, shown at its width in dp. */
	public void setData(List<RecommondData> datas) {
		// Clears earlier pictures so repeated calls replace the row instead of adding to it.
		container.removeAllViews();
		final Context context = container.getContext();
		for (final RecommondData data : datas) {
			// Takes half of the entry's Width as dp, e.g. Width 300 at density 2 gives dip2px(150)
			// = 300 px.
			int width = DensityUtil.dip2px(context, data.Width / 2f);
			// Multiplies before dividing so integer math keeps the ratio, e.g. 300 × 200 / 300 =
			// 200. A Width of 0 or less gives height 0 instead of dividing by zero.
			int height = data.Width > 0 ? width * data.Height / data.Width : 0;
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(imageView, new LinearLayout.LayoutParams(width, height));
			ImageLoaderHelper.setDefaultHomePageImage(imageView, data.Url, width, height);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomePageActionUtil.onAtiong(context, data.Action);
				}
			});
		}
	}
}
