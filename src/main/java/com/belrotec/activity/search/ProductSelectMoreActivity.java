/*
 * Shows the values of one facet as a single-choice list headed by a synthetic entry for the whole
 * facet, and returns the tapped value to the caller. The facet arrives as the FacetList extra. The
 * header's name is built by prefixing the facet's field name, and the facet's values are appended
 * after it, so each list position is one ahead of that value's index in the facet's own list.
 * Picking a value sends back the facet and the item with result code 2000. Picking the header,
 * tapping outside or the back icon closes without a result.
 */
package com.belrotec.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.SearchFacet;
import com.belrotec.base.SwipeBackActivity;

import java.util.ArrayList;

/**
 * @Description: 商品筛选更多分类
 * 
 */

public class ProductSelectMoreActivity extends SwipeBackActivity {

	private Facet facet;
	private ArrayList<SearchFacet> mList = new ArrayList<SearchFacet>();
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_selector_more);
		findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});

		facet = (Facet) getIntent().getSerializableExtra("FacetList");
		// Without the extra, mList stays empty and the list shows no rows.
		if (facet != null) {
			SearchFacet item = new SearchFacet();
			item.Name = "全部" + facet.Facet_Fieldsname;
			mList.add(item);
			mList.addAll(facet.SearchFacet);
		}

		mListView = (ListView) findViewById(R.id.listView);
		mListView.setAdapter(new KindSelectorAdapter());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					SearchFacet selectedItem = mList.get(position);
					// addAll copied references, so the flag lands on the same object held in
					// facet.SearchFacet, and the facet placed in the bundle also carries it.
					selectedItem.isSelected = true;
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("selectedFacet", facet);
					bundle.putSerializable("selectedItem", selectedItem);
					intent.putExtras(bundle);
					setResult(2000, intent);
				}
				// Runs for every row, so position 0 ends the screen with no result set.
				finish();
			}
		});
	}

	class KindSelectorAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is not reused; the check icon
			// is shown only at position 0, the header.
			View view = LayoutInflater.from(ProductSelectMoreActivity.this).inflate(R.layout.selector_more_item, null);
			TextView mTextView = (TextView) view.findViewById(R.id.tv_kind_name);
			ImageView mImageView = (ImageView) view.findViewById(R.id.iv_selected_icon);
			if (position == 0) {
				mImageView.setVisibility(View.VISIBLE);
			} else {
				mImageView.setVisibility(View.GONE);
			}

			mTextView.setText(mList.get(position).Name);

			return view;
		}

	}

}
