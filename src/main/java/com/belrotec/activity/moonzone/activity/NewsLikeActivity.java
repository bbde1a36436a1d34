/*
 * Shows a paged list of people for one of three sources picked by intent extras: users who liked a
 * news item, users who liked a photo, or participants of an activity. Start-up reads the extras,
 * binds the one matching backing list to the adapter, then loadData resets to page 1 and
 * getNewsLikeCount sends a JSON request to the matching MoonZoneBusinessManager call. mCallBack
 * records the page count and fills the list, and pull-up paging advances pageIndex, which a failed
 * request rolls back. Follow toggles store the clicked row in fields that mGetFollowResultCallBack
 * reads to flip that row's flag, and onActivityResult copies back a follow state from another
 * user's page.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.belrotec.activity.moonzone.entity.NewsLikeCountsItem;
import com.belrotec.activity.moonzone.entity.PhotoLikeCountsItem;
import com.belrotec.activity.moonzone.entity.PlayerListItem;
import com.belrotec.adapter.NewsLikeCountAdapter;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯点赞人员界面
 */
@SuppressWarnings("rawtypes")
public class NewsLikeActivity extends BaseBlankActivity {

    private TextView tv_title;
    private PullToRefreshListView mListView;
    private NewsLikeCountAdapter mAdapter;
    /**
     * Only the list that matches the source flags is bound to the adapter and filled by the
     * callbacks; the other two stay empty.
     */
    private List<NewsLikeCountsItem> mNewsLikeCountsList = new ArrayList<NewsLikeCountsItem>();
    private List<PhotoLikeCountsItem> mPhotoLikeCountsList = new ArrayList<PhotoLikeCountsItem>();
    private List<PlayerListItem> mJoinPlayerList = new ArrayList<PlayerListItem>();
    /**
     * One-based page to request next; pageCount holds Body.PageCount from the last parsed reply
     * and is 0 until then.
     */
    private int pageIndex = 1;
    private int pageCount = 0;
    private long newsId;
    private String nid;
    private long pId;
    private boolean isFromNewsDetail;
    private boolean isFromPictureDetail;
    /**
     * Set by getFollowResult and read when the follow reply arrives, so a second follow request
     * sent before the first returns overwrites the row being tracked.
     */
    private int refreshItemPos;
    private int tempFollowState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_like);
        // initValue must run first because initView picks the title and adapter from the extras,
        // and loadData needs the adapter already attached.
        initValue();
        initView();
        loadData();
    }

    private void initValue() {
        nid = this.getIntent().getStringExtra("nid");
        // Both ids default to -1 when the extra is missing.
        newsId = this.getIntent().getLongExtra("newsId", -1);
        pId = this.getIntent().getLongExtra("pId", -1);
        isFromNewsDetail = this.getIntent().getBooleanExtra("isFromNewsDetail", false);
        isFromPictureDetail = this.getIntent().getBooleanExtra("isFromPictureDetail", false);
    }

    private void initView() {
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        //判断是活动详情的参加人员，还是资讯详情的点赞人员
        if(null != nid && !nid.equals("")){
            tv_title.setText("已参加人员");
        }else{
            tv_title.setText("已赞人员");
        }
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Only pulling at the end of the list is enabled, so paging goes through onPullUpToRefresh
        // and loadMoreData.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        // The flags are checked in this order, so news wins if both are set; the int passed (1, 0,
        // 2) tells the adapter which row type it is given.
        if(isFromNewsDetail){
            mAdapter = new NewsLikeCountAdapter<>(this, mNewsLikeCountsList ,1);
        }else if(isFromPictureDetail){
            mAdapter= new NewsLikeCountAdapter<>(this, mPhotoLikeCountsList ,0);
        }else{
            mAdapter = new NewsLikeCountAdapter<>(this, mJoinPlayerList ,2);
        }
        mListView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Page 1 makes the success callback clear rows before adding, so a reload replaces the
        // list.
        pageIndex = 1;
        getNewsLikeCount();
    }

    private void loadMoreData() {
        pageIndex++;
        // Example: with pageCount 3 and page 3 shown, a pull makes pageIndex 4, so after 1000 ms
        // the spinner stops and a no-more-content toast shows; the request below is still sent.
        if(pageIndex > pageCount){
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                    Toast.makeText(NewsLikeActivity.this, "亲，没有更多内容啦.", Toast.LENGTH_SHORT).show();
                }
            }, 1000);
        }
        getNewsLikeCount();
    }

    FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            Tools.ablishDialog();
            super.onFailure(t, errorNo, strMsg);
            // Rolling back lets the next pull ask for the same page again; page 1 is never
            // decremented.
            if (pageIndex > 1) {
                pageIndex--;
            }
            mListView.onRefreshComplete();
        }

        public void onSuccess(String result) {
            Tools.ablishDialog();
            super.onSuccess(result);
            if(BasePackageParser.getBasicResultWithoutToast(NewsLikeActivity.this,result)){
                //从JSON中获取总页数
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If this parse fails, pageCount keeps its previous value.
                    pageCount = jsonObject.getJSONObject("Body").getInt("PageCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(isFromNewsDetail){
                    List<NewsLikeCountsItem> newsLikeCountsList = MoonZoneDataParser.GetNewsLikeCountsList(result);
                    // A null or empty page leaves the rows unchanged and skips the adapter
                    // refresh.
                    if (null != newsLikeCountsList && newsLikeCountsList.size() > 0) {
                        if (pageIndex == 1){
                            mNewsLikeCountsList.clear();
                        }
                        mNewsLikeCountsList.addAll(newsLikeCountsList);
                        mAdapter.notifyDataSetChanged();
                    }
                }else if(isFromPictureDetail){
                    List<PhotoLikeCountsItem> photoLikeCountsList = MoonZoneDataParser.GetPhotoLikeCountsList(result);
                    if (null != photoLikeCountsList && photoLikeCountsList.size() > 0) {
                        if (pageIndex == 1){
                            mNewsLikeCountsList.clear();
                        }
                        mPhotoLikeCountsList.addAll(photoLikeCountsList);
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    List<PlayerListItem> playerLikeCountsList = MoonZoneDataParser.GetPlayerList(result);
                    if (null != playerLikeCountsList && playerLikeCountsList.size() > 0) {
                        if (pageIndex == 1){
                            mNewsLikeCountsList.clear();
                        }
                        mJoinPlayerList.addAll(playerLikeCountsList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Runs whether or not the reply passed the basic check, so the pull spinner always
            // stops.
            mListView.onRefreshComplete();
        }
    };

    public void getNewsLikeCount(){
        // 网络获取数据
        Tools.dialog(this);
        JSONObject jsonObject = new JSONObject();
        // Both values come from the "user" preferences and are empty strings when nothing is
        // stored.
        String u_cuscode = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        String u_cusdes = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", "");
        try {
            // These are three separate checks, so more than one block can add keys; each requests
            // 10 rows per page.
            if(isFromNewsDetail){
                jsonObject.put("newId",newsId);
                jsonObject.put("CusCode",u_cuscode);
                jsonObject.put("pageIndex",pageIndex);
                jsonObject.put("pageSize",10);
            }
            if(isFromPictureDetail){
                jsonObject.put("pId",pId);
                jsonObject.put("pageIndex",pageIndex);
                jsonObject.put("pageSize",10);
                jsonObject.put("uId",u_cuscode);
            }
            if(null != nid && !nid.equals("")){
                jsonObject.put("nid",nid);
                jsonObject.put("pageIndex",pageIndex);
                jsonObject.put("pageSize",10);
                jsonObject.put("CusCode",u_cuscode);
                jsonObject.put("EncryptCusCode",u_cusdes);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is chosen with the same precedence as the adapter, so the reply matches the
        // list being shown.
        if(isFromNewsDetail){
            MoonZoneBusinessManager.GetNewsLikeCountsList(NewsLikeActivity.this, jsonObject.toString(), mCallBack);
        }else if(isFromPictureDetail){
            MoonZoneBusinessManager.GetPhotoLikeList(NewsLikeActivity.this, jsonObject.toString(), mCallBack);
        }else{
            MoonZoneBusinessManager.GetPlayerList(NewsLikeActivity.this, jsonObject.toString(), mCallBack);
        }
    }

    /**
     * tempState is the row's current follow state: 1 sends type "0" to unfollow, any other value
     * sends type "1" to follow; pos is the row index the reply will update.
     */
    public void getFollowResult(String toUserId,int tempState,int pos){
        String u_cuscode = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        // An empty customer code is taken as not logged in, and no request is sent.
        if (u_cuscode.equals("")) {
            Toast.makeText(this, "亲，请先登录哦", Toast.LENGTH_LONG).show();
            return;
        }

        if (u_cuscode.equals(toUserId)) {
            Toast.makeText(this, "亲，不能关注自己哦", Toast.LENGTH_LONG).show();
            return;
        }
        // Kept in fields because the reply handler has no other way to know which row to update.
        this.refreshItemPos = pos;//点击的item在listview中的position
        this.tempFollowState = tempState;//记录下当前的关注状态
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusCode",getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            jsonObject.put("EncryptCusCode",getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", ""));
            jsonObject.put("fromUserId", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            jsonObject.put("toUserId", toUserId);
            if(tempState == 1){//取消关注
                jsonObject.put("type", "0");
            }else{//关注
                jsonObject.put("type", "1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.HandleFocus(NewsLikeActivity.this, jsonObject.toString(), mGetFollowResultCallBack);
    }

    FinalAjaxCallBack mGetFollowResultCallBack = new FinalAjaxCallBack() {
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        public void onSuccess(String result) {
            super.onSuccess(result);
            if(BasePackageParser.getBasicResultWithoutToast(NewsLikeActivity.this,result)){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Body.Data must be true for the row to change; a false result leaves it as it
                    // was.
                    boolean success = jsonObject.getJSONObject("Body").getBoolean("Data");
                    if(success){
                        if(isFromPictureDetail){
                            // Any value other than 1 becomes 1, and 1 becomes 0.
                            if (mPhotoLikeCountsList.get(refreshItemPos).IsFans == 1) {
                                mPhotoLikeCountsList.get(refreshItemPos).IsFans = 0;
                            } else {
                                mPhotoLikeCountsList.get(refreshItemPos).IsFans = 1;
                            }
                        }else if(isFromNewsDetail){
                            if (mNewsLikeCountsList.get(refreshItemPos).IsAttenTion == 1) {
                                mNewsLikeCountsList.get(refreshItemPos).IsAttenTion = 0;
                            } else {
                                mNewsLikeCountsList.get(refreshItemPos).IsAttenTion = 1;
                            }
                        }else{
                            if (mJoinPlayerList.get(refreshItemPos).Isfan == 1) {
                                mJoinPlayerList.get(refreshItemPos).Isfan = 0;
                            } else {
                                mJoinPlayerList.get(refreshItemPos).Isfan = 1;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Passes the row index as handlerPos under request code 55 so the returned result can be
     * mapped back to the same row.
     */
    public void LauncherOtherUserMzone(int pos, String Cuscode){
        Intent intent = new Intent(this, OtherUserMZoneActivity.class);
        intent.putExtra("handlerPos",pos);
        intent.putExtra("Cuscode",Cuscode);
        startActivityForResult(intent, 55);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only resultCode 10 with data is handled, whatever the request code; missing extras
        // default to IsFans 0 and row 0.
        if(data!= null && resultCode == 10){
            // 同步其他用户空间页返回的关注状态
            int IsFans = data.getIntExtra("IsFans",0);
            int handlerPos = data.getIntExtra("handlerPos",0);
            if(isFromPictureDetail){
                mPhotoLikeCountsList.get(handlerPos).IsFans = IsFans;
            }else if(isFromNewsDetail){
                mNewsLikeCountsList.get(handlerPos).IsAttenTion = IsFans;
            }else{
                mJoinPlayerList.get(handlerPos).Isfan = IsFans;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

}
