/*
 * Shows the stores handed in by the caller as a single-choice list and returns the chosen row's
 * index. onCreate sets up location first, then binds the views, then reads the "storelist" and
 * "position" extras and attaches the adapter. Tapping a row moves selected_position and redraws
 * the list, so only that row's checkbox is checked. The location client runs between onStart and
 * onStop, and its listener keeps the latest device coordinates. Each row's map icon passes those
 * coordinates, with the store's own, to MBSMapActivity, and tv_select returns selected_position
 * with RESULT_OK.
 */
package com.belrotec.android.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.entity.StoreAnalysis;

import java.util.ArrayList;

public class StoreListActivity extends BaseBlankActivity{

	private ListView store_list;
	private ArrayList<StoreAnalysis.StoreEntity> storelist;
	private StoreListAdapter adapter;
	private TextView tv_select;
	private int selected_position;
	//我的位置百度地图定位
	private MyLocationListener myListener;
	private LocationClient myLocationClient;
	private double my_latitude;
	private double my_longtitude;
	private ImageView back_arrow;
	
	/**
	 * Must run before onStart, because onStart calls isStarted on myLocationClient. With a scan
	 * span of 1000 ms the client keeps delivering fixes while it is started, not just a single
	 * one.
	 */
	private void initMapLocation(){
		myLocationClient = new LocationClient(this);
		myListener = new MyLocationListener();
		myLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(1000);
		myLocationClient.setLocOption(option);
	}

	@Override
	protected void onStop() {
		// Pairs with the start in onStart, so fixes stop arriving while the activity is not
		// visible.
		myLocationClient.stop();
		super.onStop();
	}

	@Override
	protected void onStart() {
		// The guard avoids a second start call when the client is already running.
		if (!myLocationClient.isStarted()) {
			myLocationClient.start();
		}
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		initMapLocation();
		findViewById();
		setStoreList();
	}
	private void setStoreList() {
		storelist = getIntent().getParcelableArrayListExtra("storelist");
		// An index into storelist. The default 0 preselects the first row when the caller sends no
		// position.
		selected_position = getIntent().getIntExtra("position", 0);
		adapter = new StoreListAdapter();
		store_list.setAdapter(adapter);
		store_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the index is stored. notifyDataSetChanged re-runs getView for the visible
				// rows, which unchecks the previously selected row.
				selected_position = position;
				adapter.notifyDataSetChanged();
			}
		});
	}
	private void findViewById() {
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		store_list = (ListView) findViewById(R.id.store_list);
		tv_select = (TextView) findViewById(R.id.tv_select);
		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns the index, not the store, so the caller has to map it back into its own
				// list.
				intent.putExtra("position", selected_position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private class StoreListAdapter extends BaseAdapter{
		private class ItemView{
			TextView store_name,store_address;
			ImageView map_icon;
			CheckBox checkbox;
		}
		private ItemView mItemView;
		
		@Override
		public int getCount() {
			// A missing "storelist" extra leaves storelist null, and the list then shows no rows
			// instead of failing.
			return storelist==null?0:storelist.size();
		}

		@Override
		public Object getItem(int position) {
			return storelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// View-holder reuse: the ItemView is kept in the row's tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.storelist_item, parent, false);
				mItemView = new ItemView();
				mItemView.store_name = (TextView) convertView.findViewById(R.id.store_name);
				mItemView.store_address = (TextView) convertView.findViewById(R.id.store_address);
				mItemView.map_icon = (ImageView) convertView.findViewById(R.id.map_icon);
				mItemView.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(mItemView);
			} else {
				mItemView = (ItemView) convertView.getTag();
			}
			// Set on every bind in both branches, because a recycled row would otherwise keep the
			// checked state of the row it last showed.
			if (selected_position==position) {
				mItemView.checkbox.setChecked(true);
			} else {
				mItemView.checkbox.setChecked(false);
			}
			mItemView.store_name.setText(storelist.get(position).getShopName());
			// A telephone equal to the literal text "null" is replaced by the placeholder text.
			mItemView.store_address.setText("详细地址："+storelist.get(position).getAddress()+"\n"+"电话："+
					("null".equals(storelist.get(position).getTelePhone()) ? "电话暂缺" : storelist.get(position).getTelePhone()));
			// Re-attached on every bind so the captured position matches the row now shown.
			// my_latitude and my_longtitude are read at click time, so they are 0.0 until the
			// first fix arrives.
			mItemView.map_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("MyLatitude", my_latitude);
					intent.putExtra("MyLongitude", my_longtitude);
					intent.putExtra("Latitude", storelist.get(position).getLatitude());
					intent.putExtra("Longitude", storelist.get(position).getLongitude());
					intent.putExtra("StoreName", storelist.get(position).getShopName());
					intent.putExtra("StoreAddress", storelist.get(position).getAddress());
					intent.putExtra("StorePhone", storelist.get(position).getTelePhone());
					intent.setClass(StoreListActivity.this, MBSMapActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	
	//从这里开始，地图定位
    private class MyLocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix overwrites both fields. They are only read when a map icon is tapped.
			my_latitude = location.getLatitude();
			my_longtitude = location.getLongitude();
			Toast.makeText(StoreListActivity.this, "my_latitude:"+my_latitude, Toast.LENGTH_SHORT);
		}
	}
}
