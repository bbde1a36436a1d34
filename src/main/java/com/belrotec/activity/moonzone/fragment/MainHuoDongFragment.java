/*
 * Shows a paged, pull-to-refresh list of activities fetched through
 * MoonZoneBusinessManager.GetActiveList, and lets the user follow or unfollow each entry's author.
 * Pull-down and the empty-state retry set pageIndex back to 1, so the next reply replaces mList.
 * Pull-up requests the page that the previous success advanced to, and it sends nothing once
 * hasMoreData is false. mList is shared with MoonZoneDataAdapter, so every change to it is
 * followed by notifyDataSetChanged. Follow requests store the tapped position and the prior state
 * in fields that the reply callback reads, and two public methods push one author's new follow
 * state into every matching item.
 */
package com.belrotec.activity.moonzone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.belrotec.activity.moonzone.activity.HuoDongDetailActivity;
import com.belrotec.activity.moonzone.entity.ActiveListItem;
import com.belrotec.activity.moonzone.entity.ActiveListUserInfo;
import com.belrotec.adapter.MoonZoneDataAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainHuoDongFragment extends Fragment{

    private PullToRefreshListView listview;
    private LinearLayout null_data_layout;
    private TextView null_data_text,go_refresh;
    private MoonZoneDataAdapter mAdapter;
    /**
     * Set to false when a reply shows that no page lies beyond the current one, or when a page
     * comes back empty; pull-up then only closes the footer.
     */
    private boolean hasMoreData = true;
    /**
     * 1-based number of the next page to request. A successful non-final page advances it;
     * pull-down and retry set it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The same list instance the adapter displays, so it is changed in place and never replaced.
     */
    private List<ActiveListItem> mList = new ArrayList<>();
    /**
     * Set by getFollowResult and read by its reply callback: the mList index that was tapped and
     * the follow state before the request.
     */
    private int isFansPostion,tempIsFans;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView= inflater.inflate(R.layout.fragment_huodong,null);
        initView(mView);
        return mView;
    }

    private void initView(View v) {
        listview=(PullToRefreshListView)v.findViewById(R.id.listview);
        null_data_layout=(LinearLayout)v.findViewById(R.id.null_data_layout);
        null_data_text=(TextView)v.findViewById(R.id.null_data_text);
        go_refresh=(TextView)v.findViewById(R.id.go_refresh);
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting again from page 1 makes the reply clear mList instead of appending to
                // it, exactly as a pull-down does.
                pageIndex = 1;
                loadData();
            }
        });
        // BOTH turns on pull-down refresh and pull-up load-more. The (true, false) proxies get
        // refresh wording for the header, and the (false, true) proxies get load-more wording for
        // the footer.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        listview.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        listview.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no more pages, no request is sent; the footer closes after 1000 ms, and the
                // toast appears only if the fragment is still attached after that delay.
                if (!hasMoreData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                } else {
                    // pageIndex already points at the next page, because the last successful reply
                    // advanced it.
                    loadData();
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps the list position onto mList, for example position 1 to
                // mList.get(0). posFlag keeps that index.
                posFlag=position-1;
                Intent intent=new Intent();
                intent.setClass(getActivity(), HuoDongDetailActivity.class);
                intent.putExtra("nid", mList.get(posFlag).Id);
                // The request goes through the host activity, so the result arrives at the
                // activity's onActivityResult, not at this fragment's.
                getActivity().startActivityForResult(intent, 0x2c);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only while mList is empty, so a view that is rebuilt while items are still held
        // sends no request.
        if (mList.size() == 0) {
            loadData();
        }
    }

    private void loadData(){
        JSONObject mObj = new JSONObject();
        // CusCode comes from the "user" preferences and falls back to an empty string when it is
        // absent. The request is sent in either case.
        String u_cuscode = getActivity().getSharedPreferences("user",Context.MODE_PRIVATE).getString("u_cuscode", "");
        try {
            mObj.put("CusCode", u_cuscode);
            mObj.put("pageIndex", pageIndex);
            mObj.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled asynchronously by mGetActiveListCallBack, which reads pageIndex
        // again to decide between replacing and appending.
        MoonZoneBusinessManager.GetActiveList(getActivity(),mObj.toString(),mGetActiveListCallBack);
    }
    FinalAjaxCallBack mGetActiveListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The indicator closes on failure too. The empty layout appears only when nothing is
            // loaded, so a failed load-more keeps the current items.
            listview.onRefreshComplete();
            if (mList.size() == 0) {
                null_data_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The indicator closes before parsing, so it ends whatever the reply contains.
            listview.onRefreshComplete();
            if (BasePackageParser.getBasicResult(getActivity(), t)) {
                List<ActiveListItem> tempList = MoonZoneDataParser.GetActiveList(t);
                String message = com.welnetra.parser.MoonZoneDataParser.GetMessage(t);
                int recordCount = com.welnetra.parser.MoonZoneDataParser.GetRecordCount(t);
                // The getActivity check drops replies that arrive after the fragment has detached.
                // An empty page is handled by the inner empty branch below.
                if (getActivity() != null) {
                    if (tempList != null && tempList.size() != 0) {
                        listview.setVisibility(View.VISIBLE);
                        null_data_layout.setVisibility(View.GONE);
                        // Page 1 replaces the list; any later page is appended after the items
                        // already shown.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(tempList);
                        // The adapter is created lazily on the first non-empty page, bound to
                        // mList with 1 as its third argument.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter = new MoonZoneDataAdapter(getActivity(), mList, 1);
                            listview.setAdapter(mAdapter);
                        }
                        // Worked example with pageSize 10 and recordCount 25: page 1 gives 10 <
                        // 25, so pageIndex becomes 2; page 2 gives 20 < 25, so it becomes 3; page
                        // 3 gives 30 ≥ 25, so hasMoreData becomes false and pageIndex stays at 3.
                        if ((pageIndex) * pageSize < recordCount) {
                            pageIndex++;
                            hasMoreData = true;
                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        // An empty page ends paging on any page number.
                        hasMoreData = false;
                        if (pageIndex == 1) {
                            listview.setVisibility(View.GONE);
                            null_data_layout.setVisibility(View.VISIBLE);
                            // The server message is shown unless it is empty or the literal text
                            // "null", in which case the fixed fallback text is used.
                            if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                                null_data_text.setText(message);
                            } else {
                                null_data_text.setText("暂无相关数据");
                            }
                        } else {
                            // An empty later page keeps the loaded list and only shows a toast.
                            Toast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                // When getBasicResult returns false, the list is hidden only if nothing has been
                // loaded yet.
                if (mList.size() == 0) {
                    listview.setVisibility(View.GONE);
                    null_data_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Sends a follow or unfollow request for one author; the isFan argument is sent as toUserId.
     * temp is the current state: temp 1 sends type "0", and on success the author's IsFans becomes
     * 0. Any other temp sends "1" and sets IsFans to 1.
     */
    public void getFollowResult(String isFan,int temp,int pos){
        String  cuscode = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        // With no stored customer code, the user is sent to the login screen, and no request or
        // field change happens.
        if(cuscode.equals("")){
            Intent intent=new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        // The reply callback reads these two fields, so a second call made before the reply
        // arrives overwrites them.
        tempIsFans=temp;
        isFansPostion=pos;
        JSONObject mObj = new JSONObject();
        try {
            mObj.put("CusCode", getActivity().getSharedPreferences("user",Context.MODE_PRIVATE).getString("u_cuscode", ""));
            // EncryptCusCode comes from the separate u_cusdes preference, while fromUserId repeats
            // the customer code.
            mObj.put("EncryptCusCode", getActivity().getSharedPreferences("user",Context.MODE_PRIVATE).getString("u_cusdes", ""));
            mObj.put("fromUserId", getActivity().getSharedPreferences("user",Context.MODE_PRIVATE).getString("u_cuscode", ""));
            mObj.put("toUserId", isFan);

            if(temp==1){
                mObj.put("type", "0");
            }else{
                mObj.put("type", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.HandleFocus(getActivity(),mObj.toString(), mGetFollowResultCallBack);
    }
    FinalAjaxCallBack mGetFollowResultCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // Only a Body.Data value of true changes anything. A false value leaves items as they
            // are, and a missing or non-boolean value throws JSONException, which is caught and
            // printed.
            if(BasePackageParser.getBasicResult(getActivity(), t)){
                try {
                    JSONObject jsonObj = new JSONObject(t);
                    JSONObject jsonBody = jsonObj.getJSONObject("Body");
                    Boolean data = jsonBody.getBoolean("Data");
                    if(data){
                        // Every item whose author Id matches the tapped item's author is updated,
                        // because one author can own several entries.
                        if(tempIsFans==1){
                            mList.get(isFansPostion).UserInfo.IsFans=0;
                            for(ActiveListItem bean:mList){
                                if(bean.UserInfo.Id.equals(mList.get(isFansPostion).UserInfo.Id)){
                                    bean.UserInfo.IsFans=0;
                                }
                            }
                        }else{
                            mList.get(isFansPostion).UserInfo.IsFans=1;
                            for(ActiveListItem bean:mList){
                                if(bean.UserInfo.Id.equals(mList.get(isFansPostion).UserInfo.Id)){
                                    bean.UserInfo.IsFans=1;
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
    /**
     * Index into mList of the item last opened, set by the item click listener.
     */
    private int posFlag=0;
    /**
     * Applies a follow state from an Intent, read from the "Touid" and "IsFans" extras, to every
     * item by that author. Any IsFans value other than 1 is stored as 0, so 2 becomes 0.
     */
    public void refreshFollowStatus(Intent it){
        String touid=it.getStringExtra("Touid");
        int isfans=it.getIntExtra("IsFans",0);
        for(ActiveListItem bean:mList){
            if(bean.UserInfo.Id.equals(touid)){
                if(isfans==1){
                    bean.UserInfo.IsFans=1;
                }else{
                    bean.UserInfo.IsFans=0;
                }
            }
        }
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Like refreshFollowStatus but with the "toUserId" and "isFan" extras. It skips items without
     * UserInfo and copies isFan unchanged, so 2 stays 2.
     */
    public void refreshItemForDetailHanlder(Intent it){
        int isFan=it.getIntExtra("isFan",0);
        String toUserId=it.getStringExtra("toUserId");
        for(ActiveListItem item : mList){
            if(item.UserInfo!=null){
                if(item.UserInfo.Id.equals(toUserId)){
                    item.UserInfo.IsFans = isFan;
                }
            }
        }
        // mAdapter stays null until the first non-empty page arrives, so the items are updated
        // without a redraw before then.
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
