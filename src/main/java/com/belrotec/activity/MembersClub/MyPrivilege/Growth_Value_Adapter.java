/*
 * Fills a grid with growth tasks and turns tile taps into navigation. `getView` binds each tile
 * and installs a click listener that routes on `GrowCode`. For InviteFan, the listener disables
 * the tapped tile, reads the user from the "user" preferences and sends a request whose answer
 * arrives in `mFinalAjaxCallBack`. The click and the callback share `convertViewTemp`, `username`
 * and `user_id`, so the callback relies on the click having set them.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.activity.DreamPlan.Main.Activity_Dream_Agree;
import com.belrotec.activity.DreamPlan.Other.RegisterShare;
import com.belrotec.activity.MembersClub.MyInfo.Activity_MembersClub_MyInfo;
import com.belrotec.android.activity.member.MyAccountActivity;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.Tools;

import java.util.List;

import org.json.JSONObject;

public class Growth_Value_Adapter extends BaseAdapter {

	private Context ctx;
	private List<GrowthTaskBean> data;

	private String username;
	private String user_id;
	private String encryptCusCode;
	private String headUrl;
    /**
     * The tile disabled during an invite request; both callback branches enable it again.
     */
    private View convertViewTemp;

	public Growth_Value_Adapter(Context ctx, List<GrowthTaskBean> data,String headUrl) {
		// With null data, the adapter shows no items until
		// AddAllDataAndNotify provides a list.
		this.ctx = ctx;
		this.headUrl=headUrl;
		if (data != null) {
			this.data = data;
		}
	}

	@Override
    public int getCount() {
        // With no list the grid is empty, so `getView` is not reached.
        return data == null ? 0 : data.size();
    }

	@Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Recycled views keep their holder in the tag, so `findViewById` runs once per inflated
		// view.
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_growth_grid, null);
			holder = new ViewHolder();

			holder.gridview_title = (TextView) convertView.findViewById(R.id.gridview_title);
			holder.gridview_text = (TextView) convertView.findViewById(R.id.gridview_text);
			holder.gridview_img = (ImageView) convertView.findViewById(R.id.gridview_img);
			holder.flag_img = (ImageView) convertView.findViewById(R.id.flag_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.gridview_title.setText(data.get(position).getGrowName());
		holder.gridview_text.setText(data.get(position).getDes());
		UILApplication.mFinalBitmap.display(holder.gridview_img,data.get(position).IconUrl);
		
		if(data.get(position).isIsFinish()){
			holder.flag_img.setVisibility(View.VISIBLE);
		}else {
			holder.flag_img.setVisibility(View.GONE);			
		}
		
		// Both branches set a listener because views are recycled: without the empty one, a
		// non-clickable task could keep the listener of an earlier clickable task.
		if(data.get(position).IsClick.equals("1")){
		
			 convertView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Separate `if` checks rather than `else`; since the codes are distinct
						// strings, at most one matches.
						if(data.get(position).getGrowCode().equals("Shopping")){
							
							// `CLEAR_TOP` plus `SINGLE_TOP` returns to an existing home screen
							// instead of stacking a new one. The following `finish()` casts `ctx`
							// to `Activity`, so `ctx` must be one.
							Intent intent = new Intent(ctx,MainActivityGroup.class);
						    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						    intent.setAction("NAVIGATOR_HOME");					
						    ctx.startActivity(intent);
							((Activity) ctx).finish();
						}
						
						if(data.get(position).getGrowCode().equals("FillPerData")){
							
							ctx.startActivity(new Intent(ctx, Activity_MembersClub_MyInfo.class));
							
						}
						
						if(data.get(position).getGrowCode().equals("FillPerSize")){
							
							ctx.startActivity(new Intent(ctx,Activity_Modify_CusSize.class));
						}
						
						
						if(data.get(position).getGrowCode().equals("FillBaiscInfo")){
							
							MyAccountActivity.launche(ctx, headUrl);
						}
						
						if(data.get(position).getGrowCode().equals("CommentGood")){
							
							Intent mIntent=new Intent(ctx,MyOrderActivity.class);
							
							mIntent.putExtra("initIndex", 4);
							
				    		ctx.startActivity(mIntent);
						}
						
						if(data.get(position).getGrowCode().equals("InviteFan")){
							
							   // Disabling the tapped tile blocks repeat taps until a callback
							   // enables it again.
							   convertViewTemp=v;
							   v.setEnabled(false);
							
									// Missing preference keys come back as empty strings.
									SharedPreferences preferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
				        			username = preferences.getString("username", "");// 用户名
				    		        user_id = preferences.getString("u_cuscode", "");
				    		        encryptCusCode = preferences.getString("u_cusdes", "");

							        com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
				    		        jsonObj.put("cusCode", user_id);
				    		        jsonObj.put("EncryptCusCode", encryptCusCode);
				    				getResultData(jsonObj.toJSONString());
						}
					}
				 });
		}else {
			
			 convertView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
	
					}				
				 });			
		}
		return convertView;
	}
	
	
	private class ViewHolder {
		 TextView gridview_title;
		 TextView gridview_text;
		 ImageView gridview_img;
		 ImageView flag_img;
	}
	
	   /**
     * 获取结果信息
     * 
     */
    private void getResultData(String str) {
    	Tools.dialog(ctx);
    	    	
    	// The dialog shown just above is closed by `ablishDialog` in both callback branches.
    	WuHaoBusinessManager.GetRusultData(ctx, str, mFinalAjaxCallBack);
    }
    

	private JSONObject result;
	// 数据回调
	FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			convertViewTemp.setEnabled(true);
			Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSuccess(String t) {
			
			super.onSuccess(t);
			Tools.ablishDialog();		
			convertViewTemp.setEnabled(true);
			
			// A null parse result, or any `Code` other than 1, ends in the error toast.
			GrowthValueBean mGrowthValueBean=WuHaoDataParser.parseGrowthValueData(ctx, t);
			
			if(mGrowthValueBean!=null){
				
				if(mGrowthValueBean.Code==1){
					
					// `Data` is a `Boolean` that is unboxed here, so a null value would throw.
					if(mGrowthValueBean.Data){
						
			    		  // For `user_id` "C100" the file name passed in is "C100_head_img.png".
			    		  String filePath = Tools.createImagePath(user_id + "_head_img.png");					
						  RegisterShare.launch(ctx, filePath);
						
					}else {
						
						Activity_Dream_Agree.launche(ctx, headUrl, username, true);						
					}					
				}else {
	            	
		    		Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_LONG).show();
		    		
		   		}    
				
			}else {
            	
	    		Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_LONG).show();
	    		
	   		} 
		}
	};
	
	/**
	 * 
	 * <p>
	 * Description:添加最新数据
	 * </p>
	 * 
	 */
	public void AddAllDataAndNotify(List<GrowthTaskBean> data) {
		// Replaces the list reference outright; passing null empties the grid.
		this.data = data;
		notifyDataSetChanged();
	}
	

}
