/*
 * Shows a gift-event page built from content entries fetched by id. initPages sends users without
 * a stored u_cusdes value to the login screen, binds the views, reads the cmsid extra and starts
 * downloadCmsTask unless one is still running. The task fetches and parses the entries off the
 * main thread. onPostExecute then routes each entry by its order value to the title and clickable
 * header image, the list, the HTML description or the page background colour.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.GiftEvents_ImageAdapter;
import com.belrotec.android.bll.GiftEvents_Analysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 礼品活动
 */
public class GiftEventsActivity extends BaseActivity {
	
	private ListView topic_product_1;
	private ImageView top_image_focus;
	private TextView showTitle;
	private TextView shuoming;
	private Context context;
	private SharedPreferences pref;
	private String userid;
	private ScrollView main;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Tools.isAccessNetwork(this)) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		context = this;
		initPages();
		SaveAppLog.saveVisit(this, "GiftEventsActivity", "", "");
	}

	@Override
	protected void onResume() {
		// initPages runs from onCreate and again from every onResume, so the page reloads on each
		// return; the task-status check inside it keeps two downloads from overlapping.
		initPages();
		super.onResume();
	}

	private void initPages() {
		pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = pref.getString("u_cuscode", "");
		if ("".equals(pref.getString("u_cusdes", ""))) {
			Intent intent = new Intent();
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		showTitle = (TextView) findViewById(R.id.showTitle);
		top_image_focus = (ImageView) findViewById(R.id.top_image_focus);
		shuoming = (TextView) findViewById(R.id.shuoming);
		topic_product_1 = (ListView) findViewById(R.id.list_view);
		main = (ScrollView) findViewById(R.id.scro);
		
		// Without extras, or with an empty cmsid, nothing is fetched and the views keep their
		// layout defaults.
		if (getIntent().getExtras() == null) {
			return;
		}
		String id = getIntent().getExtras().getString("cmsid");
		if (id.length() == 0) {
			return;
		}
		
		// A new task starts only when none exists or the previous one has finished; an AsyncTask
		// instance cannot be executed twice, so each load creates a fresh one.
		if (cmstask == null
				|| cmstask.getStatus() == AsyncTask.Status.FINISHED) {
			Tools.dialog(GiftEventsActivity.this);
			cmstask = new downloadCmsTask();
			cmstask.execute(id);
		}
	}

	private void setView() {
		setContentView(R.layout.gift_events);
	
	}
	/**
	 * 控制图片点击(模块，子模块)
	 * @param mImageView
	 * @param mCMSEntity
	 */

	public void SetImageGOTO(ImageView mImageView, final CMSEntity mCMSEntity) {
		// Only entries with a non-empty goto code make the image clickable; the click passes the
		// entry's goto type and code to GoToActivity.
		final GoToActivity go = new GoToActivity(context);
		final String gotocode = mCMSEntity.getGotoCode();
		final String gototype = mCMSEntity.getGotoType();
		if (!"".equals(gotocode) && gotocode != null) {
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					go.goTo(gototype, gotocode, "");
				}
			});
		}
	}

	private downloadCmsTask cmstask;

	class downloadCmsTask extends
			AsyncTask<String, ArrayList<CMSEntity>, ArrayList<CMSEntity>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<CMSEntity> doInBackground(String... params) {
			// Returns null when there is no network, no reply, or a result value other than
			// "false"; onPostExecute then leaves the page untouched.
			if (Tools.isAccessNetwork(context)) {
				Map<String, String> keyValue = new HashMap<String, String>();
				keyValue.put("cmsid", params[0]);
				JSONObject jsonObject = AccessServer.postapi7(
						context,
						"https://api.shop.example/Service/Invoke/",
						keyValue,
						context.getString(R.string.cmsapiuser),
						context.getString(R.string.cmsapipwd),
						context.getString(R.string.cmsapikey),
						"GetShortCmsData");
				if (jsonObject != null) {
					GiftEvents_Analysis mgiftEvents_Analysis = new GiftEvents_Analysis();
					mgiftEvents_Analysis.parse(jsonObject);
					if (mgiftEvents_Analysis.getResult().equals("false")) {
						return mgiftEvents_Analysis.getCmslist();
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(ArrayList<CMSEntity>... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ArrayList<CMSEntity> result) {
			// The progress dialog opened by initPages is dismissed first, so it closes even when
			// the result is null.
			Tools.ablishDialog();
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				ArrayList<CMSEntity> PartShortCMS = new ArrayList<CMSEntity>();
				for (CMSEntity mcmsEntity : result) {

					// Order "1" fills the title and header image, "2" entries are collected for
					// the list, "3" is rendered as HTML text and "4" is parsed as a colour string.
					// Other orders are ignored, and a later "1", "3" or "4" entry overwrites an
					// earlier one.
					String order = mcmsEntity.getOrder();
					if (order.equals("1")) {
						showTitle.setText(mcmsEntity.getTitle());
						SetImageGOTO(top_image_focus, mcmsEntity);
					} else if (order.equals("2")) {
						PartShortCMS.add(mcmsEntity);
					} else if(order.equals("3")){
						shuoming.setText(Html.fromHtml(mcmsEntity.getTitle()));
					} else if(order.equals("4")){
						main.setBackgroundColor(Color.parseColor(mcmsEntity.getTitle()));
					}

				}
				// With no order "2" entries the list is hidden entirely rather than left as empty
				// space.
				if (PartShortCMS.size() <= 0) {
					topic_product_1.setVisibility(View.GONE);
				} else {
					GiftEvents_ImageAdapter mImageAdapter = new GiftEvents_ImageAdapter(
							context, PartShortCMS,userid);
					topic_product_1.setAdapter(mImageAdapter);
					ViewGroup.LayoutParams params = topic_product_1.getLayoutParams();
					int size = 0;
					// size is the number of two-item rows, rounded up: 5 entries give 3 rows, 4
					// give 2.
					if(PartShortCMS.size() % 2 == 0){
						size = PartShortCMS.size() / 2;
					}else{
						size = PartShortCMS.size() / 2 + 1;
					}
					// Each row gets half of 200 dp, converted to pixels with rounding, and one
					// extra row is added. At density 2.0 with 5 entries: (int)400.5 = 400, /2 =
					// 200, times (3+1) gives 800 px.
					params.height = (int) (200*context.getResources().getDisplayMetrics().density+0.5f)/2*(size+1);
					
					topic_product_1.setLayoutParams(params);
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

}
