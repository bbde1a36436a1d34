/*
 * Lets the user pick one promotion from a list passed in through the intent and returns the choice
 * to the caller. onCreate reads the PromotionBean list and an optional "id" extra and preselects
 * the matching entry. The list's click listener updates id, content and pncode, and tapping the
 * submit view returns them with result code 11. A result of 1111 from a child started with request
 * code 0 is passed up the same way, and each creation logs a visit through SaveAppLog.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PromotionAdapter;
import com.belrotec.android.entity.PromotionBean;
import com.belrotec.utils.SaveAppLog;

import java.util.ArrayList;

public class PromotionActivity extends BaseBlankActivity implements View.OnClickListener{
	private String id;
	private ArrayList<PromotionBean> list;
	private TextView title;
	private TextView submit;
	private ListView listview;
	private PromotionAdapter adapter;
	private Activity currentActivity;
	private String property;
	private String otherProperty;
	private DisplayMetrics dm = null; 
	private String content;
	private String pncode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题  
		// setView must run before the findViewById calls below, which look up views in
		// paytype_activity.
		this.setView();
		setCurrentActivity();
		
		title=(TextView) findViewById(R.id.content);
		title.setText("促销活动");
		submit=(TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		listview=(ListView) findViewById(R.id.list);
		if(getIntent().getExtras()!=null)
		{
			list=(ArrayList<PromotionBean>) getIntent().getExtras().getSerializable("list");
		
		}
		if(getIntent().getExtras().get("id")!=null)
		{
			id = (String) getIntent().getExtras().get("id");
		}else {
			// Without an "id" extra, the first promotion's code is used, so the list needs at
			// least one item here.
			id = list.get(0).promotioncode;
		}
		
		// Picks the first item whose code equals id, and stays at 0 when none matches; with codes
		// A, B, C and id B, selected becomes 1.
		int selected = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).promotioncode != null && list.get(i).promotioncode.equals(id)) {
				selected = i;
				break;
			}
		}
		content = list.get(selected).name;
		pncode = list.get(selected).pncode;
		other();
		adapter=new PromotionAdapter(this, list);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped row in the adapter before it redraws.
				adapter.position=position;
				adapter.notifyDataSetChanged();
				PromotionActivity.this.id = list.get(position).promotioncode;
				PromotionActivity.this.content = list.get(position).name;
				PromotionActivity.this.pncode = list.get(position).pncode;
				adapter.notifyDataSetChanged();
			
			}
			
		});
		

		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(currentActivity, "PromotionActivity",property,otherProperty);
	}
	
	/**
	 * Fills dm with the default display's metrics.
	 */
	private void other() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit)
		{
			Intent intent=new Intent();
			intent.putExtra("promotioncode",id);
			// A null or empty name falls back to the first item's name, while id and pncode keep
			// their current values.
			if (content == null || content.equals("")) {
				content = list.get(0).name;
			}
			intent.putExtra("content", content);
			intent.putExtra("pncode", pncode);
			// Result code 11 carries promotioncode, content and pncode back to the caller.
			setResult(11, intent);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Passes result 1111 from a child started with request code 0 up to this screen's
			// caller and closes this screen too.
			if(resultCode==1111)
			{
				setResult(1111);
				finish();
			}
			break;
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	public void setCurrentActivity() {
		this.currentActivity = this;
	}
	
	public void setView() {
		setContentView(R.layout.paytype_activity);
	}

}
