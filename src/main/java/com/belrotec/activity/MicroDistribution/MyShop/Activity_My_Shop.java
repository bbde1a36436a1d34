/*
 * Shows the signed-in customer's shop page as a pull-to-refresh list of decoration modules, with a
 * share button. onCreate reads the customer code, name and encrypted code from the "user"
 * preferences. initView then wires the views and starts a refresh. The header refresh calls
 * toRequest, which posts those values to DECORATEGetData. The callback parses the reply into
 * mDPZJData, keeps only the displayable modules of the first layout, drops hidden ones, and hands
 * the rest to MyShopLayoutAdapter or shows the empty layout.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.microdistribution.DPZJData;
import com.belrotec.android.entity.microdistribution.ModuleItem;
import com.belrotec.android.entity.microdistribution.MoudleShopData;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微分销 我的店铺
 **/
public class Activity_My_Shop extends BaseActivity implements View.OnClickListener {
    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;

    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Replaced on every successful reply, and set to null when parsing fails; the share click
     * reads it.
     */
    public DPZJData mDPZJData;
    public MyShopLayoutAdapter mMyShopLayoutAdapter;
    /**
     * Url of the first entry of the last kept "100" module, used as the shared image; it keeps its
     * previous value when a later reply has no such module.
     */
    public String mShopLogo = "";

    public String user_id, user_name;
    public String encryptCusCode;

    private ListViewForScrollView listView;
    public LinearLayout null_data_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        // Missing keys fall back to empty strings, so the request is still sent with blank
        // identifiers when no user is stored.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        user_name = sp.getString("username", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.shop_share);
        iv_more.setBackgroundResource(R.drawable.distrubution_administration_product_share);
        iv_more.setOnClickListener(this);
        // The share button stays hidden until a reply with modules arrives.
        iv_more.setVisibility(View.GONE);

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout)findViewById(R.id.null_data_layout);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        // Starts a refresh 300 ms after setup; by then the listener registered just below is in
        // place, so the first load goes through toRequest like a manual pull.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullRefreshScrollView.setRefreshing();
            }
        }, 300);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only a pull from the top reloads.
                if (refreshView.isHeaderShown()) {
                    toRequest();
                }
            }
        });
    }

    /**
     * Builds the request as {"Args": {...}} from the stored customer values, with BusinessCode
     * repeating the customer code; the reply arrives in mDECORATEGetDataCallBack.
     */
    private void toRequest() {
        com.alibaba.fastjson.JSONObject mjsJsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject mjsJsonObject2 = new com.alibaba.fastjson.JSONObject();
        mjsJsonObject2.put("CusCode", user_id);
        mjsJsonObject2.put("CusName", user_name);
        mjsJsonObject2.put("EncryptCusCode", encryptCusCode);
        mjsJsonObject2.put("Platform", 11);
        mjsJsonObject2.put("BusinessType", 3);
        mjsJsonObject2.put("BusinessCode", user_id);
        mjsJsonObject2.put("EnterType", 1);
        mjsJsonObject2.put("Preview", false);
        mjsJsonObject2.put("RefreshCache", true);
        mjsJsonObject.put("Args", mjsJsonObject2);
        MicroDistributionBusinessManager.DECORATEGetData(this, mjsJsonObject.toJSONString(), mDECORATEGetDataCallBack);
    }

    /**
     * Each path first ends the pull-to-refresh animation so the header does not stay in its
     * loading state.
     */
    FinalAjaxCallBack mDECORATEGetDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mPullRefreshScrollView.onRefreshComplete();
            onLoadFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            mPullRefreshScrollView.onRefreshComplete();
            mDPZJData = MicroDistributionParser.GetData(Activity_My_Shop.this, t);
            // Treats the reply as empty when any level down to the first layout's ModuleList is
            // missing; the server's Body.Message is then shown if present and not the text "null",
            // and the empty layout replaces the list.
            if (mDPZJData == null || mDPZJData.Page == null || mDPZJData.Page.LayoutList == null || mDPZJData.Page.LayoutList.size() <= 0 || mDPZJData.Page.LayoutList.get(0).ModuleList == null) {
                try {
                    // The raw reply is read again with org.json to reach the message; a missing
                    // Body or Message throws JSONException, which is caught so the empty layout is
                    // still shown.
                    JSONObject jo = new JSONObject(t);
                    JSONObject bodyObj = jo.getJSONObject("Body");
                    String Msg = bodyObj.getString("Message");
                    if (!TextUtils.isEmpty(Msg) && !Msg.equals("null")) {
                        Toast.makeText(Activity_My_Shop.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                iv_more.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
                return;
            }
            iv_more.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);
            MoudleShopData mMoudleShopData = new MoudleShopData();
            List<ModuleItem> List = new ArrayList<ModuleItem>();
            // Keeps a module only when its code is one of those listed and its own content is
            // present; for example, a "020" module whose ProductLayout.ItemList is empty is
            // dropped. Each test checks ModuleCode first, so a type-specific field is read only
            // for a matching code, and a module is added at most once because it has a single
            // code.
            for (int i = 0; i < mDPZJData.Page.LayoutList.get(0).ModuleList.size(); i++) {
                ModuleItem moduleItem = mDPZJData.Page.LayoutList.get(0).ModuleList.get(i);
                if ("100".equals(moduleItem.ModuleCode) && !TextUtils.isEmpty(moduleItem.ModuleDJData.get(0).ID) && !moduleItem.ModuleDJData.get(0).ID.equals("null")) {
                    List.add(moduleItem);
                    mShopLogo = moduleItem.ModuleDJData.get(0).Url;
                }
                if ("101".equals(moduleItem.ModuleCode) && !TextUtils.isEmpty(moduleItem.MoudleShopData.get(0).ID) && !moduleItem.MoudleShopData.get(0).ID.equals("null")) {
                    List.add(moduleItem);
                }
                if ("020".equals(moduleItem.ModuleCode) && moduleItem.ProductLayout.ItemList != null && moduleItem.ProductLayout.ItemList.size() > 0) {
                    List.add(moduleItem);
                }
                if ("021".equals(moduleItem.ModuleCode) && moduleItem.ProductLayout.ItemList != null && moduleItem.ProductLayout.ItemList.size() > 0) {
                    List.add(moduleItem);
                }
                if ("022".equals(moduleItem.ModuleCode) && moduleItem.ProductLayout.ItemList != null && moduleItem.ProductLayout.ItemList.size() > 0) {
                    List.add(moduleItem);
                }
                if ("030".equals(moduleItem.ModuleCode) && moduleItem.DaTuGuangGaoEntity.ItemList != null && moduleItem.DaTuGuangGaoEntity.ItemList.size() > 0) {
                    List.add(moduleItem);
                }
                if ("031".equals(moduleItem.ModuleCode) && moduleItem.LunBoEntity.ItemList != null && moduleItem.LunBoEntity.ItemList.size() > 0) {
                    List.add(moduleItem);
                }
                if ("040".equals(moduleItem.ModuleCode) && !TextUtils.isEmpty(moduleItem.DianJiaShuoEntity.ID) && !moduleItem.DianJiaShuoEntity.ID.equals("null")) {
                    List.add(moduleItem);
                }

            }

            // Replaces the layout's module list with the filtered copy, so the removals below and
            // the adapter see only kept modules.
            mDPZJData.Page.LayoutList.get(0).ModuleList = List;

            // Each index ends as the position of the last hidden module of its kind and is removed
            // once below; -1 means none was found.
            int index = -1;
            int index1 = -1;
            //移除IsShow为0的模块
            for (int i = 0; i < mDPZJData.Page.LayoutList.get(0).ModuleList.size(); i++) {
                // The first removal shifts later positions, so the second scan runs over the
                // already shortened list.
                if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).ModuleDJData != null) {
                    if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).IsShow == 0) {
                        index = i;
                    }
                }
            }
            if (index != -1) {
                mDPZJData.Page.LayoutList.get(0).ModuleList.remove(index);
            }

            for (int i = 0; i < mDPZJData.Page.LayoutList.get(0).ModuleList.size(); i++) {
                if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).MoudleShopData != null) {
                    if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).IsShow == 0) {
                        // The hidden shop module's first entry goes to the adapter as
                        // mMoudleShopData even though the module is removed from the list; with no
                        // such module the adapter gets an empty MoudleShopData.
                        MoudleShopData mMoudleShopData2 = mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).MoudleShopData.get(0);
                        mMoudleShopData = mMoudleShopData2;
                        index1 = i;
                    }
                }
            }

            if (index1 != -1) {
                mDPZJData.Page.LayoutList.get(0).ModuleList.remove(index1);
            }
            // Filtering can leave nothing to show, for example when every module lacked content,
            // so the empty layout replaces the list.
            if (mDPZJData.Page.LayoutList.get(0).ModuleList != null && mDPZJData.Page.LayoutList.get(0).ModuleList.size() != 0) {
                mMyShopLayoutAdapter = new MyShopLayoutAdapter(Activity_My_Shop.this, mDPZJData, mMoudleShopData, false);
                listView.setAdapter(mMyShopLayoutAdapter);
            } else {
                listView.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
            }
        }

        ;
    };

    /**
     * Called from the failure callback after the refresh has ended; shows a generic error toast.
     */
    public void onLoadFail() {
        mPullRefreshScrollView.onRefreshComplete();
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                // mDPZJData is null before any reply or after an unparseable one; the shared text
                // is "PageName：Url", and the image file is named after the page.
                if (mDPZJData != null && mDPZJData.Page != null) {
                    Tools.saveImagesAndShare(Tools.createImagePath(mDPZJData.Page.PageName + ".jpg"), mShopLogo,
                            mDPZJData.Page.PageName + "：" + mDPZJData.Page.Url, this, "7");
                } else {
                    Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
