/*
 * Fills evaluateitem rows from a list of ProductEvaluationAnalysis.Evaluations: comment text, an
 * attribute line for body and size, a rating, a date, an avatar, up to five thumbnails, and reply
 * text. Rows are recycled through a HolderView tag, so getView resets every visibility, click
 * listener and reply list it touches. Tapping a thumbnail opens PhotoDisplayActivity with the
 * full-size URLs of all that evaluation's images. Data arrives through the first constructor or
 * through undateData.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.PhotoDisplayActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.ProductCommentReply;
import com.belrotec.android.bll.ProductEvaluationAnalysis;
import com.belrotec.android.entity.ProductDetail.CommentImages;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductEvaluateAdapter extends BaseAdapter {

	private List<ProductEvaluationAnalysis.Evaluations> evaluations;

	Context context;
	/**
	 * Holder of the row most recently bound. Only getView uses it, and it reassigns the field
	 * before each use.
	 */
	private HolderView mHolderView;
	private NumberFormat format;

	/**
	 * The lv argument is not stored. Casting context to Activity throws ClassCastException for any
	 * other kind of context.
	 */
	public ProductEvaluateAdapter(Context context, List<ProductEvaluationAnalysis.Evaluations> evaluations, ListView lv) {

		this.context = (Activity) context;
		this.evaluations = evaluations;
		// The format keeps at least one integer digit and at most two fraction digits. In a locale
		// that uses a dot, 2.3456 prints as 2.35 and 0.5 as 0.5.
		format = NumberFormat.getNumberInstance();
		format.setMinimumIntegerDigits(1);
		format.setMaximumFractionDigits(2);
		ImageLoaderHelper.createFB(context);
	}

	/**
	 * This constructor leaves evaluations null. undateData must be called before the adapter is
	 * attached, or getCount throws NullPointerException.
	 */
	public ProductEvaluateAdapter(Context context) {
		this.context = context;

		format = NumberFormat.getNumberInstance();
		format.setMinimumIntegerDigits(1);
		format.setMaximumFractionDigits(2);
		ImageLoaderHelper.createFB(context);

	}

	/**
	 * Replaces the list by reference and calls notifyDataSetChanged, so the attached view asks
	 * getCount again and rebinds the visible rows.
	 */
	public void undateData(List<ProductEvaluationAnalysis.Evaluations> mEvaluations) {
		this.evaluations = mEvaluations;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A new row inflates the layout and caches its child lookups in a HolderView tag. A
		// recycled row reuses that tag, so every view bound below must be set on every call to
		// overwrite the previous evaluation's data.
		if (convertView == null) {
			view = View.inflate(context, R.layout.evaluateitem, null);
			mHolderView = new HolderView();
			mHolderView.evaluateContent = (TextView) view.findViewById(R.id.evaluateContent);
			mHolderView.product_arr = (TextView) view.findViewById(R.id.product_arr);
			mHolderView.rb = (RatingBar) view.findViewById(R.id.rb);
			mHolderView.evaluatTime = (TextView) view.findViewById(R.id.evaluatTime);
			mHolderView.iv_new_user_icon = (CircularImage) view.findViewById(R.id.iv_new_user_icon);

			mHolderView.ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
			mHolderView.img1 = (ImageView) view.findViewById(R.id.img1);
			mHolderView.img2 = (ImageView) view.findViewById(R.id.img2);
			mHolderView.img3 = (ImageView) view.findViewById(R.id.img3);
			mHolderView.img4 = (ImageView) view.findViewById(R.id.img4);
			mHolderView.img5 = (ImageView) view.findViewById(R.id.img5);

			mHolderView.ll_comment_reply_layout = (LinearLayout) view.findViewById(R.id.ll_comment_reply_layout);
			mHolderView.ll_comment_reply = (LinearLayout) view.findViewById(R.id.ll_comment_reply);

			view.setTag(mHolderView);
		} else {
			mHolderView = (HolderView) convertView.getTag();
			view = convertView;
		}
		mHolderView.evaluateContent.setText(evaluations.get(position).comment);

		// Height, weight and fit feel are skipped when null or the literal text "null"; size and
		// colour are always appended. For example, tall "170", weight "null", userfeel null, size
		// "M" and colour "red" give the height label with 170, the size label with M and the
		// colour label with red, with no weight part.
		StringBuilder bulider = new StringBuilder();
		if (evaluations.get(position).tall != null && !evaluations.get(position).tall.equals("null")) // 身高
			bulider.append("身高：" + evaluations.get(position).tall);
		if (evaluations.get(position).weight != null && !evaluations.get(position).weight.equals("null"))// 体重
			bulider.append(" 体重：" + evaluations.get(position).weight);
		if (evaluations.get(position).userfeel != null && !evaluations.get(position).userfeel.equals("null"))// 尺码
			bulider.append(" 尺码：" + evaluations.get(position).size + "（" + evaluations.get(position).userfeel + "）");
		else
			bulider.append(" 尺码：" + evaluations.get(position).size);
		bulider.append(" 颜色：" + evaluations.get(position).color);
		mHolderView.product_arr.setText(bulider.toString());
		mHolderView.rb.setNumStars(5);
		// The star value goes through Integer.valueOf before it is set as the rating out of five.
		mHolderView.rb.setRating(Integer.valueOf(evaluations.get(position).star));
		mHolderView.evaluatTime.setText(evaluations.get(position).date);
		ImageLoaderHelper.setImageWithBg(mHolderView.iv_new_user_icon, evaluations.get(position).HeadPicPath);
		mHolderView.iv_new_user_icon.setVisibility(View.VISIBLE);
		ArrayList<CommentImages> ci = evaluations.get(position).CommentImageList;

		// This list is built fresh on each bind and captured by the click listeners below. Each
		// thumbnail therefore opens the current evaluation's images, not those of an evaluation
		// the recycled row showed earlier.
		final ArrayList<String> bigImgUrls = new ArrayList<String>();

		if (ci.size() == 0) {
			mHolderView.ll_pic.setVisibility(View.GONE);
		} else {
			mHolderView.ll_pic.setVisibility(View.VISIBLE);
			// Each URL is the trimmed prefix joined to a trimmed path. Every image adds its big
			// URL, but only indexes 0 to 4 get a thumbnail: with seven images the list holds seven
			// big URLs, while img1 to img5 show the first five small ones.
			for (int i = 0; i < ci.size(); i++) {
				final String smallImgUrl = ci.get(i).getUrlPrefix().trim() + ci.get(i).getSmallPicturePath().trim();
				bigImgUrls.add(ci.get(i).getUrlPrefix().trim() + ci.get(i).getBigPicturePath().trim());
				if (i == 0) {
					UILApplication.mFinalBitmap.display(mHolderView.img1, smallImgUrl, UILApplication.DefaultImageBg,
							UILApplication.DefaultImageBg);
				} else if (i == 1) {
					UILApplication.mFinalBitmap.display(mHolderView.img2, smallImgUrl, UILApplication.DefaultImageBg,
							UILApplication.DefaultImageBg);
				} else if (i == 2) {
					UILApplication.mFinalBitmap.display(mHolderView.img3, smallImgUrl, UILApplication.DefaultImageBg,
							UILApplication.DefaultImageBg);
				} else if (i == 3) {
					UILApplication.mFinalBitmap.display(mHolderView.img4, smallImgUrl, UILApplication.DefaultImageBg,
							UILApplication.DefaultImageBg);
				} else if (i == 4) {
					UILApplication.mFinalBitmap.display(mHolderView.img5, smallImgUrl, UILApplication.DefaultImageBg,
							UILApplication.DefaultImageBg);
				}
			}

		}

		// Listeners are set only when at least one big URL exists. With no images, old listeners
		// remain, but ll_pic and all five thumbnails are hidden in that case.
		clickBigImg(mHolderView.img1, bigImgUrls, 0);
		clickBigImg(mHolderView.img2, bigImgUrls, 1);

		clickBigImg(mHolderView.img3, bigImgUrls, 2);
		clickBigImg(mHolderView.img4, bigImgUrls, 3);
		clickBigImg(mHolderView.img5, bigImgUrls, 4);

		// All thumbnails are hidden first, then the first ci.size() of them are shown. Counts
		// above five match no branch and leave all five hidden.
		mHolderView.img1.setVisibility(View.GONE);
		mHolderView.img2.setVisibility(View.GONE);
		mHolderView.img3.setVisibility(View.GONE);
		mHolderView.img4.setVisibility(View.GONE);
		mHolderView.img5.setVisibility(View.GONE);
		if (ci.size() == 1) {
			mHolderView.img1.setVisibility(View.VISIBLE);
		} else if (ci.size() == 2) {
			mHolderView.img1.setVisibility(View.VISIBLE);
			mHolderView.img2.setVisibility(View.VISIBLE);
		} else if (ci.size() == 3) {
			mHolderView.img1.setVisibility(View.VISIBLE);
			mHolderView.img2.setVisibility(View.VISIBLE);
			mHolderView.img3.setVisibility(View.VISIBLE);
		} else if (ci.size() == 4) {
			mHolderView.img1.setVisibility(View.VISIBLE);
			mHolderView.img2.setVisibility(View.VISIBLE);
			mHolderView.img3.setVisibility(View.VISIBLE);
			mHolderView.img4.setVisibility(View.VISIBLE);
		} else if (ci.size() == 5) {
			mHolderView.img1.setVisibility(View.VISIBLE);
			mHolderView.img2.setVisibility(View.VISIBLE);
			mHolderView.img3.setVisibility(View.VISIBLE);
			mHolderView.img4.setVisibility(View.VISIBLE);
			mHolderView.img5.setVisibility(View.VISIBLE);
		}
		// 初始化商家回复或追加评论的TextView
		ProductEvaluationAnalysis.Evaluations commentRelay = evaluations.get(position);

		// removeAllViews drops the replies added when the recycled row showed another evaluation.
		// Without it, replies would pile up across binds.
		if (commentRelay.Replys != null && commentRelay.Replys.size() > 0) {
			mHolderView.ll_comment_reply_layout.setVisibility(View.VISIBLE);
			mHolderView.ll_comment_reply.removeAllViews();
			for (int i = 0; i < commentRelay.Replys.size(); i++) {
				ProductCommentReply r = commentRelay.Replys.get(i);
				createReplyView(mHolderView.ll_comment_reply, i, r);
			}
		} else {
			mHolderView.ll_comment_reply_layout.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * The position argument is what PhotoDisplayActivity receives under "position", so tapping
	 * img3 passes index 2 into the full list of big URLs.
	 */
	private void clickBigImg(ImageView img, final ArrayList<String> bigImgUrls, final int position) {
		if (bigImgUrls != null && bigImgUrls.size() > 0) {

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The bundle carries an empty product code, name and price, the big URL list
					// as a Serializable ArrayList, the tapped index, and a fixed "from" text.
					bundle.putString("productcode", "");
					bundle.putSerializable("bigImageList", bigImgUrls);
					bundle.putString("productname", "");
					bundle.putString("price", "");
					bundle.putInt("position", position);
					bundle.putString("from", "商品详情");
					intent.putExtras(bundle);
					intent.setClass(context, PhotoDisplayActivity.class);
					context.startActivity(intent);
				}
			});
		}
	}

	@Override
	public int getCount() {

		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached child views of one evaluateitem row, stored as that row's tag.
	 */
	private class HolderView {
		TextView evaluateContent;
		TextView product_arr;
		RatingBar rb;
		TextView evaluatTime;
		CircularImage iv_new_user_icon;

		LinearLayout ll_pic;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		ImageView img5;

		LinearLayout ll_comment_reply_layout;
		LinearLayout ll_comment_reply;
	}

	/**
	 * 商家回复TextView
	 */
	private void createReplyView(LinearLayout ll_comment_reply, int i, final ProductCommentReply r) {
		// 添加用于分割的view
		if (i != 0) {
			// A divider goes before every reply except the first, so n replies get n-1 dividers.
			ll_comment_reply.addView(LayoutInflater.from(context).inflate(R.layout.custom_reply_divider, null));
		}

		TextView tv_comment_reply = new TextView(context);
		tv_comment_reply.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Sizes are converted with Tools: padding is 8dp horizontally and 10dp vertically, with
		// 2dp of extra line spacing. The text size is converted to pixels by sp2px and passed with
		// COMPLEX_UNIT_PX, so it is not scaled twice.
		tv_comment_reply.setPadding(Tools.dp2px(context, 8), Tools.dp2px(context, 10), Tools.dp2px(context, 8),
				Tools.dp2px(context, 10));
		tv_comment_reply.setLineSpacing(Tools.dp2px(context, 2), 1);
		tv_comment_reply.setTextColor(context.getResources().getColor(R.color.c4));
		tv_comment_reply.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.sp2px(context, 12.0f));

		String content = r.Content;
		// The first reply gets the customer-service prefix; every later reply gets the follow-up
		// prefix.
		if (i == 0) {
			tv_comment_reply.setText("客服回复：" + content);
		} else {
			tv_comment_reply.setText("追加回复：" + content);
		}
		ll_comment_reply.addView(tv_comment_reply);
	}
}
