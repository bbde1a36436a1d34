/*
 * Shows a paged photo list with pull-to-refresh, where each row can be liked, followed or
 * commented on, and keeps the rows in mList in step with results from other screens. Paging works
 * through loadData and loadMoreData, which set pageIndex and call getPhotoList; that request also
 * sends the stored user code, and mGetPhotoListCallBack replaces or appends rows using pageIndex
 * and PageCount. Like and follow requests record their row in tempPos, and their callbacks toggle
 * that row only when the server confirms; a follow change is copied to every row by the same
 * author. The public refresh methods take an Intent returned by the detail or comment screens and
 * patch the row recorded in posFlag or refreshItemPos.
 */
package com.belrotec.activity.moonzone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.belrotec.activity.moonzone.activity.MoonZoneCommentActivity;
import com.belrotec.activity.moonzone.activity.PictureShowDetailActivity;
import com.belrotec.activity.moonzone.entity.PhotoListItem;
import com.belrotec.adapter.MoonZoneDataAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPictureShowFragment extends Fragment {
    private PullToRefreshListView mListView;

    private List<PhotoListItem> mList = new ArrayList<>();

    private MoonZoneDataAdapter mAdapter;

    /**
     * Set by GoToComment and read by refreshItemData, so the comment count returned by the comment
     * screen lands on the row that opened it.
     */
    private int refreshItemPos;//刷新位置

    /**
     * mList index of the row last opened in the detail screen; read by
     * refreshItemForDetailHanlder.
     */
    private int posFlag = 0;

    /**
     * Stays 0 until the first successful page, so a pull-up before then sends no request.
     */
    private int PageCount = 0;

    private LinearLayout null_data_layout;
    private TextView null_data_text;
    private TextView go_refresh;

    /**
     * Captured after initView; getFollowResult reads the stored user code through it.
     */
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moonzoon_picture_show, null);
        initView(view);
        activity = getActivity();
        return view;
    }

    private void initView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);

        null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
        null_data_text = (TextView) view.findViewById(R.id.null_data_text);
        go_refresh = (TextView) view.findViewById(R.id.go_refresh);
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                loadData();
            }
        });

        //设置模式
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        //设置标签
        //下拉刷新
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));//下拉刷新
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));//正在刷新
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));//放开刷新
        //上拉加载
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));//上拉加载更多
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));//正在加载
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));//放开加载更多
        //设置监听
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

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the list's header row, giving the mList index.
                posFlag = position - 1;
                Intent intent = new Intent(getActivity(), PictureShowDetailActivity.class);
                intent.putExtra("pId", mList.get(posFlag).Id);
                // Started from the host activity rather than the fragment, so the result for
                // request code 11 reaches the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 11);
            }
        });

        mAdapter = new MoonZoneDataAdapter<PhotoListItem>(getActivity(), mList, 0);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches only when the list is empty, so rows kept across a view rebuild are not
        // reloaded.
        if (mList.size() == 0) {
            loadData();
        }
    }

    private void loadData() {
        pageIndex = 1;
        // The dialog opened here is closed by Tools.ablishDialog in both outcomes of
        // mGetPhotoListCallBack; a pull-up load does not open it.
        Tools.dialog(getActivity());
        getPhotoList(mGetPhotoListCallBack);
    }

    private void loadMoreData() {
        pageIndex++;
        // Incremented before the check: with PageCount 2 and pageIndex 2, a pull-up makes 3 > 2,
        // and only the delayed toast runs.
        if (pageIndex > PageCount) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "亲，没有更多内容了哦.", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 1000);
        } else {
            getPhotoList(mGetPhotoListCallBack);
        }
    }

    /**
     * 1-based page last requested, shared with the callback, which uses it to choose between
     * replacing and appending.
     */
    int pageIndex = 1;

    FinalAjaxCallBack mGetPhotoListCallBack = new
            FinalAjaxCallBack() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // Steps back the page advanced by loadMoreData so the same page is asked for
                    // again; page 1 is never stepped back.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // Closed on failure too, so the dialog opened by loadData does not stay on
                    // screen.
                    Tools.ablishDialog();
                    mListView.onRefreshComplete();
                    if (mList.size() == 0) {
                        null_data_layout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    List<PhotoListItem> list;
                    if (BasePackageParser.getBasicResult(getActivity(), json)) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            // On a parse error PageCount keeps its previous value.
                            PageCount = obj.getJSONObject("Body").getInt("PageCount");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        list = MoonZoneDataParser.GetPhotoList(json);
                        if (list != null && list.size() > 0) {
                            null_data_layout.setVisibility(View.GONE);
                            // Page 1 replaces the rows; later pages are appended.
                            if (pageIndex == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows the empty-state panel even if earlier rows
                            // remain.
                            null_data_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mList.size() == 0) {
                            null_data_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    Tools.ablishDialog();
                    mListView.onRefreshComplete();
                }
            };

    private void getPhotoList(FinalAjaxCallBack callBack) {
        JSONObject obj = new JSONObject();
        // An empty string when no user code is stored; it is sent as is.
        String uId = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        try {
            obj.put("pageIndex", pageIndex);
            obj.put("pageSize", 10);
            obj.put("uId", uId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.GetPhotoList(getActivity(), obj.toString(), callBack);
    }

    public void GoToComment(int position, long pId) {
        // Remembered so refreshItemData can patch this row; the fragment's own
        // startActivityForResult routes the result back to this fragment.
        this.refreshItemPos = position;
        Intent intent = new Intent(getActivity(), MoonZoneCommentActivity.class);
        intent.putExtra("isFromPictureDetail", true);
        intent.putExtra("pId", pId);
        startActivityForResult(intent, 11);
    }

    /**
     * 评论返回刷新
     */
    public void refreshItemData(Intent data) {
        // The current count is the default, so a result without commentCount leaves the row
        // unchanged.
        mList.get(refreshItemPos).PhotoCount.CommentCount = data.getIntExtra("commentCount", mList.get(refreshItemPos).PhotoCount.CommentCount);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 执行图片详情页面的关注 or 点赞 返回刷新
     * @param data
     */
    public void refreshItemForDetailHanlder(Intent data) {
        int likeCount;
        int comentCount;
        boolean isLike;
        boolean isFan;
        String toUserId;

        // Missing extras fall back to 0 or false, so an Intent without them sets both counts to 0
        // and clears IsLike.
        likeCount = data.getIntExtra("likeCount", 0);

        comentCount = data.getIntExtra("commentCount", 0);

        isLike = data.getBooleanExtra("isLike", false);

        isFan = data.getBooleanExtra("isFan", false);

        toUserId = data.getStringExtra("toUserId") ;

        // The bound check covers a list reloaded with fewer rows while the detail screen was open.
        if(posFlag < mList.size()){
            mList.get(posFlag).PhotoCount.LikeCount = likeCount;
            mList.get(posFlag).PhotoCount.CommentCount = comentCount;
            mList.get(posFlag).IsLike = isLike;
        }

        // Follow state belongs to the author, so every row whose UserInfo.Id equals toUserId is
        // updated; if toUserId is absent, equals(null) is false and no row changes.
        for (PhotoListItem i : mList) {
            if(i.UserInfo.Id.equals(toUserId)){
                i.IsFans = isFan;
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关注or取消关注返回刷新
     */
    public void refreshFollowStatus(Intent data) {

        String userId = data.getStringExtra("Touid");

        // Only the value 1 means following; any other value, including the default 0 for a missing
        // extra, gives false.
        int isFans = data.getIntExtra("IsFans", 0);

        for (PhotoListItem i : mList) {
            if(i.UserInfo.Id.equals(userId)){
                i.IsFans = isFans == 1 ? true : false;
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Index of the row for the most recent like or follow request; both callbacks read it when
     * their reply arrives, so a later request moves the row an earlier pending reply will update.
     */
    private int tempPos;
    /**
     * Like count captured when the request is sent; the callback adds or removes one from this
     * value.
     */
    private int currentLikeCount = 0;

    /**
     * 点赞
     */
    public void dianZan(int pos) {
        this.tempPos = pos;

        // An empty user code means no one is logged in: the login screen opens and no request is
        // made.
        if (getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "").equals("")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            currentLikeCount = mList.get(tempPos).PhotoCount.LikeCount;
            String cusCode = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
            String cusDes = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", "");
            JSONObject obj = new JSONObject();
            try {
                obj.put("pId", mList.get(pos).Id);
                obj.put("uId", cusCode);

                // type 0 removes an existing like and type 1 adds one, chosen by the row's current
                // IsLike.
                if (mList.get(pos).IsLike) {
                    obj.put("type", 0);
                } else {
                    obj.put("type", 1);
                }

                obj.put("CusCode", cusCode);
                obj.put("EncryptCusCode", cusDes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MoonZoneBusinessManager.HandlePhotoLike(getActivity(), obj.toString(), mHandlePhotoLikeCallBack);
        }
    }

    FinalAjaxCallBack mHandlePhotoLikeCallBack = new
            FinalAjaxCallBack() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed request leaves the row unchanged.
                    super.onFailure(t, errorNo, strMsg);

                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);

                    if (BasePackageParser.getBasicResult(getActivity(), json)) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            // Success is an empty Message or the literal text "null"; a liked row
                            // with 5 likes then becomes not liked with 4.
                            if (obj.getJSONObject("Body").getString("Message").equals("null") || obj.getJSONObject("Body").getString("Message").equals("")) {
                                if (mList.get(tempPos).IsLike) {
                                    mList.get(tempPos).IsLike = false;
                                    mList.get(tempPos).PhotoCount.LikeCount = --currentLikeCount;
                                } else {
                                    mList.get(tempPos).IsLike = true;
                                    mList.get(tempPos).PhotoCount.LikeCount = ++currentLikeCount;
                                }
                            } else {
                                // Any other Message shows a login prompt, and the return skips the
                                // redraw.
                                Toast.makeText(getActivity(), "亲，请先登录哦", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Also runs when getBasicResult fails or parsing throws, redrawing the
                    // unchanged rows.
                    mAdapter.notifyDataSetChanged();
                }
            };

    public void getFollowResult(int pos) {
        this.tempPos = pos;
        String uid = activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        // Same login check as dianZan: without a user code only the login screen opens.
        if (uid.equals("")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("CusCode", getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
                obj.put("EncryptCusCode", getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", ""));
                obj.put("fromUserId", getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
                // The row's UserId is the target; the callback later matches other rows'
                // UserInfo.Id against it.
                obj.put("toUserId", mList.get(pos).UserId);
                // type is sent as a string: "0" to unfollow an author already followed, "1" to
                // follow.
                if (mList.get(pos).IsFans) {
                    obj.put("type", "0");
                } else {
                    obj.put("type", "1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MoonZoneBusinessManager.HandleFocus(getActivity(), obj.toString(), mGetFollowResultCallBack);
        }
    }

    FinalAjaxCallBack mGetFollowResultCallBack = new
            FinalAjaxCallBack() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    if (BasePackageParser.getBasicResult(getActivity(), json)) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            // Rows change only when Body.Data is true; otherwise nothing is
                            // updated or redrawn.
                            if (obj.getJSONObject("Body").getBoolean("Data")) {

                                // The tapped row is toggled, then the new value is copied to every
                                // row by the same author; following from row 2 also marks row 7
                                // when both share that author.
                                if (mList.get(tempPos).IsFans) {
                                    mList.get(tempPos).IsFans = false;

                                    for(PhotoListItem i: mList){
                                        if(i.UserInfo.Id.equals(mList.get(tempPos).UserId)){
                                            i.IsFans = false;
                                        }
                                    }
                                } else {
                                    mList.get(tempPos).IsFans = true;

                                    for(PhotoListItem i: mList){
                                        if(i.UserInfo.Id.equals(mList.get(tempPos).UserId)){
                                            i.IsFans = true;
                                        }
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
}
