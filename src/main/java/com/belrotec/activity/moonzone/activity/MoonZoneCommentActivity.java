/*
 * Shows a paged list of comments for either a news topic or a picture, depending on the
 * isFromPictureDetail intent extra, and lets a logged-in user post a comment or a reply with
 * emotions. onCreate reads the intent extras, builds the views, wires the emotion keyboard and
 * then loads page 1. One callback, mCommentListCallBack, handles both first loads and pull-up
 * pages, and it fills whichever of the two lists matches the mode. Posting goes through
 * addNewsComment and mCommentCallBack; a successful post clears the input and reloads page 1. The
 * reply target lives in toUserId and toUserName, and finish hands the latest RecordCount back to
 * the caller.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MoonZoneBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MoonZoneDataParser;
import com.belrotec.R;
import com.belrotec.activity.moonzone.entity.NewsComListItem;
import com.belrotec.activity.moonzone.entity.PhotoCommentListItem;
import com.belrotec.activity.moonzone.view.ClassicFragment;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.activity.moonzone.view.EmotionAdapter;
import com.belrotec.activity.moonzone.view.EmotionInputDetector;
import com.belrotec.activity.moonzone.view.SpanStringUtils;
import com.belrotec.adapter.CommentWithoutImageAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 * 
 */
public class MoonZoneCommentActivity extends FragmentActivity {

	/**
	 * Coordinates the emotion panel, the soft keyboard and the list; onBackPressed asks it first.
	 */
	private EmotionInputDetector mDetector;
	private ImageView iv_emoji;

	private EditText et_comment_content;

	private PullToRefreshListView mListView;
	private CommentWithoutImageAdapter mCommentWithoutImageAdapter;
	/**
	 * Only the list that matches isFromPictureDetail is ever filled and bound to the adapter, so
	 * the other one stays empty.
	 */
	private List<NewsComListItem> mNewsComList = new ArrayList<NewsComListItem>();
	private List<PhotoCommentListItem> mPhotoCommentList = new ArrayList<PhotoCommentListItem>();

	private LinearLayout ll_emoji;
	private RelativeLayout emotion_layout;
	private PullToRefreshListView comment_listview;
	private TextView tv_title;
	private TextView tv_comment_confirm;
	private long newsId;
	private long pId;
	/**
	 * An empty value means a plain comment; it is then sent as an empty Touid or toUserId field.
	 */
	private String toUserId = "";
	private String toUserName = "";
	/**
	 * Body.PageCount from the last list response, used by loadMoreData to stop paging. It stays 0
	 * until a response arrives.
	 */
	private int PageCount;
	/**
	 * Body.RecordCount from the latest list response, returned to the caller in finish.
	 */
	private int commentCount;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private boolean isFromPictureDetail;

	/**
	 * One-based page of the last list request. loadData resets it, loadMoreData advances it, and a
	 * failed request rolls it back.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moon_zone_comment);
		// initValue must come first because initView picks the adapter from isFromPictureDetail
		// and initEmotionLayout compares toUserId. initView must run before initEmotionLayout
		// because the detector binds to views found there.
		initValue();
		initView();
		initEmotionLayout();
		loadData();
	}

	private void initValue() {
		toUserId = getIntent().getStringExtra("toUserId");
		toUserName = getIntent().getStringExtra("toUserName");
		// The extra key is "newId". A missing id becomes -1 and is still sent as-is in requests.
		newsId = getIntent().getLongExtra("newId", -1);
		pId = getIntent().getLongExtra("pId", -1);
		isFromPictureDetail = getIntent().getBooleanExtra(
				"isFromPictureDetail", false);
	}

	/**
	 * 检测评论输入不能为空
	 */
	private boolean checkEmpty() {
		if (et_comment_content.getText().toString() != null
				&& !et_comment_content.getText().toString().equals("")) {
			return true;
		} else {
			Toast.makeText(MoonZoneCommentActivity.this, "亲，评论内容不能为空哦",
					Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * 检测评论字数
	 */
	private boolean checkInputLength() {
		// Counts the characters of the plain text: 120 passes, while 121 shows the toast and
		// blocks the post.
		if (et_comment_content.getText().toString().length() > 120) {
			Toast.makeText(MoonZoneCommentActivity.this,
					"亲，评论超过120字啦，精简一下吧。", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void initView() {
		iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
		et_comment_content = (EditText) findViewById(R.id.et_comment_content);
		comment_listview = (PullToRefreshListView) findViewById(R.id.comment_listview);
		emotion_layout = (RelativeLayout) findViewById(R.id.emotion_layout);

		// 返回
		findViewById(R.id.iv_goback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		// 更多
		findViewById(R.id.iv_more).setVisibility(View.GONE);

		et_comment_content = (EditText) findViewById(R.id.et_comment_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("评论");
		ll_emoji = (LinearLayout) findViewById(R.id.ll_emoji);
		iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
		tv_comment_confirm = (TextView) findViewById(R.id.tv_comment_confirm);
		// 评论确定
		tv_comment_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored u_cuscode means the user is not logged in. The tap then only
				// opens the login screen, and the typed text is kept.
				if (getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "")
						.equals("")) {
					// 先登录
					Intent intent = new Intent();
					intent.setClass(MoonZoneCommentActivity.this,
							UserLoginActivity.class);
					startActivity(intent);
				} else {
					if (checkEmpty() && checkInputLength()) {
						addNewsComment(et_comment_content.getText().toString());
					}
				}
			}
		});
		et_comment_content.addTextChangedListener(new EditChangedListener());
		// 初始化下拉列表
		mListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
		// Only a pull at the list end fires, and it calls loadMoreData. That is why
		// onPullDownToRefresh below is empty.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_load_more));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.is_loading));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_load_more));
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMoreData();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有下拉头，位置需减一
				if (!isFromPictureDetail) {
					NewsComListItem item = mNewsComList.get(position - 1);
					toUserId = item.UId;
					toUserName = item.UserNick;
				} else {
					PhotoCommentListItem item = mPhotoCommentList.get(position - 1);
					toUserId = item.UId;
					toUserName = item.UserName;
				}
				// Hides the emotion panel so it is not left open under the soft keyboard toggled
				// below.
				if (emotion_layout.isShown()) {
					emotion_layout.setVisibility(View.GONE);
				}
				et_comment_content.setFocusable(true);
				// Tapping one's own comment clears the reply target, so the next post is a plain
				// comment and not a reply to oneself.
				if (!getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "")
						.equals(toUserId)) {
					et_comment_content.setHint("回复" + toUserName + ":");
				} else {
					toUserId = "";
					et_comment_content.setHint("");
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				//显示或者隐藏输入法  
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		// The adapter holds the same list instance that the callback mutates, so
		// notifyDataSetChanged is enough to refresh it; the lists must never be reassigned.
		if (!isFromPictureDetail) {
			mCommentWithoutImageAdapter = new CommentWithoutImageAdapter<NewsComListItem>(
					this, mNewsComList, 2);
		} else {
			mCommentWithoutImageAdapter = new CommentWithoutImageAdapter<PhotoCommentListItem>(
					this, mPhotoCommentList, 0);
		}

		mListView.setAdapter(mCommentWithoutImageAdapter);
	}

	/**
	 * Sends a delete key press to the edit text, so it removes the character before the cursor as
	 * the keyboard would. The method is public so other classes can call it.
	 */
	public void deleteCommentContent() {
		et_comment_content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL));
	}

	/**
	 * Inserts the text at the cursor and re-renders the whole content through
	 * SpanStringUtils.getEmotionContent. It then puts the cursor just after the insertion: with
	 * the cursor at 3 and a 4-character code, the cursor ends at 7.
	 */
	public void addEmotionCommentContent(String comment) {
		int index = et_comment_content.getSelectionStart();
		StringBuilder builder = new StringBuilder(et_comment_content.getText()
				.toString());
		builder.insert(index, comment);
		et_comment_content.setText(SpanStringUtils.getEmotionContent(
				1,
				MoonZoneCommentActivity.this, et_comment_content,
				builder.toString()));
		et_comment_content.setSelection(index + comment.length());
	}

	private void initEmotionLayout() {
		// Binds the panel, the list, the edit text and the emoji button into the detector. It
		// relies on the fields set in initView.
		mDetector = EmotionInputDetector.with(this)
				.setEmotionView(emotion_layout).bindToContent(comment_listview)
				.bindToEditText(et_comment_content)
				.bindToEmotionButton(ll_emoji).build();
		setUpEmotionViewPager();
		// When opened as a reply to someone else, sets the hint and asks for the keyboard. The
		// posted second showSoftInput repeats the request after the focus change has been
		// processed.
		if (!getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "").equals(
				toUserId)) {
			if (toUserName != null && !toUserName.equals("")) {
				et_comment_content.setHint("回复" + toUserName + ":");
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_comment_content, 0);
				et_comment_content.requestFocus();
				et_comment_content.post(new Runnable() {
					@Override
					public void run() {
						imm.showSoftInput(et_comment_content, 0);
					}
				});
			}
		} else {
			// A reply aimed at the current user is turned into a plain comment.
			toUserId = "";
		}
	}

	private void setUpEmotionViewPager() {
		ClassicFragment classicFragment = new ClassicFragment();
		// The pager holds a single emotion page.
		fragmentList.add(classicFragment);
		EmotionAdapter sinaUnionAdapter = new EmotionAdapter(
				this.getSupportFragmentManager());
		sinaUnionAdapter.setData(fragmentList);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(sinaUnionAdapter);
		viewPager.setCurrentItem(1);
	}

	private void loadData() {
		pageIndex = 1;
		// Either path of mCommentListCallBack closes this dialog through Tools.ablishDialog.
		Tools.dialog(this);
		getNewsComList();
	}

	private void loadMoreData() {
		// The page number is advanced before it is checked. For example, with PageCount 3, a pull
		// at page 3 makes it 4, which is past the end. The delay keeps the loading footer visible
		// briefly before it resets and the toast appears.
		pageIndex++;
		if (pageIndex > PageCount) {
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
					Toast.makeText(MoonZoneCommentActivity.this,
							"亲，没有更多评论了哦.", Toast.LENGTH_SHORT).show();
				}
			}, 1000);
		} else {
			getNewsComList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the emotion panel when the screen returns, for example after the login screen.
		if (emotion_layout.getVisibility() == View.VISIBLE) {
			emotion_layout.setVisibility(View.GONE);
		}
	}

	FinalAjaxCallBack mCommentListCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			// Undoes the advance made by loadMoreData so the next pull asks for the same page
			// again; a first load stays at 1.
			if (pageIndex > 1) {
				pageIndex--;
			}
			mListView.onRefreshComplete();
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			Tools.ablishDialog();
			if (BasePackageParser.getBasicResult(
					MoonZoneCommentActivity.this, strMsg)) {
				try {
					// The page and record counts are read before the items; if parsing fails, the
					// previous values remain.
					Object descJson = new org.json.JSONObject(strMsg);
					PageCount = ((JSONObject) descJson).getJSONObject("Body")
							.getInt("PageCount");
					commentCount = ((JSONObject) descJson)
							.getJSONObject("Body").getInt("RecordCount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!isFromPictureDetail) {
					List<NewsComListItem> tmp = MoonZoneDataParser
							.GetNewsComList(strMsg);
					// An empty or unparsable page changes nothing. Even on page 1 the old rows are
					// cleared only when new rows have arrived.
					if (tmp != null && tmp.size() > 0) {
						if (pageIndex == 1) {
							mNewsComList.clear();
						}
						mNewsComList.addAll(tmp);
						mCommentWithoutImageAdapter.notifyDataSetChanged();
					}
				} else {
					List<PhotoCommentListItem> tmp = MoonZoneDataParser
							.GetPhotoCommentList(strMsg);
					if (tmp != null && tmp.size() > 0) {
						if (pageIndex == 1) {
							mPhotoCommentList.clear();
						}
						mPhotoCommentList.addAll(tmp);
						mCommentWithoutImageAdapter.notifyDataSetChanged();
					}
				}
			}
			// Runs after every response, including a failed basic-result check, so the pull footer
			// never stays in its loading state.
			mListView.onRefreshComplete();
		}
	};

	/**
	 * 获得话题评论列表（图片详情进入时获得图片评论列表）
	 * Param：{"newId":"","pageIndex":"","pageSize":""}
	 */
	public void getNewsComList() {
		// The body is keyed by newId or pId depending on the mode, with a fixed page size of 10.
		JSONObject getcomlist_info = new JSONObject();
		try {
			if (!isFromPictureDetail) {
				getcomlist_info.put("newId", newsId);
			} else {
				getcomlist_info.put("pId", pId);
			}
			getcomlist_info.put("pageIndex", pageIndex);
			getcomlist_info.put("pageSize", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!isFromPictureDetail) {
			MoonZoneBusinessManager.GetNewsComList(this,
					getcomlist_info.toString(), mCommentListCallBack);
		} else {
			MoonZoneBusinessManager.GetPhotoCommentList(this,
					getcomlist_info.toString(), mCommentListCallBack);
		}

	}

	/**
	 * 添加话题评论（图片详情进入时添加图片评论）
	 * Param：{"CusCode":"","EncryptCusCode":"","newID":"","Touid":"","Content":""}
	 */
	private void addNewsComment(String content) {
		// The button stays disabled until mCommentCallBack re-enables it on success or failure,
		// which blocks a second submit while a post is pending.
		Tools.dialog(this);
		tv_comment_confirm.setEnabled(false);
		// The stored u_cusdes value is sent as EncryptCusCode, next to the plain CusCode.
		String encryptCuscode = getSharedPreferences("user", Context.MODE_PRIVATE).getString(
				"u_cusdes", "");
		JSONObject addnewscomment_info = new JSONObject();
		try {
			// Field names differ by mode: news uses newID, Touid and Content, while pictures use
			// pId, uId, toUserId and content. In both modes the text goes through
			// EmojiCodeUtil.encode first.
			if (!isFromPictureDetail) {
				addnewscomment_info.put("newID", newsId);
				if (toUserId != null && !toUserId.equals("")) {
					addnewscomment_info.put("Touid", toUserId);
				} else {
					addnewscomment_info.put("Touid", "");
				}

				addnewscomment_info.put("Content", EmojiCodeUtil.encode(content));
			} else {
				addnewscomment_info.put("pId", pId);
				addnewscomment_info
						.put("uId", getSharedPreferences("user", Context.MODE_PRIVATE)
								.getString("u_cuscode", ""));
				if (toUserId != null && !toUserId.equals("")) {
					addnewscomment_info.put("toUserId", toUserId);
				} else {
					addnewscomment_info.put("toUserId", "");
				}
				addnewscomment_info.put("content", EmojiCodeUtil.encode(content));
			}

			addnewscomment_info.put("CusCode",
					getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
			addnewscomment_info.put("EncryptCusCode", encryptCuscode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!isFromPictureDetail) {
			MoonZoneBusinessManager.NewsCom(this,
					addnewscomment_info.toString(), mCommentCallBack);
		} else {
			MoonZoneBusinessManager.PublishPhotoComment(this,
					addnewscomment_info.toString(), mCommentCallBack);
		}

	}

	FinalAjaxCallBack mCommentCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			tv_comment_confirm.setEnabled(true);
			Tools.ablishDialog();
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			Tools.ablishDialog();
			tv_comment_confirm.setEnabled(true);
			try {
				JSONObject descJson = new JSONObject(strMsg);
				// A Body.Code of "0" is handled as a failed post. The server's Message is shown if
				// it is non-empty, otherwise a generic toast, and the typed text is kept for
				// another try. Any other code goes down the success path.
				if (descJson.getJSONObject("Body").getString("Code")
						.equals("0")) {
					if (descJson.getJSONObject("Body").getString("Message") != null
							&& !descJson.getJSONObject("Body")
									.getString("Message").equals("")) {
						Toast.makeText(MoonZoneCommentActivity.this,
								descJson.getJSONObject("Body").getString(
										"Message"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MoonZoneCommentActivity.this,
								"亲，评论失败了呢，是不是内容太长啦？", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					if (!isFromPictureDetail) {
						// News mode reads Data as a boolean, while picture mode reads it as an int
						// where 1 means success. If Data is missing or has another type, a
						// JSONException skips clearing the input and reloading.
						boolean isSuccess = descJson.getJSONObject("Body")
								.getBoolean("Data");
						if (isSuccess) {
							Toast.makeText(MoonZoneCommentActivity.this, "评论成功",
									Toast.LENGTH_SHORT).show();
						}
						initEmotionKeyBoard();
					} else {
						int gardens_id = descJson.getJSONObject("Body").getInt(
								"Data");
						if (gardens_id == 1) {
							Toast.makeText(MoonZoneCommentActivity.this,
									"评论成功", Toast.LENGTH_SHORT).show();
						}
						initEmotionKeyBoard();
					}
					// Reloads from page 1 so the new comment and the updated counts appear.
					loadData();
					tv_comment_confirm.setEnabled(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Clears the text, hint and reply target after a post, so the next one is a plain comment.
	 */
	private void initEmotionKeyBoard() {
		et_comment_content.setText("");
		toUserId = "";
		et_comment_content.setHint("");
	}

	@Override
	public void onBackPressed() {
		// The detector consumes the back press when it has a panel to close; otherwise the default
		// back handling runs.
		if (!mDetector.interceptBackPress()) {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// Returns result code 1 with commentCount, which is 0 if no list response has been parsed.
		Intent data = new Intent();
		data.putExtra("commentCount", commentCount);
		setResult(1, data);
		super.finish();
	}

	/**
	 * Only warns with a long toast about more than 120 characters; checkInputLength is what
	 * actually blocks posting.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp = "";
		private final int charMaxNum = 120;

		@Override
		public void afterTextChanged(Editable editable) {
			try {
				if (temp.length() > 120) {
					Toast.makeText(
							MoonZoneCommentActivity.this.getApplicationContext(),
							"亲，评论超过120字啦，精简一下吧！", Toast.LENGTH_LONG)
							.show();
				}

			} catch (Exception e) {
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Keeps the sequence passed to beforeTextChanged so that afterTextChanged can check
			// its length.
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
}
