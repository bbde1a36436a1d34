/*
 * Binds a list of rebate groups, each row showing a titled time string above a nested grid. For
 * every bound row, a new `DreamPlanRebateAdapterGridView` is built from that group's bean list and
 * set on the row's grid.
 */
package com.belrotec.activity.DreamPlan.Rebate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.GridViewForScrollView;

import java.util.List;

public class DreamPlanRebateAdapterListView extends BaseAdapter {

	private Context ctx; // 上下文引用
	private List<DreamPlanRebateListViewBean> data;
	private String itemTitle;

	/**
	 * `ctx` and `itemTitle` are stored only for non-null data; with null data, `getCount` returns
	 * 0 and no row is built.
	 */
	public DreamPlanRebateAdapterListView(Context ctx,
			List<DreamPlanRebateListViewBean> data, String itemTitle) {
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
			this.itemTitle=itemTitle;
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
	public View getView(final int position, View v, ViewGroup arg2) {
		final Holder holder;
		if (v == null) {
			v = View.inflate(this.ctx, R.layout.item_dreamplan_rebate_listview,
					null);
			holder = new Holder();

			holder.eventname = (TextView) v.findViewById(R.id.eventname);
			holder.eventcontent = (TextView) v.findViewById(R.id.eventcontent);
			holder.gridViewForScrollView = (GridViewForScrollView) v
					.findViewById(R.id.gridView);
			
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		// The same title appears on every row, followed by a full-width colon; a title of "T"
		// shows "T：".
		holder.eventname.setText(itemTitle+"：");
		// Concatenating with an empty string turns a null time string into the text "null".
		holder.eventcontent.setText(""+data.get(position).getRebateTimeString());

		// A new grid adapter is made on each bind, so a recycled row always shows its current
		// group; a null bean list gives an empty grid.
		DreamPlanRebateAdapterGridView gridAdapter = new DreamPlanRebateAdapterGridView(
				this.ctx, this.data.get(position).getmDreamPlanRebateBeanList());
		holder.gridViewForScrollView.setAdapter(gridAdapter);

		return v;
	}

	class Holder {
		TextView eventname, eventcontent;
		GridViewForScrollView gridViewForScrollView;
	}
}
