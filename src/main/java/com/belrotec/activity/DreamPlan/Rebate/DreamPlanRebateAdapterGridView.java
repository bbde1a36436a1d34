/*
 * Binds a list of rebate beans to grid cells. Each cell shows the customer code, the amount in
 * yuan, whether the fan is direct or indirect, and the first-level customer name. A tap on a cell
 * formats these values into strings and opens `RebateDetail` with them.
 */
package com.belrotec.activity.DreamPlan.Rebate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.DreamPlan.Other.RebateDetail;
import com.belrotec.ui.CircleImageView;

import java.util.List;

public class DreamPlanRebateAdapterGridView extends BaseAdapter {

	private Context ctx; // 上下文引用
	private List<DreamPlanRebateBean> data;


	

	/**
	 * `ctx` is stored only when `data` is non-null. With null data, `getCount` returns 0, so
	 * `getView` never uses the unset context.
	 */
	public DreamPlanRebateAdapterGridView(Context ctx,
			List<DreamPlanRebateBean> data) {
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
		}
		
	}

	@Override
	public int getCount() {
		return this.data == null ? 0 : this.data.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.data == null ? null : this.data.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup arg2) {
		final Holder holder;
		// Standard view recycling: the holder is kept in the view's tag, so recycled cells skip
		// the `findViewById` lookups.
		if (v == null) {
			v = View.inflate(this.ctx, R.layout.item_dreamplan_rebate_gridview,
					null);
			holder = new Holder();
			holder.userhead=(CircleImageView) v.findViewById(R.id.userhead);
			holder.textView1 = (TextView) v.findViewById(R.id.textView1);
			holder.textView2 = (TextView) v.findViewById(R.id.textView2);
			holder.textView3 = (TextView) v.findViewById(R.id.textView3);
			holder.textView4 = (TextView) v.findViewById(R.id.textView4);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		holder.textView1.setText(this.data.get(pos).getCusCode()); // 统一标識
		holder.textView2.setText("￥"+ this.data.get(pos).getRebateAmt()); // 返利了多少

		// 间接粉丝还是直接粉丝
		if(TextUtils.isEmpty(this.data.get(pos).getChildRecommendCusCode())){
			// An empty or null child recommender code counts as a direct fan, anything else as
			// indirect. The click handler below applies the same rule.
			holder.textView3.setText("直接粉丝");
		}else {
			holder.textView3.setText("间接粉丝");
		}

		holder.textView4.setText(this.data.get(pos).getFirstLevelCusName());
		// The listener is rebound on every bind, so a recycled cell opens the bean at its current
		// position.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String loginerName;
				String fansType;
				String rebateType;
				
				// A missing first-level name is shown as "<无用户名>" in the detail's fan text, for
				// example "<无用户名>，直接粉丝".
				if (TextUtils.isEmpty(data.get(pos).getFirstLevelCusName())) {
					loginerName = "<无用户名>";
				} else {
					loginerName = data.get(pos).getFirstLevelCusName();
				}
				if (TextUtils.isEmpty(data.get(pos).getChildRecommendCusCode())) {
					fansType = loginerName + "，直接粉丝";
				} else {
					fansType = loginerName + "，间接粉丝";
				}
				
				// Only `rebateType` 1 counts as a registration rebate; every other value is shown
				// as an order rebate.
				if (data.get(pos).getRebateType() == 1) {
					rebateType = "注册返利";
				} else {
					rebateType = "订单返利";
				}
				
				// Arguments go in this order: amount with ￥ prefix, fan text, customer code, time
				// string, recommender code, recommender name, rebate type text.
				RebateDetail.launch(ctx, "￥"+data.get(pos).getRebateAmt(), fansType, data.get(pos)
						.getCusCode(), data.get(pos).getRebateTimeString(), data
						.get(pos).getRecommendCusCode(), data.get(pos)
						.getRecommendCusName(), rebateType);
			}
		});
		return v;
	}

	class Holder {
		CircleImageView userhead;
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
	}
}
