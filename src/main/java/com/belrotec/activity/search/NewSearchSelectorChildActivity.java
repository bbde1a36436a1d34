/*
 * Shows the facet values passed in the intent as a single-choice list under the facet's display
 * name, and hands the chosen one back to the caller. onCreate reads the extras before initView
 * because the adapter and the title are built from them. Tapping a row only records its Name and
 * Key. The confirm button returns them with result code 888, along with the incoming Facet_Fields.
 * Tapping outside or the back icon closes the screen without setting a result.
 */
package com.belrotec.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.adapter.SearchScreenChildAdapter;
import com.belrotec.android.entity.search.SearchFacet;
import com.belrotec.base.SwipeBackActivity;

import java.util.ArrayList;

public class NewSearchSelectorChildActivity extends SwipeBackActivity {
	
	private ListView lv_attr;
	private SearchScreenChildAdapter mSearchScreenChildAdapter;
	private ArrayList<SearchFacet> SearchFacet;
	private String Facet_Fieldsname;
	private String Facet_Fields;
	private String SearchName;// 名称
	private String SearchKey;// 标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_search_child_selector);
		
		Facet_Fields = getIntent().getStringExtra("Facet_Fields");
		
		Facet_Fieldsname = getIntent().getStringExtra("Facet_Fieldsname");
		
		// The same list object backs the adapter and the position lookups in the row click
		// handler, so adapter positions index straight into it.
		SearchFacet = (ArrayList<SearchFacet>) getIntent().getSerializableExtra("SearchFacet");
		
		initView();
	}

	private void initView() {
		
		lv_attr = (ListView) findViewById(R.id.lv_attr);
		
		mSearchScreenChildAdapter = new SearchScreenChildAdapter(this, SearchFacet);
		
		lv_attr.setAdapter(mSearchScreenChildAdapter);
		
		lv_attr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The adapter handles the highlight, while the picked values are kept here until
				// confirm; a later tap overwrites both.
				mSearchScreenChildAdapter.setSelected(position);
				
				SearchName = SearchFacet.get(position).Name;
				
				SearchKey = SearchFacet.get(position).Key;
				
			}
			
		});
		
		findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		((TextView) findViewById(R.id.tv_title)).setText(Facet_Fieldsname);

		findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Confirming before any row was tapped leaves SearchName null, so it falls into
				// the toast branch and no result is set.
				if (!"".equals(SearchName) && SearchName != null) {
					
					Intent data = new Intent();

					data.putExtra("Facet_Fields", Facet_Fields);

					data.putExtra("SearchName", SearchName);

					data.putExtra("SearchKey", SearchKey);

					NewSearchSelectorChildActivity.this.setResult(888, data);

					finish();
				}else{
					Toast.makeText(NewSearchSelectorChildActivity.this, "亲，请选一个哦，或者点返回。", Toast.LENGTH_SHORT).show();
				}

			}

		});
		
	}
	
}
