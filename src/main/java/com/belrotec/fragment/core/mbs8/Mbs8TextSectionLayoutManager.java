/*
 * Renders a template section from parts placed by percentages. First a background image is sized
 * to the screen width. Each detail then goes into its own RelativeLayout layer as an image, a
 * single line of text or a tap area. Widths and left margins scale by the screen width, and
 * heights and top margins by the section height taken from the template's Height and Width. The
 * full constructor renders at once; the single-argument one only inflates, and showData then
 * renders. Tap areas appear only with showArea, and they respond only in preview mode with a
 * listener, sending that detail's Mbs8Action.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 可以定义文本或者图片，以及点击区域
 */
public class Mbs8TextSectionLayoutManager {

	Context ctx;

	View main;
	LinearLayout layout_bg;// 背景
	RelativeLayout layout_imgs;// 图片集合
	RelativeLayout layout_text;// 文本集合
	RelativeLayout layout_area;// 点击区

	boolean showArea = false;// 是否显示点击区
	boolean isPreView = false;// 是否预览

	int totalSectionHeight = 0;// 栏目的总高度

	Mbs8TemplateData mSection;
	// 点击区域的点击事件
	private OnAreaClickListener mOnAreaClickListener;

	public Mbs8TextSectionLayoutManager(Context context) {
		ctx = context;
		main = View.inflate(context, R.layout.mbs8_layout_text_section, null);
		layout_bg = (LinearLayout) main.findViewById(R.id.layout_bg);
		layout_imgs = (RelativeLayout) main.findViewById(R.id.layout_imgs);
		layout_text = (RelativeLayout) main.findViewById(R.id.layout_text);
		layout_area = (RelativeLayout) main.findViewById(R.id.layout_area);
	}

	public Mbs8TextSectionLayoutManager(Context context,
			Mbs8TemplateData section,
			OnAreaClickListener onAreaClickListener, boolean showArea,
			boolean isPreView) {
		this(context);

		this.showArea = showArea;
		this.isPreView = isPreView;
		ctx = context;
		mSection = section;
		mOnAreaClickListener = onAreaClickListener;
		// init inflates the layout a second time, so main and the layer fields end up pointing at
		// the views made here.
		init();
	}

	public void showData(Mbs8TemplateData section) {
		mSection = section;
		initMainPage();
	}

	private void init() {

		main = View.inflate(ctx, R.layout.mbs8_layout_text_section, null);
		layout_bg = (LinearLayout) main.findViewById(R.id.layout_bg);
		layout_imgs = (RelativeLayout) main.findViewById(R.id.layout_imgs);
		layout_text = (RelativeLayout) main.findViewById(R.id.layout_text);
		layout_area = (RelativeLayout) main.findViewById(R.id.layout_area);
		initMainPage();
	}

	private void initMainPage() {

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		main.setLayoutParams(params);

		// The height is reset and computed before any detail is placed, because getArea,
		// getTextView and getImageView all read it for height and top margin.
		totalSectionHeight = 0;// 首页栏目的总高度
		// 生成ImageView 栏目背景图
		totalSectionHeight = HomePageConstants.countComponentHeight(
				mSection.Height, mSection.Width, HomeActivityV2.ScreenWidth);
		setBackgroundImage();
		// 把模板的 不同样式添加到RelativeLayout
		if (mSection.Detailed == null || mSection.Detailed.size() == 0) {
			return;
		}
		int count = mSection.Detailed.size();
		for (int i = 0; i < count; i++) {
			// DetailedType 0 is an image, 1 is text and 2 is a tap area; other values are skipped.
			// Each add sits in its own try, so a failing detail, such as one with an unparsable
			// colour, is left out while the rest still render.
			switch (mSection.Detailed.get(i).DetailedType) {
			case 0:// 栏目样式详细 图片信息
				try {
					layout_imgs.addView(getImageView(mSection.Detailed.get(i)));
				} catch (Exception ex) {
				}
				break;
			case 1:// 栏目样式详细 文本信息
				try {
					layout_text.addView(getTextView(mSection.Detailed.get(i)));
				} catch (Exception ex) {
				}
				break;
			case 2:// 栏目样式详细 点击区信息
				if (showArea) {
					try {
						layout_area
								.addView(getArea(mSection.Detailed.get(i)));
					} catch (Exception ex) {

					}
				}
				break;

			}
		}

	}

	// 模板详情 点击区实体
	public ImageView getArea(final Mbs8TemplateDetail mItem) {
		ImageView imageView = new ImageView(ctx);

		int imageViewWidth = calvalue(mItem.Width, HomeActivityV2.ScreenWidth);
		int imageViewHeight = calvalue(mItem.Height, totalSectionHeight);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				imageViewWidth, imageViewHeight);
		lp.leftMargin = calvalue(mItem.Left, HomeActivityV2.ScreenWidth);
		lp.topMargin = calvalue(mItem.Top, totalSectionHeight);
		imageView.setLayoutParams(lp);

		// 点击区标识
		imageView.setBackgroundColor(0xf16000);

		// 点击区域事件
		if (isPreView && mOnAreaClickListener != null) {
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnAreaClickListener.onclick(mItem.Action);

				}
			});
		}

		return imageView;

	}

	// 模板详情 文本信息实体
	public TextView getTextView(Mbs8TemplateDetail mItem) {

		TextView mTextView = new TextView(ctx);

		// For example, Width 0.5 on a 720 px screen gives 360 px, and Height 0.1 of a 300 px
		// section gives 30 px.
		int imageViewWidth = calvalue(mItem.Width, HomeActivityV2.ScreenWidth);
		int imageViewHeight = calvalue(mItem.Height, totalSectionHeight);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				imageViewWidth, imageViewHeight);
		lp.leftMargin = calvalue(mItem.Left, HomeActivityV2.ScreenWidth);
		lp.topMargin = calvalue(mItem.Top, totalSectionHeight);

		mTextView.setLayoutParams(lp);

		mTextView.setText(mItem.Text);
		// A missing "#" is added and written back into the item, so "ff0000" becomes "#ff0000". A
		// null colour or a string that Color.parseColor rejects throws, and the caller's try
		// catches it.
		if (!mItem.TextColor.startsWith("#")) {
			mItem.TextColor = "#" + mItem.TextColor;
		}
		mTextView.setTextColor(Color.parseColor(mItem.TextColor));
		mTextView.setTextSize(mItem.TextSize);
		mTextView.setMaxLines(1);
		mTextView.setSingleLine();
		mTextView.setEllipsize(TextUtils.TruncateAt.END);

		// TextAlign "0", "1" and "2" give left, centre and right; any other value keeps the
		// TextView's default gravity.
		if (mItem.TextAlign != null && mItem.TextAlign.equals("0")) {
			mTextView.setGravity(Gravity.LEFT);
		}
		if (mItem.TextAlign != null && mItem.TextAlign.equals("1")) {
			mTextView.setGravity(Gravity.CENTER);
		}
		if (mItem.TextAlign != null && mItem.TextAlign.equals("2")) {
			mTextView.setGravity(Gravity.RIGHT);
		}

		return mTextView;

	}

	// 模板详情 图片信息实体
	private ImageView getImageView(Mbs8TemplateDetail mItem) {

		ImageView imageView = new ImageView(ctx);
		int imageViewWidth = calvalue(mItem.Width, HomeActivityV2.ScreenWidth);
		int imageViewHeight = calvalue(mItem.Height, totalSectionHeight);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				imageViewWidth, imageViewHeight);
		lp.leftMargin = calvalue(mItem.Left, HomeActivityV2.ScreenWidth);
		lp.topMargin = calvalue(mItem.Top, totalSectionHeight);
		imageView.setLayoutParams(lp);

		// 给图片ImageView赋值 图片相对路径
		UILApplication.mFinalBitmap.display(imageView, mItem.ImgUrl);

		return imageView;

	}

	// 栏目背景图片设置
	private void setBackgroundImage() {
		if (mSection != null && mSection.ImgUrl != null) {
			// 生成ImageView
			ImageView imageView = new ImageView(ctx);
			// This matches totalSectionHeight, so the background lines up with the percentages
			// used for the details.
			int imageViewHeight = HomePageConstants.countComponentHeight(
					mSection.Height, mSection.Width, HomeActivityV2.ScreenWidth);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					HomeActivityV2.ScreenWidth, imageViewHeight);

			imageView.setLayoutParams(lp);
			ImageLoaderHelper.setDefaultHomePageImage(imageView, mSection.ImgUrl,
					HomeActivityV2.ScreenWidth, imageViewHeight);
			layout_bg.addView(imageView);
		}

	}

	public View getLayout() {
		return main;
	}

	/**
	 * The cast truncates, so 0.333f of 1000 gives 333.
	 */
	private int calvalue(float percent, int width) {

		int i = (int) (percent * width);

		return i;
	}

	public interface OnAreaClickListener {
		public void onclick(Mbs8Action blockItemTopic2);
	}
}
