/*
 * Adapts a list of Facet groups into rows. Each row has a group title, an expand icon and a nested
 * grid of that group's SearchFacet values, built by ProductSelectorKindsAdapter. A row shows its
 * first six values until the group's isExpandList flag is set, then all of them, with the grid
 * capped at sixty cells. Taps on grid cells or on the row header change the Facet and SearchFacet
 * flags and report selections to the hosting ProductSelectorActivity. They then refresh both
 * adapters, so getView rebuilds the row from those flags.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.search.ProductSelectMoreActivity;
import com.belrotec.activity.search.ProductSelectorActivity;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.SearchFacet;
import com.belrotec.ui.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductSelectorAdapter extends BaseAdapter {
	/**
	 * Holds the list given to the most recently built grid adapter. All rows share this one field
	 * and every getView reassigns it, so it only matters at the moment a row's grid adapter is
	 * created.
	 */
	ArrayList<SearchFacet> expandSearchFacetList;
	private Context mContext;
	private ArrayList<Facet> mList;

	public ProductSelectorAdapter(Context mContext, ArrayList<Facet> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.product_selector_list_item, null);
			holder = new ViewHolder();
			holder.rl_show_kinds = (RelativeLayout) convertView
					.findViewById(R.id.rl_show_kinds);
			holder.iv_all_kinds_icon = (ImageView) convertView
					.findViewById(R.id.iv_all_kinds_icon);
			holder.tv_kinds_name = (TextView) convertView
					.findViewById(R.id.tv_kinds_name);
			holder.kinds_gridview = (MyGridView) convertView
					.findViewById(R.id.kinds_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new list is built on each bind, and the header click listener reuses it as this row's
		// collapsed list.
		final ArrayList<SearchFacet> unExpandSearchFacetList = new ArrayList<SearchFacet>();
		final Facet item = mList.get(position);
		holder.tv_kinds_name.setText(item.Facet_Fieldsname);

		final ArrayList<SearchFacet> searchFacetList = item.SearchFacet;
		if (item.isExpandList) {
			expandSearchFacetList = searchFacetList;
			holder.iv_all_kinds_icon.setSelected(true);
		} else {
			// Copies at most the first six values. For example, 10 values keeps indices 0–5, and 3
			// values keeps all 3.
			for (int i = 0; i < searchFacetList.size(); i++) {
				if (i < 6) {
					unExpandSearchFacetList.add(searchFacetList.get(i));
				}
			}
			expandSearchFacetList = unExpandSearchFacetList;
			holder.iv_all_kinds_icon.setSelected(false);
		}

		// The expand icon appears only when the group is unselected and has more than six values.
		// At exactly six values it stays hidden, since nothing is cut off.
		if (!item.isSelected && searchFacetList.size() > 6) {
			holder.iv_all_kinds_icon.setVisibility(View.VISIBLE);
		} else {
			holder.iv_all_kinds_icon.setVisibility(View.GONE);
		}

		// A new grid adapter is made on each bind, so any refresh of this outer adapter rebuilds
		// every grid from the current flags.
		final ProductSelectorKindsAdapter gridViewAdapter = new ProductSelectorKindsAdapter(
				mContext, expandSearchFacetList, item.Facet_Fieldsname);
		holder.kinds_gridview.setAdapter(gridViewAdapter);
		holder.kinds_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position2, long id) {
						// Once a group has a selection, any tap in its grid asks the activity to
						// remove the selection by this row's position instead of toggling a value.
						if (item.isSelected) {
							((ProductSelectorActivity) mContext)
									.deleteSelectedItem(position);
						} else {
							// the 60th cell is the "show all" entry
							if (position2 == 59) {
								// Cell 59 exists only when the group has more than 59 values. The
								// whole Facet is passed so the other screen can list every value,
								// and its result comes back under request code 2000.
								Intent intent = new Intent(mContext,
										ProductSelectMoreActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("FacetList",
										(Serializable) mList.get(position));
								intent.putExtras(bundle);
								((ProductSelectorActivity) mContext)
										.startActivityForResult(intent,
												2000);
							} else {
								// Grid positions 0–58 match searchFacetList indices because both
								// the collapsed and the expanded list start at index 0.
								SearchFacet facet = searchFacetList
										.get(position2);
								LinearLayout ll_kinds_name = (LinearLayout) view
										.findViewById(R.id.ll_kinds_name);
								if (item.isSelected) {
									ll_kinds_name.setSelected(false);
									ProductSelectorKindsAdapter.setTextViewDrawable(
											(TextView) ll_kinds_name
													.getChildAt(0),
											false);
									item.isSelected = false;
									facet.isSelected = false;
								} else {
									// Restyles the tapped cell at once, before the refreshes below
									// rebind it from the same flags.
									ll_kinds_name.setSelected(true);
									ProductSelectorKindsAdapter.setTextViewDrawable(
											(TextView) ll_kinds_name
													.getChildAt(0),
											true);
									item.isSelected = true;
									facet.isSelected = true;
								}
								((ProductSelectorActivity) mContext)
										.addSelectedItem(item, facet);
								// The outer refresh matters here: with item.isSelected now true,
								// the row hides its expand icon and ignores header taps.
								gridViewAdapter.notifyDataSetChanged();
								ProductSelectorAdapter.this
										.notifyDataSetChanged();
							}

						}

					}
				});

		holder.rl_show_kinds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A group with a selection can be neither expanded nor collapsed.
				if (item.isSelected) {
					return;
				}

				if (item.isExpandList) {
					holder.iv_all_kinds_icon.setSelected(false);
					expandSearchFacetList = unExpandSearchFacetList;
					item.isExpandList = false;
				} else {
					holder.iv_all_kinds_icon.setSelected(true);
					expandSearchFacetList = searchFacetList;
					item.isExpandList = true;
				}
				// Changing the field alone does not reach the existing grid adapter; the outer
				// refresh is what rebuilds the row from the flipped isExpandList.
				gridViewAdapter.notifyDataSetChanged();
				ProductSelectorAdapter.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's views on the row through setTag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		RelativeLayout rl_show_kinds;
		ImageView iv_all_kinds_icon;
		TextView tv_kinds_name;
		MyGridView kinds_gridview;
	}

}
