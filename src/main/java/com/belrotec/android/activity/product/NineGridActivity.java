/*
 * Shows the products of one topic, given by the "topicid" extra, as a paged grid with a one-line
 * notice above it. Network work runs on plain threads that report through handler message codes:
 * 100 page loaded, 101 server refused, 102 notice text ready, 103 notice detail HTML ready, -200
 * failure. isRefersh is cleared when a page request starts and set again after any message, so
 * scrolling starts at most one page load at a time. Each loaded page also fetches the notice, and
 * tapping the notice either shows the announcement HTML in a dialog or passes its target to
 * GoToActivity.
 */
package com.belrotec.android.activity.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.NineGridListAdapter;
import com.belrotec.android.bll.NineGridAnalysis;
import com.belrotec.android.bll.NineGridNoticeAnalysis;
import com.belrotec.android.bll.NineGridNoticeCMSAnalysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.android.entity.TopicProduct;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NineGridActivity extends BaseActivity implements View.OnClickListener{
	
	private String topicid = "";	//专题街编号
	private GoToActivity go;
	private NineGridAnalysis analysis;
	private NineGridNoticeAnalysis noticehandler;
	private AlertDialog.Builder adb = null;
	private RelativeLayout nineGrid;
	
	private String detailnotice;
	/**
	 * pageCount stays 0 until the first successful response; pageNum is 1-based and is overwritten
	 * by the page number the server reports.
	 */
	private int pageCount = 0, pageNum = 1; 
	/**
	 * onsell is true only when the "onsell" extra is exactly "1"; isRefersh is false while a page
	 * request is running.
	 */
	private boolean onsell = false, isRefersh = true;
	
	private String backGroundUrl, backColorInt;
	private GridView gridView;
	private ImageView top;
	
	private TextView notice_content;
	
	/**
	 * Filled by downLoadnotice from the first notice entry; until then the notice tap sees empty
	 * strings.
	 */
	private String content = "", gotoType = "", gotoCode = "";
	
	/**
	 * Collects the products of every loaded page; the adapter is built on this same list, so later
	 * pages appear after notifyDataSetChanged.
	 */
	private ArrayList<TopicProduct> allList;
	
	private NineGridListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ninegrid);
		this.topicid = this.getIntent().getExtras().getString("topicid");
		this.onsell = "1".equals(this.getIntent().getExtras().getString("onsell"));
		initPages(); 
		go = new GoToActivity(NineGridActivity.this);
		if(topicid == null){
			// A missing topic id skips the download; -200 only closes the dialog.
			handler.sendEmptyMessage(-200);
		}else{
			downLoadData();
		}
		SaveAppLog.saveVisit(NineGridActivity.this, "NineGridActivity",topicid, "");
	}
	
	private void initPages() {
		gridView = (GridView) findViewById(R.id.gridView);
		allList = new ArrayList<TopicProduct>();
		top = (ImageView) findViewById(R.id.top);
		nineGrid = (RelativeLayout) findViewById(R.id.ninegrid);
		notice_content = (TextView) findViewById(R.id.notice_content);
		notice_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// For an "announce" notice, gotoCode is sent as the news id and the detail is
				// shown in a dialog; any other type is routed by GoToActivity.
				if(gotoType.equals("announce")) getDetailNotice();
				else go.goTo(gotoType, gotoCode,"");
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TopicProduct entity = (TopicProduct) ((NineGridListAdapter)parent.getAdapter()).getItem(position);
				// An "0" kit flag opens the product detail screen; any other value opens the suit
				// screen for a result, which onActivityResult checks.
				if("0".equals(entity.getIskit())){
					Intent intent=new Intent(NineGridActivity.this, NewProductDetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("productcode", entity.getStylecode());
					bundle.putString("imgurl", entity.getImgurl());
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					Intent intent=new Intent(NineGridActivity.this, NewSuitActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("productcode", allList.get(position).getStylecode());
					bundle.putString("imgurl", allList.get(position).getImgurl());
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			}
		});
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Paging stops while the page count is unknown or once the last page is loaded.
				if(pageCount == 0 || pageNum == pageCount)
					return;
				// Loads more only when the last item is visible and no request is running; e.g.
				// pageCount 3, pageNum 1, 20 items with first 14 and 6 visible gives 20, so
				// pageNum becomes 2 and page 2 is requested.
				if(firstVisibleItem + visibleItemCount == totalItemCount && pageNum < pageCount && isRefersh){
					pageNum++;
					downLoadData();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		
	}
	
	private void getDetailNotice() {
		// Without network this returns quietly and no dialog is opened.
		if (!Tools.isAccessNetwork(this)) {
			return;
		}
		Tools.dialog(this);
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				Map<String, String> httpParams = new HashMap<String, String>();
				httpParams.put("newsid", gotoCode);
				JSONObject json = AccessServer.get(
						NineGridActivity.this, "http://app7.retail.example/Apphome.json",
						httpParams, "getnewsinfo");
				if (json != null) {
					noticehandler = new NineGridNoticeAnalysis();
					noticehandler.parse(json);
					// Only a "1" result yields the HTML, stored in detailnotice for message 103.
					if ("1".equals(noticehandler.getResult())) {
						detailnotice = noticehandler.getSpikerule();
						handler.sendEmptyMessage(103);
					} else {
						handler.sendEmptyMessage(-200);
					}
				} else {
					handler.sendEmptyMessage(-200);
				}
			}
		}).start();
	}
	
	private void downLoadData() {
		if (!Tools.isAccessNetwork(this)) {
			return;
		}
		Tools.dialog(this);
		// Blocks onScroll from starting another page until handler sets this back.
		isRefersh = false;
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				Map<String, String> httpParams = new HashMap<String, String>();
				httpParams.put("topicid", topicid);
				httpParams.put("pageindex", pageNum + "");
				JSONObject json = AccessServer.get(
						NineGridActivity.this, "http://app7.retail.example/Apphome.json",
						httpParams, "gettopicinfolist");
				if (json != null) {
					if (analysis != null)
						analysis = null;
					analysis = new NineGridAnalysis();
					analysis.parse(json);
					if ("1".equals(analysis.getResult())) {
						try {
							// The server's page count and current page replace the local values;
							// if either fails to parse, the earlier values stay.
							pageCount = Integer.parseInt(analysis.getPagecount());
							pageNum = Integer.parseInt(analysis.getCurpage());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						backGroundUrl = analysis.getTopicbackimage();
						backColorInt = analysis.getTopicbackcolor();
						handler.sendEmptyMessage(100);
					} else 
						handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(-200);
				}
			}
		}).start();
	}
	
	private void downLoadnotice(){
		if (!Tools.isAccessNetwork(NineGridActivity.this)) {
			return;
		}
		new Thread(new Runnable(){
			@Override
			public synchronized void run(){
				Map<String, String> httpParams = new HashMap<String, String>();
				httpParams.put("cmsid","79");
				JSONObject json = AccessServer.postapi7(NineGridActivity.this,
            						"http://api7.retail.example/Service/Invoke/", httpParams, getString(R.string.cmsapiuser), 
            						getString(R.string.cmsapipwd), getString(R.string.cmsapikey), "GetAdData");
				// A null response sends no message, so the notice line keeps its previous text.
				if (json != null) {
					NineGridNoticeCMSAnalysis cmsanalysis = new NineGridNoticeCMSAnalysis();
					cmsanalysis.parse(json);
					// The list is read only when the result string equals "false", and only its
					// first entry fills the notice.
					if(cmsanalysis.getResult().equals("false")){
						ArrayList<CMSEntity> noticeList = cmsanalysis.getCmslist();
						if(noticeList.size()>0){
							content = noticeList.get(0).getTitle();
							gotoType = noticeList.get(0).getGotoType();
							gotoCode = noticeList.get(0).getGotoCode();
							handler.sendEmptyMessage(102);
						}else{
							handler.sendEmptyMessage(-200);
						}
					}else{
						handler.sendEmptyMessage(-200);
					}
				}
			}
		}).start();
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With no network every message is dropped, even notice text, but the dialog is closed
			// and paging re-enabled.
			if(!Tools.isAccessNetwork(NineGridActivity.this)) {
				Tools.ablishDialog();
				isRefersh = true;
				return;
			}
			switch (msg.what) {
				case -200:
					Tools.ablishDialog();
					break;
				case 100:
					// Each successful page starts a fresh notice fetch.
					downLoadnotice();
					Tools.ablishDialog();
					// A page with no product list shows an alert whose button closes the screen.
					if (analysis.getProductList() == null) {
						analysis = null;
						adb = new AlertDialog.Builder(NineGridActivity.this)
										.setMessage("对不起,没有该专题商品！")
										.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												NineGridActivity.this.finish();
											}
										});
						adb.show();
					} else {
						if (allList != null) {
							allList.addAll(analysis.getProductList());
							// Clears the parser's list after copying it into allList.
							analysis.setProductList(null);
						}
					}
					// The first page builds the adapter and shows the topic background image;
					// later pages only refresh the existing adapter.
					if(pageNum == 1){
						adapter = new NineGridListAdapter(NineGridActivity.this, allList, gridView ,onsell);
						gridView.setAdapter(adapter);
						UILApplication.mFinalBitmap.display(top, backGroundUrl);
					}else{
						if(adapter !=null) adapter.notifyDataSetChanged();
					}
					break;
				case 101:
					Tools.ablishDialog();
					AlertDialog.Builder adb = new AlertDialog.Builder(NineGridActivity.this);
					adb.setTitle("温馨提示");
					// Shows the server's own message for a refused page request.
					adb.setMessage(analysis.getMessage());
					adb.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					adb.setNegativeButton("取消", null);
					adb.show();
					break;
				case 102:
					notice_content.setText(content);
					break;
				case 103:
					Tools.ablishDialog();
					WebView webView=new WebView(NineGridActivity.this);
					webView.setKeepScreenOn(true);
					// Renders the announcement HTML string in a WebView inside the dialog, which
					// is not shown if the activity is finishing.
					webView.loadDataWithBaseURL(null, detailnotice, "text/html", "utf-8", null);
					AlertDialog.Builder builder = new AlertDialog.Builder(NineGridActivity.this);
				    builder.setTitle("公告");
					builder.setView(webView);
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					if(!NineGridActivity.this.isFinishing()) builder.show();
					break;
				default:
					break;
			}
			// Runs after every handled code, including failures, so a failed page never blocks
			// further scrolling.
			isRefersh = true;
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the suit screen returns result code 1 with "shopcar" set to "goshopcar", this
		// screen closes as well.
		if(resultCode == 1 && data != null){
			String shopcar = data.getStringExtra("shopcar");
			if("goshopcar".equals(shopcar))
				finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		System.gc();
		super.onStop();
	}
	
}
