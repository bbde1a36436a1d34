/*
 * Shows another user's profile header and a paged list of their posts, both fetched as JSON
 * through MoonZoneBusinessManager. onCreate reads the target user id from the intent, wires the
 * views, then sends the profile request and the first page request, whose callbacks fill the
 * header and mList. The follow and like actions send the opposite of the current state; on success
 * they flip the local flag and move a counter by one instead of reloading. Results from the detail
 * and comment screens are written back to the row recorded in posFlag or refreshItemPos, and
 * finish reports the follow state to the caller.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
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
import com.belrotec.activity.moonzone.entity.OtherUserMZoneItem;
import com.belrotec.activity.moonzone.entity.PhotoListItem;
import com.belrotec.activity.moonzone.scrollablelayout.ScrollableLayout;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.activity.moonzone.view.SpanStringUtils;
import com.belrotec.adapter.MoonZoneDataAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人的月兔圈界面
 */
public class OtherUserMZoneActivity extends FragmentActivity implements View.OnClickListener {
    private ScrollableLayout sl_root;
    private PullToRefreshListView mListView;
    /**
     * Backs the adapter, so callbacks change this list in place and call notifyDataSetChanged;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<PhotoListItem> mList = new ArrayList<PhotoListItem>();
    private MoonZoneDataAdapter moonZoneDataAdapter;


    /**
     * Read from the intent (-1 when absent) and only echoed back in finish, so the calling screen
     * can find its own row.
     */
    private int handlerPos;    //本界面的处理位置
    /**
     * Target user's id, taken from the "Cuscode" extra and sent in the profile, post list and
     * follow requests.
     */
    private String Touid = "";
    private OtherUserMZoneItem otherUserMZoneItem;
    private CircularImage other_user_header;
    private TextView tvLevel, tv_name, tv_sign, tv_fans_count, tv_follow_count;

    private LinearLayout null_data_layout;
    private TextView null_data_text, go_refresh;
    private TextView btn_follow, btn_chat;
    private RelativeLayout rl_other_user_picture, rl_other_user_activity, rl_other_user_show;
    private TextView tvTitle;
    /**
     * posFlag is the mList index of the last tapped row, and refreshItemPos the row passed to
     * GoToComment; onActivityResult uses them to pick which row to update.
     */
    private int posFlag = 0, refreshItemPos;
    /**
     * 1-based page to request next; PageCount is the total from the last successful page response
     * and stays 0 until one arrives.
     */
    private int pageIndex = 1;
    private int PageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_mzone);
        // initValue must run first because the requests read Touid, and initView before loadData
        // because the callbacks write to the views it looks up.
        initValue();
        initView();
        loadData();
    }

    private void initValue() {
        Touid = getIntent().getStringExtra("Cuscode");
        handlerPos = getIntent().getIntExtra("handlerPos", -1);

    }

    private void initView() {

        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("M-zone");
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        //---------空数据-------
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        null_data_text = (TextView) findViewById(R.id.null_data_text);
        go_refresh = (TextView) findViewById(R.id.go_refresh);
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting at page 1 makes the success callback clear mList before adding, so a
                // retry replaces the list instead of appending to it.
                pageIndex = 1;
                getDreamTalk();
            }
        });
        //---------空数据-------
        tv_fans_count = (TextView) findViewById(R.id.tv_fans_count);
        tv_follow_count = (TextView) findViewById(R.id.tv_follow_count);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        btn_follow = (TextView) findViewById(R.id.btn_follow);
        btn_chat = (TextView) findViewById(R.id.btn_chat);
        other_user_header = (CircularImage) findViewById(R.id.other_user_header);
        rl_other_user_picture = (RelativeLayout) findViewById(R.id.rl_other_user_picture);
        rl_other_user_activity = (RelativeLayout) findViewById(R.id.rl_other_user_activity);
        rl_other_user_show = (RelativeLayout) findViewById(R.id.rl_other_user_show);
        btn_follow.setOnClickListener(this);
        btn_chat.setOnClickListener(this);
        rl_other_user_picture.setOnClickListener(this);
        rl_other_user_activity.setOnClickListener(this);
        rl_other_user_show.setOnClickListener(this);
        sl_root = (ScrollableLayout) findViewById(R.id.sl_root);
        mListView = (PullToRefreshListView) findViewById(R.id.vp_scroll);
        // Only pull-up loading is enabled; the pull-down handler below is empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getLoadingLayoutProxy().setPullLabel("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a\u2026");
        mListView.getLoadingLayoutProxy().setRefreshingLabel("\u6b63\u5728\u8f7d\u5165\u2026");
        mListView.getLoadingLayoutProxy().setReleaseLabel("\u653e\u5f00\u52a0\u8f7d\u66f4\u591a\u2026");
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadMoreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
                // Item positions include the header row the pull-to-refresh list puts before the
                // data, so position 1 maps to mList index 0.
                posFlag = pos - 1;
                Intent mIntent = new Intent();
                mIntent.setClass(OtherUserMZoneActivity.this, PictureShowDetailActivity.class);
                mIntent.putExtra("pId", mList.get(posFlag).Id);
                // Request code 11 is shared with GoToComment; onActivityResult tells the two apart
                // by resultCode only.
                startActivityForResult(mIntent, 11);
            }
        });
        moonZoneDataAdapter = new MoonZoneDataAdapter<PhotoListItem>(this, mList, 3);
        mListView.setAdapter(moonZoneDataAdapter);
        // Hands the inner ListView, not the pull-to-refresh wrapper, to the ScrollableLayout
        // helper as its current scrollable container.
        sl_root.getHelper().setCurrentScrollableContainer(mListView.getRefreshableView());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow:
                getFollowResult();
                break;
            // The chat button and the three tiles all open MoonZoneDownloadActivity.
            case R.id.btn_chat:
            case R.id.rl_other_user_picture:
			case R.id.rl_other_user_activity:
			case R.id.rl_other_user_show:
                MoonZoneDownloadActivity.launch(this);
                break;
        }
    }


    //-----------------------http deal--------------------------

    private void loadData() {
        getPersonInfo();
        getDreamTalk();
    }

    /**
     * The page is incremented before checking it. Example: PageCount 3 and pageIndex 3 gives 4 >
     * 3, so no request is sent and the spinner ends after one second. pageIndex stays past
     * PageCount, so later pulls also stop here. Before the first response PageCount is 0, so any
     * pull-up ends the same way.
     */
    private void loadMoreData() {
        pageIndex += 1;
        if (pageIndex > PageCount) {
            mListView.postDelayed(new Runnable() {
                public void run() {
                    mListView.onRefreshComplete();
                    Toast.makeText(OtherUserMZoneActivity.this, "\u4eb2\uff0c\u6ca1\u6709\u66f4\u591a\u68a6\u8bdd\u5566.", Toast.LENGTH_SHORT).show();
                }
            }, 1000);
        } else {
            getDreamTalk();
        }
    }

    private void getPersonInfo() {
        JSONObject postdata = new JSONObject();
        try {
            // Cuscode is the logged-in user's code, or "" when nobody is logged in; the profile
            // request is sent either way.
            postdata.put("Cuscode", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            postdata.put("Touid", Touid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.HeMoonDu(this, postdata.toString(), mHeMoonDuCallBack);
    }

    private void getDreamTalk() {
        // Paired with Tools.ablishDialog, which both callbacks call.
        Tools.dialog(this);
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("uId", Touid);
            postdata.put("pageIndex", pageIndex);
            // Page size is fixed at 10, the unit that pageIndex and PageCount count in.
            postdata.put("pageSize", 10);
            postdata.put("currentUserId", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.GetPhotoListByUser(this, postdata.toString(), mGetDreamTalkCallBack);
    }

    private void getFollowResult() {
        // An empty stored u_cuscode is treated as logged out: the login screen opens and no
        // request is sent.
        if (getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "").equals("")) {
            Intent intent = new Intent();
            intent.setClass(OtherUserMZoneActivity.this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        // The request type depends on IsFans, so nothing is sent until the profile callback has
        // set otherUserMZoneItem.
        if (otherUserMZoneItem == null)
            return;
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("CusCode", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            postdata.put("EncryptCusCode", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", ""));
            postdata.put("fromUserId", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            postdata.put("toUserId", Touid);
            if (otherUserMZoneItem != null) {
                // Requests the opposite of the current state: "0" when IsFans is 1 (already
                // following), "1" otherwise.
                if (otherUserMZoneItem.IsFans == 1) {
                    postdata.put("type", "0");

                } else {
                    postdata.put("type", "1");
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MoonZoneBusinessManager.HandleFocus(this, postdata.toString(),
                mGetFollowResultCallBack);
    }


    /**
     * Fan count copied from the profile, then moved by one on each successful follow toggle so the
     * counter updates without a reload.
     */
    private int tempFansCount;

    //--------------------------CALLBACK--------------------------
    //获得个人关注相关--call back
    FinalAjaxCallBack mHeMoonDuCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // If the basic result check fails, nothing in the header changes and
            // otherUserMZoneItem keeps its previous value.
            if (BasePackageParser.getBasicResult(OtherUserMZoneActivity.this, t)) {

                // From here on, getFollowResult and finish can use the profile.
                otherUserMZoneItem = MoonZoneDataParser.GetOtherUserMZoneItem(t);
                tempFansCount = otherUserMZoneItem.To_Count;
                tv_fans_count.setText(String.valueOf(otherUserMZoneItem.To_Count));
                tv_follow_count.setText(String.valueOf(otherUserMZoneItem.From_Count));
                tvLevel.setText(String.valueOf(otherUserMZoneItem.Level));
                tv_name.setText(otherUserMZoneItem.UserNick);
                // An absent, empty or literal "null" description falls through to the fixed
                // placeholder text.
                if (otherUserMZoneItem.Description != null && !otherUserMZoneItem.Description.equals("") && !otherUserMZoneItem.Description.equals("null")) {
                    tv_sign.setText(SpanStringUtils.getEmotionContent(1, OtherUserMZoneActivity.this, tv_sign, EmojiCodeUtil.decode(otherUserMZoneItem.Description)));
                } else {
                    tv_sign.setText("\u8fd9\u91cc\u7a7a\u7a7a\uff0c\u4e3b\u5b50\u6ca1\u53d1\u8bdd\u513f~");
                }
                // UserDefaultImageBg is passed for both of the image arguments after the URL.
                UILApplication.mFinalBitmap.display(other_user_header, otherUserMZoneItem.Image, UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);

                // IsFans 1 means the current user already follows this user; the button style set
                // here is the same pair of drawables and colours the follow callback switches
                // between.
                if (otherUserMZoneItem.IsFans == 1) {
                    //已经关注
                    btn_follow.setText("\u5df2\u5173\u6ce8");
                    btn_follow.setBackgroundResource(R.drawable.moon_zone_follow_select_bg);
                    btn_follow.setTextColor(getResources().getColor(R.color.c5));
                } else {
                    //没有关注
                    btn_follow.setText("\u5173\u6ce8");
                    btn_follow.setBackgroundResource(R.drawable.moon_zone_follow_bg);
                    btn_follow.setTextColor(getResources().getColor(R.color.c10));

                }

            }
        }

    };
    //梦话内容
    FinalAjaxCallBack mGetDreamTalkCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            // Undoes the increment from loadMoreData so the next pull asks for the same page
            // again, never going below 1. Example: page 3 fails, pageIndex returns to 2, and the
            // next pull requests 3.
            if (pageIndex > 1)
                pageIndex -= 1;
            mListView.onRefreshComplete();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResult(OtherUserMZoneActivity.this, t)) {

                JSONObject obj = null;
                try {
                    obj = new JSONObject(t);
                    // Read apart from the item parser; if Body or PageCount is missing, the
                    // exception is caught and PageCount keeps its previous value.
                    PageCount = obj.getJSONObject("Body").getInt("PageCount");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                List<PhotoListItem> result = MoonZoneDataParser.GetDreamTalk(t);
                if (result != null && result.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.null_data_layout).setVisibility(View.GONE);
                    // Page 1 replaces the list, later pages append to it.
                    if (pageIndex == 1)
                        mList.clear();
                    mList.addAll(result);
                    moonZoneDataAdapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.null_data_layout).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
            // Runs whether or not the basic result check passed, so the dialog and the pull
            // spinner always end.
            Tools.ablishDialog();
            mListView.onRefreshComplete();
        }

    };

    //个人关注相关--call back
    FinalAjaxCallBack mGetFollowResultCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResult(OtherUserMZoneActivity.this, t)) {
                try {
                    // Body.Data true means the server applied the toggle; false leaves the button
                    // and counter unchanged.
                    boolean b = new JSONObject(t).getJSONObject("Body")
                            .getBoolean("Data");
                    if (b) {
                        // Flips whatever IsFans holds when the response arrives. Example: 5 fans
                        // while following, unfollow succeeds, IsFans becomes 0 and the counter
                        // shows 4.
                        if (otherUserMZoneItem.IsFans == 1) {//取消关注处理
                            otherUserMZoneItem.IsFans = 0;
                            btn_follow.setText("\u5173\u6ce8");
                            btn_follow.setBackgroundResource(R.drawable.moon_zone_follow_bg);
                            btn_follow.setTextColor(getResources().getColor(R.color.c10));
                            tv_fans_count.setText(String.valueOf(--tempFansCount));

                        } else {//执行关注处理
                            otherUserMZoneItem.IsFans = 1;
                            btn_follow.setText("\u5df2\u5173\u6ce8");
                            btn_follow.setBackgroundResource(R.drawable.moon_zone_follow_select_bg);
                            btn_follow.setTextColor(getResources().getColor(R.color.c5));
                            tv_fans_count.setText(String.valueOf(++tempFansCount));
                        }

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }

    };

    @Override
    public void finish() {
        Intent mIntent = new Intent();
        if (otherUserMZoneItem != null)
            mIntent.putExtra("IsFans", otherUserMZoneItem.IsFans);
        mIntent.putExtra("handlerPos", handlerPos);
        mIntent.putExtra("Touid", Touid);
        setResult(10, mIntent);
        super.finish();
    }

    /**
     * The like count and row index are captured when the request is sent. Only one pending like is
     * tracked, so a second tap before the response overwrites them.
     */
    private int currentLikeCount = 0;
    private int tempPos;

    /**
     * pos is an index into mList. A logged-out user is sent to the login screen and no request is
     * made.
     */
    public void dianZan(int pos) {
        if (getSharedPreferences("user", Context.MODE_PRIVATE).getString(
                "u_cuscode", "").equals("")) {
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        tempPos = pos;
        currentLikeCount = mList.get(tempPos).PhotoCount.LikeCount;

        String cuscode = getSharedPreferences("user", MODE_PRIVATE)
                .getString("u_cuscode", "");
        String cusdes = getSharedPreferences("user", MODE_PRIVATE)
                .getString("u_cusdes", "");
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("pId", mList.get(pos).Id);
            postdata.put("uId", cuscode);
            // type 0 removes an existing like and 1 adds one, so each call asks for the opposite
            // state.
            if (mList.get(pos).IsLike)
                postdata.put("type", 0);
            else
                postdata.put("type", 1);
            postdata.put("CusCode", cuscode);
            postdata.put("EncryptCusCode", cusdes);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MoonZoneBusinessManager.HandlePhotoLike(OtherUserMZoneActivity.this,
                postdata.toString(), mHandlePhotoLikeCallBack);
    }


    /**
     * Records the row so that a resultCode 1 result can update that row's comment count.
     */
    public void GoToComment(int pos, long pid) {
        refreshItemPos = pos;
        Intent intent = new Intent(this, MoonZoneCommentActivity.class);
        intent.putExtra("isFromPictureDetail", true);
        intent.putExtra("pId", pid);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both launches use request code 11. Results are told apart by resultCode: 1 updates the
        // comment count at refreshItemPos, 2 applies detail-screen state at posFlag, and any other
        // code or a null intent is ignored.
        if (data != null) {
            if (resultCode == 1) {
                // If commentCount is missing, the extra's default is the row's current count, so
                // the row stays unchanged.
                mList.get(refreshItemPos).PhotoCount.CommentCount = data.getIntExtra("commentCount",
                        mList.get(refreshItemPos).PhotoCount.CommentCount);
                moonZoneDataAdapter.notifyDataSetChanged();
            } else if (resultCode == 2) {
                refreshItemForDetailHanlder(data);
            }
        }
    }

    /**
     * Extras missing from data fall back to 0 or false and overwrite the row. The follow state
     * is only applied once the profile has loaded, because otherUserMZoneItem is written.
     */
    public void refreshItemForDetailHanlder(Intent data) {
        int likeCount = data.getIntExtra("likeCount", 0);
        int commentCount = data.getIntExtra("commentCount", 0);
        boolean isLike = data.getBooleanExtra("isLike", false);
        boolean isFan = data.getBooleanExtra("isFan", false);
        data.getStringExtra("toUserId");

        // Writes to the last tapped row, recorded by the item click listener.
        mList.get(posFlag).IsLike = isLike;
        mList.get(posFlag).PhotoCount.LikeCount = likeCount;
        mList.get(posFlag).PhotoCount.CommentCount = commentCount;

        if (otherUserMZoneItem != null && isFan) {
            otherUserMZoneItem.IsFans = 1;
            btn_follow.setText("\u5df2\u5173\u6ce8");
            btn_follow.setBackgroundResource(R.drawable.moon_zone_follow_select_bg);
            btn_follow.setTextColor(getResources().getColor(R.color.c5));

        } else if (otherUserMZoneItem != null) {
            otherUserMZoneItem.IsFans = 0;
            btn_follow.setText("\u5173\u6ce8");
            btn_follow.setBackgroundResource(R.drawable.moon_zone_follow_bg);
            btn_follow.setTextColor(getResources().getColor(R.color.c10));
        }
        moonZoneDataAdapter.notifyDataSetChanged();
    }

    FinalAjaxCallBack mHandlePhotoLikeCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResult(OtherUserMZoneActivity.this, t)) {
                try {
                    JSONObject jsonObj = new JSONObject(t);
                    // A Body.Message that is neither "null" nor empty is taken as a refusal: the
                    // toast is shown and the like state is left unchanged.
                    if (!jsonObj.getJSONObject("Body").getString("Message")
                            .equals("null")
                            && !jsonObj.getJSONObject("Body")
                            .getString("Message").equals("")) {
                        Toast.makeText(
                                OtherUserMZoneActivity.this,
                                "\u4eb2\uff0c\u8bf7\u5148\u767b\u5f55\u54e6",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // Toggles from the row's IsLike at response time, using the count captured
                        // in dianZan. Example: count 7 and not liked gives IsLike true and
                        // LikeCount 8.
                        if (mList.get(tempPos).IsLike){//取消赞
                            mList.get(tempPos).IsLike = false;
                            mList.get(tempPos).PhotoCount.LikeCount = --currentLikeCount;
                        }
                        else{//执行赞
                            mList.get(tempPos).IsLike = true;
                            mList.get(tempPos).PhotoCount.LikeCount = ++currentLikeCount;
                        }
                        moonZoneDataAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };
}
