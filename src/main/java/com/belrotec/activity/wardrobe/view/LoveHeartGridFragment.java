/*
 * Shows a three-column grid of heart medals in this fragment's RecyclerView. The first time init
 * runs, initCreate builds five fixed LoveHeartGridBean entries and an adapter over them. Tapping a
 * cell passes the host activity, the tapped bean and its position to
 * LoveHeartGridFragmentPresenter, which shows a dialog.
 */
package com.belrotec.activity.wardrobe.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.adapter.LoveHeartGridAdapter;
import com.belrotec.activity.wardrobe.data.LoveHeartGridBean;
import com.belrotec.activity.wardrobe.presenter.LoveHeartGridFragmentPresenter;
import com.belrotec.activity.wardrobe.view.inter.LoveHeartGridFragmentView;
import com.belrotec.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LoveHeartGridFragment extends BaseFragment implements LoveHeartGridFragmentView {
    private RecyclerView mGridView;
    private LoveHeartGridAdapter mAdapter;
    private LoveHeartGridFragmentPresenter mPresenter;


    @Override
    protected void init(View contentView,@Nullable Bundle savedInstanceState) {

        mGridView = ((RecyclerView) contentView.findViewById(R.id.rcv_love_medal));

        // The adapter is built only when it does not exist yet, so a later init on the same
        // instance reuses the same adapter and list instead of rebuilding them.
        if (mAdapter == null) {
            initCreate();
        }

        // A new presenter is made on every init. The click listener reads mPresenter only when a
        // click happens, so it always uses the newest one.
        mPresenter = new LoveHeartGridFragmentPresenter(this);

        // With 3 columns, the five entries fill one full row of three and a second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mGridView.setLayoutManager(layoutManager);

        mGridView.setAdapter(mAdapter);

        // The listener is attached after the adapter exists, because addListener calls mAdapter
        // directly.
        addListener();

    }

    private void addListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is the list built in initCreate, so
                // it maps directly to that bean.
                mPresenter.showDialog(getActivity(), mAdapter.getData().get(position), position);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wardobe_fragment_grid_love_heart;
    }


    @Override
    protected void initCreate() {

        // Five fixed entries, each built from three strings: a name, a longer text and an amount.
        List<LoveHeartGridBean> mSrr = new ArrayList<LoveHeartGridBean>();

        mSrr.add(new LoveHeartGridBean("助人为乐", "助人为乐助人为乐助人为乐助人为乐见义勇为", "6元"));
        mSrr.add(new LoveHeartGridBean("见义勇为", "见义勇为见义勇为见义勇为见义勇为见义勇为", "5元"));
        mSrr.add(new LoveHeartGridBean("慷慨解囊", "慷慨解囊慷慨解囊慷慨解囊慷慨解囊慷慨解囊", "7元"));
        mSrr.add(new LoveHeartGridBean("挺身而出", "挺身而出挺身而出挺身而出挺身而出挺身而出挺身而出", "8元"));
        mSrr.add(new LoveHeartGridBean("竭尽全力", "竭尽全力竭尽全力竭尽全力竭尽全力竭尽全力竭尽全力", "9元"));

        // The adapter takes getActivity() as its context, so this relies on the fragment being
        // attached when init triggers it.
        mAdapter = new LoveHeartGridAdapter(getActivity(), mSrr);

    }

}
