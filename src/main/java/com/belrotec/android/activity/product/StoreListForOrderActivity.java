/*
 * Lets the user pick a branch shop for order pickup and returns the chosen ShopInfo under
 * "shopInfo" with result code 99. onCreate sets the layout, records currentActivity, reads the
 * ShopInfo list from the "shopList" extra, and then initView binds the back arrow, the row
 * selection and the adapter. getStoreListData can fetch the list from the server on a background
 * thread instead. That thread talks to the UI only through handler message codes: 555 opens a
 * progress dialog, 999 rebuilds the adapter from the new shopList, and 130, 777 and 888 close the
 * dialog and report an error. The selected shop is marked by colouring two divider views in its
 * row.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.bll.ShopInfo;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//订单分店取货
public class StoreListForOrderActivity extends BaseBlankActivity{

	private ListView store_list;
	private TextView tv_select;
	/**
	 * The default 0 means the first shop is returned if the user presses select without tapping a
	 * row.
	 */
	private int selected_position;
	private ImageView back_arrow;
	private Activity currentActivity;
	/** 编写错误信息对话框 */
	private AlertDialog.Builder ab;
	/**
	 * Checked first in handleMessage; while true, every message is ignored.
	 */
	private boolean isExit = false;
	/** 分店列表数据集合 */
	private ArrayList<ShopInfo> shopList;
	private StoreListAdapter shopAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
		setActivity();
		shopList = (ArrayList<ShopInfo>) getIntent().getSerializableExtra("shopList");
		initView();
	}
	private void initView() {
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		store_list = (ListView) findViewById(R.id.store_list);
		store_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected_position = position;
				shopAdapter.notifyDataSetChanged();
			}
		});
		tv_select = (TextView) findViewById(R.id.tv_select);
		tv_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires shopList to hold more than selected_position entries, since the shop is
				// looked up by that index.
				ShopInfo shopInfo = shopList.get(selected_position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("shopInfo", shopInfo);
				intent.putExtras(bundle);
				// The caller must test for 99, not RESULT_OK, to receive the chosen shop.
				setResult(99, intent);
				finish();
				
			}
		});
		// The adapter keeps this list reference. When a fetch replaces shopList, case 999 builds a
		// new adapter rather than notifying this one.
		shopAdapter = new StoreListAdapter(shopList);
		store_list.setAdapter(shopAdapter);
	}
	
	/**
	 * 获取分店列表数据
	 */
	private void getStoreListData()
	{
		//判断网络
		if(!Tools.isAccessNetwork(StoreListForOrderActivity.this))
		{
			// The network is checked on the UI thread first, so a missing connection is reported
			// before any dialog opens or any thread starts.
			Tools.netError(StoreListForOrderActivity.this);
			return;
		}
		
		// Posted before the thread starts, so the progress dialog is queued ahead of any result
		// message. The result cases 999, 777, 888 and 130 each close it with ablishDialog.
		handler.sendEmptyMessage(555);
		new Thread(new Runnable()
		{	
			@Override
			public void run()
			{
				//判断网络
				if(!Tools.isAccessNetwork(currentActivity))
				{
					// Checked again on the worker thread, but reported through the handler,
					// because dialogs may only be shown from the UI thread.
					handler.sendEmptyMessage(130);
				}
				else
				{
					String url = "https://mobileapi.store.example/service/invoke/";
					String data = "";
					String systemUser = currentActivity.getString(R.string.spapiuser);
					String auth = currentActivity.getString(R.string.spapipwd);
					String appkey = currentActivity.getString(R.string.APPproductapikey);
					String service = "GetO2OShopInfo";
					JSONObject backjson = AccessServer.postJsonAPI7(currentActivity, url, data, systemUser, auth, appkey, service);
					// A null reply is reported as 777, which offers a retry. A reply that is
					// present is judged by its Body.Code.
					if(backjson != null)
					{
						try 
						{
							String code = backjson.getJSONObject("Body").getString("Code");
							// Only "1" counts as success. shopList is assigned here on the worker
							// thread before the message is sent, so case 999 reads the new list.
							if("1".equals(code))		//获取到分店列表
							{
								shopList = ShopInfo.parse(backjson);
								Message msg = new Message();
								msg.what = 999;
								msg.obj = backjson;
								handler.sendMessage(msg);
							}
							else
							{
								Message msg = new Message();
								msg.what = 888;
								msg.obj = backjson;
								handler.sendMessage(msg);
							}
							
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
					else
					{
						handler.sendEmptyMessage(777);
					}
				}
			}
		}).start();
	}
	
	/** Handler信息处理 */
	private Handler handler = new Handler()
	{
		// The Handler is created while the activity is constructed, so these messages run on the
		// main thread, where the adapter and dialogs can be touched.
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			//本次activity已退出则不再处理消息
			if(isExit)
			{
				return;
			}
			
			switch (msg.what) 
			{
			case 130: //未连接网络
				Tools.ablishDialog();
				Tools.alertDialog("警告","对不起，您未连接网络！",currentActivity);
				break;
				
			case 777:		//url返回为空
				Tools.ablishDialog();
				//报错
				ab = new AlertDialog.Builder(currentActivity);
				ab.setTitle(R.string.errorTitle);
				ab.setMessage(R.string.errorContent);
				//重试
				ab.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) 
					{
						// Retrying repeats the whole fetch, including the network check and the
						// progress dialog.
						getStoreListData();
					}
				});
				ab.setNegativeButton(R.string.know, null);
				//显示
				if(!currentActivity.isFinishing())
				{
					ab.show();
				}
				break;

			case 888:		//其他错误
				Tools.ablishDialog();
				JSONObject backjson = (JSONObject) msg.obj;
				// Stays empty if Body has no Message, and the toast is then blank.
				String errormessage = "";
				try 
				{
					errormessage = backjson.getJSONObject("Body").getString("Message");
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				Toast.makeText(currentActivity, errormessage, Toast.LENGTH_SHORT).show();
				break;
				
			case 555: //打开对话框
				Tools.dialog(currentActivity);
				break;
				
			case 999: //请求成功 更新界面
				Tools.ablishDialog();
				shopAdapter = new StoreListAdapter(shopList);
				store_list.setAdapter(shopAdapter);
				break;
				
			case 131: //网络异常
				Tools.ablishDialog();
				Tools.alertDialog("警告", "网络异常！", currentActivity);
				break;
			}
		};
	};
	
	private void setActivity()
	{
		currentActivity = this;
		
	}
	private void setView()
	{
		setContentView(R.layout.activity_store_list);
		
	}
	
	private class StoreListAdapter extends BaseAdapter{
		private class ItemView{
			TextView store_name,store_address;
			ImageView map_icon;
			View line1;
			View line2;
		}
		private ItemView mItemView;
		private ArrayList<ShopInfo> list;
		
		/**
		 * Stores the caller's list reference as is. getCount requires it to be non-null.
		 */
		public StoreListAdapter(final ArrayList<ShopInfo> list){
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ShopInfo getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.storelist_item, parent, false);
				mItemView = new ItemView();
				mItemView.store_name = (TextView) convertView.findViewById(R.id.store_name);
				mItemView.store_address = (TextView) convertView.findViewById(R.id.store_address);
				mItemView.map_icon = (ImageView) convertView.findViewById(R.id.map_icon);
				mItemView.line1 = convertView.findViewById(R.id.line1);
				mItemView.line2 = convertView.findViewById(R.id.line2);
				convertView.setTag(mItemView);
			} else {
				mItemView = (ItemView) convertView.getTag();
			}
			
			mItemView.store_name.setText(list.get(position).getShopName());
			mItemView.store_address.setText("详细地址："+list.get(position).getAddress()+"\n"+"电话："+list.get(position).getTelephone());
			// Both branches are needed because recycled rows keep their old colours. The chosen
			// row gets the opaque colour 0xffe00468 on both lines, and every other row gets
			// transparent lines.
			if(selected_position == position){
				mItemView.line1.setBackgroundColor(0xffe00468);
				mItemView.line2.setBackgroundColor(0xffe00468);
			} else {
				mItemView.line1.setBackgroundColor(Color.TRANSPARENT);
				mItemView.line2.setBackgroundColor(Color.TRANSPARENT);
			}
			mItemView.map_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Unlike StoreListActivity, this sends no device coordinates, only the store's
					// details.
					Intent intent = new Intent(currentActivity, MBSMapActivity.class);
					intent.putExtra("StoreName", list.get(position).getShopName());
					intent.putExtra("StoreAddress", list.get(position).getAddress());
					intent.putExtra("StorePhone", list.get(position).getTelephone());
					// Double.valueOf makes both extras Double values, whatever type getLatitude
					// and getLongitude return.
					intent.putExtra("Latitude", Double.valueOf(list.get(position).getLatitude()));
					intent.putExtra("Longitude", Double.valueOf(list.get(position).getLongitude()));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
