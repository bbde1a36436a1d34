/*
 * Shows a second promotion layout from the CMS entries for the intent's "cmsid". downloadCmsTask
 * fetches and parses them and hands the list to onProgressUpdate on the UI thread. That method
 * keeps the order-1 entry as topcmsdata, the order-2 entries in cmslist and the order-3 entry as
 * middlecmsdata, and passes order-4 entries to the list adapter. onPostExecute then calls
 * initData, which fills the title, middle image, list height and up to three images. Last,
 * downLoadnotice fetches the notice text on a plain thread and hands it to handler for display.
 */
package com.belrotec.android.activity.product;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.PromotionThreeAdapter;
import com.belrotec.android.bll.NineGridNoticeAnalysis;
import com.belrotec.android.bll.Promotion_3_CMSAnalysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Promotion_3_Activity extends BaseActivity {

	private TextView showTitle;
	private ImageView selector_imageview;
	private TextView notice_content;
	private downloadCmsTask cmstask;
	private Promotion_3_CMSAnalysis cmsanalysis;
	private ImageView bigpicture;
	private ImageView imageview1;
	private ImageView imageview2;
	private ImageView imageview3;
	public DisplayMetrics dm ; 
	private PromotionThreeAdapter promotionAdapter;
	private ListView listview;
	private CMSEntity topcmsdata;
	private CMSEntity middlecmsdata;
	private ArrayList<CMSEntity> cmslist;
	static final int LOADCONTENT_SUCCESS = 102;
	private TextView gotopromoiton;
	private GoToActivity go;
	private String content;
	private String cmsid;
	// 主要用来将线程获得数据更新UI

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(!Tools.isAccessNetwork(Promotion_3_Activity.this)){
				return ;
			}
			if (msg.what == LOADCONTENT_SUCCESS) {
				notice_content.setText(content);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promotion_three);
	
		
		// Display metrics are read before loading so that initData can scale its 15-unit row gap
		// by dm.density.
		dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        
		initPages();
		if(getIntent().getExtras() == null) return ;
		cmsid = getIntent().getExtras().getString("cmsid");
		if(cmsid.length() == 0) return ;
		Tools.dialog(Promotion_3_Activity.this);
		cmstask = new downloadCmsTask();
		cmstask.execute(cmsid);

	}

	private void initPages() {
		showTitle = (TextView) findViewById(R.id.showTitle);
		cmslist = new ArrayList<CMSEntity>();
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		selector_imageview = (ImageView) findViewById(R.id.selector_imageview);

		notice_content = (TextView) findViewById(R.id.notice_content);
		bigpicture = (ImageView) findViewById(R.id.bigpicture);
		
		listview = (ListView) findViewById(R.id.list_view);

		promotionAdapter = new PromotionThreeAdapter(this, listview);
		listview.setAdapter(promotionAdapter);
		go = new GoToActivity(Promotion_3_Activity.this);
		// Each listener checks its data at tap time, because the fields are filled only after the
		// download finishes. A tap before then does nothing.
		selector_imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(topcmsdata != null)  go.goTo(topcmsdata.getGotoType(), topcmsdata.getGotoCode(), "");
			}
		});
		// 点击图片、跳转到主推
		bigpicture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(middlecmsdata != null)  go.goTo(middlecmsdata.getGotoType(), middlecmsdata.getGotoCode(), "");
			}
		});
		// 点击图片、跳转到分区
		imageview1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// imageview1 to imageview3 map to the order-2 entries in the order they arrived,
				// and each index is guarded by the list size.
				if (cmslist != null  && cmslist.size() > 0 && cmslist.get(0)!= null) {
					go.goTo(cmslist.get(0).getGotoType(), cmslist.get(0).getGotoCode(), "");

				}
			}
		});
		imageview2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cmslist != null  && cmslist.size() > 1 && cmslist.get(1)!= null) {
					go.goTo(cmslist.get(1).getGotoType(), cmslist.get(1).getGotoCode(), "");

				}
			}
		});
		imageview3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cmslist != null  && cmslist.size() > 2 && cmslist.get(2)!= null) {
					go.goTo(cmslist.get(2).getGotoType(), cmslist.get(2).getGotoCode(), "");

				}
			}
		});
	}

	/**
	 * 下载公告
	 */
	private void downLoadnotice() {
		if(!Tools.isAccessNetwork(this)){
			return ; 
		}
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				// 获取数据
				Map<String, String> map = new HashMap<String, String>();
				map.put("newsid", "474");
				JSONObject obj = AccessServer.get(Promotion_3_Activity.this,
						"http://app7.store.example/Apphome.json", map, "getnewsinfo");
				// 解析Json

				if (obj != null) {
					// The notice text is written to the content field before the message is sent.
					// The handler reads it afterwards on the main thread.
					NineGridNoticeAnalysis analysis = new NineGridNoticeAnalysis();
					analysis.parse(obj);

					if ("1".equals(analysis.getResult())) {
						content = analysis.getNoticecontent();

						handler.sendEmptyMessage(LOADCONTENT_SUCCESS);
					} else {
						handler.sendEmptyMessage(-200);
					}
				} else {
					handler.sendEmptyMessage(-200);
				}
			}
		}).start();
	}

	class downloadCmsTask extends
			AsyncTask<String, ArrayList<CMSEntity>, ArrayList<CMSEntity>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<CMSEntity> doInBackground(String... params) {
			// Always returns null. The parsed list is delivered through publishProgress, so
			// onProgressUpdate runs on the UI thread before onPostExecute.
			if (Tools.isAccessNetwork(Promotion_3_Activity.this)) {

				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("cmsid", params[0].toString());

				JSONObject result = AccessServer
						.postapi7(Promotion_3_Activity.this,
								"http://api7.store.example/Service/Invoke/",
								mMap,
								getString(R.string.cmsapiuser),
								getString(R.string.cmsapipwd),
								getString(R.string.cmsapikey), "GetShortCmsData");
				if (result != null) {
					// cmsanalysis is kept in a field because initData later reads the size of its
					// list.
					cmsanalysis = new Promotion_3_CMSAnalysis();
					cmsanalysis.parse(result);
					if (cmsanalysis.getResult().equals("false")) {
						publishProgress(cmsanalysis.getCmslist());
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(ArrayList<CMSEntity>... lists) {

			if (lists.length > 0 && lists[0] != null) {
				for (CMSEntity entity : lists[0]) {

					// getOrder must parse as an integer, or parseInt throws NumberFormatException.
					// A later order-1 or order-3 entry replaces an earlier one, and any other
					// order is ignored.
					if (Integer.parseInt(entity.getOrder()) == 1) {
						topcmsdata = entity;
					}else if (Integer.parseInt(entity.getOrder()) == 2) {
						cmslist.add(entity);// 专场
					} else if (Integer.parseInt(entity.getOrder()) == 3) {
						middlecmsdata = entity;// 主推
					} else if (Integer.parseInt(entity.getOrder()) == 4) {
						promotionAdapter.add(entity);
					}

				}
			}
		}

		@Override
		protected void onPostExecute(ArrayList<CMSEntity> itemlist) {
			Tools.ablishDialog();
			super.onPostExecute(itemlist);
			// Without an order-1 entry initData is skipped, so no images and no notice are loaded.
			if (topcmsdata != null) {
				initData();
			}

		}
	}

	private void initData() {
		// 获取显示标题
		showTitle.setText(topcmsdata.getTitle());
		String fristImage = topcmsdata.getImage();
		if (fristImage != null) {
			if (fristImage.length() > 0) {
			}
		}

		/**
		 * 下载中部图片
		 */
		String middleImage = middlecmsdata != null ? middlecmsdata.getImage() : null; // 商品图片
		if (middleImage != null) {
			if (middleImage.length() > 0) {
				UILApplication.mFinalBitmap.display(bigpicture, middleImage);
			}
		}

		// 底部的ListView使用的高度
		RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) listview
				.getLayoutParams();
		// Gives each list row its item height plus a 15-unit gap scaled by density, minus one
		// trailing gap, over the total entry count less 5. For example, hei 100, density 2 and 9
		// entries give (100+30)*4 - 30 = 490 pixels.
		int hei = this.getResources().getDimensionPixelOffset(R.dimen.first_home_fragment_chanel_item_height);
		pram.height = (int) ((hei + 15 * dm.density)
				* (cmsanalysis.getCmslist().size() - 5) - 15 * dm.density);
		listview.setLayoutParams(pram);

		// 下面使用的专场
		if (cmslist.size() == 3) {
			String image1 = cmslist.get(0).getImage();
			if (image1 != null) {
				if (image1.length() > 0) {
					UILApplication.mFinalBitmap.display( imageview1, image1);
				}
			}
			
			String image2 = cmslist.get(1).getImage();
			if (image2 != null) {
				if (image2.length() > 0) {
					UILApplication.mFinalBitmap.display( imageview2, image2);
				}
			}
			String image3 = cmslist.get(2).getImage();
			if (image3 != null) {
				if (image3.length() > 0) {
					UILApplication.mFinalBitmap.display( imageview3, image3);
				}
			}
		}
		// The notice is fetched only after the rest of the page is filled, and only when
		// topcmsdata was set.
		downLoadnotice(); // 下载公告

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
