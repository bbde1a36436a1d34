/*
 * Shows a bottom dialog that loads a list of named entries from the server once, when it is built,
 * and lets the user check one. The constructor runs three steps in order. initView creates the
 * list, its data store and the adapter. initData either shows the empty view when offline or sends
 * the user's stored codes and, on success, appends the returned entries and checks the one whose
 * TransferName equals the name passed in. initListener moves the check on tap and passes the
 * tapped entry to the listener. The adapter reads the dialog's list and selected index through a
 * weak reference.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.android.entity.ExpressCompanyNameEntity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogOnBottomForExpressCompany extends DialogOnBottom {

	private Context context;
	private View mMenuView;
	private ListView mListView;
	private ExpressCompanyNameAdapter mAdapter;
	private List<ExpressCompanyNameEntity.BodyBean.ExpressCompanyNameBean> mAllDataList;
	/**
	 * -1 means no row is checked until a name matches or the user taps a row.
	 */
	private int selectedPosition = -1;
	private String mCompanyName;

	public DialogOnBottomForExpressCompany(Context context, String companyName) {
		super(context, R.layout.dialog_bottom_express_company_name);
		this.context = context;
		mCompanyName = companyName;
		mMenuView = super.mMenuView;
		// The order matters: initView must create mAllDataList, mAdapter and mListView before
		// initData's callback appends to them and before initListener attaches to the list view.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mListView = (ListView) mMenuView.findViewById(R.id.express_company_name_lv);
		// The dialog owns this list, and the adapter reads it by reference. The list is only
		// appended to and never replaced.
		mAllDataList = new ArrayList<>();
		mAdapter = new ExpressCompanyNameAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	public void showEmptyView(){
		// 空数据视图
		LinearLayout emptyView2 = (LinearLayout) mMenuView.findViewById(R.id.mbs8_express_code_empty_view);
		emptyView2.setVisibility(View.VISIBLE);
		// Shows the empty layout, hides its second line and sets the text of its first line.
		emptyView2.findViewById(R.id.tv_content2).setVisibility(View.GONE);
		((TextView) emptyView2.findViewById(R.id.tv_content1)).setText("这里空空哒~");
	}

	private void initData() {
		if (!Tools.isAccessNetwork(context)) {
			// With no network no request is sent, and the empty view appears at once.
			showEmptyView();
		} else{
			// A progress dialog opens before the request and is closed with Tools.ablishDialog in
			// both the failure and success callbacks.
			Tools.dialog(context);
			SharedPreferences preferences = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			// Missing preference values are read as empty strings and are still sent in the
			// request body.
			String cusCode = preferences.getString("u_cuscode", "");
			String encryptCusCode = preferences.getString("u_cusdes", "");
			// 跟后台交互的数据
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("CusCode", cusCode);
			jsonObject.put("EncryptCusCode", encryptCusCode);
			String content = jsonObject.toString();
			LogUtils.i("devTag", content);
			ProductTradeOrderBusinessManager.getExpressCodeData(context, content, new FinalAjaxCallBack() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// On failure the progress dialog is closed and the message and error number
					// are logged; the list and the view stay as they were.
					Tools.ablishDialog();
					// 请求访问数据失败
					LogUtils.i("devTag", strMsg + errorNo);
				}
				@Override
				public void onSuccess(String strResult) {
					super.onSuccess(strResult);
					LogUtils.i("devTag", strResult);
					Tools.ablishDialog();
					ExpressCompanyNameEntity entity = WuHaoDataParser.parseExpressCompanyName(strResult);
					// Each level of the parsed result is checked before Data is read; a missing
					// level shows the empty view instead.
					if (Tools.isNotNull(entity) && Tools.isNotNull(entity.Body) && Tools.isNotNull(entity.Body.Data)) {
						List<ExpressCompanyNameEntity.BodyBean.ExpressCompanyNameBean> expressCompanyNameList = entity.Body.Data;
						// The entries are appended, and since initData runs once from the
						// constructor the list holds a single response.
						mAllDataList.addAll(expressCompanyNameList);
						mAdapter.notifyDataSetChanged();
						// Runs after the data is in place so that the match index refers to the
						// loaded rows.
						showSelected();
					} else {
						showEmptyView();
					}
				}
			});
		}
	}

	private void showSelected() {
		// No preselection when no name was passed in or nothing was loaded.
		if (TextUtils.isEmpty(mCompanyName) || mAllDataList ==null || mAllDataList.size() ==0) {
			return;
		}
		for (int i = 0; i < mAllDataList.size(); i++) {
			// The first exact, case-sensitive match wins; if entry 3's TransferName equals
			// mCompanyName, selectedPosition becomes 3, and with no match it stays -1.
			if (mAllDataList.get(i).TransferName.equals(mCompanyName)) {
				selectedPosition = i;
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap overrides any preselection, and the listener gets the entry object rather
				// than its index.
				selectedPosition = position;
				mAdapter.notifyDataSetChanged();
				if (mOnLvItemClickListener != null) {
					mOnLvItemClickListener.OnLvItemClick(mAllDataList.get(selectedPosition));
				}
			}
		});
	}

	/**
	 * Reads the data and the selected index through the weak reference on every call, so changing
	 * either field and calling notifyDataSetChanged is enough to redraw.
	 */
	private class ExpressCompanyNameAdapter extends BaseAdapter{

		private WeakReference<DialogOnBottomForExpressCompany> mReference;

		public ExpressCompanyNameAdapter(DialogOnBottomForExpressCompany dialogOnBottomForExpressCompany){
			mReference = new WeakReference<>(dialogOnBottomForExpressCompany);
		}

		@Override
		public int getCount() {
			return mReference.get().mAllDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mReference.get().mAllDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder viewHolder;
			if(convertView == null){
				convertView = LayoutInflater.from(mReference.get().context).inflate(R.layout.dialog_bottom_express_company_name_listitem, parent, false);
				viewHolder = new MyViewHolder();
				viewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
				viewHolder.cbSelected = (CheckBox) convertView.findViewById(R.id.company_name_checkbox);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (MyViewHolder) convertView.getTag();
			}
			
			// Both branches set the checkbox because reused rows keep the state of the row they
			// showed before.
			if(position == mReference.get().selectedPosition){
				viewHolder.cbSelected.setChecked(true);
			}else{
				viewHolder.cbSelected.setChecked(false);
			}
			viewHolder.tvCompanyName.setText(mReference.get().mAllDataList.get(position).TransferName);
			return convertView;
		}
	}

	/**
	 * Cached in each row's tag so reused rows skip findViewById.
	 */
	static class MyViewHolder{
		TextView tvCompanyName;
		CheckBox cbSelected;
	}

	/**
	 * Null until setOnListItemClick is called; taps still move the check without a listener.
	 */
	private OnLvItemClickListener mOnLvItemClickListener;

	public void setOnListItemClick(OnLvItemClickListener l){
		mOnLvItemClickListener = l;
	}

	public interface OnLvItemClickListener{
		void OnLvItemClick(ExpressCompanyNameEntity.BodyBean.ExpressCompanyNameBean selectedData);
	}
	
}
