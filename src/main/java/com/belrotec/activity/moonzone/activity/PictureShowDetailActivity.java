/*
 * Shows the detail screen for one photo post, identified by the "pId" intent extra. A header view
 * displays the photo, its author, labels, linked product and liker avatars, and the list below it
 * holds paged comments. loadData starts three independent server requests, and their callbacks
 * fill the header and the list. photoListItem is set by the detail callback and is then read by
 * the like, follow, share, child-result and finish paths. Like and follow taps send toggles to the
 * server and flip the local flags when the server reports success. finish returns the counts and
 * flags to the caller with result code 2.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MoonZoneBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MoonZoneDataParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.moonzone.entity.PhotoCommentListItem;
import com.belrotec.activity.moonzone.entity.PhotoLikeCountsItem;
import com.belrotec.activity.moonzone.entity.PhotoListItem;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.activity.moonzone.view.MoonZoneDetailImagesView;
import com.belrotec.activity.moonzone.view.MoonZonePicDetailHeaderView;
import com.belrotec.activity.moonzone.view.SpanStringUtils;
import com.belrotec.adapter.CommentWithoutImageAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureShowDetailActivity extends BaseBlankActivity implements
		OnClickListener {
	private TextView tv_title;
	private PullToRefreshListView mListView;
	private ImageView imgLike, imgComment, imgShare;
	private MoonZonePicDetailHeaderView mHeaderView;
	private CommentWithoutImageAdapter<PhotoCommentListItem> mCommentWithoutImageAdapter;
	/**
	 * Backing list handed to the adapter. It is changed in place, cleared and appended, so the
	 * adapter keeps seeing the same instance after notifyDataSetChanged.
	 */
	private List<PhotoCommentListItem> mCommentWithoutImageList = new ArrayList<PhotoCommentListItem>();

	/**
	 * One-based comment page that was last requested. loadMoreComment increments it, a failed
	 * reply rolls it back, and onResume and a successful like toggle reset it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Total comment pages as reported by the last successful comment reply. It stays 0 until then,
	 * so an early pull-up is treated as past the last page.
	 */
	private int PageCount = 0;
	/**
	 * Total comment count, taken from the comment reply or from a child screen's result. finish
	 * sends it back to the caller.
	 */
	private int commentCount;
	/**
	 * Taken from the detail reply and nudged by one on each like toggle. A later detail reply
	 * overwrites it.
	 */
	private int likeCount;
	/**
	 * Photo id taken from the launching intent, or -1 when the extra is missing. It is sent
	 * unchanged in every request.
	 */
	private long pId;
	private LinearLayout ll_send_mzone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moon_zone_pic_detail);
		initValue();
		initView();
		loadData();
	}

	private void initValue() {
		pId = getIntent().getLongExtra("pId", -1);
	}

	private void initView() {
		findViewById(R.id.iv_goback).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("详情");
		ll_send_mzone = (LinearLayout) findViewById(R.id.ll_send_mzone);
		ll_send_mzone.setOnClickListener(this);
		imgLike = (ImageView) findViewById(R.id.imgLike);
		imgComment = (ImageView) findViewById(R.id.imgComment);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgLike.setOnClickListener(this);
		imgComment.setOnClickListener(this);
		imgShare.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		// The header view is built against the inner ListView so it can be added as a list header
		// below.
		mHeaderView = new MoonZonePicDetailHeaderView(this,
				mListView.getRefreshableView());
		mListView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(
						PictureShowDetailActivity.this,
						MoonZoneCommentActivity.class);
				intent.putExtra("pId", pId);
				intent.putExtra("isFromPictureDetail", true);
				// position is offset by the two list headers
				intent.putExtra("toUserId",
						mCommentWithoutImageList.get(position - 2).UId);
				intent.putExtra("toUserName", mCommentWithoutImageList
						.get(position - 2).UserName);
				startActivityForResult(intent, 22);
			}
		});

		// featureBtnIndex is used as an index into photoLikeList. The avatars are set from that
		// same list in its order, so avatar n opens the user space of liker n.
		mHeaderView.imagesView
		.setOnHeaderClickListener(new MoonZoneDetailImagesView.OnHeaderClickListener() {
			@Override
			public void clickHeader(int featureBtnIndex) {
				Intent intent = new Intent(
						PictureShowDetailActivity.this,
						OtherUserMZoneActivity.class);
				intent.putExtra("Cuscode",
						photoLikeList.get(featureBtnIndex).Id);
				startActivityForResult(intent, 22);

			}
		});


		mHeaderView.headView.tvFocus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getFollowResult();
			}
		});
		// Added as a non-selectable header with no data object. Together with the pull-to-refresh
		// view's own header, this is why item positions are shifted by two.
		mListView.getRefreshableView().addHeaderView(mHeaderView.getView(),
				null, false);
		// Pull-to-load starts disabled. The scroll listener below turns it on only when the list
		// has come to rest at its end.
		mListView.setMode(Mode.DISABLED);
		mListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadMoreComment();
			}
		});
		mListView
		.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// When scrolling stops with the last row visible, the footer pull is enabled and
				// its labels are set. The next pull-up then calls loadMoreComment.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (mListView.getRefreshableView()
							.getLastVisiblePosition() == mListView
							.getRefreshableView().getCount() - 1) {
						mListView.setMode(Mode.PULL_FROM_END);
						mListView.getLoadingLayoutProxy(false, true)
						.setLastUpdatedLabel("");
						mListView
						.getLoadingLayoutProxy(false, true)
						.setPullLabel(
								getString(R.string.pull_load_more));
						mListView
						.getLoadingLayoutProxy(false, true)
						.setRefreshingLabel(
								getString(R.string.is_loading));
						mListView
						.getLoadingLayoutProxy(false, true)
						.setReleaseLabel(
								getString(R.string.release_load_more));
					}
				} else {
					// As soon as scrolling starts again, any open footer refresh is closed and
					// pulling is disabled. Because of this, a pull is only possible from the idle
					// end position.
					if (mListView.isFooterShown()) {
						mListView.onRefreshComplete();
					}
					mListView.setMode(Mode.DISABLED);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		mCommentWithoutImageAdapter = new CommentWithoutImageAdapter<PhotoCommentListItem>(
				this, mCommentWithoutImageList, 0);
		mListView.setAdapter(mCommentWithoutImageAdapter);

	}

	/**
	 * The three requests run in parallel and their replies can arrive in any order. Each callback
	 * touches only its own part of the screen, apart from the shared header. A successful like
	 * toggle calls this again.
	 */
	private void loadData() {
		getPictureDetail();
		getPictureLikeCount();
		getPictureCommentList();
	}

	/**
	 * Example: with PageCount 3 and pageIndex 3, the increment gives 4, which is greater than 3.
	 * No request is sent, and the footer closes after one second with a no-more-comments toast.
	 * pageIndex is left at 4 and keeps growing on further pulls until onResume resets it.
	 */
	private void loadMoreComment() {
		pageIndex++;
		if (pageIndex > PageCount) {
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
					Toast.makeText(PictureShowDetailActivity.this,
							"亲，没有更多评论了哦.", Toast.LENGTH_SHORT).show();
				}
			}, 1000);
		} else {
			getPictureCommentList();
		}
	}

	/**
	 * Runs after onCreate and again on every return from a child screen. Resetting to page 1 makes
	 * the reply replace the list rather than append to it, so comments added elsewhere show up. On
	 * first start, the comment request therefore goes out from both loadData and here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 1;
		getPictureCommentList();
	}

	private PhotoListItem photoListItem;

	/**
	 * The current user's code comes from the "user" preferences and is an empty string when nobody
	 * is logged in. The server reply then decides the like and follow flags for that user.
	 */
	private void getPictureDetail() {
		JSONObject json = new JSONObject();
		String cusCode = getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("u_cuscode", "");
		try {
			json.put("pId", pId);
			json.put("uId", cusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoonZoneBusinessManager.GetPhotoDetail(PictureShowDetailActivity.this,
				json.toString(), mGetPhotoDetailCallBack);
	}

	/**
	 * Fills the header only when BasePackageParser.getBasicResult accepts the reply. Click
	 * listeners are set again on each successful reply, so a reload replaces them.
	 */
	FinalAjaxCallBack mGetPhotoDetailCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			if (BasePackageParser.getBasicResult(
					PictureShowDetailActivity.this, result)) {
				photoListItem = MoonZoneDataParser.GetPhotoDetail(result);
				// Without a linked style, the product block is hidden. Otherwise, the image URL is
				// the style's picture path concatenated with its file name, and tapping the block
				// opens that product's details.
				if (photoListItem.StyleEntity == null) {
					mHeaderView.ll_recommend_product
					.setVisibility(View.GONE);
				} else {
					ImageLoaderHelper.setImageWithBg(mHeaderView.imgProduct,
							photoListItem.StyleEntity.StylePicPath
							+ photoListItem.StyleEntity.PicUrl);
					mHeaderView.tvDescription
					.setText(photoListItem.StyleEntity.StyleName);
					mHeaderView.tvPrice.setText("￥"
							+ photoListItem.StyleEntity.SalePrice);
					mHeaderView.tvOriginalPrice
					.setText("￥"
							+ photoListItem.StyleEntity.OriginalPrice);
					mHeaderView.ll_recommend_product
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									PictureShowDetailActivity.this,
									NewProductDetailsActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putString("productcode",
									photoListItem.StyleEntity.StyleCode);
							mBundle.putString("picurl",
									photoListItem.StyleEntity.PicUrl);
							intent.putExtras(mBundle);
							startActivity(intent);

						}
					});
				}
				// The like count is copied from the detail reply, so a reload after a like toggle
				// replaces the locally adjusted value.
				likeCount = photoListItem.PhotoCount.LikeCount;
				mHeaderView.headView.imgUser
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								PictureShowDetailActivity.this,
								OtherUserMZoneActivity.class);
						intent.putExtra("Cuscode", photoListItem.UserInfo.Id);
						startActivityForResult(intent, 22);
					}
				});

				mHeaderView.headView.setImgUserUrl(photoListItem.UserInfo.Image);
				mHeaderView.headView.tvUserName.setText(SpanStringUtils
						.getEmotionContent(1,
								PictureShowDetailActivity.this,
								mHeaderView.headView.tvUserName, EmojiCodeUtil
								.decode(photoListItem.UserInfo.UserNick)));
				// Each label becomes "#" plus its tag name and a space. For example, tags A and B
				// give "#A #B ", which is decoded for emoji before display. With a null label
				// list, the label text is left as it was.
				if (photoListItem.Labels != null) {
					StringBuffer sbLabel = new StringBuffer();
					for (int i = 0; i < photoListItem.Labels.size(); i++) {
						sbLabel.append("#" + photoListItem.Labels.get(i).TagName
								+ " ");
					}
					mHeaderView.headView.tvLable.setText(SpanStringUtils
							.getEmotionContent(1,
									PictureShowDetailActivity.this,
									mHeaderView.headView.tvLable, EmojiCodeUtil
									.decode(sbLabel.toString())));
				}
				// The display height comes from HomePageConstants.countComponentHeight, given the
				// photo's own height and width and HomeActivityV2.ScreenWidth.
				int imageHeight = HomePageConstants.countComponentHeight(
						photoListItem.Height, photoListItem.Width,
						HomeActivityV2.ScreenWidth);
				mHeaderView.headView.setImgPicUrl(photoListItem.PhotoUrl,
						imageHeight);
				mHeaderView.tvContent.setText(SpanStringUtils
						.getEmotionContent(1,
								PictureShowDetailActivity.this,
								mHeaderView.tvContent, EmojiCodeUtil
								.decode(photoListItem.Declare)));
				mHeaderView.tvTime.setText(TimeUtils
						.formatDisplayTime(photoListItem.PublishTime));
				// The like icon and the follow button are set from the server flags. The toggle
				// callbacks and onActivityResult later keep them in step with the same flags.
				if (photoListItem.IsLike)
					imgLike.setImageResource(R.drawable.mzone_like_selected);
				else
					imgLike.setImageResource(R.drawable.mzone_like);
				if (photoListItem.IsFans) {
					mHeaderView.headView.tvFocus.setText("已关注");
					mHeaderView.headView.tvFocus
							.setBackgroundResource(R.drawable.moon_zone_follow_select);
					mHeaderView.headView.tvFocus
							.setTextColor(getResources().getColor(R.color.c6));
				} else {
					mHeaderView.headView.tvFocus.setText("关注");
					mHeaderView.headView.tvFocus
							.setBackgroundResource(R.drawable.moon_zone_follow_normal);
					mHeaderView.headView.tvFocus
							.setTextColor(getResources().getColor(R.color.c2));
				}
			}
		}
	};

	/**
	 * Requests only the first page of six likers. The full list is shown in NewsLikeActivity.
	 */
	public void getPictureLikeCount() {
		JSONObject json = new JSONObject();
		try {
			json.put("pId", pId);
			json.put("pageIndex", 1);
			json.put("pageSize", 6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoonZoneBusinessManager.GetPhotoLikeList(
				PictureShowDetailActivity.this, json.toString(),
				mPictureLikeCountCallBack);
	}

	List<PhotoLikeCountsItem> photoLikeList = new ArrayList<PhotoLikeCountsItem>();
	/**
	 * RecordCount is read straight from the raw JSON before any result check. A JSONException
	 * there is caught, so the avatar handling below still runs.
	 */
	FinalAjaxCallBack mPictureLikeCountCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject job = new JSONObject(result);
				int RecordCount = job.getJSONObject("Body").getInt(
						"RecordCount");
				// With no likes, the click handler is removed. Otherwise, tapping the liker strip
				// opens the full like list for this photo.
				if (RecordCount == 0) {
					mHeaderView.imagesView.setTitlteText("0人赞过");

					mHeaderView.imagesView.setOnClickListener(null);

				} else {
					mHeaderView.imagesView.setTitlteText(job.getJSONObject("Body").getInt("RecordCount")
							+ "人赞过");

					mHeaderView.imagesView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									PictureShowDetailActivity.this,
									NewsLikeActivity.class);
							intent.putExtra("pId", pId);
							intent.putExtra("isFromPictureDetail", true);
							startActivity(intent);
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (BasePackageParser.getBasicResultWithoutToast(
					PictureShowDetailActivity.this, result)) {
				// photoLikeList is replaced with the parsed likers. Their images, in order, become
				// the avatar row used by clickHeader, and the "more" icon is shown only when at
				// least one liker came back.
				photoLikeList = MoonZoneDataParser.GetPhotoLikeCountsList(
						result);
				if(photoLikeList!=null&&photoLikeList.size()>0){
					mHeaderView.imagesView.iv_more_praise_icon.setVisibility(View.VISIBLE);
					ArrayList<String> list=new ArrayList<String>();
					for(PhotoLikeCountsItem item:photoLikeList){
						list.add(item.Image);
					}
					mHeaderView.imagesView.setImgs(list);
				}else{
					mHeaderView.imagesView.iv_more_praise_icon.setVisibility(View.GONE);
				}
			}else{
				mHeaderView.imagesView.iv_more_praise_icon.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Asks for page pageIndex with ten comments per page. The callback decides whether the reply
	 * replaces or extends the list.
	 */
	public void getPictureCommentList() {
		JSONObject json = new JSONObject();
		try {
			json.put("pId", pId);
			json.put("pageIndex", pageIndex);
			json.put("pageSize", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoonZoneBusinessManager.GetPhotoCommentList(
				PictureShowDetailActivity.this, json.toString(),
				mGetPhotoCommentListCallBack);
	}

	FinalAjaxCallBack mGetPhotoCommentListCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Rolls back the page that failed so the next pull asks for it again. For example, a
			// failed page 3 sets pageIndex to 2, and the next pull increments it back to 3. It
			// never goes below 1.
			if (pageIndex > 1) {
				pageIndex--;
			}
			mListView.onRefreshComplete();
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			if (BasePackageParser.getBasicResult(
					PictureShowDetailActivity.this, result)) {
				try {
					JSONObject job = new JSONObject(result);
					// PageCount limits loadMoreComment, and RecordCount is passed to the adapter
					// for display with the first item. A JSONException leaves both at their
					// previous values but still lets the list update below.
					PageCount = job.getJSONObject("Body").getInt("PageCount");
					commentCount = job.getJSONObject("Body").getInt("RecordCount");
					mCommentWithoutImageAdapter.setCommentCountForFirstItem(commentCount);
				} catch (JSONException e) {
					e.printStackTrace();

				}

				List<PhotoCommentListItem> list = MoonZoneDataParser
						.GetPhotoCommentList(result);
				// A non-empty page hides the header's tvTitle. Page 1 clears the old rows first,
				// so a reload replaces the list while later pages append. An empty or unparsable
				// page shows tvTitle and leaves the current rows unchanged.
				if (list!=null&&list.size() > 0) {
					mHeaderView.tvTitle.setVisibility(View.GONE);
					if (pageIndex == 1) {
						mCommentWithoutImageList.clear();
					}
					mCommentWithoutImageList.addAll(list);
					mCommentWithoutImageAdapter.notifyDataSetChanged();
				} else {
					mHeaderView.tvTitle.setVisibility(View.VISIBLE);
				}
			}
			// This runs on every reply, so a failed one leaves no footer refresh open.
			mListView.onRefreshComplete();

		}

	};

	/**
	 * Handles the bottom like, comment and share icons and the send area, dispatching on the view
	 * id. The comment screen is started with request code 22, so its result reaches
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgLike:
			try {
				dianZan();
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;
		case R.id.imgComment:
			Intent intent = new Intent(PictureShowDetailActivity.this,
					MoonZoneCommentActivity.class);
			intent.putExtra("pId", pId);
			intent.putExtra("isFromPictureDetail", true);
			startActivityForResult(intent, 22);
			break;
		case R.id.imgShare:
			// Sharing needs the loaded detail, so a tap before the detail reply arrives does
			// nothing.
			if (photoListItem == null) {
				break;
			}
			String sharePicUrl = "http://mzone.example/T_viewPhptos.html?pid="
					+ photoListItem.Id;
			String shareContent = null;
			// When a user is logged in, their customer code is appended to the shared link as the
			// recomcode parameter.
			if (LoginUtil.isLogin(PictureShowDetailActivity.this)) {
				shareContent = "我在梦芭莎上关注了梦族，现在分享给你们，大家跟我一起来！"
						+ sharePicUrl
						+ "&recomcode="
						+ LoginUtil
								.getCusCode(PictureShowDetailActivity.this);
			} else {
				shareContent = "我在梦芭莎上关注了梦族，现在分享给你们，大家跟我一起来！"
						+ sharePicUrl;
			}

			String tempShowIamgeUrl = photoListItem.PhotoUrl;
			// The local file name is the last "/" segment of the photo URL. For example,
			// ".../a/b.jpg" gives "b.jpg". Tools.saveImagesAndShare then receives that path, the
			// URL and the share text.
			String[] prefix = tempShowIamgeUrl.split("/");
			String imageNmae = prefix[prefix.length - 1];
			String path = Tools.createImagePath(imageNmae);
			Tools.saveImagesAndShare(path, tempShowIamgeUrl, shareContent,
					PictureShowDetailActivity.this, "9");
			break;
		case R.id.like_count:
			Intent intent2=new Intent(PictureShowDetailActivity.this,NewsLikeActivity.class);
			intent2.putExtra("pId", pId);
			intent2.putExtra("isFromPictureDetail", true);
			startActivity(intent2);
			break;
		case R.id.ll_send_mzone:
			MoonZoneDownloadActivity.launch(this);
			break;
		}

	}

	/**
	 * Opens the login screen when no customer code is stored. Otherwise, it sends type 0 when the
	 * photo is already liked and type 1 when it is not, which makes the request a toggle. If the
	 * detail reply has not arrived, photoListItem is null and the exception reaches onClick's
	 * catch, so nothing is sent.
	 */
	private void dianZan() throws Exception {
		String cusCode = getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("u_cuscode", "");
		String cusDes = getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("u_cusdes", "");
		if (cusCode.equals("")) {
			Intent intent = new Intent();
			intent.setClass(PictureShowDetailActivity.this,
					UserLoginActivity.class);
			startActivity(intent);
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("pId", pId);
				json.put("uId", cusCode);
				if (photoListItem.IsLike) {
					json.put("type", 0);
				} else {
					json.put("type", 1);
				}
				json.put("CusCode", cusCode);
				json.put("EncryptCusCode", cusDes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MoonZoneBusinessManager.HandlePhotoLike(
					PictureShowDetailActivity.this, json.toString(),
					mHandlePhotoLikeCallBack);
		}
	}

	FinalAjaxCallBack mHandlePhotoLikeCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			if (BasePackageParser.getBasicResult(
					PictureShowDetailActivity.this, result)) {
				try {
					JSONObject job = new JSONObject(result);
					// A Message of "null" or empty means the request was handled. Any other
					// message shows a login prompt instead.
					if (job.getJSONObject("Body").getString("Message").equals("null")
							|| job.getJSONObject("Body").getString("Message").equals("")) {
						// When Data is true, the like flag, the icon and likeCount flip by one.
						// Everything is then reloaded from page 1, so the like avatars and the
						// server's count replace the local guess.
						if (job.getJSONObject("Body").getBoolean("Data")) {
							if (photoListItem.IsLike) {
								photoListItem.IsLike = false;
								imgLike.setImageResource(R.drawable.mzone_like);
								likeCount--;
							} else {
								photoListItem.IsLike = true;
								imgLike.setImageResource(R.drawable.mzone_like_selected);
								likeCount++;
							}
							pageIndex = 1;
							loadData();
						}

					} else {
						Toast.makeText(PictureShowDetailActivity.this, "亲，请先登录哦",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Follows or unfollows the photo's author. Type "0" is sent when the user already follows and
	 * "1" otherwise. Nothing happens until the detail reply has set photoListItem.
	 */
	private void getFollowResult() {
		String cusCode = getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("u_cuscode", "");
		if (cusCode.equals("")) {
			Intent intent = new Intent();
			intent.setClass(PictureShowDetailActivity.this,
					UserLoginActivity.class);
			startActivity(intent);
		} else {
			if (photoListItem == null) {
				return;
			}
			String type = "1";
			if (photoListItem.IsFans) {
				type = "0";
			}
			JSONObject json = new JSONObject();
			try {
				json.put(
						"CusCode",
						getSharedPreferences("user", Context.MODE_PRIVATE)
								.getString("u_cuscode", ""));
				json.put(
						"EncryptCusCode",
						getSharedPreferences("user", Context.MODE_PRIVATE)
								.getString("u_cusdes", ""));
				json.put(
						"fromUserId",
						getSharedPreferences("user", Context.MODE_PRIVATE)
								.getString("u_cuscode", ""));
				json.put("toUserId", photoListItem.UserInfo.Id);
				json.put("type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MoonZoneBusinessManager.HandleFocus(PictureShowDetailActivity.this,
					json.toString(), mGetFollowResultCallBack);
		}
	}

	/**
	 * Unlike the like toggle, a successful follow toggle triggers no reload. Only IsFans and the
	 * button's text, background and colour are flipped locally.
	 */
	FinalAjaxCallBack mGetFollowResultCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			if (BasePackageParser.getBasicResult(
					PictureShowDetailActivity.this, result)) {
				try {
					JSONObject job = new JSONObject(result);
					if (job.getJSONObject("Body").getBoolean("Data")) {
						if (photoListItem.IsFans) {
							photoListItem.IsFans = false;
							mHeaderView.headView.tvFocus.setText("关注");
							mHeaderView.headView.tvFocus
									.setBackgroundResource(R.drawable.moon_zone_follow_normal);
							mHeaderView.headView.tvFocus
									.setTextColor(getResources().getColor(
											R.color.c2));
						} else {
							photoListItem.IsFans = true;
							mHeaderView.headView.tvFocus.setText("已关注");
							mHeaderView.headView.tvFocus
									.setBackgroundResource(R.drawable.moon_zone_follow_select);
							mHeaderView.headView.tvFocus
									.setTextColor(getResources().getColor(
											R.color.c6));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * The request code is not checked. Result code 1 takes a new comment count, keeping the old
	 * one if the extra is missing, and result code 10 sets the follow state from an int extra. Any
	 * exception, such as photoListItem still being null, is caught and ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != data) {
			try {
				if(resultCode==1){
					commentCount=data.getIntExtra("commentCount", commentCount);
				}else if(resultCode==10){
					int isFan=data.getIntExtra("IsFans", 0);
					if(isFan==1){// 1 means following, anything else means not following
						photoListItem.IsFans=true;
						mHeaderView.headView.tvFocus.setText("已关注");
						mHeaderView.headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_select);
						mHeaderView.headView.tvFocus.setTextColor(getResources().getColor(R.color.c6));
					}else{
						photoListItem.IsFans=false;
						mHeaderView.headView.tvFocus.setText("关注");
						mHeaderView.headView.tvFocus.setBackgroundResource(R.drawable.moon_zone_follow_normal);
						mHeaderView.headView.tvFocus.setTextColor(getResources().getColor(R.color.c2));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns result code 2 with the like and comment counts every time. The like, follow and
	 * author fields are added only once the detail has been loaded.
	 */
	@Override
	public void finish() {
		Intent data=new Intent();
		data.putExtra("likeCount", likeCount);
		data.putExtra("commentCount", commentCount);
		if(photoListItem!=null){
			data.putExtra("isLike", photoListItem.IsLike);
			data.putExtra("isFan", photoListItem.IsFans);
			data.putExtra("toUserId", photoListItem.UserInfo.Id);
		}
		setResult(2,data);
		super.finish();
	}
}
