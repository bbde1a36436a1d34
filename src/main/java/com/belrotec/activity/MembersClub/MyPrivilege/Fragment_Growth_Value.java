/*
 * Shows growth-value tasks in a grid with an advertisement text above it, and links to the growth
 * record screen. onCreateView inflates the layout, and initView reads the account codes, wires
 * views, creates the presenter and requests the advertisement once. onResume requests the task
 * list every time the fragment resumes. Public callbacks take the results: tasks build or refill
 * Growth_Value_Adapter, and the ad content is parsed as HTML. The record link forwards the host
 * activity's MemberClubInfoBean extra to Activity_MyGrowth_Record.launche.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubPresenter;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.Main.MemberClubInfoBean;
import com.belrotec.ui.GridViewForScrollView;

import java.util.ArrayList;

public class Fragment_Growth_Value extends Fragment implements View.OnClickListener {
	
	private static final String TAG = "Fragment_Growth_Value";
	
	/**
	 * Used for preferences, inflation and requests, and cast to Activity in onClick, so it must be
	 * the hosting activity.
	 */
	private Context ctx;
	
	private View main;
	/**
	 * Taken from the host intent's "headUrl" extra and handed to the adapter; it stays null when
	 * the extra is absent.
	 */
	private  String headUrl = "";
	private TextView growth_advertisement;
	private TextView my_record;
	public String user_id;
	public String encryptCusCode;
   private MembersClubPresenter mMembersClubPresenter;
   private Growth_Value_Adapter mAdapter;
	//成长值任务列表
	private GridViewForScrollView my_gridView;
	
	public Fragment_Growth_Value(){
		
	}
	/**
	 * Only this constructor sets ctx; the no-argument one leaves ctx null, and onCreateView then
	 * takes the host activity instead.
	 */
	@SuppressLint("ValidFragment")
	public Fragment_Growth_Value(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		// onCreateView runs before onResume, so initView has set user_id and the presenter by the
		// time toRequestTaskList first runs.
		if (ctx == null) {
			ctx = getActivity();
		}
		main = View.inflate(ctx, R.layout.fragment_growth_value, null);
		initView();
		return main;
	}

	@Override
	public void onResume(){
		super.onResume();
		 // Runs on every resume; the first non-empty result creates the adapter, and later ones go
		 // through AddAllDataAndNotify.
		 toRequestTaskList();
	}
	
	private void initView() {
		SharedPreferences sp = ctx.getSharedPreferences("user",Context.MODE_PRIVATE);
		user_id = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");
		headUrl = this.getActivity().getIntent().getStringExtra("headUrl");
		my_record = (TextView) main.findViewById(R.id.my_record);
		my_record.setOnClickListener(this);
		my_gridView = (GridViewForScrollView) main.findViewById(R.id.my_gridView);
		growth_advertisement = (TextView) main.findViewById(R.id.growth_advertisement);
		mMembersClubPresenter = new MembersClubPresenter(this);
		
		 toRequestAdvertisement();
	}

	/**
	 * 执行请求
	 */
	public void  toRequestTaskList() {
		JSONObject jsonData = new JSONObject();
		jsonData.put("cusCode", user_id);
		mMembersClubPresenter.getCusGrowTaskList(ctx, jsonData.toJSONString());
	}
	
	/**
	 * 加载失败后的回调
	 */
	public void onLoadFailTaskList() {
		Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}
	
	public void onLoadSuccessTaskList(ArrayList<GrowthTaskBean> mList) {
		// A null or empty task list leaves the grid as it was.
		if(mList != null && mList.size() != 0){
			if(mAdapter == null){
				mAdapter = new Growth_Value_Adapter(ctx,mList,headUrl);
				my_gridView.setAdapter(mAdapter);
			}else{
				mAdapter.AddAllDataAndNotify(mList);
			}
		}
	}
	
	
	/**
	 * 得到广告的文字内容 暂时使用写死的数值6151
	 */
	public void toRequestAdvertisement() {
		JSONObject jsonData = new JSONObject();
		// The ad id is a fixed string, so every visit asks for the same advertisement.
		jsonData.put("adid", "6151");
		
		mMembersClubPresenter.getCusGrowAdvertisement(ctx, jsonData.toJSONString());
	}
	
	public void onLoadSuccessAdvertisement(CusAdvertisementBean mCusAdvertisementBean) {
		growth_advertisement.setText(Html.fromHtml(mCusAdvertisementBean.AdContent));
	}
	public void onLoadFailAdvertisement() {
	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.my_record:
			//成长值记录
			//个人账号信息从所在Activity的Intent中取得
			MemberClubInfoBean mMemberClubInfoBean = (MemberClubInfoBean) ((Activity)ctx).getIntent().getSerializableExtra("mMemberClubInfoBean");
			Activity_MyGrowth_Record.launche(ctx,mMemberClubInfoBean);
			break;
		}
	}
	
}
