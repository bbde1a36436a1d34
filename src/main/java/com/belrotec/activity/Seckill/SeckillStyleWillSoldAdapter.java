/*
 * Renders the flattened reminder rows, shows a date header on the first row of each group, and
 * lets the user set or cancel a reminder on each row. A click handler records the tapped position
 * in clickSet or clickCancel and sends a SeckillPresenter request. onLoadSuccessSet or
 * onLoadSuccessCancel then flips IsRemind on that row, refreshes the list and sets
 * backNeedUpdateData, which Activity_Seckill_Remind reads when it closes. The data list is the
 * activity's own list, so both sides see the same rows.
 */
package com.belrotec.activity.Seckill;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.SeckillPresenter;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.Tools;

import java.util.List;

public class SeckillStyleWillSoldAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * Becomes true after any successful set or cancel and is never reset; it tells the hosting
	 * activity to report a change.
	 */
	public boolean backNeedUpdateData = false;
	private List<RemindAdapterBean> data;
	private SeckillPresenter mSeckillPresenter;

	/**
	 * Context, list and presenter are assigned only when data is non-null; a null list gives an
	 * empty adapter.
	 */
	public SeckillStyleWillSoldAdapter(Context ctx, List<RemindAdapterBean> data) {
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
			mSeckillPresenter = new SeckillPresenter(this);
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_seckill_willsold_style, null);
			holder = new Holder();
			holder.space_line = convertView.findViewById(R.id.space_line);
			holder.head_layout = (LinearLayout) convertView.findViewById(R.id.head_layout);
			holder.time_tips = (TextView) convertView.findViewById(R.id.time_tips);
			holder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
			holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			holder.product_prmPrice = (TextView) convertView.findViewById(R.id.product_prmPrice);
			holder.product_price = (TextView) convertView.findViewById(R.id.product_price);
			holder.option = (TextView) convertView.findViewById(R.id.option);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Rows without IsNewLine hide space_line and head_layout, so recycled views do not keep
		// their previous state.
		if (data.get(pos).IsNewLine) {
			// The first row needs no separator above its header, so space_line appears only above
			// later group headers.
			if (pos == 0) {
				holder.space_line.setVisibility(View.GONE);
			} else {
				holder.space_line.setVisibility(View.VISIBLE);
			}
			holder.head_layout.setVisibility(View.VISIBLE);
			holder.time_tips.setText(data.get(pos).title);
		} else {
			holder.space_line.setVisibility(View.GONE);
			holder.head_layout.setVisibility(View.GONE);
		}

		// 图片
		UILApplication.mFinalBitmap.display(holder.product_img, data.get(pos).MainPicUrl);

		holder.product_name.setText(data.get(pos).StyleName);
		holder.product_prmPrice.setText("￥" + data.get(pos).PrmPrice);
		holder.product_price.setText("￥" + data.get(pos).Price);
		holder.product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		//提醒操作
		if (data.get(pos).IsRemind.equals("0")){
			holder.option.setText("提醒我");
			holder.option.setTextColor(Color.parseColor("#FFFFFF"));
			holder.option.setBackgroundColor(Color.parseColor("#FF8329"));
			holder.option.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// A logged-out user is sent to the login screen and no request is made.
					if (!Tools.isUserLogin(ctx)) {
						Tools.goLogin(ctx);
						return;
					}
					// The tapped position is kept so that onLoadSuccessSet knows which row to
					// mark; a second tap before the reply overwrites it.
					clickSet = pos;
					String cus_code;
					SharedPreferences preferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
					// The customer code is read from preferences when the button is clicked, not
					// when the adapter is built.
					cus_code = preferences.getString("u_cuscode", "");
					JSONObject j_sign = new JSONObject();
					j_sign.put("cartType", 11);
					j_sign.put("prmCode", data.get(pos).PrmCode);
					j_sign.put("styleCode", data.get(pos).StyleCode);
					j_sign.put("cusCode", cus_code);
					mSeckillPresenter.setPromoteRemind(ctx, j_sign.toJSONString());
				}
			});
		}else{
			holder.option.setText("取消提醒");
			holder.option.setTextColor(Color.parseColor("#FF8329"));
			holder.option.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.button_shape_orange));
			holder.option.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (!Tools.isUserLogin(ctx)) {
						Tools.goLogin(ctx);
						return;
					}
					// Mirrors the set path, but records the row in clickCancel and calls
					// canCelPromoteRemind.
					clickCancel = pos;
					String cus_code;
					SharedPreferences preferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
					cus_code = preferences.getString("u_cuscode", "");
					JSONObject j_sign = new JSONObject();
					j_sign.put("cartType", 11);
					j_sign.put("prmCode", data.get(pos).PrmCode);
					j_sign.put("styleCode", data.get(pos).StyleCode);
					j_sign.put("cusCode", cus_code);
					mSeckillPresenter.canCelPromoteRemind(ctx, j_sign.toJSONString());
				}
			});
		}


		return convertView;
	}

	class Holder {
		/**	分隔线 */
		View space_line;
		LinearLayout head_layout;
		/**	日期提醒 */
		TextView time_tips;
		/** 图片 */
		ImageView product_img;
		/** 商品名 */
		TextView product_name;
		/** 活动价 */
		TextView product_prmPrice;
		/** 市场价 */
		TextView product_price;
		/** 抢购进度条 */
		ProgressBar progressBar;
		/** 抢购完成度描述 */
		TextView progressText;
		/** 提醒我或者立即抢 */
		TextView option;

	}

	private int clickSet;

	public void onLoadSuccessSet() {
		backNeedUpdateData = true;
		// Marks the row recorded in clickSet as reminded, and notifyDataSetChanged then rebinds it
		// with the cancel button.
		data.get(clickSet).IsRemind = "1";
		notifyDataSetChanged();
		Drawable draw_pass = ((Activity) ctx).getResources().getDrawable(R.drawable.remind_set);
		// Shows a ToastView built from the remind_set drawable and two lines of text, centred with
		// a -150 y offset.
		ToastView toast = new ToastView(ctx, draw_pass,
				"已设置，将提前5分钟通知你","可在右上角\"提醒\"查看");
		toast.setGravity(Gravity.CENTER, 0, -150);
		toast.show();
	}

	public void onLoadFailSet(String updateInfo) {
		// A non-empty message other than the literal string "null" is shown as it is; otherwise
		// the generic errorContent string is shown.
		if(!TextUtils.isEmpty(updateInfo)&&!updateInfo.equals("null")){
			Toast.makeText(ctx, updateInfo, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}
	}

	private int clickCancel;

	public void onLoadSuccessCancel() {
		backNeedUpdateData = true;
		// Sets the row recorded in clickCancel back to "0", so its rebind shows the 提醒我 button
		// again.
		data.get(clickCancel).IsRemind = "0";
		notifyDataSetChanged();
		Drawable draw_pass = ((Activity) ctx).getResources().getDrawable(R.drawable.remind_cancel);
		ToastView toast = new ToastView(ctx, draw_pass,
				"秒杀提醒已取消，你可能会抢不到哦","");
		toast.setGravity(Gravity.CENTER, 0, -150);
		toast.show();
	}

	public void onLoadFailCancel(String updateInfo) {
		if(!TextUtils.isEmpty(updateInfo)&&!updateInfo.equals("null")){
			Toast.makeText(ctx, updateInfo, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}
	}

}
