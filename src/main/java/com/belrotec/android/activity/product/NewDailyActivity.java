/*
 * Shows a grid of CMS entries for one of two day tabs and reloads it when the user switches tabs.
 * onCreate and each tab click open the loading dialog and start a downloadCmsTask with CMS id 46
 * or 47. The task posts the request off the main thread, parses it with NewDailyCMSAnalysis and
 * hands the list through publishProgress to onProgressUpdate, which builds a fresh
 * NewDailyAdapter. onStop cancels a running task and marks a reload, and onRestart repeats the
 * last request using cmsId.
 */
package com.belrotec.android.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.NewDailyAdapter;
import com.belrotec.android.bll.NewDailyCMSAnalysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新品信息
 */
public class NewDailyActivity extends BaseActivity implements View.OnClickListener{
	
	private Context context;
	private TextView firstday, secondday, more;
	private GridView gridview;
	
	/**
	 * The single in-flight download; every load replaces it, so only the newest task's list
	 * reaches the grid.
	 */
	private downloadCmsTask cmstask;
	/**
	 * Id of the tab last requested, kept so onRestart can reload the same tab after a stop.
	 */
	private int cmsId = 46;
	/**
	 * Set only when onStop cut off an unfinished download; onRestart clears it and fetches again.
	 */
	private boolean reloadPending;
	private NewDailyCMSAnalysis cmsanalysis;
	
	private NewDailyAdapter newdailyadapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newdaily);
		
		context = this;
		
		initPages();
		
		// On a fresh instance cmstask is still null here, so the else branch starts the first
		// load.
		if(cmstask != null && cmstask.getStatus() != AsyncTask.Status.FINISHED){
			// cancel returns false when the task has already completed, and in that case no new
			// download is started.
			if(cmstask.cancel(true)){
				Tools.dialog(NewDailyActivity.this);
				cmstask = new downloadCmsTask();
				cmstask.execute(46);
			}
		}else{
			Tools.dialog(NewDailyActivity.this);
			cmstask = new downloadCmsTask();
			cmstask.execute(46);
		}
		SaveAppLog.saveVisit(NewDailyActivity.this, "NewDailyActivity","", "");
	}

	private void initPages() {
		firstday = (TextView) findViewById(R.id.firstday);
		secondday = (TextView) findViewById(R.id.secondday);
		more = (TextView) findViewById(R.id.more);
		gridview = (GridView) findViewById(R.id.gridview);
		
		firstday.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Swaps the highlight: the unselected tab loses its background and turns white,
				// the selected one turns black on the date background.
				secondday.setBackgroundResource(0);
				secondday.setTextColor(getResources().getColor(R.color.white));
				firstday.setTextColor(getResources().getColor(R.color.black));
				firstday.setBackgroundResource(R.drawable.miaosha_datebg);
				cmsId = 46;
				if(cmstask != null && cmstask.getStatus() != AsyncTask.Status.FINISHED){
					if (cmstask.cancel(true)) {
						Tools.dialog(NewDailyActivity.this);
						cmstask = new downloadCmsTask();
						cmstask.execute(46);
					}
				}else{	
					Tools.dialog(NewDailyActivity.this);
					cmstask = new downloadCmsTask();
					cmstask.execute(46);
				}
			}
		});
		
		secondday.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				firstday.setBackgroundResource(0);
				firstday.setTextColor(getResources().getColor(R.color.white));
				secondday.setTextColor(getResources().getColor(R.color.black));
				secondday.setBackgroundResource(R.drawable.miaosha_datebg);
				cmsId = 47;
				if(cmstask != null && cmstask.getStatus() != AsyncTask.Status.FINISHED){
					if (cmstask.cancel(true)) {
						Tools.dialog(NewDailyActivity.this);
						cmstask = new downloadCmsTask();
						cmstask.execute(47);
					}
				}else{	
					Tools.dialog(NewDailyActivity.this);
					cmstask = new downloadCmsTask();
					cmstask.execute(47);
				}
			}
		});
		
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Hands a fixed site id list and a new-product marker to the search screen, then
				// finishes so Back does not return here.
				intent.putExtra("siteid", "8|30|28|6|2|10|9");
				intent.putExtra("newproduct", "newproduct");
				IntentUtil.callSearchProductActivityV2(context, intent);
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if(reloadPending){
			reloadPending = false;
			Tools.dialog(NewDailyActivity.this);
			cmstask = new downloadCmsTask();
			cmstask.execute(cmsId);
		}
	}
	
	@Override
	protected void onDestroy() {
		this.finish();
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		if(cmsanalysis != null) cmsanalysis = null;
		if(cmstask != null){
			if(cmstask.getStatus() != AsyncTask.Status.FINISHED){
				// A cancelled AsyncTask never reaches onPostExecute, so the dialog must be closed
				// here or it would stay on screen.
				cmstask.cancel(true);
				Tools.ablishDialog();
				reloadPending = true;
			}
			cmstask = null;
		}
		System.gc();
		super.onStop();
	}	
	
	class downloadCmsTask extends AsyncTask<Integer, ArrayList<CMSEntity>, ArrayList<CMSEntity>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<CMSEntity> doInBackground(Integer... params) {
			// Without network the task returns at once, and onPostExecute still closes the dialog
			// opened by the caller.
			if(!Tools.isAccessNetwork(context))
				return null;
			Map<String, String> httpParams = new HashMap<String, String>();
			httpParams.put("cmsid", params[0].toString());
			httpParams.put("productfields", "PicUrl,StylePicPath,IsKit,StyleName,StyleCode,SalePrice,MarketPrice");
			JSONObject json = AccessServer.postapi7(NewDailyActivity.this, "http://api7.retail.example/Service/Invoke/",
		            			httpParams, context.getString(R.string.cmsapiuser), context.getString(R.string.cmsapipwd), 
		            			context.getString(R.string.cmsapikey), "GetShortCmsData");
			if (json != null) {
				  cmsanalysis = new NewDailyCMSAnalysis();
				  cmsanalysis.parse(json);
				  // The list is published only when the parsed result string equals "false"; any
				  // other result leaves the previous adapter in place.
				  if(cmsanalysis.getResult().equals("false")){
					  publishProgress(cmsanalysis.getCmslist());
				  }
			  }
			return null;
		}
		@Override
		protected void onProgressUpdate(ArrayList<CMSEntity>... result) {
			// Builds a new adapter for every published list instead of updating the old one, so
			// the grid shows only the latest tab's entries.
			if(result.length > 0 && result[0] != null){
				newdailyadapter = new NewDailyAdapter(context, result[0]);
				gridview.setAdapter(newdailyadapter);
			}
		}

		@Override
		protected void onPostExecute(ArrayList<CMSEntity> result) {
			// Closes the loading dialog whether or not data arrived, because doInBackground always
			// returns null.
			Tools.ablishDialog();
			super.onPostExecute(result);
		}
	}
}
