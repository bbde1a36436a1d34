/*
 * Shows one news item with its likers and a paged comment list, loaded by the id in the launching
 * intent. onCreate reads the "user" preferences, builds the views and sends three separate
 * requests: detail, like summary and the first comment page. Each request is answered by its own
 * FinalAjaxCallBack field, which fills its part of the header view placed above the comments. The
 * comments sit in a PullToRefreshListView whose pull-up mode is turned on only when scrolling
 * stops at the last row. pageIndex and PageCount are shared by the load-more path, onResume and
 * the comment callback, while the bottom icons start liking, commenting and sharing through
 * onClick.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.belrotec.activity.moonzone.entity.MZNewsListItem;
import com.belrotec.activity.moonzone.entity.NewsComListItem;
import com.belrotec.activity.moonzone.entity.NewsLikeCountsItem;
import com.belrotec.activity.moonzone.view.MZoneTagTextView;
import com.belrotec.activity.moonzone.view.MoonZoneDetailImagesView;
import com.belrotec.adapter.CommentWithoutImageAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseBlankActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_activity_title;
    private TextView tv_news_detail_time;
    private WebView news_detail_content;
    private MoonZoneDetailImagesView newsLikeCount;
    private LinearLayout ll_news_tag;
    /**
     * Null until the detail request succeeds; onClick checks it before liking or sharing, and the
     * like callback sets IsLike on it.
     */
    MZNewsListItem newsDetail;
    /**
     * -1 when the intent carries no "newsId" extra; the value is still sent as it is in every
     * request.
     */
    private long newsId;
    private TextView tv_comment_count;
    private View mHeaderView;
    private ImageView imgLike, imgComment, imgShare;
    private PullToRefreshListView mListView;
    /**
     * Backing list shared with mAdapter; the comment callback clears it only when page 1 arrives
     * and appends otherwise.
     */
    private List<NewsComListItem> mNewsComList = new ArrayList<NewsComListItem>();
    WebSettings webSettings;
    SharedPreferences preferences;
    private CommentWithoutImageAdapter mAdapter;
    /**
     * One-based page of comments last requested; raised by loadMoreData, lowered again after a
     * failed request and reset to 1 by onResume.
     */
    private int pageIndex = 1;
    /**
     * Total pages reported in Body.PageCount; it stays 0 until a comment page arrives, so a
     * pull-up before then raises pageIndex to 2, which is above 0, and sends no request.
     */
    private int PageCount = 0;
    /**
     * Taken from a started activity's result in onActivityResult and handed to the adapter with
     * the next comment page response.
     */
    private int commentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moon_zone_news_detail);
        // Every request method reads the customer code from these preferences; an empty
        // "u_cuscode" is treated as logged out.
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        initValue();
        initView();
        loadData();
    }

    private void initValue() {
        newsId = getIntent().getLongExtra("newsId", -1);
    }

    private void initView() {
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("M-资讯");
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        imgLike = (ImageView) findViewById(R.id.imgLike);
        imgComment = (ImageView) findViewById(R.id.imgComment);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgLike.setOnClickListener(this);
        imgComment.setOnClickListener(this);
        imgShare.setOnClickListener(this);

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.moon_zone_news_detail_head_view, null);
        tv_activity_title = (TextView) mHeaderView.findViewById(R.id.tv_activity_title);
        tv_news_detail_time = (TextView) mHeaderView.findViewById(R.id.tv_news_detail_time);
        news_detail_content = (WebView) mHeaderView.findViewById(R.id.news_detail_content);
        webSettings = news_detail_content.getSettings();
        newsLikeCount = (MoonZoneDetailImagesView) mHeaderView.findViewById(R.id.like_count);
        // Avatar positions are used directly as indexes into newsLikeCountList, which the like
        // callback fills in the same order in which it passes the images.
        newsLikeCount.setOnHeaderClickListener(new MoonZoneDetailImagesView.OnHeaderClickListener() {
            @Override
            public void clickHeader(int position) {
                Intent intent = new Intent(NewsDetailActivity.this, OtherUserMZoneActivity.class);
                intent.putExtra("Cuscode", newsLikeCountList.get(position).UId);
                startActivityForResult(intent, 22);
            }
        });
        tv_comment_count = (TextView) mHeaderView.findViewById(R.id.tv_comment_count);
        ll_news_tag = (LinearLayout) mHeaderView.findViewById(R.id.ll_news_tag);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // The header is added as a non-selectable row, so the article scrolls together with the
        // comments instead of staying fixed.
        mListView.getRefreshableView().addHeaderView(mHeaderView, null, false);
        // Pull-up starts disabled; the scroll listener turns it on only at the end of the list.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //回复评论
                Intent intent = new Intent(NewsDetailActivity.this, MoonZoneCommentActivity.class);
                intent.putExtra("newId", newsId);
                // The code treats the first two list positions as header rows, so position 2 maps
                // to comment 0, and the reply is addressed to that comment's author.
                intent.putExtra("toUserId", mNewsComList.get(arg2 - 2).UId);
                intent.putExtra("toUserName", mNewsComList.get(arg2 - 2).UserNick);
                startActivityForResult(intent, 33);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // When scrolling stops with the last row visible, pull-from-end is enabled with
                // load-more labels, so a further pull reaches onPullUpToRefresh and loadMoreData.
                // While scrolling, any shown footer refresh is finished and pulling is disabled
                // again, so more comments can only be loaded from the bottom.
                if (arg1 == SCROLL_STATE_IDLE) {
                    if (mListView.getRefreshableView().getLastVisiblePosition() == mListView.getRefreshableView().getCount() - 1) {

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
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });
        mAdapter = new CommentWithoutImageAdapter(this, mNewsComList, 2);
        mListView.setAdapter(mAdapter);
    }

    /**
     * The three requests run independently; their callbacks can arrive in any order, and each one
     * updates only its own part of the header.
     */
    private void loadData() {
        getNewsDetail();
        getNewsLikeCount();
        getNewsComList();
    }

    private void loadMoreData() {
        // The page is advanced before the check. With PageCount 3 and pageIndex 3, the value
        // becomes 4, no request is sent, and after one second the footer closes with a "no more
        // comments" toast. pageIndex stays above PageCount, so every later pull ends the same way
        // until onResume resets it.
        pageIndex++;
        if (pageIndex > PageCount) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                    Toast.makeText(NewsDetailActivity.this, "亲，没有更多评论了哦.", Toast.LENGTH_SHORT).show();
                }
            }, 1000);
            return;
        }
        getNewsComList();
    }

    private void getNewsDetail() {
        JSONObject json = new JSONObject();
        // The customer code goes with the detail request, and the response's IsLike flag later
        // sets the like icon; the code is empty when logged out.
        String cusCode = preferences.getString("u_cuscode", "");
        String encryptCusCode = preferences.getString("u_cusdes", "");
        try {
            json.put("newid", newsId);
            json.put("CusCode", cusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.GetNewsByNewId(this, json.toString(), mNewsDetailCallBack);
    }

    FinalAjaxCallBack mNewsDetailCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        ;

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResult(NewsDetailActivity.this, t)) {
                newsDetail = MoonZoneDataParser.GetNewsByNewId(t);
                if (newsDetail != null) {
                    tv_activity_title.setText(newsDetail.Title);
                    tv_news_detail_time.setText(newsDetail.CreateTime);
                    // The server's CSS template is followed by rules that set images and body to
                    // 96% width with automatic image height, so wide content wraps inside the
                    // WebView; the article content is placed inside the body.
                    String dataString = "<head><style>" + newsDetail.CssTemplate + "img{width:96% !important;height:auto;}body{width:96% !important;word-wrap:break-word; font-family:Arial}</style></head><body>" + newsDetail.Content + "</body>";
                    news_detail_content.loadDataWithBaseURL(null, dataString, "text/html", "utf-8", null);
                    news_detail_content.setWebChromeClient(new WebChromeClient());
                    // Each label becomes an MZoneTagTextView added to the tag row; when Labels is
                    // null, the row is hidden.
                    if (newsDetail.Labels != null) {
                        ll_news_tag.setVisibility(View.VISIBLE);
                        for (int i = 0; i < newsDetail.Labels.size(); i++) {
                            MZoneTagTextView textView = new MZoneTagTextView(NewsDetailActivity.this);
                            textView.setText(newsDetail.Labels.get(i).TagName);
                            ll_news_tag.addView(textView);
                        }
                    } else {
                        ll_news_tag.setVisibility(View.GONE);
                    }
                    // The icon follows the server's IsLike flag, which onClick also uses to refuse
                    // a second like.
                    if (newsDetail.IsLike) {
                        imgLike.setImageResource(R.drawable.mzone_like_selected);
                    } else {
                        imgLike.setImageResource(R.drawable.mzone_like);
                    }
                }
            }
        }
    };

    public void getNewsLikeCount() {
        JSONObject json = new JSONObject();
        String cusCode = preferences.getString("u_cuscode", "");
        try {
            json.put("newId", newsId);
            // Only the first page of six likers is requested; the full total comes separately from
            // Body.RecordCount.
            json.put("pageIndex", 1);
            json.put("CusCode", cusCode);
            json.put("pageSize", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.GetNewsLikeCountsList(this, json.toString(), mNewsLikeCountCallBack);
    }

    List<NewsLikeCountsItem> newsLikeCountList = new ArrayList<>();
    FinalAjaxCallBack mNewsLikeCountCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo,
                              String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        ;

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResultWithoutToast(NewsDetailActivity.this, t)) {
                try {
                    JSONObject jsonBody = new JSONObject(t);
                    // A nonzero count shows a text such as "12人赞过" for RecordCount 12 and makes
                    // the whole view open the liker list through onClick's like_count case. With
                    // zero, the listener is removed, so tapping opens nothing.
                    if (jsonBody.getJSONObject("Body").getInt("RecordCount") != 0) {
                        newsLikeCount.setTitlteText(jsonBody.getJSONObject("Body").getInt("RecordCount") + "人赞过");
                        newsLikeCount.setOnClickListener(NewsDetailActivity.this);
                    } else {
                        newsLikeCount.setTitlteText("0人赞过");
                        newsLikeCount
                                .setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Replaces the list used by the avatar click listener. A null or empty result
                // hides the more-icon; otherwise each liker's Image URL becomes one avatar, in
                // list order.
                newsLikeCountList = MoonZoneDataParser.GetNewsLikeCountsList(t);
                if (newsLikeCountList != null && newsLikeCountList.size() > 0) {
                    newsLikeCount.iv_more_praise_icon.setVisibility(View.VISIBLE);
                    ArrayList<String> imageList = new ArrayList<String>();
                    for (NewsLikeCountsItem item : newsLikeCountList) {
                        imageList.add(item.Image);
                    }
                    newsLikeCount.setImgs(imageList);
                } else {
                    newsLikeCount.iv_more_praise_icon.setVisibility(View.GONE);
                }
            } else {
                // When the basic result check fails, the previous liker list is kept and only the
                // more-icon is hidden.
                newsLikeCount.iv_more_praise_icon.setVisibility(View.GONE);
            }
        }
    };

    public void getNewsComList() {
        JSONObject json = new JSONObject();
        try {
            json.put("newId", newsId);
            json.put("pageIndex", pageIndex);
            // Ten comments per page; pageIndex decides which page is asked for.
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.GetNewsComList(this,
                json.toString(), mNewsComListCallBack);
    }

    FinalAjaxCallBack mNewsComListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo,
                              String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A failed page request steps pageIndex back, so the next pull asks for the same page
            // again; page 1 is never lowered below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            // The footer spinner is closed on failure here and on success below, so a pull never
            // stays stuck in the refreshing state.
            mListView.onRefreshComplete();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResult(NewsDetailActivity.this, t)) {
                try {
                    JSONObject jsonBody = new JSONObject(t);
                    // PageCount from each response bounds loadMoreData, and RecordCount sets the
                    // header's comment total.
                    PageCount = jsonBody.getJSONObject("Body")
                            .getInt("PageCount");
                    tv_comment_count.setText(jsonBody.getJSONObject("Body").getInt("RecordCount") + "人评论");
                    // commentCount is whatever onActivityResult last stored, and 0 before any
                    // result.
                    mAdapter.setCommentCountForFirstItem(commentCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<NewsComListItem> modelList = MoonZoneDataParser.GetNewsComList(t);
                // An empty page leaves the current list untouched, so an empty first page does not
                // clear comments already shown.
                if (modelList != null && modelList.size() > 0) {
                    if (pageIndex == 1) {
                        mNewsComList.clear();
                    }
                    mNewsComList.addAll(modelList);
                    mAdapter.notifyDataSetChanged();
                }
            }
            mListView.onRefreshComplete();
        }

        ;
    };

    /**
     * 点赞
     */
    private void dianZan() {
        // Repeats the login check made in onClick, so a call without a customer code only shows a
        // toast.
        String cusCode = getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("u_cuscode", "");
        if (cusCode.equals("")) {
            Toast.makeText(this, "亲，请先登录哦", Toast.LENGTH_LONG).show();
            return;
        }

        String encryptCusCode = getSharedPreferences("user",
                Context.MODE_PRIVATE).getString("u_cusdes", "");
        JSONObject jsonNewsLike = new JSONObject();
        try {
            jsonNewsLike.put("newId", newsId);
            jsonNewsLike.put("CusCode", cusCode);
            // Unlike the detail request, the like request also carries "u_cusdes" as
            // EncryptCusCode.
            jsonNewsLike.put("EncryptCusCode", encryptCusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MoonZoneBusinessManager.NewsLike(this, jsonNewsLike.toString(),
                mNewsLikeCallBack);
    }

    FinalAjaxCallBack mNewsLikeCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        ;

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonBody = new JSONObject(t);
                // Body.Data true counts as success: the icon turns selected and newsDetail.IsLike
                // is set, so a second tap only shows "already liked". False leaves both unchanged,
                // and the like count and avatars are not reloaded either way.
                boolean islike = jsonBody.getJSONObject("Body").getBoolean("Data");
                if (islike) {
                    Toast.makeText(NewsDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    imgLike.setImageResource(R.drawable.mzone_like_selected);
                    newsDetail.IsLike = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 点赞
            case R.id.imgLike:
                // Liking needs the detail to be loaded, since IsLike comes from it.
                if (newsDetail == null) {
                    Toast.makeText(NewsDetailActivity.this, "亲，数据出现异常，重新进入界面试试看~。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newsDetail.IsLike) {
                    Toast.makeText(NewsDetailActivity.this, "亲，你已经赞过了哦。", Toast.LENGTH_SHORT).show();
                } else {
                    String cuscode = getSharedPreferences("user", MODE_PRIVATE)
                            .getString("u_cuscode", "");
                    // Logged-out users are sent to UserLoginActivity instead of liking.
                    if (cuscode.equals("")) {
                        Intent intent = new Intent();
                        intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        dianZan();
                    }
                }
                break;
            // 评论
            case R.id.imgComment:
                Intent intent = new Intent(NewsDetailActivity.this, MoonZoneCommentActivity.class);
                intent.putExtra("newId", newsId);
                // Uses the same request code 33 as replying from a list row, so both results reach
                // onActivityResult in the same way.
                startActivityForResult(intent, 33);
                break;
            // 分享
            case R.id.imgShare:
                // the news detail may not have loaded yet
                if (newsDetail == null) {
                    return;
                }
                // The share link carries the news Id; when the user is logged in, the text also
                // appends their customer code as recomcode.
                String urlShare = "http://mzone.shop.example/T_massage.html?id=" + newsDetail.Id;
                String title = "";
                if (LoginUtil.isLogin(NewsDetailActivity.this)) {
                    title = "我在示例商城上关注了梦族，现在分享给你们，大家跟我一起来！" + urlShare + "&recomcode=" + LoginUtil.getCusCode(NewsDetailActivity.this);
                } else {
                    title = "我在示例商城上关注了梦族，现在分享给你们，大家跟我一起来！" + urlShare;
                }
                // The local image name is the last path segment of ImgUrl, for example
                // ".../pic/a.jpg" gives "a.jpg". Tools.createImagePath turns that name into the
                // save path, and the image is then saved and shared with the title.
                String[] shareImageUrl = newsDetail.ImgUrl.split("/");
                String saveShareImageUrl = Tools.createImagePath(shareImageUrl[shareImageUrl.length - 1]);
                Tools.saveImagesAndShare(saveShareImageUrl, newsDetail.ImgUrl, title, this, "9");
                break;
            // Reached only after the like callback has set this view's listener for a nonzero
            // count.
            case R.id.like_count:
                Intent intent2 = new Intent(NewsDetailActivity.this, NewsLikeActivity.class);
                intent2.putExtra("newsId", newsId);
                intent2.putExtra("isFromNewsDetail", true);
                startActivity(intent2);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads comments from page 1, so the success callback clears and refills the
        // list, for example after returning from posting a comment; this also runs right after
        // onCreate.
        pageIndex = 1;
        getNewsComList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with code 1 and an intent updates commentCount; a missing "commentCount"
        // extra keeps the old value.
        if (null != data && resultCode == 1) {
            commentCount = data.getIntExtra("commentCount", commentCount);
        }
    }
}
