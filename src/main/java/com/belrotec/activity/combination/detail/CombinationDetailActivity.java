/*
 * Shows a swipeable pager of detail pages, one fragment per item of a list handed over at launch,
 * and fetches further items from the server once the user settles on the last page. launch packs
 * the list, start position, next server page and sort key into the intent. onCreate reads these
 * back and registers two receivers, then builds the pager and jumps to the start position. A
 * connectivity receiver and onResume switch between the pager and a no-network layout with a
 * popup, and a second receiver moves the pager one page on a changeViewPagerFlag broadcast. The
 * fragment list inside MyAdapter is kept parallel to datas, and loadMoreData appends to both
 * together.
 */
package com.belrotec.activity.combination.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnetra.net.BaseAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.combination.CombinationBean;
import com.belrotec.activity.combination.CombinationPresenter;
import com.belrotec.ui.NoNetWorkPopupWindow;
import com.belrotec.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CombinationDetailActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Replaced in init by the list from the intent. MyAdapter's fragments are built from it index
     * for index, so datas.size() stands for the page count in onPageScrolled and NextOne.
     */
    private List<CombinationBean.BodyBean.DataBean> datas = new ArrayList<>();
    /**
     * Skips the delayed network check on the first onResume, right after onCreate has built the
     * pager.
     */
    private boolean isFirstIn = true;
    private CombinationPresenter presenter;
    /**
     * Next server page to request, taken from the intent (default 1) and increased only after a
     * load that returned items.
     */
    private int pageIndex;
    private String sort;
    private String cuscode;
    private String guid;
    /**
     * True between onResume and onPause; the connectivity receiver shows the popup only while it
     * is true.
     */
    private boolean isActivity = false;
    private int position;
    private ViewPager viewPager;
    private MyAdapter adapter;
    private ImageView back;
    /**
     * False while a loadMoreData request is pending, so repeated scroll callbacks on the last page
     * send one request. Both callbacks set it back to true.
     */
    private boolean canRefresh = true;
    private NoNetWorkPopupWindow popupWindow;
    private LinearLayout no_network_layout;
    /**
     * Layout root, used as the popup's anchor and to post work onto the UI queue.
     */
    private View view;
    private Receiver mReceiver;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Needs both the mobile and the wifi NetworkInfo; if getNetworkInfo returns null for
            // either type, the broadcast is ignored.
            if (mobNetInfo != null && wifiNetInfo != null) {
                if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                    if (popupWindow != null && view != null && isActivity) {
                        // Posted to the view's queue, so the popup is shown after this callback
                        // returns.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                showPopupWindow();
                            }
                        });
                    }
                } else {
                    if (popupWindow != null) {
                        popupWindow.hidePopupWindow();
                        // 关闭空白显示页
                        no_network_layout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        // Rebuilds the pages and stays on the page currently shown, without adding
                        // another page-change listener. The canRefresh flag keeps only one request
                        // in flight.
                        setViewPager(viewPager.getCurrentItem());
                    }
                }
            }
        }
    };

    /**
     * The list is cast to Serializable, so the caller must pass a list type that implements it
     * (such as ArrayList) or the cast throws ClassCastException. pageIndex is the page
     * loadMoreData will request next.
     */
    public static void launch(Context context, int position, int pageIndex,
                              String sort ,List<CombinationBean.BodyBean.DataBean> data) {
        Intent intent = new Intent(context, CombinationDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("sort", sort);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }


    /**
     * The call order matters: init fills datas and position, and findViewById creates the adapter,
     * before initView uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_combination);
        init();
        findViewById();
        initView();

    }

    /**
     * On return from another screen, waits 600 ms and then shows either the no-network layout with
     * popup or the pager. This also covers changes that happened while isActivity was false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstIn) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Tools.isAccessNetwork(CombinationDetailActivity.this)) {
                        showPopupWindow();
                        no_network_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                    } else {
                        popupWindow.hidePopupWindow();
                        no_network_layout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                    }
                }
            },600);
        }
        isFirstIn = false;
        isActivity = true;
    }

    /**
     * setViewPager iterates datas without a null check, so the "data" extra must be present, as
     * launch always provides.
     */
    private void init() {
        presenter = new CombinationPresenter();
        datas = (List<CombinationBean.BodyBean.DataBean>)getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        pageIndex = getIntent().getIntExtra("pageIndex",1);
        sort = getIntent().getStringExtra("sort");
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = sp.getString("u_cuscode", "");
        // The device id is used when no "udid" has been stored.
        guid = sp.getString("udid", Tools.getDeviceId(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(changeViewPagerFlag);
        mReceiver = new Receiver();
        // This receiver handles page changes; the connectivity receiver is registered by
        // registerReceiver(). onDestroy unregisters both.
        registerReceiver(mReceiver, filter);
        popupWindow = new NoNetWorkPopupWindow(this);
        registerReceiver();
    }

    private void findViewById() {
        view = findViewById(R.id.lldd);
        viewPager = (ViewPager)findViewById(R.id.viewpager_container);
        no_network_layout = (LinearLayout) this.findViewById(R.id.no_network_layout);
        back = (ImageView) findViewById(R.id.iv_new_back);
        back.setOnClickListener(this);

        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void initView() {
        setViewPager(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //加载更多数据
                if (position == datas.size() - 1 && positionOffsetPixels == 0) {
                    // Fires once the last page has settled with zero offset. For example, with 20
                    // items that is position 19. The callback can repeat, and canRefresh drops the
                    // extra calls.
                    loadMoreData();
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Action of the page-change broadcast; its extra under the key option carries previous or
     * next.
     */
    public static final String changeViewPagerFlag = "com.belrotec.update.combination.change.viewpager";
    public static final String previous = "previous";
    public static final String next = "next";
    public static final String option = "option";

    /**
     * An empty or missing option returns before the action is checked; other values are ignored.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String op = intent.getStringExtra(option);
            if(TextUtils.isEmpty(op)){
                return;
            }

            if (intent.getAction().equals(changeViewPagerFlag)) {
                if(op.equals(previous)){
                    PreOne();//上一页
                } else if(op.equals(next)){
                    NextOne();//下一页
                }
            }

        }
    }


    /**
     * Stays on the first page when index is 0.
     */
    private void PreOne() {
        int index = viewPager.getCurrentItem();//当前页。
        if (  index >= 1) {
            viewPager.setCurrentItem(index - 1);
        }
    }

    /**
     * The bound is checked against datas, which has the same length as the adapter's fragment
     * list.
     */
    private void NextOne() {
        if (viewPager.getCurrentItem() <= datas.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        }
    }

    /**
     * Requests page pageIndex with 20 items, using the current sort and the customer code and
     * device id.
     */
    private void loadMoreData() {
        if (!canRefresh) {
            return;
        }
        canRefresh = false;
        presenter.getCombinList(this, sort, pageIndex, 20, cuscode, guid, new BaseAjaxCallBack<CombinationBean.BodyBean>(){
            @Override
            public void onSuccess(CombinationBean.BodyBean bean) {
                super.onSuccess(bean);
                Tools.ablishDialog();
                canRefresh = true;
                // A null or empty result leaves pageIndex unchanged, so the next time the last
                // page is reached the same page is asked for again.
                if (bean.Data != null && bean.Data.size() > 0) {

                    // The check runs before the increment. For example, when launched with
                    // pageIndex 2, the first load sends the broadcast and then moves on to page 3.
                    if(pageIndex >= 2 ) {
                        Intent in = new Intent();
                        in.setAction("com.belrotec.loadmore.combination.list");
                        sendBroadcast(in);
                    }
                    pageIndex++;
                    datas.addAll(bean.Data);
                    // Saved and restored around notifyDataSetChanged, so the user stays on the
                    // page they were viewing.
                    int currentItem = viewPager.getCurrentItem();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    // Fragments are built only for the new items and appended, keeping the
                    // fragment list aligned with datas after the addAll above.
                    for(CombinationBean.BodyBean.DataBean data:bean.Data){
                        Fragment f = CombinationDetailFragment.newInstance(data.CombinCode,data.ThemeUrl,
                                data.EnjoyStatus,data.EnjoyCount,cuscode,guid);
                        fragments.add(f);
                    }
                    adapter.addDatas(fragments);
                    viewPager.setCurrentItem(currentItem);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                canRefresh = true;
            }
        });
    }



    /**
     * Rebuilds a fragment for every item in datas and replaces the adapter's whole list, then
     * moves to position.
     */
    private void setViewPager(int position) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for(CombinationBean.BodyBean.DataBean data:datas){
            Fragment f = CombinationDetailFragment.newInstance(data.CombinCode,data.ThemeUrl,
                    data.EnjoyStatus,data.EnjoyCount,cuscode,guid);
            fragments.add(f);
        }
        adapter.setDatas(fragments);
        viewPager.setCurrentItem(position);
    }

    private void showPopupWindow() {
        // Not shown once the activity is finishing, because its window may already be going away.
        if (popupWindow != null && !isFinishing()) {
            popupWindow.showPopupWindow(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_new_back://返回
                finish();
                break;
        }
    }

    // 监听网络连接变化
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops the connectivity receiver from showing the popup while the
        // screen is in the background.
        isActivity = false;
        if (popupWindow != null) {
            popupWindow.hidePopupWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is assigned where it is declared and mReceiver in init, so both are registered
        // by the time this runs.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        unregisterReceiver(mReceiver);
    }

    /**
     * Holds fragment instances directly, and getItem hands back the stored instance. getCount is 0
     * until setDatas is first called.
     */
    static class MyAdapter extends FragmentStatePagerAdapter{
        List<Fragment> datas;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        public void setDatas(List<Fragment> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }
        /**
         * Needs setDatas to have run first, because the list starts out null.
         */
        public void addDatas(List<Fragment> datas){
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return datas.get(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }
    }
}
