/*
 * Lists the member privileges. `onCreateView` inflates the layout, and `initView` binds the list
 * and the empty-state layout, creates the presenter and sends the request straight away. The
 * presenter then calls `onLoadSuccess` with the list or `onLoadFail`. Either path switches between
 * showing the list and showing the empty layout.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubPresenter;
import com.belrotec.R;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;

public class Fragment_Privilege_Introduce extends Fragment {
	
	private static final String TAG="Fragment_Privilege_Introduce";
	private Context ctx;
	private View main;
	public LinearLayout null_data_layout;
	private ListViewForScrollView listView;
	private Privilege_Introduce_Adapter mPrivilegeIntroduceAdapter; 
	private MembersClubPresenter mMembersClubPresenter; 
	
	@SuppressLint("ValidFragment")  
	public Fragment_Privilege_Introduce(Context ctx){
		this.ctx=ctx;
	}
	public Fragment_Privilege_Introduce(){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Falls back to the host activity when the no-argument constructor left `ctx` unset.
		if(ctx==null){
			ctx=getActivity();
		}
		main=View.inflate(ctx, R.layout.fragment_privilege_introduce, null);
		initView();
		return main;
	}

	private void initView(){
		listView = (ListViewForScrollView) main.findViewById(R.id.listView);
		null_data_layout = (LinearLayout) main.findViewById(R.id.null_data_layout);

		// The presenter exists only from here on, so `toRequest` needs `onCreateView` to have run
		// first.
		mMembersClubPresenter= new MembersClubPresenter(this);	
		
    	toRequest();		
	} 
	
    public void toRequest(){
    	JSONObject jsonObj = new JSONObject();
    	
    	jsonObj.put("gradeid", "");
    	
    	mMembersClubPresenter.getPrivilegeIntroduce(ctx, jsonObj.toJSONString());	    
    	
    }     
    
	public void onLoadFail(){
		
		Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();	
		 		
		listView.setVisibility(View.GONE);
		
		null_data_layout.setVisibility(View.VISIBLE);
	
	}	
	
	public void onLoadSuccess(ArrayList<PrivilegeIntroduceBean> datas){
		
		// A null or empty result is treated like a failure for display, minus the toast.
		if((datas==null)||(datas.size()==0)){			
			listView.setVisibility(View.GONE);
			
			null_data_layout.setVisibility(View.VISIBLE);
			
		}else {			
			listView.setVisibility(View.VISIBLE);
			
			null_data_layout.setVisibility(View.GONE);
		}		
			
		// The adapter is created on the first success and keeps that first list; later successes
		// only notify it.
		if(mPrivilegeIntroduceAdapter!=null){			
			
			mPrivilegeIntroduceAdapter.notifyDataSetChanged();
			
		}else {
			
			// `true` makes rows show `Des` instead of `Notes`; `false` means free-ticket
			// privileges open their detail screen without the free-ticket option.
			mPrivilegeIntroduceAdapter=new Privilege_Introduce_Adapter(ctx,  datas,true,false);
			
			listView.setAdapter(mPrivilegeIntroduceAdapter);
		}
	}
	
}
