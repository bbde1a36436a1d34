/*
 * Lists the friends who helped cut the price, one row per BargainRecode showing name, amount,
 * words and avatar. The rows come from a private list that addDatas replaces as a whole. getCount
 * and getView read that list rather than ArrayAdapter's own storage.
 */
package com.belrotec.activity.bargain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class BargainAdapter extends ArrayAdapter<BargainRecode> {
	private ArrayList<BargainRecode> mDatas = new ArrayList<BargainRecode>();
	private Context mContext;

	public BargainAdapter(Context context, int resource) {
		super(context, resource);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in; the holder kept in the view's
		// tag saves repeating the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.friendshelp_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.id_info);
			holder.money = (TextView) convertView.findViewById(R.id.fs_money);
			holder.detail = (TextView) convertView.findViewById(R.id.fs_detail);
			holder.image = (CircularImage) convertView.findViewById(R.id.fhelp_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BargainRecode data = mDatas.get(position);
		holder.name.setText(data.getCusName());
		// The amount is shown exactly as received, with the yuan sign in front.
		holder.money.setText("￥" + data.getCutAmt());
		holder.detail.setText(data.getCutWords());
		UILApplication.mFinalBitmap.display(holder.image, data.getHeadUrl());
		return convertView;
	}

	public void addDatas(List<BargainRecode> datas) {
		// Replaces rather than appends: the old rows are dropped first, and a null or empty list
		// leaves the adapter empty.
		clear();
		if (mDatas != null && datas != null && !datas.isEmpty()) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public void clear() {
		// Overrides ArrayAdapter.clear so that it empties the private list that getCount and
		// getView use.
		mDatas.clear();
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private TextView name, money, detail;
		private CircularImage image;
	}

}
