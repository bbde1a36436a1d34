/*
 * Shows the detail screen of one activity, identified by the "nid" extra, with a header and a list
 * below it that switches between photo posts and text comments. onCreate reads the stored login
 * codes, builds the header and list, and then starts four independent server requests (detail,
 * joined players, photo posts, text comments). Each request has its own callback that fills shared
 * fields and views; the two comment lists keep separate page counters that loadMoreData advances
 * and the failure callbacks roll back. A click handler switches the list adapter, follows the
 * author, likes a photo post or opens related screens. The follow state is passed back to the
 * caller when the screen closes.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MoonZoneBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MoonZoneDataParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.moonzone.entity.ActiveListItem;
import com.belrotec.activity.moonzone.entity.NewsComListItem;
import com.belrotec.activity.moonzone.entity.PlayerListItem;
import com.belrotec.activity.moonzone.entity.PlayerSharePhotoListItem;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.activity.moonzone.view.MoonZoneDetailHeadView;
import com.belrotec.activity.moonzone.view.MoonZoneDetailImagesView;
import com.belrotec.activity.moonzone.view.SpanStringUtils;
import com.belrotec.adapter.CommentWithImageAdapter;
import com.belrotec.adapter.CommentWithoutImageAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts both comment adapters but attaches only one at a time; currentAdapterType records which
 * one is attached and decides how rows and paging behave.
 */
public class HuoDongDetailActivity extends BaseBlankActivity implements View.OnClickListener{
	
	/**
	 * Login code and its encrypted form, read from the "user" preferences; both are empty strings
	 * when no user is stored, and they are still sent as request fields.
	 */
	public String user_id;
	public String encryptCusCode;
	private SharedPreferences preferences;
	private LinearLayout ll_download_mzone;
	private ImageView iv_goback;
	private ImageView tv_take_part_in;
	private String nid;
	private PullToRefreshListView mListView;
	private View mHeaderView;
	private ImageView iv_report;
	private ImageView iv_comment;
	private MoonZoneDetailHeadView headView;
	private MoonZoneDetailImagesView praiseView;
	private TextView tv_des;
	private TextView tv_type;
	private TextView tv_time;
	private TextView tv_content;
	private TextView tv_active_address;
	private TextView tv_distance_time;
	private TextView tv_comment_with_image;
	private TextView tv_comment_without_image;
	private LinearLayout ll_active_address;
	
	/**
	 * Set only by the detail callback, so it stays null until that response arrives; click
	 * handlers that need it check for null first.
	 */
	private ActiveListItem mActiveListItem;
	/**
	 * 图片评论数据集
	 */
	private ArrayList<PlayerSharePhotoListItem> mCommentWithImageList = new ArrayList<PlayerSharePhotoListItem>();
	/**
	 * 文本评论数据集
	 */
	private ArrayList<NewsComListItem> mCommentWithoutImageList = new ArrayList<NewsComListItem>(); 
	/**
	 * Page indexes start at 1, and page counts stay 0 until the first response returns
	 * Body.PageCount, so a pull-up before then ends with the "no more" toast.
	 */
	private int photoComPageIndex = 1;
	private int photoComPageCount = 0;
	private int noPhotoComPageIndex = 1;
	private int noPhotoComPageCount = 0;
	private CommentWithImageAdapter mCommentWithImageAdapter;
	private CommentWithoutImageAdapter mCommentWithoutImageAdapter;
	/**
	 * 0 means the photo-post adapter is attached and 1 means the text-comment adapter; onClick
	 * sets it and loadMoreData and the row click read it.
	 */
	private int currentAdapterType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moon_zone_huo_dong);
		initValue();
		initView();
		loadData();
	}
	
	private void initValue(){
		// Both values are read once here, so a login made while this screen is open does not
		// change the codes that these requests send; the follow and like paths read the
		// preferences again on each call.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");
		nid = getIntent().getStringExtra("nid");
		
	}
	
	private void initView(){
		
		ll_download_mzone = (LinearLayout) findViewById(R.id.ll_download_mzone);
		ll_download_mzone.setOnClickListener(this);
		
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
		
		tv_take_part_in = (ImageView) findViewById(R.id.tv_take_part_in);
		tv_take_part_in.setOnClickListener(this);
		
		iv_report = (ImageView) findViewById(R.id.iv_report);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		
		iv_report.setOnClickListener(this);
		iv_comment.setOnClickListener(this);
		
		// The header is inflated without a parent and is then added as a non-selectable list
		// header, so it scrolls together with the comment rows.
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.moon_zone_huo_dong_head_view, null);
		headView = (MoonZoneDetailHeadView) mHeaderView.findViewById(R.id.headView);
		
		headView.imgUser.setOnClickListener(this);
		headView.tvFocus.setOnClickListener(this);
		
		tv_comment_with_image = (TextView) mHeaderView.findViewById(R.id.tv_comment_with_image);
		tv_comment_without_image = (TextView) mHeaderView.findViewById(R.id.tv_comment_without_image);
		
		tv_comment_with_image.setOnClickListener(this);
		tv_comment_without_image.setOnClickListener(this);
		
		tv_des = (TextView) mHeaderView.findViewById(R.id.tv_des);
		tv_type = (TextView) mHeaderView.findViewById(R.id.tv_type);
		tv_time = (TextView) mHeaderView.findViewById(R.id.tv_time);
		tv_content = (TextView) mHeaderView.findViewById(R.id.tv_content);
		tv_active_address = (TextView) mHeaderView.findViewById(R.id.tv_active_address);
		ll_active_address = (LinearLayout) mHeaderView.findViewById(R.id.ll_active_address);
		tv_distance_time = (TextView)mHeaderView.findViewById(R.id.tv_distance_time);
		
		praiseView = (MoonZoneDetailImagesView) mHeaderView.findViewById(R.id.praiseView);
		// pos indexes mPlayerListItemList, which the player-list callback replaces, so it matches
		// the avatars passed to setImgs in the same order.
		praiseView.setOnHeaderClickListener(new MoonZoneDetailImagesView.OnHeaderClickListener() {
			@Override
			public void clickHeader(int pos) {

			Intent intent = new Intent(HuoDongDetailActivity.this, 	OtherUserMZoneActivity.class);
			intent.putExtra("Cuscode", mPlayerListItemList.get(pos).Uid);
			startActivityForResult(intent, 22);
			}
		});
		
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.getRefreshableView().addHeaderView(mHeaderView, null, false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Photo-post rows do nothing here; only text-comment rows open the reply screen
				// for that commenter.
				if(currentAdapterType != 1)
					return;
				Intent intent = new Intent(HuoDongDetailActivity.this, MoonZoneCommentActivity.class);
				intent.putExtra("newId", Long.parseLong(mActiveListItem.Id));
				intent.putExtra("isFromHuoDong", true);
				// Position counts the pull-to-refresh header and the header view added above, so
				// position - 2 maps to the text-comment list; rows are only handled while the
				// text-comment adapter is shown.
				intent.putExtra("toUserId", mCommentWithoutImageList.get(position-2).UId);
				intent.putExtra("toUserName", mCommentWithoutImageList.get(position-2).UserNick);
				startActivityForResult(intent, 22);
			}
		});
		// The list starts with pulling turned off; the scroll listener turns on pull-from-end only
		// when the user stops at the last row.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadMoreData();
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// When scrolling stops at the last row, pull-up loading is enabled with its
				// labels; any other scroll state ends a shown footer refresh and turns pulling off
				// again, so a load can only start from the bottom.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					if (mListView.getRefreshableView().getLastVisiblePosition() == (mListView.getRefreshableView().getCount() - 1)) {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
						mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
						mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
						mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
					}

				} else {

					if (mListView.isFooterShown()) {
						mListView.onRefreshComplete();
					}
					mListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		// Both adapters wrap the same list objects that the callbacks fill, so a
		// notifyDataSetChanged is enough to show new rows; the photo-post adapter is shown first,
		// matching currentAdapterType 0.
		mCommentWithImageAdapter = new CommentWithImageAdapter(this, mCommentWithImageList);
		mCommentWithoutImageAdapter = new CommentWithoutImageAdapter(this, mCommentWithoutImageList, 1);
		mListView.setAdapter(mCommentWithImageAdapter);
	}
	
	/**
	 * The four requests are sent together and answered in any order; each callback updates only
	 * its own part of the screen.
	 */
	private void loadData() {

		getActiveDetail();
		getJoinPlayerList();
		getPhotoCommentList();
		getNoPhotoCommentList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		photoComPageIndex = 1;
		noPhotoComPageIndex = 1;
		getPhotoCommentList();
		getNoPhotoCommentList();
	}

	/**
	 * Moves the attached list's page index forward by one and fetches that page. For example, with
	 * PageCount 3 and index 3, the index becomes 4, which is more than 3, so no request is sent;
	 * the footer closes after one second with a "no more" toast, and the index stays at 4.
	 */
	private void loadMoreData() {
		
		if(currentAdapterType == 0){
			photoComPageIndex++;
			if(photoComPageIndex > photoComPageCount){
				mListView.postDelayed(new Runnable() {

					@Override
					public void run() {

						mListView.onRefreshComplete();
						Toast.makeText(HuoDongDetailActivity.this, "亲，没有更多发图了哦.",
								Toast.LENGTH_SHORT).show();
					}
				}, 1000);
				return;
			}
			
			getPhotoCommentList();
		}
		else if(currentAdapterType == 1){
			noPhotoComPageIndex++;
			if(noPhotoComPageIndex > noPhotoComPageCount){
				mListView.postDelayed(new Runnable() {

					@Override
					public void run() {

						mListView.onRefreshComplete();
						Toast.makeText(HuoDongDetailActivity.this, "亲，没有更多评论了哦.",
								Toast.LENGTH_SHORT).show();
					}
				}, 1000);
				return;
			}
			
			getNoPhotoCommentList();
		}
	}
	
	// 获取活动详情
	private void getActiveDetail() {

		// The request body is built as a fastjson object and sent as its string form; a put
		// failure is only printed, and the request is sent anyway.
		com.alibaba.fastjson.JSONObject JSONObject = new com.alibaba.fastjson.JSONObject();
		try {
			JSONObject.put("CusCode", user_id);
			JSONObject.put("EncryptCusCode", encryptCusCode);
			JSONObject.put("nid", nid);
		} catch (com.alibaba.fastjson.JSONException e) {
			
			e.printStackTrace();
		}

		MoonZoneBusinessManager.GetActiveByID(this, JSONObject.toString(), mGetActiveByIDCallBack);
	}
	
	// 获取已参与用户列表
	private void getJoinPlayerList() {

		com.alibaba.fastjson.JSONObject JSONObject = new com.alibaba.fastjson.JSONObject();
		try {
			JSONObject.put("CusCode", user_id);
			JSONObject.put("EncryptCusCode", encryptCusCode);
			JSONObject.put("nid", nid);
			// The player list always asks for page 1 with six entries, so the header shows at most
			// six avatars while the title uses the full record count.
			JSONObject.put("pageIndex", 1);
			JSONObject.put("pageSize", "6");
		} catch (com.alibaba.fastjson.JSONException e) {
			
			e.printStackTrace();
		}

		MoonZoneBusinessManager.GetPlayerList(this, JSONObject.toString(), mGetPlayerListCallBack);
	}
	
	// 获取带图评论列表
	private void getPhotoCommentList() {

		com.alibaba.fastjson.JSONObject JSONObject = new com.alibaba.fastjson.JSONObject();
		try {
			JSONObject.put("CusCode", user_id);
			JSONObject.put("EncryptCusCode", encryptCusCode);
			JSONObject.put("nid", nid);
			JSONObject.put("pageIndex", photoComPageIndex);
			JSONObject.put("pageSize", 10);
		} catch (com.alibaba.fastjson.JSONException e) {
			
			e.printStackTrace();
		}

		MoonZoneBusinessManager.GetPlayerSharePhotoList(this, JSONObject.toString(), mGetPlayerSharePhotoListCallBack);
	}
	
	// 获取不带图评论列表
	private void getNoPhotoCommentList() {

		// Text comments are keyed by "newId" and carry no login codes, unlike the other requests.
		com.alibaba.fastjson.JSONObject JSONObject = new com.alibaba.fastjson.JSONObject();
		try {
			JSONObject.put("newId", nid);
			JSONObject.put("pageIndex", noPhotoComPageIndex);
			JSONObject.put("pageSize", 10);
		} catch (com.alibaba.fastjson.JSONException e) {
			
			e.printStackTrace();
		}

		MoonZoneBusinessManager.GetNewsComList(this, JSONObject.toString(), mGetNewsComListCallBack);
	}
	
	private void getFollowResult(){
		// A user without a stored login code is sent to the login screen instead of making the
		// follow request.
		if(getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode","").equals("")){
			Intent intent = new Intent();
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
			return;
		}
		if(mActiveListItem == null || mActiveListItem.UserInfo == null)
			return;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CusCode", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
			jsonObject.put("EncryptCusCode", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", ""));
			jsonObject.put("fromUserId", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
			jsonObject.put("toUserId", mActiveListItem.UserInfo.Id);
			// The type field is "0" when the user already follows the author (IsFans 1) and "1"
			// otherwise; the callback flips IsFans to match.
			if(mActiveListItem.UserInfo.IsFans==1)
				jsonObject.put("type", "0");
			else
				jsonObject.put("type", "1");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		MoonZoneBusinessManager.HandleFocus(this, jsonObject.toString(), mGetFollowResultCallBack);
	}
	
	/**
	 * 点赞
	 */
	public void dianZan(String pId, boolean isLike, int LikeCount, int position){
		
		String userId = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
		if(userId.equals("")){
			Toast.makeText(HuoDongDetailActivity.this, "亲，请先登录哦", Toast.LENGTH_LONG).show();
			return;
		}
		tempIsLike = isLike;
		tempLikeCount = LikeCount; 
		tempPosition = position;
		String cusdes = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes","");
		JSONObject jsonObject = new JSONObject();
		try {
			// pId must be a decimal integer string; Integer.parseInt throws NumberFormatException
			// otherwise, and that exception is not caught by the JSONException handler.
			jsonObject.put("pId", Integer.parseInt(pId));
			jsonObject.put("uId", userId);
			// isLike describes the state before the tap, so a post that is already liked sends
			// type 0 (unlike) and an unliked one sends type 1.
			if(isLike)
				jsonObject.put("type", 0);
			else
				jsonObject.put("type", 1);
			jsonObject.put("CusCode", userId);
			jsonObject.put("EncryptCusCode", cusdes);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		MoonZoneBusinessManager.HandlePhotoLike(this, jsonObject.toString(), mHandlePhotoLikeCallBack);
	}
	
	FinalAjaxCallBack mGetActiveByIDCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
			Toast.makeText(HuoDongDetailActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			
			// The check runs without a toast, so a rejected detail response leaves the header
			// empty with no message; only a network failure shows the error toast.
			if(BasePackageParser.getBasicResultWithoutToast(HuoDongDetailActivity.this, t)){
				
				mActiveListItem = MoonZoneDataParser.GetActiveByID(t);
				if(mActiveListItem != null)
					initHeaderInfo();
			}	
		}
	};
	
	/**
	 * Replaced as a whole by each player-list response, and never appended to; the avatar click
	 * handler reads it by position.
	 */
	List<PlayerListItem> mPlayerListItemList = new ArrayList<PlayerListItem>();

	FinalAjaxCallBack mGetPlayerListCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			if (BasePackageParser.getBasicResultWithoutToast(HuoDongDetailActivity.this, t)) {
				
				// A record count of 0 also removes the click listener, so the header cannot open
				// the joined-users screen when nobody has joined.
				if(MoonZoneDataParser.GetRecordCount(t) == 0){
					praiseView.setTitlteText("0人已参加");
					praiseView.setOnClickListener(null);
				}
					
				else{
					praiseView.setTitlteText(MoonZoneDataParser.GetRecordCount(t) + "人已参加");
					praiseView.setOnClickListener(HuoDongDetailActivity.this);
				}
					

				mPlayerListItemList = MoonZoneDataParser.GetPlayerList(t);

				if (mPlayerListItemList != null && mPlayerListItemList.size() > 0){
					
					praiseView.iv_more_praise_icon.setVisibility(View.VISIBLE);

					List<String> imgs = new ArrayList<String>();
					for (int i = 0; i < mPlayerListItemList.size(); i++) {
						imgs.add(mPlayerListItemList.get(i).Image);
					}
					praiseView.setImgs(imgs);
					

				} else{
					
					praiseView.iv_more_praise_icon.setVisibility(View.GONE);
				}
				
			} else {

				praiseView.setTitlteText("0人已参加");
				praiseView.iv_more_praise_icon.setVisibility(View.GONE);

			}
		}
	};
	
	FinalAjaxCallBack mGetPlayerSharePhotoListCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			// Undoes the increment from loadMoreData so that the next pull asks for the same page
			// again; page 1 is never stepped below.
			if(photoComPageIndex > 1)
				photoComPageIndex--;
			mListView.onRefreshComplete();

			Toast.makeText(HuoDongDetailActivity.this, R.string.errorContent,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			if (BasePackageParser.getBasicResultWithoutToast(HuoDongDetailActivity.this, t)) {
				
				try {
					
					JSONObject json = new JSONObject(t);
					
					// The tab label shows the total record count, and PageCount limits
					// loadMoreData; if the body does not parse, the old count and limit are kept,
					// but the items are still read.
					tv_comment_with_image.setText("发图"+json.getJSONObject("Body").getInt("RecordCount"));
					photoComPageCount = json.getJSONObject("Body").getInt("PageCount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				List<PlayerSharePhotoListItem> items = MoonZoneDataParser.GetPlayerSharePhotoList(t);
				if(items != null && items.size() > 0){				

					// Page 1 replaces the list and later pages append. An empty page leaves the
					// list as it is, so an old page-1 list stays visible when the server now
					// returns no items.
					if (photoComPageIndex == 1) {
						mCommentWithImageList.clear();
					}
					
					mCommentWithImageList.addAll(items);
					// The time is an absolute uptime of 200 ms, which has already passed, so the
					// handler refreshes both adapters as soon as the main queue reaches the
					// message.
					mHandler.sendEmptyMessageAtTime(200, 200);
				}
			} 

			// Called on every successful response, including rejected or empty ones, so the footer
			// spinner always stops.
			mListView.onRefreshComplete();
		}
	};
	
	FinalAjaxCallBack mGetNewsComListCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			// Same rollback as for photo posts: a failed page is requested again on the next pull.
			if(noPhotoComPageIndex > 1)
				noPhotoComPageIndex--;
			mListView.onRefreshComplete();
			Toast.makeText(HuoDongDetailActivity.this, R.string.errorContent,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			if (BasePackageParser.getBasicResultWithoutToast(HuoDongDetailActivity.this, t)) {
				
				try {
					
					JSONObject json = new JSONObject(t);
					
					// Same handling as the photo-post callback, but for the text-comment label,
					// page count and list.
					tv_comment_without_image.setText("评论"+json.getJSONObject("Body").getInt("RecordCount"));
					noPhotoComPageCount = json.getJSONObject("Body").getInt("PageCount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				List<NewsComListItem> items = MoonZoneDataParser.GetNewsComList(t);
				if(items != null && items.size() > 0){				

					if (noPhotoComPageIndex == 1) {
						mCommentWithoutImageList.clear();
					}
					
					mCommentWithoutImageList.addAll(items);
					mHandler.sendEmptyMessageAtTime(200, 200);
				}	
			} 

			mListView.onRefreshComplete();
		}
	};
	
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {

			// Refreshes both adapters whichever one is attached; the hidden one shows the new data
			// the next time it is attached.
			if (msg.what == 200) {
				
				mCommentWithImageAdapter.notifyDataSetChanged();
				mCommentWithoutImageAdapter.notifyDataSetChanged();
			}
		};
	};
	
	FinalAjaxCallBack mGetFollowResultCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			
			// This check shows its own toast when it fails, unlike the read-only requests above.
			if(BasePackageParser.getBasicResult(HuoDongDetailActivity.this, t)){
				try {
					JSONObject json = new JSONObject(t);
					// The follow state and the button are flipped only when Body.Data is true. For
					// example, IsFans 1 becomes 0 and the button shows the unfollowed text and
					// style again.
					if(json.getJSONObject("Body").getBoolean("Data")){
						if(mActiveListItem.UserInfo.IsFans == 1){
							
							mActiveListItem.UserInfo.IsFans = 0;
							headView.tvFocus.setText("关注");
							headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_normal);
							headView.tvFocus.setTextColor(getResources().getColor(R.color.c2));
						}
						else{
							
							mActiveListItem.UserInfo.IsFans = 1;
							headView.tvFocus.setText("已关注");
							headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_select);
							headView.tvFocus.setTextColor(getResources().getColor(R.color.c6));
						}
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		}
	};
	
	
	FinalAjaxCallBack mHandlePhotoLikeCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			
			if(BasePackageParser.getBasicResult(HuoDongDetailActivity.this, t)){
				
				try {
					JSONObject jsonObject = new JSONObject(t);
					// An empty Message, or the literal text "null", counts as success. For
					// example, with tempIsLike true and tempLikeCount 5, the row becomes unliked
					// with a count of 4; in the other case, 5 becomes 6 and the row is liked.
					if(jsonObject.getJSONObject("Body").getString("Message").equals("null")
							|| jsonObject.getJSONObject("Body").getString("Message").equals("")){
						if(tempIsLike){
							mCommentWithImageList.get(tempPosition).IsLike = false;
							mCommentWithImageList.get(tempPosition).LikeCount = --tempLikeCount;
						}
						else{
							mCommentWithImageList.get(tempPosition).IsLike = true;
							mCommentWithImageList.get(tempPosition).LikeCount = ++tempLikeCount;
						}
					}else{
						// Any other message is treated as a login problem and returns before the
						// adapter refresh, so the row stays unchanged.
						Toast.makeText(HuoDongDetailActivity.this, "亲，请先登录哦", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				} 
			}
			
			// Also reached when the base check fails or the body does not parse, so the row is
			// redrawn with unchanged data.
			mCommentWithImageAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Shared between dianZan and mHandlePhotoLikeCallBack; if a second like is sent before the
	 * first answer arrives, the first answer updates using the second call's values.
	 */
	private boolean tempIsLike;
	private int     tempLikeCount;
	private int     tempPosition;
	
	/**
	 * Fills the header from mActiveListItem. Labels become "#tag " entries, for example "#a #b ",
	 * which are decoded and turned into emoji spans like the title, content and author nick. The
	 * author part is skipped when UserInfo is null.
	 */
	private void initHeaderInfo(){
		
		if(mActiveListItem == null)
			return;
		
		StringBuffer buffer = new StringBuffer();
		if(mActiveListItem.Labels != null){
			for(int i = 0; i < mActiveListItem.Labels.size(); i++)
				buffer.append("#"+mActiveListItem.Labels.get(i).TagName+" ");
		}
		headView.tvLable.setText(SpanStringUtils.getEmotionContent(1, HuoDongDetailActivity.this, headView.tvLable, EmojiCodeUtil.decode(buffer.toString())));

		headView.setImgPicUrl(mActiveListItem.ActiceImg, 0);
		tv_type.setText(mActiveListItem.TypeName);
		tv_time.setText(mActiveListItem.StartTime+"-"+mActiveListItem.EndTime);

		tv_des.setText(SpanStringUtils.getEmotionContent(1, HuoDongDetailActivity.this, tv_des, mActiveListItem.Title));
		tv_content.setText(SpanStringUtils.getEmotionContent(1, HuoDongDetailActivity.this, tv_content, mActiveListItem.Content));
		
		// The address row is shown only when Property is non-empty, but the text shown is
		// LocationDes.
		if(mActiveListItem.Property != null && !mActiveListItem.Property.equals("")){
			
			ll_active_address.setVisibility(View.VISIBLE);
			tv_active_address.setText(mActiveListItem.LocationDes);
		}
		else
			ll_active_address.setVisibility(View.GONE);

		tv_distance_time.setText(TimeUtils.formatDisplayTime(mActiveListItem.CreateTime));
		
		if(mActiveListItem.UserInfo == null)
			return;
		headView.setImgUserUrl(mActiveListItem.UserInfo.Image);
		headView.tvUserName.setText(SpanStringUtils.getEmotionContent(1, HuoDongDetailActivity.this, headView.tvUserName, EmojiCodeUtil.decode(mActiveListItem.UserInfo.UserNick)));
		if(mActiveListItem.UserInfo.IsFans == 1){
			headView.tvFocus.setText("已关注");
			headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_select);
			headView.tvFocus.setTextColor(getResources().getColor(R.color.c6));
		}
		else{
			headView.tvFocus.setText("关注");
			headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_normal);
			headView.tvFocus.setTextColor(getResources().getColor(R.color.c2));
		}
	}

	@Override
	public void onClick(View v) {
		
		// Dispatches on view id. The header avatar, follow button and praise view are registered
		// here too, so their ids come from the header layout.
		switch (v.getId()) {
		
		case R.id.iv_goback:
			onBackPressed();
			break;
		case R.id.tv_take_part_in:
		case R.id.ll_download_mzone:
			MoonZoneDownloadActivity.launch(this);
			break;
		case R.id.tv_comment_with_image:
			currentAdapterType = 0;
			tv_comment_with_image.setTextColor(getResources().getColor(R.color.c4));
			tv_comment_without_image.setTextColor(getResources().getColor(R.color.c6));
			
			// The first visible position and its top offset are saved before a new adapter is
			// attached and restored after it, so switching tabs keeps the scroll position; when
			// there is no child, the offset is 0.
			int index = mListView.getRefreshableView().getFirstVisiblePosition();
			View v1 = mListView.getRefreshableView().getChildAt(0);
			// A new adapter is built over the same list each time and is stored in the field, so
			// the handler refreshes the attached one.
			mCommentWithImageAdapter = new CommentWithImageAdapter(this, mCommentWithImageList);
			mListView.setAdapter(mCommentWithImageAdapter);
			int top = (v1 == null) ? 0 : v1.getTop();
			mListView.getRefreshableView().setSelectionFromTop(index, top);
			
			break;
		case R.id.tv_comment_without_image:
			currentAdapterType = 1;
			tv_comment_with_image.setTextColor(getResources().getColor(R.color.c6));
			tv_comment_without_image.setTextColor(getResources().getColor(R.color.c4));
			
			int index2 = mListView.getRefreshableView().getFirstVisiblePosition();
			View v2 = mListView.getRefreshableView().getChildAt(0);
			mCommentWithoutImageAdapter = new CommentWithoutImageAdapter(this, mCommentWithoutImageList, 1);
			mListView.setAdapter(mCommentWithoutImageAdapter);
			int top2 = (v2 == null) ? 0 : v2.getTop();
			mListView.getRefreshableView().setSelectionFromTop(index2, top2);
			
			break;
		case R.id.iv_report:
			if(mActiveListItem == null)
				break;
			String hdfx = "http://share.example/T_find-detail.html?id="+mActiveListItem.Id;
			String fxhnr = "";
			// A logged-in user's code is added to the share link as recomcode; otherwise the link
			// is shared without it.
			if(LoginUtil.isLogin(this)){
				fxhnr = "我在星悦坊上关注了梦族，现在分享给你们，大家跟我一起来！"+hdfx+"&recomcode="+LoginUtil.getCusCode(this);
			}else{
				fxhnr = "我在星悦坊上关注了梦族，现在分享给你们，大家跟我一起来！"+hdfx;
			}
			String ewm = mActiveListItem.ActiceImg;
			// The last path segment of the image URL becomes the local file name. For example,
			// ".../x/y.jpg" gives "y.jpg", and a URL without "/" is used whole.
			String[] ewms = ewm.split("/");
			Tools.saveImagesAndShare(Tools.createImagePath(ewms[ewms.length-1]), ewm, fxhnr, HuoDongDetailActivity.this, "9");
			break;
		case R.id.iv_comment:
			if(mActiveListItem == null)
				break;
			Intent intent = new Intent(HuoDongDetailActivity.this, MoonZoneCommentActivity.class);
			intent.putExtra("newId", Long.parseLong(mActiveListItem.Id));
			intent.putExtra("isFromHuoDong", true);
			startActivityForResult(intent, 22);
			break;
		case R.id.praiseView:
			
			// Reachable only while the praise view has this listener, which the player-list
			// callback sets only when the record count is greater than 0.
			Intent intent2 = new Intent(this, NewsLikeActivity.class);
			if(mActiveListItem != null)
				intent2.putExtra("nid", mActiveListItem.Id);
			startActivity(intent2);
			break;
		case R.id.tvFocus:
			getFollowResult();
			break;
		case R.id.imgUser:
			Intent intent5 = new Intent(HuoDongDetailActivity.this, OtherUserMZoneActivity.class);
			if(mActiveListItem != null)
				intent5.putExtra("Cuscode", mActiveListItem.UserInfo.Id);
			startActivityForResult(intent5, 22);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Result code 10 with data carries the author's follow state from a screen started with
		// request code 22, and the button is synced to it; other results are ignored.
		if(data != null && resultCode == 10){
			
			if(data.getIntExtra("IsFans", 0) == 1){
				mActiveListItem.UserInfo.IsFans = 1;
				headView.tvFocus.setText("已关注");
				headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_select);
				headView.tvFocus.setTextColor(getResources().getColor(R.color.c6));
			}else{
				mActiveListItem.UserInfo.IsFans = 0;
				headView.tvFocus.setText("关注");
				headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_normal);
				headView.tvFocus.setTextColor(getResources().getColor(R.color.c2));
			}
		}
	}
	
	@Override
	public void finish() {
		Intent intent = new Intent();
		if(mActiveListItem!=null && mActiveListItem.UserInfo!=null){
			intent.putExtra("isFan", mActiveListItem.UserInfo.IsFans);
			intent.putExtra("toUserId", mActiveListItem.UserInfo.Id);
		}
		setResult(2, intent);
		super.finish();
	}

	
}
