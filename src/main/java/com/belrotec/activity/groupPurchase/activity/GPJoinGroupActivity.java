/*
 * Loads the group's details and the first page of products through GPJoinGroupPresenter, which
 * answers through LoadGroupInfo, LoadProductList, LoadMore and loading. The header holds the
 * group's texts and the join button and sits at list position 0, so product rows start at position
 * 1. A CountDownHelper counts down the group's remaining seconds; it is replaced on every
 * LoadGroupInfo and cancelled in onDestroy. Paging rests on mHasMore and mLoading, which the
 * presenter's callbacks set.
 */
package com.belrotec.activity.groupPurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.groupPurchase.adapter.GPHotProductAdapter;
import com.belrotec.activity.groupPurchase.entity.GPGroupBuyingUserBean;
import com.belrotec.activity.groupPurchase.entity.GPJoinGroupDetailBean;
import com.belrotec.activity.groupPurchase.entity.GPProductBean;
import com.belrotec.activity.groupPurchase.presenter.GPJoinGroupInterface;
import com.belrotec.activity.groupPurchase.presenter.GPJoinGroupPresenter;
import com.belrotec.activity.groupPurchase.utils.CountDownHelper;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One group of a group buy, found by style and group code or by the order that joined it: the
 * product, the price, who has joined, how many are still missing and the time left, with a
 * button to join it through the product's group-buy page, which hands the group's code on to the
 * order. Other group-buy products follow below.
 */
public class GPJoinGroupActivity extends BaseActivity implements GPJoinGroupInterface.View {

    private GPJoinGroupPresenter mPresenter;
    private final List<GPProductBean> mList = new ArrayList<>();
    private GPHotProductAdapter mAdapter;
    private TextView mTvName, mTvPrice, mTvStatus, mTvMembers, mTvCountdown;
    private Button mBtnJoin;
    private CountDownHelper mCountDownHelper;
    private GPJoinGroupDetailBean mGroupBean;
    /**
     * Starts false, so scroll events before the first LoadMore, including any before mPresenter
     * exists, load nothing.
     */
    private boolean mHasMore;
    private boolean mLoading;

    public static void launch(Context context, String styleCode, String gbCode) {
        Intent intent = new Intent(context, GPJoinGroupActivity.class);
        intent.putExtra("StyleCode", styleCode);
        intent.putExtra("GbCode", gbCode);
        context.startActivity(intent);
    }

    public static void launch(Context context, String gbOrderCode) {
        Intent intent = new Intent(context, GPJoinGroupActivity.class);
        intent.putExtra("GbOrderCode", gbOrderCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = GPViews.page(this, "参团");
        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.addView(mTvName = GPViews.text(this, ""));
        header.addView(mTvPrice = GPViews.text(this, ""));
        header.addView(mTvStatus = GPViews.text(this, ""));
        header.addView(mTvCountdown = GPViews.text(this, ""));
        header.addView(mTvMembers = GPViews.text(this, ""));
        mBtnJoin = new Button(this);
        mBtnJoin.setText("参与拼团");
        mBtnJoin.setVisibility(View.GONE);
        mBtnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first LoadGroupInfo; the group's code goes on under
                // GbCode, the same key launch uses.
                if (mGroupBean != null) startActivity(new Intent(GPJoinGroupActivity.this, GPProductDetailActivity.class)
                        .putExtra(GPProductDetailActivity.KEY_STYLE_CODE, mGroupBean.StyleCode).putExtra("GbCode", mGroupBean.GBCode));
            }
        });
        header.addView(mBtnJoin);
        header.addView(GPViews.text(this, "更多拼团商品"));
        // Not selectable, yet it still counts as a list position, which the item click listener
        // corrects for.
        listView.addHeaderView(header, null, false);

        mAdapter = new GPHotProductAdapter(this, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: the first product row is position 1, index 0; the header's position 0
                // gives -1 and is ignored.
                int index = position - 1;
                if (index >= 0 && index < mList.size()) GPProductDetailActivity.launch(GPJoinGroupActivity.this, mList.get(index).StyleCode);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mHasMore is cleared before the request, so further scroll events cannot ask
                // again until LoadMore sets it.
                if (mHasMore && !mLoading && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mHasMore = false;
                    mPresenter.getProductList(false);
                }
            }
        });

        Intent intent = getIntent();
        mPresenter = new GPJoinGroupPresenter(this);
        // The presenter sends its three arguments as StyleCode, GBCode and GbOrderCode.
        mPresenter.getGroupInfo(intent.getStringExtra("StyleCode"), intent.getStringExtra("GbCode"), intent.getStringExtra("GbOrderCode"));
        // true for the first load; the scroll listener passes false for later pages.
        mPresenter.getProductList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates this closed screen's views.
        if (mCountDownHelper != null) mCountDownHelper.cancel();
    }

    @Override
    public void LoadGroupInfo(GPJoinGroupDetailBean bean) {
        mGroupBean = bean;
        mTvName.setText(bean.StyleName);
        // Example: GroupSize 3, GroupPrice 59.9 and Price 99 show as 3人团 ¥59.90（原价¥99.00）.
        mTvPrice.setText(String.format(Locale.getDefault(), "%d人团 ¥%.2f（原价¥%.2f）", bean.GroupSize, bean.GroupPrice, bean.Price));
        // The missing count shows only while people are missing and time remains; otherwise the
        // server's StatusDes is shown, and the join button follows the same rule.
        mTvStatus.setText(bean.LastCount > 0 && bean.RemainSecond > 0
                ? String.format(Locale.getDefault(), "还差%d人成团", bean.LastCount) : bean.StatusDes);
        StringBuilder members = new StringBuilder("参团成员：");
        if (bean.GroupBuyingCus != null) {
            for (GPGroupBuyingUserBean user : bean.GroupBuyingCus) {
                // IsHeader 1 marks the group's leader; a null member list leaves just the label.
                members.append(user.CusName).append(user.IsHeader == 1 ? "(团长) " : " ");
            }
        }
        mTvMembers.setText(members);
        mBtnJoin.setVisibility(bean.LastCount > 0 && bean.RemainSecond > 0 ? View.VISIBLE : View.GONE);
        // An earlier countdown is cancelled first, so two never write to the same text.
        if (mCountDownHelper != null) mCountDownHelper.cancel();
        if (bean.RemainSecond > 0) {
            mCountDownHelper = CountDownHelper.newInstance(bean.RemainSecond);
            mCountDownHelper.addListeners(new CountDownHelper.CountDownListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onUpdate(long days, long hours, long minutes, long seconds) {
                    // Days appear only when there are any. Example: 0 days, 5 h, 3 min and 9 s
                    // show as 剩余05:03:09; 1 day, 2 h, 0 min and 7 s show as 剩余1天02时00分07秒.
                    mTvCountdown.setText(days > 0
                            ? String.format(Locale.getDefault(), "剩余%d天%02d时%02d分%02d秒", days, hours, minutes, seconds)
                            : String.format(Locale.getDefault(), "剩余%02d:%02d:%02d", hours, minutes, seconds));
                }

                @Override
                public void onFinish() {
                    // When time runs out only the button is hidden; the status and member texts
                    // stay as loaded.
                    mBtnJoin.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                }
            });
            mCountDownHelper.start();
        }
    }

    @Override
    public void LoadProductList(List<GPProductBean> list, boolean isRefresh) {
        // A refresh replaces the rows, a later page is added after them, and null adds nothing.
        if (isRefresh) mList.clear();
        if (list != null) mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadMore(boolean hasmore) {
        mHasMore = hasmore;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loading(boolean b) {
        // Kept in step with the waiting dialog, so the scroll listener sends nothing while a
        // request is shown as open.
        mLoading = b;
        if (b) Tools.dialog(this, true);
        else Tools.ablishDialog();
    }
}
