/*
 * Binds FreeTicketBean rows using two row layouts chosen by Status. A status equal to the literal
 * checked in getItemItemViewType gets the unused layout with the status image hidden. Any other
 * status gets the used layout, where a stamp image is shown for two specific status values. Both
 * layouts expose the same four views, so one Holder class serves both.
 */
package com.belrotec.activity.MembersClub.FreeTicket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;

import java.util.List;

public class AlreadyFreeTicketAdapter extends BaseAdapter {

	private Context ctx;
	private List<FreeTicketBean> data;

	/**
	 * Context and list are kept only for a non-null list; otherwise getCount returns 0 and no row
	 * is bound.
	 */
	public AlreadyFreeTicketAdapter(Context ctx, List<FreeTicketBean> data) {
		super();
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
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

	// 返回类型的数量
	@Override
	public int getViewTypeCount() {
		// Reporting two types makes ListView keep separate recycling pools, so a view inflated for
		// one layout is never handed back for a row of the other type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Comparing from the literal side means a null Status falls through to VALUE_HAS_BEEN_USED
		// instead of throwing.
		if ("未使用".equals(data.get(position).Status)) {
			return VALUE_NOT_USED;
		}
		return VALUE_HAS_BEEN_USED;
	}

	/**
	 * The type values 0 and 1 must stay within 0 to getViewTypeCount() - 1, as ListView requires.
	 */
	public static final int VALUE_HAS_BEEN_USED = 0;
	public static final int VALUE_NOT_USED = 1;

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		Holder holder = null;
		// A view without a tag is inflated again as well, so every reused view is known to carry a
		// Holder.
		if (convertView == null || convertView.getTag() == null) {

			if (viewType == VALUE_HAS_BEEN_USED) {
				convertView = View.inflate(ctx,
						R.layout.item_hasused_freeticket, null);
				holder = new Holder();

				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.fullAmt = (TextView) convertView
						.findViewById(R.id.fullAmt);
				holder.status_img = (ImageView) convertView
						.findViewById(R.id.status_img);
				convertView.setTag(holder);
			} else {
				convertView = View.inflate(ctx,
						R.layout.item_unuse_freeticket, null);
				holder = new Holder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.fullAmt = (TextView) convertView
						.findViewById(R.id.fullAmt);
				holder.status_img = (ImageView) convertView
						.findViewById(R.id.status_img);
				convertView.setTag(holder);
			}
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (viewType == VALUE_HAS_BEEN_USED) {
			holder.name.setText(data.get(position).GiftName);
			// split(" ")[0] keeps only the text before the first space, so a value such as "D T"
			// shows as "D"; a value without a space is shown whole.
			holder.time.setText(
					"有效期："
							+ data.get(position).StartDate.split(" ")[0]
							+ "至"
							+ data.get(position).EndDate.split(" ")[0]);
			holder.fullAmt.setText(data.get(position).FullDes);
			// The stamp drawable is chosen by exact Status text, and the view is made visible in
			// each of the two matching cases.
			if (data.get(position).Status.equals("已使用")) {
				holder.status_img.setVisibility(View.VISIBLE);
				holder.status_img.setBackgroundDrawable(ctx.getResources()
						.getDrawable(R.drawable.freeticket_used));
			}
			if (data.get(position).Status.equals("已过期")) {
				holder.status_img.setVisibility(View.VISIBLE);
				holder.status_img.setBackgroundDrawable(ctx.getResources()
						.getDrawable(R.drawable.freeticket_expired));
			}
		} else {
			holder.name.setText(data.get(position).GiftName);
			holder.time.setText(
					"有效期："
							+ data.get(position).StartDate.split(" ")[0]
							+ "至"
							+ data.get(position).EndDate.split(" ")[0]);
			holder.fullAmt.setText(data.get(position).FullDes);
			// Unused rows always hide the stamp, because their view may have been recycled from
			// another unused row.
			holder.status_img.setVisibility(View.GONE);
		}

		return convertView;
	}

	class Holder {
		TextView fullAmt;
		TextView name;
		TextView time;
		ImageView status_img;
	}
}
