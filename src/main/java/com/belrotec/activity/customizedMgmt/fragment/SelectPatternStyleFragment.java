/*
 * Shows the sub-options of one custom attribute as a horizontally scrolling grid of two rows, with
 * page indicator dots, and lets the user pick one of them. initCreate reads the attribute bean
 * from the arguments. init builds the grid and sets the number of dots from pages of eight items.
 * Tapping an item moves the IsSelect flag to it, stores its index in the attribute bean and posts
 * a SelectPatternEvent. A scroll listener moves the current dot as the grid scrolls.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.adapter.SelectPatternAdapter;
import com.belrotec.activity.customizedMgmt.event.SelectPatternEvent;
import com.belrotec.activity.customizedMgmt.ui.RecyclerViewIndicator;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.RecyclerViewItemSpace;
import com.belrotec.ui.ScrollViewViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint suppression covers the one-argument constructor; a system-recreated instance uses the
 * empty constructor and has no pager.
 */
@SuppressLint("ValidFragment")
public class SelectPatternStyleFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The sub-list is handed to the adapter as the same list, so IsSelect changes made in
     * onItemClick are what the adapter draws.
     */
    private UserDefAttrListBean mUserDefAttrListBean;
    private List<UserDefAttrSubListBean> mUserDefAttrSubListBean;

    private RecyclerView mRecyclerView;
    private RecyclerViewIndicator mLlIndicator;

    private int mFragmentPosition;
    private int mIndicatorCount;
    private ScrollViewViewPager mViewPager;

    public SelectPatternStyleFragment() {
    }

    public SelectPatternStyleFragment(ScrollViewViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Position and bean travel in the bundle; the pager goes only to the constructor.
     */
    public static SelectPatternStyleFragment newInstance(ScrollViewViewPager viewPager,
                                                         int fragmentPosition,
                                                         String fragmentName,
                                                         UserDefAttrListBean userDefAttrListBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("Fragment_Position", fragmentPosition);
        bundle.putString("Fragment_Name", fragmentName);
        bundle.putParcelable("CustomizedStyleBean", userDefAttrListBean);

        SelectPatternStyleFragment fragment = new SelectPatternStyleFragment(viewPager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        mFragmentPosition = getIntentIntData("Fragment_Position");
        mUserDefAttrListBean = getIntentParcelableData("CustomizedStyleBean", new UserDefAttrListBean());
        mUserDefAttrSubListBean = mUserDefAttrListBean.UserDefAttrSubList;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_pattern_style_layout;
    }

    @Override
    protected void init(View rootView, @Nullable Bundle savedInstanceState) {
        // mViewPager is only set by the one-argument constructor, so a fragment rebuilt through
        // the empty constructor has no pager to register with.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(rootView, mFragmentPosition);
        }
        mRecyclerView = findById(rootView, R.id.rcv_select_pattern);
        mLlIndicator = findById(rootView, R.id.ll_indicator);

        doInitRecyclerView();
        doInitIndicator();
    }

    private void doInitRecyclerView() {
        int surplusSpace = context.getResources().getDimensionPixelSize(R.dimen.space_8);
        int topBottomSpace = context.getResources().getDimensionPixelSize(R.dimen.space_10);

        RecyclerViewItemSpace itemSpace = new RecyclerViewItemSpace(topBottomSpace, 0, surplusSpace, 0);
        // With HORIZONTAL orientation, a span count of 2 gives two rows that scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        mRecyclerView.addItemDecoration(itemSpace);
        mRecyclerView.setLayoutManager(manager);
        SelectPatternAdapter patternAdapter = new SelectPatternAdapter(context, mUserDefAttrSubListBean);
        mRecyclerView.setAdapter(patternAdapter);
        mRecyclerView.addOnScrollListener(new OnScrollListener());
        patternAdapter.setOnItemClickListener(this);
    }

    private void doInitIndicator() {
        // Rounds up to whole pages of eight: 16 items give 2 dots, 17 give 3, and 0 give 0.
        mIndicatorCount = mUserDefAttrSubListBean.size() % 8 == 0 ?
                mUserDefAttrSubListBean.size() / 8 :
                mUserDefAttrSubListBean.size() / 8 + 1;
        mLlIndicator.setIndicatorNum(mIndicatorCount);
    }

    private void doActionSetCurrentIndicator(int position) {
        mLlIndicator.setCurrentIndicator(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position outside the current list.
        if (position >= adapter.getData().size()) return;

        mUserDefAttrListBean.selectPosition = position;
        List<UserDefAttrSubListBean> data = adapter.getData();
        UserDefAttrSubListBean model = data.get(position);
        model.IsSelect = true;

        // Clears the first other selected item and stops, which relies on at most one item being
        // selected before the click.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) continue;

            UserDefAttrSubListBean otherModel = data.get(i);
            if (otherModel.IsSelect) {
                otherModel.IsSelect = false;
                break;
            }
        }

        adapter.notifyDataSetChanged();

        // Listeners receive the attribute bean, the chosen item and its index.
        EventBus.getDefault().post(new SelectPatternEvent(mUserDefAttrListBean, model, position));
    }


    private final class OnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast holds because GridLayoutManager extends LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // At the left edge the first dot is shown, at the right edge the last. In between, the
            // dot changes only when the first visible position leaves remainder 2 modulo 8; for
            // example, position 10 gives 10/8+1 = 2, the third dot.
            if (!recyclerView.canScrollHorizontally(-1)) {
                doActionSetCurrentIndicator(0);
            } else if (!recyclerView.canScrollHorizontally(1)) {
                doActionSetCurrentIndicator(mIndicatorCount - 1);
            } else if (layoutManager.findFirstVisibleItemPosition() % 8 == 2) {
                doActionSetCurrentIndicator(layoutManager.findFirstVisibleItemPosition() / 8 + 1);
            }
        }
    }
}
